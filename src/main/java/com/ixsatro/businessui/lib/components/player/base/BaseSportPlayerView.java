/*
 * Provides a base for a sports player's controller overlay that stores shared playback state and
 * schedules three timed tasks on the controller root view: auto-hiding the controller, a repeating
 * progress refresh and a buffering timeout. Each setter stores its value and then calls a
 * protected hook that subclasses override to draw it, while most interface methods are empty
 * defaults. addHideRunnable arms the hide and progress tasks. HideRunnable hides the controller
 * and may keep progress running, and ProgressRunnable reposts itself while playback continues.
 * ProgressRunnable reads the player position directly, so setSportPlayer must be called before its
 * ticks run, and destoryPlayerView cancels every pending task before calling onDestroy.
 */
package com.ixsatro.businessui.lib.components.player.base;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayer;
import com.ixsatro.businessui.lib.components.player.interfaces.ISportPlayerView;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.statistic.IPlayerReport;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

public abstract class BaseSportPlayerView implements ISportPlayerView {


    protected Context mContext;
    protected IPESportPlayer mSportPlayer;


    protected ViewGroup mControllerRoot;


    protected String mTitle;
    protected PEVideoRate mCurVideoRate;
    protected boolean mIsPlay;
    protected int mProgress;


    /**
     * Each runnable is a single instance for the object's life, because removeCallbacks cancels by
     * reference and a new instance would leave the old post queued.
     */
    protected HideRunnable mHideRunnable;
    protected ProgressRunnable mProgressRunnable;
    protected boolean mIsComponentShowing = false;


    /**
     * Delay in milliseconds before HideRunnable hides the controller; progressDuration is the gap
     * in milliseconds between progress ticks.
     */
    protected int duration = 3000;
    protected int  progressDuration = 1000;


    /**
     * Buffering that lasts this long, 20 seconds, triggers onBufferingTimeout.
     */
    private static final long BUFFERING_TIMEOUT_MS = 20_000L;
    /**
     * Zero means no timeout is armed; BufferingTimeoutRunnable checks this before firing.
     */
    private long mBufferingStartTime = 0L;
    private boolean mIsBuffering = false;
    private BufferingTimeoutRunnable mBufferingTimeoutRunnable;


    /**
     * The controller view is needed by nearly every scheduling method, which call
     * getControllerRoot() without a null check; only destoryPlayerView tolerates a null root.
     */
    public BaseSportPlayerView(Context context, ViewGroup controllerView) {
        mContext = context;
        mControllerRoot = controllerView;
        mHideRunnable = new HideRunnable();
        mProgressRunnable = new ProgressRunnable();
        mBufferingTimeoutRunnable = new BufferingTimeoutRunnable();
    }

    protected ViewGroup getControllerRoot() {
        return mControllerRoot;
    }

    /**
     * Returns the played share as a whole percent from 0 to 100, or 0 when there is no player or
     * the duration is not positive, which avoids dividing by zero. For example, position 1234 and
     * duration 5000 give 24.68, and the cast truncates it to 24.
     */
    protected int calculateProgress() {
        if (mSportPlayer == null) return 0;
        long duration = getVideoDuration();
        if (duration <= 0) return 0;
        return (int) (mSportPlayer.getCurrentPosition() * 100f / duration);
    }

    protected long getVideoDuration() {
        return mSportPlayer != null ? mSportPlayer.getDuration() : 0;
    }

    public class HideRunnable implements Runnable {
        protected HideRunnable() {
        }

        @Override
        public void run() {
            // The pending progress tick is cancelled first so that hiding never leaves a tick
            // queued for a hidden controller. A new tick is posted afterwards only if playback is
            // running and the subclass wants updates while hidden.
            getControllerRoot().removeCallbacks(mProgressRunnable);
            hidePlayerController();
            if (mIsPlay && shouldUpdateProgressWhenControllerHidden()) {
                getControllerRoot().postDelayed(mProgressRunnable, progressDuration);
            }
        }
    }

    public class ProgressRunnable implements Runnable {
        protected ProgressRunnable() {
        }

