package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.EncouragementDialog;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.encouragement.component.EncouragementEntranceComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.entryanimation.EntryAnimationController;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.wave.WaveView;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.entity.H5AppBizParams;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.AndroidBug5497WorkaroundPro;
import com.ixsatro.mobile.video.utils.TimerWithHandler;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Live match playback screen. Acts as the listener for many components, so each of those callbacks
 * can reach this activity until onDestroy releases its registrations.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView,
        IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback,
        TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener,
        EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private String adUrl = null;
    private String adId;
    private String playerId;
    private int adCurrentPosition;
    boolean isLive = false;
    private long timeOffset = 0l;
    CountDownTimer aiqiuTimer;
    private CountDownTimer redShowTimer;
    private EnterChatballReceiver chatballEnterReceiver;
    private EntryAnimationController entryAnimationController;
    private LiveHeaderInfoView liveHeaderInfoView;
    private AndroidBug5497WorkaroundPro mAndroidBug5497WorkaroundPro;
    private ILRComponentsManager mILRTransferManager;
    private LiveVolumeSubjectImpl mILiveVolumeSubject;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;
    private Runnable mPrecisionOperationLoginTask;
    private Runnable mSinglePayTask;
    private LocalBroadcastManager myLocalBroadcast;
    private LocalBroadcastManager myLocalBroadcast2;
    private LocalBroadcastManager myLocalBroadcast3;
    private NoPayReceiver noPayReceiver;
    private PayReceiver receiver;
    private MyVolumeReceiver volumeReceiver;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    public boolean isTrySeeFinish = false;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    private boolean namiAuthSuccess = false;
    public boolean isDelayLiving = false;
    private final MyHandler handler = new MyHandler(this);
    private List<MessageEvent> messageEventList = new ArrayList<>();

    // Posted while in background: opens the pending H5 url once, then clears it
    private Runnable mBackGroundIMJumpTask = new Runnable() {
        @Override
        public void run() {
            jumpToFilterH5Inner(mJumpUrlAfterBackground);
            mJumpUrlAfterBackground = null;
        }
    };
    private Runnable mTransToLanDelayTask = () -> {
        getGiraffePlayer().toggleFullScreen();
        if (mLivePlayerAuthStateLayout.getVisibility() == View.VISIBLE) {
            mLivePlayerAuthStateLayout.showBackIcon(true);
        }
    };
    private Runnable mTaskAdapterHDR = () -> {
        if (retData != null) {
            addRateAndSwitch(retData.clarity);
        }
    };

    private boolean mIsActivityPaused=false;
    private LiveKickUserLayout mLiveKickUserLayout;
    // Builds one diagnostic log line of playback and expert studio state. It is called from pause
    // paths, so every lookup here is guarded: a throwing session or player call falls back to
    // false or -1 rather than breaking the lifecycle callback.
    private void logExpertFgBg(String stage, String extra) {
        boolean session = false;
        try {
            session = ExpertStudioSession.getInstance().isExpertMode();
        } catch (Exception ignored) {
        }
        boolean payShowing = mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isShowPaymentInfo();
        boolean kickShowing = mLiveKickUserLayout != null && mLiveKickUserLayout.getVisibility() == View.VISIBLE;
        String url = videoUrl;
        // Caps the logged url at 48 characters plus "...". A 60 character url is logged as its
        // first 48 characters followed by "...". Null or empty urls are left as they are.
        if (!TextUtils.isEmpty(url) && url.length() > 48) {
            url = url.substring(0, 48) + "...";
        }
        // Stays -1 when there is no player or when reading its status throws, so -1 in the log
        // means the status was not available.
        int playStatus = -1;
        try {
            playStatus = getGiraffePlayer() != null ? getGiraffePlayer().getPlayStatus() : -1;
        } catch (Exception ignored) {
        }
        NamiLiveRoomEntity.NamiStreamer streamer = selectedExpertStreamer;
        boolean streamerLiving = streamer != null && streamer.isLiving();
        Logcat.e("NamiStudio", "fgbg " + stage
                + " expert=" + isExpertStudioSelected
                + " session=" + session
                + " isLive=" + isLive
                + " isTrySee=" + isTrySee
                + " trySeeFinish=" + isTrySeeFinish
                + " needPay=" + needShowPayment()
                + " showPay=" + payShowing
                + " urlEmpty=" + isVideoUrlEmpty()
                + " retData=" + (retData != null)
                + " isDlna=" + isDlna
                + " isPlayAd=" + isPlayAd()
                + " paused=" + mIsActivityPaused
                + " kick=" + kickShowing
                + " namiAuth=" + namiAuthSuccess
                + " expertIsLiving=" + expertIsLiving
                + " streamerLiving=" + streamerLiving
                + " playerStatus=" + playStatus
                + " url=" + url
                + (TextUtils.isEmpty(extra) ? "" : " | " + extra));
    }

    @Override
    protected void onActivityPausedPlayer() {
        super.onActivityPausedPlayer();
        logExpertFgBg("onActivityPausedPlayer", null);
        // getGiraffePlayer() is dereferenced here without a null check, while the call below
        // checks it. This ordering assumes the player exists whenever this method runs.
        getGiraffePlayer().stopOrientationListener();
        // Records the ad position only while an ad is playing, so adCurrentPosition keeps the
        // point where the ad was paused.
        if (isPlayAd()) {
            adCurrentPosition = (int) getGiraffePlayer().getCurrentPosition();

        }
        if (getGiraffePlayer() != null) getGiraffePlayer().onActivityPause(true);
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(4);
        handler.removeMessages(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        logExpertFgBg("onPause", "loginShow=" + LoginUtils.isLoginShow + " willPause=" + !LoginUtils.isLoginShow);
        // When the login screen is shown over this one, pausing the player is skipped and
        // mIsActivityPaused stays false, so playback is not treated as backgrounded for login.
        if (!LoginUtils.isLoginShow) {
            mIsActivityPaused = true;
            onActivityPausedPlayer();
        }

        handleSelectGiftDialogCountTime("live_active_pause");
        UploadUtil.getInstance().updateOldPage("400");
        // Each check in this chain guards the next call, so homeStatus(true) is only sent to a
        // dialog that exists and is showing.
        if (mSameTermGoalsBottomSheetDialog != null && mSameTermGoalsBottomSheetDialog.getDialog() != null && mSameTermGoalsBottomSheetDialog.getDialog().isShowing()) {
            mSameTermGoalsBottomSheetDialog.homeStatus(true);
        }
        if (getGiraffePlayer().getGoalMenuLanLayout() != null) {
            getGiraffePlayer().getGoalMenuLanLayout().homeStatus(true);
        }
    }

    // Sends the event only while the gift selection dialog is showing. The MessageEvent carries
    // the given event name and the value 0.
    public void handleSelectGiftDialogCountTime(String event) {
        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
            EventBus.getDefault().post(new MessageEvent(event, 0));
        }
    }

    // The null check is made on the mTimerWithHandler field, but the calls go through
    // getTimerWithHandler(). Listeners are removed before the timer is paused.
    private void releaseEncouragement() {
        if (mTimerWithHandler != null) {
            getTimerWithHandler().removeAllListeners();
            getTimerWithHandler().pause();
        }
        if (mEncouragementDialog != null && mEncouragementDialog.isShowing()) {
            mEncouragementDialog.dismiss();
        }
        if (mEncouragementComponent != null) {
            mEncouragementComponent.release();
        }
        if (mEncouragementEntranceComponent != null) {
            mEncouragementEntranceComponent.release();
        }
    }

    private WaveView danmuWaveView;
    private TimerWithHandler mTimerWithHandler;
    private EncouragementDialog mEncouragementDialog;
    private EncouragementComponent mEncouragementComponent;
    private EncouragementEntranceComponent mEncouragementEntranceComponent;

    @Override
    protected void onDestroy() {
        SSApplication.liveSameTermMuteStatus = true;
        CacheUtils.mCacheAlEventEntity = null;
        keepScreenLight(false);
        handler.removeCallbacks(mTransToLanDelayTask);
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(1);
        handler.removeMessages(6);
        handler.removeMessages(7);
        // Passes mTrySeeTipsTask as the token to removeCallbacksAndMessages. That only removes
        // entries posted with that object as their token; the catch-all call below clears
        // everything left.
        handler.removeCallbacksAndMessages(mTrySeeTipsTask);
        handler.removeCallbacks(mBackGroundIMJumpTask);
        handler.removeCallbacks(mTaskAdapterHDR);
        handler.removeCallbacks(randomRunnable);
        removeDLNAProgress();
        handler.removeCallbacksAndMessages(null);
        isLive = false;

        if (getGiraffePlayer() != null) {
            // Reports the final playback data while the player and its state still exist. This
            // must happen before getGiraffePlayer().onDestroy().
            UploadUtil.getInstance().liveData2(this, getReportQiPuId(), isShimVideo(), "10", "", matchId, this.playerId, videoUrl, isTrySee, getCurrentDr(), isPlayAd(), adId, isMIniPlay(), getMiniPlay());
            getGiraffePlayer().onDestroy();
        }
        // Each receiver is registered with its own manager: receiver with myLocalBroadcast,
        // noPayReceiver with myLocalBroadcast2, and chatballEnterReceiver with myLocalBroadcast3.
        // volumeReceiver goes through the activity. A non-null receiver with a null manager would
        // throw here.
        if (receiver != null) myLocalBroadcast.unregisterReceiver(receiver);
        if (volumeReceiver != null) unregisterReceiver(volumeReceiver);
        if (noPayReceiver != null) myLocalBroadcast2.unregisterReceiver(noPayReceiver);
        if (chatballEnterReceiver != null) myLocalBroadcast3.unregisterReceiver(chatballEnterReceiver);
        //离开页面将弹幕状态清空
        TencentLiveIMManager.getInstance().setGiftSwitch("");
        TencentLiveIMManager.getInstance().releaseMsgListener(this);
        if (playInfo != null) {
            // The group is left on the HTTP thread. It is skipped only when another
            // LiveVideoActivity is on top and isDelayLiving is set, so a new live screen can keep
            // the same chat group.
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    if(!(BaseActivity.getTopActivity() instanceof LiveVideoActivity) || !isDelayLiving){
                        TencentLiveIMManager.getInstance().quitGroup(playInfo.chartId);
                    }
                }
            });
        }
        if (redShowTimer != null) redShowTimer.cancel();
        if (aiqiuTimer != null) aiqiuTimer.cancel();
        if (mDanmuController != null) mDanmuController.onDestroy();
        if (mMatchLiveAnchorCardView != null) {
            mMatchLiveAnchorCardView.onDestroyView();
        }
        if (!isDestroyed()) {
            if (liveHeaderInfoView != null)
                liveHeaderInfoView.clearImage();
        }
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                // This runs on another thread after destroy. It turns timeOffset from a start
                // timestamp into elapsed milliseconds; a start value of 0 would give the current
                // epoch time instead.
                timeOffset = System.currentTimeMillis() - timeOffset;
            }
        });
        if (mAnimTasks != null)
            mAnimTasks.clear();
        System.gc();
        mEmoticonPackagePresenter.unRegister();
        clearNarratorAutoHideCallbacks();
        // Removes the sticky EventBus events this screen posted, so they are not delivered again
        // to the next subscriber.
        if (messageEventList != null && messageEventList.size() > 0) {
            for (int i = 0; i < messageEventList.size(); i++) {
                EventBus.getDefault().removeStickyEvent(messageEventList.get(i));
            }
        }
        if (mAndroidBug5497WorkaroundPro != null) {
            mAndroidBug5497WorkaroundPro.unRegisterKeyboardChanged();
        }
        // Unlike the block above, this call and the onDestroy calls on mILRTransferManager,
        // mILiveVolumeSubject and mLiveSimultaneousLayout are not null-checked. They assume those
        // objects were created during setup.
        getGiraffePlayer().recoveryVideoVolume();
        if (getNotificationDrawerLayout() != null) {
            getNotificationDrawerLayout().onDestroy();
        }
        mILRTransferManager.onDestroy();
        mILiveVolumeSubject.onDestroy();
        H5AppBizParams.getInstance().clearLiveParams();
        // Clearing these tasks drops the references to pending login and single-pay work so it
        // cannot run after the activity is gone.
        mPrecisionOperationLoginTask = null;
        mSinglePayTask = null;
        mLiveSimultaneousLayout.onDestroy();

        releaseHumanWave();
        if (danmuWaveView != null) {
            danmuWaveView.destroy();
        }
        releaseEncouragement();
        // 释放入场动画控制器
        if (entryAnimationController != null) {
            entryAnimationController.cleanup();
            entryAnimationController = null;
        }
        // Clears the router callback registered under key 4 by passing null, so routing no longer
        // calls into this destroyed activity.
        PEBusinessUILib.INSTANCE.getHostApi().getRouterApi().registeredRouterCallBack(4, null);
        super.onDestroy();
    }


    // Returns "concurrent" while the simultaneous layout is showing and an empty string otherwise.
    // The value goes into the final playback report.
    private String getMiniPlay() {
        return mLiveSimultaneousLayout.isShowing() ? "concurrent" : "";
    }
}
