/*
 * Hosts a scrollable feed of goal-video rows in a RefTableView, with one inline TYFeedPlayer that
 * autoplays the first eligible visible video cell. TYBestGoalLogic fetches the data and calls back
 * here as delegate. Page notifications switch the view between moved-in and moved-out states,
 * which start and release playback. Praise presses, comment sends and end-view shares post to the
 * server and report events. playingItem, mPlayer and mCurrentIndex tie the current cell, player
 * and row together, and SSApplication.sJcScoreCache holds per-article scores and comment drafts.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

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
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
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
import com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalMoreVideoScrollCell;
import com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalTopCell;
import com.ixsatro.mobile.video.FirstModule.BestGoal.listion.IFastFindMatchEventListener;
import com.ixsatro.mobile.video.FirstModule.BestGoal.listion.ITimedRefreshEventListener;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalCommentEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.BestGoalRecordEntity;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalBigVideoModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalTopModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.BestGoalListFooter;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.BestGoalLoadingStateView;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.BestGoalSendDanmuDialog;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.FastChoiceMatchDialog;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.praiseView.PraiseEmojiLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the table, loading-view, page-data, player, notification, end-view, timed-refresh and
 * find-match listener interfaces, so all of those sources call back into this one object and share
 * its playback state.
 */
