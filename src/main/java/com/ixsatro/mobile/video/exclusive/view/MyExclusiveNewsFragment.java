/*
 * Shows a paged news feed for one focus id. The presenter loads pages by zero-based number,
 * getMyExclusiveNewsSuccess wraps each item in an AllBean carrying its exposure report string, and
 * bindAdapter replaces or appends these in mDatas, which the adapter displays. Scrolling reaches
 * uploadSearchData through CommonScroolListener; that method reports the visible rows and requests
 * the next page near the end. mCurrentPage and isLoading are shared by every path: refresh and
 * retry reset the page, load-more advances it, a failed later page rolls it back, and isLoading
 * blocks duplicate or finished loads.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.exclusive.adapter.MyExclusiveNewsAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsNewsEntity;
import com.ixsatro.mobile.video.exclusive.presenter.MyExclusiveNewsPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IMyExclusiveNewsView;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.presenter.ILoadMoreDataListener;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 资讯
 */
public class MyExclusiveNewsFragment extends BaseMvpFragment<MyExclusiveNewsPresenter> implements IMyExclusiveNewsView, IErrorViewListener, ILoadMoreDataListener {

    private RecyclerView mRecyclerView;
    private SearchErrorView mViewNetworkError;
    /**
     * Zero-based page number, sent to the presenter as a string; at 0 the list is replaced rather
     * than appended.
     */
    private int mCurrentPage = 0;
    private String focusId;
    private String mChannel;
    private String mTitle;
    private MyExclusiveNewsAdapter newsAdapter;
    private List<ExclusiveDetailsAllEntity.AllBean> mList;
    private List<ExclusiveDetailsAllEntity.AllBean> mDatas = new ArrayList<>();
    private JSONArray uploadDataList;
    /**
     * Stays true until the visible first page has actually been reported, so later successes retry
     * that first report.
     */
    private boolean isFirstUploadData = true;
    private LinearLayoutManager manager;
    public CommonScroolListener listener;
    private TYNoContentNode ty_tap;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private SearchErrorView mViewNoData;
    public String mStrategy = "";
    public String s23Str = "";
    /**
     * True while a page request is in flight, and also once the end marker is shown; either way it
     * stops uploadSearchData from requesting more.
     */
    private boolean isLoading = false;
    private String tabType;
    /**
     * Delay in milliseconds before a pull-to-refresh sends its request.
     */
    private int delayMillis = 500;
    private NestedScrollView nsv_error_page;

    private void initParam() {
        if (getArguments() != null) {
            focusId = getArguments().getString("focusId");
            mChannel = getArguments().getString("channel");
            mTitle = getArguments().getString("mTitle");
            s23Str = getArguments().getString("s23Str");
            tabType = getArguments().getString("tabType");
        }
    }

    @Override
    protected void init() {
        super.init();
        mCurrentPage = 0;
        // initView must run before bindAdapter and bindLitener, which use the RecyclerView and
        // swipe layout it finds.
        initView();
        initParam();
        bindAdapter();
        bindLitener();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Shows the swipe layout's first refresh; the layout must already be bound by initView.
        if (mSwipeFresh != null) {
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }
    }

    @Override
    protected MyExclusiveNewsPresenter createPresenter() {
        return new MyExclusiveNewsPresenter(this);
    }

    @Override
    public void setRefreshLayoutEnabled(boolean enabled) {
        super.setRefreshLayoutEnabled(enabled);
        if (mSwipeFresh != null) {
            mSwipeFresh.setEnabled(enabled);
        }
    }


