/*
 * Shows a vertically scrolling, paged list of content for one album, fetched from a URL template
 * and title passed in the launching intent. onCreate makes the first request. Pull-to-refresh asks
 * for page one again, and push-to-load-more asks for currentPage, which each successful response
 * replaces with the server's next-page value. Page one rebuilds the adapter with a header item
 * prepended, later pages are appended, and the empty layout appears only when nothing is shown. A
 * scroll listener switches the toolbar between transparent with no title and opaque with the
 * title, depending on how far the header item has scrolled off.
 */
package com.ixsatro.mobile.video.activity;

import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.MainSubChannelAdapter;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.List;

public class AblumListActivity extends BaseActivity {

    private static final String TAG = "AblumListActivity";
    private static final String FIRST_PAGE = "1";

    /**
     * Intent extra keys. TITLE holds the list title, and URL holds the request path, in which
     * {pageNum} is replaced by the page to fetch.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";

    private RelativeLayout loading_rl, empty_rl;
    private TextView empty_tv, refresh_tv;

    private Toolbar tlTitle;
    private SSTitleBar ssTitleBar;
    private String title;
    private CollapsingToolbarLayout ctlTitle;

    private RecyclerView mRecyclerView;
    private MainSubChannelAdapter adapter;

    private LinearLayoutManager layoutManager;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page string sent by the next load-more. It starts at page one and is overwritten from
     * getPageNext after each successful response.
     */
    private String currentPage = FIRST_PAGE;
    /**
     * Set only by load-more and cleared when any response or failure arrives, so a second push
     * while a page is in flight sends no request. Pull-to-refresh does not check it.
     */
    private boolean isRefreshing;

