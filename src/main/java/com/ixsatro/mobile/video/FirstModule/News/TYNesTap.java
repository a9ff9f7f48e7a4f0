/*
 * Drives a news feed page shown inside a pager: it inflates a layout with a collapsing app bar, a
 * banner area, a tag filter row and a refreshable list, and hands all fetching to a TYNewsLogic
 * instance that reports back through the TYNewsInterfaces callbacks. Results flow from the logic
 * into the list, banner and tag views, and scroll events then pick one visible video cell for
 * inline autoplay. A single player is shared through mPlayer and playingItem: createPlayer always
 * releases the previous one first, and releasePlayer saves the resume progress and restores the
 * cell's cover. Pager visibility starts and cancels the logic's scheduled task and pauses the
 * banner. Leaving the page uploads the reading range, and the user id stored then is compared on
 * return to decide whether to force a refresh.
 */
package com.ixsatro.mobile.video.FirstModule.News;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewBannerCell;
import com.ixsatro.mobile.video.FirstModule.News.component.TYVideoCell;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.FirstModule.News.model.TyFlowModel;
import com.ixsatro.mobile.video.FirstModule.RSUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListItem;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsListItem;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHeaderListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.flowlayout.FlowLayout;
import com.ixsatro.mobile.video.view.flowlayout.TagAdapter;
import com.ixsatro.mobile.video.view.flowlayout.TagNewFlowLayout;
import com.ixsatro.mobile.video.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One object receives the callbacks of the list, the loading view, the player, the end view, the
 * tag adapter and the logic, so all of them share the fields below.
 */
public class TYNesTap extends RSBaseVPItem implements RefTableView.RefScrollStateListener, RefTableView.RefereshEventListener, HFJJLoadingStateView.OnRetryClickListener, TYNewsInterfaces, IHeaderListener, TYFeedPlayer.OnFeedPlayerEventListener, HFJJPlayerEndView.OnEndViewEventListener, RefTableBaseItem.OnTableItemClickListener, RsOnclickListener, RSAdCallBack {
    private AppBarLayout appBarLayout;
    private FrameLayout banner_news_root;
    /**
     * Set after a share from the end view; it keeps the end view attached and is consumed once by
     * checkSharePosition.
     */
    private boolean isClickShare;
    /**
     * True only between onViewMoveIn and onViewMoveOut; the app bar listener pauses or resumes the
     * banner only while this is set.
     */
    private boolean isShow;
    private LinearLayout ll_hot_filter;
    private LinearLayout ll_news_classify;
    private LinearLayout ll_news_empty;
    private LinearLayout ll_show_news_update;
    /**
     * Set with mToPosition when smoothMoveToPosition had to scroll to a row below the visible
     * range; onScrollEnd then repeats the move so that row is aligned to the top.
     */
    private boolean mShouldScroll;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private int mToPosition;
    /**
     * The banner cell currently inside banner_news_root; updateBannerData replaces it, and
     * visibility changes pause or resume it.
     */
    private TYNewBannerCell mTyRectNewCell;
    private FrameLayout rootView;
    private TagNewFlowLayout tag_news_classes;
    private String TAG = "TYNesTap";
    //列表数据
    private TYNewsLogic logic = null;
    private RefTableView myTable = null;
    //加载失败的异常界面
    private HFJJLoadingStateView stateView = null;
    //播放器对象
    private TYFeedPlayer mPlayer = null;
    //记录当前播放的item
    private RefTableBaseItem playingItem = null;
    //播放器静音状态，true为 静音状态，false为非静音状态;
    private boolean curMute = true;
    /**
     * List index where the end view was last attached, so autoplay can skip that row right after a
     * share.
     */
    private int mSharePosition = -1;
    //视屏播放完成视图
    private HFJJPlayerEndView endView = null;
    /**
     * Index of the row whose playback last finished; checkRemoveEndView removes the end view only
     * when a new playback starts at this same index.
     */
    private int lastAutoPlayInd = -1;
    /**
     * True from a refresh request until onDataLoadDone gets non-cached data; while set,
     * onScrollEnd neither records positions nor touches the player.
     */
    private boolean isRefreshing = false;
    private int mUnReadPos = -1;
    private String mSrcEndId = "";
    private String mStartId = "";
    /**
     * Position reported by the logic; checkEndId records rows beyond it, and removeJumpView
     * scrolls relative to it.
     */
    private int mEndPos = -1;
    /**
     * mEndId and mPublicStame come from checkEndId and mFirstStartId from setFirstStartId;
     * together they form the range uploaded in onViewMoveOut.
     */
    private String mEndId = "";
    private String mPublicStame = "";
    private String mFirstStartId = "";
    /**
     * Set by reqNewsTag so the next onGetDataDone collapses the app bar and scrolls past the top
     * rows, then cleared there or in onGetDataNoNet.
     */
    private boolean isSwitchTab = false;
    /**
     * Set when the user taps a tag; only then may smoothMoveToPosition scroll to a row below the
     * visible range.
     */
    private boolean isTouchSelectItem = false;

    /**
     * User id captured at construction and at each move-out; onViewMoveIn compares it with the
     * current id to detect a login change.
     */
    private String oldUserId;

