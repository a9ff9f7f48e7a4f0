/*
 * Shows the user's paged order list, with pull-to-refresh, load-more, an invoice menu and mark-up
 * purchase details attached to orders. Requests go through MyOrderPresenter, which calls back into
 * the view methods here. mCurrentPage is raised before each load-more request and lowered again
 * when that page comes back empty or fails. Each loaded batch gets a statistics tag per order, and
 * the tags of visible rows are collected after first layout and whenever scrolling stops. An
 * EventBus click event records an order id, and the next onResume fetches that order's mark-up
 * purchase data.
 */
package com.ixsatro.mobile.video.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.InvoiceShowConfigEntity;
import com.ixsatro.mobile.common.entity.MarkUpPurchaseEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.order.adapter.MyOrderAllAdapter;
import com.ixsatro.mobile.video.activity.order.dialog.OrderInvoiceDialog;
import com.ixsatro.mobile.video.activity.order.presenter.MyOrderPresenter;
import com.ixsatro.mobile.video.activity.order.view.IMyOrderView;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

public class NewMyOrderActivity extends BaseMvpActivity<MyOrderPresenter> implements IMyOrderView, IErrorViewListener {
    /**
     * Page sent with the next request; 1 is the first page, so the 0 here is replaced in onCreate
     * before any request.
     */
    private int mCurrentPage = 0;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private RecyclerView mRecyclerView;
    private List<OrdersEntity.Order> mList;
    /**
     * List handed to the adapter at creation; uploadOrderData reads visible rows from it by
     * adapter position.
     */
    private List<OrdersEntity.Order> mDatas = new ArrayList<OrdersEntity.Order>();
    private MyOrderAllAdapter myOrderAllAdapter;
    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;
    /**
     * Lets the one-time upload after the first successful load be registered only until it has run
     * once.
     */
    private boolean isFirstUploadData = true;
    private LinearLayoutManager manager;
    public String mStrategy = "";
    public String s23Str = "";
    /**
     * Order id from the last "my_order_jjg_click" event; non-empty means onResume must fetch its
     * mark-up purchase data.
     */
    public String clkOrderId = "";
    private boolean isLoading = false;
    private TextView tv_title;
    private View imgMore;
    private JSONArray uploadDataList;
    private List<InvoiceShowConfigEntity.InvoiceConfigItem> invoiceConfigList = new ArrayList<InvoiceShowConfigEntity.InvoiceConfigItem>();
    /**
     * Set after the first successful invoice config reply so later refreshes skip that request; an
     * error leaves it false so the next refresh retries.
     */
    private boolean invoiceConfigRequestedOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_order_all);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // The presenter is built here before initView, so every request below already has it.
        mvpPresenter = new MyOrderPresenter(this);
        initView();
        bindAdapter();
        bindLitener();

        // Pull-to-refresh and the first load both restart at page 1, which requestOrdersSuccess
        // treats as a full reset of the list.
        mCurrentPage = 1;
        mvpPresenter.getAllOrderData(mCurrentPage);
        ensureInvoiceShowConfig();

        // Same page value that rebuildOrderData writes into each order's tag.
        page = "my.order";
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.mine_item_order));
        imgMore = findViewById(R.id.img_more);
        // The invoice button stays hidden until getInvoiceShowConfigSuccess finds a shown status
        // and a non-empty config list.
        imgMore.setVisibility(View.GONE);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeFresh = findViewById(R.id.swipe_fresh);
        mViewNetworkError = findViewById(R.id.view_network_error);
        mViewNoData = findViewById(R.id.view_no_data);
        mSwipeFresh.setHeaderViewBackgroundColor(Color.parseColor("#F7F7F7"));
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        mSwipeFresh.setTargetScrollWithLayout(true);
        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mViewNetworkError.setOnClickListener(this);
    }

    /**
     * On the first call the adapter is created over the empty mDatas; on later calls page 1
     * replaces mDatas with mList and other pages append mList only if it has items.
     */
    private void bindAdapter() {
        if (myOrderAllAdapter == null) {
            myOrderAllAdapter = new MyOrderAllAdapter(mDatas, this);
            mRecyclerView.setAdapter(myOrderAllAdapter);
        } else {
            if (mCurrentPage == 1) {
                mDatas.clear();
                mDatas.addAll(mList);
                myOrderAllAdapter.notifyDataSetChanged();
            } else {
                if (mList != null && mList.size() > 0) {
                    mDatas.addAll(mList);
                    myOrderAllAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void bindLitener() {
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable");
            }

            @Override
            public void onPullDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullDistance");
            }

            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                mCurrentPage = 1;
                mvpPresenter.getAllOrderData(mCurrentPage);
                ensureInvoiceShowConfig();
            }

            @Override
            public void onRefreshComplete() {
            }
        });

        mSwipeFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // The page is raised before the request, so requestOrdersSuccess and
                // requestOrdersError lower it again when that page yields nothing.
                mCurrentPage++;
                mvpPresenter.getAllOrderData(mCurrentPage);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderInvoiceDialog();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tags are collected only once scrolling stops, so each settled set of visible
                // rows is gathered once rather than on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadOrderData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // clkOrderId is set by onEvent while another screen is in front; coming back here fetches
        // the clicked order's mark-up data, and getJJGOrderDataSuccess clears the id so later
        // resumes don't repeat it.
        if (!StringUtils.isEmpty(clkOrderId)) {
            Logcat.i("调加价购接口", "11111-" + clkOrderId);
            mvpPresenter.getJJGOrderDataForJump(clkOrderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events are no longer delivered to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    public void getJJGOrderDataSuccess(List<MarkUpPurchaseEntity.MarkUpPurchaseBean> markUpPurchaseBeans) {
        if (myOrderAllAdapter != null) {
            // Shadows the field: this is the adapter's own list, which is the one changed and
            // reloaded.
            List<OrdersEntity.Order> mDatas = myOrderAllAdapter.getData();
            if (markUpPurchaseBeans != null && !markUpPurchaseBeans.isEmpty() && mDatas != null && !mDatas.isEmpty()) {
                // Each bean is attached to the first order with the same id; beans with no
                // matching order are dropped.
                for (int i = 0; i < markUpPurchaseBeans.size(); i++) {
                    MarkUpPurchaseEntity.MarkUpPurchaseBean markUpPurchaseBean = markUpPurchaseBeans.get(i);
                    for (int j = 0; j < mDatas.size(); j++) {
                        OrdersEntity.Order order = mDatas.get(j);
                        if (markUpPurchaseBean.getOrderId().equals(order.getOrderId())) {
                            order.setMarkUpPurchaseBean(markUpPurchaseBean);
                            break;
                        }
                    }
                }
                myOrderAllAdapter.reload(mDatas);
            }
            // Cleared whenever the adapter exists, even when nothing matched, so a failed match is
            // not retried on the next resume.
            clkOrderId = "";
        }
    }

    @Override
    public void showNetError() {
        // Hides the list and shows the error view, whose click listener is this activity.
        mViewNetworkError.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    @Override
    public void requestOrdersSuccess(List<OrdersEntity.Order> orderList) {
        // An empty first page means the user has no orders; an empty later page means the end of
        // the list, so the page counter steps back and the next load-more asks for the same page
        // again.
        if (orderList == null || orderList.isEmpty()) {
            if (mCurrentPage == 1) {
                mViewNoData.setVisibility(View.VISIBLE);
                mSwipeFresh.setVisibility(View.GONE);
            } else {
                mCurrentPage--;
            }
        } else {
            mViewNoData.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.VISIBLE);
            if (mCurrentPage == 1) {
                myOrderAllAdapter.resetData(orderList);
            } else {
                myOrderAllAdapter.addMoreData(orderList);
            }
        }
        mViewNetworkError.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
        // Tags are built from positions within this batch only, so rseat restarts at 1 on every
        // page.
        rebuildOrderData(orderList);
        // The visible rows exist only after layout, so the first upload waits for the next global
        // layout and removes its listener so it runs once.
        if (mRecyclerView != null && isFirstUploadData) {
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    uploadOrderData();
                    isFirstUploadData = false;
                }
            });
        }
    }

    @Override
    public void requestOrdersError() {
        // A failed first page shows the no-data view rather than the network error view; a failed
        // later page only undoes the load-more increment.
        if (mCurrentPage == 1) {
            mSwipeFresh.setVisibility(View.GONE);
            mSwipeFresh.clearFooterView();
            mSwipeFresh.clearHeaderView();

            mViewNetworkError.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.VISIBLE);
        } else {
            mCurrentPage--;
            mSwipeFresh.clearFooterView();
            mSwipeFresh.clearHeaderView();
        }
    }

    @Override
    public void getInvoiceShowConfigSuccess(InvoiceShowConfigEntity.InvoiceShowConfigData data) {
        // Marked as done even when data is null, so a successful reply that hides the menu is not
        // requested again.
        invoiceConfigRequestedOk = true;
        invoiceConfigList.clear();
        // Boolean.TRUE.equals treats a null status like false, so the menu is shown only for an
        // explicit true with items.
        if (data != null && Boolean.TRUE.equals(data.getInvoiceShowStatus())
                && data.getConfigList() != null && !data.getConfigList().isEmpty()) {
            invoiceConfigList.addAll(data.getConfigList());
            imgMore.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void getInvoiceShowConfigError() {
        imgMore.setVisibility(View.GONE);
    }

    private void ensureInvoiceShowConfig() {
        if (!invoiceConfigRequestedOk && mvpPresenter != null) {
            mvpPresenter.getInvoiceShowConfig();
        }
    }

    @Override
    public void refreshClick() {
        // Retries with the current page number, and the invoice config too if it has not yet
        // loaded.
        mvpPresenter.getAllOrderData(mCurrentPage);
        ensureInvoiceShowConfig();
    }

    public void uploadOrderData() {
        // Runs on the dispatcher's single thread, while the visible range is read from the layout
        // manager at that moment.
        Dispatcher.runOnSingleThread(() -> {
            int firstPos = manager.findFirstVisibleItemPosition();
            int lastPos = manager.findLastVisibleItemPosition();
            uploadDataList = new JSONArray();
            for (int i = firstPos; i <= lastPos; i++) {
                // The visible range can reach past the loaded orders, so positions beyond mDatas
                // are skipped.
                if (i >= mDatas.size()) {
                    continue;
                }
                OrdersEntity.Order order = mDatas.get(i);
                if (order == null) {
                    continue;
                }
                uploadDataList.put(order.mDataTag);
                // Orders that carry mark-up purchase data also have their id passed to the
                // adapter's own upload.
                if (order.getMarkUpPurchaseBean() != null) {
                    myOrderAllAdapter.uploadOrderData(order.getOrderId());
                }
            }

            if (uploadDataList.length() == 0) {
                return;
            }
            Logcat.d("===========", "订单数据上报="+uploadDataList);
        });
    }

    public static void rebuildOrderData(List<OrdersEntity.Order> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        for (int i = 0; i < orders.size(); i++) {
            OrdersEntity.Order order = orders.get(i);
            if (order == null) {
                continue;
            }
            // Example: the third order in a batch, index 2, is tagged with rseat=3.
            order.mDataTag = buildOrderEntity(order, "my.order", i);
        }
    }

    // Builds the statistics tag for an order; rseat is 1-based
    public static String buildOrderEntity(OrdersEntity.Order order, String page, int position) {
        // Example: order id A1 at position 0 gives
        // "page=my.order&rseat=1&act=2011&cont=A1&block=", with act placed before cont and block
        // left empty.
        String pageStr = "page=" + page;
        String rseatStr = "rseat=" + (position + 1);
        String contStr = "cont=" + order.getOrderId();
        String actStr = "act=2011";
        String blockStr = "block=";
        return pageStr + "&" + rseatStr + "&" + actStr + "&" + contStr + "&" + blockStr;
    }

    private void showOrderInvoiceDialog() {
        // The dialog gets the list filled by getInvoiceShowConfigSuccess and returns the chosen
        // item's title and link.
        OrderInvoiceDialog.show(this, invoiceConfigList, (title, invoiceUrl) -> {
            jumpToInvoicePage(title, invoiceUrl);
        });
    }

    private void jumpToInvoicePage(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Web links are opened through the in-app H5 page route
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                // Only the link is URL-encoded, since it is nested as a query value; the title is
                // inserted as is, and a missing title becomes empty.
                url = "xytynew://event?page_key=h5&title={title}&url={url}"
                        .replace("{title}", TextUtils.isEmpty(title) ? "" : title)
                        .replace("{url}", URLEncoder.encode(url, "UTF-8"));
            } catch (Exception e) {
                // If encoding fails, url keeps the raw web link and that is passed to the router
                // instead.
                e.printStackTrace();
            }
        }
        // Links that are not http or https go to the router unchanged.
        RSRouter.shared().jumpToWithUri(this, url);
    }

    @Subscribe
    public void onEvent(MessageEvent msgEvent) {
        switch (msgEvent.getmTag()) {
            case "my_order_jjg_click":
                // The event object is cast to String, so this tag must carry the order id as a
                // String; other tags are ignored.
                String orderId = (String) msgEvent.getObj();
                this.clkOrderId = orderId;
                break;
        }
    }
}
