/*
 * Shows one view-pager page of goal videos: a refreshable list made of a top cell and further
 * video cells, with one inline TYHomePlayer auto-played inside the best visible cell, plus voting,
 * comments and sharing for the playing video. TYSecondBestGoalLogic loads the rows and answers
 * through onGetDataDone, getDataError and onGetDataNoNet. Scroll-end callbacks run checkPlayer,
 * which picks a cell, builds a fresh player and attaches it to that cell's videoRoot. createPlayer
 * releases any earlier player first, so mPlayer and playingItem describe at most one playing cell.
 * Vote scores and unsent comment drafts per article live in the shared SSApplication.sJcScoreCache
 * map.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersItemDecoration;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.VideoCommentsEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.video.FirstModule.BestGoal.adapter.BestGoalAdapter;
import com.ixsatro.mobile.video.FirstModule.BestGoal.adapter.BestGoalOtherMatchHeaderAdapter;
import com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalMoreVideoScrollCell;
import com.ixsatro.mobile.video.FirstModule.BestGoal.listion.IFastFindMatchEventListener;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalCommentEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalRecordEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.BestGoalListFooter;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.BestGoalLoadingStateView;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.BestGoalSendDanmuDialog;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.FastChoiceMatchDialog;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component.TYSecondBestGoalOtherVideoCell;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component.TYSecondBestGoalTopCell;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.listener.ISecondTimedRefreshEventListener;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.BestGoalRankEntity;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.TYSecondBestGoalBigVideoModel;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.TYSecondBestGoalTopModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.praiseView.PraiseEmojiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page registers itself as the listener for the table, the loading view, the logic delegate,
 * the player, notifications and the end view, so every callback below arrives on this one object
 * and shares its fields.
 */
