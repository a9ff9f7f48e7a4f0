package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.FudaiEntry;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDelayedStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LiveVideoActivity extends BaseLiveVideoActivity
        implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener,
        MatchLiveView,
        MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback,
        IGiftListener,
        GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener,
        IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener,
        TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView,
        ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener,
        MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener,
        ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver,
        IILRInteractiveCallback,
        IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback,
        IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {
    private AudioViewModel audioViewModel;
    private FrameLayout flAnchorGuide;
    private LuckyBagComponent luckyBagComponent;
    private FrameLayout mFlNotificationDrawerRoot;
    private ILRComponentsManager mILRTransferManager;
    private LiveDelayedStateLayout mLiveDelayedStateLayout;
    private LiveUrlEntity.LiveLanguage mLiveLanguage;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private MatchLivePresenter matchLivePresenter;
    private LiveNarratorView narratorView;
    private String qipuId;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    private boolean isShowDelayLayout = false;
    public int mDelayedLiveTime = -100;
    private boolean mIsActivityPaused = false;
    private int audioTimeout = 0;
    private boolean isAudioBuffering = false;
    boolean hashShowGiftDialog = false;
    private FudaiEntry fudaiEntry;
    private boolean luckyBagTimeEnd = false;
    private long luckyBagTime = -1;//福袋倒计时（秒）
    private int callAdDuration = -1;
    public int showCallAdTime = -1;
    private int anchorGuide = -1;
    private boolean isPlayTrySee = false;
    private boolean delayedCountdownEnds = false;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    private boolean expertCountdownAutoSwitchDone = false;
    public boolean isDelayLiving = false;

    private TextView tv_delayed_info;
    private TextView tv_delayed_goal_tip;

    public void showLiveDelayedLayout(LiveUrlEntity.LiveLanguage liveLanguage) {
        mLiveDelayedStateLayout.showBackIcon(isLargeScreenMode());
        // Only the non-large-screen landscape case is rotated back to portrait before the overlay
        // is shown.
        boolean isUnLargeScreen = !isLargeScreenMode() && isLandscape;
        if (isUnLargeScreen) {
            changeOrientationToPortrait();
        }
        isShowDelayLayout = true;
        mLiveDelayedStateLayout.setVisibility(View.VISIBLE);
        mLiveDelayedStateLayout.setLiveDelayedTime("");
        // The third overlay line and the jump button are shown only in delay-living mode. In any
        // other mode they are passed as empty strings.
        if (isDelayLiving) {
            mLiveDelayedStateLayout.setDelayedInfoDto(liveLanguage.overlayText1, liveLanguage.overlayText2, liveLanguage.overlayText3, liveLanguage.buttonJumpUri, matchId, qipuId);
        } else {
            mLiveDelayedStateLayout.setDelayedInfoDto(liveLanguage.overlayText1, liveLanguage.overlayText2, "", "", matchId, qipuId);
        }
    }

    public void hideLiveDelayedLayout() {
        if (mLiveDelayedStateLayout != null) {
            mLiveDelayedStateLayout.setVisibility(View.GONE);
            isShowDelayLayout = false;
        }
        hideDelayTips();
    }

    public void hideDelayTips() {
        if (tv_delayed_info != null) {
            tv_delayed_info.setVisibility(View.GONE);
            // Pending auto-hide callbacks are removed so they cannot fire after the tips have
            // already been hidden.
            tv_delayed_info.removeCallbacks(delayedTxtRunnable);
        }
        if (tv_delayed_goal_tip != null) {
            tv_delayed_goal_tip.setVisibility(View.GONE);
            tv_delayed_goal_tip.removeCallbacks(delayed2601TxtRunnable);
        }
    }

    Runnable delayedTxtRunnable = new Runnable() {
        @Override
        public void run() {
            if (tv_delayed_info != null) {
                tv_delayed_info.setVisibility(View.GONE);
            }
        }
    };

    Runnable delayed2601TxtRunnable = new Runnable() {
        @Override
        public void run() {
            if (tv_delayed_goal_tip != null) {
                tv_delayed_goal_tip.setVisibility(View.GONE);
            }
        }
    };

    private final MyHandler handler = new MyHandler(LiveVideoActivity.this);
    public int mPlayTime = 0;

    @Override
    public void onSecTaskExcute() {
        try {
            //试看计时
            if (isTrySee && isPlayTrySee) {
                // Trial time counts only while the screen is active, the player reports playing,
                // and no ad is running. The count goes up once per second and is then passed to
                // the cashier dialog check.
                if (!mIsActivityPaused && getGiraffePlayer().isPlayWithStatus() && !isPlayAd()) {
                    mPlayTime++;
                    Logcat.e("广告广告", "playTime=" + mPlayTime);
                    showCashierDialog(1);

                }
            }
            //推流延时时间
            if (!RSScreenUtils.isLargeScreen) {
                if (mLiveDelayedStateLayout != null && isShowDelayLayout) {
                    // Remaining delay is recomputed from the wall clock on every tick, not just
                    // decremented, so a missed or late tick cannot make the countdown drift. Both
                    // sides are in seconds: delayPlayTimestamp 1000 at a clock of 995000 ms gives
                    // 5.
                    mDelayedLiveTime = mLiveLanguage.delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
                    if (mDelayedLiveTime > 0) {
                        // The extra decrement makes the shown time one second lower than the raw
                        // difference, so 5 is displayed as 4. On the tick where the raw difference
                        // reaches 0, the else branch runs instead.
                        mDelayedLiveTime--;
                        String time = TimeUtils.convertSecondsToDuration2(mDelayedLiveTime);
                        mLiveDelayedStateLayout.setLiveDelayedTime(time);
                    } else {
                        // Once the countdown reaches zero or below, the overlay is hidden and the
                        // narrator item is clicked again. A later tick does not repeat this,
                        // because hideLiveDelayedLayout clears isShowDelayLayout.
                        delayedCountdownEnds = true;
                        hideLiveDelayedLayout();
                        narratorView.clickNarratorItem();
                    }
                }
                //更新一下延时直播解说队列的倒计时时间
                if (null != retData && CommonUtils.isListNotEmpty(isDelayLiving ? retData.matchDelayRoomInfosV2 : retData.matchDelayRoomInfos)) {
                    //1.底下的narrator:
                    if (narratorView != null) {
                        narratorView.updateNarratorDelayedTime();
                    }
                    //2.全屏的narrator:
                    if (getGiraffePlayer().getLiveNarrateMenuLanLayout() != null)
                        getGiraffePlayer().getLiveNarrateMenuLanLayout().updateNarratorDelayedTime();

                    // If an ad starts playing while the chosen delayed narrator still has time
                    // left, playback switches back to the delayed-countdown panel.
                    if (isDelayLiving) {
                        boolean isPlayAd = isPlayAd();
                        if (isPlayAd) {
                            if (null != narratorView) {
                                LiveUrlEntity.LiveLanguage temp_liveLanguage = narratorView.getChoiceItemData();
                                if (null != temp_liveLanguage) {
                                    int delayedLiveTime = temp_liveLanguage.delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
                                    if (delayedLiveTime > 0) {
                                        Logcat.e("延时直播倒计时", "播广告了，切换成面板");
                                        switchDelayedNarrator(temp_liveLanguage);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Gift cooldowns only tick while the gift dialog has been shown and a global
            // coolDownTime is configured. Each entity's coolDownTime is a string of whole seconds.
            if (hashShowGiftDialog && gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0 && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)) {
                for (int index = 0; index < gIftUseStatusEntityList.size(); index++) {
                    GIftUseStatusEntity entity = gIftUseStatusEntityList.get(index);
                    if (!entity.canUse) {
                        // Gifts whose sendNumsFree is "0" are skipped and never become usable
                        // here.
                        if (!"0".equals(entity.sendNumsFree)) {
                            // 0-可用
                            if (TextUtils.equals("0", entity.coolDownTime)) {
                                EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                entity.canUse = true;
                                matchLivePresenter.giftReport(matchId, entity.giftId);
                            } else {
                                int time = Integer.parseInt(entity.coolDownTime);
                                time--;
                                entity.coolDownTime = time + "";
                                if (time == 0) {
                                    entity.canUse = true;
                                    matchLivePresenter.giftReport(matchId, entity.giftId);
                                    EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                    getGiraffePlayer().setHLottotateAnimView();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switchLive();
        //广告处理
        if (showCallAdTime >= 0 && callAdDuration > 0) {
            if (showCallAdTime < callAdDuration) {
                showCallAdTime++;
            } else {
                Logcat.e("广告翻转翻转啊啊啊", "倒计时1111");
                returnPageToCall();
            }
        } else {
            // When no ad is running and the chat fragment is on any page other than index 0, the
            // fragment is also forced back to the call page.
            if (getChatFragment() != null && getChatFragment().getCurrentIndex() != 0) {
                Logcat.e("广告翻转翻转啊啊啊", "倒计时222");
                returnPageToCall();
            }
        }
        //福袋 通知H5页面， 倒计时结束
        try {
            if (luckyBagComponent != null && fudaiEntry != null) {
                // luckyBagTime is -1 when no countdown is active. Once it is 0 or above it
                // decrements each second. Positive values are pushed both to the component and to
                // any open web views. The first tick at or below 0 ends the timer, and
                // luckyBagTimeEnd guards against ending it twice.
                if (luckyBagTime >= 0) {
                    luckyBagTime--;
                    if (luckyBagTime > 0) {
                        luckyBagComponent.startDownTimer(luckyBagTime);
                        if (mWebViewBottomSheetDialog != null && mWebViewBottomSheetDialog.getmWebView() != null && mWebViewBottomSheetDialog.getmWebView().getWebView() != null) {
                            luckyBagComponent.setLuckyBagTime(luckyBagTime, mWebViewBottomSheetDialog.getmWebView().getWebView());
                        }
                        if (getGiraffePlayer().getLiveH5MenuLanLayout() != null && getGiraffePlayer().getLiveH5MenuLanLayout().getGamesWebFragment() != null && getGiraffePlayer().getLiveH5MenuLanLayout().getGamesWebFragment().getWebView() != null && getGiraffePlayer().getLiveH5MenuLanLayout().getGamesWebFragment().getWebView().getWebView() != null) {
                            luckyBagComponent.setLuckyBagTime(luckyBagTime, getGiraffePlayer().getLiveH5MenuLanLayout().getGamesWebFragment().getWebView().getWebView());
                        }
                    } else {
                        if (!luckyBagTimeEnd) {
                            luckyBagTimeEnd = true;
                            luckyBagComponent.endDownTimer();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This method runs on a one-second task, so the ILR countdown is advanced by 1000 ms per
        // call.
        mILRTransferManager.updateILRCountDown(1000);
        // anchorGuide counts down seconds while it is positive. At 0, or at the initial value of
        // -1, the guide frame is hidden.
        if (anchorGuide > 0) {
            anchorGuide--;
        } else {
            if (flAnchorGuide != null) {
                flAnchorGuide.setVisibility(View.GONE);
            }
        }
        tickExpertStudioCountdown();
    }

    /**
     * 每秒更新当前选中的 Expert Studio（nami streamer）倒计时，到点后自动切换一次。
     */
    private void tickExpertStudioCountdown() {
        // The countdown only runs while an Expert Studio streamer is selected, is not yet live and
        // has not ended.
        if (!isExpertStudioSelected || expertIsLiving || selectedExpertStreamer == null) {
            return;
        }
        if (selectedExpertStreamer.isEnded()) {
            return;
        }
        long namiStartMillis = parseNamiTimeToMillis(selectedExpertStreamer.getStartTime());
        long namiNowMillis = getNamiAlignedNowMillis(selectedExpertStreamer);
        // A start time or aligned clock that cannot be parsed (0 or below) skips the tick without
        // changing what is shown.
        if (namiStartMillis <= 0 || namiNowMillis <= 0) {
            return;
        }
        long predictedRemainSec = getExpertCountdownRemainSeconds();
        if (predictedRemainSec > 0) {
            updateExpertCountdown(predictedRemainSec);
            return;
        }
        // The predicted countdown has run out but the streamer is not reported as started, so the
        // display is held at 0 and checked again next second.
        if (!isNamiStreamerStart(selectedExpertStreamer)) {
            updateExpertCountdown(0L);
            return;
        }
        if (expertCountdownAutoSwitchDone) {
            return;
        }
        // The flag is set before the switch, so the automatic switch fires at most once for each
        // selection.
        expertCountdownAutoSwitchDone = true;
        Logcat.e("NamiStudio", "tickExpertStudioCountdown due " +
                "\u2192 onSwitchExpert streamerId=" + selectedExpertStreamer.getStreamerId()
                + " roomId=" + selectedExpertStreamer.getRoomId()
                + " alignedNow=" + namiNowMillis
                + " startMillis=" + namiStartMillis);
        onSwitchExpert(selectedExpertStreamer);
    }

    /**
     * 音频缓冲期间每秒重试，超时后停止音频
     */
    public void restartAudio() {
        Logcat.e("音频逻辑", "restartAudio 000");
        if (isAudioBuffering) {//缓冲中
            Logcat.e("音频逻辑", "restartAudio 1111");
            // Each call adds one second of buffering. After more than 10 calls in a row, audio
            // stops and pending retry messages are removed.
            audioTimeout++;
            //10秒内没恢复，就停掉音频
            if (audioTimeout > 10) {
                Logcat.e("音频逻辑", "restartAudio 3333");
                isAudioBuffering = false;
                mLivePlayerAuthStateLayout.setAudioPlayStatus(false);
                if (audioViewModel != null) {
                    Logcat.e("音频逻辑", "restartAudio 4444");
                    audioViewModel.stop();
                }
                handler.removeMessages(10);
            }
            //10秒内，每隔1秒尝试重新次开始
            if (isAudioBuffering) {
                Logcat.e("音频逻辑", "restartAudio 5555");
                handler.sendEmptyMessageDelayed(10, 1000);
            }
        } else {
            Logcat.e("音频逻辑", "restartAudio 2222");
            // Any call made while not buffering resets the timeout, so the next buffering period
            // gets a full 10 seconds.
            audioTimeout = 0;
        }
    }


    //是否处于延时直播倒计时中
    public boolean isShowDelayTime() {
        try {
            if ((mLiveDelayedStateLayout != null && isShowDelayLayout && mDelayedLiveTime > 0)) {
                return true;
            }
            if (isDelayLiving) {
                boolean isPlayAd = isPlayAd();
                if (isPlayAd) {
                    if (null != narratorView) {
                        LiveUrlEntity.LiveLanguage temp_liveLanguage = narratorView.getChoiceItemData();
                        if (null != temp_liveLanguage) {
                            int delayedLiveTime = temp_liveLanguage.delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
                            if (delayedLiveTime > 0) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void resetCallAd() {
        // This only has an effect while a call ad is showing, that is, when showCallAdTime is 0 or
        // above and a positive duration is set.
        if (showCallAdTime >= 0 && callAdDuration > 0) {
            returnPageToCall();
        }
    }

    public void returnPageToCall() {
        // Setting showCallAdTime to -1 stops the per-second ad counter in onSecTaskExcute.
        showCallAdTime = -1;
        if (mPVGL != null) {
            mPVGL.setVisibility(View.VISIBLE);
        }
        if (mFlNotificationDrawerRoot != null) {
            mFlNotificationDrawerRoot.setVisibility(View.VISIBLE);
        }
        if (getChatFragment() != null) {
            Logcat.e("广告翻转翻转啊啊啊", "returnPageToCall来了");
            getChatFragment().returnPage();
        }
        if (getChatFragment() != null && getChatFragment().getLiveCallView() != null) {
            getChatFragment().getLiveCallView().setCallAdShow(false);
        }
    }
}
