/*
 * Shows a paged list of coupons in a RecyclerView inside a pull-to-refresh layout, with a first
 * page, more pages and empty or error states. onCreate reads the channel, query values and any
 * preselected coupon from the arguments. onCreateView inflates and wires the view once, then calls
 * lazyLoad, which starts the first requestData(false) only once the view is ready and visible.
 * Pull and push gestures call requestData after a short delay. requestData picks one of two
 * endpoints from type, and every outcome clears isLoading and the refresh indicator before filling
 * the adapter or showing a state page.
 */
package com.ixsatro.mobile.video.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MyNewCouponsActivity;
import com.ixsatro.mobile.video.adapter.MyCouponsAdapter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyCouponsFragment extends LazyLoadFragment {

    private static final String TAG = "MyCouponsFragment";

    /**
     * Argument key for the ChannelEntity parcelable; its getType() goes to the adapter, to the
     * "flag" request parameter and to the tab report in lazyLoad.
     */
    public static final String KEY = "channel";

    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View mFragmentView;
    private MyCouponsAdapter couponsAdapter;
    private Dialog dialog;
    /**
     * Passed to the adapter constructor; first-page loads clear it and refill it with the new
     * page.
     */
    private List<UserCouponEntity.Coupon> mData = new ArrayList<>();
    private ChannelEntity channel;
    /**
     * One-based page index: a refresh resets it to 1 and each load-more raises it before sending,
     * so a refresh then two load-mores request pages 1, 2 and 3.
     */
    private int pageNum = 1;
    /**
     * Milliseconds to wait after a pull or push gesture before requestData runs.
     */
    private int delayMillis = 100;
    /**
     * Set true when a request starts and cleared in every success, failure and catch path, so
     * calls made while a request is in flight return at once.
     */
    private boolean isLoading;
    private boolean canLoadMore = true;
    private boolean canLoadFresh = true;
    private boolean isFristLoad = true;
    private String type;
    private String price;
    private String productIds;
    private String matchId;
    /**
     * Starts from the "select_coupons" argument and is replaced by adapter clicks; in the
     * non-usable branch, list items whose id matches it get their click flag set.
     */
    private UserCouponEntity.Coupon selectCoupon;

    /**
     * Set once the view is built; lazyLoad needs it, as well as visibility, before it loads
     * anything.
     */
    private boolean isPrepared;
    /**
     * Makes lazyLoad start the first request only once for the fragment's cached view.
     */
    private boolean mHasLoadedOnce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field read below stays null.
        if (getArguments() != null) {
            channel = getArguments().getParcelable(KEY);
            type = getArguments().getString("coupons_type");
            price = getArguments().getString("coupons_price");
            productIds = getArguments().getString("coupons_productIds");
            matchId = getArguments().getString("coupons_matchId");
            selectCoupon = (UserCouponEntity.Coupon) getArguments().getSerializable("select_coupons");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call; later calls reuse the cached view
        // and its loaded data.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_my_coupons, container, false);
            Bundle data = getArguments();
            initView(mFragmentView);
            // Must be set before lazyLoad, which returns early while isPrepared is false.
            isPrepared = true;
            lazyLoad();
        }
        // A cached view may still belong to the previous container, and Android throws when a view
        // that already has a parent is added to another, so it is detached first.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    private void initView(final View view) {
        EmptyLayout emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        initEmptyLayout(emptyLayout);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_list_view_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.coupons_recycler_view);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                // The no-argument Handler posts to the current thread's looper, so
                // requestData(false) runs on the UI thread delayMillis (100 ms) after the pull.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(false);
                    }
                }, delayMillis);
            }

            @Override
            public void onRefreshComplete() {

            }
        });
        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean enable) {
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onLoadMore() {
                // Same as the pull case, but asks for the next page with requestData(true).
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true);
                    }
                }, delayMillis);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list type and the channel type along with the shared mData
        // list.
        couponsAdapter = new MyCouponsAdapter(mData, getContext(), type, channel.getType());
        couponsAdapter.setOnGridItemClickListener(new MyCouponsAdapter.OnCouponsItemClickListener() {
            @Override
            public void onCouponsItemClick(UserCouponEntity.Coupon coupon) {
                // A click only records the chosen coupon; no request is sent.
                selectCoupon = coupon;
            }
        });
        recyclerView.setAdapter(couponsAdapter);
    }

    @Override
    protected void retryLoading() {
        // Retrying from the error page reloads from the first page.
        super.retryLoading();
        requestData(false);
    }

    public void requestData(final boolean isLoadMore) {

        // Ignores gestures and retries while a request is still running.
        if (isLoading) {
            return;
        }
        isLoading = true;

        if (isLoadMore) {
            pageNum++;
        } else {
            // The full loading state is shown only for first-page loads; load-more relies on the
            // footer indicator.
            showLoading();
            pageNum = 1;// 从第一页开始
        }
        // "userUsableList" queries the ticket endpoint with pageNum, a fixed page size of 20 and
        // the channel type as flag; any other type queries the pay-VIP endpoint with type, price,
        // matchId, productIds and the page as pageNow.
        if ("userUsableList".equals(type)) {
            HttpParams params = SSHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .put("pageNum", "" + pageNum)
                    .put("pageSize", "20")
                    .put("flag", channel.getType());
            try {
                SSDas.getInstance().post(SSDasReq.TICKET_GET, params, new SSHandler() {
                    @Override
                    public void onSuccess(SSHandler.SResp sresp) {
                        // Every callback first closes the dialog, clears isLoading and clears the
                        // footer for load-more or the header for a refresh, so the next gesture
                        // can start a request.
                        dismissDialog();
                        isLoading = false;
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        UserCouponEntity.RetData retData = ((UserCouponEntity) sresp.getEntity()).getRetData();
                        if (retData != null) {
                            List<UserCouponEntity.Coupon> list = retData.getList();
                            // getActivity() is null once the fragment is detached; otherwise the
                            // host is cast to MyNewCouponsActivity to update its title count.
                            if (getActivity() != null) {
                                ((MyNewCouponsActivity) getActivity()).refreshTitleNumber(retData);
                            }
                            // A null list changes nothing in the shown list.
                            if (list != null) {
                                if (isLoadMore) {
                                    couponsAdapter.addMoreData(list);
                                } else {
                                    // An empty first page shows the empty state with the no_record
                                    // text and coupon image instead of the list.
                                    if (list.size() > 0) {
                                        hide();
                                        mData.clear();
                                        mData.addAll(list);
                                        couponsAdapter.resetData(list);
                                        if (getActivity() != null) {
                                            ((MyNewCouponsActivity) getActivity()).refreshTitle(retData);
                                        }
                                    } else {
                                        showEmpty(R.string.no_record, R.drawable.bg_no_coupon, true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(SSHandler.EResp eresp) {
                        dismissDialog();
                        isLoading = false;
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        // The error page replaces the screen only when nothing is shown yet; with
                        // data already loaded, hide() keeps the existing list visible.
                        if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                            showNewError();
                        } else {
                            hide();
                        }
                        Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                    }
                }, true);
            } catch (Exception e) {
                // Exceptions thrown while sending the request get the same cleanup and state
                // choice as a failed response.
                dismissDialog();
                isLoading = false;
                if (isLoadMore) {
                    superSwipeRefreshLayout.clearFooterView();
                } else {
                    superSwipeRefreshLayout.clearHeaderView();
                }
                if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                    showNewError();
                } else {
                    hide();
                }
                Logcat.e(TAG, "Exception =  " + e.getMessage());
            }
        } else {
            HttpParams params = SSHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .put("type", type)
                    .put("price", price)
                    .put("matchId", matchId)
                    .put("productIds", productIds)
                    .put("pageNow", "" + pageNum);
            try {
                SSDas.getInstance().post(SSDasReq.PAY_VIP_INFO_GET, params, new SSHandler() {
                    @Override
                    public void onSuccess(SSHandler.SResp sresp) {
                        dismissDialog();
                        isLoading = false;
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        // The response entity is cast to UserPayVipEntity; its list holds the same
                        // Coupon type as the ticket endpoint.
                        UserPayVipEntity.RetData retData = ((UserPayVipEntity) sresp.getEntity()).getRetData();
                        if (retData != null) {
                            List<UserCouponEntity.Coupon> list = retData.getList();
                            if (list != null) {
                                if (isLoadMore) {
                                    // Load-more appends the page to both mData and the adapter.
                                    mData.addAll(list);
                                    couponsAdapter.addMoreData(list);
                                } else {
                                    if (list.size() > 0) {
                                        hide();
                                        mData.clear();
                                        // Marks only the coupon whose id equals the selected one:
                                        // with a selected id of 7 and page ids 5, 7, 9, the flags
                                        // become false, true, false.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (selectCoupon != null && selectCoupon.getCouponId() == list.get(i).getCouponId()) {
                                                list.get(i).setClick(true);
                                            } else {
                                                list.get(i).setClick(false);
                                            }
                                        }
                                        mData.addAll(list);
                                        couponsAdapter.resetData(list);
                                    } else {
                                        showEmpty(R.string.no_record, R.drawable.bg_no_coupon, true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(SSHandler.EResp eresp) {
                        dismissDialog();
                        isLoading = false;
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        // Same rule as the ticket branch: error page only when the adapter holds
                        // no items.
                        if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                            showNewError();
                        } else {
                            hide();
                        }
                        Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                    }
                }, true);
            } catch (Exception e) {
                // Same cleanup as the failure callback, for exceptions thrown by post itself.
                dismissDialog();
                isLoading = false;
                if (isLoadMore) {
                    superSwipeRefreshLayout.clearFooterView();
                } else {
                    superSwipeRefreshLayout.clearHeaderView();
                }
                if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                    showNewError();
                } else {
                    hide();
                }
                Logcat.e(TAG, "Exception =  " + e.getMessage());
            }
        }


    }

    /**
     * Builds a new loading dialog on each call and keeps only the newest in the dialog field,
     * which dismissDialog closes.
     */
    public void showDialog(String msg) {
        dialog = DialogUtil.createLoadingPage(getActivity(), msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog.cancel();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is built, the fragment is visible and no load has happened yet;
        // isVisible comes from LazyLoadFragment.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        Logcat.i("king1", "data");
        // Set before the request, so later visibility changes do not reload.
        mHasLoadedOnce = true;

        superSwipeRefreshLayout.setDoubleRefresh(true);
        // The request is sent before the channel check, so a null channel only skips the tab
        // report.
        requestData(false);

        if (channel == null) {
            return;
        }
        // Channel types "0", "1" and "2" each report their own tab name; any other type reports
        // nothing.
        if ("0".equals(channel.getType())) {
            //未使用
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.coupon", "weishiyong", "1");
        } else if ("1".equals(channel.getType())) {
            //已使用
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.coupon", "yishiyong", "1");
        } else if ("2".equals(channel.getType())) {
            //已过期
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.coupon", "yiguoqi", "1");
        }
    }
}
