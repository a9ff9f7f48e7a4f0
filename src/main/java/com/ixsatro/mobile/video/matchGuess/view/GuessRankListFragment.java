/*
 * Shows a prediction ranking list in a pull-to-refresh RecyclerView, with the user's own rank as
 * the first row. Pull-to-refresh and retry both call loadGuessRankData, which resets the page to 0
 * and asks the presenter for data. The presenter answers through getGuessRankListSuccess or
 * getGuessRankListError, which switch between the list, the empty state and the error page. On
 * success the rows are staged in topicBeans2 and merged into topicBeans by bindAdapter. The data
 * tags of the rows on screen are sent in batches from uploadSearchData, and the fragment listens
 * on EventBus from onCreate to onDestroy.
 */
package com.ixsatro.mobile.video.matchGuess.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixsatro.mobile.video.matchGuess.adapter.GuessRankAdapter;
import com.ixsatro.mobile.video.matchGuess.entity.GuessRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.matchGuess.presenter.GuessRankPresenter;
import com.ixsatro.mobile.video.matchGuess.view.iview.IGuessRankView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/***
 * 预测-排行榜-列表
 */
public class GuessRankListFragment extends BaseMvpFragment<GuessRankPresenter> implements IGuessRankView, IGuessVoteEventListener{
    public String focusId = "";
    private String mChannel;
    private String mTitle;
    private String mKeyWord;/** 搜索词 */
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    public CommonScroolListener listener;
    private GuessRankAdapter mGuessRankAdapter;
    private int mCurrentPage = 0;
    /**
     * bindAdapter hands this list to the adapter once, then only clears and refills it in place
     * before notifying the adapter.
     */
    private List<GuessRankEntity.GuessRankInfo> topicBeans = new ArrayList<>();
    /**
     * Rows from the latest successful response, with the user's own rank first and the ranked
     * entries after it.
     */
    private List<GuessRankEntity.GuessRankInfo> topicBeans2;
    private boolean isFirstUploadData = true;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private JSONArray uploadDataList;
    public String mStrategy = ""; /** 策略 */
    public String s23Str = "";
    private NestedScrollView nsv_error_page;
    private TYNoContentNode ty_tap;
    private ImageView iv_pic;
    private TextView tv_num, tv_name, tv_info, tv_score;

    private boolean isLoading = false;
    /**
     * Delay in milliseconds between a pull-to-refresh and the reload it starts.
     */
    private int delayMillis = 500;

