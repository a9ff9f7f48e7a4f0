/*
 * Shows a paged, pull-to-refresh list of mixed exclusive content for one focusId: video, news,
 * topic, match, vote, picture and hot-topic rows. The presenter loads a page by page number and
 * calls back into getExclusiveAllDataSuccess. There, handleExclusiveData flattens the server
 * blocks into row beans in mAList, adding title rows and exposure report strings, and bindAdapter
 * merges them into mDatas, the list the adapter renders. uploadSearchData reads the visible
 * positions to post exposure reports and asks for the next page near the end. An
 * ExclusivePlayerWrapper follows the view lifecycle and visibility changes, and EventBus events
 * patch like counts, vote results and match cards in place.
 */
package com.ixsatro.mobile.video.exclusive.view;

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
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell;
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
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveDetailsAllPresenter;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusivePlayerWrapper;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveAllView;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveMatchViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVideoViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveVoteViewHolder;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * The fragment itself is the presenter's view, the error view's retry listener, the adapter's vote
 * and like listener and the player wrapper's callback, so all four call back into this one object
 * and share its fields.
 */
public class MyExclusiveAllFragment extends BaseMvpFragment<ExclusiveDetailsAllPresenter> implements IExclusiveAllView, IErrorViewListener, IExclusiveVoteEventListener, ExclusivePlayerWrapper.ISearchPlayerCallback {

    /**
     * Created in onActivityCreated and tied to the view lifecycle, so it can still be null when
     * visibility callbacks arrive; every use is null-checked.
     */
    private ExclusivePlayerWrapper mSearchPlayerWrapper;
    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeFresh;
    private LinearLayoutManager manager;
    private MyExclusiveDetailsAllAdapter myExclusiveAllAdapter;
    public CommonScroolListener listener;
    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;
    private String focusId;
    private String mTitle;                             //tab文本
    private String mChannel;                           //埋点需要的渠道
    /**
     * Zero means the first page or a refresh. It is incremented before a load-more request and
     * decremented when that request fails, so a retry asks for the same page again: if page 2
     * fails, it goes back to 1 and the next scroll requests 2 again.
     */
    private int mCurrentPage = 0;
    /**
     * The adapter is built over this very list, so adding to it and calling notifyDataSetChanged
     * updates the screen, while mAList only ever holds the rows parsed from the latest response.
     */
    private List<ExclusiveDetailsAllEntity.AllBean> mDatas = new ArrayList<>();
    private List<ExclusiveDetailsAllEntity.AllBean> mAList = new ArrayList<>();
    private List<MainContentNewEntity.Block> mList;
    /**
     * Stays true until the first exposure upload has run after a successful load; afterwards
     * onVisible takes over re-uploading.
     */
    private boolean isFirstUploadData = true;
    public String mStrategy = "";
    public String s23Str = "";
    /**
     * Guards against overlapping requests. It is set before every presenter load call (refresh,
     * load-more, retry) and cleared only in the success and error callbacks.
     */
    private boolean isLoading = false;
    /**
     * The pull-to-refresh request is posted this many milliseconds after onRefresh fires.
     */
    private int delayMillis = 500;
    private TYNoContentNode ty_tap;
    /**
     * handleExclusiveData sends this message code when parsing ends; the "updated" notice is shown
     * only for a first-page result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11111:
                    // mCurrentPage is read when the message is handled, not when it was sent.
                    if (mCurrentPage == 0) {
                        ty_tap.showNodeWithText("已更新专属内容");
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The wrapper is built from mRecyclerView, so initView must already have run for it to get
        // a real list.
        mSearchPlayerWrapper = new ExclusivePlayerWrapper(this, mRecyclerView);
        mSearchPlayerWrapper.setRepString("&page=zhuanshu");
        // Observing the view lifecycle lets the wrapper follow the view's lifecycle events; the
        // observer is removed again in onDestroyView.
        getViewLifecycleOwner().getLifecycle().addObserver(mSearchPlayerWrapper);

        Logcat.d("SearchPlayerWrapper", "on Fragment created: " + hashCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment instance, paired with the unregister in onDestroy, not
        // with the view's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no arguments all four values stay null; focusId goes into every request and every
     * generated row bean, and mChannel into every report string.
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
    public void setRefreshLayoutEnabled(boolean enable) {
        super.setRefreshLayoutEnabled(enable);
        if (mSwipeFresh != null) {
            mSwipeFresh.setEnabled(enable);
        }
    }

    @Override
    protected ExclusiveDetailsAllPresenter createPresenter() {
        return new ExclusiveDetailsAllPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_exclusive_all;
    }

    @Override
    protected void init() {
        // Order matters: initView must run before bindAdapter and bindLitener, which use
        // mRecyclerView and mSwipeFresh. initParam must run before bindAdapter, because
        // setChannelId reads mChannel and mTitle.
        super.init();
        initView();
        initParam();
        bindAdapter();
        bindLitener();
    }

    @Override
    protected void lazyLoad() {
        // No presenter call is made here; in this file, page-0 requests come from the onRefresh
        // callback and from loadExclusiveData.
        super.lazyLoad();
        if (mSwipeFresh != null) {
            mSwipeFresh.setDoubleRefresh(true);
            mSwipeFresh.setFirstRefreshing(true, true);
        }
    }

    private NestedScrollView nsv_error_page;

    @Override
    public void initView() {
        nsv_error_page = view.findViewById(R.id.nsv_error_page);
        ty_tap = view.findViewById(R.id.ty_tap);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeFresh = view.findViewById(R.id.swipe_fresh);
        mViewNetworkError = view.findViewById(R.id.view_network_error);
        mViewNoData = view.findViewById(R.id.view_no_data);

        mSwipeFresh.setHeaderViewBackgroundColor(0xFF888888);
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);

        //设置线性布局
        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // listener
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.addOnScrollListener(listener);

        // click listener
        mViewNetworkError.setOnClickListener(this);
    }

    /**
     * Set on the first successful response and never reset, so loadSearchDataSuccess reports
     * whether any load has ever succeeded.
     */
    boolean isLoadSuccess = false;

