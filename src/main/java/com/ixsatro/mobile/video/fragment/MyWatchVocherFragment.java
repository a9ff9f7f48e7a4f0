/*
 * Lists the user's watch vouchers for one channel type, fetched page by page (20 per page) from
 * the coupon-list endpoint. The view is inflated once and cached, and lazyLoad sends the first
 * request only once the view is ready and visible. Pull-to-refresh restarts at page 1 and replaces
 * the list, while push-to-load-more appends the next page after a short delay as long as paging is
 * still open. The isLoading flag blocks overlapping requests, and every completion path clears it
 * and the matching header or footer spinner. Each result also updates the title of the hosting
 * MyWatchVoucherActivity.
 */
package com.ixsatro.mobile.video.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MyWatchVoucherActivity;
import com.ixsatro.mobile.video.adapter.MyWatchVocherAdapter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyWatchVocherFragment extends LazyLoadFragment {

    /**
     * Argument key for the ChannelEntity. Its type is sent as the "flag" request parameter and
     * picks the reported tab name.
     */
    public static final String KEY = "channel";
    private static final String TAG = "MyCouponsFragment";
    private View mFragmentView;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private RecyclerView recyclerView;
    private MyWatchVocherAdapter couponsAdapter;
    /**
     * Backing list handed to the adapter at construction. Later changes go through resetData and
     * addMoreData.
     */
    private List<WatchVocherEntity.CouponBean> mData = new ArrayList<>();
    private ChannelEntity channel;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private Dialog dialog;
    /**
     * Page number of the next request. It starts at 1, is reset to 1 on refresh and is incremented
     * only after a non-empty page arrives.
     */
    private int pageNum = 1;
    private int delayMillis = 100;
    /**
     * True while a request is in flight. requestData returns at once while it is set.
     */
    private boolean isLoading;
    /**
     * Cleared when a page comes back empty, so later pushes only show the "no more data" toast.
     */
    private boolean canLoadMore = true;
    private LinearLayout noDataLl;
    private ImageView noDataIv;
    private TextView noDataTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read here so channel is set before onCreateView calls channel.getType().
            channel = getArguments().getParcelable(KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, wiring and the first lazy load happen only on the first call. Later calls
        // reuse the cached view.
        if (null == mFragmentView) {
            mFragmentView = inflater.inflate(R.layout.fragment_my_watch_vocher, container, false);
            Bundle args = getArguments();
            initView(mFragmentView);
            // Must be set before lazyLoad, which returns early while it is false.
            isPrepared = true;
            lazyLoad();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，否则会发生这个rootView已经有parent的错误异常。
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    private void initView(View inflate) {
        noDataLl = inflate.findViewById(R.id.no_list_info_ll);
        noDataIv = inflate.findViewById(R.id.no_list_info_icon);
        noDataTv = inflate.findViewById(R.id.no_list_info_content);
        noDataTv.setText(getString(R.string.watch_null_hint));
        noDataIv.setImageResource(R.drawable.my_watch_vocher_bg);
        superSwipeRefreshLayout = inflate.findViewById(R.id.super_list_view_refresh_layout);
        recyclerView = inflate.findViewById(R.id.coupons_recycler_view);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives mData itself plus the channel type.
        couponsAdapter = new MyWatchVocherAdapter(mData, getContext(), channel.getType());
        recyclerView.setAdapter(couponsAdapter);

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // A pull-to-refresh made while no request runs restarts from page 1. The result
                // then replaces the adapter data instead of appending to it.
                if (isLoading) {
                    // A refresh during a running request only hides the header. The running
                    // request keeps its own mode and page.
                    superSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                pageNum = 1;
                requestData(false);
            }

            @Override
            public void onPullDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullDistance");
            }

            @Override
            public void onPullEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable");
            }

            @Override
            public void onRefreshComplete() {
            }

        });

        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits delayMillis (100 ms) on the calling thread's looper, then reads
                // canLoadMore as it stands at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (canLoadMore) {
                            requestData(true);
                        } else {
                            superSwipeRefreshLayout.clearFooterView();
                            ToastUtil.showShortToast("没有更多数据了");
                        }
                    }
                }, delayMillis);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
    }


    /**
     * Requests page pageNum with the channel type as flag. isLoadMore decides whether the result
     * is appended or replaces the adapter data, and whether the footer or the header spinner is
     * cleared. pageNum itself changes only in onSuccess, and only for a non-empty page.
     */
    public void requestData(final boolean isLoadMore) {
        if (isLoading) {
            //正在请求时不重复请求
            return;
        }
        isLoading = true;
        HttpParams params = SSHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).put("pageNum", pageNum + "").put("pageSize", "20")
                .put("flag", channel.getType());
        try {
            SSDas.getInstance().post(SSDasReq.MY_COUPONLIST_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    isLoading = false;
                    if (isLoadMore) {
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }
                    // The response entity is expected to be a WatchVocherEntity for this request.
                    WatchVocherEntity entity = (WatchVocherEntity) resp.getEntity();
                    WatchVocherEntity.RetDataBean retData = entity.getRetData();
                    // With no retData the spinner is cleared but data, pageNum and canLoadMore
                    // stay as they were.
                    if (retData == null) {
                        return;
                    }
                    if (null != couponsAdapter) {
                        // The adapter gets the whole retData before the list itself is handled.
                        couponsAdapter.setWatchVocherData(retData);
                    }
                    List<WatchVocherEntity.CouponBean> list = retData.getList();
                    if (getActivity() != null) {
                        ((MyWatchVoucherActivity) getActivity()).refreshTitleNumber(retData);
                    }
                    if (list == null || list.isEmpty()) {
                        // On a first-page load for type "0", an empty page with hasNext "1" and at
                        // least one non-empty next-step text gets a placeholder CouponBean tagged
                        // "空数据". That item then takes the non-empty path below instead of the
                        // empty view. Example: empty list, type "0", hasNext "1" and a nextRemark
                        // of "x" give a one-item list, and pageNum goes from 1 to 2.
                        if (!isLoadMore && "0".equals(channel.getType()) && "1".equals(retData.getHasNext()) && (!TextUtils.isEmpty(retData.getNextRemark()) || !TextUtils.isEmpty(retData.getAppNextTitle()) || !TextUtils.isEmpty(retData.getAppNext())
                                || !TextUtils.isEmpty(retData.getOttNextTitle()) || !TextUtils.isEmpty(retData.getOttNext()))) {
                            WatchVocherEntity.CouponBean couponBean = new WatchVocherEntity.CouponBean();
                            couponBean.setTag("空数据");
                            // The server list may be null, so one is created to hold the
                            // placeholder.
                            if (null == list) {
                                list = new ArrayList<>();
                            }
                            list.add(couponBean);
                        }

                    }
                    // An empty page stops further paging. An empty refresh first clears the
                    // adapter. The empty view appears only if the adapter holds nothing. Otherwise
                    // the earlier pages stay and a "no more data" toast is shown.
                    if (list == null || list.isEmpty()) {
                        canLoadMore = false;
                        if (!isLoadMore && null != couponsAdapter) {
                            couponsAdapter.resetData(new ArrayList<WatchVocherEntity.CouponBean>());
                        }
                        if (null == couponsAdapter || couponsAdapter.getData().isEmpty()) {
                            noDataLl.setVisibility(View.VISIBLE);
                            noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                            noDataTv.setText(R.string.watch_null_hint);
                        } else {
                            noDataLl.setVisibility(View.GONE);
                            ToastUtil.showShortToast("没有更多数据了");
                        }
                        if (getActivity() != null) {
                            ((MyWatchVoucherActivity) getActivity()).refreshTitle(retData);
                        }
                    } else {
                        // Example: a refresh returning 20 items resets the adapter to them and
                        // sets pageNum to 2. A following load-more returning 5 items appends them
                        // (25 shown) and sets pageNum to 3.
                        noDataLl.setVisibility(View.GONE);
                        pageNum++;
                        canLoadMore = true;
                        if (isLoadMore) {
                            couponsAdapter.addMoreData(list);
                        } else {
                            couponsAdapter.resetData(list);
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    // A failure leaves pageNum and canLoadMore untouched, so the next attempt asks
                    // for the same page.
                    dismissDialog();
                    isLoading = false;
                    if (isLoadMore) {
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }
                    // The empty view appears only when nothing is shown yet. Items already loaded
                    // stay visible.
                    if (null == couponsAdapter || couponsAdapter.getData().isEmpty()) {
                        noDataLl.setVisibility(View.VISIBLE);
                        noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                        noDataTv.setText(R.string.watch_null_hint);
                    } else {
                        noDataLl.setVisibility(View.GONE);
                    }
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            // An exception thrown by post itself gets the same handling as onFailed.
            dismissDialog();
            isLoading = false;
            if (isLoadMore) {
                superSwipeRefreshLayout.clearFooterView();
            } else {
                superSwipeRefreshLayout.clearHeaderView();
            }
            if (null == couponsAdapter || couponsAdapter.getData().isEmpty()) {
                noDataLl.setVisibility(View.VISIBLE);
                noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                noDataTv.setText(getString(R.string.watch_null_hint));
            } else {
                noDataLl.setVisibility(View.GONE);
            }
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    public void showDialog(String text) {
        // Each call creates a new loading dialog and keeps it in dialog, the one that
        // dismissDialog closes.
        dialog = DialogUtil.createLoadingPage(getActivity(), text);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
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
        // Runs at most once per instance. It needs the view prepared, the fragment visible and no
        // earlier load.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        Logcat.i("king1", "data");
        // Set before the request so later visibility changes do not load again.
        mHasLoadedOnce = true;
        // The request is sent before the null check on channel below.
        requestData(false);
        if (channel == null) {
            return;
        }
        // Reports a tab-shown event whose tab name depends on channel type "0", "1" or "2". Any
        // other type reports nothing.
        if ("0".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.ticket", "weishiyong", "1");
        } else if ("1".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.ticket", "yishiyong", "1");
        } else if ("2".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.ticket", "yiguoqi", "1");
        }
    }

}