    //刷新计时器
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 11111) {
                if(mCurrentPage == 0){
                    ty_tap.showNodeWithText("已更新内容");
                }
            }
        };
    };

    /**
     * Runs after initView. Without arguments the fields keep their defaults. For a key that is
     * absent, Bundle.getString returns null, so focusId and s23Str can become null.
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guess_rank;
    }

    @Override
    protected void init() {
        super.init();

        // initView must run before bindAdapter and bindLitener, because both use mRecyclerView and
        // mSwipeFresh, which it looks up.
        initView();
        initParam();
        bindAdapter();
        bindLitener();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // lazyLoad may run before the views exist, so the refresh layout is only armed when it has
        // been found.
        if(mSwipeFresh != null){
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }
    }

    @Override
    protected GuessRankPresenter createPresenter() {
        return new GuessRankPresenter(this);
    }

    @Override
    public void uploadFirstData() {

    }

    @Override
    public void setRefreshLayoutEnabled(boolean isEnabled) {
        super.setRefreshLayoutEnabled(isEnabled);

        if(mSwipeFresh != null){
            mSwipeFresh.setEnabled(isEnabled);
        }
    }

    @Override
    public void initView() {
        EmptyLayout emptyLayout = view.findViewById(R.id.empty_view);
        initRefreshView(emptyLayout);

        nsv_error_page = (NestedScrollView) view.findViewById(R.id.nsv_error_page);
        ty_tap = (TYNoContentNode) view.findViewById(R.id.ty_tap);

        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        tv_score = (TextView) view.findViewById(R.id.tv_score);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeFresh = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        //自定义头部View时，请设置背景色，设置背景色时，必须与跟布局的背景色相同，否则会出现下拉时背景色不一致情况，会有割裂感
        mSwipeFresh.setHeaderViewBackgroundColor(Color.GRAY);
        //清除头部View的显示
        mSwipeFresh.setHeaderView(null);
        // Removing the footer means paging by pull-up is not offered; loads always go through
        // loadGuessRankData and page 0.
        mSwipeFresh.setFooterView(null);
        //自定义header/footer时一定要在setAdapter之前调用
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The same listener is later passed to uploadSearchData through uploadFirstDataForNews.
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);
    }

    private void bindLitener(){
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // The reload is posted delayMillis (500 ms) later on the looper of the thread that
                // calls onRefresh, rather than starting at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadGuessRankData();

                        //这里发广播刷新榜单数据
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
     * The first call creates the adapter over the still-empty topicBeans. Later calls clear the
     * list for page 0 and then append topicBeans2. For example, a response with a own rank and 3
     * entries replaces the list with 4 rows.
     */
    private void bindAdapter(){
        if(mGuessRankAdapter == null){
            mGuessRankAdapter = new GuessRankAdapter(topicBeans, getContext());
            mGuessRankAdapter.setListener(this);
            mRecyclerView.setAdapter(mGuessRankAdapter);
        }else{
            if(mCurrentPage == 0) {
                topicBeans.clear();
            }

            if(topicBeans2 != null && topicBeans2.size() > 0) {
                topicBeans.addAll(topicBeans2);
                mGuessRankAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getGuessRankListSuccess(GuessRankEntity.GuessRankBean guessRankBean) {
        // The refresh header is cleared before any branch, so the spinner stops even when the
        // response is empty.
        mSwipeFresh.clearHeaderView();
        isLoading = false;

        //内容正在加速生成中。
        if ((guessRankBean == null) || (guessRankBean.getList().isEmpty() && guessRankBean.getMyRank() == null)) {
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        }else{
            hide();
        }

        if((guessRankBean != null) && (!guessRankBean.getList().isEmpty() || guessRankBean.getMyRank() != null)) {
            nsv_error_page.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.VISIBLE);
            mSwipeFresh.clearFooterView();
            topicBeans2 = new ArrayList<>();
            if(guessRankBean.getMyRank() != null){
                // The own-rank row is tagged "my" and the list rows "topic", so the adapter can
                // tell the two kinds apart.
                guessRankBean.getMyRank().type = "my";
                // A rank beyond the limit is replaced by -1. With a limit of 100 and a rank of
                // 150, the adapter receives -1 instead of 150.
                if (guessRankBean.getMyRank().getGuessRank() > guessRankBean.getRankLimit()) {
                    guessRankBean.getMyRank().setGuessRank(-1);
                }
                topicBeans2.add(guessRankBean.getMyRank());
            }

            if(!guessRankBean.getList().isEmpty()){
                for(int i = 0; i < guessRankBean.getList().size(); i++){
                    guessRankBean.getList().get(i).blockStr = "topic";
                    topicBeans2.add(guessRankBean.getList().get(i));
                }
            }

            bindAdapter();

            mHandler.sendEmptyMessage(11111);
        }

        // An empty response on the first page also swaps the list for the error page. mCurrentPage
        // is only ever set to 0 in this class.
        if(guessRankBean != null && guessRankBean.getList().isEmpty() && guessRankBean.getMyRank() == null && mCurrentPage == 0) {
            nsv_error_page.setVisibility(View.VISIBLE);
            mSwipeFresh.setVisibility(View.GONE);
            mSwipeFresh.clearFooterView();
        }
    }

    @Override
    public void getGuessRankListError() {
        isLoading = false;
        showNewError();
        nsv_error_page.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    @Override
    public void showNetError() {
        showNewNetError();
        nsv_error_page.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    /**
     * Reports only while the fragment is marked visible to the user, so rows in hidden tabs are
     * not counted.
     */
    public void uploadFirstDataForNews() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Reads the layout manager and topicBeans on the calling (main) thread, where they are
        // changed; only the posting runs off the main thread.
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
        // laid out; that position is skipped, as topicBeans.get would throw for -1.
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        int lastVisibleItem = manager.findLastVisibleItemPosition();
        // Positions are walked from first to last inclusive. For first 2 and last 5, the tags of
        // rows 2 to 5 are collected, and null rows are skipped. When both positions are -1, the
        // loop runs once and adds nothing.
        int calculateTmp = firstVisibleItem;

        final JSONArray dataList = new JSONArray();
        while (calculateTmp <= lastVisibleItem) {
            if(calculateTmp >= 0 && calculateTmp < topicBeans.size()){
                GuessRankEntity.GuessRankInfo guessRankInfo = topicBeans.get(calculateTmp);
                if(guessRankInfo != null){
                    dataList.put(guessRankInfo.mDataTag);
                }
            }
            calculateTmp++;
        }

        // Only the finished array crosses to the single background thread. An empty batch returns
        // early and is not posted.
        Dispatcher.runOnSingleThread(() -> {
            uploadDataList = dataList;

            if (uploadDataList.length() == 0) {
                return;
            }

            Logcat.d("===========", "话题上报=" + uploadDataList);
            RSDataPost.shared().addEventMulti(uploadDataList);
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Each time the fragment becomes visible, its visible rows are reported again, but only
        // once isFirstUploadData is false.
        if (getUserVisibleHint() && !isFirstUploadData) {
            uploadFirstDataForNews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending 11111 messages so that the handler does not touch ty_tap after the views
        // are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Retrying from the error state reloads from the first page, like a pull-to-refresh.
        loadGuessRankData();
    }

    public void loadGuessRankData(){
        // Every load restarts at page 0, so on success bindAdapter replaces the whole list rather
        // than appending to it.
        mCurrentPage = 0;

        // If the presenter is null, nothing is requested, and the refresh header stays until
        // another callback clears it.
        if(mvpPresenter != null){
            mvpPresenter.getGuessRankList(mCurrentPage);
        }
    }

    @Override
    public void voteClick(int guessId, String userGuessOption, String matchId, String teamName, int guessStatus) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        String mTag = messageEvent.getmTag();
        // Only "update_zan_num" has a case. Other tags fall through with no action, including the
        // "UPDATE_HEADER" event that this fragment posts itself.
        switch (mTag) {
            case "update_zan_num":
                // The payload is cast to ZanNumEventEntity, and a null payload ends the handler
                // early.
                ZanNumEventEntity zanNumEventEntity = (ZanNumEventEntity) messageEvent.getObj();
                if(zanNumEventEntity == null){
                    return;
                }

                break;
        }
    }
}
