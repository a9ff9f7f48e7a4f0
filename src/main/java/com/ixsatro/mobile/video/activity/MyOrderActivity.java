/*
 * Shows the stored user's order list in a RecyclerView, fetched page by page from the order-list
 * request, with pull-to-refresh and push-to-load-more. The first load in onCreate and both
 * gestures go through requestData, whose isLoading flag lets only one request run at a time.
 * requestOrders resets or advances pageNum and posts it with the user id from preferences. Each
 * outcome then clears isLoading, hides the loading view and collapses the gesture's header or
 * footer. A refresh replaces the rows in mData and the adapter, a load more appends to both, and
 * an empty refresh or a failed or unreadable response shows the placeholder view.
 */
package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.entity.RedPackageEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.MyOrderAdapter;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.LoadingView;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private final static String TAG = "MyOrderActivity";
    private SSTitleBar ssTitleBar;
    private RecyclerView recyclerView;
    /**
     * Mirror of the rows handed to orderAdapter: cleared and refilled on refresh, appended on load
     * more, so both must be changed together.
     */
    private List<OrdersEntity.Order> mData = new ArrayList<>();
    private MyOrderAdapter orderAdapter;
    private LinearLayoutManager layoutManager;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * One-based number of the page last asked for; requestOrders moves it before sending and moves
     * it back when a load more fails or finds no further page.
     */
    private int pageNum = 1;
    /**
     * Set by requestData and cleared in the success, failure and exception paths; if any path left
     * it set, no later refresh or load more would ever be sent.
     */
    private boolean isLoading;
    /**
     * Wait in milliseconds between a pull or push gesture and the request it triggers.
     */
    private int delayMillis = 500;
    private LoadingView mLoadingView;
    private LinearLayout noDataLl;
    private ImageView noDataIv;
    private TextView noDataTv;
    private int clickPositon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_order_layout);
        UploadUtil.getInstance().enterOriPageUpLoad("my.order", "");

        ssTitleBar = (SSTitleBar) findViewById(R.id.order_title_bar);
        ssTitleBar.setTitleText(getString(R.string.mine_item_order));
        ssTitleBar.setRightText("客服");
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button shows the service dialog layout and records a kefu event
                // for this page.
                View view = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.dialog_service_layout, null);
                DialogUtil.create(MyOrderActivity.this, view, true).show();
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.order","kefu");
            }
        });

        noDataLl = (LinearLayout) findViewById(R.id.no_list_info_ll);
        noDataIv = (ImageView)findViewById(R.id.no_list_info_icon);
        noDataTv = (TextView)findViewById(R.id.no_list_info_content);
        mLoadingView = (LoadingView)findViewById(R.id.loading_view);

        // Initial placeholder text; updateNoData overwrites it with the no_order_tip string
        // whenever it shows the placeholder.
        noDataTv.setText("您当前没有任何订单");
        noDataIv.setImageResource(R.drawable.my_order_placeholder);

        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) this.findViewById(R.id.super_list_view_refresh_layout);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mLoadingView.setView1Visisble(false);
        mLoadingView.setView2Visible(false);

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // The Handler binds to the looper of the thread running onRefresh, and the request
                // fires delayMillis later; if a load is still running, requestData drops it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        requestData(false);
                    }
                }, delayMillis);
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
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");
                // Same delayed path as refresh, but requestData(true) advances pageNum instead of
                // resetting it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        requestData(true);
                    }
                }, delayMillis);
            }

            @Override
            public void onPushDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPushDistance");
            }

            @Override
            public void onPushEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPullEnable");
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        orderAdapter = new MyOrderAdapter(mData, this);
        recyclerView.setAdapter(orderAdapter);

        // The loading view stays up until the first response reaches dismissDialog.
        mLoadingView.setVisibility(View.VISIBLE);
        requestData(false);

        page = "my.order";
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Single entry point for every load: returns at once while a request is in flight, so repeated
     * gestures cannot send overlapping requests or skip page numbers.
     */
    private void requestData(boolean isLoadMore) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        requestOrders(isLoadMore);
    }

    /**
     * Hides the inline loading view rather than a dialog; every outcome of requestOrders calls it.
     */
    @Override
    public void dismissDialog() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Must only be called through requestData, which sets isLoading; pageNum changes here before
     * sending, so a refresh restarts at 1 and a load more asks for the next page.
     */
    private void requestOrders(final boolean isLoadMore) {
        if (isLoadMore) {
            ++pageNum;
        } else {
            pageNum = 1;
        }
        // Sends the stored user id, the page number and a fixed page size of 20, all as strings.
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("pageNum", pageNum + "")
                .put("pageSize", "20");
        try {
            SSDas.getInstance().post(SSDasReq.USER_ORDER_LIST, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    dismissDialog();
                    isLoading = false;
                    if (isLoadMore) {
                        // Collapse whichever footer or header the gesture opened, before the
                        // response is examined.
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }
                    OrdersEntity entity = (OrdersEntity) sresp.getEntity();
                    final OrdersEntity.RetData retData = entity.getRetData();
                    // Only a result code of "200" with non-null retData counts as success;
                    // anything else shows the placeholder.
                    if (entity.getResCode().equals("200") && retData != null) {
                        List<OrdersEntity.Order> data = retData.getOrderList();
                        if (data != null) {
                            if (isLoadMore) {
                                // A page is treated as past the end when the server's next page is
                                // not beyond it: with pageNum 3 and pageNext 3, pageNum rolls back
                                // to 2 and nothing is appended, so the next push asks for page 3
                                // again.
                                if (retData.getPageNext() <= pageNum) {
                                    --pageNum;
                                    return;
                                } else {
                                    // Append to mData and the adapter together so they stay the
                                    // same length.
                                    mData.addAll(data);
                                    orderAdapter.addMoreData(data);
                                }
                            } else {
                                // An empty refresh shows the placeholder but leaves the rows from
                                // the previous load in place.
                                if (data.size() <= 0) {
                                    updateNoData();
                                } else {
                                    noDataLl.setVisibility(View.GONE);
                                    // A non-empty refresh replaces the list instead of appending,
                                    // so page 1 is never shown twice.
                                    mData.clear();
                                    mData.addAll(data);
                                    orderAdapter.resetData(data);
                                }
                            }
                        } else {
                            updateNoData();
                        }
                    } else {
                        updateNoData();
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    dismissDialog();
                    isLoading = false;
                    // Any failure shows the placeholder, even during load more, and a failed load
                    // more undoes its page increment so the same page is asked for next time.
                    updateNoData();
                    if (isLoadMore) {
                        --pageNum;
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            // An exception thrown while sending gets the same cleanup as onFailed, so isLoading
            // and pageNum are left consistent.
            dismissDialog();
            isLoading = false;
            updateNoData();
            if (isLoadMore) {
                --pageNum;
                superSwipeRefreshLayout.clearFooterView();
            } else {
                superSwipeRefreshLayout.clearHeaderView();
            }
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    /**
     * Shows the placeholder block with the order image and the no_order_tip string; it neither
     * hides the list nor clears mData.
     */
    private void updateNoData() {
        noDataLl.setVisibility(View.VISIBLE);
        noDataIv.setImageResource(R.drawable.my_order_placeholder);
        noDataTv.setText(getString(R.string.no_order_tip));
    }
    
    private void requestRedPackageData(final boolean isLoadMore) {
        if (isLoadMore) {
            requestOrders(isLoadMore);
        } else {
            try {
                SSDas.getInstance().get(SSDasReq.RED_PACKAGE_GET, null, new SSHandler() {
                    @Override
                    public void onSuccess(SResp sresp) {
                        RedPackageEntity entity = (RedPackageEntity) sresp.getEntity();
                        if (entity.getRetData() != null) {
                            entity.getRetData().size();
                        }
                        requestOrders(isLoadMore);
                    }

                    @Override
                    public void onFailed(EResp eresp) {
                        requestOrders(isLoadMore);
                    }
                });
            } catch (Exception e) {
                requestOrders(isLoadMore);
            }
        }
    }
}
