/*
 * Shows a paged list of vote items for one focus id and keeps that list in sync with votes, likes
 * and visibility reports. A refresh loads page 0 through the presenter. Scrolling calls
 * uploadSearchData, which reports the tags of the visible items and asks for the next page when
 * the list nears its end. Each successful page is tagged and merged into mDatas by bindAdapter. A
 * short or empty later page ends paging with a "no_data" marker. Vote clicks record the row so
 * voteDataSuccess can update its holder, and EventBus events patch likes and votes in mDatas.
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
import com.ixsatro.mobile.video.exclusive.adapter.MyExclusiveVoteAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteEntity;
import com.ixsatro.mobile.video.exclusive.entity.VoteMsgEventEntity;
import com.ixsatro.mobile.video.exclusive.entity.ZanNumEventEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveDetailsVotePresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveVoteView;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVoteViewHolder;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Serves as the presenter's view, the adapter's item listener and the error view's retry listener,
 * so every callback works on the same fields declared below.
 */
public class MyExclusiveVoteFragment extends BaseMvpFragment<ExclusiveDetailsVotePresenter> implements IExclusiveVoteView, IExclusiveVoteEventListener, IErrorViewListener {
    private NestedScrollView nsv_error_page;
    private TYNoContentNode ty_tap;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private RecyclerView mRecyclerView;
    private MyExclusiveVoteAdapter myExclusiveVoteAdapter;
    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;

    /**
     * Zero means the first page. It decides whether a merge replaces mDatas and whether an empty
     * reply shows the no-data page or an end marker. Only uploadSearchData raises it, and
     * loadVoteData resets it.
     */
    private int mCurrentPage = 0;
    /**
     * Handed to the adapter when it is created. All later changes mutate this list in place and
     * then call notifyDataSetChanged, so this list is what the RecyclerView shows.
     */
    private List<ExclusiveDetailsAllEntity.AllBean> mDatas = new ArrayList<>();

    private LinearLayoutManager manager;
    /**
     * Cleared by onResume or onVisible once a presenter exists. After that, onVisible reports the
     * visible items each time the fragment becomes visible.
     */
    private boolean isFirstUploadData = true;
    private JSONArray uploadDataList;
    public CommonScroolListener listener;
    public String mStrategy = "";
    public String s23Str = "";
    public String from = "";

    private String focusId;
    private String mChannel;

    private String mTitle;
    /**
     * Stops uploadSearchData from asking for another page while one is in flight. It is also set
     * to true when the end marker is added, which stops paging until a later success with data
     * resets it.
     */
    private boolean isLoading = false;

    /**
     * Delay in milliseconds between a pull-to-refresh and the page-0 request.
     */
    private int delayMillis = 500;
    /**
     * The last non-empty page after tagging. bindAdapter reads it, and it is null until the first
     * success.
     */
    private List<ExclusiveDetailsAllEntity.AllBean> mList;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. Its
     * only message is sent after a non-empty page arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11111:
                    // mCurrentPage is read when the message is handled, so the banner appears only
                    // for page-0 results such as a refresh, never after loading more.
                    if (mCurrentPage == 0) {
                        ty_tap.showNodeWithText("已更新专属内容");
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_exclusive_vote;
    }

    /**
     * Without a bundle the fields keep their initial values. A missing key gives null, so focusId
     * can reach the presenter as null.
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
        // Registration covers the whole fragment lifetime, not just the view's. Events can
        // therefore arrive while no view exists, which is why the event handlers check the adapter
        // for null.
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
        mCurrentPage = 0;
        initView();
        // Must run before bindAdapter so the adapter's setFrom gets the argument value rather than
        // the empty default.
        initParam();
        bindAdapter();
        bindLitener();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // mSwipeFresh is null until init has bound the views.
        if (mSwipeFresh != null) {
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }
    }

    @Override
    protected ExclusiveDetailsVotePresenter createPresenter() {
        return new ExclusiveDetailsVotePresenter(this);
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
        nsv_error_page = view.findViewById(R.id.nsv_error_page);
        ty_tap = view.findViewById(R.id.ty_tap);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeFresh = view.findViewById(R.id.swipe_fresh);
        mViewNetworkError = view.findViewById(R.id.view_network_error);
        mViewNoData = view.findViewById(R.id.view_no_data);
        mSwipeFresh.setHeaderViewBackgroundColor(0xff888888);
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The scroll listener gets this fragment as its callback target.
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);
        mViewNetworkError.setOnClickListener(this);
    }

    private void bindLitener() {
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // A fresh Handler is used for each pull, so the delayed load is not tied to
                // mHandler and is not cleared by onDestroyView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVoteData();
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
     * The first call, from init, only creates the adapter over mDatas. Later calls merge mList
     * into it.
     */
    private void bindAdapter()
    {
        if (myExclusiveVoteAdapter == null) {
            myExclusiveVoteAdapter = new MyExclusiveVoteAdapter(mDatas, getContext());
            myExclusiveVoteAdapter.setFrom(from);
            myExclusiveVoteAdapter.setListener(this);
            mRecyclerView.setAdapter(myExclusiveVoteAdapter);

        } else {

            // Page 0 replaces the list and later pages append to it. For example, a refresh that
            // returns 10 beans clears the old rows and leaves exactly those 10.
            if (mCurrentPage == 0) {
                mDatas.clear();
            }


            // mList is null on the path through init, so nothing is added there.
            if(mList!=null&&mList.size()>0){
                mDatas.addAll(mList);
                myExclusiveVoteAdapter.notifyDataSetChanged();
            }


        }
    }

