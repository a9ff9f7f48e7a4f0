/*
 * Shows the signed-in user's own guess entries as a paged RecyclerView inside a pull-to-refresh
 * layout, and reports which rows are on screen. A pull refresh, or the first refresh started in
 * lazyLoad, calls loadMyGuessData after a short delay; it resets mCurrentPage to 0 and asks the
 * presenter for that page. Results come back through getMyGuessListSuccess, getMyGuessListError or
 * showNetError, which switch between the list and the error page. Scrolling drives
 * uploadSearchData, which reports visible rows and requests the next page when near the end.
 * mCurrentPage and isLoading are shared by these paths and decide whether the list is replaced,
 * appended to or closed.
 */
package com.ixsatro.mobile.video.matchGuess.view;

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
import com.ixsatro.mobile.video.exclusive.entity.ZanNumEventEntity;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.matchGuess.adapter.GuessTodayAdapter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.matchGuess.presenter.GuessInvolvedPresenter;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessInvolvedView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class GuessInvolvedFragment extends BaseMvpFragment<GuessInvolvedPresenter> implements IGuessInvolvedView, IGuessVoteEventListener {

    /**
     * Rebuilt on every uploadSearchData call; it holds the mDataTag of each visible row, in screen
     * order.
     */
    private JSONArray uploadDataList;
    /**
     * Set only when page 0 comes back empty, and cleared by both error paths; retryLoading reads
     * it to decide whether to post GUESS_JUMP_TAB.
     */
    boolean isEmpty = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guess_today;
    }

    private RecyclerView mRecyclerView;

    private SuperSwipeRefreshLayout mSwipeFresh;

    private NestedScrollView nsv_error_page;

    private GuessTodayAdapter mGuessTodayAdapter;

    private TYNoContentNode ty_tap;

    @Override
    public void uploadFirstData() {
    }

    private LinearLayoutManager manager;

    /**
     * Zero means the first page: bindAdapter then clears the list before appending, and the
     * handler shows the "updated" notice. loadMyGuessData resets it, and uploadSearchData
     * increments it before each next-page request.
     */
    private int mCurrentPage = 0;

    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GuessTodayInfoEntity.GuessEntryInfo> topicBeans = new ArrayList<>();

    /**
     * Holds only the most recent non-empty page; bindAdapter appends it to topicBeans.
     */
    private List<GuessTodayInfoEntity.GuessEntryInfo> topicBeans2;

    private boolean isFirstUploadData = true;

    public String mStrategy = "";

    public String s23Str = "";

    public String focusId = "";

    private String mChannel;
    private String mTitle;

    private String mKeyWord;

    public CommonScroolListener listener;

    /**
     * Blocks next-page requests. It is set when a request starts, reset when any response arrives,
     * and set again for good once the "no_data" end row is added, which stops further paging.
     */
    private boolean isLoading = false;

    private int delayMillis = 500;
    /**
     * Created on the main thread at field initialisation, so the no-argument Handler runs messages
     * on the main looper. Message 11111 is sent after each non-empty page, but the notice only
     * appears while mCurrentPage is still 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11111:
                    if (mCurrentPage == 0) {
                        ty_tap.showNodeWithText("已更新内容");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bundle.getString returns null for absent keys, so missing arguments leave these fields null.
     */
    private void initParam() {
        if (getArguments() != null) {
            focusId = getArguments().getString("focusId");
            mChannel = getArguments().getString("channel");
            mTitle = getArguments().getString("mTitle");
            s23Str = getArguments().getString("s23Str");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so event() receives posts for the
        // fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        super.init();
        // initView has to come first: bindAdapter and bindLitener dereference mRecyclerView and
        // mSwipeFresh, which it assigns.
        initView();
        initParam();
        bindAdapter();
        bindLitener();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (mSwipeFresh != null){
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }
    }

    @Override
    protected GuessInvolvedPresenter createPresenter() {
        return new GuessInvolvedPresenter(this);
    }

    @Override
    public void setRefreshLayoutEnabled(boolean isEnabled) {
        super.setRefreshLayoutEnabled(isEnabled);
        if (mSwipeFresh != null) {
            mSwipeFresh.setEnabled(isEnabled);
        }
    }

    @Override
    public void initView() {
        // view is the root inflated by the base class from getLayoutId.
        EmptyLayout emptyview = view.findViewById(R.id.empty_view);
        initRefreshView(emptyview);

        nsv_error_page = view.findViewById(R.id.nsv_error_page);
        ty_tap = view.findViewById(R.id.ty_tap);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeFresh = view.findViewById(R.id.swipe_fresh);
        mSwipeFresh.setHeaderViewBackgroundColor(0xFF888888);
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);

        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The listener gets this fragment, whose uploadSearchData takes that same listener type as
        // its argument.
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);
    }

    private void bindLitener() {
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // Waits delayMillis (500 ms), then reloads page 0 and posts UPDATE_HEADER.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMyGuessData();
                        EventBus.getDefault().post(new MessageEvent("UPDATE_HEADER", 0));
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
     * 绑定数据
     */
    private void bindAdapter() {
        // The first call, from init, wraps topicBeans itself while it is still empty. Later calls
        // come only from getMyGuessListSuccess with a non-empty page, so topicBeans2 always has
        // rows to add there.
        if (mGuessTodayAdapter == null) {
            mGuessTodayAdapter = new GuessTodayAdapter(topicBeans, getContext());
            mGuessTodayAdapter.setListener(this);
            mRecyclerView.setAdapter(mGuessTodayAdapter);
        } else {
            if (mCurrentPage == 0) {
                topicBeans.clear();
            }
            if (topicBeans2 != null && topicBeans2.size() > 0) {
                topicBeans.addAll(topicBeans2);
                mGuessTodayAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getMyGuessListSuccess(List<GuessTodayInfoEntity.GuessEntryInfo> data) {
        // The three checks below are independent. For example, page 0 with 4 items hides the error
        // page, replaces the list with those 4, sends the notice, and then, because 4 < 10, adds a
        // "no_data" row and leaves isLoading true. Page 0 with no items shows the empty state with
        // a "去竞猜" action instead.
        mSwipeFresh.clearHeaderView();
        isLoading = false;
        if (mCurrentPage == 0 && (data == null || data.isEmpty())) {
            isEmpty = true;
            showNewEmptyError("你还没参与过竞猜，快去参与吧", "去竞猜");
        } else {
            hide();
        }
        if (data != null && !data.isEmpty()) {

            nsv_error_page.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.VISIBLE);
            mSwipeFresh.clearFooterView();
            topicBeans2 = new ArrayList<GuessTodayInfoEntity.GuessEntryInfo>();
            for (int i = 0; i < data.size(); i++) {
                GuessTodayInfoEntity.GuessEntryInfo guessEntryInfo = data.get(i);
                // Every entry from this screen is tagged with blockStr "topic" before it reaches
                // the adapter.
                guessEntryInfo.blockStr = "topic";


                topicBeans2.add(guessEntryInfo);
            }
            bindAdapter();
            mHandler.sendEmptyMessage(11111);
        }

        if (data == null || data.isEmpty()) {

            if (mCurrentPage == 0) {
                nsv_error_page.setVisibility(View.VISIBLE);
                mSwipeFresh.setVisibility(View.GONE);
                mSwipeFresh.clearFooterView();
            } else {
                // An empty later page ends the list with a "no_data" row and turns load-more off.
                GuessTodayInfoEntity.GuessEntryInfo noDataBean = new GuessTodayInfoEntity.GuessEntryInfo();
                noDataBean.type = "no_data";
                topicBeans.add(noDataBean);
                mGuessTodayAdapter.notifyDataSetChanged();
                mSwipeFresh.setIsEnableLoadMore(false);
                isLoading = true;
            }

        }

        // A non-empty page shorter than 10 items is treated as the last one, so the same end row
        // is added.
        if (data != null && !data.isEmpty() && data.size() < 10) {
            GuessTodayInfoEntity.GuessEntryInfo noDataBean = new GuessTodayInfoEntity.GuessEntryInfo();
            noDataBean.type = "no_data";
            topicBeans.add(noDataBean);
            mGuessTodayAdapter.notifyDataSetChanged();
            mSwipeFresh.setIsEnableLoadMore(false);
            isLoading = true;
        }
    }

    @Override
    public void getMyGuessListError() {
        // Resetting isLoading lets the next scroll near the bottom try again; mCurrentPage keeps
        // its incremented value.
        isLoading = false;
        isEmpty = false;
        showNewError();
        nsv_error_page.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    @Override
    public void showNetError() {
        showNewNetError();
        isEmpty = false;
        nsv_error_page.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    @Override
    public void voteClick(int guessId, String userGuessOption, String matchId, String teamName, int guessStatus) {

    }

    /*切换子Fragment时，上报一次*/
    public void uploadFirstDataForNews() {
        // Reports only while the fragment is the one the user sees.
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }



    /*
     * 上报可见条目数据，接近列表底部时加载下一页
     */
    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // topicBeans, the layout manager and mCurrentPage are read here on the calling (main)
        // thread; only the report itself is sent from the Dispatcher single thread.
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        int lastVisibleItem = manager.findLastVisibleItemPosition();
        uploadDataList = new JSONArray();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            // Both find*VisibleItemPosition calls return -1 when nothing is laid out, so the range
            // check skips those indices and any beyond the list.
            if (i >= 0 && i < topicBeans.size()) {
                GuessTodayInfoEntity.GuessEntryInfo topicBean = topicBeans.get(i);
                if (topicBean != null) {
                    uploadDataList.put(topicBean.mDataTag);
                }
            }
        }

        // With 12 rows, a lastVisibleItem of 10 or more requests the next page. Lists of 2 rows or
        // fewer never page.
        if (topicBeans.size() > 2) {
            if (lastVisibleItem >= (topicBeans.size() - 2) && !isLoading) {
                isLoading = true;
                mCurrentPage++;
                mvpPresenter.getMyGuessList(mCurrentPage);
            }
        }

        // Nothing is posted when no row had a tag to add.
        if (uploadDataList.length() == 0) return;
        // The local keeps this call's array, because the field is replaced on the next scroll
        // report.
        final JSONArray reportList = uploadDataList;
        Dispatcher.runOnSingleThread(() -> {
            Logcat.d("===========", "话题上报=" + reportList);
            RSDataPost.shared().addEventMulti(reportList);
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The report runs only when the fragment becomes visible and isFirstUploadData is false.
        if (getUserVisibleHint() && !isFirstUploadData) {
            uploadFirstDataForNews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued notice message so it cannot touch ty_tap after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // When the empty state was showing, its retry action also posts GUESS_JUMP_TAB; page 0 is
        // reloaded in every case.
        if (isEmpty) {
            EventBus.getDefault().post(new MessageEvent("GUESS_JUMP_TAB", 0));
        }
        loadMyGuessData();
    }

    public void loadMyGuessData() {
        mCurrentPage = 0;
        // The null check lets this run before the presenter has been created without throwing.
        if (mvpPresenter != null) {
            mvpPresenter.getMyGuessList(mCurrentPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event){
        // Only "update_zan_num" is matched, and it just casts the payload, which throws if the
        // payload is not a ZanNumEventEntity; every other tag has no effect.
        switch(event.getmTag()){
            case "update_zan_num":
                ZanNumEventEntity obj = (ZanNumEventEntity) event.getObj();
                break;
        }
    }
}
