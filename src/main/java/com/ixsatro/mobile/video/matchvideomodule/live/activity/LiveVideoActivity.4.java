package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.LiveShieldDao;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.privacychat.dialog.PrivacyChatConfirmDialog;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.AndroidBug5497WorkaroundPro;
import com.ixsatro.mobile.video.utils.OSUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.ScreenSizeRelativeLayout;
import com.ixsatro.mobile.video.widget.ScreenWatcher;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener,
        ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {

    private int mCurrentTab = 0;

    public boolean mIsFoldDeviceExpand = false;

    private PECustomizeDanmuView mPECustomizeDanmuView;
    private String mJumpUrlAfterBackground;
    public String mJumpUrlAfterDialogError;

    private AndroidBug5497WorkaroundPro mAndroidBug5497WorkaroundPro;

    private String mHumanWaveAnimationId;

    private String mHumanWaveTeamId;

    private String mLRDefaultState;

    private LiveNarratorView narratorView;

    private ImageView narrator_sign_img;

    private final MyHandler handler = new MyHandler(this);

    private String matcStatus;
    public String getMatcStatus(){
        return matcStatus;
    }

    // Copies the dialog-error URL only when no background jump URL is set, so an existing one is
    // never overwritten.
    public void resetJumpUrlForDialogError() {
        if (TextUtils.isEmpty(mJumpUrlAfterBackground) && !TextUtils.isEmpty(mJumpUrlAfterDialogError)) {
            mJumpUrlAfterBackground = mJumpUrlAfterDialogError;
        }
    }

    private String liveStatus;

    public String getLiveStatus() {
        return liveStatus;
    }

    public int getmCurrentTab() {
        return mCurrentTab;
    }


    public void setmCurrentTab(int mCurrentTab) {
        this.mCurrentTab = mCurrentTab;
    }

    private boolean isNarratorShow = true;

    private boolean isAnimaPlaying;

    private boolean isFree = false;

    private boolean mNeedRecaculateDistance = false;

    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;

    /**
     * 直播踢人面板相关
     */
    private LiveKickUserLayout mLiveKickUserLayout;

    private PrivacyChatConfirmDialog mPrivacyChatConfirmDialog;

    /**
     * 避免重复调用
     */
    private boolean hasScheduledAutoHideNarrator = false;

    private final Handler mNarratorAutoHideHandler = new Handler(Looper.getMainLooper());
    // Checks isFinished first, because the task can fire after the Activity has ended.
    private Runnable mHideNarratorTask = () -> {
        if (isFinished()) {
            return;
        }
        forceHideLiveNarratorView();
    };

    /**
     * 播放人浪动画，付费信息横屏展示或同期比赛展示时跳过
     */
    private final Runnable startHumanWaveAnimRunnable = new Runnable() {
        @Override
        public void run() {
            Logcat.i("hwlog", "NewLiveVideoActivity startHumanWaveAnimRunnable run canShowHumanWave=");
            // Skipped only when payment info is showing and the screen is landscape together; in
            // portrait the animation still plays.
            if (mLivePlayerAuthStateLayout != null
                    && mLivePlayerAuthStateLayout.isPaymentInfoShowing()
                    && isLandscape) {
                Logcat.i("hwlog", "NewLiveVideoActivity startHumanWaveAnimRunnable run isBuyShowing=");
                return;
            }
            if (getGiraffePlayer() != null && getGiraffePlayer().getIsShowSameMatch()) {
                return;
            }
            sendAppointGiftBySelf(mHumanWaveAnimationId, mHumanWaveTeamId);
        }
    };

    /**
     * 取消自动隐藏任务。
     */
    private void clearNarratorAutoHideCallbacks() {
        mNarratorAutoHideHandler.removeCallbacks(mHideNarratorTask);
        mNarratorAutoHideHandler.removeCallbacks(mHideNarratorWatchdogTask);
    }

    /**
     * 安排自动隐藏：仅限本次界面只调用到一次
     */
    private void scheduleAutoHideNarratorPanelOnce() {
        if (hasScheduledAutoHideNarrator) {
            return; // 避免重复调用
        }
        if (isFinished()) {
            return; // Activity 已结束，跳过
        }
        // When mLRDefaultState is "1" no auto-hide is scheduled, and the flag stays false so a
        // later call can still schedule it.
        if ("1".equals(mLRDefaultState)) {
            return;
        }
        // The flag is set before posting, so later calls during this screen return early even
        // after the hide has run; it is never reset in this method.
        hasScheduledAutoHideNarrator = true;
        isNarratorShow = true; // 标记状态为显示
        clearNarratorAutoHideCallbacks();
        // The second task is posted 500 ms after the first, so the hide step runs twice in a row;
        // both are cleared above first, so a reschedule never leaves stale callbacks queued.
        mNarratorAutoHideHandler.postDelayed(mHideNarratorTask, 10_000);
        mNarratorAutoHideHandler.postDelayed(mHideNarratorWatchdogTask, 10_500);
    }

    /**
     * 自动隐藏专用：无论当前状态如何都强制执行隐藏。
     */
    private void forceHideLiveNarratorView() {
        if (isFinished() || narratorView == null) {
            return;
        }
        // The old visibility is read before it is cleared, so the collapse event is uploaded only
        // when the panel was shown; calling this again on a hidden panel sends nothing.
        final boolean shouldUploadTrack = isNarratorShow;
        isNarratorShow = false;
        // Clearing this lets toHideLiveNarratorView and other animation checks run again after a
        // forced hide cut an animation short.
        isAnimaPlaying = false; // 重置动画状态
        narratorView.setClipBounds(null); // 直接设布局高度
        // If the view has no layout params yet, new ones with zero height are created, so the
        // panel still ends up collapsed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) narratorView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        } else {
            layoutParams.height = 0;
        }
        narratorView.setLayoutParams(layoutParams);
        narratorView.requestLayout();
        if (narrator_sign_img != null) {
            narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);
        }
        if (shouldUploadTrack) {
            UploadUtil.getInstance().uploadOpenNarrator("shouqiyanboshi", matchId);
        }
    }

    /**
     * 隐藏解说
     */
    private void toHideLiveNarratorView() {
        // Skipped while an animation is running or the panel is already hidden, so one tap never
        // starts two collapse animations or two uploads.
        if (isFinished() || isAnimaPlaying || !isNarratorShow) {
            return;
        }
        isNarratorShow = false;
        // 300 is the animation length in milliseconds that setNarratorGone is given.
        setNarratorGone(300); // 动画播放时长
        UploadUtil.getInstance().uploadOpenNarrator("shouqiyanboshi", matchId);
    }

    private List<SportAdEntity.RetDataBean.AdmBean>  giftAdmLists;

    public List<SportAdEntity.RetDataBean.AdmBean> getGiftAdList(){
        return giftAdmLists;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PEBusinessUILib.INSTANCE.getHostApi().getRouterApi().registeredRouterCallBack(4, null);

        shieldDao = (LiveShieldDao) Db.getInstance().open(Dao.DaoType.SHIELD);
        SSApplication.mGlobalInfoBean = null;
        TYRecTaskUtils.shared().startTask();
        TYRecTaskUtils.shared().setSecListener(this);
        keepScreenLight(true);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_games_live, null);
        setContentView(view);
        // Window flag added after setContentView and before the status bar calls that follow.
        getWindow().addFlags(67108864);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        StatusBarUtil.hideLiuHaiStatus(this);
        mAndroidBug5497WorkaroundPro = AndroidBug5497WorkaroundPro.assistActivity(this);
        contentView = (ScreenSizeRelativeLayout) view.findViewById(R.id.rl_root);
        // Portrait is forced before the intent data and views are set up; initLargeScreenMode runs
        // last and may switch to landscape on fold or large screens.
        changeOrientationToPortrait();
        initIntentData();
        initAudioManager();
        registerPayReceiver();
        registerVolumeReceiver();
        registerNetWorkReceiver();
        registerChatBallReceiver();
        setVolumeForPlayer();
        requestHistoryMsg();
        initView();
        initBottom();
        initNoPlayView();
        initTrySeeView();
        initTrySeeFinishView();
        initTrySeeWayTwoView();
        initTask();
        genericPlayerId();
        // Auth is requested after genericPlayerId, so the request uses the player id made for this
        // match.
        requestAuth();
        initData();
        // Fragments are restored after initData, so their state is applied on top of the freshly
        // built views.
        restoreFragments(savedInstanceState);
        initLargeScreenMode();
        Logcat.e("LiveVideoActivity",
                "onCreate: " + getResources().getConfiguration().orientation);
    }

    private void initLargeScreenMode() {
        Logcat.d("FoldAdapterUIManager", "initLargeScreenMode RSScreenUtils.isFoldableScreen " + RSScreenUtils.isFoldableScreen );
        if (RSScreenUtils.isFoldableScreen) {
            OSUtils.setResizableConfig(this,false);
            contentView.setOnScreenSizeChangedListener(new ScreenWatcher.OnScreenSizeChangedListener() {
                @Override
                public void onScreenSizeChanged(boolean isLanscape, int oldW, int oldH, int newW, int newH) {
                    // isDeviceExpandeD takes the new width and height in pixels; its result is
                    // kept in mIsFoldDeviceExpand for other callers.
                    boolean isExpandMode = ScreenUtils.isDeviceExpandeD(newW,newH);
                    mIsFoldDeviceExpand = isExpandMode;
                    if (isLanscape) {
                        // 横屏始终显示返回按钮
                        mLiveKickUserLayout.showBackIcon(true);
                    }  else {
                        mLiveKickUserLayout.showBackIcon(isLargeScreenMode());
                    }
                    if (isExpandMode) {
                        changeOrientationToLan();
                        getGiraffePlayer().hideAllMultiModeMenu();
                        dismissWebDialog();
                        if (mPrivacyChatConfirmDialog != null) {
                            mPrivacyChatConfirmDialog.dismiss();
                        }
                        // Only for users who are not logged in and content that is not free: the
                        // try-see layout is applied 2 seconds later, and skipped if an ad is
                        // playing by then.
                        if (!isLogin() && !isFree) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isPlayAd()) {
                                        UIHelper.setTrySeePlayerLayoutParams(LiveVideoActivity.this, app_video_box, true);
                                    }
                                }
                            }, 2 * 1000);
                        }
                        if (mPECustomizeDanmuView != null) {
                            ViewGroup.LayoutParams layoutParams = mPECustomizeDanmuView.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)layoutParams;
                            layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            // Height is the screen width times 9/16, a 16:9 box; for example a
                            // width of 1600 px gives 900 px.
                            layoutParams1.height = ((RSScreenUtils.SCREEN_WIDTH() * 9) / 16);
                            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                        }
                    } else {
                        // Marks that distances must be worked out again after folding back; the
                        // danmu view fills its parent.
                        mNeedRecaculateDistance = true;
                        if (mPECustomizeDanmuView != null) {
                            ViewGroup.LayoutParams layoutParams = mPECustomizeDanmuView.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)layoutParams;
                            layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            layoutParams1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                    }

                    if (mLivePlayerAuthStateLayout != null)  {
                        mLivePlayerAuthStateLayout.checkReShowBack(isLargeScreenMode());
                    }

                    // The controller gets the folded state, the opposite of isExpandMode.
                    getGiraffePlayer().resetControllerOnFoldChanged(!isExpandMode);

                    Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: isExpandMode " + isExpandMode);

                    if (!isPlayAd()) {
                        changeTrySeeLayout();// 处理，播放器大小的变化
                    }
                    // The live box ad is closed on every size change, expanded or folded.
                    getGiraffePlayer().closeLiveBoxAd(true);

                }

                @Override
                public void onLanscapeChanged(boolean isLanscape, Configuration newConfig) {

                    // Expand state is recomputed from the current display size, since this
                    // callback gets no width and height.
                    updateDeviceExpand();

                    mLivePlayerAuthStateLayout.checkReShowBack(isLargeScreenMode());

                }
            });
        } else if (RSScreenUtils.isLargeScreen) {
            Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: large screen isExpandMode 0");
            OSUtils.setResizableConfig(this,false);
            // Large screens are always treated as expanded, so the player switches to landscape
            // once here, with no size listener.
            mIsFoldDeviceExpand = true;
            getGiraffePlayer().resetControllerOnFoldChanged(!mIsFoldDeviceExpand);
            Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: large screen isExpandMode 1");
            if (mIsFoldDeviceExpand) {
                getGiraffePlayer().hideAllMultiModeMenu();
                changeOrientationToLan();
            }

            Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: large screen isExpandMode2 ");
        } else {
            Logcat.d("FoldAdapterUIManager", "onScreenSizeChanged: phone ");

        }
    }

    private void updateDeviceExpand() {
        DisplayMetrics displayMetrics =  getResources().getDisplayMetrics();
        mIsFoldDeviceExpand = ScreenUtils.isDeviceExpandeD(displayMetrics.widthPixels,displayMetrics.heightPixels);
    }

    @Override
    protected boolean isBallLive() {
        // A null matchBaseInfo counts as a ball live; otherwise only league types "1" and "8" do.
        return matchBaseInfo == null || "1".equals(matchBaseInfo.leagueType) ||  "8".equals(matchBaseInfo.leagueType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logcat.e("LiveVideoActivity", "onNewIntent: Old MatchId:" + matchId);
        // Global data is reset before setIntent and initIntentData, so values from the old match
        // do not carry over to the new one.
        resetAllGlobalData();
        setIntent(intent);
        initIntentData();
        // Same load order as in onCreate, but views, receivers and fragments are not built again
        // for the reused Activity.
        requestHistoryMsg();
        genericPlayerId();
        requestAuth();
        initData();
        Logcat.e("LiveVideoActivity", "onNewIntent: New MatchId:" + matchId);
    }

}
