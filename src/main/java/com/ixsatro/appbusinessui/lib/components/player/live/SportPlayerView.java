package com.ixsatro.appbusinessui.lib.components.player.live;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.appbusinessui.lib.components.player.controller.live.LivePlayerLandscapeComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.base.BaseSportPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

public class SportPlayerView extends BaseSportPlayerView {
    private static final String TAG = "SportPlayerView";

    /**
     * Null until the first showPlayerController call, so every forwarding method checks it first.
     */
    private LivePlayerLandscapeComponent mPlayerLandscapeComponent;

    /**
     * Holds the controller views and posts the hide and progress runnables; its visibility is what
     * shows or hides the controller.
     */
    private ViewGroup mLandRoot;
    private ViewGroup mMaskRoot;
    private long mStartTime;
    /**
     * The fields from here down cache values given before the component exists, so
     * showPlayerController can apply them to a new component.
     */
    private boolean mHasTrySee;
    private boolean canReplay;
    private int canReplayUIMode;
    private boolean mIsShowLine2;
    private PlayerLine2SwitcherInterceptor mLine2SwitcherInterceptor;
    private boolean mIsShowLiwuSendView;
    private boolean mShowTvHelper;
    private boolean isShowDelayMatchBtn;
    private String delayMatchBtnUrl;
    private boolean mGiftPlayEnable = true;
    private boolean mCanShowFullScreenBtn = true;
    private long mLastTimeMillis = 0;
    private boolean showDanMu = false;
    private String videoMomentCount;
    private boolean pipEnabled;
    private boolean isFoldExpand;
    private boolean isFoldExpandScreenFull;


    /**
     * landRoot goes to the base class and is kept here, so getControllerRoot returns the same
     * group.
     */
    public SportPlayerView(Context context, ViewGroup root, ViewGroup landRoot) {
        super(context, landRoot);

        mLandRoot = landRoot;
    }

    @Override
    protected ViewGroup getControllerRoot() {
        return mLandRoot;
    }

    @Override
    protected long getVideoDuration() {
        // Uses how long the live stream has played so far, not a fixed total length; 0 when there
        // is no player.
        return mSportPlayer != null ? mSportPlayer.getLivePlayedDuration() : 0;
    }

    @Override
    protected int calculateProgress() {
        if (mSportPlayer == null) return 0;

        long duration = getVideoDuration();
        // Guards the division below; a zero or negative duration yields 0 rather than an undefined
        // ratio.
        if (duration <= 0) return 0;

        // Float math avoids long overflow in the multiply, and the cast truncates: a position of
        // 30000 over a duration of 120000 gives 25, and 119999 over 120000 gives 99.
        int progress = (int) (mSportPlayer.getCurrentPosition() * 100f / duration);
        // Once mProgress has reached 100 it is returned unchanged and not recomputed;
        // onPlayStateChanged lowers it to 99 on pause so that computing resumes.
        if (mProgress < 100) {
            PELogUtils.INSTANCE.d(TAG, "duration: " + duration + ", pos: " + mSportPlayer.getCurrentPosition() + " => " + progress);
            return progress;
        } else {
            return mProgress;
        }
    }

    /**
     * The three helpers below are stubs; because isBeforeMatchShimShowing returns false, the shim
     * branches in showPlayerController, togglePlayerController and setCanReplay are not taken.
     */
    private boolean checkMatchStatus() {
        return false;
    }

    private boolean isBeforeMatchShimShowing() {
        return false;
    }

    private void toggleShimPlayerController() {

    }

    @Override
    public void refreshUserStatusUI() {

    }

    @Override
    protected void onDestroy() {
        // Teardown only clears the component's data; the component reference itself is kept.
        clearData();
    }