public class TYBestGoalTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener, BestGoalLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface,
        TYFeedPlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HFJJPlayerEndView.OnEndViewEventListener, ITimedRefreshEventListener, TYFeedPlayer.OnFeedPlayerExtraListener, IFastFindMatchEventListener {

    private RSImage findMatchImage = null;
    private RefTableView myTable = null;

    /**
     * Data source for the list; init sets this view as both its delegate and its timed-refresh
     * listener before any request is started.
     */
    private TYBestGoalLogic logic = null;
    /**
     * At most one player exists at a time: createPlayer releases the previous one before building
     * a new one, and releasePlayer sets this back to null.
     */
    private TYFeedPlayer mPlayer = null;
    private BestGoalLoadingStateView stateView = null;
    private boolean isInPage = false;
    /**
     * Cell whose videoRoot currently hosts mPlayer. Asynchronous responses compare their article
     * id against this cell's model and are dropped when the cell now shows another article.
     */
    private RefTableBaseItem playingItem = null;
    private int lastAutoPlayInd = -1;
    /**
     * While true, onScrollEnd skips checkPlayer so nothing autoplays mid-refresh; onReferesh and
     * onForceRefresh set it, and onDataLoadDone clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Set by an end-view share and consumed by the next checkSharePosition call.
     */
    private boolean isClickShare = false;
    /**
     * Position compared against the loop index in checkSharePosition.
     */
    private int mSharePosition = -1;
    /**
     * Mute state handed to the player through getCurMuteState; a fresh autoplay resets it to true,
     * while a replay keeps the user's choice.
     */
    private boolean curMute = true;
    private TYNoContentNode noDataNode = null;
    /**
     * Snapshot of the AI-recommendation switch taken at init and on move-out; a different value on
     * move-in forces a full refresh.
     */
    private boolean oldRecOnOff = false;
    /**
     * User id captured at construction and on each move-out; checkUUidInvalidate compares the
     * current id against it.
     */
    private String oldUserId;
    private final long REF_TIME = 5 * 60 * 1000;

    //评论动画弹出
    final Handler handler = new Handler();
    /**
     * While a praise button is held, this task reposts itself every 100 ms, and each run spawns
     * another emoji from the stored start point. It keeps running until removeCallbacks is called
     * on release.
     */
    final Runnable mPraisePressedTask = new Runnable() {

        @Override
        public void run() {
            mPraiseEmojiLayout.setVisibility(View.VISIBLE);
            mPraiseEmojiLayout.setThumb(mPraiseAnimStartX, mPraiseAnimStartY, mPraiseEmojiLayout);
            handler.postDelayed(mPraisePressedTask, 100);
        }
    };
    /**
     * Adapter position of the row that hosts the player; replay, switchNetWork, toTimedRefresh and
     * onViewMoveIn reattach the player here.
     */
    private int mCurrentIndex;
    private PraiseEmojiLayout mPraiseEmojiLayout;
    /**
     * Time of the last praise ACTION_DOWN, used to detect a tap shorter than the 100 ms delay of
     * the repeating emoji task.
     */
    private long mPraiseLastDownTime;
    private int mPraiseAnimStartX;
    private int mPraiseAnimStartY;
    /**
     * Last praise touch action seen, so a pending score submission is cancelled only when a new
     * press follows a release.
     */
    private int mPraiseLastMotionEvent = MotionEvent.ACTION_UP;
    /**
     * A single reused instance, so handler.removeCallbacks can cancel a queued submission; each
     * release overwrites its score and articleId.
     */
    private final AddVideoScoreTask mAddVideoScoreTask = new AddVideoScoreTask();
    /**
     * Re-requests the top rows through logic.getTopBestGoalData(true) when posted.
     */
    final Runnable timedRefreshTask = new Runnable() {
        @Override
        public void run() {
            logic.getTopBestGoalData(true);
        }
    };

    /**
     * Carries the score and article id from the last praise release to addVideoScore after the
     * delay.
     */
    private class AddVideoScoreTask implements Runnable {

        public int score;
        public String articleId;

        @Override
        public void run() {
            addVideoScore(score, articleId);
        }

    }

    /**
     * Reads the stored user id before init, so the first onViewMoveIn compares against the id
     * present when the page was built.
     */
    public TYBestGoalTap(Context context) {
        super(context);
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        init(context);
    }

    /**
     * Article the comment dialog is open for; the dialog's send listener and the keyboard-closed
     * listener both read it.
     */
    private String artId;
    /**
     * True only for the duration of replay's addPlayerAtIndex call, which tells showPlayerWithVid
     * not to fetch comments again.
     */
    private boolean isReplay;

    /**
     * Puts refList.get(0) into every 99880 row, and into the first 99881 row, then rebinds those
     * rows. If the player sits in a top cell, it is reattached at mCurrentIndex so playback
     * continues in the rebound cell. The work is posted to the table so it runs on the table's
     * thread after pending layout.
     */
    @Override
    public void toTimedRefresh(List<TYBestGoalTopModel> refList) {
        try {
            if (myTable != null && myTable.mAdapter != null) {
                // An empty refresh leaves the rows untouched and ensures get(0) below has an
                // element.
                if (refList.isEmpty())
                    return;
                myTable.post(() -> {
                    if (myTable.mAdapter.dataList.size() > 0) {
                        for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                            Map<String, Object> data = myTable.mAdapter.dataList.get(i);
                            Object listType = data.get("list_type");
                            if (TextUtils.equals(listType.toString(), "99880")) {
                                data.put("model", refList.get(0));
                                myTable.mAdapter.notifyItemChanged(i);
                            }
                            if (TextUtils.equals(listType.toString(), "99881")) {

                                data.put("model", refList.get(0));
                                myTable.mAdapter.notifyItemChanged(i);
                                // The scan stops at the first 99881 row, so any 99880 row after it
                                // is not updated.
                                break;
                            }
                        }
                        if (this.playingItem instanceof TYBestGoalTopCell) {
                            addPlayerAtIndex(this.mCurrentIndex);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the logic before the table and wires the table's listeners. Views are then added in
     * z-order: table, find-match button, no-data node, loading state view and, on top, the praise
     * emoji layer. Finally it registers a keyboard listener that saves comment drafts.
     */
    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#F4F4F4"));
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.BestGoal.TYBestGoalTap", this);
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        logic = new TYBestGoalLogic(context);
        logic.mDelegate = this;
        logic.iTimedRefreshEventListener = this;
        myTable = new RefTableView(context);
        // Must run after myTable exists, because it hands myTable to the sticky-header builder and
        // installs its own adapter on it.
        initAdapter();
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        // Maps each list_type number found in row data to the cell class the table inflates for
        // it.
        myTable.registedItemClass(99880, "com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalTopCell");
        myTable.registedItemClass(99881, "com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalHeaderCell");
        myTable.registedItemClass(99883, "com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalBigVideoCell");
        myTable.registedItemClass(99884, "com.ixsatro.mobile.video.FirstModule.BestGoal.component.TYBestGoalMoreVideoScrollCell");
        addView(myTable);
        myTable.mAdapter.minCount = 7;
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        myTable.addHeaderView(new HFJJListHeader(context));
        bestGoalListFooter = new BestGoalListFooter(context);
        // The footer is kept in a field so it can be reached after it is added to the table.
        myTable.addFooterView(bestGoalListFooter, true);
        myTable.requestDisallowInterceptTouchEvent(false);

        // Floating button anchored bottom-right, with size and margins scaled by SCREEN_VALUE;
        // onGetDataDone decides whether it is visible.
        findMatchImage = RSUIFactory.image(context, null, "", R.mipmap.ic_best_goal_find_match);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(88), RSScreenUtils.SCREEN_VALUE(70));
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(160);
        findMatchImage.setLayoutParams(layoutParams);
        addView(findMatchImage);

        noDataNode = new TYNoContentNode(context);
        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
        addView(noDataNode);

        stateView = new BestGoalLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        // The loading state stays up until onGetDataDone or getDataError dismisses it.
        stateView.showLoadingState();

        mPraiseEmojiLayout = new PraiseEmojiLayout(getContext());
        mPraiseEmojiLayout.setLayoutParams(RSEngine.getParentSize());
        // Hidden until a praise press makes it visible.
        mPraiseEmojiLayout.setVisibility(GONE);
        addView(mPraiseEmojiLayout);

        findMatchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RSDataPost.shared().addEvent("&act=3030&s2=&s3=&page=" + "home&chid=" + "95271&block=find_match&origin=&rseat=1&cont=");
                // A second tap while the dialog is open is ignored. Otherwise a new dialog is
                // built from logic.fastFindDataList, and the row the user picks comes back through
                // toChoiceMatch.
                if (fastChoiceMatchDialog != null && fastChoiceMatchDialog.isShowing())
                    return;
                fastChoiceMatchDialog = new FastChoiceMatchDialog(context);
                fastChoiceMatchDialog.setFastFindMatchEventListener(TYBestGoalTap.this);
                fastChoiceMatchDialog.setData(logic.fastFindDataList);
                fastChoiceMatchDialog.show();
            }
        });


        // The keyboard helper watches the activity's root view; its listener saves or clears
        // comment drafts when the keyboard closes.
        Activity activity = Utils.scanForActivity(getContext());
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(activity.getWindow().getDecorView().getRootView());

        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
    }

    private BestGoalListFooter bestGoalListFooter;

    private BestGoalAdapter bestGoalAdapter;
    private BestGoalOtherMatchHeaderAdapter bestGoalOtherMatchHeaderAdapter;
    private StickyHeadersItemDecoration top;

    /**
     * Runs its body only once, guarded by the null check; later calls, such as the one at the end
     * of onGetDataDone, do nothing. Assigning myTable.mAdapter as well makes every read of
     * mAdapter.dataList in this class go through this adapter.
     */
    private void initAdapter() {
        if (bestGoalAdapter == null) {
            bestGoalAdapter = new BestGoalAdapter(getContext());
            // Stable ids let the sticky-header decoration keep headers matched to rows across
            // updates.
            bestGoalAdapter.setHasStableIds(true);
            bestGoalOtherMatchHeaderAdapter = new BestGoalOtherMatchHeaderAdapter(bestGoalAdapter);

            top = new StickyHeadersBuilder()
                    .setAdapter(bestGoalAdapter)
                    .setRecyclerView(myTable)
                    .setStickyHeadersAdapter(bestGoalOtherMatchHeaderAdapter)
                    .setOnHeaderClickListener((headerView, adapterPosition, headerId) -> {
                    })
                    .build();
            myTable.addItemDecoration(top);
            myTable.mAdapter = bestGoalAdapter;
            myTable.setAdapter(bestGoalAdapter);
        }
    }

    /**
     * Only a JSONObject is passed to the logic as channel info; any other object, and any
     * exception, is ignored.
     */
    @Override
    public void onSetConfig(Object obj) {
        try {
            if (obj != null && obj instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) obj);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the stored user id differs from uuId. Two empty values (null or "") count
     * as equal: old null and new "" gives false, while old "" and new "42" gives true.
     */
    public boolean checkUUidInvalidate(String uuId) {

        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(uuId))
            return false;
        return !TextUtils.equals(uuId, oldUserId);
    }

    /**
     * Acts only when MainActivity reports the home screen as showing; the cast requires the
     * hosting activity to be a MainActivity. A changed user, a toggled AI-recommendation switch or
     * logic.needRef() triggers a scroll-to-top forced refresh; otherwise the logic is started.
     */
    @Override
    public void onViewMoveIn() {

        //判断UUid是否失效了
        Logcat.d("========TYBestGoalTap", "onViewMoveIn");
        boolean flag = checkUUidInvalidate(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            isInPage = true;
            boolean isAiRec = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
            //判断缓存是否过期
            if (flag || oldRecOnOff != isAiRec || logic.needRef()) {
                doubleRefresh();
            } else {
                //开始刷新数据
                boolean isStart = logic.startLogic();
                // When startLogic reports nothing new to load, the player is rebuilt on the
                // previous row and the visible rows are reported again. Passing true keeps the
                // user's mute choice across leaving and returning.
                if (!isStart) {
                    //初始化视频进行和上报
                    addPlayerAtIndex(mCurrentIndex, true);
                    toUpLoadList();
                }
            }
        }
    }

    /**
     * Releases the player, which saves its progress, and snapshots the user id (null becomes "")
     * and the AI switch for the next onViewMoveIn comparison.
     */
    @Override
    public void onViewMoveOut() {
        isInPage = false;
        releasePlayer();

        String rUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        oldUserId = rUserId;
        if (oldUserId == null || oldUserId.length() == 0) {
            oldUserId = "";
        }
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
    }

    /**
     * Autoplay is checked only once scrolling settles and no refresh is in progress.
     */
    @Override
    public void onScrollEnd() {
        if (this.isRefreshing)
            return;
        checkPlayer();
    }

    /**
     * When a refresh first delivers cached data, the flag is cleared and a forced network refresh
     * follows, so isRefreshing stays true until that second load finishes. A non-cache refresh
     * just clears isRefreshing.
     */
    @Override
    public void onDataLoadDone() {
        //刷新完成。
        if (logic.isRef) {
            if (logic.isShowCache) {
                logic.isShowCache = false;
                onForceRefresh();
            } else {
                isRefreshing = false;
            }
        }
    }

    @Override
    public void onScrolStart() {
    }

    /**
     * Releases the player once its cell moves far enough off screen: 211 scaled units for a big
     * video cell and 570 for a top cell, checked against both the top edge and the view height.
     * For example, with a view height H a big cell is released when its top is below -SV(211) or
     * above H - SV(211).
     */
    @Override
    public void onScrolled(int dx, int dy) {

        try {
            if (playingItem != null) {

                int playTop = playingItem.getTop();
                if (playingItem instanceof TYBestGoalBigVideoCell) {
                    if (playTop < RSScreenUtils.SCREEN_VALUE(-211)) {
                        resetZan();
                        releasePlayer();
                    } else if (playTop > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                        resetZan();
                        releasePlayer();
                    }
                } else if (playingItem instanceof TYBestGoalTopCell) {
                    if (playTop < RSScreenUtils.SCREEN_VALUE(-570)) {
                        resetZan();
                        releasePlayer();
                    } else if (playTop > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(570)) {
                        resetZan();
                        releasePlayer();
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Restores the praise icon of whichever cell type is playing, before that cell loses its
     * player.
     */
    public void resetZan() {
        if (playingItem != null) {
            if (playingItem instanceof TYBestGoalBigVideoCell) {
                ((TYBestGoalBigVideoCell) playingItem).resetZanImg();
            } else if (playingItem instanceof TYBestGoalTopCell) {
                ((TYBestGoalTopCell) playingItem).resetZanImg();
            }
        }
    }

    /**
     * Pull-to-refresh: isRefreshing blocks autoplay until onDataLoadDone, and the player is
     * released while the rows are replaced.
     */
    @Override
    public void onReferesh() {
        Logcat.d("TYBestGoalTap", "请求接口了");
        isRefreshing = true;
        logic.onRTReferesh();
        releasePlayer();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onProgressChanged(int progress, int max) {
    }

    /**
     * Dispatches cell actions sent as a JSONObject with "action" and "ind". Rows open the video
     * page, start inline play, handle praise touch sequences and open the comment dialog. Any
     * exception is printed and the click is dropped.
     */
    @Override
    public void onTableItemClick(final Object obj) {

        try {
            if (obj != null && obj instanceof JSONObject) {

                JSONObject extra = (JSONObject) obj;
                String action = RSEngine.getString(extra, "action");
                int ind = RSEngine.getInt(extra, "ind");
                //itemclick
                if (action.equals("itemclick")) {
                    TYNewHomeModel zdGameModel = getModeByIndex(ind);
                    String repStr = zdGameModel.clickDataPostString;
                    RSDataPost.shared().addEvent(repStr);

                    //带播放进度跳转视频
                    String jumpUrlStr = zdGameModel.jumpUri + (this.mPlayer == null ? "&seek=0" : "&seek=" + this.mPlayer.getCurPosi());
                    jumpUrlStr = IxsaTroReportParamUtils.addJumpUriParams(jumpUrlStr, "home", "");
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this.getContext()), jumpUrlStr);

                } else if (action.equals("play")) {
                    //进入播放的行为。
                    addPlayerAtIndex(ind);
                } else if (action.equals("praiseClick")) {
                    // The cell forwards the raw touch action and screen coordinates of its praise
                    // button.
                    int motionEventAction = extra.optInt("motionEventAction");
                    String articleId = extra.optString("articleId");
                    if (motionEventAction == MotionEvent.ACTION_DOWN) {
                        mPraiseEmojiLayout.setVisibility(View.VISIBLE);
                        mPraiseLastDownTime = System.currentTimeMillis();
                        int[] outLocation = new int[2];
                        mPraiseEmojiLayout.getLocationOnScreen(outLocation);
                        int rawX = extra.optInt("rawX");
                        int rawY = extra.optInt("rawY");
                        mPraiseAnimStartX = rawX;
                        // Converts the screen Y into the emoji layer's coordinates and keeps X
                        // raw: rawY 900 with the layer's top at 150 gives a start Y of 750.
                        mPraiseAnimStartY = rawY - outLocation[1];
                        // The first emoji appears only after 100 ms of holding, then the task
                        // repeats every 100 ms.
                        handler.postDelayed(mPraisePressedTask, 100);
                        // A new press after a release cancels the queued score submission, so
                        // quick successive presses are folded into one later submission.
                        if (mPraiseLastMotionEvent != MotionEvent.ACTION_DOWN) {
                            mPraiseLastMotionEvent = motionEventAction;
                            handler.removeCallbacks(mAddVideoScoreTask);
                        }

                    } else if (motionEventAction == MotionEvent.ACTION_UP || motionEventAction == MotionEvent.ACTION_CANCEL || motionEventAction == MotionEvent.ACTION_OUTSIDE) {
                        // A release within 100 ms of the press comes before the repeating task
                        // ever ran, so one emoji is spawned here.
                        if (System.currentTimeMillis() - mPraiseLastDownTime < 100) {
                            mPraiseEmojiLayout.setVisibility(View.VISIBLE);
                            mPraiseEmojiLayout.setThumb(mPraiseAnimStartX, mPraiseAnimStartY, mPraiseEmojiLayout);
                        }

                        // Stops the repeating emoji task.
                        handler.removeCallbacks(mPraisePressedTask);
                        mPraiseLastMotionEvent = motionEventAction;
                        // Takes the emoji layer's running count as the score to submit.
                        mAddVideoScoreTask.score = mPraiseEmojiLayout.getCurrentNumber();
                        mAddVideoScoreTask.articleId = articleId;
                        // Submits 800 ms after release; a new press within that window cancels it,
                        // and the next release queues the updated count.
                        handler.postDelayed(mAddVideoScoreTask, 800);
                    }
                } else if (action.equals("commentClick")) {
                    // Opens the comment dialog, or the login page, for this article.
                    String commentArtId = extra.optString("articleId");
                    toComment(commentArtId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the score and, on success, refreshes the hot value of the playing cell only if it
     * still shows the same article. The shown value is read back from the global cache, which
     * never goes down. Failures are ignored.
     */
    public void addVideoScore(int score, String articleId) {
        logic.addVideoScore(score, articleId, new HttpUtils.RequestCallBack<VideoCommentsEntity.VideoCommentsData>() {
            @Override
            public void onSuccess(VideoCommentsEntity.VideoCommentsData t) {
                // An empty article id in the response leaves the UI unchanged.
                if (TextUtils.isEmpty(t.getArticleId()))
                    return;

                if (playingItem instanceof TYBestGoalTopCell) {
                    TYBestGoalTopCell topCell = (TYBestGoalTopCell) playingItem;
                    if (TextUtils.equals(t.getArticleId(), topCell.mModel.articleId)) {
                        updateGlobalScoreCache(t.getArticleId(), t.getScore());
                        topCell.updateHot(getGlobalScoreFromCache(t.getArticleId()));
                    }
                } else if (playingItem instanceof TYBestGoalBigVideoCell) {
                    TYBestGoalBigVideoCell bigCell = (TYBestGoalBigVideoCell) playingItem;
                    if (TextUtils.equals(t.getArticleId(), bigCell.mModel.articleId)) {
                        updateGlobalScoreCache(t.getArticleId(), t.getScore());
                        bigCell.updateHot(getGlobalScoreFromCache(t.getArticleId()));
                    }
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * Posts a comment. On success it marks sendCommentsSuccess so the keyboard-closed listener
     * does not store a draft, clears the cached draft, toasts the server message and refreshes the
     * playing cell's hot value the same way addVideoScore does.
     */
    public void addComments(String comment, String articleId) {

        logic.addComments(articleId, comment, new HttpUtils.RequestCallBack<BestGoalCommentEntity>() {
            @Override
            public void onSuccess(BestGoalCommentEntity t) {

                // Set before the response checks, so any successful callback suppresses the next
                // draft save.
                sendCommentsSuccess = true;
                BestGoalCommentEntity.BestGoalCommentBean resData = t.getResData();
                if(resData==null)
                    return;
                if (TextUtils.isEmpty(resData.articleid))
                    return;

                ToastUtil.showToast(t.getResMessage());
                // An empty string clears the article's saved draft while keeping its cached score.
                updateGlobalCommentCache(articleId, "");

                if (playingItem instanceof TYBestGoalTopCell) {
                    TYBestGoalTopCell topCell = (TYBestGoalTopCell) playingItem;
                    if (TextUtils.equals(resData.articleid, topCell.mModel.articleId)) {
                        updateGlobalScoreCache(resData.articleid, resData.score);
                        topCell.updateHot(getGlobalScoreFromCache(resData.articleid));
                    }
                } else if (playingItem instanceof TYBestGoalBigVideoCell) {
                    TYBestGoalBigVideoCell bigCell = (TYBestGoalBigVideoCell) playingItem;
                    if (TextUtils.equals(resData.articleid, bigCell.mModel.articleId)) {
                        updateGlobalScoreCache(resData.articleid, resData.score);
                        bigCell.updateHot(getGlobalScoreFromCache(resData.articleid));
                    }
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * Shows the loading page again and repeats the refresh request.
     */
    @Override
    public void onRetryClicked() {
        //点击刷新。
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    /**
     * Consumes the share flag on the first call whether or not the positions match. It returns
     * true only when a share was just clicked and position equals mSharePosition. Example: after a
     * share with mSharePosition 3, a call with 3 returns true once and skips autoplay, and any
     * later call returns false.
     */
    public boolean checkSharePosition(int position) {
        if (this.isClickShare) {
            isClickShare = false;
            if (this.mSharePosition == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the cell's cover without its loading indicator and hides the video container. The
     * player view itself stays in videoRoot until the next attach calls removeAllViews.
     */
    private void resetImgCardState(View obj) {
        if (obj != null) {
            RefTableBaseItem tmp = (RefTableBaseItem) obj;
            if (tmp instanceof TYBestGoalBigVideoCell) {
                TYBestGoalBigVideoCell cell = (TYBestGoalBigVideoCell) tmp;
                cell.imgCard.setVisibility(View.VISIBLE);
                cell.imgCard.startLoadingState(false);
                cell.videoRoot.setVisibility(View.GONE);
            } else if (tmp instanceof TYBestGoalTopCell) {
                TYBestGoalTopCell cell = (TYBestGoalTopCell) tmp;
                cell.imgCard.setVisibility(View.VISIBLE);
                cell.imgCard.startLoadingState(false);
                cell.videoRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true shows the cover with a loading indicator while the player authenticates or buffers;
     * false hides the cover once video is showing.
     */
    public void changePlayState(boolean bStart) {
        if (bStart) {
            if (playingItem instanceof TYBestGoalBigVideoCell) {
                ((TYBestGoalBigVideoCell) playingItem).imgCard.startLoadingState(true);
                ((TYBestGoalBigVideoCell) playingItem).imgCard.setVisibility(View.VISIBLE);

            } else if (playingItem instanceof TYBestGoalTopCell) {
                ((TYBestGoalTopCell) playingItem).imgCard.startLoadingState(true);
                ((TYBestGoalTopCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (playingItem instanceof TYBestGoalBigVideoCell) {
                ((TYBestGoalBigVideoCell) playingItem).imgCard.startLoadingState(false);
                ((TYBestGoalBigVideoCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYBestGoalTopCell) {
                ((TYBestGoalTopCell) playingItem).imgCard.startLoadingState(false);
                ((TYBestGoalTopCell) playingItem).imgCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports exposure for the rows currently visible, without touching playback.
     */
    public void toUpLoadList() {
        int fv = myTable.layoutManager.findFirstVisibleItemPosition();
        int lv = myTable.layoutManager.findLastVisibleItemPosition();
        uploadList(fv, lv);
    }

    /**
     * Reports visible rows, then returns early when a super ad is shown for this channel, autoplay
     * is off, or the network type is not 2 and mobile-network autoplay is not allowed. Otherwise
     * it attaches the player to the first playable cell inside its vertical window.
     */
    public void checkPlayer() {
        int fv = myTable.layoutManager.findFirstVisibleItemPosition();
        int lv = myTable.layoutManager.findLastVisibleItemPosition();

        try {
            uploadList(fv, lv);
            if (logic != null) {
                if (FirstMenuConfig.shared().isShowSuperAd(this.logic.channelId)) {
                    // 请求超级广告时，不播放任何视频
                    return;
                }
            }
            // 全局配置关闭自动播放时直接返回
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY))
                return;
            int netType = RSNetUtils.getNetConnectType(getContext());
            if (netType != 2 && !VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay())
                return;
            // The loop covers fv through lv, like uploadList. Only the first eligible cell inside
            // its window starts. Each branch returns once a player is attached.
            for (int i = fv; i <= lv; i++) {

                View obj = myTable.layoutManager.findViewByPosition(i);
                if (obj instanceof TYBestGoalTopCell || obj instanceof TYBestGoalBigVideoCell) {
                    Logcat.i("========", "checkPlayer 4");

                    RefTableBaseItem item = (RefTableBaseItem) obj;
                    if (item instanceof TYBestGoalBigVideoCell && ((TYBestGoalBigVideoCell) item).mModel != null && ((TYBestGoalBigVideoCell) item).mModel.canPlay) {
                        // Big video cells qualify when their top is above -SV(22) and below the
                        // view height minus SV(422). With a scale of 1 and a 1200 px view, the top
                        // must lie between -22 and 778.
                        float playTop = item.getTop();
                        //大视频
                        if (playTop > RSScreenUtils.SCREEN_VALUE(-22) && playTop < this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {

                            //判断是否点击了分享
                            if (checkSharePosition(i)) {
                                // Autoplay is skipped once for the row whose end-view share was
                                // just clicked.
                                return;
                            }

                            // The same cell is already playing, so its playback is left alone.
                            if (playingItem == item) {
                                return;
                            }
                            // createPlayer releases the old player and clears playingItem, so
                            // playingItem is assigned only after it returns.
                            createPlayer();
                            playingItem = item;

                            if (item instanceof TYBestGoalBigVideoCell) {
                                ((TYBestGoalBigVideoCell) playingItem).videoRoot.removeAllViews();
                                ((TYBestGoalBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                                ((TYBestGoalBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                                mCurrentIndex = i;
                            }

                            // Every new autoplay starts muted.
                            curMute = true;
                            if (item instanceof TYBestGoalBigVideoCell) {
                                String vid = ((TYBestGoalBigVideoCell) item).mModel.articleId;
                                ((TYBestGoalBigVideoCell) playingItem).setZanImg();
                                showPlayerWithVid(vid, "", i, ((TYBestGoalBigVideoCell) item).mModel.matchId);
                            }
                            // Keeps the screen awake while a video plays; releasePlayer turns this
                            // off.
                            setKeepScreenOn(true);
                            return;
                        }

                    } else if (item instanceof TYBestGoalTopCell && ((TYBestGoalTopCell) item).mModel != null && ((TYBestGoalTopCell) item).mModel.canPlay) {
                        //轮播的视频
                        float playTop = item.getTop();
                        // Top cells use a wider upper bound: their top must be above -SV(262) and
                        // below the view height minus SV(422).
                        if (playTop > RSScreenUtils.SCREEN_VALUE(-262) && playTop < this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {

                            if (checkSharePosition(i)) {
                                return;
                            }

                            if (playingItem == item) {
                                return;
                            }
                            createPlayer();
                            playingItem = item;

                            if (item instanceof TYBestGoalTopCell) {
                                ((TYBestGoalTopCell) playingItem).videoRoot.removeAllViews();
                                ((TYBestGoalTopCell) playingItem).videoRoot.addView(mPlayer);
                                ((TYBestGoalTopCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                                mCurrentIndex = i;
                            }
                            curMute = true;
                            if (item instanceof TYBestGoalTopCell) {
                                String vid = ((TYBestGoalTopCell) item).mModel.articleId;
                                ((TYBestGoalTopCell) playingItem).setZanImg();
                                ((TYBestGoalTopCell) playingItem).toSetTextFocus();
                                showPlayerWithVid(vid, "", i, ((TYBestGoalTopCell) item).mModel.matchId);
                            }
                            setKeepScreenOn(true);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped entirely while MainActivity.permissionFlag is set. Collects the non-empty exposure
     * strings of visible top, big-video and scroller cells. If any were found it sends one
     * act=2011 block event followed by the batch.
     */
    private void uploadList(int fv, int lv) {
        if (MainActivity.permissionFlag) {
            return;
        }
        //上报曝光行为。
        JSONArray array = new JSONArray();
        for (int k = fv; k <= lv; k++) {

            View c = myTable.layoutManager.findViewByPosition(k);

            // Positions in the range can have no laid-out view; those are skipped.
            if (c == null)
                continue;

            if (c instanceof TYBestGoalTopCell) {
                String showStr = ((TYBestGoalTopCell) c).mModel.showDataPostString;
                if (showStr != null && showStr.length() > 0) {
                    array.put(showStr);
                }
            } else if (c instanceof TYBestGoalBigVideoCell) {

                String showStr = ((TYBestGoalBigVideoCell) c).mModel.showDataPostString;
                if (showStr != null && showStr.length() > 0) {
                    array.put(showStr);
                }

            } else if (c instanceof TYBestGoalMoreVideoScrollCell) {
                // The horizontal scroller cell builds its exposure string itself.
                String showStr = ((TYBestGoalMoreVideoScrollCell) c).getShowRepString();
                if (showStr != null && showStr.length() > 0) {
                    array.put(showStr);
                }
            }
        }
        Logcat.d("===========", "本周进球上报=" + array);
        // Nothing is sent when no visible row carried an exposure string.
        if (array.length() > 0) {
            String url = "&act=2011" + "&page=home&block=find_match&chid=" + "95271" + "&rseat=1&cont=";
            RSDataPost.shared().addEvent(url);
            RSDataPost.shared().addEventMulti(array);
        }
    }

    /**
     * Saves the current video's position and total length so a later showPlayerWithVid resumes
     * there, then stops and destroys the player. The cover of the last playing cell is reset even
     * when no player exists.
     */
    public void releasePlayer() {

        if (mPlayer != null) {
            // Must run before stop and destroy, while the player still reports its video id and
            // position.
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
     * Resets the praise icon and releases any previous player, then builds a new one. The new
     * player is wired to this view's listeners, given the user id, device id and auth token, and
     * hidden until onAuthSucc. The caller is responsible for attaching it to a cell.
     */
    public void createPlayer() {
        resetZan();
        releasePlayer();
        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        // Lets the player play continuously.
        mPlayer.setCanContinuousPlay(true);

        mPlayer.repString = "&s2=&s3=&page=" + "home" + "&s4=" + "weekly_video";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(uuid);

        mPlayer.setLayoutParams(RSEngine.getParentSize());
        // Hidden until authentication succeeds, so the cover stays on top until then.
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    /**
     * Dismisses the loading page and hands the rows to the table, or shows an empty, data-error or
     * no-network page when none arrived. Then it clears the logic's buffer and posts an autoplay
     * check after layout.
     */
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> array, boolean isRefresh) {
        Logcat.d("TYBestGoalTap", "接口返回onGetDataDone");
        stateView.dismiss();

        if (array != null && !array.isEmpty()) {
            try {
                Object list_type_obj = array.get(0).get("list_type");
                // The find-match button shows unless the list is just a leading 99880 row plus at
                // most one more: [99880, 99883] hides it, while [99881, 99883] or any three rows
                // show it.
                if (array.size() > 2 || !TextUtils.equals(list_type_obj.toString(), "99880")) {
                    findMatchImage.setVisibility(VISIBLE);
                } else {
                    findMatchImage.setVisibility(GONE);
                }
                //只有两条且第二条为99881时，去掉第二条
                if (array.size() == 2 && TextUtils.equals(array.get(1).get("list_type").toString(), "99881")) {
                    // A list of exactly [x, 99881] loses its second row, so the table gets one
                    // row.
                    array.remove(array.get(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            myTable.setData(array, isRefresh);
        } else {
            findMatchImage.setVisibility(GONE);
            // With a connection, the logic's isLoadError flag chooses between the data-error and
            // empty pages; without one, the network error page and a toast are shown.
            if (RSNetUtils.isNetworkConnected(getContext())) {
                if (logic != null && this.logic.isLoadError) {
                    stateView.showDataErrorState();
                } else {
                    stateView.showEmptyState();
                }
            } else {
                stateView.showErrorState();
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));

            }
            myTable.setData(null, isRefresh);
        }

        // The logic's buffer is emptied after each delivery.
        this.logic.dataList.clear();
        if (myTable != null) {
            // Posting runs the autoplay check after the table has laid out the new rows, so
            // visible-position lookups find views.
            myTable.post(() -> onScrollEnd());
        }
        // Does nothing after the first call because of its null guard.
        initAdapter();
    }

    /**
     * Same error display as the empty branch of onGetDataDone, but it has no autoplay check and
     * leaves the find-match button hidden.
     */
    @Override
    public void getDataError(boolean isRefresh) {
        stateView.dismiss();

        if (findMatchImage != null) {
            findMatchImage.setVisibility(GONE);
        }

        if (RSNetUtils.isNetworkConnected(getContext())) {
            if (logic != null && this.logic.isLoadError) {
                stateView.showDataErrorState();
            } else {
                stateView.showEmptyState();
            }
        } else {
            stateView.showErrorState();
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
        myTable.setData(null, isRefresh);
        this.logic.dataList.clear();
    }

    /**
     * An empty table shows the network error page; otherwise the table is given null data and a
     * no-network toast is shown.
     */
    @Override
    public void onGetDataNoNet(boolean isRef) {
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    /**
     * Resets the cover when a video ends. With autoplay enabled, it restarts the same video from
     * the start and asks the cell to start its smooth scroll.
     */
    @Override
    public void onPlayDone(String vid, int ind) {

        resetImgCardState(this.playingItem);
        // 如果全局配置关闭自动播放了，就不要循环播放了。
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
            return;
        }
        // Keeps playingItem and mCurrentIndex, so the same row plays again.
        replay(vid);

        if (this.playingItem instanceof TYBestGoalTopCell) {
            ((TYBestGoalTopCell) this.playingItem).startSmoothScroll();
        } else if (this.playingItem instanceof TYBestGoalBigVideoCell) {
            ((TYBestGoalBigVideoCell) this.playingItem).startSmoothScroll();
        }
    }

    /**
     * Needs a playing cell and a non-negative mCurrentIndex. Saves position 0 so showPlayerWithVid
     * starts at the beginning, and passes true to keep the mute choice.
     */
    private void replay(String vid) {
        if (this.playingItem == null || this.mCurrentIndex < 0)
            return;
        //重新添加
        VideoPlayConfigManager.getInstance().putContinuePlayProgress(vid, 0, mPlayer.totLen);
        // Makes showPlayerWithVid skip the comment request, because the cell already shows its
        // comments.
        isReplay = true;
        addPlayerAtIndex(this.mCurrentIndex, true);
        isReplay = false;
    }

    /**
     * A non-replay attach, so the mute state resets to true.
     */
    public void addPlayerAtIndex(int ind) {
        addPlayerAtIndex(ind, false);
    }

    /**
     * Attaches a new player at adapter position ind. This needs the row's view to be laid out and
     * its model type to match the cell (top model in a top cell, big video model in a big cell);
     * otherwise nothing happens.
     */
    public void addPlayerAtIndex(int ind, boolean bIsReplay) {
        try {
            // Out-of-range positions, including -1, are ignored.
            if (ind < 0 || ind >= this.myTable.mAdapter.dataList.size())
                return;
            // Returns null for rows that are not currently laid out, and such rows are not
            // attached.
            View c = myTable.layoutManager.findViewByPosition(ind);
            Object model = myTable.getItemModel(ind);
            if (c != null && c instanceof TYBestGoalTopCell) {
                if ((model instanceof TYBestGoalTopModel)) {
                    // Must come before playingItem is set, because createPlayer's release clears
                    // playingItem.
                    createPlayer();
                    // Only a replay keeps the previous mute choice.
                    if (!bIsReplay)
                        curMute = true;
                    playingItem = (RefTableBaseItem) c;
                    ((TYBestGoalTopCell) playingItem).setZanImg();
                    ((TYBestGoalTopCell) playingItem).videoRoot.removeAllViews();
                    ((TYBestGoalTopCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYBestGoalTopCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                    showPlayerWithVid(((TYBestGoalTopModel) model).articleId, "", ind, ((TYBestGoalTopModel) model).matchId);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }
            } else if (c != null && c instanceof TYBestGoalBigVideoCell) {
                if ((model instanceof TYBestGoalBigVideoModel)) {
                    createPlayer();
                    if (!bIsReplay)
                        curMute = true;
                    playingItem = (RefTableBaseItem) c;
                    ((TYBestGoalBigVideoCell) playingItem).setZanImg();
                    ((TYBestGoalBigVideoCell) playingItem).videoRoot.removeAllViews();
                    ((TYBestGoalBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYBestGoalBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                    showPlayerWithVid(((TYBestGoalBigVideoModel) model).articleId, "", ind, ((TYBestGoalBigVideoModel) model).matchId);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the player at the saved resume position for vid. Outside replays it then fetches
     * comments and score, and applies them only if the playing cell still shows vid. Requires
     * mPlayer to be created first.
     */
    public void showPlayerWithVid(String vid, String title, int index, String matchId) {
        // Reads the position saved by releasePlayer, or the 0 written by replay.
        int posi = VideoPlayConfigManager.getInstance().getContinuePlayProgress(vid);
        mPlayer.showPlayerWithVid(vid, SSPreference.getInstance().getIqiUid(), title, index, posi);
        // Replays reuse the comments already on the cell.
        if (isReplay) {
            return;
        }
        //获取点评数据
        logic.getVideoComments(matchId, vid, new HttpUtils.RequestCallBack<VideoCommentsEntity.VideoCommentsData>() {

            @Override
            public void onSuccess(VideoCommentsEntity.VideoCommentsData t) {

                if (TextUtils.isEmpty(t.getArticleId()))
                    return;

                if (playingItem instanceof TYBestGoalTopCell) {
                    TYBestGoalTopCell topCell = (TYBestGoalTopCell) playingItem;
                    if (TextUtils.equals(t.getArticleId(), topCell.mModel.articleId)) {
                        updateGlobalScoreCache(t.getArticleId(), t.getScore());
                        topCell.setHotAndComment(t.getComments(), getGlobalScoreFromCache(t.getArticleId()));
                    }
                } else if (playingItem instanceof TYBestGoalBigVideoCell) {
                    TYBestGoalBigVideoCell bigCell = (TYBestGoalBigVideoCell) playingItem;
                    if (TextUtils.equals(t.getArticleId(), bigCell.mModel.articleId)) {
                        updateGlobalScoreCache(t.getArticleId(), t.getScore());
                        bigCell.setHotAndComment(t.getComments(), getGlobalScoreFromCache(t.getArticleId()));
                    }
                }
            }

            @Override
            public Class getClassType() {
                return VideoCommentsEntity.VideoCommentsData.class;
            }

            @Override
            public void onFailure(String error) {
            }
        });

    }

    // 分数 global cache
    private void updateGlobalScoreCache(String articleId, long newScore) {

        // Keeps the larger of the cached and new score, so a late or smaller response cannot lower
        // the shown value: stored 120 and new 95 stays 120, while new 130 becomes 130. An empty id
        // or a missing cache is ignored.
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {

            // 1.read
            BestGoalRecordEntity originData = SSApplication.sJcScoreCache.get(articleId);
            // 2.calculate
            if (originData == null) {
                originData = new BestGoalRecordEntity();
                originData.score = newScore;
            } else {
                // The existing record is updated in place and written back; its comment field is
                // kept.
                originData.score = Math.max(originData.score, newScore);
            }
            // 3.write
            SSApplication.sJcScoreCache.put(articleId, originData);

        }
    }

    /**
     * Returns 0 when there is no cache or no record for the article.
     */
    private long getGlobalScoreFromCache(String articleId) {
        long result = 0;

        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {
            BestGoalRecordEntity originData = SSApplication.sJcScoreCache.get(articleId);
            if (originData != null) {
                result = originData.score;
            }
        }

        return result;
    }

    // comment global cache
    private void updateGlobalCommentCache(String articleId, String newComment) {

        // Stores text in the same per-article record as the score, leaving the score as is; an
        // empty string clears the draft.
        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {

            // 1.read
            BestGoalRecordEntity originData = SSApplication.sJcScoreCache.get(articleId);
            // 2.calculate
            if (originData == null) {
                originData = new BestGoalRecordEntity();
            }
            // Overwrites any earlier draft for the article.
            originData.comment = newComment;
            // 3.write
            SSApplication.sJcScoreCache.put(articleId, originData);

        }
    }

    /**
     * Returns "" when there is no cache or no record; used to prefill the comment dialog.
     */
    private String getGlobalCommentFromCache(String articleId) {
        String result = "";

        if (SSApplication.sJcScoreCache != null && !TextUtils.isEmpty(articleId)) {
            BestGoalRecordEntity originData = SSApplication.sJcScoreCache.get(articleId);
            if (originData != null) {
                result = originData.comment;
            }
        }

        return result;
    }

    /**
     * Returns the row's model when it is a TYBaseModel, and null for out-of-range positions, other
     * types or exceptions.
     */
    public TYBaseModel getModeByIndexForBase(int ind) {

        try {
            if (ind < 0 || ind >= this.myTable.mAdapter.dataList.size())
                return null;
            View c = myTable.layoutManager.findViewByPosition(ind);
            Object model = myTable.getItemModel(ind);
            if (model instanceof TYBaseModel) {
                return (TYBaseModel) model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like getModeByIndexForBase, but only TYNewHomeModel rows return a value.
     */
    public TYNewHomeModel getModeByIndex(int ind) {

        try {
            if (ind < 0 || ind >= this.myTable.mAdapter.dataList.size())
                return null;
            View c = myTable.layoutManager.findViewByPosition(ind);
            Object model = myTable.getItemModel(ind);
            if (model == null || !(model instanceof TYNewHomeModel))
                return null;
            return (TYNewHomeModel) model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A click on the current row's player retries only when online; offline, the player is told
     * network state 0. A click elsewhere replays mCurrentIndex, not ind.
     */
    @Override
    public void onPlayerClick(String vid, int ind) {

        //点击事件只处理，断网情况下，判断网络和重置参数。
        if (ind == mCurrentIndex && mPlayer != null) {
            //再试
            boolean isConn = NetWorkUtils.isNetworkConnected(getContext());
            // replay saves vid's position as 0, so the retry starts from the beginning.
            if (isConn) {
                replay(vid);
            } else {
                mPlayer.onNetStateChange(0);
            }
        } else {
            replay(vid);
        }
    }

    @Override
    public void onBuyClick(String vid, int ind) {
    }

    /**
     * Rebinds every row so cells show the new follow state.
     */
    @Override
    public void onFollowStateDone() {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean ignoreViewClick() {
        return true;
    }

    @Override
    public void onEndViewClick(String vid, int ind) {
    }

    /**
     * Reveals the player and keeps the cover with a loading indicator until the first-frame
     * callbacks hide it.
     */
    @Override
    public void onAuthSucc() {
        //开始显示
        mPlayer.setVisibility(VISIBLE);
        changePlayState(true);
    }

    /**
     * On auth failure the user gets a toast and the player is torn down, which resets the cell's
     * cover.
     */
    @Override
    public void onAuthFaild() {
        ToastUtil.showToast(getContext().getString(R.string.auth_failed_on_play));
        releasePlayer();
    }

    /**
     * Either of these two player states hides the cover and its loading indicator.
     */
    @Override
    public void onStateViewChangedOnStartPlay(int state) {
        if (state == 5001 || state == 5002)
            //关掉正在显示的loading
            changePlayState(false);

    }

    /**
     * Scene 1 follows the mobile-network autoplay setting; every other scene returns false.
     */
    @Override
    public boolean forcePlayFilter(int scenes) {

        // 场景1下按是否允许移动网络自动播放决定
        if (scenes == 1) {
            return VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
        }

        return false;
    }

    /**
     * Once stored, checkPlayer's mobile-network gate lets later autoplay through.
     */
    @Override
    public void onMobileNetContinueClicked() {
        // 用户选择继续观看后，记录为允许移动网络自动播放
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    /**
     * Online returns false and authentication proceeds. Offline, the player is shown with network
     * state 0 and the cover hidden, and true is returned.
     */
    @Override
    public boolean interruptAuth() {
        boolean isConn = NetWorkUtils.isNetworkConnected(getContext());
        if (isConn) {
            return false;
        }
        mPlayer.setVisibility(VISIBLE);
        changePlayState(false);
        mPlayer.onNetStateChange(0);
        return true;
    }

    /**
     * Stored so the next player built for a replay can read it back through getCurMuteState.
     */
    @Override
    public void onSetCurMuteState(boolean mute) {
        curMute = mute;
    }

    @Override
    public boolean getCurMuteState() {
        return curMute;
    }

    @Override
    public void onFirstLoadingStop() {
        //停掉loading
        changePlayState(false);
    }

    /**
     * Replays the row only for big video, home and live models, with mute reset, and reports a
     * replay event carrying vid. Errors are swallowed.
     */
    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {
            TYBaseModel model = getModeByIndexForBase(ind);
            if (model != null && (model instanceof TYBestGoalBigVideoModel || model instanceof TYNewHomeModel || model instanceof TYNewHomeLiveModel)) {

                if (ind >= 0) {
                    addPlayerAtIndex(ind);
                }

                String _repString = "&page=" + "home" + "&block=finish_interactive" + "&rseat=" + "replay" + "&act=3030&" + "cont=" + vid;
                RSDataPost.shared().addEvent(_repString);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a share entity from the model's shareInfo JSON and sends it to the channel for type
     * 10001 to 10004, tracking the choice. It then notifies the share service, sets isClickShare
     * and reports the share event with the channel's suba code.
     */
    @Override
    public void onEndViewShareClick(int type, int ind) {

        TYBaseModel model = getModeByIndexForBase(ind);
        if (model != null) {
            ShareEntity entity = null;
            String articalid = "";
            if (model != null && (model instanceof TYNewHomeModel)) {
                articalid = ((TYNewHomeModel) model).contId;
                // Only these two model types build a share entity. For any other model, entity
                // stays null and nothing is shared.
                ShareInfoBean shareInfoBean = JSON.parseObject(((TYNewHomeModel) model).shareInfo.toString(), ShareInfoBean.class);
                entity = ShareUtils.buildShareEntity(shareInfoBean);
                entity.setShare_type_sc("点播");
                entity.setContent_id(((TYNewHomeModel) model).contId);
            } else if (model != null && (model instanceof TYNewHomeFeedModel)) {
                articalid = ((TYNewHomeFeedModel) model).contId;
                ShareInfoBean shareInfoBean = JSON.parseObject(((TYNewHomeFeedModel) model).shareInfo.toString(), ShareInfoBean.class);
                entity = ShareUtils.buildShareEntity(shareInfoBean);
                entity.setShare_type_sc("点播");
                entity.setContent_id(((TYNewHomeFeedModel) model).contId);
            }
            // Models other than the two handled above build no entity, so nothing is shared or
            // reported.
            if (entity == null) {
                return;
            }

            String suba = "1";
            // The share manager is initialised with this context before each share.
            SNSManager.getInstance().init(getContext());
            if (10001 == type) {//---新浪微博
                SNSManager.getInstance().share2Weibo(entity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "微博"));
                suba = "4";
            } else if (10002 == type) {// ---微信朋友
                SNSManager.getInstance().share2Weixin(entity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "微信"));
                suba = "1";
            } else if (10003 == type) {//---微信朋友圈
                SNSManager.getInstance().share2Weixin(entity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "朋友圈"));
                suba = "2";
            } else if (10004 == type) {//---QQ
                SNSManager.getInstance().share2QQ(entity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "QQ"));
                suba = "3";
            }

            // Example: type 10003 gives "&atype=6&suba=2"; a type outside 10001 to 10004 shares
            // nothing but still reports suba 1.
            suba = "&atype=6&suba=" + suba;
            // Called for any type once an entity exists.
            ShareResultApi.shareResult(entity); // 分享服务端通知
            // Marks the share so the next checkPlayer call consumes the flag in
            // checkSharePosition.
            isClickShare = true;
            String rep = "&page=" + "home" + "&block=finish_interactive" + "&rseat=" + "share";
            rep += "&act=2021";
            rep += "&cont=" + articalid;
            rep += "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + suba;
            RSDataPost.shared().addEvent(rep);

        }
    }

    /**
     * Removes the observer registered in init; the key string must match the one used there.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //移除监听
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.BestGoal.TYBestGoalTap", this);
    }

    /**
     * obj is the index of the selected menu. This page's index is its tag minus 99770, so tag
     * 99771 maps to index 1. A match means this page is shown, and any other index means it is
     * hidden.
     */
    @Override
    public void onReceiveNotification(Object obj) {

        //obj为菜单所在的index
        //判断obj对应的id
        if (RSEngine.getInt(obj) != (RSEngine.getInt(this.getTag()) - 99770)) {
            this.onViewMoveOut();
        } else {
            this.onViewMoveIn();
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Releases the player and blocks autoplay, then plays the table's loading animation. The
     * logic's forced refresh starts only when that animation finishes.
     */
    public void onForceRefresh() {

        //展示刷新动画。
        releasePlayer();
        isRefreshing = true;
        try {
            // Exceptions from the animation are swallowed, and then no refresh request is made.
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
     * Jumps to the top first, so the refresh header is in view when the loading animation runs.
     */
    public void doubleRefresh() {
        if (myTable != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0,
                    0);
            onForceRefresh();
        }
    }

    /**
     * Applies only when a player exists and canOpe() allows it. Network values 0 and 1 go straight
     * to the player; any other value rebuilds the player at mCurrentIndex with the mute choice
     * kept.
     */
    public void switchNetWork(int netWork) {
        if (mPlayer != null && mPlayer.canOpe()) {
            if (netWork == 0 || netWork == 1)
                this.mPlayer.onNetStateChange(netWork);
            else
                addPlayerAtIndex(mCurrentIndex, true);
        }
    }

    public void playVideo() {
        checkPlayer();
    }

    private BestGoalSendDanmuDialog bestGoalSendDanmuDialog;
    private FastChoiceMatchDialog fastChoiceMatchDialog;

    /**
     * 跳转到对应的比赛
     */
    @Override
    public void toChoiceMatch(int position) {
        // Releases the player and scrolls the chosen row to the top, with stackFromEnd set. A
        // one-shot scroll listener removes itself on the first scroll change and runs checkPlayer,
        // so autoplay picks a cell at the new position.
        if (myTable != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            if (linearLayoutManager != null) {
                try {
                    releasePlayer();
                    linearLayoutManager.scrollToPositionWithOffset(position,
                            0);
                    // Changes the layout manager's stacking; this setting is not reset elsewhere
                    // in this class.
                    linearLayoutManager.setStackFromEnd(true);
                    // The listener unregisters itself before running checkPlayer, so it fires only
                    // once per jump.
                    myTable.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                        @Override
                        public void onScrollChanged() {
                            myTable.getViewTreeObserver().removeOnScrollChangedListener(this);
                            checkPlayer();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records artId first, so the send and keyboard listeners use this article. A logged-out user
     * is sent to login and no dialog opens.
     */
    private void toComment(String articleId) {
        artId = articleId;
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(getContext(), "normal", "bestGoal");
        } else {
            // One dialog instance is reused. Its send listener reads the current artId, while
            // setArticleId updates what it displays.
            if (bestGoalSendDanmuDialog != null && bestGoalSendDanmuDialog.isShow()) {
                // An open dialog is dismissed before the reused instance is shown for the new
                // article.
                bestGoalSendDanmuDialog.dismiss();
            }
            Activity activity = Utils.scanForActivity(getContext());
            // The dialog and its listener are created once and reused for every article.
            if (bestGoalSendDanmuDialog == null) {
                bestGoalSendDanmuDialog = new BestGoalSendDanmuDialog(activity, "期待你的精彩点评",
                        new BestGoalSendDanmuDialog.SendListener() {
                            @Override
                            public void sendComment(String content) {
                                // Set before the checks, so even a rejected send counts as a send:
                                // the keyboard listener keeps tosaveText as the draft instead of
                                // reading the dialog.
                                isSend = true;
                                tosaveText = content;
                                if (!RSNetUtils.isNetworkConnected(getContext())) {
                                    ToastUtil.showShortToast("发送失败，请检查您的网络");
                                    hideSoftKeyboard();
                                    bestGoalSendDanmuDialog.dismiss();
                                    return;
                                }
                                // Times are in seconds.
                                curSendTime = System.currentTimeMillis() / 1000;
                                // A send within 5 seconds of the last accepted one is refused:
                                // last 100 and now 104 is rejected.
                                if (curSendTime - lastSendTime <= 5) {
                                    ToastUtil.showShortToast("刚刚评论过，休息一下再来吧");
                                    hideSoftKeyboard();
                                    bestGoalSendDanmuDialog.dismiss();
                                    return;

                                }
                                // lastSendTime starts at 0, so on the first send the gap is far
                                // over 300 and the && never reaches lastSendText, which is still
                                // null. Later, the same text within 300 seconds is refused.
                                if (curSendTime - lastSendTime < 300 && lastSendText.equals(content)) {
                                    ToastUtil.showShortToast("请勿发送重复内容");
                                    hideSoftKeyboard();
                                    bestGoalSendDanmuDialog.dismiss();
                                    return;
                                }

                                hideSoftKeyboard();
                                // Runs before the dialog closes; artId holds the article passed to
                                // the latest toComment.
                                validateContent(content, artId);
                                bestGoalSendDanmuDialog.dismiss();
                                // Only accepted sends update the rate-limit time and the
                                // repeat-check text.
                                lastSendTime = curSendTime;
                                lastSendText = content;
                            }
                        });
            }
            // The dialog is shown only inside MainActivity, through its main fragment's child
            // fragment manager.
            if (activity instanceof MainActivity) {
                bestGoalSendDanmuDialog.setArticleId(articleId);
                String text = getGlobalCommentFromCache(articleId);
                MainActivity mainActivity = (MainActivity) activity;
                bestGoalSendDanmuDialog.show(mainActivity.mainFragment.getChildFragmentManager(), "BESTGOAL");
                // Prefills the dialog with the article's cached draft, set after show.
                bestGoalSendDanmuDialog.setEtContent(text);

            }

        }
    }

    /**
     * Current and last accepted send times, in seconds, used by the rate checks in the send
     * listener.
     */
    private long curSendTime;
    private long lastSendTime;

    /**
     * Text of the last accepted comment; null until the first accepted send.
     */
    private String lastSendText;
    private String tosaveText;
    private boolean isSend;

    /**
     * Caches the content as the article's comment before the request, and addComments clears it on
     * success. The text is shown on the playing cell at once, without waiting for the server.
     */
    public void validateContent(String content, String articleId) {

        // If the request fails, the text stays cached and prefills the dialog next time.
        updateGlobalCommentCache(articleId, content);
        addComments(content, articleId);
        // Updates whichever cell type hosts the player.
        if (playingItem instanceof TYBestGoalBigVideoCell) {
            TYBestGoalBigVideoCell bigCell = (TYBestGoalBigVideoCell) playingItem;
            bigCell.setComment(content);
        } else if (playingItem instanceof TYBestGoalTopCell) {
            TYBestGoalTopCell topCell = (TYBestGoalTopCell) playingItem;
            topCell.setComment(content);
        }
    }

    /**
     * Hides the keyboard using the table's window token.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (myTable != null) {
            // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(myTable.getWindowToken(), 2);
        }

    }

    /**
     * Set by a successful addComments and cleared by the next keyboard close, which then skips
     * saving a draft.
     */
    boolean sendCommentsSuccess = false;
    /**
     * Closing the keyboard closes the comment dialog. Unless a send just succeeded, the current
     * text is kept as the article's draft for the next opening.
     */
    protected SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logcat.d("TAG", "-----------onSoftKeyboardOpened----------------");

        }

        @Override
        public void onSoftKeyboardClosed() {
            Logcat.d("bestGoalSendDanmuDialog", "-----------onSoftKeyboardClosed----------------");
            if (bestGoalSendDanmuDialog != null) {
                // Without a send, the draft is whatever the dialog last held; after a send,
                // tosaveText already holds the sent content.
                if (!isSend) {
                    tosaveText = bestGoalSendDanmuDialog.getLastText();
                } else {
                    isSend = false;
                }
                bestGoalSendDanmuDialog.dismiss();
                Logcat.i("TAG", "DialogFragment.dismiss");
                // Writes the draft under artId unless a successful send already cleared it.
                if (!sendCommentsSuccess) {
                    updateGlobalCommentCache(artId, tosaveText);
                } else {
                    sendCommentsSuccess = false;
                }
            }
        }
    };

}