    public TYNesTap(Context context) {
        super(context);
        init(context);
        // Read after init so the first onViewMoveIn compares against the user id that was current
        // when the view was built.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    public void init(Context context) {
        // The inflated root is added as the first child; stateView is added later and so is drawn
        // on top of it.
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_news_tap, null);
        addView(rootView);
        ll_news_classify = findViewById(R.id.ll_news_classify);
        ll_news_classify.setVisibility(View.GONE);
        tag_news_classes = findViewById(R.id.tag_news_classes);
        appBarLayout = findViewById(R.id.app_bar);
        ll_show_news_update = findViewById(R.id.ll_show_news_update);
        ll_hot_filter = findViewById(R.id.ll_hot_filter);
        ll_hot_filter.setVisibility(View.GONE);
        mSwipeToLoadLayout = findViewById(R.id.swipe_load_layout);
        // Paging is handled by the list's own footer and enableLoadMore below, so the swipe layout
        // only does pull-to-refresh.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(1000);
        logic = new TYNewsLogic(context);
        // The logic calls back into this object for data, banner, tag and position results.
        logic.mDelegate = this;
        myTable = findViewById(R.id.rv_news_list);
        //数据本地缓存
        myTable.setCacheLastData(true);
        // Each numeric list type is mapped to a cell class given as a plain string, so these names
        // are not checked at compile time; type 90006 is also searched for in removeJumpView.
        myTable.registedItemClass(90003, "com.ixsatro.mobile.video.FirstModule.News.component.TYVideoCell");
        //大图
        myTable.registedItemClass(90007, "com.ixsatro.mobile.video.FirstModule.News.component.TYBigImgCell");
        myTable.registedItemClass(90004, "com.ixsatro.mobile.video.FirstModule.News.component.TYImageCell");
        //三图
        myTable.registedItemClass(90005, "com.ixsatro.mobile.video.FirstModule.News.component.TYThreeCell");
        //未读
        myTable.registedItemClass(90006, "com.ixsatro.mobile.video.FirstModule.News.component.TYJumpUnreadCell");
        myTable.mAdapter.minCount = 7;
        myTable.scrollStateListener = this;
        //load more footer
        HFJJListFooter footer = new HFJJListFooter(context);
        footer.isMainPage = false;
        // The footer shows the loading and end states that onLoadMore sets.
        myTable.addFooterView(footer, true);
        //refresh header
        myTable.enableReferesh = false;
        //加载更多
        myTable.enableLoadMore = true;
        myTable.addOnTableItemClickListener(this);
        //加载
        stateView = new HFJJLoadingStateView(context);
        // The loading view fills the parent and stays visible until onGetDataDone dismisses it or
        // an error state replaces it.
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();
        banner_news_root = findViewById(R.id.banner_news_root);
        banner_news_root.setVisibility(View.GONE);
        setListener();
        //视频播放完成控制层
        endView = new HFJJPlayerEndView(context, 666, 376);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;
        // The logic also reports banner ads here, handled by onAdDones.
        logic.mRSAdCallBack = this;
        ll_news_empty = findViewById(R.id.ll_news_empty);
    }


    private void setListener() {
        // Pulling down runs refreshData, which releases the player and restarts the logic's
        // schedule.
        mSwipeToLoadLayout.setOnRefreshListener(() -> refreshData());
        myTable.addRefereshEventListener(this);
        AppBarLayout.OnOffsetChangedListener appbarlistener = new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is negative while the app bar collapses, so the absolute value
                // measures how far it is collapsed.
                verticalOffset = Math.abs(verticalOffset);
                int maxOffset = appBarLayout.getTotalScrollRange();
                // Pull-to-refresh is allowed only with the app bar fully expanded, so a downward
                // drag first expands the bar instead of starting a refresh.
                if (verticalOffset == 0) {
                    mSwipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    mSwipeToLoadLayout.setRefreshEnabled(false);
                }
                if (isShow) {
                    // The banner pauses once the bar is fully collapsed; for example, with a
                    // scroll range of 376 px an offset of -376 becomes 376 and pauses it, and any
                    // smaller offset resumes it.
                    if (verticalOffset == maxOffset) {
                        setBannerState(true);
                    } else {
                        setBannerState(false);
                    }
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(appbarlistener);

        ll_show_news_update.setOnClickListener(v -> {
            try {
                // 新战报移动数据 点击顶部 更新提示
                RSDataPost.shared().addEvent("&act=3030&page=war_report&block=function_button&rseat=newinformation");
            } catch (Exception e) {
            }
            // Taps on the update hint are ignored while the list is still scrolling.
            if (myTable.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            ll_show_news_update.setVisibility(View.GONE);
            // Cancelling before scheduling restarts the logic's timer instead of adding a second
            // one.
            logic.cancelSchdule();
            logic.scheduleTask();
            appBarLayout.setExpanded(true);
            myTable.layoutManager.scrollToPositionWithOffset(0, 0);
            // The refresh spinner starts 800 ms later, after the jump to the top and the app bar
            // expansion have begun.
            myTable.postDelayed(() -> mSwipeToLoadLayout.setRefreshing(true), 800);
        });
    }


    private void refreshData() {
        // The player goes first because the refreshed rows may rebind the cell that holds it.
        releasePlayer();
        // Blocks player checks in onScrollEnd until onDataLoadDone clears the flag.
        isRefreshing = true;
        logic.onRTReferesh();
        ll_show_news_update.setVisibility(View.GONE);
        logic.cancelSchdule();
        logic.scheduleTask();
    }

    @Override
    public void onSetConfig(Object config) {
        try {
            // Only JSONObject configs reach the logic; any other type is ignored and exceptions
            // are swallowed.
            if (config != null && config instanceof JSONObject) {
                JSONObject conf = (JSONObject) config;
                logic.setChannelInfo(conf);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onViewMoveIn() {
        Logcat.d(TAG, "onViewMoveIn");
        isShow = true;
        // True when the user id changed since the last move-out, except when both ids are empty.
        boolean isInvalidate = checkUUidInvalidate(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // The hosting activity must be a MainActivity, otherwise the cast throws; nothing happens
        // here unless its home page is showing.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            if (isInvalidate) {
                // With top rows present and more rows than that, the target is the first row after
                // them plus one: 3 top rows in a 20-row list give position 4; otherwise it scrolls
                // to 0.
                if (logic.mTopMapList != null && logic.mTopMapList.size() > 0 && logic.mTopMapList.size() < myTable.mAdapter.dataList.size()) {
                    smoothMoveToPosition(myTable, logic.mTopMapList.size() + 1);
                } else {
                    smoothMoveToPosition(myTable, 0);
                }
                appBarLayout.setExpanded(true);
                // A changed user forces a refresh; doubleRefresh skips it if the list is still
                // scrolling.
                doubleRefresh();
                Logcat.d(TAG, "isInvalidate");
            } else {
                // Only when startLogic returns false is the banner resumed and a visible video
                // checked for autoplay.
                if (!logic.startLogic()) {
                    setBannerState(false);
                    checkPlayer();
                }
                Logcat.d(TAG, "startLogic");
            }
        }
        // The schedule is restarted on every move-in, whether or not the home page is showing.
        logic.cancelSchdule();
        logic.scheduleTask();
        if (mTyRectNewCell != null) {
            mTyRectNewCell.resumeBanner();
        }
    }

    @Override
    public void onViewMoveOut() {
        isShow = false;
        // The range is uploaded only when all three values are set and the first start id differs
        // from the end id.
        if (!TextUtils.isEmpty(mFirstStartId) && !TextUtils.isEmpty(mEndId) && !TextUtils.isEmpty(mPublicStame)) {
            if (!TextUtils.equals(mFirstStartId, mEndId))
                logic.uploadEndId(mFirstStartId, mEndId, mPublicStame);

        }
        Logcat.d(TAG, "onViewMoveOut");

        // Pausing here keeps the banner still while the page is out of view; onViewMoveIn resumes
        // it.
        setBannerState(true);

        releasePlayer();
        removeEndView();

        // Storing the id now lets the next onViewMoveIn tell whether the user logged in or out
        // while the page was away.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

        logic.cancelSchdule();

        if (mTyRectNewCell != null) {
            mTyRectNewCell.pauseBanner();
        }
    }


    @Override
    public void onLoadMore() {
        // Without a network connection the footer shows its end state and no request is made.
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            myTable.mAdapter.getFooterView().setEndState();
        } else {
            myTable.mAdapter.getFooterView().setLoadingState();
            logic.onRTLoadMore();
        }
    }


    @Override
    public void onRetryClicked() {
        // The loading view replaces the error view before refreshData asks the logic for data
        // again.
        stateView.showLoadingState();
        refreshData();
    }

    @Override
    public void onReferesh() {

    }

    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> list, boolean isRef) {
        stateView.dismiss();
        // An empty refresh result shows the empty or error UI; an empty load-more result leaves
        // the current UI as it is.
        if (list != null && list.size() > 0) {
            ll_news_empty.setVisibility(View.GONE);
            myTable.setVisibility(View.VISIBLE);
        } else {
            if (isRef) {
                setEmptyUI();
            }
        }
        // Whether the list replaces or appends its rows follows isRef.
        myTable.setData(list, isRef);
        //刷新结束时候，需要清空数据
        logic.dataList.clear();
        mSwipeToLoadLayout.closeRefreshing(false);
        // After a tag switch the app bar collapses so the filtered rows start directly under the
        // tag row.
        if (isSwitchTab) {
            appBarLayout.setExpanded(false);
            // Same target rule as in onViewMoveIn: the first row after the top rows plus one.
            if (logic.mTopMapList != null && logic.mTopMapList.size() > 0
                    && logic.mTopMapList.size() < myTable.mAdapter.dataList.size()) {
                smoothMoveToPosition(myTable, logic.mTopMapList.size() + 1);
            } else {
                smoothMoveToPosition(myTable, logic.mTopMapList.size());
            }
        }
        isSwitchTab = false;
    }

    /**
     * Shows the in-list empty message while tags exist, so the user can still pick another tag;
     * with no tags the full error state is shown instead.
     */
    private void setEmptyUI() {
        if (tag_news_classes != null) {
            TagAdapter adapter = tag_news_classes.getAdapter();
            if (adapter != null && adapter.mTagDatas != null && adapter.mTagDatas.size() > 0) {
                ll_news_empty.setVisibility(View.VISIBLE);
                myTable.setVisibility(View.GONE);
                return;
            }
        }
        stateView.showErrorState();
    }


    /**
     * 平滑移动到指定条目的位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 平滑移动到指定条目的显示位置
        mRecyclerView.postDelayed(new Runnable() {

            // The 50 ms post lets the list lay out new data before child positions are read.
            @Override
            public void run() {
                // 第一个可见位置
                int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
                // 最后一个可见位置
                int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
                // 判断当前位置是否在第一个之前
                if (position < firstItem) {
                    // 第一种可能:跳转位置在第一个可见位置之前
                    mRecyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItem) {
                    // 第二种可能:跳转位置在第一个可见位置之后
                    // 在可见区域内，使用smoothScrollBy来滑动到指定位置
                    // smoothScrollBy 只能在可见区域做滚动，无法滚动不可见区域。
                    // 所以当 position 不在可见区域时，需在else里处理。
                    int movePosition = position - firstItem;
                    // Guards against a child index outside the current children, since getChildAt
                    // would return null.
                    if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                        // Scrolling by the child's top brings it to the top edge: if rows 5 to 9
                        // are visible and the target is 7, child 2 is used.
                        int top = mRecyclerView.getChildAt(movePosition).getTop();
                        //再滑动
                        mRecyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // Rows below the visible range are scrolled to only after a tag tap;
                    // smoothScrollToPosition just brings them into view, so mShouldScroll makes
                    // onScrollEnd run this again to align the row.
                    if (!isTouchSelectItem) return;
                    mRecyclerView.smoothScrollToPosition(position);
                    mToPosition = position;
                    mShouldScroll = true;
                    isTouchSelectItem = false;
                }
                // Every branch that does not return early ends by rechecking autoplay for the new
                // visible rows.
                checkPlayer();
            }
        }, 50);
    }

    /**
     * Sums the laid-out heights of the leading top news rows, stopping at the first non-top news
     * model; rows with other models are skipped and rows without a view add 0.
     */
    public int caculateVerticalY() {
        int headerHeight = 0;
        if (myTable.mAdapter != null) {
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                Object o = myTable.mAdapter.dataList.get(i).get("model");
                if (o != null && o instanceof TYNewsModel) {
                    if (!((TYNewsModel) o).mIsTop) {
                        break;
                    }
                    View v = myTable.layoutManager.findViewByPosition(i);
                    if (v != null) {
                        headerHeight += v.getHeight();
                    }
                }
            }
        }
        return headerHeight;
    }


    @Override
    public void onGetDataNoNet(boolean isRef) {
        // With nothing loaded the full-screen network error is shown; with data present the rows
        // stay and only a toast appears.
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showNetErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
        ll_news_empty.setVisibility(View.GONE);
        isSwitchTab = false;
    }


    /**
     * banner
     *
     * @param data
     */
    public void updateBannerData(ArrayList data) {
        if (mTyRectNewCell != null) {
            mTyRectNewCell.pauseBanner();
        }
        banner_news_root.removeAllViews();
        mTyRectNewCell = new TYNewBannerCell(getContext());
        mTyRectNewCell.setData(data, true, -1);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                RSScreenUtils.SCREEN_VALUE(376));
        banner_news_root.addView(mTyRectNewCell, param);
    }


    @Override
    public void loadBannerSuccess(Object result) {
        // Results that are not an ArrayList leave the banner untouched; an empty list clears and
        // hides it.
        if (result instanceof ArrayList) {
            ArrayList bannerList = (ArrayList) result;
            if (bannerList.size() > 0) {
                banner_news_root.setVisibility(View.VISIBLE);
                updateBannerData(bannerList);
            } else {
                banner_news_root.removeAllViews();
                banner_news_root.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 发送请求
     *
     * @param selectedList
     */
    private void reqNewsTag(Set<Integer> selectedList) {
        // Joins the project ids of the selected indices in the set's iteration order, for example
        // ids a and c at indices 0 and 2 give "a,c"; an empty set yields an empty string.
        Iterator<Integer> iterator = selectedList.iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            Integer i = iterator.next();
            builder.append(((TyFlowModel) tag_news_classes.getAdapter().mTagDatas.get(i)).getProjectId());
            builder.append(",");
        }

        if (builder.length() > 0) {
            // Removes the trailing comma left after the last id.
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        isSwitchTab = true;
        // 需要向服务器上报选中的条目
        logic.uploadSelectTab(builder.toString());
    }

    /**
     * Returns the content id of the first news row that is not a top row, or an empty string when
     * none exists or a lookup throws.
     */
    @Override
    public String getArticleId() {
        String articleId = "";
        try {
            if (myTable.mAdapter != null && myTable.mAdapter.dataList != null && myTable.mAdapter.dataList.size() > 0) {
                for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                    Object o = myTable.mAdapter.dataList.get(i).get("model");
                    if (o instanceof TYNewsModel) {
                        TYNewsModel model = ((TYNewsModel) o);
                        if (!model.mIsTop) {
                            return model.contId;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleId;
    }

    /**
     * Returns true for a null or empty list so no rebuild happens; otherwise the lists must match
     * in size and project id at every index.
     */
    public boolean checkIsSame(List<TyFlowModel> flowentities) {
        if (flowentities == null || flowentities.size() == 0) {
            return true;
        }
        if (tag_news_classes.getAdapter() != null
                && tag_news_classes.getAdapter().mTagDatas != null
                && tag_news_classes.getAdapter().mTagDatas.size() == flowentities.size()) {

            for (int i = 0; i < tag_news_classes.getAdapter().mTagDatas.size(); i++) {
                TyFlowModel oldFlowModel = (TyFlowModel) tag_news_classes.getAdapter().mTagDatas.get(i);
                TyFlowModel tyFlowModel = flowentities.get(i);

                if (!TextUtils.equals(oldFlowModel.getProjectId(), tyFlowModel.getProjectId())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadFlowSuccess(List<TyFlowModel> flowentities) {
        // An unchanged tag list keeps the current adapter and with it the current selection.
        if (checkIsSame(flowentities)) return;
        ll_hot_filter.setVisibility(View.VISIBLE);
        ll_news_classify.setVisibility(View.VISIBLE);
        tag_news_classes.setAdapter(new TagAdapter<TyFlowModel>(flowentities) {

            @Override
            public void onAllSelect(Set<Integer> selectedList) {
                Log.e(TAG, "onAllSelect: 当前被点击了");
                // Marks the coming scroll as user-driven so smoothMoveToPosition may move to rows
                // below the visible range.
                isTouchSelectItem = true;
                reqNewsTag(selectedList);
            }

            @Override
            public View getView(FlowLayout parent, int position, TyFlowModel item) {
                LinearLayout flow_ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_news_filt, null);
                TextView tv = flow_ll.findViewById(R.id.tv_news_classes);
                ImageView iv_line = flow_ll.findViewById(R.id.iv_news_line);
                // Only the first tag shows the line image.
                if (position == 0) {
                    iv_line.setVisibility(View.VISIBLE);
                } else {
                    iv_line.setVisibility(View.GONE);
                }
                tv.setText(Utils.parseNull(item.getProjectName()));
                return flow_ll;
            }

            @Override
            public boolean isSwitchTab() {
                return logic.isSwitchTab;
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setSelected(false);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TyFlowModel flowModel = flowentities.get(position);
                String projectId = flowModel.getProjectId();
                // A first tag whose project id and type are both "-1" acts as an exclusive entry:
                // selecting it resets the others, and selecting any other tag unchecks it.
                if (position == 0 && TextUtils.equals(projectId, "-1") && TextUtils.equals(flowModel.getType(), "-1")) {
                    tag_news_classes.resetViewStatus(position);
                    tag_news_classes.mSelectedView.add(position);
                } else {
                    TyFlowModel model = flowentities.get(0);
                    String fowProjectid = model.getProjectId();
                    if (TextUtils.equals(fowProjectid, "-1") && TextUtils.equals(model.getType(), "-1")) {
                        ((TagView) tag_news_classes.getChildAt(0)).setChecked(false);
                        ((TagView) tag_news_classes.getChildAt(0)).getTagView().setSelected(false);
                        tag_news_classes.mSelectedView.remove(0);
                    }
                }
                view.setSelected(true);
                ((TagView) tag_news_classes.getChildAt(position)).setChecked(true);
                try {
                    // The reported position is 1-based, so the first tag is sent as 1.
                    String dataPostString = "&act=3030&page=war_report&chid=" +
                            FirstMenuConfig.shared().mRcMenuId + "&block=hot&rseat=" + (position + 1) + "&cont=" + flowModel.getProjectId();
                    dataPostString = IxsaTroReportParamUtils.addJumpUriParams(dataPostString, "war_report", "banner");
                    RSDataPost.shared().addEvent(dataPostString);
                } catch (Exception e) {

                }
            }
        });
        // A freshly built tag row starts with its first tag checked.
        if (tag_news_classes.getAdapter().mTagDatas.size() > 0) {
            ((TagView) tag_news_classes.getChildAt(0)).setChecked(true);
            ((TagView) tag_news_classes.getChildAt(0)).getTagView().setSelected(true);
            tag_news_classes.mSelectedView.add(0);
        }

    }

    @Override
    public void onGetSelectTabDone(List<TyFlowModel.TySelectFlowModel> flowModels) {

        // Posting defers the work until the tag layout has processed the new adapter and created
        // its children.
        tag_news_classes.post(() -> {
            // Server selections are keyed by id and matched against each tag's project id.
            Map<String, TyFlowModel.TySelectFlowModel> map = new HashMap<>();
            for (TyFlowModel.TySelectFlowModel selectFlowModel : flowModels) {
                map.put(selectFlowModel.getId(), selectFlowModel);
            }
            if (tag_news_classes.getAdapter() != null) {
                List tagDatas = tag_news_classes.getAdapter().mTagDatas;
                if (map.size() > 0) {
                    if (tagDatas != null && tagDatas.size() > 0) {
                        for (int i = 0; i < tagDatas.size(); i++) {
                            // Tags found in the map are checked and all others unchecked.
                            if (map.containsKey(((TyFlowModel) tagDatas.get(i)).getProjectId())) {
                                ((TagView) tag_news_classes.getChildAt(i)).setChecked(true);
                                ((TagView) tag_news_classes.getChildAt(i)).getTagView().setSelected(true);
                                tag_news_classes.mSelectedView.add(i);
                            } else {
                                ((TagView) tag_news_classes.getChildAt(i)).setChecked(false);
                                ((TagView) tag_news_classes.getChildAt(i)).getTagView().setSelected(false);
                                tag_news_classes.mSelectedView.remove(i);
                            }
                        }
                    }
                } else {
                    // An empty selection from the server falls back to checking the first tag.
                    if (tagDatas != null && tagDatas.size() > 0) {
                        ((TagView) tag_news_classes.getChildAt(0)).setChecked(true);
                        ((TagView) tag_news_classes.getChildAt(0)).getTagView().setSelected(true);
                        tag_news_classes.mSelectedView.add(0);
                    }
                }
            }
        });
    }

    @Override
    public void onGetEndIdCurrentPos(int unreadPos, String startId, int endPos, String endId) {
        mUnReadPos = unreadPos;
        mStartId = startId;
        mSrcEndId = endId;
        mEndPos = endPos;
    }

    @Override
    public void showHasNewView() {
        // The logic's schedule stops while the update hint is shown; a tap on the hint or a
        // refresh starts it again.
        ll_show_news_update.setVisibility(View.VISIBLE);
        logic.cancelSchdule();
    }

    @Override
    public void hideHasNewView() {
        ll_show_news_update.setVisibility(View.GONE);
    }


    /**
     * 滚动开始
     */
    @Override
    public void onScrolStart() {
        Logcat.d(TAG, "onScrolStart");
    }

    /**
     * Records the content id and time of the last visible row when it lies past mEndPos and past
     * the top rows and is not itself a top row; a failing cast or index is caught and ignored.
     */
    public void checkEndId() {
        try {
            int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
            if (mEndPos < lastVisibleItemPosition) {
                if (lastVisibleItemPosition > logic.mTopMapList.size()) {
                    TYNewsModel model = (TYNewsModel) myTable.mAdapter.dataList.get(lastVisibleItemPosition).get("model");
                    if (model != null && !model.mIsTop) {
                        mEndId = ((TYNewsModel) myTable.mAdapter.dataList.get(lastVisibleItemPosition).get("model")).contId;
                        mPublicStame = ((TYNewsModel) myTable.mAdapter.dataList.get(lastVisibleItemPosition).get("model")).timeStr;
                        Logcat.e("-------------当前最后一个显示的postion", lastVisibleItemPosition + "");

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动结束
     */
    @Override
    public void onScrollEnd() {
        Logcat.d(TAG, "onScrollEnd");
        // Skipped during a refresh, so positions from rows about to be replaced are not recorded.
        if (isRefreshing) {
            return;
        }
        Log.e(TAG, "onScrollEnd: 滚动结束");
        checkEndId();
        // Finishes a two-step move started by smoothMoveToPosition when the target was below the
        // visible range.
        if (mShouldScroll) {
            mShouldScroll = false;
            smoothMoveToPosition(myTable, mToPosition);
        }
        // Releasing first clears playingItem, so checkPlayer restarts playback on the first
        // eligible cell after every scroll.
        releasePlayer();
        checkPlayer();

    }

    @Override
    public void onDataLoadDone() {
        // Only refresh results are handled here; load-more results do nothing.
        if (logic.isRef) {
            //当前显示的是缓存数据时强制刷新
            if (logic.isShowCache) {
                logic.isShowCache = false;
                Logcat.d(TAG, "执行到此处");
                // Cached rows were shown, so a network refresh follows at once and isRefreshing
                // stays set.
                onForceRefresh();
            } else {
                isRefreshing = false;
                // The check is posted so it runs after the list has laid out the new rows.
                myTable.post(new Runnable() {
                    @Override
                    public void run() {
                        checkPlayer();
                    }
                });
            }
        }
    }


    @Override
    public void onScrolled(int dx, int dy) {
        try {
            if (playingItem != null) {
                // The player stops once its cell's top passes a scaled 211 above the view or lies
                // within a scaled 211 of the bottom edge; any error also stops it.
                int dis = playingItem.getTop();
                if (dis < RSScreenUtils.SCREEN_VALUE(-211)) {
                    releasePlayer();
                } else if (dis > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
            releasePlayer();
        }
    }


    @Override
    public void onDestroy() {
        // playingItem is cleared before releasePlayer, so the release does not reset that cell's
        // views.
        logic.endLogic();
        playingItem = null;
        releasePlayer();

        myTable.onDestroy();
        stateView.destroy();
        endView.destroy();
    }


    public void removeJumpView() {
        // Iterator removal allows deleting during iteration; only the first row of list type 90006
        // is removed, then the loop stops.
        Iterator<Map<String, Object>> it = myTable.mAdapter.dataList.iterator();
        while (it.hasNext()) {
            Map<String, Object> next = it.next();
            Object o = next.get("list_type");
            if (o instanceof Integer && ((Integer) o) == 90006) {
                appBarLayout.setExpanded(false);
                it.remove();
                myTable.mAdapter.notifyDataSetChanged();
                // After the row is gone, the list scrolls two rows past mEndPos when that position
                // is in range.
                myTable.post(() -> {
                    if (mEndPos >= 0 && mEndPos + 2 < myTable.mAdapter.dataList.size()) {
                        smoothMoveToPosition(myTable, mEndPos + 2);
                        Logcat.e("---------", mEndPos + "");
                    }
                });
                break;
            }
        }
    }


    @Override
    public void onClick(int tag) {
        // Only tag 1 is handled; any other value is ignored.
        if (tag == 1) {
            removeJumpView();
        }
    }

    /**
     * 强制刷新
     */
    public void onForceRefresh() {
        Logcat.d(TAG, "强制刷新");
        releasePlayer();
        isRefreshing = true;
        try {
            // Starts the swipe refresh after 200 ms, once the released player's views have been
            // reset.
            myTable.postDelayed(() -> mSwipeToLoadLayout.setRefreshing(true), 200);
        } catch (Exception e) {
        }
    }

    /**
     * 执行二次更新
     */
    public void doubleRefresh() {
        // Same steps as a tap on the update hint, except that the logic's schedule is not
        // restarted here.
        if (myTable != null) {
            if (myTable.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            appBarLayout.setExpanded(true);
            layoutManager.scrollToPositionWithOffset(0, 0);
            myTable.postDelayed(() -> mSwipeToLoadLayout.setRefreshing(true), 800);
        }
    }


    /**
     * 信息流播放
     */
    public void checkPlayer() {
        // Visible positions are read before the try block, so reporting covers the same range the
        // loop checks.
        int start = myTable.layoutManager.findFirstVisibleItemPosition();
        int end = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            // 上报现在列表 展示的内容
            uploadList(start, end);
            // 如果是超级广告，不可操作
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
                return;
            }
            Logcat.d(TAG, "checkPlayer 1");
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY))
                return;
            // 非wifi情况 不自动播放
            if (RSNetUtils.getNetConnectType(getContext()) != 2) {
                return;
            }

            // Like uploadList, the loop covers start through end inclusive.
            for (int i = start; i <= end; i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view == null || !(view instanceof TYVideoCell)) {
                    continue;
                }
                Logcat.d(TAG, "checkPlayer 4");
                RefTableBaseItem item = (RefTableBaseItem) view;
                if (item instanceof TYVideoCell && ((TYVideoCell) item).mModel != null) {
                    if (!((TYVideoCell) item).mModel.canPlay) {
                        continue;
                    }
                    float dis = item.getTop();
                    // A candidate's top must lie between a scaled -22 and the view height minus a
                    // scaled 422, so almost the whole cell is on screen.
                    if (dis > RSScreenUtils.SCREEN_VALUE(-22) && dis < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {
                        // The first check after a share consumes the flag and skips autoplay if
                        // this row is the shared one.
                        if (checkSharePosition(i))
                            return;
                        //说明当前正在播放，跳过此次操作
                        if (playingItem == item) {
                            return;
                        }
                        // createPlayer releases any old player, so only one player is ever
                        // attached.
                        createPlayer();
                        playingItem = item;
                        if (item instanceof TYVideoCell) {
                            ((TYVideoCell) playingItem).videoRoot.removeAllViews();
                            ((TYVideoCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        }

                        // Each new autoplay starts muted; the player reports later changes through
                        // onSetCurMuteState.
                        curMute = true;
                        if (item instanceof TYVideoCell) {
                            //读取续播进度
                            int progress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYVideoCell) item).mModel.contId);
                            mPlayer.showPlayerWithVid(((TYVideoCell) item).mModel.contId, SSPreference.getInstance().getIqiUid(), ((TYVideoCell) item).mModel.title, i, progress);
                        }
                        setKeepScreenOn(true);
                        // Removes the end view only if this row is the one whose playback last
                        // ended.
                        checkRemoveEndView(i);
                        // Only the first qualifying cell in the visible range is played.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadList(int start, int end) {
        // No reporting while MainActivity's permission flag is set.
        if (MainActivity.permissionFlag) return;
        JSONArray jsonArray = new JSONArray();
        for (int i = start; i <= end; i++) {
            Object itemModel = myTable.getItemModel(i);
            if (itemModel != null && itemModel instanceof TYNewsModel) {
                // Each visible news row adds its report string; rows with other models are
                // skipped, and nothing is sent for an empty batch.
                jsonArray.put(((TYNewsModel) itemModel).showDataPostString);
            }
        }
        if (jsonArray.length() > 0) {
            Logcat.d(TAG, "上报内容=" + jsonArray);
            RSDataPost.shared().addEventMulti(jsonArray);
        }
    }

    /**
     * 创建播放器
     */
    public void createPlayer() {
        // Ensures at most one player exists before building a new one.
        releasePlayer();
        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.repString = "&s2=&s3=&page=war_report&s4=news";
        mPlayer.setCanContinuousPlay(true);
        mPlayer.apListener = this;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);

        mPlayer.setUserId(userId);
        mPlayer.setUuId(deviceId);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        // Hidden until onAuthSucc makes it visible.
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    /**
     * Does nothing with no end view or playing item, or when the index differs from the last
     * finished row.
     */
    private void checkRemoveEndView(int ind) {
        if (endView == null || playingItem == null)
            return;
        if (lastAutoPlayInd != ind)
            return;
        endView.removeFromParent();
    }


    /**
     * 停止当前播放
     */
    public void releasePlayer() {
        // With no player this is a no-op, leaving playingItem untouched.
        if (mPlayer != null) {
            // Progress is saved before stopping so a later showPlayerWithVid for the same id
            // resumes from it.
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.totLen);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            // Restores the cover on the cell that held the player before the reference is dropped.
            resetImgCardState(playingItem);
            mPlayer = null;
            setKeepScreenOn(false);
            playingItem = null;
        }
    }

    /**
     * Shows the cover image without its loading state and hides the video container.
     */
    private void resetImgCardState(View v) {
        if (v != null) {
            RefTableBaseItem item = (RefTableBaseItem) v;
            if (item instanceof TYVideoCell) {
                ((TYVideoCell) item).imgCard.setVisibility(View.VISIBLE);
                ((TYVideoCell) item).imgCard.startLoadingState(false);
                ((TYVideoCell) item).videoRoot.setVisibility(View.GONE);
            }
        }
    }

    public void removeEndView() {
        // After a share the end view stays so the user returns to the same end screen.
        if (!isClickShare) {
            endView.removeFromParent();
        }
    }


    /**
     * 播放结束
     */
    @Override
    public void onPlayDone(String vid, int ind) {
        // The cover is restored first; the end view is added only when auto play is enabled and
        // the index is not negative.
        resetImgCardState(playingItem);
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY))
            return;
        if (ind >= 0) {
            addEndViewAtIndex(ind, vid);
            lastAutoPlayInd = ind;
            int[] location = new int[2];
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                if (view != null && view instanceof HFJJListItem) {
                    view.getLocationOnScreen(location);
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    view.getLocationOnScreen(location);
                }
            }
        }
    }


    /**
     * 播放点击
     */
    @Override
    public void onPlayerClick(String vid, int ind) {
        // Returns with no player or no model at that index; news rows open their jump link with
        // the current playback position as seek.
        TYBaseModel itemModel = getCommonModeByIndex(ind);
        if (mPlayer == null || itemModel == null)
            return;
        if (itemModel instanceof TYNewsModel) {
            // 跳转到详情页
            TYNewsModel model = ((TYNewsModel) itemModel);
            String jumpString = model.jumpUri + (mPlayer == null ? "&seek=0" : ("&seek=" + mPlayer.getCurPosi()));
            jumpString = IxsaTroReportParamUtils.addJumpUriParams(jumpString, "war_report", "feed");
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpString);
        }
    }


    /**
     * 播放回调
     */
    @Override
    public void onAuthSucc() {
        // Authentication makes the player visible and shows the cover with its loading state until
        // onFirstLoadingStop hides it.
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(true);
    }

    @Override
    public void onAuthFaild() {
        // A failed authentication releases the player and restores the cell's cover.
        releasePlayer();
    }


    @Override
    public void onSetCurMuteState(boolean isMute) {
        // The player writes and reads mute state through these two methods; a new player starts
        // muted.
        curMute = isMute;
    }

    @Override
    public boolean getCurMuteState() {
        return curMute;
    }

    @Override
    public void onFirstLoadingStop() {
        changePlayState(false);
    }


    /**
     * One-shot check: any call clears the share flag, but returns true only when the position
     * matches the shared row.
     */
    public boolean checkSharePosition(int position) {
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == position) {
                return true;
            }
        }
        return false;
    }


    /**
     * 信息流播放结束，展示的播放结束页面
     *
     * @param ind
     * @param vid
     */
    public void addEndViewAtIndex(int ind, String vid) {
        try {
            // A view can have only one parent, so the end view is detached from its previous cell
            // first.
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            endView.setShareInfo(vid, ind);
            // The end view is added only to a laid-out video cell, and that index is then recorded
            // as the share position.
            if (ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                if (view != null && view instanceof TYVideoCell) {
                    setEndViewHeaderInfo(ind, vid);
                    ((TYVideoCell) view).imgCard.addView(endView);
                    mSharePosition = ind;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * true shows the cover in its loading state while the video starts; false hides the cover once
     * the first frame loads.
     */
    public void changePlayState(boolean isPlay) {
        if (isPlay) {
            if (playingItem instanceof TYVideoCell) {
                ((TYVideoCell) playingItem).imgCard.startLoadingState(true);
                ((TYVideoCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (playingItem instanceof TYVideoCell) {
                ((TYVideoCell) playingItem).imgCard.startLoadingState(false);
                ((TYVideoCell) playingItem).imgCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the end view's header from the row's news model and checks the follow state, then
     * limits the share buttons to the platforms returned by filterShowPlatformList.
     */
    private void setEndViewHeaderInfo(int ind, String vid) {
        if (ind < myTable.mAdapter.dataList.size()) {
            Object itemModel = myTable.getItemModel(ind);
            if (itemModel != null && itemModel instanceof TYNewsModel) {
                String accountId = ((TYNewsModel) itemModel).accountId;
                String accountHead = ((TYNewsModel) itemModel).accountHead;
                String accountName = ((TYNewsModel) itemModel).accountName;
                String desc = ((TYNewsModel) itemModel).desc;
                endView.setHeaderInfo(accountId, accountHead, accountName, desc, false, ((TYNewsModel) itemModel).shareInfo,
                        ((TYNewsModel) itemModel).contId, false, ((TYNewsModel) itemModel).sportNoLevel);

                endView.checkFollow(accountId);
            }
        }
        TYBaseModel itemModel = getCommonModeByIndex(ind);
        if (itemModel != null && itemModel instanceof TYNewsModel) {
            endView.setVisiableSharePlatform(RSUtils.filterShowPlatformList(getContext(),
                    ShareUtils.buildShareEntity(((TYNewsModel) itemModel).shareInfo)));
        }
    }

    public TYBaseModel getCommonModeByIndex(int ind) {
        try {
            // Out-of-range indices give null instead of throwing, as do rows whose model is not a
            // TYBaseModel.
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return null;
            }
            View view = myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);
            if (itemModel != null && itemModel instanceof TYBaseModel) {
                return (TYBaseModel) itemModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 播放完成,点击了重播
     *
     * @param vid
     * @param ind
     */
    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {

            TYBaseModel commonModel = getCommonModeByIndex(ind);
            // Replay works only for news rows; any error is swallowed.
            if (commonModel == null || commonModel == null || !(commonModel instanceof TYNewsModel))
                return;
            if (ind >= 0) {
                addPlayerAtIndex(ind);
            }
            String dataPostString = "&page=war_report&block=finish_interactive&rseat=replay&act=3030&cont=" + vid;
            RSDataPost.shared().addEvent(dataPostString);
        } catch (Exception e) {

        }

    }


    /**
     * 分享点击
     *
     * @param shareType 分享类型
     * @param ind
     */
    @Override
    public void onEndViewShareClick(int shareType, int ind) {
        TYBaseModel itemModel = getCommonModeByIndex(ind);
        if (itemModel == null) {
            return;
        }
        TYNewsModel model = null;
        ShareEntity shareEntity = null;
        if (itemModel != null && itemModel instanceof TYNewsModel) {
            model = ((TYNewsModel) itemModel);
            // The share info is turned into a string and parsed again as ShareInfoBean to build
            // the entity.
            shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(model.shareInfo.toString(), ShareInfoBean.class));
            shareEntity.setShare_type_sc("点播");
            shareEntity.setContent_id(model.contId);
        }

        SNSManager.getInstance().init(getContext());
        // Each share type calls its own platform method and report subtype; an unlisted type keeps
        // subtype "1" and calls no platform.
        String subaType = "1";
        if (10001 == shareType) {// 微博
            SNSManager.getInstance().share2Weibo(shareEntity);
            subaType = "4";
        } else if (10002 == shareType) {// 微信朋友
            SNSManager.getInstance().share2Weixin(shareEntity, false);
        } else if (10003 == shareType) {// 微信朋友圈
            SNSManager.getInstance().share2Weixin(shareEntity, true);
            subaType = "2";
        } else if (10004 == shareType) {// QQ
            SNSManager.getInstance().share2QQ(shareEntity);
            subaType = "3";
        }
        // 分享次数接口 统计
        ShareResultApi.shareResult(shareEntity);

        // Keeps the end view in place and stops autoplay on this row at the next check.
        isClickShare = true;
        // 分享打点
        if (itemModel instanceof TYNewsModel) {
            String dataPostString = "&page=war_report&block=finish_interactive&rseat=share&act=2021&cont=" + model.contId + "&hu="
                    + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + subaType;
            RSDataPost.shared().addEvent(dataPostString);
        }
    }

    /**
     * 在某个位置添加播放器
     *
     * @param ind 位置索引
     */
    public void addPlayerAtIndex(int ind) {
        try {
            // Plays only when the row is in range, laid out as a video cell and backed by a news
            // model.
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return;
            }
            View view = myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);
            if (view != null && view instanceof TYVideoCell && itemModel != null && itemModel instanceof TYNewsModel) {
                createPlayer();
                // A replay also starts muted, as autoplay does.
                curMute = true;
                playingItem = (TYVideoCell) view;
                TYVideoCell imgCardView = (TYVideoCell) playingItem;
                imgCardView.videoRoot.removeAllViews();
                ((TYVideoCell) playingItem).videoRoot.addView(mPlayer);
                ((TYVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                int progress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewsModel) itemModel).contId);
                mPlayer.showPlayerWithVid(((TYNewsModel) itemModel).contId, SSPreference.getInstance().getIqiUid(), ((TYNewsModel) itemModel).title, ind, progress);
                setKeepScreenOn(true);

                String dataPostString = "&page=war_report&block=finish_interactive&rseat=replay&act=3030&cont=" + ((TYNewsModel) itemModel).contId;
                RSDataPost.shared().addEvent(dataPostString);
                // Removes the end view when replaying the row whose playback last ended.
                checkRemoveEndView(ind);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe: does nothing until a banner cell exists, and exceptions are swallowed.
     */
    public void setBannerState(boolean isPause) {
        try {
            if (mTyRectNewCell != null) {
                if (isPause) {
                    mTyRectNewCell.pauseBanner();
                } else {
                    mTyRectNewCell.resumeBanner();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both ids empty, null or "", count as unchanged; otherwise any difference counts, so old ""
     * and new "123" return true.
     */
    public boolean checkUUidInvalidate(String newUserId) {
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(newUserId)) {
            return false;
        }
        return !TextUtils.equals(newUserId, oldUserId);
    }

    public void switchNetWork(int netWrokType) {
        // Network changes reach the player only while one exists and reports it can operate.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netWrokType);
        }
    }

    @Override
    public void onTableItemClick(Object userInfo) {
        // "bg" plays only on a news row, "play" tries any row, and "itemclick" opens the row's
        // link and reports the click; any error, such as a missing model, is swallowed.
        try {
            if (userInfo != null && userInfo instanceof JSONObject) {
                JSONObject data = (JSONObject) userInfo;
                String action = RSEngine.getString(data, "action");
                int ind = RSEngine.getInt(data, "ind");
                if (action.equals("bg")) {
                    if (getModeByIndex(ind) != null) {
                        addPlayerAtIndex(ind);
                    }
                } else if (action.equals("play")) {
                    addPlayerAtIndex(ind);
                } else if (action.equals("itemclick")) {
                    TYNewsModel model = getModeByIndex(ind);
                    String jumpString = model.jumpUri + (mPlayer == null ? "&seek=0" : ("&seek=" + mPlayer.getCurPosi()));
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpString);
                    RSDataPost.shared().addEvent(model.clickDataPostString);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Null unless the row's model is a TYNewsModel.
     */
    public TYNewsModel getModeByIndex(int ind) {
        TYBaseModel commonModel = getCommonModeByIndex(ind);
        if (commonModel != null && commonModel instanceof TYNewsModel) {
            return (TYNewsModel) commonModel;
        }
        return null;
    }

    @Override
    public void onAdDone(ArrayList<Map<String, Object>> mAdLists) {

    }

    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {

    }

    @Override
    public void onAdDones(Map<String, Object> adMap) {
        // The ad goes in at index 4 only when the banner holds more than 5 items, and a list that
        // reaches 9 drops its last: 8 items become 9, then 8; 6 items become 7.
        if (mTyRectNewCell != null) {
            RSBanner tableView = mTyRectNewCell.banner;
            if (tableView != null) {
                ArrayList<Map<String, Object>> dataList = tableView.dataList;
                if (dataList.size() > 5) {
                    dataList.add(4, adMap);
                }
                if (dataList.size() == 9) {
                    dataList.remove(8);
                }
                if (dataList.size() > 0) {
                    banner_news_root.setVisibility(View.VISIBLE);
                    // Rebuilds the banner from the same list, which now holds the ad.
                    updateBannerData(dataList);
                }
            }
        }
    }

    @Override
    public void setFirstStartId(String id) {
        mFirstStartId = id;
    }


    @Override
    public void showNoNetToast() {
        ToastUtil.showShortToast("网络错误，请检查是否可用");
    }

    public void playVideo() {
        checkPlayer();
    }

    @Override
    public void headScrollerY(int i) {

    }

    @Override
    public void onBuyClick(String mCurVid, int index) {

    }

    @Override
    public void onEndViewClick(String mCurVid, int index) {

    }

    @Override
    public void scrollerEnd() {

    }

}
