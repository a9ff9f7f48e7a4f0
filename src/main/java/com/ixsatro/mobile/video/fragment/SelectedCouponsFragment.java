/*
 * Shows one list of the user's coupons, either the usable ones or the unusable ones, picked by the
 * "coupons_type" argument. init reads that argument, builds the list and confirm bar, then
 * subscribes to one of the presenter's two LiveData lists. Each emission either replaces the
 * adapter's rows or, when the list is empty, shows the empty state. On the usable page, the row
 * matching the presenter's selected coupon is marked checked and a bottom confirm bar is shown.
 * When the host is MyCouponsActivity, that bar's button calls the activity's onConfirmClicked if
 * the list has rows, or else closes the activity.
 */
package com.ixsatro.mobile.video.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.SelectedCouponsAdapter;
import com.ixsatro.mobile.video.paymodule.activity.MyCouponsActivity;
import com.ixsatro.mobile.video.paymodule.presenter.SelectedCouponPresenter;
import com.ixsatro.mobile.video.paymodule.view.ISelectedCouponView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

/**
 * 可使用优惠券列表和不可使用优惠券列表fragment
 */
@Deprecated
public class SelectedCouponsFragment extends BaseMvpFragment<SelectedCouponPresenter> implements ISelectedCouponView, View.OnClickListener {

    private static final String TAG = "SelectedCouponsFragment";

    /**
     * 优惠券列表适配器
     */
    private SelectedCouponsAdapter couponsAdapter;

    /**
     * 优惠券列表
     */
    private RecyclerView recyclerView;

    /**
     * 优惠券列表布局管理器
     */
    private LinearLayoutManager layoutManager;

    /**
     * 优惠券类型："0"-可使用的券，其他-不可使用的券
     */
    private String mPageType;

    /**
     * Holds the confirm button; observer() shows it only on the usable page and hides it on the
     * other page.
     */
    private View mFlConfirmButtonParent;
    private View mBtnConfirm;
    @Override
    protected void init() {
        super.init();

        // Order matters: initParams must set mPageType, and initView must create the adapter,
        // recycler view and confirm bar, before observer() reads them.
        initParams();
        initView();

        observer();
    }

    private void initParams() {
        if (getArguments() != null) {
            mPageType = getArguments().getString("coupons_type");
        }
    }

    private void observer() {
        // isCanUsePage is true only for exactly "0", so a null or missing argument selects the
        // unusable page.
        if (!isCanUsePage()) {
            mvpPresenter.getInvalidCouponsLiveData().observe(this, new Observer<List<UserCouponEntity.Coupon>>() {
                @Override
                public void onChanged(List<UserCouponEntity.Coupon> coupons) {
                    if (!CommonUtils.isListEmpty(coupons)) {
                        couponsAdapter.resetData(coupons);
                    } else {
                        showEmpty(R.string.no_record, R.drawable.bg_no_coupon, true);
                    }
                }
            });
            mFlConfirmButtonParent.setVisibility(View.GONE);
        } else {
            mvpPresenter.getValidCouponsLiveData().observe(this, new Observer<List<UserCouponEntity.Coupon>>() {
                @Override
                public void onChanged(List<UserCouponEntity.Coupon> coupons) {
                    if (!CommonUtils.isListEmpty(coupons)) {
                        // 数据回显 赋值checkbox
                        for(int i = 0; i < coupons.size();i++){
                            // Only the coupon whose couponMatchId equals the presenter's selected
                            // coupon is marked. Every other row is explicitly unset, so a flag
                            // left from an earlier emission does not stay checked. With no
                            // selected coupon, every row is unset.
                            if(mvpPresenter.getSelectCoupon() != null && mvpPresenter.getSelectCoupon().getCouponMatchId() == coupons.get(i).getCouponMatchId()){
                                coupons.get(i).setClick(true);
                            } else {
                                coupons.get(i).setClick(false);
                            }
                        }
                        couponsAdapter.resetData(coupons);
                    } else {
                        showEmpty(R.string.no_record, R.drawable.bg_no_coupon, true);
                    }
                }
            });

            // 底部确认条漏出 recyclerview bottomMargin下预留出 底部确认条高度
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // If the parent's layout params carry no margins, no space is reserved under the list,
            // but the bar is still shown.
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = ScreenUtils.dip2px(getContext(), 82);
            }
            mFlConfirmButtonParent.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCanUsePage() {
        return "0".equals(mPageType);
    }

    @Override
    protected void initView() {
        initRefreshView((EmptyLayout) view.findViewById(R.id.empty_layout));

        mFlConfirmButtonParent = view.findViewById(R.id.fl_exclusive_confirm_parent);
        mBtnConfirm = view.findViewById(R.id.btn_exclusive_confirm);

        recyclerView = view.findViewById(R.id.coupons_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive only through resetData in the LiveData
        // observers.
        couponsAdapter = new SelectedCouponsAdapter(null, getContext());
        recyclerView.setAdapter(couponsAdapter);

        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected SelectedCouponPresenter createPresenter() {
        return new SelectedCouponPresenter(this);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exclusive_confirm:
                if (getActivity() instanceof MyCouponsActivity) {
                    // With at least one row, the activity's confirm handler runs; an empty list
                    // just finishes the activity. A host that is not MyCouponsActivity gets no
                    // reaction at all.
                    if (couponsAdapter != null && couponsAdapter.getItemCount() > 0) {
                        ((MyCouponsActivity) getActivity()).onConfirmClicked();
                    } else {
                        getActivity().finish();
                    }

                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected_coupons;
    }

    /**
     * Both view callbacks are empty; coupon data reaches this fragment only through the
     * presenter's LiveData.
     */
    @Override
    public void onRequestCouponsSucceed(List<UserCouponEntity.Coupon> list, List<UserCouponEntity.Coupon> unAvailableList) {
    }

    @Override
    public void onRequestCouponsFailed() {
    }
}
