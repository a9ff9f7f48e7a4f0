/*
 * Shows a pull-to-refresh table of video cards and DSP ad cards, a loading, empty or error state
 * view over it, and one inline player plus one end view that move between cells.
 * CommonVideoHFJJLogic delivers rows through onSetData and ads through onDspAdDone. Scroll end,
 * data load, play-next and play clicks go through checkPlayer or addPlayerAtIndex, which create a
 * fresh player, attach it to the chosen cell and record that cell as playingItem; releasePlayer
 * saves progress and restores an ad cell's cover before any new player exists. Table clicks are
 * routed by their action string to navigation, like and share flows. The constructor registers
 * with EventBus and only destroy unregisters it.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videocenter.adapter.holder.CommonDPSAdCell;
import com.ixsatro.mobile.video.videocenter.adapter.holder.CommonVideoHFJJListItem;
import com.ixsatro.mobile.video.videocenter.entity.CommonVideoHFJJModel;
import com.ixsatro.mobile.video.videocenter.interfaces.ICommonVideoListCallback;
import com.ixsatro.mobile.video.videocenter.presenter.CommonVideoHFJJLogic;
import com.ixsatro.mobile.video.view.TYIQYListPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the callback target for the logic, table, state view, player and end view at once, so
 * every event from those parts lands in this one object and shares the player fields below.
 */
public class CommonVideoHFJJListView extends FrameLayout implements CommonVideoHFJJLogic.HFJJLogicInterface, RefTableView.RefScrollStateListener, RefTableView.RefereshEventListener, CommonHFJJLoadingStateView.OnRetryClickListener, TYIQYListPlayer.OnPlayerEventListener, RefTableBaseItem.OnTableItemClickListener, CommonVideoHFJJPlayerEndView.OnEndViewEventListener, TYIQYListPlayer.OnFeedPlayerExtraListener, RSDspAdCallBack, CommonVideoHFJJPlayerEndView.OnDspEndViewEventListener {

    /**
     * Public so callers such as OnScrollListener and OnRefreshListener receive the same table
     * instance; nearly every method here reads its adapter dataList and layoutManager.
     */
    public RefTableView myTable = null;
    public CommonVideoHFJJLogic logic = null;
    /**
     * At most one player exists at a time: createPlayer always calls releasePlayer first, and
     * releasePlayer sets this back to null.
     */
    private TYIQYListPlayer mPlayer = null;
    private CommonVideoHFJJPlayerEndView endView = null; 		//视频播放器的 播放完成页
    private CommonHFJJLoadingStateView stateView = null;

    /**
     * Set to true by scroll end, data load done and a "play" click, and set to false by setJsonUrl
     * and a network refresh; onPlayNext only advances to the next card while it is true.
     */
    private boolean isInAutoPlayMode = false;
    /**
     * Index of the card that just finished in auto-play. checkPlayer starts after it once and then
     * resets it to -1, so a finished card is not replayed when the list scrolls to the next one.
     */
    private int lastAutoPlayInd = -1;
    /**
     * The cell the player is attached to, or null. The video path and the ad path release it
     * differently, so the instanceof checks on this field decide which cleanup runs.
     */
    private RefTableBaseItem playingItem = null;

    /**
     * startNewsIntent only navigates when this equals CommonVideoHFJJListItem.viewType, so a view
     * type set to anything else turns card clicks into no-ops.
     */
    private int mViewType = 0;
    private int report_sorce_time = 30;						/**积分上报默认时间是30秒**/
    /**
     * Last row index clicked in the table; the comment-count event later uses it to find which row
     * to update, and -1 means no click has happened yet.
     */
    private int mClickPosition = -1;

    private int mType = 1;//--default
    private String mMenuId = "";//--default

    /**
     * Keeps the first onNetWork call silent; onSetData and onNetWork both clear it, so only later
     * network failures show a toast.
     */
    private boolean isFirst = true;

    /**
     * Prefix for every report string sent through RSDataPost and passed to new players; the
     * "&act=...&cont=..." pieces are appended to it.
     */
    public String repString = "";

    private ICommonVideoListCallback mICommonVideoListCallback;

    private OnScrollListener onScrollListener;
    private OnRefreshListener onRefreshListener;

    private SharePopupWindow.MenuItemVIew menuItemVIew;
    /**
     * Favorite state of the video currently being shared; it picks the icon of the first "other"
     * menu item and whether a click saves or deletes the favorite.
     */
    boolean isCollect = false;
    /**
     * Shared between doShareAction and the popup's favorite clicks: doShareAction installs one
     * callback that handles the existence query and the later save and delete results.
     */
    GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();

    private ReasonPopupWindow reasonPopupWindow;
    private SharePopupWindow sharePopupWindow;

    /**
     * Kept for startNewsIntent, which looks up the hosting activity from it to route the jump.
     */
    private Context context;