        @Override
        public void run() {
            // A tick does nothing unless playback is running and either the controller is showing
            // or the subclass opts in to hidden updates.
            boolean shouldUpdate = mIsComponentShowing || shouldUpdateProgressWhenControllerHidden();
            if (!mIsPlay || !shouldUpdate) return;
            int progress = calculateProgress();
            // The text passed as totleTime is the current position, converted from milliseconds to
            // whole seconds; for example, 65400 ms becomes 65 seconds before formatting.
            String totleTime = PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000L);
            setProgress(progress, totleTime);
            // The conditions are checked again after setProgress because it runs a subclass hook
            // that may change the play or showing state before the next tick is posted.
            boolean shouldContinue = mIsComponentShowing || shouldUpdateProgressWhenControllerHidden();
            if (mIsPlay && shouldContinue) {
                getControllerRoot().postDelayed(mProgressRunnable, progressDuration);
            }
        }
    }



    @Override
    public void setSportPlayer(IPESportPlayer sportPlayer) {
        mSportPlayer = sportPlayer;
    }



    protected void onPlayStateChanged(boolean isPlay, boolean isUpdateView) {
    }

    protected void onTitleChanged(String title) {
    }

    protected void onBitRateChanged(PEVideoRate curVideoRate) {
    }

    protected void onProgressChanged(int progress, String totleTime) {
    }

    protected void onDestroy() {
    }

    /**
     * Each start event rearms the timer from now, so repeated starts push the timeout back.
     */
    public void onBufferingStart() {
        mIsBuffering = true;
        startBufferingTimer();
    }

    public void onBufferingEnd() {
        mIsBuffering = false;
        resetBufferingTimer();
    }

    protected void onBufferingTimeout() {
        // Override in subclass
    }

    private void startBufferingTimer() {
        // Resetting first ensures at most one timeout is queued.
        resetBufferingTimer();
        mBufferingStartTime = System.currentTimeMillis();
        getControllerRoot().postDelayed(mBufferingTimeoutRunnable, BUFFERING_TIMEOUT_MS);
    }

    private void resetBufferingTimer() {
        getControllerRoot().removeCallbacks(mBufferingTimeoutRunnable);
        mBufferingStartTime = 0L;
    }

    private class BufferingTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            // The start-time guard skips the callback if the timer was reset after it was posted,
            // and the elapsed check requires the full 20 seconds to have passed.
            if (mBufferingStartTime > 0 &&
                System.currentTimeMillis() - mBufferingStartTime >= BUFFERING_TIMEOUT_MS) {
                onBufferingTimeout();
            }
        }
    }

    public boolean isBuffering() {
        return mIsBuffering;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
        onTitleChanged(mTitle);
    }

    @Override
    public void setBitRate(PEVideoRate currentBitRate) {
        mCurVideoRate = currentBitRate;
        onBitRateChanged(mCurVideoRate);
    }

    @Override
    public void setProgress(int progress, String totleTime) {
        mProgress = progress;
        onProgressChanged(mProgress, totleTime);
    }

    @Override
    public void setPlayState(boolean playing, boolean updateView) {
        mIsPlay = playing;
        onPlayStateChanged(mIsPlay, updateView);

        if (!updateView && mIsPlay && mIsComponentShowing) {
            getControllerRoot().removeCallbacks(mProgressRunnable);
            getControllerRoot().postDelayed(mProgressRunnable, progressDuration);
        } else {
            getControllerRoot().removeCallbacks(mProgressRunnable);
        }
    }

    @Override
    public void hidePlayerController() {
        mIsComponentShowing = false;
        onHidePlayerController();
    }

    protected void onHidePlayerController() {
    }

    /**
     * Toggling relies on mIsComponentShowing. The base class only ever sets it to false, so a
     * subclass's showPlayerController must set it to true for toggling to alternate.
     */
    @Override
    public void togglePlayerController() {
        if (mIsComponentShowing) {
            hidePlayerController();
        } else {
            showPlayerController();
        }
    }

    @Override
    public boolean getPlayerControllerShowState() {
        return mIsComponentShowing;
    }

    /**
     * Each call restarts both timers, so user activity pushes the auto-hide back by a full 3000
     * ms, and the first progress tick comes 1000 ms later.
     */
    @Override
    public void addHideRunnable() {
        ViewGroup controllerRoot = getControllerRoot();
        controllerRoot.removeCallbacks(mHideRunnable);
        controllerRoot.postDelayed(mHideRunnable, duration);

        controllerRoot.removeCallbacks(mProgressRunnable);
        controllerRoot.postDelayed(mProgressRunnable, progressDuration);
    }

    @Override
    public void removeHideRunnable() {
        // Cancels both tasks, for example to keep the controller visible indefinitely.
        ViewGroup controllerRoot = getControllerRoot();
        controllerRoot.removeCallbacks(mHideRunnable);
        controllerRoot.removeCallbacks(mProgressRunnable);
    }

    @Override
    public void removeProgressRunnable() {
        getControllerRoot().removeCallbacks(mProgressRunnable);
    }

    @Override
    public void ensureProgressRunnableWhenLocked() {
        if (mIsPlay && shouldUpdateProgressWhenControllerHidden()) {
            getControllerRoot().removeCallbacks(mProgressRunnable);
            getControllerRoot().postDelayed(mProgressRunnable, progressDuration);
        }
    }

    /**
     * Defaults to false, so progress normally stops whenever the controller hides.
     */
    protected boolean shouldUpdateProgressWhenControllerHidden() {
        return false;
    }

    @Override
    public void destoryPlayerView() {
        // The callbacks are removed before the runnables are nulled, since removal must match the
        // posted instances. With a null root, cancellation is skipped but onDestroy still runs.
        ViewGroup controllerRoot = getControllerRoot();
        if (controllerRoot != null) {
            controllerRoot.removeCallbacks(mHideRunnable);
            mHideRunnable = null;
            controllerRoot.removeCallbacks(mProgressRunnable);
            mProgressRunnable = null;

            resetBufferingTimer();
        }
        onDestroy();
    }

    /**
     * From here on, most defaults do nothing or return false, null or 0, so a subclass overrides
     * only the features its layout supports.
     */
    @Override
    public boolean checkIsShowLiwu() {
        return false;
    }

    @Override
    public PESpeedBean getCurrentSpeedBean() {
        return null;
    }

    @Override
    public void setVideoParams(PEVideoParams videoParams) {

    }

    @Override
    public void setShareBtnEnable(boolean enable) {

    }

    @Override
    public void setDanmuCount(String countText) {

    }

    @Override
    public void showMaskLayer(int layerType) {

    }

    @Override
    public void hideMaskLayer(int layerType) {

    }

    @Override
    public void onRateChange(boolean enable) {

    }

    @Override
    public void setLiveStatusUi(boolean isLive) {

    }

    @Override
    public void setPlayerReport(IPlayerReport playerReport) {

    }


    @Override
    public void onProgressChanged(long duration) {

    }

    @Override
    public void showVideoMomentComponent(String matchId) {

    }

    /**
     * Left abstract because the base class has no controller views of its own to show.
     */
    @Override
    public abstract void showPlayerController();

    @Override
    public void onMovieStart() {

    }

    @Override
    public void openLockScreen() {

    }

    @Override
    public void closeLockScreen() {

    }

    /**
     * Defaults to unlocked; in this class, openLockScreen and closeLockScreen do nothing.
     */
    @Override
    public boolean isLock() {
        return false;
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void setCanReplay(boolean isCanReplay, int platform) {

    }

    @Override
    public void hideVideoMomentRedHint() {

    }

    @Override
    public void hintVideoRedHint() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setSelectVideoEnabled(boolean enabled) {

    }

    @Override
    public void setSeekBarThumb(String url, int width, int height) {

    }

    @Override
    public void setDelayMatch(boolean isDelay, String delayInfo) {

    }

    @Override
    public void showLoginFreeRateTipGuide() {

    }

    @Override
    public void changeGiftStatus(boolean isEnable) {

    }

    @Override
    public void clearData() {

    }

    @Override
    public void showTvHelper(boolean isShow) {

    }

    @Override
    public boolean isMuteBtnStatus() {
        return false;
    }

    @Override
    public void setLine2SwitcherInterceptor(PlayerLine2SwitcherInterceptor interceptor) {

    }

    @Override
    public void updateRedPoint(boolean isVip) {

    }

    @Override
    public boolean isPlayingStatus() {
        return false;
    }

    @Override
    public boolean hasLine2() {
        return false;
    }

    @Override
    public void showNetworkLine2(boolean isShow) {

    }

    @Override
    public void updateChangeNetworkLineTvContent(PELineInfo lineInfo, String playerDes) {

    }

    @Override
    public void setSnapshotButton(String snapshotEnable) {

    }

    @Override
    public void setCollecionStatus(boolean isCollection) {

    }

    @Override
    public void showDanMu() {

    }

    @Override
    public void hideDanMu() {

    }

    /**
     * Returns 0 when a subclass offers no speed control.
     */
    @Override
    public int getCurrentVideoSpeed() {
        return 0;
    }

    @Override
    public boolean isFoldExpandScreenFull() {
        return false;
    }

    @Override
    public void setFoldExpandUI(boolean isFoldExpand) {

    }

    @Override
    public void setFoldExpandScreenFullStatus(boolean isFull) {

    }

    /**
     * Subclasses must rearrange their layout for each combination of fold-expanded and full-screen
     * state.
     */
    public abstract void refreshUIByScreenType(boolean isFoldExpand, boolean isScreenFull);

    @Override
    public void setPipEnabled(boolean enabled) {

    }

    /**
     * Picture-in-picture is reported as off unless a subclass overrides this, and setPipEnabled
     * does nothing here.
     */
    @Override
    public boolean isPipEnabled() {
        return false;
    }

    @Override
    public void refreshUserStatusUI() {

    }

    @Override
    public void changeVideoSpeed(PESpeedBean speedBean) {

    }

    @Override
    public void setShowLiwuSendView(boolean isShow) {

    }

    @Override
    public void refreshLive(boolean isLive, boolean isLock) {

    }

    @Override
    public void setHasTrySee(boolean hasTrySee) {

    }

    @Override
    public void setCanShowFullScreenBtn(boolean canShowFullScreen) {

    }

    @Override
    public void setTvBtnClose(boolean tvBtnClose) {

    }

    @Override
    public void onScreenChanged() {

    }

    @Override
    public void setShowMore(boolean show) {

    }

    @Override
    public void hideSameTimeMatchIcon() {

    }
}
