/*
 * Shows today's match-guess list in a pull-to-refresh RecyclerView, handles vote clicks and
 * reports visible items and vote clicks through RSDataPost. A pull calls loadTodayGuessData after
 * a short delay, and the presenter answers through getTodayGuessListSuccess,
 * getTodayGuessListError or showNetError. A successful result is copied into topicBeans2, then
 * bindAdapter moves it into topicBeans, the list the adapter holds. A vote click opens a confirm
 * dialog whose positive action calls the presenter's guess. guessSuccess then reloads the list
 * from page 0. The fragment stays registered with EventBus from onCreate to onDestroy.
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
import com.ixsatro.mobile.video.matchGuess.entity.GuessResultEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.matchGuess.presenter.GuessTodayPresenter;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessTodayView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class GuessTodayFragment extends BaseMvpFragment<GuessTodayPresenter> implements IGuessTodayView, IGuessVoteEventListener {
    private RecyclerView mRecyclerView;
    private com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout mSwipeFresh;
    private GuessTodayAdapter mGuessTodayAdapter;
    private LinearLayoutManager manager;
    /**
     * This private field is only ever set to 0 in this class, so bindAdapter always clears before
     * appending, and the page-0 checks in the success path and the handler always pass.
     */
    private int mCurrentPage = 0;
    public CommonScroolListener listener;
    /**
     * The adapter keeps this exact list instance, so it is changed in place with clear and addAll
     * and never reassigned.
     */
    private List<GuessTodayInfoEntity.GuessEntryInfo> topicBeans = new ArrayList<>();
    /**
     * Null until the first non-empty result. Each non-empty result replaces it with a new list
     * holding only that response's entries.
     */
    private List<GuessTodayInfoEntity.GuessEntryInfo> topicBeans2;
    private boolean isFirstUploadData = true;
    private JSONArray uploadDataList;

    public String mStrategy = "";
    private String mChannel;
    private String mTitle;
    public String s23Str = "";
    public String focusId = "";
    public String from = "";
    private TYNoContentNode ty_tap;
    private NestedScrollView nsv_error_page;

    /**
     * Keys missing from the arguments leave the field null. Empty arguments leave the defaults as
     * they are.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration is tied to onCreate and onDestroy, not to the view, so events can
        // arrive while no view exists.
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
        // initView must run first because bindAdapter and bindLitener dereference mRecyclerView
        // and mSwipeFresh, which only initView assigns.
        initView();
        initParam();
        bindAdapter();
        bindLitener();
    }

    /**
     * Cleared in the success and error callbacks and never set to true in this class.
     */
    private boolean isLoading = false;





    /**
     * Milliseconds between a pull gesture and the reload it starts.
     */
    private int delayMillis = 500;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The null check covers a lazyLoad that arrives before initView has assigned the refresh
        // layout.
        if (mSwipeFresh != null) {
            nsv_error_page.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.VISIBLE);
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guess_today;
    }

    @Override
    protected GuessTodayPresenter createPresenter() {
        return new GuessTodayPresenter(this);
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
        EmptyLayout emptyLayout = view.findViewById(com.ixsatro.mobile.video.R.id.empty_view);
        initRefreshView(emptyLayout);
        nsv_error_page = view.findViewById(com.ixsatro.mobile.video.R.id.nsv_error_page);

        ty_tap = view.findViewById(R.id.ty_tap);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeFresh = (com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        mSwipeFresh.setHeaderViewBackgroundColor(0xff888888);
        // Clearing the header and footer views before first use leaves the pull indicator to
        // SuperSwipeRefreshLayout's own handling.
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);

        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // The scroll listener is given this fragment, which receives its callbacks such as
        // uploadSearchData.
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);

    }

    private void bindLitener() {
        mSwipeFresh.setOnPullRefreshListener(new com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // This Handler is bound to the looper of the thread running onRefresh. After
                // delayMillis it reloads page 0 and posts UPDATE_HEADER for other subscribers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTodayGuessData();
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

    public void loadTodayGuessData() {
        mCurrentPage = 0;
        // Without a presenter the reset page has no effect and nothing is loaded.
        if (mvpPresenter != null) {
            mvpPresenter.getTodayGuessList(mCurrentPage);
        }
    }

    private void bindAdapter() {

        // The first call, from init, creates the adapter over the still-empty topicBeans. Later
        // calls from the success path copy topicBeans2 into it.
        if (mGuessTodayAdapter == null) {
            mGuessTodayAdapter = new GuessTodayAdapter(topicBeans, getContext());
            mGuessTodayAdapter.setListener(this);
            mRecyclerView.setAdapter(mGuessTodayAdapter);
        } else {
            if (mCurrentPage == 0) {
                topicBeans.clear();
            }
            // For example, a 3-entry response clears topicBeans and leaves exactly those 3 entries
            // in it before notifyDataSetChanged.
            if (topicBeans2 != null && topicBeans2.size() > 0) {
                topicBeans.addAll(topicBeans2);
                mGuessTodayAdapter.notifyDataSetChanged();
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 11111 is sent only after a non-empty result, so the updated-content tip
            // appears only when data actually arrived.
            if (msg.what == 11111) {
                if (mCurrentPage == 0) {
                    ty_tap.showNodeWithText("已更新内容");
                }
            }
        }
    };


    @Override
    public void getTodayGuessListSuccess(List<GuessTodayInfoEntity.GuessEntryInfo> guessEntryInfos) {
        mSwipeFresh.clearHeaderView();
        isLoading = false;

        // An empty or null result shows the empty state. Any entries hide the overlay.
        if (guessEntryInfos == null || guessEntryInfos.isEmpty()) {
            showEmpty("今日暂无比赛", R.drawable.ic_no_data,true);
        } else {
            hide();
        }
        if (guessEntryInfos != null && !guessEntryInfos.isEmpty()) {
            nsv_error_page.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.VISIBLE);
            mSwipeFresh.clearFooterView();
            // A fresh list per response, so bindAdapter never appends entries left over from an
            // earlier response.
            topicBeans2 = new ArrayList<>();

            for (int j = 0; j < guessEntryInfos.size(); j++) {
                GuessTodayInfoEntity.GuessEntryInfo topic_bean = guessEntryInfos.get(j);
                topicBeans2.add(topic_bean);
            }

            bindAdapter();
            mHandler.sendEmptyMessage(11111);
        }

        // An empty first page swaps the list for the error/empty page container. This undoes the
        // visibility lazyLoad set.
        if (guessEntryInfos == null || guessEntryInfos.isEmpty() ) {

            if (mCurrentPage == 0) {
                nsv_error_page.setVisibility(View.VISIBLE);
                mSwipeFresh.setVisibility(View.GONE);
                mSwipeFresh.clearFooterView();


            }

        }


    }

    @Override
    public void getTodayGuessListError() {
        // Every failure path leaves the refresh layout hidden and shows the error page until
        // lazyLoad or a retry makes it visible again.
        isLoading = false;
        showNewError();
        nsv_error_page.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    @Override
    public void guessSuccess(GuessResultEntity.GuessResultBean guessResultBean) {
        // The whole list is reloaded from page 0 so each entry reflects the state after the vote.
        loadTodayGuessData();
    }

    @Override
    public void guessError() {

    }

    @Override
    public void showNetError() {
        showNewNetError();
        nsv_error_page.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    public void uploadFirstDataForNews() {
        // Reporting happens only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            uploadSearchData(listener);

        }
    }

    @Override
    public void uploadFirstData() {
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {

        // The layout manager's visible range and topicBeans are read on the calling thread. Only
        // the post runs on the Dispatcher's single thread.
            int firstPosition = manager.findFirstVisibleItemPosition();
            // For example, first=2 and last=5 with 4 items reports positions 2 and 3 and skips 4
            // and 5. With no visible items both calls return -1 (NO_POSITION), the bound check
            // skips it, and the early return fires.
            int lastPosition = manager.findLastVisibleItemPosition();
            uploadDataList = new JSONArray();
            for (; firstPosition <= lastPosition; firstPosition++) {
                if (firstPosition >= 0 && firstPosition < topicBeans.size()) {
                    GuessTodayInfoEntity.GuessEntryInfo guessEntryInfo = topicBeans.get(firstPosition);

                    if (guessEntryInfo != null) {
                        uploadDataList.put(guessEntryInfo.mDataTag);
                    }
                }


            }


            if (uploadDataList.length() == 0) {
                return;
            }
            // The field is reassigned on the next call, so this final local makes the lambda post
            // the array built in this call.
            final JSONArray data = uploadDataList;
        Dispatcher.runOnSingleThread(() -> {
            Logcat.d("===========", "话题上报=" + data);
            RSDataPost.shared().addEventMulti(data);


        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-reports the visible items on each return to view, but only once isFirstUploadData is
        // false.
        if (getUserVisibleHint() && !isFirstUploadData) {
            uploadFirstDataForNews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending 11111 messages so the handler never touches ty_tap after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // A retry always restarts from page 0.
        loadTodayGuessData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        // Only the update_zan_num tag is matched. Every other tag falls through with no effect.
        switch (event.getmTag()) {
            case "update_zan_num":
                ZanNumEventEntity eventObj = (ZanNumEventEntity) event.getObj();
                break;
        }
    }


    /**
     * Holds the option of the most recent vote click, whatever its status.
     */
    String userGuessOption = "";

    @Override
    public void voteClick(int guessId, String guessOption, String matchId, String teamName, int guessStatus) {
        userGuessOption = guessOption;
        // Status 1 asks for confirmation, 2 and 3 show the guessing-closed toast, and any other
        // status shows nothing.
        if (guessStatus == 1) {
            // The win suffix is appended unless the team name is the draw label.
            if (!teamName.equals("平局")) {
                teamName = teamName + "胜";
            }
            String tipNameStr = teamName;
            String option=guessOption;
            // Only the confirm action sends the guess to the presenter. The cancel action does
            // nothing, so no request is made.
            DialogUtil.confirm(mActivity,
                    "比赛竞猜",
                    "预测本场比赛" + tipNameStr + "，是否确定？",
                    "确定",
                    new Runnable() {
                        @Override
                        public void run() {
                            (mvpPresenter).guess(guessId, option);
                        }
                    },
                    "再想想",
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
        } else if (guessStatus == 2) {
            ToastUtil.showToast("本场竞猜已经结束啦");
        } else if (guessStatus == 3) {
            ToastUtil.showToast("本场竞猜已经结束啦");
        }

        // The tracking event is posted for every click, including closed matches and cancelled
        // dialogs. "draw" stays as it is, and any other option x becomes x_win.
        String rseat = guessOption;
        if (!("draw".equals(rseat))) {
            rseat = rseat + "_win";
        }

        String str = "&page=wc_guess&block=match&rseat=" + rseat + "&act=3030&cont=" + matchId;
        RSDataPost.shared().addEvent(str);
    }
}
