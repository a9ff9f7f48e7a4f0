/*
 * Shows a paged list of topic items for one focus id, loaded through
 * ExclusiveDetailsTopicPresenter and drawn by MyExclusiveTopicAdapter in a RecyclerView inside a
 * pull-to-refresh layout. Pull-to-refresh and refreshClick reset to page 0 and request data. The
 * presenter answers through getExclusiveTopicDataSuccess, getExclusiveTopicDataError or
 * showNetError, which switch between the list, the no-data view and the error view.
 * uploadSearchData reports the data tags of the visible items and asks for the next page near the
 * end of the list, with isLoading stopping overlapping requests. EventBus "update_zan_num"
 * messages update like counts in place, with registration held from onCreate to onDestroy.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.adapter.MyExclusiveTopicAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.entity.ZanNumEventEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveDetailsTopicPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveTopicView;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MyExclusiveTopicFragment extends BaseMvpFragment<ExclusiveDetailsTopicPresenter> implements IExclusiveTopicView, IExclusiveVoteEventListener, IErrorViewListener {

    /**
     * Sent with every presenter request and copied into each loaded item's rootFocusId; initParam
     * overwrites this default with the "focusId" argument, which is null if the key is absent.
     */
    public String focusId = "";
    private String mTitle;
    private String mChannel;
    private String mKeyWord;

    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private SearchErrorView mViewNetworkError, mViewNoData;

    /**
     * Zero-based page index. Page 0 means a fresh load: bindAdapter clears the list and the
     * handler shows the "updated" note. Only uploadSearchData advances it.
     */
    private int mCurrentPage = 0;
    private List<ExclusiveDetailsAllEntity.AllBean> topicBeans = new ArrayList<>();
    private MyExclusiveTopicAdapter myExclusiveTopicAdapter;
    /**
     * Rebuilt on each uploadSearchData pass with the mDataTag values of the visible items.
     */
    private JSONArray uploadDataList;
    private boolean isFirstUploadData = true;
    public CommonScroolListener listener;
    private LinearLayoutManager manager;
    /**
     * Holds the latest successful page; bindAdapter appends it to topicBeans, the list the adapter
     * was built on.
     */
    private List<ExclusiveDetailsAllEntity.AllBean> topicBeans2;
    public String mStrategy = "";
    public String s23Str = "";
    public String from = "";
    /**
     * True while a next-page request is pending, and also once the last page has been reached, so
     * that scrolling asks for nothing more; success and error set it back to false first.
     */
    private boolean isLoading = false;
    private NestedScrollView nsv_error_page;
    private TYNoContentNode ty_tap;
    private int delayMillis=500;

    /**
     * Bundle.getString returns null for missing keys, so any of these fields may end up null, and
     * mChannel then appears as "null" inside the click report string.
     */
    private void initParam() {
        if (getArguments() != null) {
            focusId = getArguments().getString("focusId");
            mChannel = getArguments().getString("channel");
            mTitle = getArguments().getString("mTitle");
            s23Str = getArguments().getString("s23Str");
            from = getArguments().getString("from");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_exclusive_topic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ExclusiveDetailsTopicPresenter createPresenter() {
        return new ExclusiveDetailsTopicPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        initView();
        initParam();
        bindAdapter();
        bindLitener();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Starts the first refresh through the layout instead of calling the presenter directly;
        // the view may not exist yet, hence the null check.
        if (mSwipeFresh != null) {
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }
    }

    @Override
    public void setRefreshLayoutEnabled(boolean enable) {
        super.setRefreshLayoutEnabled(enable);

        if (mSwipeFresh != null) {
            mSwipeFresh.setEnabled(enable);
        }
    }

    @Override
    public void initView() {

        nsv_error_page=view.findViewById(R.id.nsv_error_page);
        ty_tap = view.findViewById(R.id.ty_tap);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeFresh = view.findViewById(R.id.swipe_fresh);
        mViewNetworkError = view.findViewById(R.id.view_network_error);
        mViewNoData = view.findViewById(R.id.view_no_data);

        mSwipeFresh.setHeaderViewBackgroundColor(0xFF888888);
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);

        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The scroll listener gets this fragment so that it can reach the IExclusiveTopicView
        // callbacks such as uploadSearchData.
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);
        mViewNetworkError.setOnClickListener(this);
    }

    private void bindLitener() {

        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // Waits delayMillis (500 ms) before resetting to page 0 and requesting, so the
                // refresh header shows briefly first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTopicData();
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


    }

    /**
     * The first call creates the adapter over the shared topicBeans list. Later calls merge a
     * page: on page 0 the list is cleared and then refilled, and on later pages topicBeans2 is
     * appended. For example, page 1 with 10 items on top of 10 existing items gives 20.
     */
    private void bindAdapter() {
        if (myExclusiveTopicAdapter == null) {

            myExclusiveTopicAdapter = new MyExclusiveTopicAdapter(topicBeans, getContext());
            myExclusiveTopicAdapter.setFrom(from);
            myExclusiveTopicAdapter.setListener(this);
            mRecyclerView.setAdapter(myExclusiveTopicAdapter);
        } else {

            if (mCurrentPage == 0) {
                topicBeans.clear();
            }
            if (topicBeans2 != null && topicBeans2.size() > 0) {
                topicBeans.addAll(topicBeans2);
                myExclusiveTopicAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Four cases. A non-empty page of 10 or more items is appended and loading stays open. A
     * non-empty page under 10 is appended with a "no_data" footer item and loading closes. An
     * empty page 0 shows the no-data view. An empty later page appends the footer. Example: page 0
     * returns 7 items, so the list holds 7 items plus the footer, and isLoading stays true.
     */
    @Override
    public void getExclusiveTopicDataSuccess(List<ExclusiveDetailsAllEntity.AllBean> topicBeanLists) {

        mSwipeFresh.clearHeaderView();
        isLoading = false;
        if (!topicBeanLists.isEmpty()) {
            mViewNetworkError.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.GONE);
            nsv_error_page.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.VISIBLE);
            mSwipeFresh.clearFooterView();
            topicBeans2 = new ArrayList<>();

            for (int i = 0; i < topicBeanLists.size(); i++) {
                ExclusiveDetailsAllEntity.AllBean entity = topicBeanLists.get(i);
                // Each item gets the channel-specific click report string and block tag before it
                // is merged, so the adapter can report clicks per item.
                entity.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=topic";
                entity.blockStr = "topic";
                entity.rootFocusId = focusId;
                topicBeans2.add(entity);
            }
            bindAdapter();
            // Handled by mHandler, which shows the "updated" note only when the page is 0.
            mHandler.sendEmptyMessage(11111);
        }
        if (topicBeanLists.isEmpty()) {
            if (mCurrentPage == 0) {
                mViewNetworkError.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.VISIBLE);
                nsv_error_page.setVisibility(View.VISIBLE);
                mSwipeFresh.setVisibility(View.GONE);
                mSwipeFresh.clearFooterView();
            } else {
                //添加占位item 专属页面没有下一页了
                ExclusiveDetailsAllEntity.AllBean allBean2 = new ExclusiveDetailsAllEntity.AllBean();
                allBean2.focusAllType = "no_data";
                topicBeans.add(allBean2);
                myExclusiveTopicAdapter.notifyDataSetChanged();
                mSwipeFresh.setIsEnableLoadMore(false);
                isLoading = true;
            }
        }

        //不足一页的时候 自动隐藏加载更多 并且显示页面底部
        if (!topicBeanLists.isEmpty() && topicBeanLists.size() < 10) {
            //添加占位item 专属页面没有下一页了
            ExclusiveDetailsAllEntity.AllBean allBean2 = new ExclusiveDetailsAllEntity.AllBean();
            // Fewer than 10 items is taken to mean the last page. The footer item marks the end of
            // the list, and isLoading = true keeps uploadSearchData from asking for more.
            allBean2.focusAllType = "no_data";
            topicBeans.add(allBean2);
            myExclusiveTopicAdapter.notifyDataSetChanged();
            mSwipeFresh.setIsEnableLoadMore(false);
            isLoading = true;
        }

    }


    @Override
    public void getExclusiveTopicDataError() {
        // Resets isLoading so that a later scroll can request again, then hides the list behind
        // the error view.
        isLoading = false;
        mViewNetworkError.setErrorMsg("哎呀，内容加载失败了~");
        mViewNetworkError.setVisibility(View.VISIBLE);
        nsv_error_page.setVisibility(View.VISIBLE);
        mViewNoData.setVisibility(View.GONE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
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


    /**
     * Reports only while the fragment is marked visible to the user, so items in a hidden tab are
     * not counted.
     */
    public void uploadFirstDataForNews() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener scroolListener) {
        mHandler.post(() -> {
            // This runs on the main thread. It reads the visible range and the shared list there,
            // and only the report itself goes to the dispatcher's single thread.
            int firstVisiblePosi = manager.findFirstVisibleItemPosition();
            int lastVisiblePosi = manager.findLastVisibleItemPosition();
            uploadDataList = new JSONArray();
            for (int i = firstVisiblePosi; i <= lastVisiblePosi; i++) {
                // Visible positions can lie past the end of the list, or be -1 when nothing is
                // laid out, so those positions are skipped.
                if (i >= 0 && i < topicBeans.size()) {
                    ExclusiveDetailsAllEntity.AllBean data = topicBeans.get(i);
                    if (data != null) {
                        uploadDataList.put(data.mDataTag);
                    }
                }
            }
            //动态加载
            if (topicBeans.size() > 2 && lastVisiblePosi >= topicBeans.size() - 2 && !isLoading) {
                isLoading = true;
                mCurrentPage++;
                mvpPresenter.getExclusiveTopicData(focusId, mCurrentPage);
            }
            if (uploadDataList.length() == 0) return;
            Logcat.d("===========", "话题上报=" + uploadDataList);
            // Stores the array in a final local for the background lambda, since the next pass
            // reassigns the field.
            final JSONArray postList = uploadDataList;
            Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(postList));
        });
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        if (getUserVisibleHint()) {
            if (!isFirstUploadData) {
                uploadFirstDataForNews();
            }
        }
    }

    @Override
    public void voteClick(String articleId, String voteItemid, int postion) {

    }

    @Override
    public void dzClick(String articleId) {
        mvpPresenter.dz(articleId);
    }

    @Override
    public void dzSuccess() {

    }

    @Override
    public void dzError() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending "updated" message and any queued upload pass, so neither touches views
        // after they are destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * uploadSearchData relies on it to run its body on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11111) {
                if (mCurrentPage == 0) {
                    ty_tap.showNodeWithText("已更新专属内容");
                }

            }
        }
    };

    @Override
    public void uploadFirstData() {

    }

    @Override
    public void refreshClick() {
        loadTopicData();
    }

    /**
     * Always restarts from page 0, so the success callback clears the old list. If the presenter
     * has not been created yet, nothing is requested.
     */
    public void loadTopicData() {
        mCurrentPage = 0;
        if (mvpPresenter != null) {
            mvpPresenter.getExclusiveTopicData(focusId, mCurrentPage);
        }
    }

    /**
     * Delivered on the main thread, so updateZan can change the list and the adapter directly. Any
     * tag other than "update_zan_num" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        String mTag = messageEvent.getmTag();
        switch (mTag) {
            case "update_zan_num":
                ZanNumEventEntity zanNumEventEntity = (ZanNumEventEntity) messageEvent.getObj();
                if (zanNumEventEntity != null) {
                    updateZan(zanNumEventEntity);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Updates only the first item whose articleId matches: it sets likeCnt and hasZan and then
     * redraws the whole list. Any exception raised during the scan is caught and printed, so the
     * event never crashes the fragment.
     */
    public void updateZan(ZanNumEventEntity zanNumEventEntity) {
        if (zanNumEventEntity != null) {
            try {
                if (topicBeans == null || topicBeans.isEmpty()) {
                    return;
                }
                for (int i = 0; i < topicBeans.size(); i++) {
                    // This local shadows the topicBeans2 field; the staged page is not changed
                    // here.
                    ExclusiveDetailsAllEntity.AllBean topicBeans2 = topicBeans.get(i);
                    if (topicBeans2.articleId.equals(zanNumEventEntity.articleid)) {
                        topicBeans2.likeCnt = zanNumEventEntity.likeNum;
                        topicBeans2.hasZan = true;
                        break;
                    }
                }
                if (myExclusiveTopicAdapter != null) {
                    myExclusiveTopicAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