    private String action;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ablum_list_page);

        title = getIntent().getStringExtra(TITLE);
        action = getIntent().getStringExtra(URL);

        initToolBar();

        initView();

        request();
    }

    /**
     * The toolbar starts transparent and untitled so the header image shows through; request and
     * the scroll listener switch it later.
     */
    protected void initToolBar() {
        setRightVisibility(View.GONE);
        setBackIcon(R.drawable.ic_back_new_2x);
        setTitle("");

        setActionBarBg(Color.TRANSPARENT);
    }

    private void initView() {
        empty_rl = (RelativeLayout) findViewById(R.id.empty_rl);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        refresh_tv = (TextView) findViewById(R.id.tv_refresh);
        // Retry from the empty layout runs the full first-page request again, including the
        // loading view.
        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });

        loading_rl = (RelativeLayout) findViewById(R.id.loading_view);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));

        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setFooterView(null);

        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(FIRST_PAGE);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onRefreshComplete() {
            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    requestData(currentPage);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy--上滑时值为正，下滑时值为负
                //当recyclerview滑到底 启用刷新
                if (swipeRefreshLayout.isChildScrollToBottom()) {
                    swipeRefreshLayout.setEnabled(true);
                }

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                View firstVisiableChildView = recyclerView.getChildAt(0);

                Logcat.d("XJ", " firstVisibleItemPosition=" + firstVisibleItemPosition);
                Logcat.d("XJ", " dy=" + dy);
                Logcat.d("XJ", " Top = " + firstVisiableChildView.getTop() + ", height=" + firstVisiableChildView.getHeight());

                // Example: with the header 400 px high and scrolled so that its top is at -250,
                // 250 is more than 200, so scrolling up gives the opaque bar and the title.
                // Scrolling down until the top is above -200 restores the transparent, untitled
                // bar. Only position 0 is checked, so once the header has left the screen entirely
                // nothing changes.
                if (dy > 0) {//向上滑
                    if (firstVisibleItemPosition == 0 && -firstVisiableChildView.getTop() > firstVisiableChildView.getHeight() / 2) {
                        setActionBarBg(R.color.app_title_bg_color);
                        setTitle(title);
                    }
                } else {//向下滑
                    if (firstVisibleItemPosition == 0 && -firstVisiableChildView.getTop() < firstVisiableChildView.getHeight() / 2) {
                        setTitle("");
                        setActionBarBg(Color.TRANSPARENT);
                    }
                }
            }
        });
    }

    /**
     * Full first load: shows the opaque titled toolbar, hides the empty layout and shows the
     * loading view, which claerHeaderView removes when page one completes or fails.
     */
    private void request() {
        setActionBarBg(R.color.app_title_bg_color);
        setTitle(title);
        empty_rl.setVisibility(View.GONE);
        showLoading();

        requestData(FIRST_PAGE);
    }

    public void requestData(final String curPage) {
        try {

            String path = action;
            // Example: with action ending in list/{pageNum} and curPage 3, the path ends in
            // list/3. A null action throws here and is handled by the catch block below like a
            // failed request.
            String str = path.replace("{pageNum}", curPage);
            // The request tag is a shared static value, so its path is set immediately before each
            // get.
            SSDasReq.TAG_PAGE_CONTENT_GET.setPath(str);
            SSDas.getInstance().get(SSDasReq.TAG_PAGE_CONTENT_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    MainContentEntity mainListEntity = (MainContentEntity) sResp.getEntity();
                    // Content counts as present when either the list or the focus entries are
                    // non-empty. With neither, page one shows the no-data message and the opaque
                    // titled toolbar, while an empty later page leaves the current screen as it
                    // is.
                    if ((mainListEntity != null && mainListEntity.getRetData() != null && mainListEntity.getRetData().getList() != null && mainListEntity.getRetData().getList().size() > 0) ||
                            (mainListEntity != null && mainListEntity.getRetData() != null && (mainListEntity.getRetData().getFocus() != null && mainListEntity.getRetData().getFocus().size() > 0 || mainListEntity.getRetData().getList() != null && mainListEntity.getRetData().getList().size() > 0))) {
                        empty_rl.setVisibility(View.GONE);
                    } else {
                        if (FIRST_PAGE.equals(curPage)) {
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText("暂无数据");

                            setActionBarBg(R.color.app_title_bg_color);
                            setTitle(title);
                        }

                    }

                    // Without retData, only the spinner for this page is stopped and isRefreshing
                    // released; currentPage is not changed.
                    if (mainListEntity == null || mainListEntity.getRetData() == null) {
                        if (FIRST_PAGE.equals(curPage)) {
                            claerHeaderView();
                        } else {
                            swipeRefreshLayout.clearFooterView();
                        }
                        isRefreshing = false;
                        return;
                    }

                    if (FIRST_PAGE.equals(curPage)) {
                        claerHeaderView();
                        binddata(mainListEntity.getRetData());
                    } else {
                        addAll(mainListEntity.getRetData().getList());
                    }
                    isRefreshing = false;
                    List<MainContentEntity.Content> data = mainListEntity.getRetData().getList();
                    // An empty later page ends here, before currentPage is updated, so the next
                    // push requests the same page again. Page one updates currentPage even when
                    // its list is empty.
                    if (!FIRST_PAGE.equals(curPage)) {
                        if (data == null || data.size() == 0) {
                            swipeRefreshLayout.clearFooterView(true);
                            return;
                        } else {
                            swipeRefreshLayout.clearFooterView();
                        }
                    }
                    currentPage = mainListEntity.getRetData().getPageNext();

                }

                @Override
                public void onFailed(EResp eResp) {
                    if (FIRST_PAGE.equals(curPage)) {
                        claerHeaderView();
                    } else {
                        swipeRefreshLayout.clearFooterView();
                    }

                    // Rows already in the adapter stay visible on failure; the empty layout with a
                    // refresh prompt shows only when there is nothing to display.
                    if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                        empty_rl.setVisibility(View.VISIBLE);
                        empty_tv.setText(R.string.tip_no_data_refresh);
                    } else {
                        //有缓存显示缓存
                        empty_rl.setVisibility(View.GONE);
                    }
                    isRefreshing = false;
                    Logcat.d(TAG, "error:" + eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request gets the same handling as
            // onFailed.
            e.printStackTrace();
            if (FIRST_PAGE.equals(curPage)) {
                claerHeaderView();
            } else {
                swipeRefreshLayout.clearFooterView();
            }

            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText(R.string.tip_no_data_refresh);
            } else {
                //有缓存显示缓存
                empty_rl.setVisibility(View.GONE);
            }
            isRefreshing = false;
        }
    }

    /**
     * Ends a page-one load: hides the loading view and the refresh header.
     */
    private void claerHeaderView() {
        dissmissLoading();
        swipeRefreshLayout.clearHeaderView();
    }

    /**
     * Mutates the response list by inserting a synthetic item at index 0 with display model
     * header, the album title and a picture URL. That URL is the album icon when present,
     * otherwise the action string. An empty list returns before this, so the adapter keeps
     * whatever it showed before. The first call creates and attaches the adapter; later calls
     * reload it.
     */
    private void binddata(MainContentEntity.RetData shopInfo) {
        List<MainContentEntity.Content> list = shopInfo.getList();
        Logcat.d(TAG, "第一页数据：size：" + (list == null ? 0 : list.size()));
        if (list == null || list.size() == 0) {
            return;
        }
        MainContentEntity.Content content = new MainContentEntity.Content();
        content.setVc2picurl(action);
        if (shopInfo.getAlbum_info() != null && !TextUtils.isEmpty(shopInfo.getAlbum_info().getAlbum_icon())) {
            content.setVc2picurl(shopInfo.getAlbum_info().getAlbum_icon());
        }
        content.setDisplay_model("header");
        content.setVc2title(title);
        list.add(0, content);
        if (adapter == null) {
            adapter = new MainSubChannelAdapter(list, this, null, null);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.reload(list);
        }
    }


    /**
     * Appends to the adapter created by the first page; does nothing when no adapter exists yet.
     */
    private void addAll(List<MainContentEntity.Content> list) {
        if (adapter == null) {
            return;
        }
        adapter.addMoreData(list);
    }

    private void showLoading() {
        loading_rl.setVisibility(View.VISIBLE);
    }

    private void dissmissLoading() {
        loading_rl.setVisibility(View.GONE);
    }
}