    @Override
    public void uploadFirstData() {

    }

    @Override
    public void getExclusiveVoteDataSuccess(List<ExclusiveDetailsAllEntity.AllBean> allBeans) {
        mSwipeFresh.clearHeaderView();
        isLoading = false;
        if(!allBeans.isEmpty()){
            mViewNetworkError.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.GONE);
            nsv_error_page.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.VISIBLE);
            mSwipeFresh.clearFooterView();
            mList = new ArrayList<>();
            for (int i = 0; i < allBeans.size(); i++) {
                ExclusiveDetailsAllEntity.AllBean newBeans = allBeans.get(i);
                // Every bean on the page gets the same click-report suffix built from the channel
                // argument, plus the block name and the root focus id.
                newBeans.clickReportBlock = "&act=3030&page=zhuanshu&chid="+mChannel+"&block=vote";
                newBeans.blockStr = "vote";
                newBeans.rootFocusId = focusId;
                mList.add(newBeans);
            }
            bindAdapter();
            // Sent only for a non-empty page. handleMessage then decides whether the banner
            // appears.
            mHandler.sendEmptyMessage(11111);
        }

        if(allBeans.isEmpty()){
            // An empty first page swaps the list for the no-data page. An empty later page keeps
            // the rows and closes the list with an end marker.
            if (mCurrentPage == 0) {
                mViewNetworkError.setVisibility(View.GONE);
                mViewNoData.setVisibility(View.VISIBLE);
                nsv_error_page.setVisibility(View.VISIBLE);
                mSwipeFresh.setVisibility(View.GONE);
                mSwipeFresh.clearFooterView();
                mSwipeFresh.clearHeaderView();
            } else {
                ExclusiveDetailsAllEntity.AllBean mAll = new ExclusiveDetailsAllEntity.AllBean();
                mAll.focusAllType = "no_data";
                mDatas.add(mAll);
                myExclusiveVoteAdapter.notifyDataSetChanged();
                mSwipeFresh.setIsEnableLoadMore(false);
                isLoading = true;
            }
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 beans are
        // merged, a "no_data" marker is appended and load-more is switched off. A page of exactly
        // 10 adds no marker, so scrolling can request another page.
        if (!allBeans.isEmpty() && allBeans.size() < 10) {
            ExclusiveDetailsAllEntity.AllBean mAll = new ExclusiveDetailsAllEntity.AllBean();
            mAll.focusAllType = "no_data";
            mDatas.add(mAll);
            myExclusiveVoteAdapter.notifyDataSetChanged();
            mSwipeFresh.setIsEnableLoadMore(false);
            // Leaving isLoading true blocks the next-page request in uploadSearchData until a
            // later success resets it.
            isLoading = true;
        }
    }

    @Override
    public void getExclusiveVoteDataError() {
        // Hides the list and shows the error page for a failed first page or a failed later page
        // alike.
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

    @Override
    public void dzSuccess() {

    }

    @Override
    public void dzError() {

    }

    @Override
    public void voteDataError() {
        ToastUtil.showToast("投票失败，请稍后再试");
    }

    @Override
    public void voteDataSuccess() {

        // clickVoteP is -1 until voteClick runs. If the row has scrolled off screen,
        // findViewByPosition returns null and no holder is updated.
        if(clickVoteP!=-1){
            View view = manager.findViewByPosition(clickVoteP);
            if (view != null) {
                // Assumes every row at a vote position is an ExclusiveVoteViewHolder.
                ExclusiveVoteViewHolder holder = (ExclusiveVoteViewHolder) mRecyclerView.findContainingViewHolder(view);
                if(holder!=null){
                    holder.voteDataSuccess(clickArticleId);
                }
            }
        }
    }

    /**
     * Reports only while the fragment is marked visible to the user.
     */
    public void uploadFirstDataForNews() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener mlistener) {
        // Reads visible positions and mDatas, and may change mCurrentPage and isLoading, on the
        // calling (main) thread; only the tracking post runs off the main thread.
        int startPositon = manager.findFirstVisibleItemPosition();
        int endPositon = manager.findLastVisibleItemPosition();
        uploadDataList = new JSONArray();
        // The visible range can run past mDatas, for example while the adapter catches up, so
        // out-of-range positions are skipped. findFirstVisibleItemPosition returns -1 when
        // nothing is laid out, and that position is skipped too.
        for (int i = startPositon; i <= endPositon; i++) {
            if (i >= 0 && i < mDatas.size()) {
                ExclusiveDetailsAllEntity.AllBean newsDataBean = mDatas.get(i);
                if(newsDataBean != null){
                    uploadDataList.put(newsDataBean.mDataTag);
                }
            }
        }
        // near the end of the list: request the next page
        if (mDatas.size() > 2 && endPositon >= mDatas.size() - 2 && !isLoading) {
            isLoading = true;
            mCurrentPage++;
            mvpPresenter.getExclusiveVoteData(focusId, mCurrentPage);
        }
        if (uploadDataList.length() == 0) {
            return;
        }
        // uploadDataList is replaced on every call, so the background task keeps this batch
        // through its own reference.
        final JSONArray postList = uploadDataList;
        Dispatcher.runOnSingleThread(() -> {
            Logcat.d("===========", "投票上报="+postList);
            RSDataPost.shared().addEventMulti(postList);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only clears the flag here. The report itself is sent from onVisible.
        if (isFirstUploadData) {
            if (mvpPresenter != null) {
                if (getUserVisibleHint()) {
                    isFirstUploadData = false;
                }
            }
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Once a presenter exists, the first visibility clears the flag, so the same call goes on
        // to report the visible items.
        if (isFirstUploadData) {
            if (mvpPresenter != null) {
                isFirstUploadData = false;
            }
        }
        if (getUserVisibleHint()) {
            if (!isFirstUploadData) {
                uploadFirstDataForNews();
            }
        }
    }


    /**
     * Holds the last vote click so voteDataSuccess can find its row. Each click overwrites it, so
     * with overlapping votes only the latest row is updated.
     */
    int clickVoteP = -1;
    String clickArticleId = "";
    @Override
    public void voteClick(String articleId, String optionIds, int p) {
        this.clickVoteP = p;
        this.clickArticleId = articleId;
        mvpPresenter.vote(articleId, optionIds);
        // The task completion is reported as soon as the vote is requested, before the presenter
        // reports success or failure.
        CompleteTaskStatistic.uploadTaskComplete(focusId,  "vote","1");
    }

    @Override
    public void dzClick(String articleId) {
        mvpPresenter.dz(articleId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending banner message so it is not handled after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void refreshClick() {
        loadVoteData();
    }

    /**
     * Resets paging to page 0. It leaves isLoading unchanged, and the next success resets it.
     */
    public void loadVoteData() {
        mCurrentPage = 0;
        if (mvpPresenter != null) {
            mvpPresenter.getExclusiveVoteData(focusId, mCurrentPage);
        }
    }
    /**
     * Runs on the main thread and ignores tags other than the two below. The payload is cast to
     * the type each tag implies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        String mTag = messageEvent.getmTag();
        switch (mTag) {
            case "update_zan_num":
                ZanNumEventEntity mZanNumEventEntity = (ZanNumEventEntity) messageEvent.getObj();
                if(mZanNumEventEntity!=null){
                    updateZan(mZanNumEventEntity);
                }
                break;

            case "update_vote_item":
                VoteMsgEventEntity msgEventEntity = (VoteMsgEventEntity) messageEvent.getObj();
                if(msgEventEntity!=null){
                    choiceVote(msgEventEntity);
                }
                break;

        }
    }
    /**
     * Updates only the first row whose articleId matches, then refreshes the whole adapter. Any
     * exception is printed and swallowed.
     */
    public void updateZan(ZanNumEventEntity mZanNumEventEntity) {
        try {
            if (mZanNumEventEntity == null || mDatas == null || mDatas.isEmpty()) {
                return;
            }

            for (int i = 0; i < mDatas.size(); i++) {
                ExclusiveDetailsAllEntity.AllBean itemBean = mDatas.get(i);
                if (itemBean.articleId.equals(mZanNumEventEntity.articleid)) {
                    itemBean.likeCnt = mZanNumEventEntity.likeNum;
                    itemBean.hasZan = true;
                    break;

                }

            }
            if (myExclusiveVoteAdapter != null) {
                myExclusiveVoteAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hs holds option indexes. For example, hs = {0, 2} raises the item's count by 2 and marks
     * options 0 and 2 as selected, adding 1 to each option's count. An index outside itemList
     * throws, and the catch swallows it after earlier changes were made.
     */
    public void choiceVote(VoteMsgEventEntity mVoteMsgEventEntity) {
        try {
            if (mVoteMsgEventEntity == null || mDatas == null || mDatas.isEmpty()) {
                return;
            }

            for (int i = 0; i < mDatas.size(); i++) {
                ExclusiveDetailsAllEntity.AllBean itemBean = mDatas.get(i);
                if (itemBean.articleId.equals(mVoteMsgEventEntity.articleid)) {
                    itemBean.hasVote = "1";
                    itemBean.count += mVoteMsgEventEntity.hs.size();
                    List<ExclusiveVoteEntity.VoteItemData> voteItemDataList = itemBean.itemList;
                    if(!CommonUtils.isListEmpty(voteItemDataList)){
                        for(int h:mVoteMsgEventEntity.hs){
                            voteItemDataList.get(h).isSelect="1";
                            voteItemDataList.get(h).count++;
                        }
                    }
                    break;

                }

            }
            if (myExclusiveVoteAdapter != null) {
                myExclusiveVoteAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
