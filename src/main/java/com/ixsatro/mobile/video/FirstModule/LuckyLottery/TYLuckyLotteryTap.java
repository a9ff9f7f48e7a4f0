/*
 * Shows a lottery-draw page as a pull-to-refresh list whose top card either counts down to the
 * draw or hosts a live video player, and reports impressions and playback events.
 * TYLuckyLotteryLogic loads list rows and lottery info and calls back into onGetDataDone and
 * getLotteryInfoSuccess. The latter stores liveStatus, which decides whether checkPlayer mounts a
 * freshly created player inside the first visible top cell or the countdown runs. A shared ticker
 * drives onSecTaskExcute, which counts down and asks the logic to refresh when a counter runs out.
 * A FullscreenHelper reparents the player, and while it is fullscreen checkPlayer, createPlayer
 * and releasePlayer return early, so the player outlives scrolling and page switches.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.FirstModule.BestGoal.view.BestGoalLoadingStateView;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryActivityCell;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryBottomCell;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryQuestionCell;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryTimeCell;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryTopCell;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.listener.ILotteryInfoEventListener;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.LotteryInfoEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.FullscreenHelper;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.LotteryListFooter;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.LuckyLottery.LuckyLotteryActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as a view-pager page and registers itself as the listener for the table, the loading state
 * view, the logic, the ticker, the player callbacks and the web dialog, so most methods below are
 * callbacks and several of them are empty.
 */
public class TYLuckyLotteryTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener,RefTableBaseItem.OnTableItemClickListener, BestGoalLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, RSNotificationCenter.RSNotificationListener, ILotteryInfoEventListener, TYRecTaskUtils.SecListener, NavVideViewCallBack, IWebViewBottomSheetDialogCallback, IJumpToFilterH5Callback, TYGiraffePlayer2.OnViewClickListener {
    /**
     * Created in init with this page set as both its delegate and its lottery-info listener, so
     * its results arrive through onGetDataDone, onGetDataNoNet, getLotteryInfoSuccess and
     * getLotteryInfoError.
     */
    private TYLuckyLotteryLogic logic = null;
    private RefTableView myTable = null;
    private BestGoalLoadingStateView stateView = null;
    /**
     * Set true in onViewMoveIn only when the host is MainActivity with the home page shown, or
     * LuckyLotteryActivity, and set false in onViewMoveOut; it gates auto-play from onScrollEnd
     * and getLotteryInfoSuccess, and gates switchNetWork.
     */
    private boolean isInPage = false;
    /**
     * The top cell that currently holds the player view. checkPlayer compares against it to avoid
     * restarting the same cell, and releasePlayer restores its cover and clears it.
     */
    private RefTableBaseItem playingItem = null;
    private int lastAutoPlayInd = -1;

    /**
     * True while a pull-to-refresh or forced refresh is in flight, so onScrollEnd does not mount a
     * player on a list about to be replaced; onGetDataDone and onDataLoadDone clear it.
     */
    private boolean isRefreshing = false;

    /**
     * Snapshot of the IS_AI_REC preference, taken in init and again each time the page moves out.
     */
    private boolean oldRecOnOff = false;

    /**
     * Id of the last video started by checkPlayer; switchNetWork replays it for states other than
     * 0 and 1, and getHalfShopQueryParams sends it.
     */
    private String articleId = "";
    /**
     * Fold state recorded at init or at the last fold event; event() compares the current state
     * with it to decide whether the player must be torn down.
     */
    private boolean deviceExpand = false;
    public TYLuckyLotteryTap(Context context) {
        super(context);
        // Each constructor runs the same init, so every way of building the page gets the same
        // children and registrations.
        init(context);
    }