    private void bindLitener() {
        // Only onRefresh does work; the other callbacks just log.
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // The request runs after delayMillis. If a load is still running, the pull is
                // ignored, and the header is cleared later by that load's success or error
                // callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null && !isLoading) {
                            // A refresh always restarts from page 0, so bindAdapter will replace
                            // the list instead of appending.
                            mCurrentPage = 0;
                            isLoading = true;
                            mvpPresenter.getExclusiveAllData(focusId, mCurrentPage);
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

    private JSONArray uploadDataList;

    /**
     * The first call, from init, creates the adapter over mDatas. Later calls, from
     * getExclusiveAllDataSuccess, merge mAList: page 0 replaces everything, and later pages append
     * only when they produced rows. For example, a refresh yielding 8 rows leaves 8, and a
     * following page of 5 rows makes 13.
     */
    private void bindAdapter() {
        if (myExclusiveAllAdapter == null) {
            myExclusiveAllAdapter = new MyExclusiveDetailsAllAdapter(getActivity(), mDatas, null);
            myExclusiveAllAdapter.setChannelId(mChannel, mTitle);
            myExclusiveAllAdapter.setListener(this);
            mRecyclerView.setAdapter(myExclusiveAllAdapter);
        } else {
            // Page 0 clears mDatas even when mAList is empty, but the success path only calls this
            // after a non-empty response.
            if (mCurrentPage == 0) {
                mDatas.clear();
                mDatas.addAll(mAList);
                myExclusiveAllAdapter.notifyDataSetChanged();
            } else {
                if (mAList != null && mAList.size() > 0) {
                    mDatas.addAll(mAList);
                    myExclusiveAllAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void getExclusiveAllDataSuccess(List<ExclusiveDetailsAllEntity.AllBean> allEntity) {
        // Both flags change before any parsing, so a new request can start even while this page is
        // still being bound.
        isLoading = false;
        isLoadSuccess = true;

        mSwipeFresh.clearHeaderView();
        mSwipeFresh.clearFooterView();

        // Clearing first keeps mAList limited to this response; the footer check below counts only
        // these rows.
        mAList.clear();

        // An empty response skips parsing and binding, so on page 0 the old rows stay on screen
        // and no error view is shown.
        if (!allEntity.isEmpty()) {
            mSwipeFresh.setVisibility(View.VISIBLE);
            mViewNetworkError.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.GONE);
            nsv_error_page.setVisibility(View.GONE);

            handleExclusiveData(allEntity);
            bindAdapter();

            if (mRecyclerView != null) {
                // A one-shot layout listener waits until the new rows are laid out before
                // checkPlayer looks at them, and removes itself on the first call so it fires
                // once.
                mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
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

        // The first exposure upload also waits for layout, because uploadSearchData reads visible
        // positions from the layout manager. When the host is MainActivity, it also needs
        // isExclusiveShow; if that is false, the flag stays true and the next successful load
        // schedules the upload again.
        if (mRecyclerView != null && isFirstUploadData) {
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

        // 当作底部数据
        if (mAList != null && mAList.size() < 10
                && (mDatas.isEmpty() || !"no_more_data_view".equals(mDatas.get(mDatas.size() - 1).focusAllType))) {
            // Fewer than 10 flattened rows, title rows included, is taken as the last page: one
            // footer bean is appended and load-more is switched off. The last-element check stops
            // a second footer being added. An empty response has 0 rows, so it also adds the
            // footer; a page of 6 rows does the same.
            ExclusiveDetailsAllEntity.AllBean allBean = new ExclusiveDetailsAllEntity.AllBean();
            allBean.focusAllType = "no_more_data_view";
            allBean.list = new ArrayList<>();
            mDatas.add(allBean);
            myExclusiveAllAdapter.notifyDataSetChanged();
            mSwipeFresh.setIsEnableLoadMore(false);
        }
    }

    /**
     * Turns each server block into one or more adapter rows in mAList, and fills in focus ids and
     * the show and click report strings that handleScrool and the adapter use later. For a null or
     * empty input, it shows the refresh-failed notice on page 0 and returns without sending the
     * handler message.
     */
    public void handleExclusiveData(List<ExclusiveDetailsAllEntity.AllBean> allEntity) {
        if (allEntity == null || allEntity.isEmpty()) {
            if (mCurrentPage == 0) {
                ty_tap.showNodeWithText("刷新失败，请稍后重试");
            }

            return;
        }

        for (int i = 0; i < allEntity.size(); i++) {
            ExclusiveDetailsAllEntity.AllBean allBean = allEntity.get(i);
            // Blocks whose type matches no case are dropped.
            switch (allBean.focusAllType) {
                // Feed blocks get no title row; each item becomes its own row. Type v becomes a
                // lastVideo row, type a becomes a news row, and any other type is skipped.
                case "feed":
                {
                    if (allBean.list == null || allBean.list.isEmpty()) {
                        continue;
                    }

                    for (int j = 0; j < allBean.list.size(); j++) {
                        InnerTopItemEntity innerTopItemEntity = allBean.list.get(j);
                        if (innerTopItemEntity == null) {
                            continue;
                        }

                        String type = innerTopItemEntity.commonBaseInfo.type;
                        String id = innerTopItemEntity.commonBaseInfo.value;
                        // Lower-casing first means both "V" and "v" produce a video row.
                        if (type.toLowerCase().equals("v")) {
                            ExclusiveDetailsAllEntity.AllBean newEntity = new ExclusiveDetailsAllEntity.AllBean();
                            newEntity.rootFocusId = focusId;
                            newEntity.focusId = focusId;
                            newEntity.focusAllType = "lastVideo";
                            newEntity.innerTopItemEntity = innerTopItemEntity;

                            // The content id appears only in the show report of a feed video row,
                            // while a feed news row carries it in both reports.
                            newEntity.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_feed&cont=" + id;
                            newEntity.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_feed";
                            mAList.add(newEntity);
                        } else if (type.toLowerCase().equals("a")) {
                            ExclusiveDetailsAllEntity.AllBean newEntity = new ExclusiveDetailsAllEntity.AllBean();
                            newEntity.rootFocusId = focusId;
                            newEntity.focusId = focusId;
                            newEntity.focusAllType = "news";
                            newEntity.innerTopItemEntity = innerTopItemEntity;

                            newEntity.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_feed&rseat=1&cont=" + id;
                            newEntity.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_feed&rseat=1&cont=" + id;
                            mAList.add(newEntity);
                        }
                    }

                    break;
                }
                // An optional title row, then one row per non-null item. The item at the last
                // index is flagged isEnd: with 3 items you get a title plus 3 rows, and the third
                // is isEnd. If the last item is null, no row gets the flag.
                case "lastVideo": {
                    if (!TextUtils.isEmpty(allBean.focusAllName)) {
                        ExclusiveDetailsAllEntity.AllBean allTitleEntity = new ExclusiveDetailsAllEntity.AllBean();
                        allTitleEntity.focusAllType = "title";
                        allTitleEntity.focusAllName = allBean.focusAllName;
                        allTitleEntity.more_text = allBean.more_text;
                        allTitleEntity.more_uri = allBean.more_uri;
                        mAList.add(allTitleEntity);
                    }

                    if (allBean.list != null && !allBean.list.isEmpty()) {
                        for (int j = 0; j < allBean.list.size(); j++) {
                            ExclusiveDetailsAllEntity.AllBean newEntity = new ExclusiveDetailsAllEntity.AllBean();
                            InnerTopItemEntity innerTopItemEntity = allBean.list.get(j);
                            if (innerTopItemEntity == null) {
                                continue;
                            }
                            String id = innerTopItemEntity.commonBaseInfo.value;

                            if (j == allBean.list.size() - 1) {
                                newEntity.isEnd = true;
                            }

                            newEntity.rootFocusId = focusId;
                            newEntity.focusId = focusId;
                            newEntity.focusAllType = "lastVideo";
                            newEntity.innerTopItemEntity = allBean.list.get(j);

                            newEntity.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_lastVideo";
                            newEntity.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_lastVideo";
                            mAList.add(newEntity);
                        }
                    }

                    break;
                }
                // The server bean itself becomes the row, not a copy, so the fields set here
                // change the object in the response list.
                case "topic": {
                    if (!TextUtils.isEmpty(allBean.focusAllName)) {
                        ExclusiveDetailsAllEntity.AllBean allTitleEntity = new ExclusiveDetailsAllEntity.AllBean();
                        allTitleEntity.focusAllType = "title";
                        allTitleEntity.focusAllName = allBean.focusAllName;
                        allTitleEntity.more_text = allBean.more_text;
                        allTitleEntity.more_uri = allBean.more_uri;
                        mAList.add(allTitleEntity);
                    }

                    ExclusiveDetailsAllEntity.AllBean newBean = allBean;
                    newBean.rootFocusId = focusId;
                    newBean.blockStr = "all_topic";

                    newBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr + "&rseat=1&cont=" + allBean.articleId;
                    newBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr;

                    mAList.add(newBean);
                    break;
                }
                // The whole block stays a single row that holds its list, with the channel stored
                // in blockStr.
                case "match": {
                    // As in the feed and hotTopic branches, a null or empty list is skipped.
                    if (allBean.list == null || allBean.list.isEmpty()) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(allBean.focusAllName)) {
                        ExclusiveDetailsAllEntity.AllBean allTitleEntity = new ExclusiveDetailsAllEntity.AllBean();
                        allTitleEntity.focusAllType = "title";
                        allTitleEntity.focusAllName = allBean.focusAllName;
                        allTitleEntity.more_text = allBean.more_text;
                        allTitleEntity.more_uri = allBean.more_uri;
                        mAList.add(allTitleEntity);
                    }

                    //有赛事直接放到item中
                    ExclusiveDetailsAllEntity.AllBean newBean = allBean;
                    newBean.blockStr = mChannel;
                    newBean.focusId = focusId;
                    newBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_match";
                    newBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_match";

                    mAList.add(newBean);
                    break;
                }
                // A block with 2 or fewer items is dropped entirely, title included; 3 or more
                // items give a title row plus one row for the block.
                case "videos": {
                    if (allBean.list == null || allBean.list.isEmpty() || allBean.list.size() <= 2) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(allBean.focusAllName)) {
                        ExclusiveDetailsAllEntity.AllBean allTitleEntity = new ExclusiveDetailsAllEntity.AllBean();
                        allTitleEntity.focusAllType = "title";
                        allTitleEntity.focusAllName = allBean.focusAllName;
                        allTitleEntity.more_text = allBean.more_text;
                        allTitleEntity.more_uri = allBean.more_uri;
                        mAList.add(allTitleEntity);
                    }

                    ExclusiveDetailsAllEntity.AllBean newBean = allBean;
                    newBean.blockStr = mChannel;
                    newBean.focusId = focusId;

                    newBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_videos";
                    newBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_videos";

                    mAList.add(newBean);
                    break;
                }
                // Needs at least 2 items and adds no title row. The show report lists every item:
                // for 3 items with ids x, y and z, rseat becomes "1,2,3" and cont becomes "x,y,z".
                case "hotTopic": {
                    if (allBean.list == null || allBean.list.size() <= 1) {
                        continue;
                    }
                    String rseat = "";
                    String cont = "";
                    for (int j = 0; j < allBean.list.size(); j++) {
                        // The last item gets no trailing comma, so both lists come out
                        // comma-separated with no trailing comma.
                        if (j == allBean.list.size() - 1) {
                            rseat += (j + 1);
                            cont += allBean.list.get(j).articleId;
                        } else {
                            rseat += (j + 1) + ",";
                            cont += allBean.list.get(j).articleId + ",";
                        }

                    }
                    ExclusiveDetailsAllEntity.AllBean newBean = allBean;
                    newBean.rootFocusId = focusId;
                    newBean.blockStr = "all_hotTopic";

                    newBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr + "&rseat=" + rseat + "&cont=" + cont;
                    newBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr;

                    mAList.add(newBean);

                    break;
                }
                // Same shape as lastVideo, but both reports carry rseat=1 and the item id.
                case "news": {
                    if (!TextUtils.isEmpty(allBean.focusAllName)) {
                        ExclusiveDetailsAllEntity.AllBean allTitleEntity = new ExclusiveDetailsAllEntity.AllBean();
                        allTitleEntity.focusAllType = "title";
                        allTitleEntity.focusAllName = allBean.focusAllName;
                        allTitleEntity.more_text = allBean.more_text;
                        allTitleEntity.more_uri = allBean.more_uri;
                        mAList.add(allTitleEntity);
                    }

                    if (allBean.list != null && !allBean.list.isEmpty()) {
                        for (int j = 0; j < allBean.list.size(); j++) {
                            ExclusiveDetailsAllEntity.AllBean newEntity = new ExclusiveDetailsAllEntity.AllBean();
                            InnerTopItemEntity innerTopItemEntity = allBean.list.get(j);
                            if (innerTopItemEntity == null) {
                                continue;
                            }
                            String id = innerTopItemEntity.commonBaseInfo.value;

                            if (j == allBean.list.size() - 1) {
                                newEntity.isEnd = true;
                            }

                            newEntity.rootFocusId = focusId;
                            newEntity.focusId = focusId;
                            newEntity.focusAllType = "news";
                            newEntity.innerTopItemEntity = allBean.list.get(j);

                            newEntity.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=all_news&rseat=1&cont=" + id;
                            newEntity.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=all_news&rseat=1&cont=" + id;
                            mAList.add(newEntity);
                        }
                    }

                    break;
                }
                // Picture blocks are added as one row with no title and no emptiness check.
                case "pic": {
                    ExclusiveDetailsAllEntity.AllBean newBean = allBean;
                    newBean.rootFocusId = focusId;
                    newBean.blockStr = "all_pic";

                    newBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr + "&rseat=1&cont=" + allBean.articleId;
                    newBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr;

                    mAList.add(newBean);
                    break;
                }
                // Adds an optional title row, then the vote bean itself as one row; its articleId
                // is what choiceVote and voteClick match against later.
                case "vote": {
                    if (!TextUtils.isEmpty(allBean.focusAllName)) {
                        ExclusiveDetailsAllEntity.AllBean allTitleEntity = new ExclusiveDetailsAllEntity.AllBean();
                        allTitleEntity.focusAllType = "title";
                        allTitleEntity.focusAllName = allBean.focusAllName;
                        allTitleEntity.more_text = allBean.more_text;
                        allTitleEntity.more_uri = allBean.more_uri;
                        mAList.add(allTitleEntity);
                    }

                    ExclusiveDetailsAllEntity.AllBean newBean = allBean;
                    newBean.blockStr = "all_vote";
                    newBean.rootFocusId = focusId;

                    newBean.showReportBlock = "&act=2011&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr + "&rseat=1&cont=" + allBean.articleId;
                    newBean.clickReportBlock = "&act=3030&page=zhuanshu&chid=" + mChannel + "&block=" + newBean.blockStr;

                    mAList.add(newBean);
                    break;
                }
            }
        }

        // Sent once per non-empty parse, whatever rows came out of it.
        mHandler.sendEmptyMessage(11111);
    }

    @Override
    public void getExclusiveAllDataError() {    //获取专属页面失败
        isLoading = false;
        if (mCurrentPage == 0) {
            mViewNetworkError.setErrorMsg("哎呀，内容加载失败了~");
            mViewNetworkError.setVisibility(View.VISIBLE);
            nsv_error_page.setVisibility(View.VISIBLE);
            mViewNoData.setVisibility(View.GONE);
            mSwipeFresh.setVisibility(View.GONE);
        } else {
            mCurrentPage--;
            ToastUtil.showToast("加载数据失败");
        }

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
     * Runs the exposure upload only while the fragment is marked visible to the user.
     */
    public void uploadFirstDataForAll() {
        if (getUserVisibleHint()) {
            uploadSearchData(listener);
        }
    }

    @Override
    public void uploadFirstData() {
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Reads layout positions, mDatas and view holders on the calling thread. Only the post
        // itself runs off the main thread.
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();

        // A new array is built on every call. The final local copy given to the background task
        // keeps the queued post from seeing the next call's array.
        uploadDataList = new JSONArray();

        // Visible positions can run past mDatas, for example while rows are being replaced.
        // Positions outside the list, including -1 when nothing is laid out, are skipped.
        while (firstPosition <= lastPosition) {
            if (firstPosition >= 0 && firstPosition < mDatas.size()) {
                ExclusiveDetailsAllEntity.AllBean data = mDatas.get(firstPosition);
                if (data != null) {
                    handleScrool(data, firstPosition);
                }
            }
            firstPosition++;
        }

        // Prefetch starts once the last visible position reaches the second-to-last row. With 12
        // rows, that is when lastPosition is 10 or more. Lists of 2 rows or fewer never trigger
        // it, and isLoading stops repeats while a load is running.
        if (mDatas.size() > 2 && lastPosition >= mDatas.size() - 2 && !isLoading) {
            isLoading = true;
            mCurrentPage++;
            mvpPresenter.getExclusiveAllData(focusId, mCurrentPage);
        }

        // When no visible row has a report string, nothing is posted; the page request above still
        // runs.
        if (uploadDataList.length() == 0) {
            return;
        }
        Logcat.d("===========", "我的专属全部数据上报=" + uploadDataList);
        final JSONArray postList = uploadDataList;
        Dispatcher.runOnSingleThread(() -> {
            RSDataPost.shared().addEventMulti(postList);
        });
    }

    /**
     * Builds one exposure entry for a visible row. Rows with an empty showReportBlock, such as
     * title rows and the footer, add nothing. Match and video holders append their own
     * getShowRepStr text; every other holder sends the bean's string as it is.
     */
    private void handleScrool(ExclusiveDetailsAllEntity.AllBean data, int position) {
        View child = manager.findViewByPosition(position);
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);

        if (StringUtils.isEmpty(data.showReportBlock)) {
            return;
        }

        if (holder instanceof ExclusiveMatchViewHolder) {
            String content = ((ExclusiveMatchViewHolder) holder).getShowRepStr();
            String report = data.showReportBlock + content;
            uploadDataList.put(report);
        } else if (holder instanceof ExclusiveVideoViewHolder) {
            String content = ((ExclusiveVideoViewHolder) holder).getShowRepStr();
            String report = data.showReportBlock + content;
            uploadDataList.put(report);

        } else {
            uploadDataList.put(data.showReportBlock);
        }
    }

    /**
     * 曝光，监听滚动信息
     */
    @Override
    protected void onVisible() {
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

    /**
     * Public entry point for another caller to trigger the upload; it uses the same
     * visible-to-user gate as uploadFirstDataForAll.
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
     * Releases the player before reloading. The page number is not reset, so this repeats the
     * current page; it is skipped if a load is already running.
     */
    public void loadExclusiveData() {
        if (mSearchPlayerWrapper != null) {
            mSearchPlayerWrapper.releasePlayer();
        }

        if (!isLoading) {
            isLoading = true;
            mvpPresenter.getExclusiveAllData(focusId, mCurrentPage);
        }
    }

    public boolean loadSearchDataSuccess() {
        return isLoadSuccess;
    }

    /**
     * The adapter position of the last vote click, kept until the vote response arrives; -1 means
     * no pending vote.
     */
    int clickVoteP = -1;
    String clickArticleId = "";

    /**
     * Stores the position and article before calling the presenter, because voteDataSuccess gets
     * no arguments and needs them to find the row.
     */
    @Override
    public void voteClick(String articleId, String voteItemid, int postion) {
        clickVoteP = postion;
        clickArticleId = articleId;
        mvpPresenter.vote(articleId, voteItemid);
        // Task completion is reported at click time, before the vote result is known.
        CompleteTaskStatistic.uploadTaskComplete(focusId, "vote", "1");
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
    public void voteDataError() {
        ToastUtil.showToast("投票失败，请稍后再试");
    }

    /**
     * Updates only the holder still showing at the clicked position. If that row has scrolled off,
     * findViewByPosition returns null and no holder is updated.
     */
    @Override
    public void voteDataSuccess() {
        if (clickVoteP != -1) {
            View child = manager.findViewByPosition(clickVoteP);
            RecyclerView.ViewHolder holder = child == null ? null : mRecyclerView.findContainingViewHolder(child);
            if (holder instanceof ExclusiveVoteViewHolder) {
                ((ExclusiveVoteViewHolder) holder).voteDataSuccess(clickArticleId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "im_bus_matches_info_changed_8009":
                if (!(messageEvent.getObj() instanceof HashMap)) {
                    return;
                }
                Logcat.d("IMBusManager", "MyExclusiveAllFragment : receiveBus");
                HashMap matchesMap = (HashMap) messageEvent.getObj();
                if (CommonUtils.isMapEmpty(matchesMap)) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    ExclusiveMatchViewHolder exclusiveMatchViewHolder = findMatchViewHolder();
                    if (exclusiveMatchViewHolder != null
                            && exclusiveMatchViewHolder.scrollRoot != null) {
                        for (int i = 0; i < exclusiveMatchViewHolder.scrollRoot.getChildCount(); i++) {
                            if (exclusiveMatchViewHolder.scrollRoot.getChildAt(i) instanceof TYCommonHotMatchCardItem) {
                                TYCommonHotMatchCardItem child = (TYCommonHotMatchCardItem) exclusiveMatchViewHolder.scrollRoot.getChildAt(i);

                                if (child.mModel != null && matchesMap.containsKey(child.mModel.matchId)) {
                                    child.refreshHotMatchCardInfo();
                                }

                            }
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            // 更新点赞数量
            case "update_zan_num":
                ZanNumEventEntity zanNumEventEntity = (ZanNumEventEntity) event.getObj();
                if (zanNumEventEntity != null) {
                    updateZan(zanNumEventEntity);
                }
                break;
            // 更新投票数据
            case "update_vote_item":
                VoteMsgEventEntity voteMsgEntity = (VoteMsgEventEntity) event.getObj();
                if (voteMsgEntity != null) {
                    choiceVote(voteMsgEntity);
                }
                break;
            // 更新赛程
            case "update_exclusive_match_for_yuyue":
                // A booking change redraws every row, because match rows read their state from
                // their beans when they are bound.
                if (myExclusiveAllAdapter != null) {
                    myExclusiveAllAdapter.notifyDataSetChanged();
                }

                break;
            case "update_exclusive_video_play_status":
                // The video play-status event only moves the player out; nothing in this handler
                // moves it back in.
                if (mSearchPlayerWrapper != null) {
                    mSearchPlayerWrapper.onViewMoveOut();
                }

                break;
        }
    }

    /**
     * Scans the visible range in order and returns the first match holder. With nothing laid out,
     * both positions are -1, findViewByPosition finds no view and the result is null.
     */
    private ExclusiveMatchViewHolder findMatchViewHolder() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View viewByPosition = layoutManager.findViewByPosition(i);
            if (viewByPosition != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(viewByPosition);
                if (holder instanceof ExclusiveMatchViewHolder) {
                    return (ExclusiveMatchViewHolder) holder;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first adapter row typed match whose innerTopItemEntity carries matchBaseInfo, or
     * null when the adapter list is empty or has no such row.
     */
    private ExclusiveDetailsAllEntity.AllBean findRawMatchData() {
        List<ExclusiveDetailsAllEntity.AllBean> data = myExclusiveAllAdapter.getData();
        if (CommonUtils.isListEmpty(data)) {
            return null;
        }

        for (ExclusiveDetailsAllEntity.AllBean allBean : data) {
            if (TextUtils.equals(allBean.focusAllType, "match")) {
                if (allBean.innerTopItemEntity != null && allBean.innerTopItemEntity.matchBaseInfo != null) {
                    return allBean;
                }
            }
        }

        return null;
    }

    private TYNewHomeHotMatchScrollCell findTyNewHomeHotMatchScrollCell() {
        return null;
    }

    /**
     * 投票数据更新
     */
    public void choiceVote(VoteMsgEventEntity entity) {
        try {
            if (entity == null || mDatas == null || mDatas.isEmpty()) {
                return;
            }

            for (int i = 0; i < mDatas.size(); i++) {
                ExclusiveDetailsAllEntity.AllBean newsBean = mDatas.get(i);
                if (newsBean.articleId.equals(entity.articleid)) {
                    newsBean.hasVote = "1";
                    newsBean.count = newsBean.count + entity.hs.size();

                    List<ExclusiveVoteEntity.VoteItemData> itemData = newsBean.itemList;

                    if (!CommonUtils.isListEmpty(itemData)) {
                        for (Integer integer : entity.hs) {
                            int index = integer;
                            itemData.get(index).isSelect = "1";
                            itemData.get(index).count++;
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

    /**
     * Copies the like count from the event onto the first row with the same articleId, rather than
     * incrementing it, and marks the row as liked before redrawing; exceptions are caught and
     * logged.
     */
    public void updateZan(ZanNumEventEntity entity) {
        try {
            if (entity == null || mDatas == null || mDatas.isEmpty()) {
                return;
            }

            for (int i = 0; i < mDatas.size(); i++) {
                ExclusiveDetailsAllEntity.AllBean newsBean = mDatas.get(i);
                if (newsBean.articleId.equals(entity.articleid)) {
                    newsBean.likeCnt = entity.likeNum;
                    newsBean.hasZan = true;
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