    @Override
    protected void onHidePlayerController() {
        // Hiding the root is enough to hide the whole controller; the component is not destroyed,
        // so the next show reuses it.
        if (mLandRoot != null) {
            mLandRoot.setVisibility(View.GONE);
        }

        if (mSportPlayer != null && mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().playerControllerStateChange(false);
        }

        // Pop-ups tied to the controller close with it, so they don't stay over the video.
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.hideSameTimeMatchPopUp();
            mPlayerLandscapeComponent.setChangeNetworkLineTipFlVisibility(false);
        }
    }

    @Override
    protected void onProgressChanged(int percent, String time) {
        boolean isLine1 = true;
        if (mSportPlayer instanceof SportPlayer) {
            isLine1 = ((SportPlayer) mSportPlayer).isLine1();
        }
        if (isLine1) {
            if (mPlayerLandscapeComponent != null) {
                mPlayerLandscapeComponent.setProgress(percent, time);
            }
        }
    }

    @Override
    public void onProgressChanged(long position) {

    }

    @Override
    protected void onPlayStateChanged(boolean isPlay, boolean isState) {
        // An ad counts as playing here, so mProgress is left as it is while an ad runs.
        boolean isAdPlaying = false;
        if (mSportPlayer instanceof SportPlayer) {
            isAdPlaying = ((SportPlayer)mSportPlayer).isAdPlaying();
        }
        if (!isPlay && !isAdPlaying) {
            //视频暂停时有可能最后一秒回调100%
            mProgress = mProgress >= 100 ? 99 : mProgress;
        } else {
            mLastTimeMillis = 0;
        }

        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setPlayState(isPlay);
        }
    }

    @Override
    protected void onBitRateChanged(PEVideoRate rate) {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setCurBitRateTitle(mCurVideoRate);
        }
    }

    @Override
    protected void onTitleChanged(String title) {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setTitle(title);
        }
    }

    @Override
    public void setDanmuCount(String count) {

    }

    @Override
    protected void onBufferingTimeout() {
        // The base handling runs first; the icon listener, if any, is told afterwards.
        super.onBufferingTimeout();
        if (mSportPlayer != null && mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().onBufferingTimeout();
        }
    }

    @Override
    public void refreshLive(boolean forceRefresh, boolean reset) {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.refreshLive(forceRefresh, reset);
        }
    }

    @Override
    public void setVideoParams(PEVideoParams params) {

    }

    @Override
    public void setShowMore(boolean isShow) {

    }

    @Override
    public void setSnapshotButton(String path) {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void setTvBtnClose(boolean mLandscape) {

    }

    @Override
    public void showMaskLayer(int type) {

    }

    @Override
    public void changeVideoSpeed(PESpeedBean speedBean) {

    }

    @Override
    public void setSelectVideoEnabled(boolean isEnabled) {

    }

    @Override
    public void setShareBtnEnable(boolean isEnabled) {

    }

    @Override
    public void onScreenChanged() {

    }

    @Override
    public boolean isPlayingStatus() {
        return false;
    }

    @Override
    public void setCollecionStatus(boolean isCollection) {

    }

    @Override
    public void refreshUIByScreenType(boolean isAortation, boolean isShowFullScreenBtn) {

    }

    @Override
    public int getCurrentVideoSpeed() {
        return 0;
    }

    @Override
    public PESpeedBean getCurrentSpeedBean() {
        return null;
    }

    @Override
    public void hideSameTimeMatchIcon() {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.hideSameTimeMatchIcon();
        }
    }

    @Override
    public void updateRedPoint(boolean isWatchVideo) {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.updateRedPoint(isWatchVideo);
        }
    }

    @Override
    public void setLine2SwitcherInterceptor(PlayerLine2SwitcherInterceptor interceptor) {
        // Stored so a component built later receives the same interceptor in showPlayerController.
        mLine2SwitcherInterceptor = interceptor;

        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setLine2SwitcherInterceptor(interceptor);
        }
    }

    @Override
    public void showNetworkLine2(boolean isShowLine2) {
        mIsShowLine2 = isShowLine2;
        // If the controller is already showing, showPlayerController returns at once, so the new
        // line-2 flag shows only on the next show.
        showPlayerController();
    }

    @Override
    public void updateChangeNetworkLineTvContent(PELineInfo peLineInfo, String title) {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.updateChangeNetworkLineTvContent(peLineInfo, title);
        }
    }

    @Override
    public void setHasTrySee(boolean isHasTrySee) {
        mHasTrySee = isHasTrySee;
        PELogUtils.INSTANCE.i(TAG, "setHasTrySee==>hasTrySee=" + isHasTrySee);
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setHasTrySee(isHasTrySee);
        }
    }

    @Override
    public void setDelayMatch(boolean isShowDelayMatchBtn, String delayMatchBtnUrl) {
        this.isShowDelayMatchBtn = isShowDelayMatchBtn;
        this.delayMatchBtnUrl = delayMatchBtnUrl;
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setDelayMatch(isShowDelayMatchBtn, delayMatchBtnUrl);
        }
    }

    @Override
    public void setShowLiwuSendView(boolean isShowLiwuSendView) {
        this.mIsShowLiwuSendView = isShowLiwuSendView;

        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setShowLiwuSendView(isShowLiwuSendView);
        }
    }

    @Override
    public void setCanReplay(boolean canReplay, int canReplayUIMode) {
        // The old value is read before it is overwritten, so only a false-to-true change forces a
        // redraw.
        boolean lastCanReplay = this.canReplay;
        PELogUtils.INSTANCE.d(TAG, "新的canReplay=" + canReplay + "，旧的=" + lastCanReplay + " canReplayUIMode " + canReplayUIMode);
        this.canReplay = canReplay;
        this.canReplayUIMode = canReplayUIMode;

        //如果回看标识可用，但是上次为不可用，则需要更新一下 回看最新UI，不过此时 组件的状态已经为显示了，所以需要将状态先复原，然后才能显示出来
        if (canReplay && !lastCanReplay) {
            if (!isBeforeMatchShimShowing()) {
                // Clearing the flag lets showPlayerController get past its early return. Going
                // from true to true or true to false does not redraw; the component only receives
                // the new flags below.
                mIsComponentShowing = false;
                showPlayerController();
            }
        }

        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setCanReplay(canReplay, canReplayUIMode);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns false, so touches are never consumed here.
        return false;
    }

    @Override
    public void showLoginFreeRateTipGuide() {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.showLoginFreeRateTipGuide();
        }
    }

    @Override
    public void setCanShowFullScreenBtn(boolean isShowFullScreenBtn) {
        mCanShowFullScreenBtn = isShowFullScreenBtn;
    }

    @Override
    public void onMovieStart() {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.getSameTimeMatchesNew();
        }
    }

    @Override
    public void hideOtherBtn(boolean isHideOtherBtn) {

    }

    @Override
    public void hintVideoRedHint() {

    }

    public int getLanControllerBottomAreaHeight() {
        if (mPlayerLandscapeComponent == null) return 0;
        // Returns 0 before the component exists, so callers measuring the layout get no bottom
        // area.
        return  mPlayerLandscapeComponent.getLanControllerBottomAreaHeight();
    }

    @Override
    public void showPlayerController() {
        // Two early returns: while the shim would show, and while the controller is already
        // visible; callers that must refresh have to clear mIsComponentShowing first.
        if (isBeforeMatchShimShowing()) {
            return;
        }

        if (mIsComponentShowing) {
            return;
        }

        PELogUtils.INSTANCE.i(TAG, "showPlayerController==>mHasTrySee=" + mHasTrySee);
        mIsComponentShowing = true;

        // These values go to the component only when it is built; later changes reach it through
        // their setters.
        if (mPlayerLandscapeComponent == null) {
            mPlayerLandscapeComponent = new LivePlayerLandscapeComponent(mContext, mLandRoot, this, mSportPlayer,
                    mTitle, mCurVideoRate);

            mPlayerLandscapeComponent.changeGiftStatus(mGiftPlayEnable);

            mPlayerLandscapeComponent.showVideoMomentComponent(videoMomentCount);

            mPlayerLandscapeComponent.setFoldExpandUI(isFoldExpand);

            mPlayerLandscapeComponent.setLine2SwitcherInterceptor(mLine2SwitcherInterceptor);

            mPlayerLandscapeComponent.setDelayMatch(isShowDelayMatchBtn, delayMatchBtnUrl);
        }

        // line2
        boolean isInterceptLine2 = true;
        if (mIsShowLine2 && mLine2SwitcherInterceptor != null) {
            isInterceptLine2 = mLine2SwitcherInterceptor.isInterceptLine2();
        }
        mPlayerLandscapeComponent.setShowLine2(!isInterceptLine2 && mIsShowLine2);
        // These values are applied on every show, so the component matches the cached state even
        // if it missed changes while hidden.
        mPlayerLandscapeComponent.setCanReplay(canReplay, canReplayUIMode);
        mPlayerLandscapeComponent.setPlayState(mIsPlay);
        mPlayerLandscapeComponent.showTvHelper(mShowTvHelper);
        mPlayerLandscapeComponent.setHasTrySee(mHasTrySee);
        mPlayerLandscapeComponent.setShowLiwuSendView(mIsShowLiwuSendView);
        mPlayerLandscapeComponent.setPipEnabled(pipEnabled);
        mPlayerLandscapeComponent.setFoldExpandScreenFullStatus(isFoldExpandScreenFull);
        mPlayerLandscapeComponent.setDefLine();//界面显示时，重新设置默认线路

        boolean isLine1 = true;
        if (mSportPlayer instanceof SportPlayer) {
            isLine1 = ((SportPlayer) mSportPlayer).isLine1();
        }
        if (isLine1) {
            // Uses the stored percent, with the time text from the position in seconds: 125000 ms
            // becomes 125. This line reads mSportPlayer without a null check, so a player must be
            // set before the first show.
            setProgress(mProgress, PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000));
        }

        mLandRoot.setVisibility(View.VISIBLE);

        // An expanded fold screen gets the landscape layout even in portrait orientation;
        // otherwise mCanShowFullScreenBtn picks between the two portrait layouts.
        if (PEScreenUtils.INSTANCE.isLandscape(mContext) || isFoldExpand) {
            mPlayerLandscapeComponent.showLandscape();
        } else {
            if (mCanShowFullScreenBtn) {
                mPlayerLandscapeComponent.showPortrait();
            } else {
                mPlayerLandscapeComponent.showPortraitNoFullScreen();
            }
        }


        // Removing before posting keeps only one hide pending, so each show restarts the auto-hide
        // delay from the inherited duration.
        mLandRoot.removeCallbacks(mHideRunnable);
        mLandRoot.postDelayed(mHideRunnable, duration);

        // The progress runnable is scheduled only while playing; when paused, any pending one is
        // removed so the bar stops updating.
        if (mSportPlayer.isPlaying()) {
            mLandRoot.removeCallbacks(mProgressRunnable);
            mLandRoot.postDelayed(mProgressRunnable, progressDuration);
        } else {
            mLandRoot.removeCallbacks(mProgressRunnable);
        }

        // The listener hears true here and false in onHidePlayerController, so it can follow the
        // controller's visibility.
        if (mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().playerControllerStateChange(true);
        }

        // Re-applies the last bullet-comment state, since the component may have been built after
        // showDanMu or hideDanMu was called.
        if (showDanMu) {
            mPlayerLandscapeComponent.showDanMu();
        } else {
            mPlayerLandscapeComponent.hideDanMu();
        }
    }

    @Override
    public void showDanMu() {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.showDanMu();
        }
        // The flag is set even with no component, so the next showPlayerController applies it.
        showDanMu = true;
    }

    @Override
    public void hideDanMu() {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.hideDanMu();
        }
        showDanMu = false;
    }

    @Override
    public void onRateChange(boolean isLoginFirstEnter) {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.onRateChange(isLoginFirstEnter);
        }
    }

    @Override
    public void togglePlayerController() {
        // The shim path replaces the inherited toggle entirely.
        if (isBeforeMatchShimShowing()) {
            toggleShimPlayerController();
            return;
        }

        super.togglePlayerController();
    }

    @Override
    public void showTvHelper(boolean isShowTvHelper) {
        mShowTvHelper = isShowTvHelper;
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.showTvHelper(isShowTvHelper);
        }
    }

    @Override
    public void changeGiftStatus(boolean giftPlayEnable) {
        mGiftPlayEnable = giftPlayEnable;

        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.changeGiftStatus(giftPlayEnable);
        }
    }

    @Override
    public void setSeekBarThumb(String thumbUrl, int dragShow, int interval) {

    }

    @Override
    public void showVideoMomentComponent(String momentCount) {
        // Cached so a component built later shows the same moment count.
        videoMomentCount = momentCount;
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.showVideoMomentComponent(momentCount);
        }
    }

    @Override
    public void hideVideoMomentRedHint() {
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.hideVideoMomentRedHint();
        }
    }

    @Override
    public void setFoldExpandUI(boolean isFoldExpand) {
        this.isFoldExpand = isFoldExpand;
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setFoldExpandUI(isFoldExpand);
        }
        // Closing the expanded fold view also clears the full-screen state, so a later show does
        // not restore it.
        if (!isFoldExpand) {
            isFoldExpandScreenFull = false;//关闭折叠展开页面，全屏不能存在
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes such as rotation close the same-time-match pop-up and the line
        // tip, in addition to passing the change on.
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.onConfigurationChanged(newConfig);
            mPlayerLandscapeComponent.hideSameTimeMatchPopUp();
            mPlayerLandscapeComponent.setChangeNetworkLineTipFlVisibility(false);
        }
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        pipEnabled = enabled;
        if (mPlayerLandscapeComponent != null) {
            this.mPlayerLandscapeComponent.setPipEnabled(enabled);
        }
    }

    @Override
    public boolean isPipEnabled() {
        return false;
    }

    @Override
    public void clearData() {
        if (mPlayerLandscapeComponent != null) {
            this.mPlayerLandscapeComponent.clearData();
        }
    }

    @Override
    public boolean isLock() {
        if (mPlayerLandscapeComponent != null) {
            return mPlayerLandscapeComponent.isLock();
        }
        return false;
    }

    @Override
    public void closeLockScreen() {
        if (mPlayerLandscapeComponent != null) {
            this.mPlayerLandscapeComponent.closeLockScreen();
        }
    }

    @Override
    public boolean isMuteBtnStatus() {
        if (mPlayerLandscapeComponent != null) {
            return mPlayerLandscapeComponent.isMuteBtnStatus();
        }
        return false;
    }

    @Override
    public boolean isFoldExpandScreenFull() {
        if (mPlayerLandscapeComponent != null) {
            return mPlayerLandscapeComponent.isFoldExpandScreenFull();
        }
        return isFoldExpandScreenFull;
    }

    @Override
    public void setFoldExpandScreenFullStatus(boolean isSmallScreen) {
        // Cached so showPlayerController can re-apply it on each show.
        this.isFoldExpandScreenFull = isSmallScreen;
        if (mPlayerLandscapeComponent != null) {
            mPlayerLandscapeComponent.setFoldExpandScreenFullStatus(isSmallScreen);
        }
    }

    @Override
    public boolean checkIsShowLiwu() {
        // Reports the last requested value, whether or not a component exists.
        return mIsShowLiwuSendView;
    }

    @Override
    public void openLockScreen() {
        if (mPlayerLandscapeComponent != null) {
            this.mPlayerLandscapeComponent.openLockScreen();
        }
    }

    @Override
    public boolean hasLine2() {
        if (mIsShowLine2) {
            return true;
        }
        return false;
    }
}