    public TYLuckyLotteryTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryTap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the display metrics on each call, so the result reflects the current fold state rather
     * than the state at construction.
     */
    public boolean isDeviceExpand() {
        Context context = getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return ScreenUtils.isDeviceExpandeD(widthPixels, heightPixels);
    }
    public void init(Context context) {
        Logcat.i("创建播放器","init=");
        // Lets event() receive fold-state messages; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setBackgroundColor(Color.parseColor("#FDF3FC"));
        // Observer key is this class's full name; notifications go to onReceiveNotification, and
        // onDetachedFromWindow removes the observer.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.LuckyLottery.TYLuckyLotteryTap", this);
        deviceExpand = isDeviceExpand();
        // Must be set before registerVolumeReceiver and before any createPlayer call, since both
        // read the current stream volume from it.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);//实例化AudioManager对象
        registerVolumeReceiver();
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        logic = new TYLuckyLotteryLogic(context);
        logic.mDelegate = this;
        logic.iLotteryInfoEventListener = this;
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        // Registers the cell class names the table can build, each under a numeric view-type id.
        myTable.registedItemClass(99680,"com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryTopCell");
        myTable.registedItemClass(99681,"com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryTimeCell");
        myTable.registedItemClass(99682,"com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryActivityCell");
        myTable.registedItemClass(99683,"com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryQuestionCell");
        myTable.registedItemClass(99684,"com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryBottomCell");
        myTable.registedItemClass(99685,"com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryFourGridCell");
        myTable.registedItemClass(99993,"com.ixsatro.mobile.video.FirstModule.LuckyLottery.component.TYLuckyLotteryTitleCell");
        addView(myTable);
        myTable.mAdapter.minCount = 4;
        // The fullscreen button clears this listener and leaving fullscreen restores it, so scroll
        // callbacks do not reach this page while the player is fullscreen.
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        HFJJListHeader header = new HFJJListHeader(context);
        myTable.addHeaderView(header);
        lotteryListFooter = new LotteryListFooter(context);
        myTable.addFooterView(lotteryListFooter,true);
        myTable.requestDisallowInterceptTouchEvent(false);
        // Load-more is switched off, which is why onLoadMore below is empty.
        myTable.enableLoadMore = false;
        // Floating share button, 92 scaled units square and anchored bottom-end; it stays hidden
        // until onGetDataDone loads its image through Glide.
        shareImage = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(92), RSScreenUtils.SCREEN_VALUE(92));
        bgParams.gravity = Gravity.END | Gravity.BOTTOM;
        bgParams.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        bgParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(250);
        shareImage.setLayoutParams(bgParams);
        shareImage.setVisibility(GONE);
        addView(shareImage);
        // Added after the table so it overlays it. It starts in the loading state, and while it is
        // visible checkPlayer, onReferesh and doubleRefresh do nothing.
        stateView = new BestGoalLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();
        shareImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the share click with the current channel id, then opens the share dialog;
                // share does nothing when the logic has no share entity.
                String eventStr = "&act=3030&s2=&s3=&page=home&chid=" + logic.channelId + "&block=share&origin=&rseat=1&cont=";
                RSDataPost.shared().addEvent(eventStr);
                share(logic.shareEntity);
            }
        });
        // The helper is built only when the context is an Activity; otherwise mFullscreenHelper
        // stays null.
        initFullScreenHelper();
    }
    private FullscreenHelper mFullscreenHelper;
    private void initFullScreenHelper() {
        // The null check keeps a second call from replacing the helper and its listener.
        if (getContext() instanceof Activity && mFullscreenHelper == null) {
            mFullscreenHelper = new FullscreenHelper((Activity) getContext());
            mFullscreenHelper.setOnFullscreenStateChangeListener(new FullscreenHelper.OnFullscreenStateChangeListener() {

                @Override
                public void onBeforeViewReparent(boolean toFullscreen) {
                    //View进行Reparent前，需要通知Surface进行一些准备
                    if (tyiqyPlayer != null) tyiqyPlayer.prepareSurfaceForReparent();
                }

                @Override
                public void onFullscreenStateChanged(boolean isFullscreen) {
                    // Posted to the table's queue, so the player hears about the new mode on a
                    // later main-loop pass rather than inside the helper's callback.
                    myTable.post(() -> {
                        if (tyiqyPlayer != null) {
                            tyiqyPlayer.onFullScreenChanged(isFullscreen);
                        }
                    });
                    if (isFullscreen) {
                        // Entering fullscreen arms a one-shot flag, so the next
                        // isIgnoreFoldConfigurationChanged call still reports true even after
                        // fullscreen has ended.
                        mIgnoreFoldConfigurationChanged = true;
                    } else {
                        //全屏切换回来后 再添加scroll 回调
                        if (myTable != null) {
                            // Restores the scroll listener that onViewClick cleared on entry, so
                            // visibility checks resume after returning from fullscreen.
                            myTable.scrollStateListener = TYLuckyLotteryTap.this;
                        }
                    }
                }
            });
        }
    }
    @Override
    public void onSetConfig(Object config) {
        try{
            if (config != null && config instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) config);
            }
        }catch (Exception e){

        }
    }


    /**
     * User id snapshot, taken at construction and refreshed in onViewMoveOut, where a null value
     * is stored as "".
     */
    private String oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    /**
     * Returns false when both ids are empty (null counts as empty), otherwise true when they
     * differ; for example, old "" and now "42" gives true, while old "" and now null gives false
     * from the first check.
     */
    public boolean checkUUidInvalidate(String nowUserId){
        if(TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(nowUserId)){
            return false;
        }
        return !TextUtils.equals(nowUserId, oldUserId);
    }

    @Override
    public void onViewMoveIn() {
        Logcat.i("创建播放器","onViewMoveIn=1111");
        // Tells the existing player, if any, that its page is visible again.
        if (tyiqyPlayer != null && tyiqyPlayer.getGiraffePlayer() != null) {
            tyiqyPlayer.getGiraffePlayer().setPageVisite(true);
        }
        if (myTable != null) {
            myTable.setKeepScreenOn(true);
        }
        // Starts the shared ticker and makes this page its listener, so ticks reach
        // onSecTaskExcute from here on.
        TYRecTaskUtils.shared().startTask();
        TYRecTaskUtils.shared().setSecListener(this);
        Logcat.d("========TYLuckyLotteryTap", "onViewMoveIn");
        checkUUidInvalidate(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

        // Auto-refresh happens only on the home page of MainActivity or inside
        // LuckyLotteryActivity; on other hosts isInPage keeps its previous value and no refresh is
        // requested.
        if(Utils.scanForActivity(getContext()) instanceof MainActivity && ((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            isInPage = true;
            logic.onRTReferesh();
            Logcat.i("创建播放器","onViewMoveIn=2222");
        }
        if(Utils.scanForActivity(getContext()) instanceof LuckyLotteryActivity){
            isInPage = true;
            logic.onRTReferesh();
            Logcat.i("创建播放器","onViewMoveIn=2222");
        }
    }

    @Override
    public void onViewMoveOut() {
        Logcat.i("创建播放器","onViewMoveOut=");
        // Fullscreen is exited first because releasePlayer returns early while fullscreen; without
        // this the player would survive the page leaving.
        if (mFullscreenHelper != null) {
            if (mFullscreenHelper.isFullscreen()) {
                mFullscreenHelper.exitFullscreen();
            }
        }
        if (tyiqyPlayer != null && tyiqyPlayer.getGiraffePlayer() != null) {
            tyiqyPlayer.getGiraffePlayer().setPageVisite(false);
        }
        isInPage = false;
        releasePlayer();
        // Takes fresh snapshots of the user id and the IS_AI_REC preference for the next move-in.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if(oldUserId == null || oldUserId.length() == 0){
            oldUserId = "";
        }
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
    }

    @Override
    public void onDestroy() {
        Logcat.i("创建播放器","onDestroy=");
        // Same order as onViewMoveOut: leave fullscreen so releasePlayer can act, close any open
        // web dialog, then stop receiving EventBus messages.
        if (mFullscreenHelper != null) {
            if (mFullscreenHelper.isFullscreen()) {
                mFullscreenHelper.exitFullscreen();
            }
        }
        dismissWebDialog();
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }
    public boolean isVideoFullScreen(){
        return mFullscreenHelper!=null&&mFullscreenHelper.isFullscreen();
    }
    @Override
    public void onScrolStart() {
        // Scroll start and end are broadcast over EventBus only when the host is MainActivity.
        if (Utils.scanForActivity(getContext()) instanceof MainActivity) {
            EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
        }
    }

    @Override
    public void onScrollEnd() {
        if (Utils.scanForActivity(getContext()) instanceof MainActivity) {
            EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        }
        // Skips the player check during a refresh; onGetDataDone posts its own onScrollEnd after
        // new data is set.
        if(isRefreshing == true){
            return;
        }
        Logcat.i("创建播放器","onScrollEnd");
        if (isInPage) {
            checkPlayer();
        }
    }

    @Override
    public void onDataLoadDone() {
        // When the finished load was a refresh that showed cached data, the cache flag is cleared
        // and a network refresh is forced; otherwise the refresh simply ends here.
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
    public void onScrolled(int dx, int dy) {
        try{
            // Releases the player once its cell's top is more than 520 scaled units above the list
            // or lower than the measured height minus 520. With a height of 1600 and a scale of 1,
            // a top of 1100 releases the player (1100 > 1080) and a top of 1000 keeps it.
            if (playingItem != null) {
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-520)) {
                    Logcat.i("创建播放器","onScrolled111111="+top);
                    releasePlayer();
                } else {
                    int viewHeight = getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(520);
                    if (top > viewHeight) {
                        Logcat.i("创建播放器","onScrolled222222="+top);
                        releasePlayer();
                    }
                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onReferesh() {
        // Pull-to-refresh is honoured only while the state view is hidden; the player is released
        // so it does not stay on a cell the new data will replace.
        if (stateView != null && stateView.getVisibility() == View.GONE) {
            Logcat.d("TYLuckyLotteryTap", "请求接口了");
            isRefreshing = true;
            logic.onRTReferesh();
            releasePlayer();
        }
    }

    @Override
    public void onTableItemClick(Object itemExtra) {
        // Only fastjson objects whose type is "QA" and that have a non-empty uri open the web
        // dialog; any other click is ignored.
        if (itemExtra instanceof com.alibaba.fastjson.JSONObject) {
            com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) itemExtra;
            String type = object.getString("type");
            if (TextUtils.equals(type, "QA")) {
                String uri = object.getString("uri");
                String title = object.getString("title");
                if (StringUtils.isNotEmpty(uri)) {
                    showWebDialog(uri, title);
                }
            }
        }
    }

    @Override
    public void onRetryClicked() {
        // Shows the spinner again before re-requesting, so the state view stays visible and blocks
        // checkPlayer until data returns.
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    /**
     * Returns a top cell to its cover-image state and hides its video container; a null cell,
     * meaning nothing is playing, is ignored.
     */
    private void resetImgCardState(View cell) {
        Logcat.i("创建播放器","resetImgCardState=");
        if (cell != null) {
            RefTableBaseItem item = (RefTableBaseItem) cell;
            if (item instanceof TYLuckyLotteryTopCell) {
                TYLuckyLotteryTopCell luckyLotteryTopCell = (TYLuckyLotteryTopCell) item;
                luckyLotteryTopCell.imgCard.setVisibility(View.VISIBLE);
                luckyLotteryTopCell.imgCard.startLoadingState(false);
                luckyLotteryTopCell.startLoadingState(false);
                luckyLotteryTopCell.videoRoot.setVisibility(GONE);
            }
        }
    }

    /**
     * Dismisses the state view on every call, then turns the top cell's loading spinner on or off;
     * for other cell types only the dismissal happens.
     */
    public void changePlayState(View cellItem,boolean isPlay) {
        Logcat.i("创建播放器","changePlayState来了="+isPlay);
        stateView.dismiss();
        if (isPlay) {
            if(cellItem instanceof TYLuckyLotteryTopCell) {
                ((TYLuckyLotteryTopCell) cellItem).startLoadingState(true);
            }
        } else {
            if(cellItem instanceof TYLuckyLotteryTopCell) {
                ((TYLuckyLotteryTopCell) cellItem).startLoadingState(false);
            }
        }
    }

    public void playerLoading() {
        // Walks the visible range and switches every visible top cell into its loading look; rows
        // whose view is not laid out are skipped.
        int startPos = myTable .layoutManager.findFirstVisibleItemPosition();
        int endPos = myTable.layoutManager.findLastVisibleItemPosition();
        for (int p = startPos; p <= endPos; p++) {
            View cell = myTable.layoutManager.findViewByPosition(p);
            if (cell == null) {
                continue;
            }
            if (cell instanceof TYLuckyLotteryTopCell) {
                changePlayState(cell,true);
            }
        }
    }

    // 判断需要播放或者暂停
    public void checkPlayer() {
        // Fullscreen keeps the current player untouched, and a visible state view means no data is
        // shown yet, so there is nothing to play.
        if (mFullscreenHelper.isFullscreen()) {
            return;
        }
        if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
            return;
        }
        int startPos = myTable .layoutManager.findFirstVisibleItemPosition();
        int endPos = myTable.layoutManager.findLastVisibleItemPosition();
        try{
            // Impressions for the visible range are reported on every check, before the playback
            // decision.
            uploadList(startPos,endPos);
            boolean hasPlayer = false;
            for (int p = startPos; p <= endPos; p++) {
                View cell = myTable.layoutManager.findViewByPosition(p);
                if (cell == null) {
                    continue;
                }
                if (cell instanceof TYLuckyLotteryTopCell) {
                    // Status "1" mounts the player in the first visible top cell whose model
                    // allows playing; for any other status every visible top cell shows its cover.
                    if("1".equals(liveStatus)) {
                        Logcat.i("========", "checkPlayer 4");
                        RefTableBaseItem cb = (RefTableBaseItem) cell;
                        if(((TYLuckyLotteryTopCell) cb).mModel != null && ((TYLuckyLotteryTopCell) cb).mModel.canPlay) {
                            // Returning here also skips the no-player fallback below, so the
                            // running player keeps playing.
                            if (playingItem == cb) {
                                //防止重复播放
                                return;
                            }
                            changePlayState(cb,true);
                            Logcat.i("创建播放器","来了");
                            ((TYLuckyLotteryTopCell) cb).imgCard.setVisibility(GONE);
                            // createPlayer calls releasePlayer, which clears playingItem, so
                            // playingItem must be assigned after this call or it would be wiped.
                            createPlayer();
                            playingItem = cb;
                            ((TYLuckyLotteryTopCell) playingItem).videoRoot.removeAllViews();
                            ((TYLuckyLotteryTopCell) playingItem).videoRoot.addView(tyiqyPlayer);
                            ((TYLuckyLotteryTopCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            // Remembers the id so switchNetWork can restart the same video later.
                            articleId = ((TYLuckyLotteryTopCell) cb).mModel.lotteryInfoBean.getQipuId();
                            showPlayerWithVid(articleId);
                            changePlayState(cb,false);
                            setKeepScreenOn(true);
                            hasPlayer = true;
                            break;
                        }
                    }else{
                        RefTableBaseItem cb = (RefTableBaseItem) cell;
                        ((TYLuckyLotteryTopCell) cb).imgCard.setVisibility(View.VISIBLE);
                        changePlayState(cb,false);
                    }
                }
            }
            // Reached when no visible top cell could play, for example when the top cell has
            // scrolled off or the status is not "1"; the cover comes back and the player is freed.
            if (!hasPlayer) {
                resetImgCardState(playingItem);
                releasePlayer();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void uploadList(int startPos, int endPos) {
        // Impression reporting is skipped entirely while MainActivity.permissionFlag is set.
        if(MainActivity.permissionFlag){
            return;
        }
        JSONArray array = new JSONArray();
        for (int p = startPos; p <= endPos; p++) {
            View cell = myTable.layoutManager.findViewByPosition(p);
            if (cell == null) {
                continue;
            }
            if (cell instanceof TYLuckyLotteryTopCell) {
                // Only top cells and question cells contribute report strings, and empty strings
                // are dropped.
                String showRepStr = ((TYLuckyLotteryTopCell)cell).mModel.showDataPostString;
                if(showRepStr != null && showRepStr.length() > 0){
                    array.put(showRepStr);
                }
            }else if (cell instanceof TYLuckyLotteryTimeCell) {

            }else if (cell instanceof TYLuckyLotteryActivityCell) {

            }else if (cell instanceof TYLuckyLotteryQuestionCell) {
                String showRepStr = ((TYLuckyLotteryQuestionCell)cell).getShowRepString();
                if(showRepStr != null && showRepStr.length() > 0){
                    array.put(showRepStr);
                }
            }else if (cell instanceof TYLuckyLotteryBottomCell) {

            }
        }
        Logcat.d("===========","福彩上报="+array);
        // All collected strings go out in one batch call, and nothing is sent when the batch is
        // empty.
        if(array.length() > 0){
            RSDataPost.shared().addEventMulti(array);
        }

    }
    public void releasePlayer() {
        // A no-op in fullscreen, which is why callers that must stop playback exit fullscreen
        // first.
        if (mFullscreenHelper.isFullscreen()) {
            return;
        }
        if(tyiqyPlayer != null) {
            // The player is torn down through three calls on its inner player, then the reference
            // is dropped so a later check builds a new one.
            tyiqyPlayer.getGiraffePlayer().onDestroyIQI();
            tyiqyPlayer.getGiraffePlayer().stop();
            tyiqyPlayer.getGiraffePlayer().destroyVideo();
            tyiqyPlayer = null;
        }
        if(mHandler != null){
            // Cancels the pending heartbeat, so reports stop with the player; createPlayer
            // schedules them again.
            mHandler.removeMessages(LIVE_REPORT);
        }

        resetImgCardState(playingItem);
        playingItem = null;
    }
    private TYIQYPlayer2 tyiqyPlayer;

    public void createPlayer() {
        // Playback cannot be swapped while fullscreen; the existing player stays attached to the
        // helper.
        if (mFullscreenHelper.isFullscreen()) {
            return;
        }
        releasePlayer();
        tyiqyPlayer = new TYIQYPlayer2(getContext(),1);
        tyiqyPlayer.setOnViewClickListener(this);
        if(audioManager != null) {
            // Stream 3 is AudioManager.STREAM_MUSIC, the same stream the volume receiver reads, so
            // the player starts at the current media volume.
            int streamVolume = audioManager.getStreamVolume(3);
            tyiqyPlayer.getGiraffePlayer().setVideoAudio(streamVolume);
        }

        tyiqyPlayer.getGiraffePlayer().setCallBack(this);
        // Each new player gets a fresh session id, which the heartbeat and playback reports send
        // as the player id.
        genericPlayerId();
        if (mFullscreenHelper != null) mFullscreenHelper.setTargetView(tyiqyPlayer);
        // The first heartbeat fires after LIVE_REPORT_TIME (120000 ms), and the handler re-posts
        // itself after each one.
        mHandler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
    }

    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> list, boolean isRef) {
        Logcat.d("TYLuckyLotteryTap", "接口返回onGetDataDone");
        stateView.dismiss();
        // An empty or null list picks the error view from connectivity: a data error when online,
        // a network error plus a toast when offline. The table is cleared and the player freed in
        // both cases.
        if (list == null || list.isEmpty()) {
            if (RSNetUtils.isNetworkConnected(getContext())) {
                if (logic != null) {
                    stateView.showDataErrorState();
                }

            } else {
                stateView.showNetErrorState();
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
            }
            myTable.setData(null, isRef);
            releasePlayer();
        } else {
            // Non-empty data switches to the dark page background before the rows are set.
            setBackgroundColor(Color.parseColor("#30074F"));
            myTable.setData(list, isRef);
            Logcat.e("福彩适配", ",Tap=" + getWidth() + ",mTYLuckyLotteryTap列表=" + myTable.getWidth());
            // The share button is fetched only when the logic supplies both an image URL and a
            // share entity, and only while CommonUtils reports the activity as valid.
            if (!TextUtils.isEmpty(logic.shareBtn) && logic.shareEntity != null) {
                if (CommonUtils.isActivityValid(getContext())) {
                    Glide.with(getContext()).load(logic.shareBtn).into((new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The button becomes visible and its impression is logged only once
                            // the image has actually loaded; a failed load keeps it hidden.
                            shareImage.setVisibility(VISIBLE);
                            shareImage.setBackground(resource);
                            String eventStr = "&act=2011&s2=&s3=&page=home&chid=" + logic.channelId + "&block=share&origin=&rseat=1&cont=";
                            RSDataPost.shared().addEvent(eventStr);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            shareImage.setVisibility(GONE);
                        }
                    }));
                }
            }
        }
        // The logic's list is cleared once the table has received the rows.
        logic.dataList.clear();
        if(myTable != null) {
            // Posted so the visibility check runs after the table has laid out the new rows;
            // isRefreshing is already false by then, so onScrollEnd does not return early.
            myTable.post(() -> {
                onScrollEnd();
            });
        }
        isRefreshing = false;
    }
    /**
     * A width of zero or less becomes MATCH_PARENT, so 0 yields MATCH_PARENT by MATCH_PARENT and
     * 300 yields 300 by MATCH_PARENT.
     */
    private static FrameLayout.LayoutParams getLayoutParams(int width) {
        if (width <= 0) {
            width = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        return new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onGetDataNoNet(boolean isRef) {
        // Both branches show the network error; when the table holds rows they are cleared first.
        if (myTable.mAdapter.dataList.isEmpty()) {
            stateView.showNetErrorState();
        } else {
            myTable.setData(null, isRef);
            stateView.showNetErrorState();
        }
    }

    public void showPlayerWithVid(String vId) {
        if (tyiqyPlayer != null) {
            Logcat.i("创建播放器","showPlayerWithVid22222");
            // Stops any current stream before starting, then plays the given id with ads, trial
            // viewing and the formal URL switched off.
            tyiqyPlayer.getGiraffePlayer().stop();
            tyiqyPlayer.getGiraffePlayer().setPageVisite(true);
            tyiqyPlayer.getGiraffePlayer().playAd(false).trySee(false).setPlayFormalUrl(false).setQiPuId(vId).play("");
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the notification observer is removed here; EventBus stays registered until
        // onDestroy.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.LuckyLottery.TYLuckyLotteryTap", this);
    }

    @Override
    public void onReceiveNotification(Object o) {
        // Compares the integer payload with this view's tag minus 99770: with a tag of 99772, a
        // payload of 2 moves the page in and any other value moves it out.
        if (RSEngine.getInt(o) != RSEngine.getInt(getTag()) - 99770) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    public void onForceRefresh() {
        // The player is released and the refresh flag set before the loading animation, and the
        // logic's refresh is sent only after the animation completes; an exception from starting
        // the animation is swallowed.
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

    public void doubleRefresh() {
        // Ignored while the state view is visible; otherwise the list jumps to the top before
        // forcing a refresh, so the reload starts from the first row.
        if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (myTable != null) {
            LinearLayoutManager manager = (LinearLayoutManager) myTable.getLayoutManager();
            manager.scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    public void switchNetWork(int state) {//1:网络变化 0:断网
        Logcat.i("创建播放器","switchNetWork");
        // Acts only while the page is shown and a player exists: state 1 reports a network change,
        // 0 reports a lost network, and any other value replays the last video id.
        if (isInPage && tyiqyPlayer != null) {
            if (stateView != null) {
                stateView.dismiss();
                Logcat.i("创建播放器","switchNetWork--stateView");
            }

            if (state == 1) {
                tyiqyPlayer.getGiraffePlayer().onNetworkChanged();
                tyiqyPlayer.getGiraffePlayer().onNetWorkStateChanged(1);
            } else if(state == 0){
                tyiqyPlayer.getGiraffePlayer().noNetwork();
                tyiqyPlayer.getGiraffePlayer().onNetWorkStateChanged(0);
            }else{
                showPlayerWithVid(articleId);
            }
        }
    }

    @Override
    public void onFollowStateDone() {
        // Redraws all rows so cells can show the new follow state.
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Countdown state from the last lottery info: jgTime holds milliseconds until the draw and
     * intervalRefresh holds the ticks left before the next refresh.
     */
    long lotteryStartTime = 0;
    long currentTime = 0;
    long jgTime = 0;
    long intervalRefresh = 0;
    private LotteryInfoEntity.LotteryInfoBean lotteryInfoBean;
    private LotteryInfoEntity lotteryInfoEntity;
    private LotteryListFooter lotteryListFooter;
    private String liveStatus;
    @Override
    public void getLotteryInfoSuccess(LotteryInfoEntity lotteryInfoEntity) {
        Logcat.e("倒计时来了=", "getLotteryInfoSuccess1111");
        this.lotteryInfoEntity = lotteryInfoEntity;
        // Null info or null data returns before anything changes, so the previous status and
        // countdown keep running.
        if (lotteryInfoEntity!=null&&lotteryInfoEntity.getRetData()!=null) {
            lotteryInfoBean = this.lotteryInfoEntity.getRetData();
        } else {
            return;
        }
        if(lotteryInfoBean == null){
            return;
        }
        if(stateView != null){
            stateView.setVisibility(GONE);
        }
        liveStatus = lotteryInfoBean.getStatus();
        lotteryStartTime = lotteryInfoBean.getLotteryStartTime();
        currentTime = lotteryInfoBean.getCurrentTime();
        // A non-numeric interval throws NumberFormatException out of this method after liveStatus
        // and the times are already stored, so jgTime and the playback decision are not updated.
        // For a start of 1000000 and a current time of 940000, jgTime becomes 60000, which is 60
        // ticks of countdown.
        intervalRefresh = Long.parseLong(lotteryInfoBean.getIntervalRefresh());
        jgTime = lotteryStartTime - currentTime;
        Logcat.e("倒计时来了=", "getLotteryInfoSuccess==" + jgTime);
        // Status "0" is countdown mode: fullscreen is exited first, since releasePlayer is a no-op
        // while fullscreen, the covers are refreshed after layout, and playback stops.
        if (!TextUtils.isEmpty(liveStatus) && "0".equals(liveStatus)) {
            if(mFullscreenHelper != null && mFullscreenHelper.isFullscreen()){
                mFullscreenHelper.exitFullscreen();
            }
            resetTimeCell();
            releasePlayer();

        } else {
            if (isInPage) {
                checkPlayer();
            }
        }
    }
    /**
     * Shows the draw date and cover picture on every visible top cell and hides its video
     * container; a call made in status "0" goes through resetTimeCell.
     */
    private void updateItemUi(LotteryInfoEntity.LotteryInfoBean lotteryInfoBean) {
        Logcat.i("创建播放器","updateItemUi=");
        int startPos = myTable .layoutManager.findFirstVisibleItemPosition();
        int endPos = myTable.layoutManager.findLastVisibleItemPosition();
        for (int p = startPos; p <= endPos; p++) {
            View cell = myTable.layoutManager.findViewByPosition(p);
            if (cell == null) {
                continue;
            }
            if (cell instanceof TYLuckyLotteryTopCell) {
                TYLuckyLotteryTopCell topCell = (TYLuckyLotteryTopCell) cell;
                topCell.imgCard.setVisibility(View.VISIBLE);
                topCell.imgCard.setCardInfo(lotteryInfoBean.getLotteryStartDate(), lotteryInfoBean.getCoverPic(), null);
                topCell.imgCard.startLoadingState(false);
                topCell.videoRoot.setVisibility(GONE);
            }
        }
    }

    @Override
    public void getLotteryInfoError() {
        // A failed info request frees the player and leaves the data-error view over the list.
        Logcat.e("倒计时接口", "失败");
        releasePlayer();
        stateView.showDataErrorState();
    }

    @Override
    public void onSecTaskExcute() {
        try{
            Logcat.e("倒计时", "1");
            if (lotteryInfoBean != null) {
                // jgTime drops by 1000 per tick and intervalRefresh by 1, both only after lottery
                // info exists. Once jgTime reaches 0, every following tick requests a refresh
                // again until new info resets it; with an intervalRefresh of 5, the fifth tick
                // triggers the request.
                jgTime -= 1000;
                if (!TextUtils.isEmpty(liveStatus) && "0".equals(liveStatus)) {
                    Logcat.e("倒计时来了=", "111=" + jgTime);
                    if (jgTime<=0) {
                        //开奖 刷新接口
                        logic.onCountDownReferesh();
                    }
                    // Visible top cells get the new remaining time on every countdown tick,
                    // including ticks at or below zero.
                    updateLotteryTime(jgTime);
                } else {
                    intervalRefresh -= 1;
                    Logcat.e("倒计时来了=", "2222=" + intervalRefresh);
                    if (intervalRefresh<=0) {
                        //刷新接口
                        logic.onCountDownReferesh();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateLotteryTime(long jgTime) {
        // Pushes the remaining milliseconds to each visible top cell, and only while the status is
        // "0".
        int startPos = myTable .layoutManager.findFirstVisibleItemPosition();
        int endPos = myTable.layoutManager.findLastVisibleItemPosition();
        for (int p = startPos; p <= endPos; p++) {
            View cell = myTable.layoutManager.findViewByPosition(p);
            if (cell == null) {
                continue;
            }
            if (cell instanceof TYLuckyLotteryTopCell&&"0".equals(liveStatus)) {
                Logcat.e("倒计时来了=", "updateLotteryTime=" + jgTime);
                ((TYLuckyLotteryTopCell)cell).updateItem(jgTime);
            }
        }
    }



    /**
     * Used both as the re-post delay and as the interval value passed to liveHeartData, so the two
     * always agree.
     */
    private static int LIVE_REPORT_TIME = 120000;
    private static final int LIVE_REPORT = 4;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that built
     * the page. Each heartbeat re-posts the next even when no lottery info exists; if the upload
     * throws, the re-post is skipped and heartbeats stop until createPlayer schedules them again.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LIVE_REPORT) {
                try {
                    if(lotteryInfoBean != null) {
                        UploadUtil.getInstance().liveHeartData(lotteryInfoBean.getMatchId(), lotteryInfoBean.getQipuId(), false, playerId, "", LIVE_REPORT_TIME, false);
                    }
                    mHandler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * System broadcast action sent when a stream volume changes.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private MyVolumeReceiver volumeReceiver;
    private AudioManager audioManager;// 音频管理器

    /**
     * Registered on the page's context in init; onReceive applies the new media volume to the
     * current player.
     */
    private void registerVolumeReceiver() {
        // 注册广播接收者监听音量的变化
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_ACTION);
        getContext().registerReceiver(volumeReceiver, filter);
    }

    // 自定义广播接收者
    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled, and the volume is applied only while a player exists.
            if (intent.getAction().equals(VOLUME_ACTION)) {
                if (audioManager != null) {
                    int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if(tyiqyPlayer != null) {
                        tyiqyPlayer.getGiraffePlayer().setVideoAudio(currVolume);
                    }
                }

            }
        }
    }
    private String playerId;

    /**
     * Uses the engine's session value as the id of the player just created.
     */
    private void genericPlayerId() {
        playerId = RSEngine.getSession();
    }


    @Override
    public void onVPBuffering() {
        // Buffering and first-load reports are sent only in live status "1", each with its own
        // event code, and need lottery info for the match and video ids.
        if (!TextUtils.isEmpty(liveStatus) && "1".equals(liveStatus)&&lotteryInfoBean != null) {
            UploadUtil.getInstance().liveData2(getContext(), lotteryInfoBean.getQipuId(), false, "5", "", lotteryInfoBean.getMatchId(), playerId, "", false, null);
        }
    }

    @Override
    public void onVPFirstLoading() {
        if (!TextUtils.isEmpty(liveStatus) && "1".equals(liveStatus)&&lotteryInfoBean != null) {
            UploadUtil.getInstance().liveData2(getContext(), lotteryInfoBean.getQipuId(), false, "2", "", lotteryInfoBean.getMatchId(), playerId, "", false, null);
        }
    }

    @Override
    public void onVPPlaying() {

    }

    @Override
    public void onVPError() {
        // Errors are reported whatever the status, as long as lottery info exists.
        if(lotteryInfoBean != null) {
            UploadUtil.getInstance().liveData2(getContext(), lotteryInfoBean.getQipuId(), false, "3", "1002", lotteryInfoBean.getMatchId(), playerId, "", false, null);
        }
    }

    @Override
    public void onVPComplete() {

    }
    @Override
    public void onLoadingEnd() {

    }
    @Override
    public void showTvShareImg(boolean isFullScreen) {

    }

    @Override
    public void onRenderStart() {

    }


    @Override
    public void onTouchVideView() {

    }

    @Override
    public void onTouchPlayer() {

    }

    @Override
    public void onEnterRedRainAndAnswerMode() {

    }

    @Override
    public void onExitRedRainAndAnswerMode() {

    }

    @Override
    public void closeRainAndAnswerDown() {

    }

    @Override
    public void onEnterMultiDotMode() {

    }

    @Override
    public void onOutMultiDotMode() {

    }

    @Override
    public void onEnterMultiMode() {

    }

    @Override
    public void onOutMultiMode() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void openLiveBoxAdPop(String src, String url) {

    }
    @Override
    public void onViewClick(int viewId) {
        // Detaching the scroll listener before entering fullscreen keeps table scroll callbacks
        // from reaching this page while the player is reparented; leaving through the finish
        // button restores it.
        if (viewId == R.id.btn_lottery_fullscreen) {
            if (mFullscreenHelper !=  null) {
                myTable.scrollStateListener = null;
                mFullscreenHelper.enterFullscreen();
            }
        } else if (viewId == R.id.btn_lottery_video_finish) {
            if (mFullscreenHelper != null) {
                mFullscreenHelper.exitFullscreen();
                myTable.scrollStateListener = this;
            }
        }
    }

    private boolean mIgnoreFoldConfigurationChanged;
    /**
     * True while fullscreen; otherwise it reports the one-shot flag armed when fullscreen was
     * entered, and clears it, so only the first call after fullscreen returns true.
     */
    public boolean isIgnoreFoldConfigurationChanged() {
        if (mFullscreenHelper != null && mFullscreenHelper.isFullscreen()) {
            return true;
        }
        if (mIgnoreFoldConfigurationChanged) {
            mIgnoreFoldConfigurationChanged = false;
            return true;
        }
        return false;
    }

    @Override
    public void setEnterLiveBoxUI(boolean isEnter, boolean isTry) {

    }

    private RSImage shareImage = null;
    /**
     * A null entity opens no dialog.
     */
    private void share(ShareEntity shareEntity) {
        if (shareEntity == null) return;
        ShareDialog.showDialog(getContext(), shareEntity);
    }
    @Override
    public String getHalfShopQueryParams(boolean isNeedSugar) {
        // With articleId "a1", session "s" and a context that is not a BaseActivity, the result is
        // "&articleId=a1&device=android&sess=s&trackId=&scene=3"; s2 and s3 are added only when
        // the activity has params.
        String queryParams = "";
        queryParams += "&articleId=" + articleId;
        queryParams += "&device=android&sess=" + UploadUtil.getInstance().getSessionID();
        if (getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getContext();
            if (activity.mParams != null) {
                queryParams += "&s2=" + activity.mParams.S2;
                queryParams += "&s3=" + activity.mParams.S3;
            }
        }
        queryParams += "&trackId=" + getTrickId();
        queryParams += "&scene=3";
        return queryParams;
    }

    @Override
    public String getTrickId() {
        // Returns "" unless the context is a BaseActivity with params, in which case the track id
        // is built from their S2 and S3.
        String trickId = "";
        if (getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getContext();
            if (activity.mParams == null) {
                return trickId;
            }
            return Utils.getPayTrackId(activity.mParams.S2, activity.mParams.S3);
        }
        return trickId;
    }

    @Override
    public boolean jumpToFilterH5(String url, String interceptUrl) {
        // Every URL is routed through the app router and interceptUrl is ignored; returning true
        // reports the jump as handled.
        RSRouter.shared().jumpToWithUri(getContext(),url);
        return true;
    }
    private WebViewBottomSheetDialog mWebViewBottomSheetDialog;
    private void dismissWebDialog() {
        if (mWebViewBottomSheetDialog != null) {
            // Dismissal allowing state loss also works after the activity has saved its state; the
            // reference itself is kept.
            mWebViewBottomSheetDialog.dismissAllowingStateLoss();
        }
    }
    private void showWebDialog(String url,String title) {
        // Any open dialog is closed first, so at most one tracked by this page is shown at a time.
        dismissWebDialog();
        if (!StringUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putBoolean("interceptInnerLineZoomImage", true);
            // The sheet is two-thirds of the screen height; a 2400-pixel screen gives 1600.
            int height = (int) (ScreenUtils.getScreenHeight(getContext()) * 2.0f / 3);
            if (getContext() instanceof Activity) {
                mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create((BaseActivity) getContext(), bundle, height, "1", "#ffffff", this);
                if (mWebViewBottomSheetDialog != null) {
                    mWebViewBottomSheetDialog.setIJumpToFilterH5Callback(this);
                }
            }
        }
    }
    public boolean onBackPressed() {
        // Returns true when back was consumed by leaving fullscreen, false to let the host handle
        // it.
        if (mFullscreenHelper != null) {
            if (mFullscreenHelper.isFullscreen()) {
                mFullscreenHelper.exitFullscreen();
                return true;
            }
        }
        return false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(com.ixsatro.mobile.video.config.MessageEvent event) {
        try{
            // Only fold-state messages are handled. The player is torn down only when the expanded
            // state actually changed; the web dialog closes on every fold message.
            if ("fold_device_state_changed".equals(event.getmTag())) {
                boolean isExpand = isDeviceExpand();
                if (deviceExpand != isExpand) {
                    if (mFullscreenHelper != null) {
                        if (mFullscreenHelper.isFullscreen()) {
                            mFullscreenHelper.exitFullscreen();
                        }
                    }
                    deviceExpand = isExpand;
                    resetImgCardState(playingItem);
                    releasePlayer();
                }
                dismissWebDialog();
                // On MainActivity, after 150 ms the header is rebuilt, attached views and the
                // recycled pool are dropped so cells are recreated for the new width, and the data
                // is reset before layout and the covers are refreshed.
                if (Utils.scanForActivity(getContext()) instanceof MainActivity) {
                    myTable.postDelayed(() -> {
                        if (myTable != null) {
                            if(myTable.mAdapter != null) {
                                myTable.mAdapter.removeHeaderView();
                                HFJJListHeader header = new HFJJListHeader(getContext());
                                myTable.addHeaderView(header);
                                myTable.layoutManager.removeAllViews();
                                myTable.getRecycledViewPool().clear();
                                ArrayList<Map<String, Object>> dataListCopy = new ArrayList<>();
                                Collections.copy(myTable.mAdapter.dataList, dataListCopy);
                                myTable.setData(dataListCopy, logic.isRef);
                            }
                        }
                        requestLayout();
                        resetTimeCell();
                    }, 150);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Registers a one-shot global layout listener that removes itself on its first call; the
     * covers are updated from the current lottery info before the adapter redraws all rows.
     */
    public void resetTimeCell(){
        if(myTable != null) {
            //布局完成后刷新开奖卡片并通知列表刷新
            myTable.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    myTable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (lotteryInfoBean != null) {
                        updateItemUi(lotteryInfoBean);
                    }
                    myTable.mAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
