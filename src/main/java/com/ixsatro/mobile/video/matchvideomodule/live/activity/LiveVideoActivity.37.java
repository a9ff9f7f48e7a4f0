package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.base.ActivityManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.EncouragementDialog;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.entity.H5AppBizParams;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.ReportCompete;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack
        ,GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback
        , IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener
        , PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener
        , IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener
        , MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack
        , DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener
        , LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback
        , IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback
        , AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface , LiveKickUserLayout.IOnKickUserInfoClickListener
        , IClickDelayedNarratorListener, ITrySeeTipClickListener , EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept{

    private boolean isAdOnResume;
    private int adCurrentPosition;
    private boolean isFirstRequstEnterRoomAPI=true;
    private AudioViewModel audioViewModel;
    private FrameLayout fl_same_term_match_count;
    private LiveHeaderInfoView liveHeaderInfoView;
    private EncouragementComponent mEncouragementComponent;
    private EncouragementDialog mEncouragementDialog;
    private ILRComponentsManager mILRTransferManager;
    private String mJumpUrlAfterBackground;
    private LiveKickUserLayout mLiveKickUserLayout;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;
    private MatchLivePresenter matchLivePresenter;
    private long trySeeEndTime;
    private String trySeeMatch;
    private long userTrySeeEndTime;
    private boolean canAdShow = true;
    // 回到前台后打开在后台时收到的跳转地址
    private Runnable mBackGroundIMJumpTask = new Runnable() {
        @Override
        public void run() {
            jumpToFilterH5Inner(mJumpUrlAfterBackground);
            mJumpUrlAfterBackground = null;
        }
    };
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onResume() {
        Log.v("IQYSurface", "onLiveActivityResume");
        boolean lastIsLive = ActivityManager.getInstance().getLastActivity() instanceof LiveVideoActivity;
        boolean kickVisible = mLiveKickUserLayout != null && mLiveKickUserLayout.getVisibility() == View.VISIBLE;
        // The player resumes on returning from stop (mIsActivityPaused) or when this is the top
        // live page, but never while the kick layout is showing, because playback must stay
        // stopped for a kicked user.
        boolean willResumePlayer = (mIsActivityPaused || lastIsLive) && !kickVisible;
        logExpertFgBg("onResume", "lastIsLive=" + lastIsLive + " kick=" + kickVisible + " willResumePlayer=" + willResumePlayer);
        if ((mIsActivityPaused || lastIsLive)) {
            if (!kickVisible) {
                onActivityResumePlayer();
            } else {
                logExpertFgBg("onResume skip", "kickVisible");
            }
        } else {
            logExpertFgBg("onResume skip", "paused=false and last not LiveVideo");
        }
        // Cleared before super.onResume() so that resume callbacks run by the base class already
        // see the page as not paused; it is cleared again after those callbacks.
        mIsActivityPaused = false;

        super.onResume();

        // The ad carousel only scrolls while the payment info is shown and ads are allowed; onStop
        // stops it, so each resume has to start it again.
        if (mLivePlayerAuthStateLayout != null
                && mLivePlayerAuthStateLayout.isShowPaymentInfo()
                && mLivePlayerAuthStateLayout.getAdCarouselView() != null
                && canAdShow) {
            mLivePlayerAuthStateLayout.getAdCarouselView().startUpdate();
        }
        mIsActivityPaused = false;
        if (audioViewModel != null) {
            audioViewModel.onPageVisible();
        }
        checkReqILRState();
        //礼物选择面板在一定时间内watching数字增长
        handleSelectGiftDialogCountTime("live_active_resume");

        Logcat.d("LiveVideoActivity", "onresume------------");

        // 统计上报
        ReportCompete.getInstance().report("" + TimeUtils.getMillisecond());

        SSApplication.mSSAphoneApp.muteAudio(true);

        // The lottery address refresh is guarded so that a failure in either dialog cannot stop
        // the rest of onResume; exceptions are dropped.
        try {
            // firstIn is only cleared once the user is logged in, so a guest visit keeps it true
            // for a later login.
            if (LoginUtils.isLogin() && firstIn) {
                firstIn = false;
            }
            if (activityLuckDrawDialog != null) {
                activityLuckDrawDialog.toUpdateAddress(); //全民抽奖 更新地址
            }
            if (newYearLuckDrawDialog != null) {   //新年旧版本抽奖 更新地址
                newYearLuckDrawDialog.toUpdateAddress();
            }
        } catch (Exception e) {
        }

        if (mMatchLiveAnchorCardView != null && isPortrait()) {
            mMatchLiveAnchorCardView.onResume();
        }

        // The first resume skips the enter-room request, and each later resume (coming back from
        // the background or another page) sends it again with the current match and chart id.
        if (matchLivePresenter != null && matchLivePresenter.getMatchLiveExpandPresenter() != null) {
            if (isFirstRequstEnterRoomAPI) {
                isFirstRequstEnterRoomAPI = false;
            } else {
                // An empty chart id is sent when playInfo is not loaded yet.
                matchLivePresenter.getMatchLiveExpandPresenter().requestEnterRoom(matchId, playInfo != null ? playInfo.chartId : "", "");
            }
        }
        if (mSameTermGoalsBottomSheetDialog != null && mSameTermGoalsBottomSheetDialog.getDialog() != null && mSameTermGoalsBottomSheetDialog.getDialog().isShowing()) {
            mSameTermGoalsBottomSheetDialog.homeStatus(false);
        }
        if (getGiraffePlayer().getGoalMenuLanLayout() != null) {
            getGiraffePlayer().getGoalMenuLanLayout().homeStatus(false);
        }
        // A jump received while in the background is replayed 500 ms after resume; the task clears
        // the url after it runs, so it fires only once per stored url.
        if (!StringUtils.isEmpty(mJumpUrlAfterBackground)) {
            handler.postDelayed(mBackGroundIMJumpTask, 500);
        }
        // mILRTransferManager is dereferenced without a null check here, unlike in onStop, so it
        // must be created before the first resume.
        mILRTransferManager.onActivityResume();
        //恢复页面通知抽屉
        getNotificationDrawerLayout().onResume();
        if (liveHeaderInfoView != null) {
            liveHeaderInfoView.uploadHeaderAnchor();
        }
        SNSManager.getInstance().dismissDialog();
        //重置 h5APP支付需要的参数
        setPayWebViewParams();
        exeSingePayTask();
        humanWaveOnResume();

        // Registered on every resume with code 4 and this activity as the intercept, so routing
        // returns to the live page that is currently visible.
        PEBusinessUILib.INSTANCE.getHostApi().getRouterApi().registeredRouterCallBack(4, this);
    }

    /**
     * 重置 h5APP支付需要的参数
     */
    private void setPayWebViewParams() {
        // The pay parameters depend on match base info; until it is loaded nothing is set and the
        // values left by onStop stay cleared.
        if (null != matchBaseInfo) {
            H5AppBizParams.getInstance().setLiveParams(matchId, matchBaseInfo.leagueId, matchBaseInfo.leagueType);
            NewLocalPage newLocalPage = new NewLocalPage();
            newLocalPage.matchId = matchId;
            newLocalPage.live = true;
            newLocalPage.articleId = null;
            setNewLocalPage(newLocalPage);
        }
    }

    boolean isLive =false;
    private boolean firstIn = true;
    private boolean mIsActivityPaused = false;
    public boolean isTrySeeFinish = false;
    @Override
    protected void onStart() {
        super.onStart();
        getGiraffePlayer().onActivityStart();

        Log.w("IQYSurface", "onLiveActivityStart");
        boolean lastIsLive = ActivityManager.getInstance().getLastActivity() instanceof LiveVideoActivity;
        boolean kickVisible = mLiveKickUserLayout != null && mLiveKickUserLayout.getVisibility() == View.VISIBLE;
        boolean loginShow = LoginUtils.isLoginShow;
        // The kick layout has priority: while it is visible the player is never resumed, whatever
        // the login or last-page state.
        boolean willResumePlayer = kickVisible ? false : (loginShow || lastIsLive);
        logExpertFgBg("onStart", "loginShow=" + loginShow + " lastIsLive=" + lastIsLive + " kick=" + kickVisible + " willResumePlayer=" + willResumePlayer);
        TYRecTaskUtils.shared().setSecListener(this);

        // When the login page was showing, playback resumes even if this is not the last live
        // page; otherwise it only resumes when a LiveVideoActivity is last.
        if (!loginShow) {
            if (lastIsLive) {
                if (!kickVisible) {
                    // The paused flag is cleared here so that onResume does not see the stop state
                    // and call onActivityResumePlayer a second time.
                    mIsActivityPaused = false;
                    onActivityResumePlayer();
                } else {
                    logExpertFgBg("onStart skip", "kickVisible");
                }
            } else {
                logExpertFgBg("onStart skip", "last not LiveVideo");
            }
        } else {
            if (!kickVisible) {
                mIsActivityPaused = false;
                onActivityResumePlayer();
            } else {
                logExpertFgBg("onStart skip", "loginShow + kickVisible");
            }
        }

        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            mLiveSimultaneousLayout.onActivityResume();
        }

        //活动已结束时关闭仍在显示的激励弹窗
        if (mEncouragementComponent != null && mEncouragementDialog != null && mEncouragementDialog.isShowing()) {
            if (mEncouragementComponent.isEventStateEnd()) {
                getTimerWithHandler().removeAllListeners();
                getTimerWithHandler().pause();
                mEncouragementDialog.dismiss();

            }
        }
    }

    @Override
    protected void onStop() {
        // The flag is set before super.onStop() so that the next onResume knows it is returning
        // from the background and resumes the player.
        mIsActivityPaused = true;
        logExpertFgBg("onStop", "willPause=true");
        super.onStop();

        onActivityPausedPlayer();

        if (mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.getAdCarouselView() != null) {
            mLivePlayerAuthStateLayout.getAdCarouselView().stopUpdate();
        }

        if (audioViewModel != null) audioViewModel.onPageInvisible();
        if (mMatchLiveAnchorCardView != null) {
            mMatchLiveAnchorCardView.onStop();
        }

        if (mILRTransferManager != null) {
            mILRTransferManager.onActivityStop();
        }
        if (isPortrait()) {
            getGiraffePlayer().hideAllMultiModeMenu();
        }

        // The listener is only removed when another page is on top; if another live page is on top
        // it keeps its own registration.
        if (!(getTopActivity() instanceof LiveVideoActivity)) {
            TYRecTaskUtils.shared().setSecListener(null);
        }
        if (null != liveHeaderInfoView) {
            liveHeaderInfoView.hideAnchorTip();
        }

        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            mLiveSimultaneousLayout.onActivityPause();
        }

        // Live pay parameters are cleared while the page is hidden and set again by
        // setPayWebViewParams on resume.
        H5AppBizParams.getInstance().clearLiveParams();
        humanWaveOnStop();

    }

    /**
     * 按当前状态恢复播放：广告、试看或直播
     */
    @Override
    protected void onActivityResumePlayer() {
        super.onActivityResumePlayer();
        getGiraffePlayer().resumeOrientationListener();

        //付费鉴权模块
        boolean isShowPayMentInfo = false;
        if (mLivePlayerAuthStateLayout != null) {
            isShowPayMentInfo = mLivePlayerAuthStateLayout.isShowPaymentInfo();
        }
        // The logged branch flags repeat the trial and live conditions below, so if those
        // conditions change, change both.
        logExpertFgBg("onActivityResumePlayer", "trySeeBranch=" + (isTrySee && retData != null && retData.getBuy() != null && "false".equals(retData.getBuy()) && playInfo != null && playInfo.trySeeInfoNew != null && "true".equals(trySeeMatch) && trySeeEndTime > System.currentTimeMillis() / 1000 && !isVideoTrySeeUrlEmpty() && !isShowPayMentInfo) + " liveBranch=" + (isLive && !isTrySeeFinish && !needShowPayment() && !isVideoUrlEmpty()));
        if (getGiraffePlayer() != null) {

            //如果当前是投屏状态，播放的循环由投屏控制！！
            if (!isDlna) {
                // An ad resumes at its saved position, and needPlayAdv is set again so the ad
                // finishes before the content.
                if (isPlayAd()) {
                    if (!isDlna) {
                        isAdOnResume = true;
                        needPlayAdv = true;
                        logExpertFgBg("resumePlayer → ad", "adPos=" + adCurrentPosition);
                        getGiraffePlayer().onActivityResume(adCurrentPosition,true);
                    }
                } else if (retData != null) {
                    Logcat.d("LiveVideoActivity", "试看总时间----" + trySeeEndTime + "用户试看时间----" + userTrySeeEndTime
                            + "当前时间----" + System.currentTimeMillis() / 1000);

                    boolean isPayMentInfo = false;
                    if (mLivePlayerAuthStateLayout != null) {
                        isPayMentInfo = mLivePlayerAuthStateLayout.isShowPaymentInfo();
                    }

                    // Trial playback needs: a trial-enabled match, an unbought stream, a trial end
                    // time (in seconds) still in the future, a trial url, and no payment panel on
                    // screen. For example, with trySeeEndTime = 1000 and the current time 999 s
                    // the trial resumes; at 1000 s it does not.
                    if (isTrySee && retData.getBuy() != null && "false".equals(retData.getBuy()) && playInfo != null
                            && playInfo.trySeeInfoNew != null && "true".equals(trySeeMatch) && trySeeEndTime > System.currentTimeMillis() / 1000
                            && !isVideoTrySeeUrlEmpty() && !isPayMentInfo) {//判断是否为 试看 视频播放
                        if (!isDlna) {
                            // 如果是投屏那么就不需要进行onActivityResume赋值url
                            logExpertFgBg("resumePlayer → trySee", null);
                            getGiraffePlayer().onActivityResume(0,true);
                        }

                        // Message 0 is sent after 10 s only on the trial path; message 4 is
                        // removed before it is sent so only one is ever queued.
                        handler.sendEmptyMessageDelayed(0, 10000);
                        handler.removeMessages(4);
                        handler.sendEmptyMessage(4);
                        sendKickMessage();
                    } else if (isLive && !isTrySeeFinish
                            && !needShowPayment() && !isVideoUrlEmpty()) {
                        if (!isDlna) {

                            logExpertFgBg("resumePlayer → live", null);
                            getGiraffePlayer().onActivityResume(0,true);
                        }

                        handler.removeMessages(4);
                        handler.sendEmptyMessage(4);
                        sendKickMessage();
                    } else {
                        logExpertFgBg("resumePlayer SKIP", "no branch hit, player stays paused");
                    }
                } else {
                    logExpertFgBg("resumePlayer SKIP", "retData=null");
                }
            } else {
                logExpertFgBg("resumePlayer SKIP", "isDlna");
            }
            //横屏时隐藏从其他地方进入直播间的比赛角标
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tv_img.setVisibility(View.GONE);
                fl_same_term_match_count.setVisibility(View.GONE);
                hideFullScreenNavigation();
            }
        }
        if (handler != null) {
            // A follow-up log 800 ms later records the state after the resume has settled.
            handler.postDelayed(() -> logExpertFgBg("afterResume+800ms", null), 800);
        }
    }

}
