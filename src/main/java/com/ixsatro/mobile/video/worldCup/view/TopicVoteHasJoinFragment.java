/*
 * Shows a paged, pull-to-refresh list of vote, topic, video and news entries, and reports which
 * rows are on screen. A refresh, a retry or a scroll near the end asks the presenter for a page
 * (focusId, mCurrentPage, getLoadUrl()). getExclusiveAllDataSuccess then flattens the returned
 * blocks into display rows in mAList, and bindAdapter merges them into mDatas, the list the
 * adapter draws. uploadSearchData runs on scroll and when the fragment becomes visible: it posts
 * exposure strings for the visible rows and starts the next page. mCurrentPage, isLoading and
 * isEnableLoadMore together stop overlapping or useless requests. Vote and like results come back
 * through presenter callbacks and EventBus events, which patch rows in mDatas in place.
 */
package com.ixsatro.mobile.video.worldCup.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.adapter.MyExclusiveDetailsAllAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveVoteEntity;
import com.ixsatro.mobile.video.exclusive.entity.VoteMsgEventEntity;
import com.ixsatro.mobile.video.exclusive.entity.ZanNumEventEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveVoteEventListener;
import com.ixsatro.mobile.video.exclusive.presenter.CompleteTaskStatistic;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusivePlayerWrapper;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveAllView;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveMatchViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVideoViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVoteViewHolder;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.worldCup.presenter.TopicVoteAllPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 世界杯投票-已参与
 */

public class TopicVoteHasJoinFragment extends BaseMvpFragment<TopicVoteAllPresenter> implements IExclusiveAllView, IErrorViewListener, IExclusiveVoteEventListener, ExclusivePlayerWrapper.ISearchPlayerCallback
{


    private RecyclerView mRecyclerView;