    @Override
    public void initView() {
        nsv_error_page = (NestedScrollView) view.findViewById(R.id.nsv_error_page);
        ty_tap = (TYNoContentNode) view.findViewById(R.id.ty_tap);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeFresh = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        mViewNetworkError = (SearchErrorView) view.findViewById(R.id.view_network_error);
        mViewNoData = (SearchErrorView) view.findViewById(R.id.view_no_data);
        mSwipeFresh.setHeaderViewBackgroundColor(0xFF888888);

        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        //列表滚动上报
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);
        mViewNetworkError.setOnClickListener(this);
    }

    /**
     * Handles the update notice sent after a successful page, and only page 0 shows it.
     * onDestroyView drops pending messages, so none is handled after the view is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11111:
                    if (mCurrentPage == 0) {
                        ty_tap.showNodeWithText("已更新专属内容");
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置监听事件
     */
    private void bindLitener() {
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset to page 0 happens inside the delayed task, so each refresh asks for
                // the first page after the 500 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 0;
                        if (mvpPresenter != null) {
                            mvpPresenter.getMyExclusiveNewsData(focusId, mCurrentPage + "");
                        }
                    }
                }, delayMillis);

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
    }

    /**
     * The first call only attaches an adapter over the shared mDatas list. Later calls copy mList
     * into it, clearing first for page 0 and appending for later pages; e.g. page 0 with 10 items,
     * then page 1 with 10, gives 20 rows.
     */
    private void bindAdapter() {
        if (newsAdapter == null) {
            newsAdapter = new MyExclusiveNewsAdapter(mDatas, getActivity());
            mRecyclerView.setAdapter(newsAdapter);
        } else {
            if (mCurrentPage == 0) {
                mDatas.clear();
                if (mList != null && mList.size() > 0) {
                    mDatas.addAll(mList);
                    newsAdapter.notifyDataSetChanged();
                }
            } else {
                if (mList != null && mList.size() > 0) {
                    mDatas.addAll(mList);
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void getMyExclusiveNewsSuccess(ExclusiveDetailsNewsEntity resEntity) {
        try {
            isLoading = false;
            mSwipeFresh.clearHeaderView();
            if (resEntity != null && resEntity.getResData() != null) {
                mSwipeFresh.setVisibility(View.VISIBLE);
                mViewNetworkError.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.GONE);
                nsv_error_page.setVisibility(View.GONE);
                // mList is rebuilt for each response, so an empty list here means this page
                // brought nothing.
                mList = new ArrayList<>();
                List<InnerTopItemEntity> list = resEntity.getResData().getList();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        String value = list.get(i).commonBaseInfo.value;
                        ExclusiveDetailsAllEntity.AllBean bean = new ExclusiveDetailsAllEntity.AllBean();
                        bean.innerTopItemEntity = list.get(i);
                        bean.rootFocusId = focusId;
                        // Each bean carries its own exposure string, built from the channel, the
                        // tab type and the item's value. uploadSearchData later collects these
                        // strings for the visible rows.
                        bean.showReportBlock = "&act=2011&page=" + "zhuanshu" + "&chid=" + mChannel + "&block=" + tabType + "_feed" + "&rseat=1" + "&cont=" + value;
                        mList.add(bean);
                    }
                    bindAdapter();
                    mHandler.sendEmptyMessage(11111);
                }
            }
            mSwipeFresh.clearFooterView();
            // An empty first page shows the no-data view. An empty later page appends a no_data
            // marker row, disables load-more and leaves isLoading true, so scrolling stops
            // requesting pages.
            if (mList == null || mList.isEmpty()) {
                if (mCurrentPage == 0) {
                    mViewNoData.setVisibility(View.VISIBLE);
                    nsv_error_page.setVisibility(View.VISIBLE);
                } else {
                    ExclusiveDetailsAllEntity.AllBean bean = new ExclusiveDetailsAllEntity.AllBean();
                    bean.focusAllType = "no_data";
                    mDatas.add(bean);
                    newsAdapter.notifyDataSetChanged();
                    mSwipeFresh.setIsEnableLoadMore(false);
                    isLoading = true;
                }
            }

            // A first page with fewer than 10 items is treated as the whole feed; e.g. 7 items
            // give 7 rows plus the no_data marker, and load-more is disabled.
            if (mList != null && !mList.isEmpty() && mList.size() < 10 && mCurrentPage == 0) {
                ExclusiveDetailsAllEntity.AllBean bean = new ExclusiveDetailsAllEntity.AllBean();
                bean.focusAllType = "no_data";
                mDatas.add(bean);
                newsAdapter.notifyDataSetChanged();
                mSwipeFresh.setIsEnableLoadMore(false);
                isLoading = true;
            }
            // Reports the first visible items once layout has placed them. The listener removes
            // itself, so each success adds at most one, and the flag is cleared only after a
            // report is actually sent.
            if (mRecyclerView != null && isFirstUploadData) {
                mRecyclerView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                //移除，不要反复添加
                                mRecyclerView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                if (getUserVisibleHint()) {
                                    // Inside MainActivity the report also requires the exclusive
                                    // section to be showing; in any other activity, user
                                    // visibility is enough.
                                    if (mActivity != null && (mActivity instanceof MainActivity)) {
                                        if (((MainActivity) mActivity).isExclusiveShow()) {
                                            uploadFirstDataForNews();
                                            isFirstUploadData = false;
                                        }
                                    } else {
                                        uploadFirstDataForNews();
                                        isFirstUploadData = false;
                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMyExclusiveNewsError() {
        isLoading = false;
        // A failed first page replaces the feed with the error view. A failed later page steps the
        // number back; e.g. if page 3 fails it returns to 2, so the next load asks for 3 again.
        if (mCurrentPage == 0) {
            mViewNetworkError.setErrorMsg("哎呀，内容加载失败了~");
            mViewNetworkError.setVisibility(View.VISIBLE);
            nsv_error_page.setVisibility(View.VISIBLE);
            mViewNoData.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.GONE);
        } else {
            mCurrentPage = mCurrentPage - 1;
            ToastUtil.showShortToast("加载数据失败");
        }
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    @Override
    public void uploadFirstData() {

    }

    @Override
    public void showNetError() {
        mViewNetworkError.setErrorMsg("网络异常，请检查网络连接！");
        mViewNetworkError.setVisibility(View.VISIBLE);
        nsv_error_page.setVisibility(View.VISIBLE);
        mViewNoData.setVisibility(View.GONE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    public void uploadFirstDataForNews() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadSearchData(final CommonScroolListener listener) {
        // Runs on the main thread, reading mDatas and the layout manager there; only the report
        // itself goes to the dispatcher's single thread.
        mHandler.post(() -> {
            // Positions can be -1 when nothing is laid out; the bounds check inside the loop skips
            // those and any position beyond mDatas.
            int firstMailPos = manager.findFirstVisibleItemPosition();
            int lastMailPos = manager.findLastVisibleItemPosition();
            uploadDataList = new JSONArray();
            for (int i = firstMailPos; i <= lastMailPos; i++) {
                if (i >= 0 && i < mDatas.size()) {
                    ExclusiveDetailsAllEntity.AllBean bean = mDatas.get(i);
                    if (bean != null) {
                        uploadDataList.put(bean.showReportBlock);
                    }
                }
            }

            //请求服务器下一页的数据
            if (mDatas.size() > 2 && lastMailPos >= mDatas.size() - 2 && !isLoading) {
                isLoading = true;
                mCurrentPage += 1;
                mvpPresenter.getMyExclusiveNewsData(focusId, mCurrentPage + "");
            }

            if (uploadDataList.length() == 0) {
                return;
            }
            Logcat.d("===========", "专属资讯上报=" + uploadDataList);
            // A final reference is taken for the lambda, since uploadDataList is replaced on the
            // next call.
            final JSONArray postList = uploadDataList;
            Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(postList));
        });
    }


    @Override
    public void refreshClick() {
        // A retry from the error view restarts at the first page.
        mCurrentPage = 0;
        loadExclusiveNewsData();
    }

    public void loadExclusiveNewsData() {
        if (mvpPresenter != null) {
            mvpPresenter.getMyExclusiveNewsData(focusId, mCurrentPage + "");
        }
    }

    @Override
    public void noMoreDataClick() {
        // The page advances and the last row is removed before the next page is requested; after
        // an empty or short page, that last row is the no_data marker.
        mCurrentPage = mCurrentPage + 1;
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.remove(mDatas.size() - 1);
            newsAdapter.notifyDataSetChanged();
        }
        loadExclusiveNewsData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_exclusive_news;
    }
}
