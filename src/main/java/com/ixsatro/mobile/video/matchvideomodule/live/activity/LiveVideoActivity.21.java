package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDelayedStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;

/**
 * Live match screen that arbitrates between cast resume, preroll ad, try-see stream and formal
 * live stream, and handles the expert studio branch that bypasses the normal player path.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener
        , IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback
        , AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener
        , PERouterIntercept {
    private String trySeeMatch;
    private long currentTime;
    private boolean fromBuySuc;
    private TextView num_text_video, num_text_video_horizontal;
    private ImageButton num_img_video;
    private ImageView feed_back_img, num_img_video_horizontal;
    private ImageView share_video_img;

    private String currentLine;
    /** 填充视频的奇谱id */
    private String mFillerQipuId;

    private FrameLayout fl_same_term_match_count;

    private LiveVolumeSubjectImpl mILiveVolumeSubject;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private LiveDelayedStateLayout mLiveDelayedStateLayout;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private PECustomizeDanmuView mPECustomizeDanmuView;
    private RelativeLayout no_start_rl;
    private FrameLayout try_see_rl;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;

    // Starts at -1 and is set to 0 in preparePlay when a running ad is stopped for a fresh ad
    // cycle.
    private int liveAdTime = -1;
    private String adUrl = null;
    private int adIndex = 0;
    private String trySeeUrl = null;
    private String currentVideoUrl = null;
    // One-shot flag: the first pass through applyFormalLivePlayBookkeeping clears it, sets isLive
    // and removes handler messages 3 and 0, so later passes skip that step.
    boolean isStartHeart = true;

    /** 是否已开始正式直播 */
    boolean isLive = false;

    private boolean isFromLogin = false;
    private boolean isUseAdLogin=false;
    private int isFromLoginScene = -1;
    private boolean isPlayStart = false;
    private long trySeeEndTime;
    private int defaultLiveAdTime;
    private int adCurrentPosition;
    private SportAdEntity mAdEntity;
    private String mSkip = "", mSkipText = "";
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    // Compared against "1" in preparePlay; only then can a try-see URL count as a playable
    // address.
    private String trySeeStatus = "0";
    private boolean isShowDelayLayout = false;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    private boolean namiAuthSuccess = false;
    private boolean firstEnterRoomToDlna = false;
    // Messages 1, 3 and 4 are posted or removed here by number, so removeMessages before
    // sendEmptyMessage keeps at most one message 4 pending.
    private final MyHandler handler = new MyHandler(this);

    /**
     * 准备播放：投屏、前贴广告或正片
     */
    private void preparePlay() {
        // Expert studio guards come first, so an ended or offline expert never triggers ad loading
        // or cast resume, and needPlayAdv is cleared so a later call does not replay the preroll.
        try {
            if (isExpertStudioSelected && selectedExpertStreamer != null && selectedExpertStreamer.isEnded()) {
                needPlayAdv = false;
                Logcat.e("NamiStudio", "preparePlay skip, expert already ended");
                showStudioEndPanel("专家已下播");
                return;
            }
            if (isExpertStudioSelected && !expertIsLiving) {
                needPlayAdv = false;
                Logcat.e("NamiStudio", "preparePlay skip, expert not living");
                return;
            }
            // A visible delay layout means a retry is already pending. Returning here keeps
            // repeated calls from restarting playback under it.
            if (mLiveDelayedStateLayout != null && isShowDelayLayout) {
                //正在显示状态，不重试
                return;
            }
            Logcat.e("试看零界点", "preparePlay 1111");
            resetTrySeeWayLayout();
            DialogUtil.hideLiveCouponDialog();
            //如果是现在没有开始，或等待想看正是开始
            if (no_start_rl.getVisibility() == View.VISIBLE || mLivePlayerAuthStateLayout.isShowFreeToBeStart()) {
                no_start_rl.setVisibility(View.GONE);
                mLivePlayerAuthStateLayout.hideFreeToBeStart();
            }
            // The cast path is taken only for the normal studio. playLiveUrl(false) updates the UI
            // and bookkeeping without handing a new URL to the local player.
            if (!isExpertStudioSelected && checkDlanCacheIsExist()) {
                firstEnterRoomToDlna = true;
                getGiraffePlayer().setQiPuId(mQiPuId);
                if (!isExpertStudioSelected && currentLine != null && currentLine.contains("line_1")) {
                    getGiraffePlayer().isIQYLine("1");
                }
                playLiveUrl(false);//投屏状态不重新加载视频文件
                // Both branches call reHandleDlna. The buy-success branch differs only in
                // resetting fromBuySuc.
                if (fromBuySuc) {//购票成功后重新处理投屏信息
                    fromBuySuc = false;
                    reHandleDlna();
                } else {
                    reHandleDlna();
                }
            } else {
                // Leaving the cast path clears the one-shot login and purchase flags, so they
                // cannot affect a later preparePlay.
                firstEnterRoomToDlna = false;
                fromBuySuc = false;
                isFromLogin = false;
                isFromLoginScene = -1;
                if (needPlayAdv) {
                    // With ad-login set, the ad index is reset and the player stopped only when no
                    // ad is playing. isPlayAd() is checked again because the outer check ran
                    // before message 3 was removed.
                    if (isUseAdLogin){
                        if (!isPlayAd()){
                            adIndex = 0;
                            handler.removeMessages(3);
                            if (isPlayAd()) {
                                liveAdTime = 0;
                                getGiraffePlayer().stop();
                            }
                        }
                    }else{
                        adIndex = 0;
                        handler.removeMessages(3);
                        if (isPlayAd()) {
                            liveAdTime = 0;
                            getGiraffePlayer().stop();
                        }
                    }
                    try_see_rl.setVisibility(View.GONE);
                    // An address counts as playable when videoUrl is set, or when try-see is
                    // enabled, trySeeStatus is "1", currentTime is before trySeeEndTime and
                    // trySeeUrl is non-empty. For example, currentTime 100 and trySeeEndTime 90
                    // fail this check, and the method falls through to formal play.
                    if (!TextUtils.isEmpty(videoUrl) || ("true".equals(trySeeMatch) && "1".equals(trySeeStatus) && currentTime < trySeeEndTime && !TextUtils.isEmpty(trySeeUrl))) {//有播放地址
                        if(LoginUtils.isLogin()&&!SSPreference.getInstance().getBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE)&&isPlayAd()){
                            //已登录且正在播放广告时直接播放正片
                            startFormalLiveAfterPreroll();
                        } else if (isUseAdLogin) {
                            // needPlayAdv is already known true on this path, so the !needPlayAdv
                            // term makes this condition false here and the else branch loads the
                            // ad.
                            if (!equityChange() && !isVip() && !needPlayAdv && !SSPreference.getInstance().isPkg()) {
                                Logcat.e("广告广告广告","2222222");
                                handler.sendEmptyMessage(3);
                                isUseAdLogin=false;
                            } else {
                                Logcat.e("广告广告广告","1111111");
                                loadLiveAd();
                            }
                        } else {
                            Logcat.e("广告广告广告","3333333");
                            loadLiveAd();
                        }
                    } else {
                        startFormalLiveAfterPreroll();
                    }
                } else {
                    playLiveUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有广告资源，直接播放正式视频地址
     */
    public void noAdScource() {
        startFormalLiveAfterPreroll();
        Logcat.d("LiveVideoActivity", "没有广告资源--------------");
    }

    private void playAdUrl() {
        Logcat.d("LiveVideoActivity", "adUrl-------" + adUrl);
        // Ad mode starts only with at least one ad entry. A null or empty list goes straight to
        // the formal stream.
        if (admLists != null && admLists.size() > 0) {
            // A null creative still calls noAdScource, which starts the formal stream, but
            // execution then continues into the ad setup below.
            if (creative == null){
                noAdScource();
            }
            setAdClickInfo();
            feed_back_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            fl_same_term_match_count.setVisibility(View.GONE);
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);
            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);
            // Ad progress restarts at 0 and the countdown shows defaultLiveAdTime for each ad that
            // is played.
            adCurrentPosition = 0;
            if (getGiraffePlayer().isShowBoxAd()) getGiraffePlayer().closeLiveBoxAd(false);
            getGiraffePlayer().setAdTime("" + defaultLiveAdTime);
            if (liveUrlEntity != null && playInfo != null){
                getGiraffePlayer().setJumpAdImage(mSkip, mSkipText);
            }
            // The skip-creative impression is reported each time an ad starts, and only when every
            // level of the entity chain is non-null.
            if (mAdEntity != null && mAdEntity.getRetData() != null && mAdEntity.getRetData().getSkipCreative() != null) {
                SportAdEntity.RetDataBean.AdmBean.CreativeBean skipCreative = mAdEntity.getRetData().getSkipCreative();
                getGiraffePlayer().setAdHintContent(mSkip, skipCreative.getTitle(), skipCreative.getSkiptext());
                SportAdUtils.report(mAdEntity.getRetData().getSkipCreative().getImp());
            }
            getGiraffePlayer().playAd(true).trySee(false).setPlayFormalUrl(false).play(adUrl, getCurrentCanSeeFormat());
            Logcat.e("live_play", "Play PlayAdUrl");
            showAdHideElse();
            // Room audio is muted while the ad plays.
            mInteractionLiveRoomComponent.setMute(true);
        } else {
            startFormalLiveAfterPreroll();
        }
    }

    /** 前贴广告结束后开始播放正片 */
    private void startFormalLiveAfterPreroll() {
        // needPlayAdv is cleared first, so a re-entry into preparePlay does not queue the preroll
        // again.
        needPlayAdv = false;
        // In the expert studio, playback starts only when the expert is living and auth has
        // succeeded. Message 1 is never sent on this path.
        if (isExpertStudioSelected) {
            if (expertIsLiving && namiAuthSuccess) {
                Logcat.e("NamiStudio", "afterPreroll → playLiveUrl");
                playLiveUrl(true);
            } else {
                Logcat.e("NamiStudio", "afterPreroll skip START_LIVE, expert owns studio living=" + expertIsLiving + " namiAuth=" + namiAuthSuccess);
            }
            return;
        }
        handler.sendEmptyMessage(1);
    }

    // Auto-unmutes only when the mute was not set by the user and interaction is not fullscreen,
    // so a manual mute survives a restart.
    private void playLiveUrl() {
        playLiveUrl(true);
        //非用户操作静音且非全屏时，取消静音
        if (!mILiveVolumeSubject.isMatchVolumeMuteByUser() && getGiraffePlayer().isMute() && !isILRFullScreen()) {
            getGiraffePlayer().setMute(false);
        }
    }

    @Override
    protected void reShowCustomizeDanmuView() {
        super.reShowCustomizeDanmuView();
        if (mPECustomizeDanmuView != null) {
            mPECustomizeDanmuView.setVisibility(View.VISIBLE);
            mPECustomizeDanmuView.updateView();
        }
    }

    // isSetCurrentUrl false means casting: state, UI and menus are updated, but no URL reaches the
    // local player.
    private void playLiveUrl(boolean isSetCurrentUrl) {
        if (isExpertStudioSelected) {
            if (selectedExpertStreamer != null && selectedExpertStreamer.isEnded()) {
                Logcat.e("NamiStudio", "playLiveUrl expert ended");
                showStudioEndPanel("专家已下播");
                return;
            }
            if (!expertIsLiving) {
                Logcat.e("NamiStudio", "playLiveUrl expert not living");
                return;
            }
            applyFormalLivePlayBookkeeping();
            checkAdIsCompleteForILR(true);
            // The expert path checks this for null before use. The normal path below calls it
            // without a check.
            if (getNotificationDrawerLayout() != null) {
                getNotificationDrawerLayout().setVisibility(View.VISIBLE);
            }
            setMenuPermission();
            playAnchorStudio();
            return;
        }
        needPlayAdv = false;
        getGiraffePlayer().playAd(false);
        showShareImage();
        showTvImage();
        showFeedBackImage();
        isPlayStart = true;
        showOrHideRed(true);
        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed(), GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId));
        // Remove-then-send keeps exactly one pending message 4.
        handler.removeMessages(4);
        handler.sendEmptyMessage(4);
        sendKickMessage();
        checkAdIsCompleteForILR(true);
        getNotificationDrawerLayout().setVisibility(View.VISIBLE);
        int currentCanSeeFormat = getCurrentCanSeeFormat();
        changeTrySeeLayout();
        if (isTrySee) {
            //投屏状态下开始试看时退出投屏
            if (!isSetCurrentUrl) {
                exitDlna();
            }
            Logcat.e("LiveVideoActivity", "trysee: IQYLine: " + mIQYLine + " QiPuId: " + mQiPuId + " trySeeUrl: " + trySeeUrl);
            String qipuId = "";
            // The try-see id wins over the match id. When any id is present, line "1" is forced
            // instead of mIQYLine.
            if (StringUtils.isNotEmpty(mTrySeeQiPuId)) {//优先使用试看的奇谱id
                qipuId = mTrySeeQiPuId;
            } else {
                qipuId = mQiPuId;
            }
            getGiraffePlayer().setIsShimVideo(false);
            if (isSetCurrentUrl) {
                if (!StringUtils.isEmpty(qipuId)) {
                    getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).isIQYLine("1").setQiPuId(qipuId).play(trySeeUrl, currentCanSeeFormat);
                    Logcat.e("live_play", "Play playLiveUrl 0");
                } else {
                    getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).isIQYLine(mIQYLine).setQiPuId(qipuId).play(trySeeUrl, currentCanSeeFormat);
                    Logcat.e("live_play", "Play playLiveUrl 1");
                }
            }
            setMenuPermission();
            requestTryHeart();
            showOrHideCustomizeDanmuView(false);

        } else {
            applyFormalLivePlayBookkeeping();
            Logcat.e("LiveVideoActivity", "no trysee: DNOTPLAY: notplay videoUrl: " + videoUrl + " currentVideoUrl: " + currentVideoUrl
                    + " filterQiPuId " + mFillerQipuId
                    + " QiPuId：" + mQiPuId
                    + " mIQYLine: " + mIQYLine
                    + " isLiveStarted: " + isLiveStarted());
            boolean isShimVideo = isShimVideo();
            getGiraffePlayer().setIsShimVideo(isShimVideo);
            // The new videoUrl is used unless it is a do-not-play URL while a playable previous
            // URL exists. In that case the previous URL is replayed and videoUrl is overwritten
            // with it.
            if (!isDNoPlayUrl(videoUrl) || TextUtils.isEmpty(currentVideoUrl) || isDNoPlayUrl(currentVideoUrl)) {
                if (canPlayVideo()) {
                    // A shim video without a filler id is not played, and the not-started layout
                    // is shown instead.
                    if (isShimVideo && StringUtils.isEmpty(mFillerQipuId)) {
                        //填充视频没有奇谱id时不播放
                        setOldNoStartRlVisible();
                        mLivePlayerAuthStateLayout.showFreeToBeStart();
                        return;
                    }
                    String qipuId = "";
                    String iqyLine = "1";
                    if (isShimVideo) {
                        qipuId = mFillerQipuId;
                    } else {
                        qipuId = mQiPuId;
                        iqyLine = mIQYLine;
                    }
                    if (isSetCurrentUrl) {
                        getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).isIQYLine(iqyLine).setQiPuId(qipuId).play(videoUrl, currentCanSeeFormat);
                        Logcat.e("live_play", "Play playLiveUrl 3");
                    }
                    setMenuPermission();
                    // The chosen URL, id and line are recorded so the fallback branch can replay
                    // them later.
                    currentVideoUrl = videoUrl;
                    mQiPuId = qipuId;
                    mIQYLine = iqyLine;
                } else {
                    setOldNoStartRlVisible();
                    mLivePlayerAuthStateLayout.showFreeToBeStart();
                }
            } else {//当前地址不可播放时沿用上一次的播放地址
                if (isSetCurrentUrl) {
                    getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).isIQYLine(mIQYLine).setQiPuId(mQiPuId).play(currentVideoUrl, currentCanSeeFormat);
                    Logcat.e("live_play", "Play playLiveUrl 2");
                }
                setMenuPermission();
                videoUrl = currentVideoUrl;
            }
            Logcat.d("LiveVideoActivity", "videourl-----> " + videoUrl);
        }
    }

    // Shared by the expert and normal formal paths. It clears the try-see and ad flags on the
    // activity and the player, so neither the ad nor the try-see mode continues into the formal
    // stream.
    private void applyFormalLivePlayBookkeeping() {
        isTrySee = false;
        isPlayStart = true;
        needPlayAdv = false;
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().playAd(false);
            getGiraffePlayer().trySee(false);
        }
        if (isStartHeart) {
            isStartHeart = false;
            isLive = true;
            handler.removeMessages(3);
            handler.removeMessages(0);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessage(4);
        sendKickMessage();
        showShareImage();
        showFeedBackImage();
        if (isExpertStudioSelected && mLivePlayerAuthStateLayout != null) {
            mLivePlayerAuthStateLayout.hidePaymentInfo();
        }
        Logcat.e("NamiStudio", "applyFormalLivePlayBookkeeping isLive=" + isLive + " expert=" + isExpertStudioSelected);
    }

}