public class TYSecondBestGoalTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        BestGoalLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener,
        HFJJPlayerEndView.OnEndViewEventListener, ISecondTimedRefreshEventListener,
        TYHomePlayer.OnFeedPlayerExtraListener, IFastFindMatchEventListener {
    /**
     * List view for the page; its mAdapter.dataList is the row data that every index-based lookup
     * in this class reads.
     */
    private RefTableView myTable = null;
    /**
     * Loads channel data. init sets both its mDelegate and its iTimedRefreshEventListener to this
     * page, so its results come back through the callbacks below.
     */
    private TYSecondBestGoalLogic logic = null;
    /**
     * The only inline player. It is null while nothing plays, is built in createPlayer and is
     * destroyed in releasePlayer.
     */
    private TYHomePlayer mPlayer = null;
    private BestGoalLoadingStateView stateView = null;
    /**
     * Set to true in onViewMoveIn only after its home-page check passes, and set back to false in
     * onViewMoveOut.
     */
    private boolean isInPage = false;
    /**
     * Cell that currently holds mPlayer. Its concrete type decides which cell methods are called,
     * such as setZanImg, updateHot and setComment.
     */
    private RefTableBaseItem playingItem = null;

    /**
     * Adapter position the player was last attached to. Replay, timed refresh, move-in and network
     * switching all reattach the player there.
     */
    private int mCurrentIndex;

    private int lastAutoPlayInd = -1;
    /**
     * While true, onScrollEnd skips checkPlayer so no video starts during a reload. onReferesh and
     * onForceRefresh set it; data, error and load-done callbacks clear it.
     */
    private boolean isRefreshing = false;
    //用来记录当前的播放的vid位置 避免多次点开播放器的时候导致定位已经播放的视图刷新不准
    private String postionVid = "";
    /**
     * Set by onEndViewShareClick. checkSharePosition clears it on its next call and returns true
     * only if mSharePosition equals the index being checked.
     */
    private boolean isClickShare = false;
    private int mSharePosition = -1;
    private TYNoContentNode noDataNode = null;

    /**
     * Value of the IS_AI_REC preference when the page was last left. If the value differs in
     * onViewMoveIn, the page forces a refresh.
     */
    private boolean oldRecOnOff = false;

    /**
     * 300000 ms, which is five minutes.
     */
    private final long REF_TIME = 300000L;

    /**
     * Raised only around the addPlayerAtIndex call in replay, so that showPlayerWithVid skips
     * fetching comments again. The boolean parameter of addPlayerAtIndex has the same name but is
     * not this field.
     */
    private boolean isReplay;
    private BestGoalListFooter bestGoalListFooter;
    /**
     * Row position sent as "mInd" with the last praise event. The vote toasts measure rank
     * movement against it.
     */
    private int mClickInd;
    private PraiseEmojiLayout mPraiseEmojiLayout;
    /**
     * Start point of the praise animation: the raw X of the touch, and the raw Y made relative to
     * the top of mPraiseEmojiLayout on screen.
     */
    private int mPraiseAnimStartX;
    private int mPraiseAnimStartY;
    private long mPraiseLastDownTime;
    /**
     * Starts at 1, the value of MotionEvent.ACTION_UP. It is overwritten with the action of each
     * release, cancel or outside event.
     */
    private int mPraiseLastMotionEvent = 1;
    private FastChoiceMatchDialog fastChoiceMatchDialog;
    /**
     * Created once in toComment and reused for every article. Its send listener reads the artId
     * field at send time.
     */
    private BestGoalSendDanmuDialog bestGoalSendDanmuDialog;
    /**
     * Text to save as the comment draft when the keyboard closes: either the dialog's last text or
     * the text just sent.
     */
    private String tosaveText;
    /**
     * Send times in seconds since the epoch, plus the last text sent. These drive the 5-second
     * rate limit and the 5-minute duplicate check in the send listener.
     */
    private long lastSendTime;
    private long curSendTime;
    private String lastSendText;
    private String artId;
    private BestGoalAdapter bestGoalAdapter;
    private BestGoalOtherMatchHeaderAdapter bestGoalOtherMatchHeaderAdapter;

    /**
     * Stores the current user id before init, so the first onViewMoveIn compares against the id
     * present at creation. oldUserId has no field initializer, so nothing overwrites this value.
     */
    public TYSecondBestGoalTap(Context context) {
        super(context);
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        init(context);
    }

    /**
     * Sticky-header decoration that initAdapter builds. The local int named top in onScrolled
     * shadows it.
     */
    private StickyHeadersItemDecoration top;

    /**
     * Puts the first refreshed top model into the matching list rows and redraws them. An empty
     * items list returns before anything is posted.
     */
    @Override
    public void toTimedRefresh(List<TYSecondBestGoalTopModel> items) {
        try {
            if (myTable != null && myTable.mAdapter != null) {
                if (items.isEmpty())
                    return;
                // Posted to the view so the row updates run on the UI thread after the current
                // layout pass, not while the adapter is being read.
                myTable.post(() -> {
                    for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                        if (myTable.mAdapter.dataList.size() > 0) {
                            Map<String, Object> item = myTable.mAdapter.dataList.get(i);
                            Object potionId = item.get("list_type");
                            // Rows of type 99780 (the type init maps to TYSecondBestGoalTopCell)
                            // get the new model, and the scan continues.
                            if (TextUtils.equals(potionId.toString(), "99780")) {
                                item.put("model", items.get(0));
                                myTable.mAdapter.notifyItemChanged(i);
                            }
                            // A row of type 99881 also gets the model, and the loop stops at the
                            // first one.
                            if (TextUtils.equals(potionId.toString(), "99881")) {
                                item.put("model", items.get(0));
                                myTable.mAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                    // notifyItemChanged rebinds the row, so a player inside the top cell is
                    // attached again at mCurrentIndex to keep playing in the rebound cell.
                    if (playingItem instanceof TYSecondBestGoalTopCell) {
                        addPlayerAtIndex(mCurrentIndex);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String oldUserId;

    /**
     * Builds the page. The order of addView sets the stacking: the table first, then the state
     * view over it, then the praise overlay on top.
     */
    public void init(Context context) {
        // The observer key is this class name. onDetachedFromWindow removes the same key, and
        // onReceiveNotification decides whether to move in or out.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.SecondBestGoal.TYSecondBestGoalTap", this);
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);

        // The logic object holds this page as both its data delegate and its timed-refresh
        // listener, so it must be wired before any load starts.
        logic = new TYSecondBestGoalLogic(context);
        logic.mDelegate = this;
        logic.iTimedRefreshEventListener = this;
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);

        // Maps the list_type values to cell classes. toTimedRefresh looks for 99780 rows, and
        // checkPlayer and addPlayerAtIndex act only on these two cell types.
        myTable.registedItemClass(99780, "com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component.TYSecondBestGoalTopCell");
        myTable.registedItemClass(99781, "com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component.TYSecondBestGoalOtherVideoCell");
        addView(myTable);
        myTable.mAdapter.minCount = 7;
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        // The pull-to-refresh header. onGetDataDone calls onLoadinDone on it after an in-place
        // merge.
        HFJJListHeader headview = new HFJJListHeader(context);
        myTable.addHeaderView(headview);
        bestGoalListFooter = new BestGoalListFooter(context);
        myTable.addFooterView(bestGoalListFooter, true);

        myTable.requestDisallowInterceptTouchEvent(false);

        // Paging is off, so onLoadMore stays empty and every load goes through refresh.
        myTable.enableLoadMore = false;
        stateView = new BestGoalLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        // The loading state covers the table until the first data or error callback calls
        // stateView.dismiss.
        stateView.showLoadingState();

        mPraiseEmojiLayout = new PraiseEmojiLayout(getContext());
        mPraiseEmojiLayout.setLayoutParams(RSEngine.getParentSize());
        // Hidden until a praise press. onTableItemClick makes it visible and places the animation.
        mPraiseEmojiLayout.setVisibility(GONE);
        addView(mPraiseEmojiLayout);

        // listener is a field declared further down, but field initializers run right after
        // super(), so it already exists when this line runs.
        Activity rootActivity = Utils.scanForActivity(getContext());
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rootActivity.getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);

    }

    /**
     * Installs a BestGoalAdapter with sticky headers. The null check builds the decoration only
     * once, so repeated calls do not stack item decorations.
     */
    private void initAdapter() {
        if (bestGoalAdapter == null) {
            bestGoalAdapter = new BestGoalAdapter(getContext());
            bestGoalAdapter.setHasStableIds(true);
            bestGoalOtherMatchHeaderAdapter = new BestGoalOtherMatchHeaderAdapter(bestGoalAdapter);
            top = new StickyHeadersBuilder()
                    .setAdapter(bestGoalAdapter)
                    .setRecyclerView(myTable)
                    .setStickyHeadersAdapter(bestGoalOtherMatchHeaderAdapter)
                    .setOnHeaderClickListener((header, headerPosition, headerId) -> {
                    })
                    .build();
            myTable.addItemDecoration(top);
            // Both fields point at the same adapter, so code that reads myTable.mAdapter.dataList
            // sees exactly what the RecyclerView shows.
            myTable.mAdapter = bestGoalAdapter;
            myTable.setAdapter(bestGoalAdapter);
        }
    }

    /**
     * True when this channel is the default menu entry. It is passed to setTheme, and together
     * with black mode it stops createPlayer.
     */
    private boolean isDefaultCurrentTab = false;

    /**
     * Hands the channel JSON to the logic, then flags the page as the default tab when the
     * configured default menu id equals the channel id. Any exception is swallowed, which leaves
     * the flag false.
     */
    @Override
    public void onSetConfig(Object object) {
        try {
            if (object != null && object instanceof JSONObject) {

                logic.setChannelInfo((JSONObject) object);

                String menuId = FirstMenuConfig.shared().defMenuId;

                if (!TextUtils.isEmpty(menuId) && !TextUtils.isEmpty(logic.channelId) && menuId.equals(logic.channelId)) {
                    isDefaultCurrentTab = true;
                }

            }
        } catch (Exception e) {

        }

    }


    /**
     * Returns true when the stored user id differs from the given one. Null and empty count as the
     * same, so "" against null gives false, and "" against "abc" gives true.
     */
    public boolean checkUUidInvalidate(String userId) {
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(userId)) {
            //不管
            return false;
        }
        if (TextUtils.equals(userId, oldUserId)) {
            return false;
        }
        return true;
    }

    /**
     * Runs when the page becomes current. The login change is computed before the home check, but
     * the page does nothing further unless the home screen is showing.
     */
    @Override
    public void onViewMoveIn() {
        Logcat.d("========TYBestGoalTap", "onViewMoveIn");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

        boolean isLoginStateChange = checkUUidInvalidate(userId);
        //不在首页中
        if (!((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            return;
        }

        //设置主题状态栏
        ((MainActivity) Utils.scanForActivity(getContext())).setTheme(isDefaultCurrentTab);

        isInPage = true;

        // Any change in login, in the AI-recommend switch, or logic.needRef triggers a
        // scroll-to-top force refresh.
        boolean isNowRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);

        if (isLoginStateChange || oldRecOnOff != isNowRecOnOff || logic.needRef()) {
            doubleRefresh();
        } else {
            // When startLogic returns false (no load was started), the old player is put back at
            // mCurrentIndex and the visible rows are reported again.
            if (!logic.startLogic()) {
                addPlayerAtIndex(mCurrentIndex, true);
                toUpLoadList();
            }
        }

    }

    /**
     * Stops playback and saves the user id (null becomes "") and the recommend switch, which
     * onViewMoveIn compares on the next entry.
     */
    @Override
    public void onViewMoveOut() {
        isInPage = false;
        releasePlayer();

        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (oldUserId == null || oldUserId.length() == 0) {
            oldUserId = "";
        }

        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrolStart() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
    }

    /**
     * Broadcasts the scroll end, then picks a video to auto-play unless a reload is running.
     */
    @Override
    public void onScrollEnd() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        if (isRefreshing) {
            return;
        }
        checkPlayer();
    }

    /**
     * When logic.isShowCache is set, it is cleared and one forced network refresh follows. Because
     * the flag is cleared, the next completion only ends the refresh.
     */
    @Override
    public void onDataLoadDone() {
        if (logic.isRef) {
            if (logic.isShowCache) {
                logic.isShowCache = false;
                onForceRefresh();
            } else {
                isRefreshing = false;
            }
        }
    }

    /**
     * True only when a player and a playing cell exist and the player's current vid equals
     * postionVid, with both non-empty. toChoiceMatch uses this to keep an already-correct player.
     */
    public boolean handlePlayItem() {
        if (playingItem == null || mPlayer == null)
            return false;
        String curVid = mPlayer.getCurVid();
        if (!TextUtils.isEmpty(postionVid)) {
            if (!TextUtils.isEmpty(curVid)) {
                if (postionVid.equals(curVid))
                    return true;
            }
        }

        return false;
    }

    /**
     * Stops the player once its cell leaves a band around the viewport. For example, if
     * SCREEN_VALUE(211) is 300 px on a 1600 px page, a video cell stops when its top leaves
     * -300..1300 px.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        try {
            if (playingItem != null) {
                int top = playingItem.getTop();
                if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
                    if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                        resetZan();//刷新点赞时的动画
                        releasePlayer();
                    } else if (top > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                        resetZan();//刷新点赞时的动画
                        releasePlayer();
                    }
                } else if (playingItem instanceof TYSecondBestGoalTopCell) {
                    if (top < RSScreenUtils.SCREEN_VALUE(-570)) {
                        resetZan();
                        releasePlayer();
                    } else if (top > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(570)) {
                        resetZan();
                        releasePlayer();
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Resets the praise icon on whichever cell type is playing. releasePlayer does not do this, so
     * callers run it first.
     */
    public void resetZan() {
        if (playingItem != null) {
            if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
                ((TYSecondBestGoalOtherVideoCell) playingItem).resetZanImg();
            } else if (playingItem instanceof TYSecondBestGoalTopCell) {
                ((TYSecondBestGoalTopCell) playingItem).resetZanImg();
            }
        }
    }


    /**
     * Pull-to-refresh. The player is released so nothing keeps playing while the rows are
     * replaced.
     */
    @Override
    public void onReferesh() {
        Logcat.d("TYBestGoalTap", "请求接口了");
        isRefreshing = true;
        logic.onRTReferesh();
        releasePlayer();
    }

    /**
     * Dispatches cell actions from a JSON payload: "itemclick" opens the detail page, "play"
     * attaches the player, "praiseClick" runs the hold-to-praise gesture, and "commentClick" opens
     * the comment dialog.
     */
    @Override
    public void onTableItemClick(Object object) {
        try {
            if (object != null && object instanceof JSONObject) {
                JSONObject info = (JSONObject) object;
                String action = RSEngine.getString(info, "action");
                int ind = RSEngine.getInt(info, "ind");

                if (action.equals("itemclick")) {
                    // region 进入详情
                    TYNewHomeModel model = getModeByIndex(ind);
                    //region 数据平台
                    String clickPost = model.clickDataPostString;
                    // The click report string comes from the model itself, so each row carries its
                    // own report data.
                    RSDataPost.shared().addEvent(clickPost);
                    // endregion

                    String jumpUri = model.jumpUri + (mPlayer == null ? "&seek=0" : ("&seek=" + mPlayer.getCurPosi()));
                    // The jump URI already carries a seek parameter: the player's current
                    // position, or 0 when no player exists.
                    jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);

                    //endregion
                } else if (action.equals("play")) {
                    addPlayerAtIndex(ind);
                } else if (action.equals("praiseClick")) {
                    int motionEventAction = info.optInt("motionEventAction");
                    String articleId = info.optString("articleId");
                    mClickInd = info.optInt("mInd");
                    // On press, any pending vote is cancelled, and the repeating praise animation
                    // starts 40 ms later at the touch point.
                    if (motionEventAction == MotionEvent.ACTION_DOWN) {
                        handler.removeCallbacks(mAddVideoScoreTask);
                        mPraiseEmojiLayout.setVisibility(VISIBLE);
                        mPraiseLastDownTime = System.currentTimeMillis();
                        int[] location = new int[2];
                        mPraiseEmojiLayout.getLocationOnScreen(location);
                        mPraiseAnimStartX = info.optInt("rawX");
                        // Raw Y is converted into the overlay's own coordinates by subtracting the
                        // overlay's top on screen.
                        mPraiseAnimStartY = info.optInt("rawY") - location[1];
                        handler.postDelayed(mPraisePressedTask, 40);
                    } else if (motionEventAction == MotionEvent.ACTION_UP
                            || motionEventAction == MotionEvent.ACTION_CANCEL
                            || motionEventAction == MotionEvent.ACTION_OUTSIDE) {
                        // On release, cancel or outside, the repeating animation stops. A vote is
                        // queued only if the overlay counted at least one praise.
                        handler.removeCallbacks(mPraisePressedTask);
                        Logcat.e("投票回调====", "点击2222");
                        mPraiseLastMotionEvent = motionEventAction;

                        if (mPraiseEmojiLayout.getCurrentNumber() > 0) {
                            // The vote runs 800 ms later. resetCurrentNumber runs only inside that
                            // task, so a new press within 800 ms cancels the vote before the
                            // number is reset, and the next release sends whatever number the
                            // layout reports then.
                            mAddVideoScoreTask.score = mPraiseEmojiLayout.getCurrentNumber();
                            mAddVideoScoreTask.articleId = articleId;
                            handler.postDelayed(mAddVideoScoreTask, 400 * 2);
                        }

                    }

                } else if (action.equals("commentClick")) {
                    // Opens the comment dialog for the article in the payload. Login is checked
                    // inside toComment.
                    String artId = info.optString("articleId");
                    toComment(artId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the voted or returned-from-detail video should stay in place. toChoiceMatch then
     * scrolls with offset 0 and keeps a matching player.
     */
    boolean isOldIndex = false;

    /**
     * Sends a vote and shows a toast about how the clicked video's rank moved. Row 1 is taken as
     * the hot slot and rank-list entry i as row i + 2.
     */
    public void voteBestGoalVideo(int score, String articleId) {
        Logcat.e("投票回调====", "voteBestGoalVideo1111");
        logic.voteBestGoalVideo(score, articleId,new HttpUtils.RequestCallBack<BestGoalRankEntity>() {

            @Override
            public Class getClassType() {
                return BestGoalRankEntity.class;
            }

            @Override
            public void onSuccess(BestGoalRankEntity entity) {
                try {
                    Logcat.e("投票回调====", "voteBestGoalVideo2222");
                    Logcat.e("投票回调====", "当前点击的是==" + mClickInd);
                    if (entity != null && entity.getResData() != null) {
                        BestGoalRankEntity.BestGoalRankBean rankBean = entity.getResData();
                        if (rankBean != null) {
                            // laterAid is the hot video's id. laterScore is its vote count, or the
                            // minimum vote count when the hot slot has no article.
                            String clickAid = rankBean.getClick_aid();
                            String laterAid = "";
                            String laterScore = "";
                            if (rankBean.getHot_video() != null) {
                                laterAid = rankBean.getHot_video().articleId;
                                if (TextUtils.isEmpty(laterAid)) {
                                    laterScore = rankBean.getHot_video().bestGoalsVideoVoteMin;
                                } else {
                                    laterScore = rankBean.getHot_video().volume_count;
                                }
                                //点击的视频已是霸榜视频
                                if (clickAid != null && clickAid.equals(laterAid)) {
                                    // The clicked video holds the hot slot. For example, mInd 3
                                    // gives changeIndex 1 - 3 = -2, and the toast reports a rise
                                    // of 2.
                                    isOldIndex = true;
                                    int changeIndex = (1 - mClickInd);
                                    if (changeIndex != 0)
                                        ToastUtil.showBestGoalVoteToast(Html.fromHtml("<font color=#FFFFFF>排名上升 </font>" +
                                                "<font color=#AE52F9>" + Math.abs(changeIndex) + "</font>" + "<font color=#FFFFFF> 名，成功霸榜</font>"), 1);
                                    return;
                                }
                            }
                            //否则就一个个对比 找到点击的视频的位置
                            if (rankBean.getRank_list() != null && !rankBean.getRank_list().isEmpty()) {
                                List<BestGoalRankEntity.RankBean> items = rankBean.getRank_list();
                                // Searches the rank list for the clicked id. changeRank is (i + 2)
                                // - mClickInd, so a negative value is a rise and a positive value
                                // is a fall.
                                for (int i = 0; i < items.size(); i++) {
                                    BestGoalRankEntity.RankBean bean = items.get(i);
                                    if (clickAid != null && bean != null && clickAid.equals(bean.aid)) {
                                        Logcat.e("投票回调====", "当前点击的是==" + mClickInd + "--最终位置---" + i);
                                        // For example, clicked at row 4 and found at i = 1: (1 +
                                        // 2) - 4 = -1, a rise of one place.
                                        int changeRank = (i + 2) - mClickInd;
                                        isOldIndex = changeRank == 0;
                                        // The first rank-list entry is compared with the hot
                                        // slot's score. Later entries are compared with the entry
                                        // just above them.
                                        if (i == 0) {
                                            String clickScore = bean.volume_count;
                                            // A non-numeric or empty count makes parseInt throw,
                                            // and the catch below then shows no toast.
                                            int abs = Math.abs(Integer.parseInt(laterScore) - Integer.parseInt(clickScore));
                                            //1，后一名是空的，这种情况当前点击的不是第一 但首位是空 后一名的第一名最低票数
                                            if (TextUtils.isEmpty(laterAid)) {
                                                // The hot slot is empty, so the gap is measured to
                                                // the minimum vote count.
                                                if (changeRank == 0) {
                                                    ToastUtil.showBestGoalVoteToast(Html.fromHtml("<font color=#FFFFFF>距霸榜还差 " + abs + " 票</font>"), 0);
                                                } else {
                                                    ToastUtil.showBestGoalVoteToast(Html.fromHtml("<font color=#FFFFFF>排名上升 </font>" +
                                                            "<font color=#AE52F9>" + Math.abs(changeRank) + "</font>" + "<font color=#FFFFFF> 名，距霸榜还差 " + abs + " 票</font>"), 1);
                                                }
                                            } else {
                                                // With the hot slot filled and no movement, a toast
                                                // appears only if the gap to the hot video is
                                                // non-zero.
                                                if (changeRank == 0) {
                                                    //和上一名对比
                                                    if (abs != 0)
                                                        ToastUtil.showBestGoalVoteToast(Html.fromHtml("<font color=#FFFFFF>距离上一名还差 " + abs + " 票</font>"), 0);
                                                } else if (changeRank > 0) {
                                                    //下降
                                                    ToastUtil.showBestGoalVoteToast(abs == 0 ? Html.fromHtml("<font color=#FFFFFF>排名下降 </font>" +
                                                            "<font color=#52FAA2>" + Math.abs(changeRank) + " 名</font>") :
                                                            Html.fromHtml("<font color=#FFFFFF>排名下降 </font>" +
                                                                    "<font color=#52FAA2>" + Math.abs(changeRank) + "</font>" + "<font color=#FFFFFF> 名，距离上一名还差 " + abs + " 票</font>"), 2);
                                                } else {
                                                    //上升
                                                    ToastUtil.showBestGoalVoteToast(abs == 0 ? Html.fromHtml("<font color=#FFFFFF>排名上升 </font>" +
                                                            "<font color=#AE52F9>" + Math.abs(changeRank) + " 名</font>") :
                                                            Html.fromHtml("<font color=#FFFFFF>排名上升 </font>" +
                                                                    "<font color=#AE52F9>" + Math.abs(changeRank) + "</font>" + "<font color=#FFFFFF> 名，距离上一名还差 " + abs + " 票</font>"), 1);
                                                }
                                            }
                                        } else {
                                            //拿上一名和当前点击的比较
                                            String prevScore = items.get(i - 1).volume_count;
                                            // Gap to the entry directly above. For example, counts
                                            // 40 above and 35 here give abs 5.
                                            String clickScore = bean.volume_count;
                                            int abs = Math.abs(Integer.parseInt(prevScore) - Integer.parseInt(clickScore));

                                            if (changeRank > 0) {
                                                //下降
                                                ToastUtil.showBestGoalVoteToast(abs == 0 ? Html.fromHtml("<font color=#FFFFFF>排名下降 </font>" +
                                                        "<font color=#52FAA2>" + Math.abs(changeRank) + "</font>" + "<font color=#FFFFFF> 名</font>") :
                                                        Html.fromHtml("<font color=#FFFFFF>排名下降 </font>" +
                                                                "<font color=#52FAA2>" + Math.abs(changeRank) + "</font>" + "<font color=#FFFFFF> 名，距离上一名还差 " + abs + " 票</font>"), 2);
                                            } else if (changeRank < 0) {
                                                //上升
                                                ToastUtil.showBestGoalVoteToast(abs == 0 ? Html.fromHtml("<font color=#FFFFFF>排名上升 </font>" +
                                                        "<font color=#AE52F9>" + Math.abs(changeRank) + "</font>" + "<font color=#FFFFFF> 名</font>") :
                                                        Html.fromHtml("<font color=#FFFFFF>排名上升 </font>" +
                                                                "<font color=#AE52F9>" + Math.abs(changeRank) + "</font>" + "<font color=#FFFFFF> 名，距离上一名还差 " + abs + " 票</font>"), 1);
                                            } else {
                                                //没有上升下降 判断距离上一名的分差
                                                if (abs > 0)
                                                    ToastUtil.showBestGoalVoteToast(Html.fromHtml("<font color=#FFFFFF>距离上一名还差 " + abs + " 票</font>"), 0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }

    //评论弹幕
    public void addComments(String tosaveText, String articleId) {
        // Posts the comment. On success it clears the cached draft for the article, then refreshes
        // the hot value on the playing cell if it still shows that article.
        logic.addComments(articleId, tosaveText, new HttpUtils.RequestCallBack<BestGoalCommentEntity>() {

            @Override
            public Class getClassType() {
                return null;
            }

            @Override
            public void onSuccess(BestGoalCommentEntity entity) {
                // Set before the checks below. The keyboard-close listener reads it so the draft
                // is not saved again after a successful send.
                sendCommentsSuccess = true;
                BestGoalCommentEntity.BestGoalCommentBean bean = entity.getResData();
                if (bean == null)
                    return;
                if (TextUtils.isEmpty(bean.articleid))
                    return;
                ToastUtil.showToast(entity.getResMessage());
                //清空文案
                updateGlobalCommentCache(articleId, "");
                // The reply may arrive after playback moved on, so the update applies only when
                // the playing cell's article id matches the reply.
                if (playingItem instanceof TYSecondBestGoalTopCell) {
                    TYSecondBestGoalTopCell topCell = (TYSecondBestGoalTopCell) playingItem;
                    if (TextUtils.equals(bean.articleid, topCell.mModel.articleId)) {
                        long score = getGlobalScoreFromCache(bean.articleid);
                        topCell.updateHot(score);
                    }
                } else if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
                    TYSecondBestGoalOtherVideoCell aichuFrontCard = (TYSecondBestGoalOtherVideoCell) playingItem;
                    if (TextUtils.equals(bean.articleid, aichuFrontCard.mModel.articleId)) {
                        long score = getGlobalScoreFromCache(bean.articleid);
                        aichuFrontCard.updateHot(score);
                    }
                }

            }

            @Override
            public void onFailure(String e) {

            }
        });
    }


    /**
     * Puts the state view back into loading and asks the logic for a fresh load.
     */
    @Override
    public void onRetryClicked() {
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    /**
     * One-shot check: the share flag is cleared on any call. It returns true only when a share was
     * clicked and the given index equals mSharePosition.
     */
    public boolean checkSharePosition(int playInd) {
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == playInd) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a cell back into its idle look: cover shown, loading stopped, video area hidden. A null
     * view is ignored.
     */
    private void resetImgCardState(View playItem) {
        if (playItem != null) {
            RefTableBaseItem item = (RefTableBaseItem) playItem;
            if (item instanceof TYSecondBestGoalOtherVideoCell) {
                TYSecondBestGoalOtherVideoCell frontCard = (TYSecondBestGoalOtherVideoCell) item;
                frontCard.imgCard.setVisibility(VISIBLE);
                frontCard.imgCard.startLoadingState(false);
                frontCard.videoRoot.setVisibility(GONE);
            } else if (item instanceof TYSecondBestGoalTopCell) {
                TYSecondBestGoalTopCell frontCard = (TYSecondBestGoalTopCell) item;
                frontCard.imgCard.setVisibility(VISIBLE);
                frontCard.imgCard.startLoadingState(false);
                frontCard.videoRoot.setVisibility(GONE);
            }
        }
    }

    /**
     * true shows the cover with its loading state while the stream starts, and false hides the
     * cover so the video shows.
     */
    public void changePlayState(boolean isLoading) {
        if (isLoading) {
            if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
                ((TYSecondBestGoalOtherVideoCell) playingItem).imgCard.startLoadingState(true);
                ((TYSecondBestGoalOtherVideoCell) playingItem).imgCard.setVisibility(VISIBLE);
            } else if (playingItem instanceof TYSecondBestGoalTopCell) {
                ((TYSecondBestGoalTopCell) playingItem).imgCard.startLoadingState(true);
                ((TYSecondBestGoalTopCell) playingItem).imgCard.setVisibility(VISIBLE);
            }
        } else {
            if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
                ((TYSecondBestGoalOtherVideoCell) playingItem).imgCard.startLoadingState(false);
                ((TYSecondBestGoalOtherVideoCell) playingItem).imgCard.setVisibility(GONE);
            } else if (playingItem instanceof TYSecondBestGoalTopCell) {
                ((TYSecondBestGoalTopCell) playingItem).imgCard.startLoadingState(false);
                ((TYSecondBestGoalTopCell) playingItem).imgCard.setVisibility(GONE);
            }
        }
    }

    /**
     * Reports the rows currently on screen, using the layout manager's visible range.
     */
    public void toUpLoadList() {
        uploadList(myTable.layoutManager.findFirstVisibleItemPosition(), myTable.layoutManager.findLastVisibleItemPosition());
    }

    /**
     * Reports visible rows, then starts the first playable cell in the visible range that sits
     * inside its play band. At most one cell is started per call because of the break below.
     */
    public void checkPlayer() {
        boolean bResult = false;
        int bestPlayInd = -1;

        int starInd = myTable.layoutManager.findFirstVisibleItemPosition();
        int endInd = myTable.layoutManager.findLastVisibleItemPosition();

        try {
            View view;
            RefTableBaseItem item;
            //============上报列表相关=========
            uploadList(starInd, endInd);
            // When the channel shows a super ad, auto-play is skipped, but the visible rows have
            // already been reported.
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
                return;
            }
            //======================
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                return;
            }
            // Auto-play continues only on connection type 2, or when mobile-network auto-play has
            // been allowed.
            boolean flag = RSNetUtils.getNetConnectType(getContext()) == 2 ||  VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
            if (!flag) {
                return;
            }
            boolean frontCard = true;
            for (int ind = starInd; ind <= endInd; ind++) {
                view = myTable.layoutManager.findViewByPosition(ind);

                if (view instanceof TYSecondBestGoalTopCell || view instanceof TYSecondBestGoalOtherVideoCell) {
                    Logcat.i("========", "checkPlayer 4");
                    item = (RefTableBaseItem) view;

                    // A video cell qualifies when its model can play and its top is inside (-80,
                    // height - 422) scaled units. Cells outside this band are skipped, and later
                    // cells are tried.
                    if (item instanceof TYSecondBestGoalOtherVideoCell && ((TYSecondBestGoalOtherVideoCell) item).mModel != null && ((TYSecondBestGoalOtherVideoCell) item).mModel.canPlay) {
                        bestPlayInd = ind;
                        frontCard = true;
                        bResult = true;

                        float itemTop = item.getTop();

                        if (itemTop > RSScreenUtils.SCREEN_VALUE(-80) && itemTop < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {

                        } else {
                            continue;
                        }
                    } else if (item instanceof TYSecondBestGoalTopCell && ((TYSecondBestGoalTopCell) item).mModel != null && ((TYSecondBestGoalTopCell) item).mModel.canPlay
                            && !TextUtils.isEmpty(((TYSecondBestGoalTopCell) item).mModel.articleId)) {

                        bestPlayInd = ind;
                        frontCard = false;
                        bResult = true;

                        float itemTop = item.getTop();
                        // The top cell also needs a non-empty article id, and it allows its top up
                        // to -262 units, since it is taller.
                        if (itemTop > RSScreenUtils.SCREEN_VALUE(-262) && itemTop < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {

                        } else {

                            continue;
                        }
                    } else {
                        continue;
                    }

                    if (bResult) {
                        // A share click on this index, or a cell that is already playing, ends the
                        // check without restarting the video.
                        if (checkSharePosition(ind)) {
                            return;
                        }
                        if (playingItem == item) {
                            return;
                        }

                        // createPlayer releases the old player and resets playingItem, so
                        // playingItem is set only after it.
                        createPlayer();
                        playingItem = item;
                        if (frontCard && item instanceof TYSecondBestGoalOtherVideoCell) {
                            ((TYSecondBestGoalOtherVideoCell) item).videoRoot.removeAllViews();
                            ((TYSecondBestGoalOtherVideoCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYSecondBestGoalOtherVideoCell) playingItem).videoRoot.setVisibility(VISIBLE);
                            mCurrentIndex = bestPlayInd;

                        }

                        if (frontCard && item instanceof TYSecondBestGoalOtherVideoCell) {
                            String vid = ((TYSecondBestGoalOtherVideoCell) item).mModel.articleId;
                            //点赞图标
                            ((TYSecondBestGoalOtherVideoCell) playingItem).setZanImg();
                            showPlayerWithVid(vid, ((TYSecondBestGoalOtherVideoCell) item).mModel.qpid, "", ind, ((TYSecondBestGoalOtherVideoCell) item).mModel.matchId);
                        }

                        if (!frontCard && item instanceof TYSecondBestGoalTopCell) {
                            ((TYSecondBestGoalTopCell) item).videoRoot.removeAllViews();
                            ((TYSecondBestGoalTopCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYSecondBestGoalTopCell) playingItem).videoRoot.setVisibility(VISIBLE);
                            mCurrentIndex = bestPlayInd;
                        }

                        // The top cell also moves focus to its text through toSetTextFocus before
                        // playback starts.
                        if (!frontCard && item instanceof TYSecondBestGoalTopCell) {
                            String vid = ((TYSecondBestGoalTopCell) item).mModel.articleId;
                            ((TYSecondBestGoalTopCell) playingItem).setZanImg();
                            ((TYSecondBestGoalTopCell) playingItem).toSetTextFocus();
                            showPlayerWithVid(vid, ((TYSecondBestGoalTopCell) item).mModel.qpid, "", ind, ((TYSecondBestGoalTopCell) item).mModel.matchId);
                        }


                        // The screen stays on while a video plays. releasePlayer turns this off
                        // again.
                        setKeepScreenOn(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects the show-report strings of visible top, video and scroll cells. When any are found,
     * it sends one page event and then all of them together.
     */
    private void uploadList(int starInd, int endInd) {
        //有请求权限的弹框时直接return，不执行上报操作
        if(MainActivity.permissionFlag) {
            return;
        }
        // Rows without a view, or with empty report strings, add nothing. An empty array sends
        // nothing.
        JSONArray repArr = new JSONArray();
        for (int ind = starInd; ind <= endInd; ind++) {
            View view = myTable.layoutManager.findViewByPosition(ind);
            if (view != null) {
                if (view instanceof TYSecondBestGoalTopCell) {
                    String rep = ((TYSecondBestGoalTopCell) view).mModel.showDataPostString;
                    if (rep != null && rep.length() > 0) {
                        repArr.put(rep);
                    }
                } else if (view instanceof TYSecondBestGoalOtherVideoCell) {
                    String rep = ((TYSecondBestGoalOtherVideoCell) view).mModel.showDataPostString;
                    if (rep != null && rep.length() > 0) {
                        repArr.put(rep);
                    }
                } else if (view instanceof TYBestGoalMoreVideoScrollCell) {
                    String rep = ((TYBestGoalMoreVideoScrollCell) view).getShowRepString();
                    if (rep != null && rep.length() > 0) {
                        repArr.put(rep);
                    }
                }
            }
        }

        Logcat.d("===========", "本周进球上报=" + repArr);

        if (repArr.length() > 0) {
            RSDataPost.shared().addEvent("&act=2011&page=home&block=find_match&chid=95271&rseat=1&cont=");
            RSDataPost.shared().addEventMulti(repArr);
        }
    }


    /**
     * Saves the current position (as continue-play progress) before stopping, so the next
     * showPlayerWithVid of that vid resumes there. The cell is reset even when no player exists.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.totLen);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }

        resetImgCardState(playingItem);
        playingItem = null;
    }

    /**
     * Builds a fresh hidden player. On the default tab in black mode it returns before releasing
     * or creating anything.
     */
    public void createPlayer() {
        if (BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab)
            return;

        resetZan();
        releasePlayer();
        // Creating the player this way drops any earlier player, because releasePlayer ran just
        // above.
        mPlayer = new TYHomePlayer(getContext());
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;

        mPlayer.setCanContinuousPlay(true);
        mPlayer.repString = "&s2=&s3=&page=home&s4=weekly_video";//这里接上上游的属性
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(deviceId);

        mPlayer.setLayoutParams(RSEngine.getParentSize());
        // The player stays hidden until onAuthSucc shows it, while the cover keeps its loading
        // state.
        mPlayer.setVisibility(GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }


    /**
     * Handles loaded rows. An empty result picks an error, empty or offline state. A non-refresh
     * result merges into the existing rows in place; a refresh replaces them.
     */
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> data, boolean isRef) {
        Logcat.d("TYBestGoalTap", "接口返回onGetDataDone");
        stateView.dismiss();
        // With a network but no rows, logic.isLoadError chooses the data-error view over the empty
        // view.
        if (data == null || data.isEmpty()) {
            if (RSNetUtils.isNetworkConnected(getContext())) {
                if (logic != null && logic.isLoadError) {
                    stateView.showDataErrorState();
                } else {
                    stateView.showEmptyState();
                }
            } else {
                stateView.showErrorState();

                ToastUtil.showToast(this.getContext().getString(R.string.common_no_net));
            }
            myTable.setData(null, isRef);

        } else {

            ArrayList<Map<String, Object>> list3 = myTable.mAdapter.dataList;
            // The merge keeps row 0 and moves each returned article to row i + 1. For example, the
            // list [X, A, B, C] with data [B, A] becomes [X, B, A, C]. Articles that are not
            // already listed are not added.
            if (list3 != null && !list3.isEmpty() && !isRef) {
                for (int i = 0; i < data.size(); i++) {
                    Map<String, Object> border = data.get(i);
                    String border_id = (String) border.get("articleId");
                    for (int j = 1; j < list3.size(); j++) {
                        String aid = (String) list3.get(j).get("articleId");
                        if (border_id != null && border_id.equals(aid)) {
                            // The returned row replaces the old one before the swap, so the new
                            // data moves into the target slot.
                            list3.set(j, border);
                            Collections.swap(list3, j, i + 1);
                            break;
                        }
                    }
                }
                //重新列表数据
                for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                    // Visible cells are rebound one by one in place of notifyDataSetChanged. Rows
                    // that are off screen set wantUpdate for later.
                    Map<String, Object> item = myTable.mAdapter.dataList.get(i);
                    updateItem(item, i);
                }

                if (myTable != null && myTable.mAdapter != null) {
                    RefHeaderRoot headView = myTable.mAdapter.getHeaderView();

                    // Ends the refresh header animation and the table's loading state, since
                    // setData is not called on this path.
                    if (headView != null && headView.mHeight > 0) {
                        headView.onLoadinDone();
                    }

                    myTable.loadingBlock = false;
                    myTable.setIsLoadEnd(true);
                }
            } else {
                // On refresh, or on the first fill, the table takes the data as-is.
                myTable.setData(data, isRef);
            }

            //判断主动选择赛程
            if (logic != null && logic.locationPotion != -1 && wantToChoice) {
                // locationPotion is a list position, one more than its index in logic.dataList,
                // which is why 1 is subtracted here.
                String aid = (String) logic.dataList.get(logic.locationPotion - 1).get("articleId");
                postionVid = aid;
                toChoiceMatch(logic.locationPotion);
                wantToChoice = false;
            }

            //视频详情页传回时记录的下标，切和上一个页面的位置不一致 要重定位
            if (SSApplication.bestGoalIndex != -1) {
                // The index returned from the detail page is in data terms. Adding 1 gives the
                // list position, and isOldIndex scrolls without an offset and keeps a matching
                // player.
                isOldIndex = true;
                toChoiceMatch(SSApplication.bestGoalIndex + 1);
                SSApplication.bestGoalIndex = -1;
            }
        }

        // The logic's buffer is cleared after use, so the next callback starts empty.
        logic.dataList.clear();
        if (myTable != null) {
            // Posted so the play check runs after layout. isRefreshing is cleared synchronously
            // below, so onScrollEnd is no longer blocked when the posted call runs.
            myTable.post(() -> onScrollEnd());
        }

        isRefreshing = false;

    }

    /**
     * Set when a row could not be rebound because its view was off screen or of another type.
     * toChoiceMatch's scroll listener consumes it.
     */
    boolean wantUpdate = false;

    /**
     * Rebinds the on-screen view for a row with the row's model. A missing view, or any other cell
     * type, sets wantUpdate instead.
     */
    private void updateItem(Map<String, Object> item, int index) {
        try {
            if (myTable != null && myTable.layoutManager != null) {
                View view = myTable.layoutManager.findViewByPosition(index);
                if (view != null && view instanceof TYSecondBestGoalTopCell) {
                    Object model = item.get("model");
                    ((TYSecondBestGoalTopCell) view).updateItem(model, index);
                } else if (view != null && view instanceof TYSecondBestGoalOtherVideoCell) {
                    Object model = item.get("model");
                    ((TYSecondBestGoalOtherVideoCell) view).updateItem(model, index);
                } else {
                    //其他文案 图片 赛程的更新都不能
                    wantUpdate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same state-view choice as an empty result, then the table is cleared and the refresh flag
     * dropped.
     */
    @Override
    public void getDataError(boolean isRef) {
        stateView.dismiss();
        if (RSNetUtils.isNetworkConnected(getContext())) {
            if (logic != null && logic.isLoadError) {
                stateView.showDataErrorState();
            } else {
                stateView.showEmptyState();
            }
        } else {
            stateView.showErrorState();
            ToastUtil.showToast(this.getContext().getString(R.string.common_no_net));
        }
        myTable.setData(null, isRef);
        logic.dataList.clear();
        isRefreshing = false;
    }

    /**
     * Raised by the logic before a load. onGetDataDone then scrolls to logic.locationPotion and
     * lowers it.
     */
    boolean wantToChoice = false;

    @Override
    public void toChoiceMatch() {
        wantToChoice = true;
    }

    /**
     * With no rows yet, the offline view is shown. Otherwise the rows stay, loading stops, and a
     * no-network toast appears.
     */
    @Override
    public void onGetDataNoNet(boolean isRef) {
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(this.getContext().getString(R.string.common_no_net));
        }

    }

    @Override
    public void onProgressChanged(int total, int sec) {
    }

    /**
     * Removes the saved progress, so the next start begins at 0, then replays the same video when
     * auto-play is on.
     */
    @Override
    public void onPlayDone(String vid, int ind) {
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(vid);
        resetImgCardState(playingItem);

        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY))
            return;

        {
            replay(vid);
            // After the replay starts, the cell's own smooth scroll runs.
            if (playingItem instanceof TYSecondBestGoalTopCell) {
                ((TYSecondBestGoalTopCell) playingItem).startSmoothScroll();
            } else if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
                ((TYSecondBestGoalOtherVideoCell) playingItem).startSmoothScroll();
            }
        }
    }

    @Override
    public void onPlayError() {


    }

    /**
     * Stores progress 0 for the vid and reattaches at mCurrentIndex. totLen is read from the old
     * player before createPlayer replaces it.
     */
    private void replay(String vid) {
        if (playingItem == null)
            return;
        if (mCurrentIndex >= 0) {
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(vid, 0, mPlayer.totLen);
            // The field brackets the call so showPlayerWithVid, which runs inside it, skips the
            // comment fetch.
            isReplay = true;
            addPlayerAtIndex(mCurrentIndex, true);
            isReplay = false;
        }
    }

    public void addPlayerAtIndex(int ind) {
        addPlayerAtIndex(ind, false);
    }

    /**
     * Attaches a new player only when the row's view is on screen and its model matches the cell
     * type: a top model for the top cell, a big-video model for a video cell. Otherwise nothing
     * happens.
     */
    public void addPlayerAtIndex(int ind, boolean isReplay) {
        try {
            // Positions outside the row list are ignored, which also covers the initial
            // mCurrentIndex of 0 on an empty list.
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size())
                return;

            View view = myTable.layoutManager.findViewByPosition(ind);
            Object object = myTable.getItemModel(ind);
            if (view instanceof TYSecondBestGoalTopCell) {
                if (object instanceof TYSecondBestGoalTopModel) {
                    createPlayer();
                    playingItem = (RefTableBaseItem) view;

                    ((TYSecondBestGoalTopCell) playingItem).setZanImg();
                    ((TYSecondBestGoalTopCell) playingItem).videoRoot.removeAllViews();
                    ((TYSecondBestGoalTopCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYSecondBestGoalTopCell) playingItem).videoRoot.setVisibility(VISIBLE);

                    showPlayerWithVid(((TYSecondBestGoalTopModel) object).articleId, ((TYSecondBestGoalTopModel) object).qpid, "", ind, ((TYSecondBestGoalTopModel) object).matchId);

                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }
            } else if (view instanceof TYSecondBestGoalOtherVideoCell) {
                if (object instanceof TYSecondBestGoalBigVideoModel) {
                    createPlayer();
                    playingItem = (RefTableBaseItem) view;

                    ((TYSecondBestGoalOtherVideoCell) playingItem).setZanImg();
                    ((TYSecondBestGoalOtherVideoCell) playingItem).videoRoot.removeAllViews();
                    ((TYSecondBestGoalOtherVideoCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYSecondBestGoalOtherVideoCell) playingItem).videoRoot.setVisibility(VISIBLE);

                    showPlayerWithVid(((TYSecondBestGoalBigVideoModel) object).articleId, ((TYSecondBestGoalBigVideoModel) object).qpid, "", ind, ((TYSecondBestGoalBigVideoModel) object).matchId);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts playback at the saved progress for the vid, then fetches comments unless this is a
     * replay.
     */
    public void showPlayerWithVid(String vid, String qpid, String title, int act, String matchId) {
        int oldDur = VideoPlayConfigManager.getInstance().getContinuePlayProgress(vid);
        mPlayer.showPlayerWithVid(vid, qpid, title, act, oldDur);

        //重播时不重新拉取评论
        if (isReplay)
            return;

        logic.getVideoComments(matchId, vid,new HttpUtils.RequestCallBack<VideoCommentsEntity.VideoCommentsData>() {
            @Override
            public Class getClassType() {
                return VideoCommentsEntity.VideoCommentsData.class;
            }

            @Override
            public void onSuccess(VideoCommentsEntity.VideoCommentsData entity) {
                // Replies without an article id are dropped. Otherwise the reply applies only if
                // the playing cell still shows that article.
                if (TextUtils.isEmpty(entity.getArticleId()))
                    return;
                if (playingItem instanceof TYSecondBestGoalTopCell) {
                    TYSecondBestGoalTopCell topCell = (TYSecondBestGoalTopCell) playingItem;
                    if (TextUtils.equals(entity.getArticleId(), topCell.mModel.articleId))
                        topCell.setHotAndComment(entity.getComments(), getGlobalScoreFromCache(entity.getArticleId()));
                } else if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
                    TYSecondBestGoalOtherVideoCell aichuFrontCard = (TYSecondBestGoalOtherVideoCell) playingItem;
                    if (TextUtils.equals(entity.getArticleId(), aichuFrontCard.mModel.articleId))
                        aichuFrontCard.setHotAndComment(entity.getComments(), getGlobalScoreFromCache(entity.getArticleId()));
                }

            }

            @Override
            public void onFailure(String e) {

            }
        });
    }

    /**
     * Scores only increase. With a cached 12, a new 9 keeps 12, while a new 20 stores 20. An empty
     * id or a missing cache does nothing.
     */
    private void updateGlobalScoreCache(String artId, long hotNum) {
        //放到缓存
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(artId)) {
            BestGoalRecordEntity item = SSApplication.sJcScoreCache.get(artId);
            //第一次记录
            if (item == null) {
                item = new BestGoalRecordEntity();
                item.score = hotNum;
            } else {
                //已存在 则改变得分
                item.score = Math.max(item.score, hotNum);
            }
            SSApplication.sJcScoreCache.put(artId, item);
        }
    }

    /**
     * Returns 0 when the cache, the id or the record is missing.
     */
    private long getGlobalScoreFromCache(String artId) {
        long hotNum = 0;
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(artId)) {
            BestGoalRecordEntity item = SSApplication.sJcScoreCache.get(artId);
            if (item != null) {
                hotNum = item.score;
            }
        }
        return hotNum;
    }

    //缓存评论文案
    private void updateGlobalCommentCache(String artId, String tosaveText) {
        //放到缓存
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(artId)) {
            // Reuses the record that holds the score, so saving a draft keeps the stored score.
            BestGoalRecordEntity item = SSApplication.sJcScoreCache.get(artId);
            //第一次记录
            if (item == null) {
                item = new BestGoalRecordEntity();
            }
            item.comment = tosaveText;
            SSApplication.sJcScoreCache.put(artId, item);
        }
    }

    /**
     * Returns "" when no record exists. A record created only by updateGlobalScoreCache returns
     * its comment field, which may be null.
     */
    private String getGlobalCommentFromCache(String artId) {
        String text = "";
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(artId)) {
            BestGoalRecordEntity item = SSApplication.sJcScoreCache.get(artId);
            if (item != null) {
                text = item.comment;
            }
        }
        return text;
    }

    /**
     * Returns the row's model when it is a TYBaseModel, and null for out-of-range positions, other
     * types or exceptions.
     */
    public TYBaseModel getModeByIndexForBase(int ind) {
        TYBaseModel model = null;
        try {
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size())
                return null;
            View view = myTable.layoutManager.findViewByPosition(ind);
            Object object = myTable.getItemModel(ind);

            if (object instanceof TYBaseModel) {
                model = (TYBaseModel) object;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return model;
    }

    /**
     * Same lookup as above, restricted to TYNewHomeModel. itemclick reads clickDataPostString and
     * jumpUri from the result.
     */
    public TYNewHomeModel getModeByIndex(int ind) {
        TYNewHomeModel model = null;
        try {
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size())
                return null;
            View view = myTable.layoutManager.findViewByPosition(ind);
            Object object = myTable.getItemModel(ind);

            if (object == null || !(object instanceof TYNewHomeModel))
                return null;

            model = (TYNewHomeModel) object;

        } catch (Exception e) {
            e.printStackTrace();

        }

        return model;
    }


    /**
     * Tapping another row, or tapping with no player, replays at the current index. Tapping the
     * playing row replays when online, and otherwise tells the player the net state is 0.
     */
    @Override
    public void onPlayerClick(String vid, int ind) {
        if (ind != mCurrentIndex || mPlayer == null) {
            replay(vid);
        } else {
            if (NetWorkUtils.isNetworkConnected(this.getContext())) {
                replay(vid);
            } else {
                mPlayer.onNetStateChange(0);
            }
        }
    }


    /**
     * Authorisation passed: the player is shown and the cover switches to loading until the first
     * frame.
     */
    @Override
    public void onAuthSucc() {
        mPlayer.setVisibility(VISIBLE);

        changePlayState(true);
    }

    @Override
    public void onAuthFaild() {
        releasePlayer();
    }


    /**
     * For state types 5001 and 5002 the cover is hidden.
     */
    @Override
    public void onStateViewChangedOnStartPlay(int type) {
        if (type == 5001 || type == 5002) {
            changePlayState(false);
        }
    }

    /**
     * Forces play only for type 1, and only when mobile-network auto-play is allowed.
     */
    @Override
    public boolean forcePlayFilter(int type) {
        boolean isMobileOk = VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
        return (type == 1 && isMobileOk);
    }

    @Override
    public void onMobileNetContinueClicked() {
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);

    }

    @Override
    public boolean ignoreViewClick() {
        return true;
    }

    /**
     * Offline: the player is shown with state 0 and the cover hidden, and returning true stops
     * authorisation.
     */
    @Override
    public boolean interruptAuth() {
        if (!NetWorkUtils.isNetworkConnected(this.getContext())) {
            mPlayer.setVisibility(VISIBLE);
            changePlayState(false);
            mPlayer.onNetStateChange(0);
            return true;
        }
        return false;
    }

    /**
     * Mute is one shared setting for all videos, so toggling it here also affects later players.
     */
    @Override
    public void onSetCurMuteState(boolean isMute) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMute);

    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public void onFirstLoadingStop() {
        changePlayState(false);
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Removes the observer with the same class-name key used in init.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.SecondBestGoal.TYSecondBestGoalTap", this);

    }

    /**
     * The notification carries the selected page index, and this page's index is the number read
     * from its tag minus 99770. For example, with a tag of 99772, index 2 moves in and any other
     * index moves out.
     */
    @Override
    public void onReceiveNotification(Object notificationObject) {
        int inde = RSEngine.getInt(notificationObject);
        int tagInde = RSEngine.getInt(this.getTag()) - 99770;
        if (inde != tagInde) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    @Override
    public void onEndViewClick(String s, int i) {

    }

    /**
     * Replays from the end view only for big-video, home and live models.
     */
    @Override
    public void onEndViewReplayClick(String vid, int aInd) {
        try {

            TYBaseModel model = getModeByIndexForBase(aInd);
            if (model == null) {
                return;
            }
            if (model instanceof TYSecondBestGoalBigVideoModel || model instanceof TYNewHomeModel || model instanceof TYNewHomeLiveModel) {
                if (aInd >= 0) {
                    addPlayerAtIndex(aInd);
                }

                String rep = "&page=home&block=finish_interactive&rseat=replay&act=3030&cont=" + vid;
                RSDataPost.shared().addEvent(rep);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBuyClick(String articleId, int type) {

    }

    /**
     * Builds a share entity from the model's share JSON, then sends it to the platform chosen by
     * type: 10001 Weibo, 10002 WeChat, 10003 Moments, 10004 QQ.
     */
    @Override
    public void onEndViewShareClick(int type, int ind) {
        TYBaseModel model = getModeByIndexForBase(ind);
        if (model == null) {
            return;
        }
        String contId = "";

        ShareEntity shareEntity = null;
        if (model != null && model instanceof TYNewHomeModel) {
            contId = ((TYNewHomeModel) model).contId;
            ShareInfoBean info = JSON.parseObject(((TYNewHomeModel) model).shareInfo.toString(), ShareInfoBean.class);
            shareEntity = ShareUtils.buildShareEntity(info);
            shareEntity.setShare_type_sc("点播");
            shareEntity.setContent_id(((TYNewHomeModel) model).contId);
        } else if (model != null && model instanceof TYNewHomeFeedModel) {
            contId = ((TYNewHomeFeedModel) model).contId;
            ShareInfoBean info = JSON.parseObject(((TYNewHomeFeedModel) model).shareInfo.toString(), ShareInfoBean.class);
            shareEntity = ShareUtils.buildShareEntity(info);
            shareEntity.setShare_type_sc("点播");
            shareEntity.setContent_id(((TYNewHomeFeedModel) model).contId);
        }
        if (shareEntity == null) {
            return;
        }

        SNSManager.getInstance().init(getContext());

        // The source code reported with the share: 1 for WeChat (the default), 2 for Moments, 3
        // for QQ, 4 for Weibo.
        int shareSource = 1;

        if (10001 == type) {
            SNSManager.getInstance().share2Weibo(shareEntity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
            shareSource = 4;
        } else if (10002 == type) {
            SNSManager.getInstance().share2Weixin(shareEntity, false);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
        } else if (10003 == type) {
            SNSManager.getInstance().share2Weixin(shareEntity, true);
            shareSource = 2;
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
        } else if (10004 == type) {
            SNSManager.getInstance().share2QQ(shareEntity);
            shareSource = 3;
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
        }
        // Any other type still reports the share result and the click with source 1.
        ShareResultApi.shareResult(shareEntity);
        //记录分享点击
        isClickShare = true;
        String shareRep = "&page=home&block=finish_interactive&rseat=share&act=2021&cont=" + contId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + shareSource;
        RSDataPost.shared().addEvent(shareRep);
    }

    /**
     * The request is sent only after the table's loading animation finishes, so the header is
     * visible while data loads.
     */
    public void onForceRefresh() {
        releasePlayer();
        isRefreshing = true;
        try {
            myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {
                @Override
                public void onAutoAnimDone() {
                    logic.forceReferesh();
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Scrolls to the top before forcing the refresh, so the reloaded list starts at row 0.
     */
    public void doubleRefresh() {
        if (myTable != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    /**
     * Types 0 and 1 are passed to the player. Any other type reattaches the player at
     * mCurrentIndex. Nothing happens without an operable player.
     */
    public void switchNetWork(int type) {
        if (mPlayer != null && mPlayer.canOpe()) {
            if (type == 0 || type == 1) {
                mPlayer.onNetStateChange(type);
            } else {
                addPlayerAtIndex(mCurrentIndex, true);
            }
        }
    }

    /***
     * 成功切换自动播放后 定位到对应的视频
     */
    public void playVideo() {
        checkPlayer();
    }

    /**
     * The follow state may change any row, so the whole adapter is redrawn.
     */
    @Override
    public void onFollowStateDone() {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 滚动到列表指定位置，滚动后检查播放
     *
     * @param fullPosition 列表索引
     */
    @Override
    public void toChoiceMatch(int fullPosition) {
        // Scrolls to a row and runs the play check once the scroll has happened. The player is
        // kept only if isOldIndex is set and it already plays postionVid.
        if (myTable != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            if (layoutManager != null) {
                try {
                    if (!isOldIndex || !handlePlayItem()) {
                        releasePlayer();
                    }

                    // Offset 0 keeps the row at the top. Otherwise the row lands 88 px below the
                    // top.
                    layoutManager.scrollToPositionWithOffset(fullPosition, isOldIndex ? 0 : 88);
                    int finalFullPosition = fullPosition;

                    // The listener removes itself on the first scroll change, so it runs once per
                    // call, after the target view exists.
                    myTable.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            // The row may have been off screen during the merge, so it is rebound
                            // now that it is visible.
                            if (wantUpdate) {
                                wantUpdate = false;
                                if (myTable.mAdapter != null && myTable.mAdapter.dataList != null && finalFullPosition < myTable.mAdapter.dataList.size()) {
                                    Map<String, Object> item = myTable.mAdapter.dataList.get(finalFullPosition);
                                    if (item != null) {
                                        updateItem(item, finalFullPosition);
                                    }
                                }
                            }
                            myTable.getViewTreeObserver().removeOnScrollChangedListener(this);
                            //已经播放 就不需要再检查了
                            if (!handlePlayItem()) {
                                //这里重置以下下标
                                isOldIndex = false;
                                checkPlayer();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isSend;//发表评论时软键盘收起也会回调，用此标识区分是否需要保存输入内容

    /**
     * Opens the comment dialog for an article. Without login it goes to the login screen and
     * stops.
     */
    private void toComment(String artId) {
        this.artId = artId;
        //判断登录
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(getContext(), "normal", "bestGoal");
            return;
        }

        // The single dialog instance is reused. An open copy is closed before it is shown again
        // for the new article; its send listener reads the current artId field.
        if (bestGoalSendDanmuDialog != null && bestGoalSendDanmuDialog.isShow()) {
            bestGoalSendDanmuDialog.dismiss();
        }
        // The dialog and its listener are built once. Later calls reuse them, and the listener
        // reads the artId field at send time.
        Activity rootActivity = Utils.scanForActivity(getContext());
        if (bestGoalSendDanmuDialog == null) {
            bestGoalSendDanmuDialog = new BestGoalSendDanmuDialog(rootActivity, "期待你的精彩点评", new BestGoalSendDanmuDialog.SendListener() {
                @Override
                public void sendComment(String text) {
                    // Tells the keyboard-close listener not to overwrite tosaveText with the
                    // dialog text.
                    isSend = true;
                    //本次发送的缓存
                    tosaveText = text;
                    if (!RSNetUtils.isNetworkConnected(getContext())) {
                        ToastUtil.showShortToast("发送失败，请检查您的网络");
                        hideSoftKeyboard();
                        bestGoalSendDanmuDialog.dismiss();
                        return;
                    }
                    curSendTime = System.currentTimeMillis() / 1000;
                    // On the first send lastSendTime is 0, so both checks pass. The && below also
                    // keeps lastSendText, still null then, from being read.
                    if (curSendTime - lastSendTime <= 5) {
                        ToastUtil.showShortToast("刚刚评论过，休息一下再来吧");
                        hideSoftKeyboard();
                        bestGoalSendDanmuDialog.dismiss();
                        return;
                    } else if (curSendTime - lastSendTime < 5 * 60 && lastSendText.equals(text)) {
                        ToastUtil.showShortToast("请勿发送重复内容");
                        hideSoftKeyboard();
                        bestGoalSendDanmuDialog.dismiss();
                        return;
                    }
                    hideSoftKeyboard();
                    //发送条件都满足  才更新缓存
                    validateContent(text, TYSecondBestGoalTap.this.artId);
                    bestGoalSendDanmuDialog.dismiss();
                    //请求网络的时候才更新
                    lastSendTime = curSendTime;
                    // For example, after a send at second 1000, a send at 1004 is refused (4 ≤ 5),
                    // the same text at 1010 is refused (10 < 300), and other text at 1010 passes.
                    lastSendText = text;
                }
            });
        }

        // The dialog is shown only from MainActivity, through its main fragment's child fragment
        // manager. The cached draft is filled in after show.
        if (rootActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) rootActivity;
            bestGoalSendDanmuDialog.setArticleId(artId);
            String text = getGlobalCommentFromCache(artId);
            bestGoalSendDanmuDialog.show(mainActivity.mainFragment.getChildFragmentManager(), "BESTGOAL");
            bestGoalSendDanmuDialog.setEtContent(text);
        }
    }

    /**
     * Caches the text as a draft, sends it, and shows it on the playing cell at once. The draft is
     * cleared when the send succeeds.
     */
    public void validateContent(String inputText, String articleId) {
        updateGlobalCommentCache(articleId, inputText);
        addComments(inputText, articleId);
        if (playingItem instanceof TYSecondBestGoalOtherVideoCell) {
            ((TYSecondBestGoalOtherVideoCell) playingItem).setComment(inputText);
        } else if (playingItem instanceof TYSecondBestGoalTopCell) {
            ((TYSecondBestGoalTopCell) playingItem).setComment(inputText);
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the page, so the praise
     * tasks run on that thread.
     */
    final Handler handler = new Handler();

    /**
     * One instance is reused. score and articleId are overwritten before each post, so only the
     * latest queued vote is sent.
     */
    private class AddVideoScoreTask implements Runnable {

        public int score;

        public String articleId;

        @Override
        public void run() {
            Logcat.e("投票回调====", "AddVideoScoreTask");
            voteBestGoalVideo(score, articleId);
            mPraiseEmojiLayout.resetCurrentNumber();
        }
    }

    private final AddVideoScoreTask mAddVideoScoreTask = new AddVideoScoreTask();

    /**
     * Re-posts itself every 100 ms while the press lasts. The release branch in onTableItemClick
     * removes it.
     */
    final Runnable mPraisePressedTask = new Runnable() {
        @Override
        public void run() {
            mPraiseEmojiLayout.setVisibility(VISIBLE);
            mPraiseEmojiLayout.setThumb(mPraiseAnimStartX, mPraiseAnimStartY,
                    mPraiseEmojiLayout);
            handler.postDelayed(this, 100);
        }
    };

    //定时刷新
    final Runnable timedRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Asks the logic for the same reload as pull-to-refresh, without releasing the player.
            logic.onRTReferesh();
        }
    };

    /**
     * True from a successful comment send until the next keyboard close, which resets it without
     * saving a draft.
     */
    boolean sendCommentsSuccess = false;

    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logcat.d("TAG", "-----------onSoftKeyboardOpened----------------");
        }

        // Saves the unsent text when the keyboard closes without a send, then dismisses the
        // dialog.
        @Override
        public void onSoftKeyboardClosed() {
            Logcat.d("bestGoalSendDanmuDialog", "-----------onSoftKeyboardClosed----------------");
            if (bestGoalSendDanmuDialog != null) {
                //记录本地
                if (!isSend) {
                    tosaveText = bestGoalSendDanmuDialog.getLastText();
                } else {
                    isSend = false;
                }
                bestGoalSendDanmuDialog.dismiss();
                Logcat.i("TAG", "DialogFragment.dismiss");
                // A successful send skips the save, so the draft cleared by addComments stays
                // empty.
                if (!sendCommentsSuccess)
                    updateGlobalCommentCache(artId, tosaveText);
                else
                    sendCommentsSuccess = false;
            }
        }
    };

    /**
     * Hides the keyboard using the table's window token. Without the table nothing is hidden.
     */
    public void hideSoftKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (myTable != null) {
            imm.hideSoftInputFromWindow(myTable.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