    public CommonVideoHFJJListView(Context context) {
        super(context);

        // Paired with the unregister in destroy; a view that is never destroyed stays registered
        // and keeps receiving MessageEvent calls.
        EventBus.getDefault().register(this);

        logic = new CommonVideoHFJJLogic(context);
        // The logic calls back into this view for data (onSetData, onNetWork, onDataLoadDone) and
        // for ads (onDspAdDone) through these two fields.
        logic.mListener = this;
        logic.mRSDspAdCallBack = this;
        this.context = context;
        init(context);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setICommonVideoListCallback(ICommonVideoListCallback ICommonVideoListCallback) {
        this.mICommonVideoListCallback = ICommonVideoListCallback;
    }

    /**
     * Builds the table, state view and end view. The end view is only created here; it is attached
     * to a cell later by addEndViewAtIndex.
     */
    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.registedItemClass(CommonVideoHFJJListItem.viewType, "com.ixsatro.mobile.video.videocenter.adapter.holder.CommonVideoHFJJListItem");
        // 90002 is the same list_type that onDspAdDone writes into inserted ad rows, which ties
        // those rows to CommonDPSAdCell.
        myTable.registedItemClass(90002, "com.ixsatro.mobile.video.videocenter.adapter.holder.CommonDPSAdCell");
        addView(myTable);
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        myTable.addHeaderView(new HFJJListHeader(context));
        // The footer and header roots are what onLoadMore, onReferesh and insertUpdata later fetch
        // from the adapter to switch loading, done and end states.
        myTable.addFooterView(new HFJJListFooter(context), true);
        //最少显示3条
        myTable.mAdapter.minCount = 3;

        stateView = new CommonHFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        // The state view starts in loading state without a retry button; onSetData dismisses it or
        // switches it to empty or error.
        stateView.setRetryBtnVisible(false);
        addView(stateView);
        stateView.showLoadingState();

        endView = new CommonVideoHFJJPlayerEndView(context);
        endView.mListener = this;
        endView.mDspListener = this;
        // The end view is framed at 750x398 design units, which matches the visible size of the
        // player after createPlayer scales its 750x422 frame down vertically.
        endView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 398)));

        // The score upload time from the global mission rule replaces the 30-second default only
        // when the rule, its first entry and its needTime string are all present; createPlayer
        // passes the result to each new player.
        ScoreUploadConfigEntity rule = SSApplication.socre_mission_rule;
        if (rule != null && rule.getSocre_mission_rule_1() != null && !TextUtils.isEmpty(rule.getSocre_mission_rule_1().getNeedTime())) {
            String needTime = rule.getSocre_mission_rule_1().getNeedTime();
            report_sorce_time = Integer.parseInt(needTime);
        }
    }


    /**
     * Auto-play is switched off until the next scroll end or data load turns it back on.
     */
    public void setJsonUrl(String surl) {
        isInAutoPlayMode = false;
        logic.setJsonUrl(surl);
    }

    public void setNuarticleId(String id) {
        logic.setNuarticleID(id);
    }

    /**
     * Order matters: playingItem is cleared before releasePlayer, so no ad-cell cover reset runs,
     * then the table, logic and child views are torn down and the EventBus registration from the
     * constructor is removed.
     */
    public void destroy() {
        playingItem = null;
        releasePlayer();
        myTable.onDestroy();
        logic.destroy();
        stateView.destroy();
        endView.destroy();
        EventBus.getDefault().unregister(this);
    }

    public void setViewType(int t) {
        this.mViewType = t;
        logic.setViewType(t);
    }

    /**
     * Releasing before checking means a page entry always ends with a newly created player for the
     * first eligible visible card, never a reused one.
     */
    public void onEnterPage() {
        releasePlayer();
        checkPlayer();
        Logcat.e("VideoHomeFragment","CommonVideo: onEnterPage: " + hashCode());
    }

    /**
     * The end view is detached as well, so a card does not keep the end view when the page is
     * shown again.
     */
    public void onExitPage() {
        releasePlayer();
        endView.removeFromParent();
        Logcat.e("VideoHomeFragment","CommonVideo: onExitPage: " + hashCode());
    }

    public void startLoading() {
        logic.startLoading();
    }

    /**
     * Releases the player and end view before emptying the logic and table, so no cell keeps a
     * player whose row no longer exists.
     */
    public void clearList() {
        releasePlayer();
        endView.removeFromParent();
        logic.clearList();
        myTable.setData(null, true);
    }

    @Override
    public void onSetData(ArrayList<Map<String, Object>> list, boolean full, String state, int isError) {
        // lastAutoPlayInd is reset so the next checkPlayer starts from the first fully visible row
        // rather than skipping past an index from the previous data.
        isFirst = false;
        lastAutoPlayInd = -1;

        stateView.dismiss();
        if (list != null && list.size() > 0) {
            myTable.setData(list, full);
        } else {
            // An empty result only shows the empty or error state when the table holds nothing
            // already. Otherwise a failed refresh keeps the rows (the table only closes its
            // header), and any other empty result goes to setData; a refresh it empties shows the
            // empty state.
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext()) && isError != -1) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                }
            } else if (full && !(RSNetUtils.isNetworkConnected(getContext()) && isError != -1)) {
                myTable.setData(list, false);
            } else {
                myTable.setData(list, full);
                if (myTable.mAdapter.dataList.size() == 0) {
                    stateView.showEmptyState();
                }
            }
        }

        // Hands the table's current row list back to the logic after every update, including empty
        // and failed results.
        logic.setRawList(myTable.mAdapter.dataList);

        // 插入DSP广告
        if (!full){
            this.onDspAdDone(logic.mAdLists);
        }

        Logcat.i("-------------",""+full);

        // Only full results notify the external refresh listener that refreshing finished.
        if(full){
            if(onRefreshListener != null){
                onRefreshListener.onRefreshComplete(myTable);
            }
        }
    }

    /**
     * Called on network failure; the first call is silent because isFirst is still true, and every
     * later call shows a toast asking the user to check the network and refresh.
     */
    @Override
    public void onNetWork() {
        if (!isFirst)
            ToastUtil.showShortToast("请检查网络连接后，刷新重试");
        isFirst = false;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Turning auto-play on here lets onPlayNext advance cards; onPlayNext scrolls the table to an
     * off-screen next card, and this method then starts it through checkPlayer.
     */
    @Override
    public void onScrollEnd() {
        isInAutoPlayMode = true;
        checkPlayer();
        if(onScrollListener != null){
            onScrollListener.onScrollEnd(myTable);
        }
    }

    @Override
    public void onDataLoadDone() {
        isInAutoPlayMode = true;
        checkPlayer();
    }

    @Override
    public void onScrolled(int dx, int dy) {

        if(onScrollListener != null){
            onScrollListener.onScroll();
        }

        // Releases the playing card once its top passes a scaled 211 units above the table or sits
        // within 211 units of the bottom. For example, with a measured height of 1000 px and
        // SCREEN_VALUE(211) of 140 px, playback stops when top is below -140 or above 860.
        if (playingItem != null) {
            try {
                //这里做了一个偏移的处理，在cell显示区域高度的一半的时候才会释放，不做处理话会出现卡片在滚动出屏幕的时候才释放
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    // A video card detaches the player itself through removePlayer, while an ad
                    // card goes through releasePlayer, which also restores its cover image.
                    if (playingItem instanceof CommonVideoHFJJListItem) {
                        ((CommonVideoHFJJListItem) playingItem).removePlayer();
                    } else if (playingItem instanceof CommonDPSAdCell) {
                        releasePlayer();
                    }
                    playingItem = null;
                } else {
                    if (top > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                        if (playingItem instanceof CommonVideoHFJJListItem) {
                            ((CommonVideoHFJJListItem) playingItem).removePlayer();
                        } else if (playingItem instanceof CommonDPSAdCell) {
                            releasePlayer();
                        }
                        playingItem = null;
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    //处理广告滑动时加载loading的问题
    public void changePlayState(boolean isShowLoading){
        if (isShowLoading){
            if (playingItem instanceof CommonDPSAdCell){
                ((CommonDPSAdCell) playingItem).imgCard.startLoadingState(true);
                ((CommonDPSAdCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }
        }else {
            if (playingItem instanceof CommonDPSAdCell){
                ((CommonDPSAdCell) playingItem).imgCard.startLoadingState(false);
                ((CommonDPSAdCell) playingItem).imgCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns an ad cell to its idle look: cover shown, loading stopped and video root hidden. It
     * casts target to RefTableBaseItem before the type check, and both callers pass playingItem.
     */
    private void resetImgCardState(View target){
        if (target != null){
            RefTableBaseItem item = (RefTableBaseItem)target;
            if (item instanceof CommonDPSAdCell){
                CommonDPSAdCell cell = (CommonDPSAdCell) item;
                cell.imgCard.setVisibility(View.VISIBLE);
                cell.imgCard.startLoadingState(false);
                cell.videoRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same release as the off-screen case in onScrolled but unconditional; exceptions are
     * swallowed so pausing never fails.
     */
    public void pause() {
        try {
            if (playingItem != null) {
                if (playingItem instanceof CommonVideoHFJJListItem) {
                    ((CommonVideoHFJJListItem) playingItem).removePlayer();
                } else if (playingItem instanceof CommonDPSAdCell) {
                    releasePlayer();
                }
                playingItem = null;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Picks the card to auto-play: the first fully visible row, moved past the header and past
     * lastAutoPlayInd. For example, with lastAutoPlayInd 4 and row 3 first visible, row 5 is
     * chosen and lastAutoPlayInd goes back to -1. If the network check says auto-play is not
     * allowed, only an ad card is started; otherwise addPlayerAtIndex handles both card kinds.
     */
    public void checkPlayer() {
        if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
            try {
                // A player already shown in its cell is left alone, so repeated scroll-end events
                // do not restart playback.
                if (mPlayer != null && mPlayer.isInView) {
                    return;
                }
                int fisrtInd = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (fisrtInd >= 0 && fisrtInd < myTable.mAdapter.dataList.size()) {
                    //如果itemview在最头部，那不播放
                    View v = myTable.layoutManager.findViewByPosition(fisrtInd);
                    if (v instanceof RefHeaderRoot) {
                        fisrtInd++;
                    }
                    if (lastAutoPlayInd >= 0 && fisrtInd <= lastAutoPlayInd) {
                        fisrtInd = lastAutoPlayInd + 1;
                        lastAutoPlayInd = -1;
                    }
                    // Bounds are checked again because the header and lastAutoPlayInd adjustments
                    // can move the index past the end of the data.
                    if (fisrtInd >= 0 && fisrtInd < myTable.mAdapter.dataList.size()) {
                        v = myTable.layoutManager.findViewByPosition(fisrtInd);
                        Object model = myTable.getItemModel(fisrtInd);
                        // Both the view and its model must be ad types; a recycled view whose
                        // model is not a TYDspAdModel is skipped.
                        if (v instanceof CommonDPSAdCell && model instanceof TYDspAdModel) {
                            createPlayer(1);
                            playingItem = (CommonDPSAdCell) v;
                            ((CommonDPSAdCell) playingItem).videoRoot.removeAllViews();
                            ((CommonDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                            ((CommonDPSAdCell) playingItem).videoRoot.setVisibility(VISIBLE);
                            changePlayState(true);
                            // The ad plays straight from the model's videoUrl, and the index is
                            // stored on the player so end and click callbacks report the right
                            // row.
                            mPlayer.onAuthSucc(((CommonDPSAdCell) v).mModel.videoUrl, "", "");
                            mPlayer.setCurInd(fisrtInd);
                            setKeepScreenOn(true);
                            changePlayState(false);

                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //当前用户移动网络下播放标志为true
            try {
                if (mPlayer != null && mPlayer.isInView) {
                    return;
                }
                int fisrtInd = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (fisrtInd >= 0 && fisrtInd < myTable.mAdapter.dataList.size()) {
                    //如果itemview在最头部，那不播放
                    View v = myTable.layoutManager.findViewByPosition(fisrtInd);
                    if (v instanceof RefHeaderRoot) {
                        fisrtInd++;
                    }
                    if (lastAutoPlayInd >= 0 && fisrtInd <= lastAutoPlayInd) {
                        fisrtInd = lastAutoPlayInd + 1;
                        lastAutoPlayInd = -1;
                    }
                    addPlayerAtIndex(fisrtInd);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onReferesh() {
		/* 判断是否需要下拉刷新，调用回调方法，判断是否需要屏蔽刷新数据 */
        if (mICommonVideoListCallback != null) {
            if (!mICommonVideoListCallback.isNeedPullRefresh()) {
                logic.onLocalRefresh();
                releasePlayer();
                try {
                    RefHeaderRoot header = myTable.mAdapter.getHeaderView();
                    if (header != null && header.mHeight > 0) {
                        header.onLoadinDone();
                    }
                    myTable.loadingBlock = false;
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(myTable != null){
                    // The listener removes itself on its first call, so checkPlayer runs exactly
                    // once after the layout that follows the local refresh.
                    myTable.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            myTable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            checkPlayer();
                        }
                    });
                }

                return;
            }
        }
        // Network refresh path: the listener is told a refresh started, auto-play is turned off
        // until the data arrives, and the current player is released.
        if(onRefreshListener != null){
            onRefreshListener.onStartRefresh(true);
        }

        isInAutoPlayMode = false;
        logic.onReferesh();
        releasePlayer();
    }

    @Override
    public void onLoadMore() {
		/* 判断是否需要上拉加载更多，调用回调方法，判断是否到达了底部标记 */
        if (mICommonVideoListCallback != null) {
            if (!mICommonVideoListCallback.isNeedPullRefresh()) {
                myTable.loadingBlock = false;
            }
            if (!mICommonVideoListCallback.isNeedLoadMoreData()) {
                myTable.mAdapter.getFooterView().setEndState();
                return;
            }
        }
        logic.onLoadMore();
    }

    @Override
    public void onRetryClicked() {
        startLoading();
    }

    @Override
    public void onPlayNext(String vid, int ind) {
        if (ind >= 0) {
            try {
                addEndViewAtIndex(ind, vid);
                VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
                boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
                if (isInAutoPlayMode && isAutoPlay) {
                    // Stored before the increment so checkPlayer, run after the scroll, starts at
                    // ind + 1 rather than at the card that just ended.
                    lastAutoPlayInd = ind;
                    ind++;
                    if (ind > myTable.mAdapter.dataList.size()) return;
                    int fisrtInd = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastInd = myTable.layoutManager.findLastCompletelyVisibleItemPosition();
                    if (fisrtInd <= ind && lastInd >= ind) {
                        addPlayerAtIndex(ind);
                    } else {
                        myTable.smoothScroll(ind);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPlayerClick(String vid, int ind) {
        // The branch depends on the kind of cell currently playing, not on ind: with an ad
        // playing, a click opens the ad landing target; otherwise it opens the video detail page
        // and reports the click.
        if (playingItem != null && playingItem instanceof CommonDPSAdCell) {
            TYDspAdModel model = getModeByIndexDsp(ind);
            if (model != null) {
                ToolUtils.dspJump(getContext(), model, "video", "dsp");
            }
        } else {
            CommonVideoHFJJModel m = getModeByIndex(ind);
            if (m != null) {
                startNewsIntent(m, false,"0");
                String string = repString + "&act=3030&block=" + m.getVideoType() + "&rseat=1&cont=" + m.matchId;
                RSDataPost.shared().addEvent(string);
            }
        }
    }

    /**
     * Handled like a click on a video card: opens the detail page without comment focus and
     * reports the same event.
     */
    @Override
    public void onBuyClick(String vid, int ind) {
        CommonVideoHFJJModel m = getModeByIndex(ind);
        if (m != null) {
            startNewsIntent(m, false,"0");
            String string = repString + "&act=3030&block=" + m.getVideoType() + "&rseat=1&cont=" + m.matchId;
            RSDataPost.shared().addEvent(string);
        }
    }

    @Override
    public void onReportScore() {
        TaskScoreUtils.addTaskScore(1);
    }

    @Override
    public void onSetCurMuteState(boolean b) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(b);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    /**
     * Table clicks arrive as a JSONObject with "action" and "ind"; ind is kept in mClickPosition
     * for the later comment-count event. "bg" opens details, "pl" opens details focused on
     * comments, "zhan" likes, "share" opens the share flow and "play" starts playback.
     */
    @Override
    public void onTableItemClick(Object obj) {
        try {
            if (obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                String action = RSEngine.getString(json, "action");
                int ind = RSEngine.getInt(json, "ind");
                mClickPosition = ind;
                if (action.equals("bg")) {
                    //扩大点击回调的打点
                    CommonVideoHFJJModel m = getModeByIndex(ind);
                    if (m != null) {
                        startNewsIntent(m, false,"0");
                        String string = repString + "&act=3030&block=" + m.getVideoType() + "&rseat=1&cont=" + m.matchId;
                        RSDataPost.shared().addEvent(string);
                    }
                } else if (action.equals("pl")) {
                    CommonVideoHFJJModel m = getModeByIndex(ind);
                    if (m != null) {
                        String string = repString + "&act=3030&block=" + m.getVideoType() + "&rseat=comment&cont=" + m.matchId;
                        RSDataPost.shared().addEvent(string);
                        startNewsIntent(m, true,"1");
                    }
                } else if (action.equals("zhan")) {
                    CommonVideoHFJJModel m = getModeByIndex(ind);
                    if (m != null) {
                        doGoodPressAction(m, ind);
                        String string = repString + "&act=3030&block=" + m.getVideoType() + "&rseat=like&atype=1&suba=1&cont=" + m.matchId;
                        RSDataPost.shared().addEvent(string);

                    }
                } else if (action.equals("share")) {
                    CommonVideoHFJJModel m = getModeByIndex(ind);
                    if (m != null) {
                        // The share flow only starts when the row has other info; the report line
                        // below is sent either way.
                        if (m.mItemRetDataBean != null && m.mItemRetDataBean.getOtherInfo() != null) {
                            final ShareInfoBean shareInfo = m.mItemRetDataBean.getOtherInfo().getShareInfo();
                            String type = RSEngine.getString(json, "type");
                            doShareAction(null, shareInfo, m.videoId, type, m.getVideoType());
                        }

                        String string = repString + "&act=3030&block=" + m.getVideoType() + "&rseat=more&atype=1&suba=1&cont=" + m.matchId;
                        RSDataPost.shared().addEvent(string);

                    }
                } else if (action.equals("play")) {
                    // A manual play also turns on auto-play mode, so the following card continues
                    // after this one ends.
                    isInAutoPlayMode = true;
                    addPlayerAtIndex(ind);
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Opens the share popup only after asking the server whether the video is already a favorite,
     * so the popup shows the right save or remove item. The same callback later handles the save
     * and delete results started from the popup.
     */
    private void doShareAction(View target, ShareInfoBean shareInfo, String videoId, String type, String videoType){

        isCollect = false;
        goodCollectAttentionNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {


            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                // The one-argument success is forwarded with a null object, so for the existence
                // query isCollect is left unchanged and the popup still opens.
                onSuccess(null, state);
            }

            @Override
            public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
                    if (object instanceof CollectStateEntity) {
                        CollectStateEntity entity = (CollectStateEntity) object;
                        // Only a retData whose isExists() is true marks the video as a favorite; a
                        // missing retData counts as not saved.
                        if (entity.getRetData() != null && String.valueOf(entity.getRetData().isExists()).equals("true")) {
                            isCollect = true;
                        } else {
                            isCollect = false;
                        }

                    }

                    doShare(target, shareInfo, videoId, type, videoType);


                } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                    // menuItemVIew is set by the popup's favorite click before the save or delete
                    // request, so these branches update the icon the user tapped.
                    menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
                    isCollect = true;
                    ToastUtil.showShortToast("收藏成功");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                    menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
                    isCollect = false;
                    ToastUtil.showShortToast("取消成功");
                }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String error) {
                // Every failure opens the popup with the current isCollect value; save and delete
                // failures also show a toast.
                doShare(target, shareInfo, videoId, type, videoType);
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                    ToastUtil.showCommonToast(0, "收藏失败");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                    ToastUtil.showCommonToast(0, "取消失败");
                }
            }
        });
        // The placeholders in the query template are replaced with the stored user id, the video
        // id and the collect type built from "V".
        String exists = "https://comment.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{fid}", videoId).replace("{type}", GoodCollectAttentionNetUtils.buildCollectType("V"));
        goodCollectAttentionNetUtils.collect_state_api(exists, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }


    /**
     * Builds the share list from the serialized share info and the "other" list from the favorite
     * state, then wires the clicks. Nothing is shown when shareInfo is null.
     */
    public void doShare(View target, ShareInfoBean shareInfo, String videoId, String type, String videoType) {
        if (shareInfo != null) {
            try {
                sharePopupWindow = null;

                List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(new JSONObject(JSON.toJSONString(shareInfo)));
                List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, false);

                sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
                sharePopupWindow.showWindow(this);
                sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                    @Override
                    public void onShareItemClick(int ind) {
                        // The menu item's label chooses the platform code 1 to 4, and the same
                        // digit is used as the reported share type; an unknown label shares
                        // nothing and reports "0".
                        String sharetype = "0";
                        SNSManager.getInstance().init(getContext());
                        final SharePopupWindow.MenuItem item = dataListShare.get(ind);
                        final ShareEntity entity = ShareUtils.buildShareEntity(shareInfo);
                        entity.setContent_id(videoId);
                        if (item.name.equals("微信")) {
                            ShareUtils.shareToPlatForm(getContext(), 1, entity);
                            sharetype = "1";
                        } else if (item.name.equals("朋友圈")) {
                            ShareUtils.shareToPlatForm(getContext(), 2, entity);
                            sharetype = "2";
                        } else if (item.name.equals("QQ")) {
                            ShareUtils.shareToPlatForm(getContext(), 3, entity);
                            sharetype = "3";
                        } else if (item.name.equals("微博")) {
                            ShareUtils.shareToPlatForm(getContext(), 4, entity);
                            sharetype = "4";
                        }
                        String tempStr = repString + "&block=" + videoType + "&rseat=shareto&&act=3030&cont=" + videoId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + sharetype;
                        RSDataPost.shared().addEvent(tempStr);
                        sharePopupWindow.dismiss();

                    }

                    @Override
                    public void onOtherItemClick(View v, int ind) {

                        // Only index 0 of the other list is handled, and only for a logged-in
                        // user: it deletes the favorite when isCollect is true and saves it
                        // otherwise. A guest is routed to the login page instead. The popup closes
                        // in both cases.
                        if (LoginUtils.isLogin()) {
                            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                            String fid = videoId;
                            if (ind == 0) {
                                if (v instanceof SharePopupWindow.MenuItemVIew) {
                                    menuItemVIew = (SharePopupWindow.MenuItemVIew) v;
                                    String tempStr = repString + "&act=3030&cont=" + videoId + "&block=" + videoType + "&rseat=" + (isCollect ? "uncollect" : "collect") + "&atype=2&suba=";
                                    if (isCollect) {
                                        tempStr += "2";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/del", userId, fid, "1", GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                    } else {
                                        tempStr += "1";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/save", userId, fid, "1", GoodCollectAttentionNetUtils.STATE.COLLECT);
                                    }
                                    RSDataPost.shared().addEvent(tempStr);
                                }
                            }
                        } else {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(v.getContext()), IxsaTroReportParamUtils.addJumpUriParams("xytynew://event?page_key=login", "videos", videoType));
                        }
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick(View v) {
                        // Cancelling only reports the event; the popup handles its own closing.
                        String tempStr = repString + "&block=" + videoType + "&rseat=unshare&act=3030";
                        RSDataPost.shared().addEvent(tempStr);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }



    /**
     * Raises the like count shown on the card at once, before the request: an empty label becomes
     * "1" and "7" becomes "8". A label that is not a number throws inside the try and leaves the
     * text as it was.
     */
    private void doGoodPressAction(CommonVideoHFJJModel m, int ind) {

        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);
                if(v != null && v instanceof CommonVideoHFJJListItem){
                    String plZhan = ((CommonVideoHFJJListItem)v).plZhanLab.getText().toString();
                    if(TextUtils.isEmpty(plZhan)){
                        ((CommonVideoHFJJListItem)v).plZhanLab.setText("1");
                    }else{
                        ((CommonVideoHFJJListItem)v).plZhanLab.setText(""+(Integer.valueOf(plZhan)+1));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A fresh utility instance is used, so the callback that doShareAction installed on the
        // shared field is not replaced.
        GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), m.mItemRetDataBean.getCommonBaseInfo().getValue(), "app", "V", GoodCollectAttentionNetUtils.STATE.GOOD);
    }

    /**
     * Opens the row's detail URI with comment_focus set to onlyShowComment ("1" for the comment
     * button, "0" otherwise), plus the page and video type parameters. Rows without ret data or
     * jump info do nothing.
     */
    private void startNewsIntent(CommonVideoHFJJModel m, boolean isLocalTab,String onlyShowComment) {
        if (mViewType == CommonVideoHFJJListItem.viewType) {
            if(m.mItemRetDataBean != null){
                JumpInfoBean mJumpInfo = m.mItemRetDataBean.getJumpInfo();
                if (mJumpInfo != null) {
                    String uri = mJumpInfo.getIxsatroAndroidUri() + "&comment_focus=" + onlyShowComment;
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(uri,"videos",m.getVideoType()));
                }
            }

        }
    }

    @Override
    public void onEndViewClick(String vid, int ind) {

    }

    /**
     * Replay detaches the end view first so the player can take the card again.
     */
    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        if (ind >= 0) {
            endView.removeFromParent();
            addPlayerAtIndex(ind);
        }
    }

    /**
     * Shares from the end view using the share fields on the model. Codes 10001 to 10004 choose
     * Weibo, WeChat, Moments and QQ and report 4, 1, 2 and 3; any other code shares nothing but
     * still reports 1.
     */
    @Override
    public void onEndViewShareClick(int type, int ind) {
        CommonVideoHFJJModel m = getModeByIndex(ind);
        if (m != null) {
            ShareEntity entity = new ShareEntity();
            entity.setShare_weibo_url(m.shareWeiboUrl);
            entity.setShare_new_url(m.shareNewUrl);
            entity.setShare_url(m.shareUrl);
            entity.setShare_desc(m.shareDesc);
            entity.setShare_icon(m.shareIcon);
            entity.setShare_title(m.shareTitle);
            entity.setShare_type("" + m.shareType);
            String tempStr = repString + "&block=finish_interactive&rseat=shareto&act=3030&cont=" + m.matchId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=";
            SNSManager.getInstance().init(getContext());
            if (10001 == type) {
                SNSManager.getInstance().share2Weibo(entity);
                tempStr += "4";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "微博"));
            } else if (10002 == type) {
                SNSManager.getInstance().share2Weixin(entity, false);
                tempStr += "1";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "微信"));
            } else if (10003 == type) {
                SNSManager.getInstance().share2Weixin(entity, true);
                tempStr += "2";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "朋友圈"));
            } else if (10004 == type) {
                SNSManager.getInstance().share2QQ(entity);
                tempStr += "3";
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "QQ"));
            } else {
                tempStr += "1";
            }
            RSDataPost.shared().addEvent(tempStr);
        }
    }

    /**
     * A view has at most one parent, so the end view is detached before being added again. On a
     * video card it sits on the card itself; on an ad card the cover is restored first and the end
     * view goes onto the cover.
     */
    public void addEndViewAtIndex(int ind, String vid) {

        try {
            if (endView.getParent() != null) endView.removeFromParent();
            endView.setShareInfo(vid, ind);
            if (ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);
                if (v != null && v instanceof CommonVideoHFJJListItem) {
                    setEndViewHeaderInfo(ind, vid);
                    ((CommonVideoHFJJListItem) v).addView(endView);
                }else if (v instanceof CommonDPSAdCell){
                    resetImgCardState(playingItem);
                    setEndViewHeaderInfo(ind, vid);
                    ((CommonDPSAdCell)v).imgCard.addView(endView);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ad rows fill the end view with their subtitle and landing text and the ad flag; any other
     * row clears both texts.
     */
    private void setEndViewHeaderInfo(int ind, String vid){
        if (ind < myTable.mAdapter.dataList.size()){
            Object model = myTable.getItemModel(ind);
            if (model instanceof TYDspAdModel){
                TYDspAdModel dspmodel = (TYDspAdModel)model;
                endView.setEndViewInfo(dspmodel.resSubTitle, dspmodel.landtext,true);
            }else {
                endView.setEndViewInfo("", "",false);
            }
        }
    }

    /**
     * Starts playback on the row at ind, but only if its view is currently laid out and its model
     * matches the cell kind. Video cards resume from the saved progress for their videoId and send
     * a replay report; ad cards play their videoUrl like in checkPlayer.
     */
    public void addPlayerAtIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);

                Object oModel = myTable.getItemModel(ind);
                if (v instanceof CommonVideoHFJJListItem) {
                    if (oModel instanceof CommonVideoHFJJModel) {
                        createPlayer(0);
                        playingItem = (CommonVideoHFJJListItem) v;
                        ((CommonVideoHFJJListItem) v).addPlayerView(mPlayer);
                        int progress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((CommonVideoHFJJModel) oModel).videoId);
                        mPlayer.showPlayerWithVid(((CommonVideoHFJJModel) oModel).videoId, ((CommonVideoHFJJModel) oModel).qipuid, ((CommonVideoHFJJModel) oModel).innerTitle, ind, progress);
                        String tempStr = repString + "&block=finish_interactive&rseat=replay&act=3030&cont=" + ((CommonVideoHFJJModel) oModel).matchId;
                        RSDataPost.shared().addEvent(tempStr);
                    }
                } else if (v instanceof CommonDPSAdCell) {
                    if (oModel instanceof TYDspAdModel) {
                        createPlayer(1);
                        playingItem = (CommonDPSAdCell) v;
                        ((CommonDPSAdCell) playingItem).videoRoot.removeAllViews();
                        ((CommonDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                        ((CommonDPSAdCell) playingItem).videoRoot.setVisibility(VISIBLE);
                        changePlayState(true);
                        mPlayer.onAuthSucc(((CommonDPSAdCell) v).mModel.videoUrl, "", "");
                        mPlayer.setCurInd(ind);
                        setKeepScreenOn(true);
                        changePlayState(false);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a video model only when the row's view is laid out as a video card; off-screen rows
     * and ad rows give null, so click handlers ignore them.
     */
    public CommonVideoHFJJModel getModeByIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);
                if (v instanceof CommonVideoHFJJListItem) {
                    Object oModel = myTable.getItemModel(ind);
                    if (oModel instanceof CommonVideoHFJJModel) {
                        return (CommonVideoHFJJModel) oModel;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void setEmptyPromptStr(String str) {
        stateView.setEmptyStr(str);
    }

    /**
     * Passes network changes on only while the player reports it can be operated; with no player
     * nothing happens.
     */
    public void switchNetWork(int type) {
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(type);
        }
    }

    public void setType(int type, String menuId) {
        mType = type;
        mMenuId = menuId;
    }

    //拦截非wifi播放标志
    @Override
    public boolean forcePlayFilter(int netType) {
        boolean isDspAd = false;
        if (playingItem != null && playingItem instanceof CommonDPSAdCell ) {
            isDspAd = netType == 1;
        } else {
            boolean isForcePlay2WifiAuto = VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
            isDspAd = netType == 1 && isForcePlay2WifiAuto;
        }

        return isDspAd;
    }

    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void onScrolStart() {

    }

    @Override
    public void onProgressChanged(int i, int duration) {
    }

    /*
     * 赛事筛选回调
     */
    public void filterAndNotifyDataSetChanged(String knockoutEventId,String round) {
        if (CommonUtils.isListEmpty(logic.mRawList)) {
            return;
        }
        ArrayList<Map<String, Object>> dataList = new ArrayList<>();
        for (int i = 0; i < logic.mRawList.size(); i++) {
            Map<String, Object> map = logic.mRawList.get(i);
            Object model = map.get("model");
            if (model instanceof CommonVideoHFJJModel) {
                CommonVideoHFJJModel mModel = (CommonVideoHFJJModel) model;
                if (!StringUtils.isEmpty(knockoutEventId)) {
                    if (mModel.mMatchBaseInfo != null && (TextUtils.equals(knockoutEventId, mModel.mMatchBaseInfo.getHomeTeamId()) || TextUtils.equals(knockoutEventId, mModel.mMatchBaseInfo.getGuestTeamId()))
                            && TextUtils.equals(round, mModel.mMatchBaseInfo.getRoundId())
                            && (TextUtils.equals(mICommonVideoListCallback.getCurrentType(), "all") || TextUtils.equals(mICommonVideoListCallback.getCurrentType(), mModel.mMatchBaseInfo.getVideoType()))) {
                        dataList.add(map);
                    }
                }
            }
        }
        // The filtered list replaces the adapter data outright; the empty state is shown when
        // nothing matched.
        myTable.mAdapter.setData(dataList, true);

        if (CommonUtils.isListEmpty(dataList)) {
            stateView.showEmptyState();
        } else {
            stateView.dismiss();
        }
    }

    public void resetPageNum() {
        logic.resetPageNum();
    }

    public void setPageType(int type) {
        logic.setPageType(type);
    }

    /*
     * 本地数据更新
     */
    public void insertUpdata(){
        //rsengine加载loading停止,固定标识符,加载更多可用
        if(myTable.loadingBlock){//下拉刷新,header在data没有数据下最后还认为是加载状态
            try{
                RefHeaderRoot header = myTable.mAdapter.getHeaderView();
                if (header != null && header.mHeight > 0) {
                    header.onLoadinDone();
                }
            }catch (Exception e){ }
        }
        myTable.loadingBlock = false;
        myTable.canLoadMore = true;
        try{
            RefFooterRoot root = myTable.mAdapter.getFooterView();
            if(root!=null){
                // canLoadMore was just set to true, so the footer gets its loading state here.
                if(myTable.canLoadMore){
                    root.setLoadingState();
                }else{
                    root.setEndState();
                }

            }
        }catch (Exception e){ }

        ArrayList<Map<String,Object>> tmp = new ArrayList<>();
        // not_reuse "1" goes on the new head row, while ad rows in onDspAdDone use "0".
        Map<String,Object> header = new HashMap<>();
        header.put("list_type", String.valueOf(-546791));
        header.put("not_reuse", "1");
        tmp.add(header);

        ArrayList<Map<String,Object>> tmpData = new ArrayList<>();
        tmpData.addAll(myTable.mAdapter.dataList);
        if(tmpData.size() > 0){
            Map<String,Object> map = tmpData.get(0);
            if(map != null){
                String listType = RSEngine.getString(map.get("list_type"));
                if(listType.equals(String.valueOf(-546791))){
                    tmpData.remove(0);
                }
            }
            int ind = tmpData.size() - 1;
            map = ind >= 0 ? tmpData.get(ind) : null;
            if(map != null){
                String listType = RSEngine.getString(map.get("list_type"));
                if(listType.equals(String.valueOf(-546792))){
                    tmpData.remove(ind);
                }
            }
            tmp.addAll(tmpData);
        }
        myTable.mAdapter.dataList.clear();
        myTable.mAdapter.dataList.addAll(tmp);
        myTable.mAdapter.notifyDataSetChanged();
        scrollToIndex(0);
        tmp.clear();
        tmpData.clear();
        myTable.setIsLoadEnd(true); //footer结束加载
    }

    /**
     * Posted so the scroll runs after the pending layout from notifyDataSetChanged; offset 0 puts
     * the row at the top edge.
     */
    public void scrollToIndex(final int ind) {
        Log.i("=====","scrollToIndex: " + ind);
        post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager) myTable.getLayoutManager()).scrollToPositionWithOffset(ind,0);
            }
        });
    }


    /**
     * Unlike getModeByIndex, this reads only the row model, so it works for ad rows that are not
     * laid out.
     */
    public TYDspAdModel getModeByIndexDsp(int ind){
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object obj = myTable.getItemModel(ind);
                if (obj instanceof TYDspAdModel) {
                    return (TYDspAdModel) obj;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 把广告卡片按 frame 插入到列表
     *
     * @param mAdLists 待插入的广告数据，未插入的保留到 logic.mAdLists
     */
    @Override
    public void onDspAdDone(final ArrayList<Map<String, Object>> mAdLists) {
        // Posted so visible positions are read after the table has laid out the newest rows.
        if(myTable ==null || myTable.mAdapter==null) return;
        myTable.post(() -> {
            if (myTable.mAdapter.getItemCount() > 0 && !CommonUtils.isListEmpty(mAdLists)) {
                //存放最新的广告位数据---------remove掉使用过的广告
                int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                boolean needCheck = false;
                for (int i = 0, size = mAdLists.size(); i < size; i++) {
                    Object model = mAdLists.get(i).get("model");
                    if (model instanceof TYDspAdModel) {
                        TYDspAdModel dspmodel = (TYDspAdModel) model;
                        dspmodel.fromSource = String.valueOf(logic.menuId);
                        // With frame counted from 1, the index works out to max(1, frame): frame 3
                        // goes to index 3, and frame 0 or below goes to index 1.
                        int index = Math.max(1, dspmodel.frame)-1+1;//dsp数据里的 frame 是从 1 开始计算的
                        Map<String, Object> map = new HashMap<>();
                        map.put("list_type", 90002);
                        map.put("model", dspmodel);
                        map.put("not_reuse", "0");
                        // The first ad whose slot lies beyond the current list stops the loop; it
                        // and all later ads stay in the list for the next non-full onSetData.
                        if (index >= myTable.mAdapter.dataList.size()) {
                            break;
                        }
                        // Each insertion shifts later rows, so later frames are placed in the list
                        // that already holds the earlier ads.
                        myTable.mAdapter.dataList.add(index, map);
                        // The used ad is removed and i and size step back, so the loop reads the
                        // element that moved into this slot next.
                        mAdLists.remove(i);
                        i--;
                        size--;
                        // If any ad lands inside the visible range, checkPlayer runs once after
                        // the loop so that ad can start playing.
                        if (!needCheck) {
                            needCheck = index >= firstVisibleItemPosition && index <= lastVisibleItemPosition;
                        }
                        myTable.mAdapter.notifyItemInserted(index);
                        continue;
                    }
                }
                // Non-ad entries and ads that did not fit are kept here for later retries.
                logic.mAdLists = mAdLists;//保存没有使用过的数据
                if (needCheck) {
                    checkPlayer();
                }
            }
        });
    }

    /**
     * 卡片按钮点击逻辑
     */
    @Override
    public void onDspButtonClick(int ind) {
        TYDspAdModel model = getModeByIndexDsp(ind);
        if (model != null) {
            ToolUtils.dspJump(getContext(), model, "video", "dsp");
        }
    }

    /**
     * Saves the resume point under the current video id before stopping, so a later
     * addPlayerAtIndex can continue from it. The cover of an ad cell in playingItem is restored
     * even when no player exists. playingItem itself is left set.
     */
    public void releasePlayer(){
        if(mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.setKeepScreenOn(false);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
        }
        resetImgCardState(playingItem);
        Logcat.e("VideoHomeFragment","CommonVideo: releasePlayer: " + hashCode());
    }

    public void setRepString(String repString) {
        this.repString = repString;
    }

    /**
     * type 0 is used for video cards and 1 for ad cards. The player is framed at 750x422 design
     * units and scaled down to 706x398; on foldable or large screens, 45 units are taken from the
     * width divisor. Without that, 706/750 gives about 0.94 horizontally and 398/422 about 0.94
     * vertically.
     */
    public void createPlayer(int type) {
        releasePlayer();
        try {
            mPlayer = new TYIQYListPlayer(getContext(), type);
            mPlayer.setKeepScreenOn(true);
            mPlayer.setCanContinuousPlay(true);
            View v = mPlayer.getTimeLabelLayer();
            if (null != v) {
                v.setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.drawable.shape_hfjj_player_time_lab_layer);
            }
            // The view is both the event and extra listener, so end, click, mute, score and
            // network-filter callbacks come back here.
            mPlayer.apListener = this;
            mPlayer.mExtraListener = this;
            if (!TextUtils.isEmpty(repString)) {
                mPlayer.repString = repString;
            }
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mPlayer.setUserId(userId);
            String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUuId(uuid);
            mPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            // The score cut uses report_sorce_time, which init sets to 30 seconds or to the
            // mission rule's needTime.
            mPlayer.setScoreCutMax(report_sorce_time);
            mPlayer.setPivotX(0.5f);
            mPlayer.setPivotY(0.5f);
            int extraOffset = 0;
            if (RSScreenUtils.isFoldableScreen) {
                extraOffset = RSScreenUtils.SCREEN_VALUE(45);
            } else if (RSScreenUtils.isLargeScreen) {
                extraOffset = RSScreenUtils.SCREEN_VALUE(45);
            }
            mPlayer.setScaleX((float) RSScreenUtils.SCREEN_VALUE(706) / (float) (RSScreenUtils.SCREEN_VALUE(750) - extraOffset));
            mPlayer.setScaleY((float) RSScreenUtils.SCREEN_VALUE(398) / (float) RSScreenUtils.SCREEN_VALUE(422));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Logcat.e("VideoHomeFragment","CommonVideo: createPlayer: " + hashCode());
    }

    /**
     * Handles two tags. "dsp_fk" removes the ad at the given position, but only while the hosting
     * MainActivity reports the home video page as shown. "notify_update_comment_count" raises the
     * comment count of the last clicked row by one, for example "12" to "13", when that row's id
     * equals the event's video id.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        String tag = messageEvent.getmTag();
        switch (tag) {
            case "dsp_fk":
                int position = messageEvent.getmPosition();
                // The hosting activity must be a MainActivity; any other activity makes this cast
                // throw.
                if (((MainActivity) Utils.scanForActivity(getContext())).isHomeVideoShow()) {
                    removeDspAdView(position);
                }
                break;
            case "notify_update_comment_count":
                String vid = (String) messageEvent.getObj();
                //判空
                if (myTable.mAdapter == null || myTable.mAdapter.dataList == null || myTable.mAdapter.dataList.isEmpty())
                    return;
                if (mClickPosition == -1) return;
                Object itemModel = myTable.getItemModel(mClickPosition);
                if (itemModel instanceof CommonVideoHFJJModel) {
                    RetDataBean retDataBean = ((CommonVideoHFJJModel) itemModel).mItemRetDataBean;
                    if (TextUtils.equals(retDataBean.getCommonBaseInfo().getValue(), vid)) {
                        OtherInfoBean otherInfo = retDataBean.getOtherInfo();
                        if (otherInfo != null) {
                            String commentNum = otherInfo.getCommentNum();
                            // An empty count is left as it is, so the count is only raised when
                            // one is already present.
                            if (TextUtils.isEmpty(commentNum)) return;
                            int count = Integer.parseInt(commentNum);
                            count++;
                            otherInfo.setCommentNum("" + count);
                            myTable.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Acts only when the row at position is laid out as an ad cell. If that cell holds the player,
     * the player is released first, so it is never left attached to a removed row. The row is then
     * removed from the data and the whole table rebinds.
     */
    public void removeDspAdView(int position) {
        try {
            View view = myTable.layoutManager.findViewByPosition(position);
            if (view instanceof CommonDPSAdCell) {
                if (view == playingItem) {
                    if (mPlayer != null) {
                        releasePlayer();
                    }
                }
                if (CommonUtils.isListEmpty(myTable.mAdapter.dataList)) return;
                if (position > myTable.mAdapter.dataList.size()) return;
                //立即删除
                myTable.mAdapter.dataList.remove(position);
                myTable.mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host follow scrolling: onScrollEnd comes from this view's onScrollEnd and onScroll
     * from every onScrolled call.
     */
    public interface OnScrollListener {
        //列表滑动结束后调用
        void onScrollEnd(RefTableView view);
        void onScroll();
    }
}