    private LinearLayoutManager manager;
    private NestedScrollView nsv_error_page;
    private String focusId;
    private String mChannel;
    private String mTitle;
    private String tabType;
    /**
     * Zero-based page index; 0 means a full refresh that replaces mDatas. It goes up by one for
     * each load-more request and back down when a later page fails.
     */
    private int mCurrentPage = 0;
    /**
     * The exact list instance given to the adapter, so it is only ever cleared and refilled, never
     * replaced; otherwise notifyDataSetChanged would redraw stale data.
     */
    private List<ExclusiveDetailsAllEntity.AllBean> mDatas = new ArrayList<>();
    /**
     * Staging rows built from the latest response by handleExclusiveData. It is cleared before
     * each build and then copied into mDatas by bindAdapter.
     */
    private List<ExclusiveDetailsAllEntity.AllBean> mAList = new ArrayList<>();
    private MyExclusiveDetailsAllAdapter myExclusiveAllAdapter;
    private SuperSwipeRefreshLayout mSwipeFresh;
    /**
     * Stays true until the first exposure report after a successful load has actually been sent.
     * From then on, onVisible sends reports instead of the layout callback.
     */
    private boolean isFirstUploadData = true;
    /**
     * Rebuilt on each uploadSearchData pass and filled by handleScrool; it holds one report string
     * per visible row that has one.
     */
    private JSONArray uploadDataList;
    public String mStrategy = "";
    public String s23Str = "";
    private TYNoContentNode ty_tap;
    /**
     * Set before each presenter request and cleared in both the success and error callbacks, so
     * only one page request is in flight at a time.
     */
    private boolean isLoading = false;
    private int delayMillis = 500;
    public String from = "";
    private List<MainContentNewEntity.Block> mList;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Its queue
     * also carries the report runnables posted by uploadSearchData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The tip is shown only while the first page is current, so the message that
            // handleExclusiveData posts after a load-more page does not show it.
            if (msg.what == 11111 && mCurrentPage == 0) {
                //显示"已更新专属内容"
                ty_tap.showNodeWithText("已更新专属内容");
            }
        }
    };

    /**
     * Reads the launch arguments; with no Bundle every field keeps its initial value.
     * Bundle.getString returns null for a missing key, so from and s23Str can become null even
     * though they start as empty strings.
     */
    private void initParam() {
        Bundle mParam = getArguments();
        if (mParam != null) {
            focusId = mParam.getString("focusId");
            mChannel = mParam.getString("channel");
            mTitle = mParam.getString("mTitle");
            s23Str = mParam.getString("s23Str");
            tabType = mParam.getString("tabType");
            from = mParam.getString("from");
        }
    }

    @Override
    public void setRefreshLayoutEnabled(boolean enabled) {
        super.setRefreshLayoutEnabled(enabled);
        if (mSwipeFresh != null) {
            mSwipeFresh.setEnabled(enabled);
        }
    }

    /**
     * Order matters: initView must find mRecyclerView before bindAdapter attaches the adapter to
     * it, and initParam must fill mChannel, mTitle and from before bindAdapter passes them to the
     * adapter.
     */
    @Override
    protected void init() {
        super.init();
        initView();
        initParam();
        bindAdapter();
        bindLitener();
    }

    /**
     * Puts the swipe layout into its refreshing state when the fragment is first lazily shown,
     * instead of calling the presenter directly.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (mSwipeFresh != null) {
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }
    }

    /**
     * Cleared when a page produces fewer than ten rows or a later page comes back empty, and reset
     * to true by bindAdapter. uploadSearchData checks it before requesting more.
     */
    boolean isEnableLoadMore = true;
    boolean isLoadSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_vote;
    }

    @Override
    protected TopicVoteAllPresenter createPresenter() {
        return new TopicVoteAllPresenter(this);
    }

    /**
     * Must run after the layout is inflated into view. The scroll listener is given this fragment,
     * and uploadFirstDataForAll later passes that same listener to uploadSearchData.
     */
    @Override
    public void initView() {
        initRefreshView((EmptyLayout) view.findViewById(R.id.empty_view));
        nsv_error_page = view.findViewById(R.id.nsv_error_page);
        ty_tap = view.findViewById(R.id.ty_tap);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeFresh = view.findViewById(R.id.swipe_fresh);
        mSwipeFresh.setHeaderViewBackgroundColor(0xFF888888);
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);
    }

    /**
     * On pull-to-refresh, the page is reset to 0 and the first page requested after delayMillis.
     * If a load is already running, the pull sets mCurrentPage to 0 but sends no second request.
     */
    private void bindLitener() {
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 0;
                        if (mvpPresenter != null && !isLoading) {
                            isLoading = true;
                            mvpPresenter.getExclusiveAllData(focusId, mCurrentPage, getLoadUrl());

                        }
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
     * The first call creates the adapter over the still-empty mDatas. Later calls merge mAList:
     * page 0 replaces everything, and a later page appends only when it produced rows, so an empty
     * page leaves the list unchanged.
     */
    private void bindAdapter() {
        if (myExclusiveAllAdapter == null) {
            isEnableLoadMore = true;
            myExclusiveAllAdapter = new MyExclusiveDetailsAllAdapter(getActivity(), mDatas, null);
            myExclusiveAllAdapter.setChannelId(mChannel, mTitle);
            myExclusiveAllAdapter.setFrom(from);
            myExclusiveAllAdapter.setListener(this);
            mRecyclerView.setAdapter(myExclusiveAllAdapter);
        } else {
            if (mCurrentPage == 0) {
                isEnableLoadMore = true;
                mDatas.clear();
                mDatas.addAll(mAList);
                myExclusiveAllAdapter.notifyDataSetChanged();
            } else if (mAList != null && mAList.size() > 0) {
                isEnableLoadMore = true;
                mDatas.addAll(mAList);
                myExclusiveAllAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the loading flags and pull indicators, then picks between the empty state and the
     * list. For page 0 a null or empty result shows the empty view; a later page with rows just
     * hides any overlay.
     */
    public void getExclusiveAllDataSuccess(List<ExclusiveDetailsAllEntity.AllBean> allBeans) {
        isLoading = false;
        isLoadSuccess = true;
        mSwipeFresh.clearHeaderView();
        mSwipeFresh.clearFooterView();

        if (allBeans != null) {
            if (mCurrentPage == 0 && allBeans.isEmpty()) {//mCurrentPage == 0并且数据为空的时候显示空白页
                showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
            } else {
                hide();
            }
        } else {
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        }

        // Only a non-empty result rebuilds rows. mAList is cleared first, because
        // handleExclusiveData only adds to it and bindAdapter copies it in full.
        if (allBeans != null && !allBeans.isEmpty()) {
            mSwipeFresh.setVisibility(View.VISIBLE);
            nsv_error_page.setVisibility(View.GONE);
            mAList.clear();
            handleExclusiveData(allBeans);
            bindAdapter();
            //监听布局完成触发逻辑
            if (mRecyclerView != null) {
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so it fires once, after the new rows are
                        // laid out; checkPlayer then sees the real visible rows, and only while
                        // the page is user-visible.
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (getUserVisibleHint()) {
                            if (mSearchPlayerWrapper != null) {
                                mSearchPlayerWrapper.checkPlayer();
                            }
                        }
                    }
                });
            }
        }
        // The first exposure report also waits for layout, so the visible positions match the new
        // data. Under MainActivity it further requires isExclusiveShow(); if that is false the
        // flag stays true and the next successful load tries again.
        if (mRecyclerView != null && isFirstUploadData) {
            //监听布局完成触发逻辑
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (getUserVisibleHint()) {
                        if (mActivity != null && mActivity instanceof MainActivity) {
                            if (((MainActivity) mActivity).isExclusiveShow()) {
                                uploadFirstDataForAll();
                                isFirstUploadData = false;
                            }
                        } else {
                            uploadFirstDataForAll();
                            isFirstUploadData = false;
                        }
                    }
                }
            });
        }
        //少于10个，或翻页后返回为空时，不再加载更多
        if ((mAList != null && mAList.size() < 10) || (mCurrentPage > 0 && allBeans != null && allBeans.isEmpty())) {
            // Example: page 2 flattens into 6 rows, and 6 < 10, so this sentinel row is appended
            // straight to mDatas and load-more is switched off on the layout and here. The
            // sentinel is not in mAList, so a page-0 refresh removes it again.
            ExclusiveDetailsAllEntity.AllBean beans1 = new ExclusiveDetailsAllEntity.AllBean();
            beans1.focusAllType = "no_more_data_view";
            beans1.list = new ArrayList<>();
            mDatas.add(beans1);
            myExclusiveAllAdapter.notifyDataSetChanged();
            mSwipeFresh.setIsEnableLoadMore(false);
            isEnableLoadMore = false;
        }
    }

    /**
     * Turns each server block into display rows in mAList according to focusAllType. Most types
     * get a "title" row first when focusAllName is non-empty. Then either the block itself is
     * added, or one row per inner item, each carrying show and click report strings built from
     * mChannel and the item's value or articleId. Types not handled below are dropped.
     */
    public void handleExclusiveData(List<ExclusiveDetailsAllEntity.AllBean> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ExclusiveDetailsAllEntity.AllBean beans = list.get(i);
                // A switch on a String throws NullPointerException for a null value, so every
                // block must carry a focusAllType.
                switch (beans.focusAllType) {
                    case "videos":
                        // A videos block with fewer than three items is dropped entirely, title
                        // included.
                        if (!beans.list.isEmpty() && beans.list.size() > 2) {
                            if (!TextUtils.isEmpty(beans.focusAllName)) {
                                ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                                allBean.focusAllType = "title";
                                allBean.focusAllName = beans.focusAllName;
                                allBean.more_text = beans.more_text;
                                allBean.more_uri = beans.more_uri;
                                mAList.add(allBean);
                            }
                            beans.blockStr = mChannel;
                            beans.focusId = focusId;
                            beans.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_videos";
                            beans.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_videos";
                            mAList.add(beans);
                        }
                        break;
                    // A feed block gets no title row. Each item becomes its own row: type "v" (any
                    // case) becomes a lastVideo row and "a" a news row, and any other type is
                    // skipped.
                    case "feed":
                        if (beans.list != null && !beans.list.isEmpty()) {
                            for (int ii = 0; ii < beans.list.size(); ii++) {
                                InnerTopItemEntity item = beans.list.get(ii);
                                if (item != null) {
                                    String type = item.commonBaseInfo.type;
                                    String value = item.commonBaseInfo.value;
                                    if (type.toLowerCase().equals("v")) {
                                        ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                                        allBean.rootFocusId = focusId;
                                        allBean.focusId = focusId;
                                        allBean.focusAllType = "lastVideo";
                                        allBean.innerTopItemEntity = item;
                                        allBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_feed&rseat=1&cont=" + value;
                                        allBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_feed&rseat=1&cont=" + value;
                                        mAList.add(allBean);
                                    } else if (type.toLowerCase().equals("a")) {
                                        ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                                        allBean.rootFocusId = focusId;
                                        allBean.focusId = focusId;
                                        allBean.focusAllType = "news";
                                        allBean.innerTopItemEntity = item;
                                        allBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_feed&rseat=1&cont=" + value;
                                        allBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_feed&rseat=1&cont=" + value;
                                        mAList.add(allBean);
                                    }
                                }
                            }
                        }
                        break;
                    // Expanded into one row per item, and the last index gets isEnd. Example:
                    // three items with a name give a title row plus three rows, the third with
                    // isEnd = true. A null item is skipped, and if that is the last one no row is
                    // marked.
                    case "lastVideo":
                        if (!TextUtils.isEmpty(beans.focusAllName)) {
                            ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                            allBean.focusAllType = "title";
                            allBean.focusAllName = beans.focusAllName;
                            allBean.more_text = beans.more_text;
                            allBean.more_uri = beans.more_uri;
                            mAList.add(allBean);
                        }
                        if (beans.list != null && !beans.list.isEmpty()) {
                            for (int ii = 0; ii < beans.list.size(); ii++) {
                                ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                                InnerTopItemEntity item = beans.list.get(ii);
                                if (item != null) {
                                    String value = item.commonBaseInfo.value;
                                    if (ii == beans.list.size() - 1) {
                                        allBean.isEnd = true;
                                    }
                                    allBean.rootFocusId = focusId;
                                    allBean.focusId = focusId;
                                    allBean.focusAllType = "lastVideo";
                                    allBean.innerTopItemEntity = beans.list.get(ii);
                                    allBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_lastVideo&rseat=1&cont=" + value;
                                    allBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_lastVideo&rseat=1&cont=" + value;
                                    mAList.add(allBean);
                                }
                            }
                        }
                        break;
                    // Same expansion as lastVideo, but the rows are typed news and report under
                    // the all_news block.
                    case "news":
                        if (!TextUtils.isEmpty(beans.focusAllName)) {
                            ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                            allBean.focusAllType = "title";
                            allBean.focusAllName = beans.focusAllName;
                            allBean.more_text = beans.more_text;
                            allBean.more_uri = beans.more_uri;
                            mAList.add(allBean);
                        }
                        if (beans.list != null && !beans.list.isEmpty()) {
                            for (int ii = 0; ii < beans.list.size(); ii++) {
                                ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                                InnerTopItemEntity item = beans.list.get(ii);
                                if (item != null) {
                                    String value = item.commonBaseInfo.value;
                                    if (ii == beans.list.size() - 1) {
                                        allBean.isEnd = true;
                                    }
                                    allBean.rootFocusId = focusId;
                                    allBean.focusId = focusId;
                                    allBean.focusAllType = "news";
                                    allBean.innerTopItemEntity = item;
                                    allBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_news&rseat=1&cont=" + value;
                                    allBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_news&rseat=1&cont=" + value;
                                    mAList.add(allBean);
                                }
                            }
                        }
                        break;
                    // A vote block stays a single row, after an optional title. Its show report
                    // carries the block's articleId, while its click report carries none.
                    case "vote":
                        if (!TextUtils.isEmpty(beans.focusAllName)) {
                            ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                            allBean.focusAllType = "title";
                            allBean.focusAllName = beans.focusAllName;
                            allBean.more_text = beans.more_text;
                            allBean.more_uri = beans.more_uri;
                            mAList.add(allBean);
                        }
                        beans.blockStr = "all_vote";
                        beans.rootFocusId = focusId;
                        beans.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_vote&rseat=1&cont=" + beans.articleId;
                        beans.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_vote";
                        mAList.add(beans);
                        break;
                    // A pic block is kept as one row with no title row.
                    case "pic":
                        beans.rootFocusId = focusId;
                        beans.blockStr = "all_pic";
                        beans.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_pic&rseat=1&cont=" + beans.articleId;
                        beans.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_pic";
                        mAList.add(beans);
                        break;
                    // Needs at least two items. Example: three items with article ids x, y, z give
                    // rseat "1,2,3" and cont "x,y,z"; the last item adds no trailing comma.
                    case "hotTopic":
                        if (beans.list != null && beans.list.size() > 1) {
                            String rSeat = "";
                            String cont = "";
                            for (int ii = 0; ii < beans.list.size(); ii++) {
                                if (ii == beans.list.size() - 1) {
                                    rSeat += (ii + 1);
                                    cont += (beans.list.get(ii).articleId);
                                } else {
                                    rSeat += ((ii + 1) + ",");
                                    cont += (beans.list.get(ii).articleId + ",");
                                }
                            }
                            beans.rootFocusId = focusId;
                            beans.blockStr = "all_hotTopic";
                            beans.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_hotTopic&rseat=" + rSeat + "&cont=" + cont;
                            beans.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_hotTopic";
                            mAList.add(beans);
                        }
                        break;
                    case "topic":
                        if (!TextUtils.isEmpty(beans.focusAllName)) {
                            ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                            allBean.focusAllType = "title";
                            allBean.focusAllName = beans.focusAllName;
                            allBean.more_text = beans.more_text;
                            allBean.more_uri = beans.more_uri;
                            mAList.add(allBean);
                        }
                        beans.rootFocusId = focusId;
                        beans.blockStr = "all_topic";
                        beans.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_topic&rseat=1&cont=" + beans.articleId;
                        beans.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_topic";
                        mAList.add(beans);
                        break;
                    // A match block is kept only when its list is non-empty. Unlike the other
                    // types, blockStr is set to the channel here.
                    case "match":
                        if (!beans.list.isEmpty()) {
                            if (!TextUtils.isEmpty(beans.focusAllName)) {
                                ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
                                allBean.focusAllType = "title";
                                allBean.focusAllName = beans.focusAllName;
                                allBean.more_text = beans.more_text;
                                allBean.more_uri = beans.more_uri;
                                mAList.add(allBean);
                            }
                            beans.blockStr = mChannel;
                            beans.focusId = focusId;
                            beans.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_match";
                            beans.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_match";
                            mAList.add(beans);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Posted after the rows are built; the handler shows the tip only if the page is still
            // 0 when the message runs.
            mHandler.sendEmptyMessage(11111);
        } else {
            // The success callback only calls this with a non-empty list, so this branch runs only
            // for other callers passing a null or empty list.
            if (mCurrentPage == 0) {
                //刷新失败，请稍后重试
                ty_tap.showNodeWithText("刷新失败，请稍后重试");
            }
        }
    }

    /**
     * A page-0 failure swaps the list for the error page. A later page rolls the counter back, so
     * the next scroll asks for the same page again. Example: the request for page 3 fails,
     * mCurrentPage returns to 2, and the next trigger increments it to 3 once more.
     */
    public void getExclusiveAllDataError() {
        isLoading = false;
        if (mCurrentPage == 0) {
            showNetError();
            nsv_error_page.setVisibility(View.VISIBLE);
            mSwipeFresh.setVisibility(View.GONE);
        } else {
            mCurrentPage--;
            ToastUtil.showToast("加载数据失败");
        }
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }


    /**
     * Hides the swipe layout behind the error page and clears both pull indicators, so a spinner
     * is not left running.
     */
    public void showNetError() {
        showNewNetError();
        nsv_error_page.setVisibility(View.VISIBLE);
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
        mSwipeFresh.clearHeaderView();
    }

    /**
     * Retries with the current mCurrentPage, which after a page-0 error is still 0.
     */
    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadExclusiveData();
    }

    /**
     * Reports only while the fragment is user-visible, using the scroll listener created in
     * initView.
     */
    public void uploadFirstDataForAll() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    public CommonScroolListener listener;

    @Override
    public void uploadSearchData(CommonScroolListener scroolListener) {
        // Visible positions are read and mDatas is traversed on the main thread; only the post
        // runs on the single dispatcher thread. uploadDataList is rebuilt on every call, and the
        // list is posted only when at least one row has a report string.
        mHandler.post(() ->
        {
            // Both positions are -1 when nothing is laid out, so the loop does not run.
            int first = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            uploadDataList = new JSONArray();
            for (int i = first; i <= end; ++i) {
                // Positions past the end of mDatas, and -1 when nothing is laid out, are skipped,
                // since the visible range can run ahead of the data list.
                if (i >= 0 && i < mDatas.size()) {
                    ExclusiveDetailsAllEntity.AllBean bean = mDatas.get(i);
                    if (bean != null) {
                        handleScrool(bean, i);
                    }
                }
            }

            // Load-more starts when the last visible position reaches the second-to-last row.
            // Example: 12 rows (0–11) and end = 10 gives 10 >= 10, so page mCurrentPage+1 is
            // requested. Lists of two rows or fewer never page.
            if (mDatas.size() > 2) {
                if (end >= mDatas.size() - 2 && !isLoading && isEnableLoadMore) {
                    isLoading = true;
                    mCurrentPage++;
                    mvpPresenter.getExclusiveAllData(focusId, mCurrentPage, getLoadUrl());
                }
            }
            if (uploadDataList.length() == 0) return;
            Logcat.d("===========", "我的专属全部数据上报=" + uploadDataList);
            // The array is captured in a final local because the next pass replaces the
            // uploadDataList field while this post may still be waiting on the dispatcher thread.
            final JSONArray postList = uploadDataList;
            Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(postList));
        });
    }

    /**
     * Adds one report string for a bean with a non-empty showReportBlock and nothing otherwise.
     * For match and video view holders, the holder's own suffix is appended to the block string;
     * all other holders report the block string alone.
     */
    private void handleScrool(ExclusiveDetailsAllEntity.AllBean bean, int i) {
        View item = manager.findViewByPosition(i);
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(item);
        String end = "";
        if (!StringUtils.isEmpty(bean.showReportBlock)) {
            if (holder instanceof ExclusiveMatchViewHolder) {
                end = ((ExclusiveMatchViewHolder) holder).getShowRepStr();
                String appVs = bean.showReportBlock + end;
                uploadDataList.put(appVs);
            } else if (holder instanceof ExclusiveVideoViewHolder) {
                end = ((ExclusiveVideoViewHolder) holder).getShowRepStr();
                String appVs = bean.showReportBlock + end;
                uploadDataList.put(appVs);
            } else {
                uploadDataList.put(bean.showReportBlock);
            }
        }
    }

    /**
     * The player resumes on every return to visible. Exposure is re-reported only after the first
     * report has gone out, since before that the layout callback in the success path sends it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (mSearchPlayerWrapper != null) {
            mSearchPlayerWrapper.onViewMoveIn();
        }
        if (getUserVisibleHint() && !isFirstUploadData) {
            if (mActivity != null && mActivity instanceof MainActivity) {
                if (((MainActivity) mActivity).isExclusiveShow()) {
                    uploadFirstDataForAll();
                }
            } else {
                uploadFirstDataForAll();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (mSearchPlayerWrapper != null) {
            mSearchPlayerWrapper.onViewMoveOut();
        }
    }

    /**
     * Hiding and showing through a fragment transaction pauses and resumes the player the same way
     * visibility changes do.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mSearchPlayerWrapper != null) {
            if (hidden) {
                mSearchPlayerWrapper.onViewMoveOut();
            } else {
                mSearchPlayerWrapper.onViewMoveIn();
            }
        }
    }

    @Override
    public void uploadFirstData() {

    }

    /**
     * Public entry point for an outside caller to report exposure; it checks visibility, as
     * uploadFirstDataForAll does again.
     */
    public void toUpload() {
        if (getUserVisibleHint()) {
            uploadFirstDataForAll();
        }
    }

    @Override
    public void refreshClick() {
        loadExclusiveData();
    }

    /**
     * Drops pending tip messages and queued report runnables that would read the destroyed view's
     * layout manager. It also detaches the player wrapper registered in onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        getViewLifecycleOwner().getLifecycle().removeObserver(mSearchPlayerWrapper);
    }

    @Override
    public boolean isPageVisible() {
        return isVisible;
    }

    @Override
    public String getFocusId() {
        return focusId;
    }

    /**
     * Releases any playing video first, then requests the current page unless a load is already
     * running.
     */
    public void loadExclusiveData() {
        if (mSearchPlayerWrapper != null) {
            mSearchPlayerWrapper.releasePlayer();
        }
        if (!isLoading) {
            isLoading = true;
            mvpPresenter.getExclusiveAllData(focusId, mCurrentPage, getLoadUrl());
        }
    }

    private ExclusivePlayerWrapper mSearchPlayerWrapper;

    /**
     * Built here because the wrapper needs mRecyclerView, which init has set by now. It observes
     * the view lifecycle, so it is removed again in onDestroyView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSearchPlayerWrapper = new ExclusivePlayerWrapper(this, mRecyclerView);
        mSearchPlayerWrapper.setRepString("&page=zhuanshu");
        getViewLifecycleOwner().getLifecycle().addObserver(mSearchPlayerWrapper);
        Logcat.d("SearchPlayerWrapper", "on Fragment created: " + hashCode());
    }

    /**
     * Registration covers the whole fragment lifetime, not just the view's, so vote and like
     * events can update mDatas while the view is gone. It is undone in onDestroy.
     */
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

    /**
     * A tabType of "all" selects the topic-list endpoint; any other value, null included, selects
     * the user's own vote list. The equals call is made on the literal, so a null tabType does not
     * throw.
     */
    public String getLoadUrl() {
        return "all".equals(tabType) ? ("https://rec.videoapp.example/focus/queryVoteTopicList") : ("https://rec.videoapp.example/focus/queryMyVoteList");
    }
    public boolean loadSearchDataSuccess() {
        return isLoadSuccess;
    }

    @Override
    public void dzClick(String articleId) {
        mvpPresenter.dz(articleId);
    }

    /**
     * Adapter position of the most recent vote click, or -1 before any vote. voteDataSuccess uses
     * it to find the row to update.
     */
    int clickVoteP = -1;
    String clickArticleId = "";

    /**
     * Stores the position and article so the success callback can find the row. Task completion is
     * reported right after the request is sent, before the vote result is known.
     */
    @Override
    public void voteClick(String articleId, String rankId, int index) {
        clickVoteP = index;
        clickArticleId = articleId;
        mvpPresenter.vote(articleId, rankId);
        //上报投票标记为完成
        CompleteTaskStatistic.uploadTaskComplete(focusId, "vote", "1");
    }

    @Override
    public void dzSuccess() {

    }

    @Override
    public void dzError() {

    }

    /**
     * When the voted row has scrolled off screen, findViewByPosition returns null and nothing is
     * updated here.
     */
    @Override
    public void voteDataSuccess() {
        if (clickVoteP != -1) {
            View item = manager.findViewByPosition(clickVoteP);
            RecyclerView.ViewHolder holder = item == null ? null : mRecyclerView.findContainingViewHolder(item);
            if (holder instanceof ExclusiveVoteViewHolder) {
                ((ExclusiveVoteViewHolder) holder).voteDataSuccess(clickArticleId);
            }
        }
    }

    @Override
    public void voteDataError() {
        ToastUtil.showToast("投票失败，请稍后再试");
    }

    /**
     * Delivered on the main thread, so it can touch mDatas and the adapter directly. Tags other
     * than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        String mTag = messageEvent.getmTag();
        switch (mTag) {
            case "update_vote_item":
                VoteMsgEventEntity eventEntity = (VoteMsgEventEntity) messageEvent.getObj();
                if (eventEntity != null) {
                    choiceVote(eventEntity);
                }
                break;
            case "update_zan_num":
                ZanNumEventEntity zaneventEntity = (ZanNumEventEntity) messageEvent.getObj();
                if (zaneventEntity != null) {
                    updateZan(zaneventEntity);
                }
                break;
        }
    }

    //投票成功
    public void choiceVote(VoteMsgEventEntity datahs) {
        // Marks the first row whose articleId matches. hasVote becomes "1", the total count grows
        // by the number of chosen options, and each chosen index is selected and incremented.
        // Example: choices {0, 2} add 2 to count and 1 to items 0 and 2. Any exception in the scan
        // is caught and printed, which also skips the adapter refresh.
        if (datahs != null) {
            try {
                if (mDatas == null || mDatas.isEmpty())
                    return;
                for (int i = 0; i < mDatas.size(); i++) {
                    ExclusiveDetailsAllEntity.AllBean info = mDatas.get(i);
                    if (info.articleId.equals(datahs.articleid)) {
                        info.hasVote = "1";
                        info.count += datahs.hs.size();
                        List<ExclusiveVoteEntity.VoteItemData> voteItemDataList = info.itemList;
                        if (!CommonUtils.isListEmpty(voteItemDataList)) {
                            for (int choiceId : datahs.hs) {
                                voteItemDataList.get(choiceId).isSelect = "1";
                                voteItemDataList.get(choiceId).count++;
                            }
                        }
                        break;
                    }
                }

                if (myExclusiveAllAdapter != null) {
                    myExclusiveAllAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //点赞成功
    public void updateZan(ZanNumEventEntity datahs) {
        // Copies the new like count onto the first row with a matching articleId and marks it
        // liked. The whole adapter is then redrawn, since the row's position is not tracked.
        if (datahs != null) {
            try {
                if (mDatas == null || mDatas.isEmpty())
                    return;
                for (int i = 0; i < mDatas.size(); i++) {
                    ExclusiveDetailsAllEntity.AllBean info = mDatas.get(i);
                    if (info.articleId.equals(datahs.articleid)) {
                        info.likeCnt = datahs.likeNum;
                        info.hasZan = true;
                        break;
                    }
                }

                if (myExclusiveAllAdapter != null) {
                    myExclusiveAllAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
