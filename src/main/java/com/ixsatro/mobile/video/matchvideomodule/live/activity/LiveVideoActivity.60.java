package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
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
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickNarratorListener;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.HumanWaveHintView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.wave.WaveCardDowunAnimator;
import com.ixsatro.mobile.video.matchvideomodule.live.wave.WaveView;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept{
    private final MyHandler handler = new MyHandler(this);

    private MatchLivePresenter matchLivePresenter;
    private WaveCardDowunAnimator waveCardDowunAnimator;
    private long mHintStartTime;
    private long mHintEndTime;
    private boolean mIsJoinHumanWave = false;
    private boolean isHumanWaveOnStop = false;

    private int mTotalCountDownTime;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private int mCountDownTime;
    private String mHumanWaveActionUrl;
    private String mHumanWaveActivityId;
    private int mHumanWaveAnimationDelay;
    private HumanWaveHintView mHumanWaveHintView;
    private int mHumanWaveNoticeDelay;
    private long mHumanWaveTotal;
    private int mHumanWaveWaveDelay;

    /**
     * The slide-in animation plays only in landscape and only when no ad, same-term match panel,
     * live box or payment info is covering the player. The chat fragment hint is updated in either
     * orientation.
     */
    private void showHumanWaveHint() {
        Logcat.i("yzjlog","NewLiveVideoActivity showHumanWaveHint isLandScreen=" + isLandscape);
        if (isLandscape) {
            boolean isPayment = false;
            if (mLivePlayerAuthStateLayout != null) {
                isPayment = mLivePlayerAuthStateLayout.isPaymentInfoShowing();
            }

            boolean isAdPlaying = false;
            boolean mIsSameTimeMatchShow = false;
            boolean isShowBaokuang = false;
            if (getGiraffePlayer() != null){
                isAdPlaying = getGiraffePlayer().isAdPlaying();
                mIsSameTimeMatchShow = getGiraffePlayer().getIsShowSameMatch();
                isShowBaokuang = getGiraffePlayer().isLiveBoxShow();
            }
            Logcat.i("yzjlog","NewLiveVideoActivity showHumanWaveHint isShowBaokuang=" + isShowBaokuang + " mIsSameTimeMatchShow=" + mIsSameTimeMatchShow);
            // A missing player leaves all three player flags false, so only the payment check and
            // the view check can block the hint.
            if (!isAdPlaying && mHumanWaveHintView != null && !mIsSameTimeMatchShow && !isShowBaokuang && !isPayment) {
                Animation animation = AnimationUtils.loadAnimation(mHumanWaveHintView.getContext(), com.ixsatro.mobile.video.R.anim.anim_slide_left_in);
                mHumanWaveHintView.setVisibility(View.VISIBLE);
                mHumanWaveHintView.clearAnimation();
                mHumanWaveHintView.startAnimation(animation);
            }
        }
        GamesChatFragment gamesChatFragment = getChatFragment();
        if (gamesChatFragment != null) {
            gamesChatFragment.showHumanWaveHint();
        }
    }

    /**
     * This is the no-animation version of the landscape visibility rule. It also requires
     * isShowHumanWaveHint, and it hides with INVISIBLE rather than GONE.
     */
    private void checkShowHumanWaveHint() {
        boolean isShowHumanWaveHint  = isShowHumanWaveHint();
        boolean isPayment = false;
        if (mLivePlayerAuthStateLayout != null) {
            isPayment = mLivePlayerAuthStateLayout.isPaymentInfoShowing();
        }

        boolean isAdPlaying = false;
        boolean mIsSameTimeMatchShow = false;
        boolean isShowBaokuang = false;
        if (getGiraffePlayer() != null){
            isAdPlaying = getGiraffePlayer().isAdPlaying();
            mIsSameTimeMatchShow = getGiraffePlayer().getIsShowSameMatch();
            isShowBaokuang = getGiraffePlayer().isLiveBoxShow();
        }
        Logcat.i("yzjlog","NewLiveVideoActivity checkShowHumanWaveHint isShowHumanWaveHint=" + isShowHumanWaveHint + "islandScreen=" +  isLandscape +
                " isShowSameMatch=" + mIsSameTimeMatchShow + " isShowBaokuang=" + isShowBaokuang);
        if (mHumanWaveHintView != null) {
            // Any overlay on the player hides the hint so it does not draw on top of the ad,
            // match, box or payment layers.
            if (!isAdPlaying && isLandscape && isShowHumanWaveHint && !mIsSameTimeMatchShow && !isShowBaokuang && !isPayment) {
                mHumanWaveHintView.setVisibility(View.VISIBLE);
            } else {
                mHumanWaveHintView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The danmu wave view follows the same overlay rules as the hint, but it does not depend on
     * orientation.
     */
    private void checkShowHumanWave() {
        boolean isShowHumanWaveHint  = isShowHumanWaveHint();
        boolean isShowHumanWave  = isShowHumanWave();
        boolean isPayment = false;
        if (mLivePlayerAuthStateLayout != null) {
            isPayment = mLivePlayerAuthStateLayout.isPaymentInfoShowing();
        }

        boolean isAdPlaying = false;
        boolean mIsSameTimeMatchShow = false;
        boolean isShowBaokuang = false;
        if (getGiraffePlayer() != null){
            isAdPlaying = getGiraffePlayer().isAdPlaying();
            mIsSameTimeMatchShow = getGiraffePlayer().getIsShowSameMatch();
            isShowBaokuang = getGiraffePlayer().isLiveBoxShow();
        }
        Logcat.i("yzjlog","NewLiveVideoActivity checkShowHumanWave isShowHumanWaveHint=" + isShowHumanWaveHint + "isShowSameMatch=" +  mIsSameTimeMatchShow + " isShowBaokuang=" + isShowBaokuang);
        if (danmuWaveView != null) {
            if (!isAdPlaying && isShowHumanWave && !mIsSameTimeMatchShow && !isShowBaokuang && !isPayment) {
                danmuWaveView.setVisibility(View.VISIBLE);
            } else {
                danmuWaveView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This hides both the landscape hint and the chat fragment copy. hideHumanWaveLand hides only
     * the landscape view.
     */
    private void hideHumanWaveHint() {
        Logcat.i("yzjlog","NewLiveVideoActivity hideHumanWaveHint");
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setVisibility(View.GONE);
        }
        GamesChatFragment gamesChatFragment = getChatFragment();
        if (gamesChatFragment != null) {
            gamesChatFragment.hideHumanWaveHint();
        }
    }

    private void hideHumanWaveLand() {
        Logcat.i("yzjlog","NewLiveVideoActivity hideHumanWaveLand");
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setVisibility(View.GONE);
        }
    }

    private void hideHumanWaveDanmu() {
        Logcat.i("yzjlog","NewLiveVideoActivity hideHumanWaveDanmu");
        if (danmuWaveView != null) {
            danmuWaveView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This pauses the wave without discarding its data. Runnables are removed and the animator is
     * paused, not stopped, so humanWaveOnResume can continue from the saved times.
     */
    private void humanWaveOnStop() {
        isHumanWaveOnStop = true;
        removeHumanRunnable();
        hideHumanWaveDanmu();
        if (waveCardDowunAnimator != null) {
            waveCardDowunAnimator.pause();
        }
    }

    /**
     * This restores the human wave countdown after humanWaveOnStop. It only acts when a stop
     * happened first, and ends by either rescheduling the timers or releasing everything.
     */
    private void humanWaveOnResume() {
        if (isHumanWaveOnStop) {
            boolean isShowHumanWaveHint  = isShowHumanWaveHint();
            if (isShowHumanWaveHint) {
                long timeStame = RSEngine.getTimeStameMill();
                // Both values are whole seconds measured from the current engine time. For
                // example, with a hint window from 10 000 ms to 70 000 ms and a resume at 40 000
                // ms, both the remaining time and the elapsed time are 30.
                int countDownTime =  (int) (mHintEndTime - timeStame ) / 1000;
                int elapsedTime = (int) (timeStame - mHintStartTime) / 1000;
                // Resuming needs time left in the window and some time already spent in it. If
                // either is zero or negative, all wave state is torn down instead of restarting
                // the timers.
                if (countDownTime > 0 && elapsedTime > 0) {
                    mCountDownTime = countDownTime;
                    // The notice delay is reduced by the time already spent in the window. For
                    // example, with a notice delay of 45 and 30 seconds elapsed, the notice is
                    // posted again after 15 seconds.
                    mHumanWaveNoticeDelay = mHumanWaveNoticeDelay - elapsedTime;
                    // The wave and animation delays are reduced by the remaining countdown, not by
                    // the elapsed time. A result of zero or less skips that runnable in
                    // startHumanWaveCountDown.
                    mHumanWaveWaveDelay = mHumanWaveWaveDelay - countDownTime;
                    mHumanWaveAnimationDelay = mHumanWaveAnimationDelay - countDownTime;
                    // The runnables were removed in humanWaveOnStop, so they must be posted again
                    // here with the adjusted delays.
                    startHumanWaveCountDown(mHumanWaveNoticeDelay, mHumanWaveWaveDelay, mHumanWaveAnimationDelay);
                    if (waveCardDowunAnimator != null) {
                        waveCardDowunAnimator.resume();
                    }
                } else {
                    releaseHumanWave();
                }
            } else {
                releaseHumanWave();
            }
        }
        // This is cleared on every resume, so a second resume without a stop does not restart the
        // countdown.
        isHumanWaveOnStop = false;
    }

    private WaveView danmuWaveView;

    /**
     * This is the full teardown: timers, landscape hint, chat hint and danmu wave view all go, and
     * the animator is stopped and discarded.
     */
    private void releaseHumanWave() {
        stopHumanWaveCountDown();
        hideHumanWaveHint();
        hideHumanWaveDanmu();
        if (waveCardDowunAnimator != null) {
            waveCardDowunAnimator.stop();
            waveCardDowunAnimator = null;
        }
    }

    private void doCountDownFinish() {
        hideHumanWaveHint();
    }

    /**
     * The same info is pushed to both the landscape hint and the chat fragment so the two stay in
     * sync.
     */
    private void setHumanWaveInfo(String img, String total, String color1, String color2, String button1, String button2, String noticeNo) {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setInfo(img, total, color1, color2, button1, button2, noticeNo);
        }

        GamesChatFragment gamesChatFragment = getChatFragment();
        if (gamesChatFragment != null) {
            gamesChatFragment.setInfo(img, total, color1, color2, button1, button2, noticeNo);
        }
    }

    /**
     * Both views show mCountDownTime, in seconds.
     */
    private void setHumanWaveCountTime() {
        if (mHumanWaveHintView != null) {
            mHumanWaveHintView.setButtonText(mCountDownTime);
        }
        GamesChatFragment gamesChatFragment = getChatFragment();
        if (gamesChatFragment != null) {
            gamesChatFragment.setButtonText(mCountDownTime);
        }
    }

    /**
     * Nothing happens unless isAnim is true. The animator counts toward mHumanWaveTotal over
     * mTotalCountDownTime and mirrors each frame to both the landscape hint and the chat fragment.
     */
    private void startHumanWaveCountTime(boolean isAnim) {
        Logcat.e("startHumanWaveCountTime","startHumanWaveCountTime isAnim=");
        if (isAnim) {
            if (waveCardDowunAnimator == null) {
                waveCardDowunAnimator = new WaveCardDowunAnimator(new WaveCardDowunAnimator.SyncAnimationListener() {
                    @Override
                    public void onAnimationUpdate(int currentSecond, double currentPower, String animPower) {
                        Logcat.i("onAnimationUpdate","countdown =" + currentSecond + " currentValue =" + currentPower + " formattedValue  =" + animPower);
                        if (mHumanWaveHintView != null) {
                            mHumanWaveHintView.setData(currentSecond, currentPower, animPower);
                        }
                        GamesChatFragment gamesChatFragment = getChatFragment();
                        if (gamesChatFragment != null) {
                            gamesChatFragment.setData(currentSecond, currentPower, animPower);
                        }
                    }

                    @Override
                    public void onAnimationComplete() {
                    }
                });
            }
            // A reused animator is stopped before it gets a new target and duration, so an earlier
            // run does not keep driving the hint views.
            if (waveCardDowunAnimator != null) {
                waveCardDowunAnimator.stop();
            }
            if (waveCardDowunAnimator != null) {
                waveCardDowunAnimator.setTargetValue(mHumanWaveTotal).setCountdownSeconds(mTotalCountDownTime).start();
            }
        }
    }

    /**
     * Delays are in seconds and converted to milliseconds. The hint update always fires after one
     * second, while each other runnable is posted only when its delay is positive.
     */
    private void startHumanWaveCountDown(int HintDelay, int WaveDelay, int AnimDelay) {
        if (handler != null) {
            if (updateHumanWaveHintRunnable != null) {
                handler.postDelayed(updateHumanWaveHintRunnable, 1000);
            }
            if (startHumanWaveNoticeDanmuRunnable != null && HintDelay > 0) {
                handler.postDelayed(startHumanWaveNoticeDanmuRunnable, HintDelay * 1000);
            }
            if (startHumanWaveDanmuRunnable != null && WaveDelay > 0) {
                handler.postDelayed(startHumanWaveDanmuRunnable, WaveDelay * 1000);
            }
            if (startHumanWaveAnimRunnable != null && AnimDelay > 0) {
                handler.postDelayed(startHumanWaveAnimRunnable, AnimDelay * 1000);
            }
        }
    }

    /**
     * This resets the data before removing the runnables, and drops the animator so the next
     * animated start builds a new one.
     */
    private void stopHumanWaveCountDown() {
        resetHumanWaveData();
        removeHumanRunnable();
        if (waveCardDowunAnimator != null) {
            waveCardDowunAnimator.stop();
            waveCardDowunAnimator = null;
        }
    }


    private void removeHumanRunnable() {
        if (handler != null) {
            if (updateHumanWaveHintRunnable != null) {
                handler.removeCallbacks(updateHumanWaveHintRunnable);
            }
            if (startHumanWaveNoticeDanmuRunnable != null) {
                handler.removeCallbacks(startHumanWaveNoticeDanmuRunnable);
            }
            if (startHumanWaveDanmuRunnable != null) {
                handler.removeCallbacks(startHumanWaveDanmuRunnable);
            }
            if (startHumanWaveAnimRunnable != null) {
                handler.removeCallbacks(startHumanWaveAnimRunnable);
            }
        }
    }
    /**
     * 用于点击人浪
     */
    public void doHumanWaveJoin() {
        Logcat.i("yzjlog","NewLiveVideoActivity doHumanWaveJoin mIsJoinHumanWave=" + mIsJoinHumanWave);
        String event = "&page=400&rseat=&act=3030&block=wave&cont=" + matchId;
        RSDataPost.shared().addEvent(event);
        if (isLogin()) {
            if (!mIsJoinHumanWave){
                // The flag and the joined state on both views are set before the server request is
                // sent, so repeated taps do not send a second request.
                mIsJoinHumanWave = true;
                if (mHumanWaveHintView != null) {
                    mHumanWaveHintView.setIsJoined(true);
                }
                GamesChatFragment gamesChatFragment = getChatFragment();
                if (gamesChatFragment != null) {
                    gamesChatFragment.setIsJoined(true);
                }
                doJoinToServer();
            }
        } else {
            gotoLogin();
        }
    }

    /**
     * Nothing is sent when the presenter is null. The joined flag still stays set.
     */
    private void doJoinToServer() {
        if (matchLivePresenter != null) {
            matchLivePresenter.requestJoinHumanWave(mHumanWaveActionUrl, mHumanWaveActivityId, matchId);
        }
    }
    /**
     * 浮层不可见时重新检查人浪提示的显示状态
     */
    private void humanWaveFloat(int visibility) {
        if (visibility != View.VISIBLE) {
            checkShowHumanWaveHint();
        }
    }

    /**
     * On rotation the hint visibility is recomputed and the danmu wave view is told the new
     * orientation.
     */
    private void changeHumanWaveHintConfiguration() {
        checkShowHumanWaveHint();
        if (danmuWaveView != null) {
            danmuWaveView.setOrientation(isLandscape);
        }
    }

    public void reportHumanAnimClosButtonClick() {
        String event = "&page=400&rseat=1&act=3030&block=waveshow&cont=" + matchId;
        RSDataPost.shared().addEvent(event);
    }

    private void test() {
    }

    @Override
    public Activity getComponnentActivity() {
        return this;
    }

    @Override
    public void getGiftAdError(String error) {
    }

    @Override
    public IClickDelayedNarratorListener getIClickDelayedNarratorListener() {
        return this;
    }

    @Override
    public IClickNarratorListener getIClickNarratorListener() {
        return this;
    }

}
