/*
 * Drives the controller overlay for a sport player placed in a list item, using the controller
 * root from the constructor. A ListItemSportsPlayerComponent inside that root does the drawing. It
 * is built lazily, with the current mTitle and mCurVideoRate, by showPlayerController or
 * setShareIvVisible, and the title, bit-rate, progress and play-state hooks from
 * BaseSportPlayerView reach it only after it exists. showPlayerController syncs the component with
 * the player, shows the root in a layout that matches the orientation, and posts the hide and
 * progress runnables on the root; onHidePlayerController sets the root to GONE. Most other
 * overrides are empty or return false, 0 or null.
 */
package com.ixsatro.businessui.lib.components.player.listitem;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.base.BaseSportPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

/**
 * 赛道Item中播放器组件
 */

public class ListItemSportPlayerView extends BaseSportPlayerView{

    /**
     * The same ViewGroup handed to the base constructor. It holds the controller views, is shown
     * and hidden as a whole, and is the view on which the hide and progress runnables are posted
     * and removed.
     */
    private ViewGroup mLandControllerRoot;
    /**
     * Stays null until the first showPlayerController or setShareIvVisible call, so every other
     * use checks it for null first.
     */
    private ListItemSportsPlayerComponent mPlayerLandscapeNonLiveComponent;
    /**
     * Holds the last value passed to showTvHelper, whether or not the component existed at that
     * time.
     */
    private boolean mShowTvHelper;



    /**
     * controllerRoot goes both to the base class and into mLandControllerRoot, which
     * getControllerRoot then returns.
     */
    public ListItemSportPlayerView(Context context, ViewGroup group,ViewGroup controllerRoot) {
        super(context,controllerRoot);
        mLandControllerRoot = controllerRoot;
    }

    @Override
    protected ViewGroup getControllerRoot() {
        return mLandControllerRoot;
    }

    @Override
    protected void onTitleChanged(String title) {
        if (mPlayerLandscapeNonLiveComponent != null) {
            mPlayerLandscapeNonLiveComponent.setTitle(title);
        }
    }

    @Override
    protected void onBitRateChanged(PEVideoRate videoRate) {
        if (mPlayerLandscapeNonLiveComponent != null) {
            mPlayerLandscapeNonLiveComponent.setCurBitRateTitle(mCurVideoRate);
        }
    }

    @Override
    protected void onProgressChanged(int progress, String curProDesc) {
        if (mPlayerLandscapeNonLiveComponent != null) {
            mPlayerLandscapeNonLiveComponent.setProgress(progress, curProDesc);
        }
    }

    @Override
    protected void onPlayStateChanged(boolean isPlay, boolean isShowLoading) {
        if (mPlayerLandscapeNonLiveComponent != null) {
            mPlayerLandscapeNonLiveComponent.setPlayState(isPlay);
        }
    }

    /**
     * Does nothing before the component is created; after that it hides the controller and then
     * removes the pending hide runnable.
     */
    @Override
    public void stopRefresh() {
        if (mPlayerLandscapeNonLiveComponent != null) {
            hidePlayerController();
            removeHideRunnable();
        }
    }

    @Override
    public void showPlayerController() {
        // The showing flag is set before any views are touched.
        mIsComponentShowing = true;
        if (mPlayerLandscapeNonLiveComponent == null) {
            // The component is created with the title and video rate held at this moment, which
            // covers hook updates that were skipped while it was null.
            mPlayerLandscapeNonLiveComponent = new ListItemSportsPlayerComponent(mContext, mLandControllerRoot, this, mSportPlayer, mTitle, mCurVideoRate);
        }
        mPlayerLandscapeNonLiveComponent.setPlayState(mIsPlay);
        // Progress is recomputed from the player rather than taken from a stale value, so the bar
        // is correct as soon as it appears.
        mProgress = calculateProgress();
        // The position is divided by 1000 before formatting; for example 95000 becomes 95, which
        // is then turned into the elapsed-time text.
        setProgress(mProgress, PETimeUtils.INSTANCE.convertSecondsToDuration2(mSportPlayer.getCurrentPosition() / 1000L));

        // Needed because onHidePlayerController leaves the root GONE.
        mLandControllerRoot.setVisibility(View.VISIBLE);

        // The orientation is checked on each show, so after a rotation the next show picks the
        // matching layout.
        if (PEScreenUtils.INSTANCE.isLandscape(mContext)) {
            mPlayerLandscapeNonLiveComponent.showLandscape();
        } else {
            mPlayerLandscapeNonLiveComponent.showPortrait();
        }
        // Removing the runnable before posting it again restarts the auto-hide timer: repeated
        // calls leave a single pending hide, due duration after the latest call.
        mLandControllerRoot.removeCallbacks(mHideRunnable);
        mLandControllerRoot.postDelayed(mHideRunnable, duration);

        // Progress updates are scheduled only while playing; when paused, any pending update is
        // removed so the displayed time stays fixed.
        if (mSportPlayer.isPlaying()) {
            mLandControllerRoot.removeCallbacks(mProgressRunnable);
            mLandControllerRoot.postDelayed(mProgressRunnable, progressDuration);
        } else {
            mLandControllerRoot.removeCallbacks(mProgressRunnable);
        }
    }

    @Override
    protected void onHidePlayerController() {
        // The null check lets this hook run safely even if the root is missing.
        if (mLandControllerRoot != null) {
            mLandControllerRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScreenChanged() {

    }


    @Override
    public void setDelayMatch(boolean isDelay, String escapeThanText) {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void setVideoParams(PEVideoParams videoParams) {

    }

    @Override
    public void onRateChange(boolean result) {
        // Ignored until the component exists, because the component is not created here.
        if (mPlayerLandscapeNonLiveComponent != null) {
            mPlayerLandscapeNonLiveComponent.onRateChange(result);
        }
    }

    /**
     * The flag is stored, and the component, if it exists, is told the argument.
     */
    @Override
    public void showTvHelper(boolean showTvHelper) {
        mShowTvHelper = showTvHelper;
        if (mPlayerLandscapeNonLiveComponent != null) {
            mPlayerLandscapeNonLiveComponent.showTvHelper(showTvHelper);
        }
    }

    /**
     * Creates the component when needed, so the share button state is set even before the first
     * show. It does not make the root visible.
     */
    public void setShareIvVisible(boolean isVisible) {
        if (mPlayerLandscapeNonLiveComponent == null) {
            mPlayerLandscapeNonLiveComponent = new ListItemSportsPlayerComponent(mContext, mLandControllerRoot, this, mSportPlayer, mTitle, mCurVideoRate);
        }
        mPlayerLandscapeNonLiveComponent.setShareIvVisible(isVisible);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this view never consumes touch events itself.
        return false;
    }

    @Override
    public boolean checkIsShowLiwu() {
        return false;
    }

    @Override
    public void closeLockScreen() {

    }

    @Override
    public boolean isPipEnabled() {
        return false;
    }

    @Override
    public void setPipEnabled(boolean isEnabled) {

    }

    @Override
    public void showVideoMomentComponent(String momentTitle) {

    }

    @Override
    public void showNetworkLine2(boolean isShow) {

    }

    @Override
    public void updateChangeNetworkLineTvContent(PELineInfo lineInfo, String item) {

    }

    @Override
    public void setLine2SwitcherInterceptor(PlayerLine2SwitcherInterceptor playerLine2SwitcherInterceptor) {

    }

    @Override
    public boolean hasLine2() {
        return false;
    }

    @Override
    public void setShowLiwuSendView(boolean isShow) {

    }

    @Override
    public void updateRedPoint(boolean is) {

    }

    @Override
    public void setSnapshotButton(String url) {

    }

    @Override
    public void setShowMore(boolean isShow) {

    }

    @Override
    public void openLockScreen() {

    }

    /**
     * Returns null, so callers of this view must handle a missing speed bean.
     */
    @Override
    public PESpeedBean getCurrentSpeedBean() {
        return null;
    }

    @Override
    public void changeGiftStatus(boolean isGiftOpen) {

    }

    @Override
    public void clearData() {

    }


    @Override
    public void setTvBtnClose(boolean tvBtnClose) {

    }

    @Override
    public void setDanmuCount(String danmuCount) {

    }

    @Override
    public void setCollecionStatus(boolean isCollection) {

    }

    @Override
    public void setShareBtnEnable(boolean isEnable) {

    }

    @Override
    public void showDanMu() {

    }

    @Override
    public void hideDanMu() {

    }

    @Override
    public void hideOtherBtn(boolean isHide) {

    }

    @Override
    public void refreshUserStatusUI() {

    }

    @Override
    public void refreshUIByScreenType(boolean isFull, boolean isFirstCreate) {

    }

    @Override
    public int getCurrentVideoSpeed() {
        // Reports 0 as the current speed value no matter what the player is doing.
        return 0;
    }


    @Override
    public void changeVideoSpeed(PESpeedBean currentVideoSpeed) {

    }

    @Override
    public void setLiveStatusUi(boolean isLive) {

    }

    @Override
    public void refreshLive(boolean isLive, boolean isStop) {

    }

    @Override
    public void setSelectVideoEnabled(boolean isEnabled) {

    }

    @Override
    public void hintVideoRedHint() {

    }

    @Override
    public void setHasTrySee(boolean isHasTrySee) {

    }

    @Override
    public boolean isLock() {
        return false;
    }

    @Override
    public void showMaskLayer(int loadingCustom) {

    }

    @Override
    public boolean isPlayingStatus() {
        return false;
    }

    @Override
    public void setFoldExpandScreenFullStatus(boolean fullScreen) {

    }

    @Override
    public boolean isFoldExpandScreenFull() {
        return false;
    }

    @Override
    public boolean isMuteBtnStatus() {
        return false;
    }

    @Override
    public void setFoldExpandUI(boolean isFullScreen) {

    }

    @Override
    public void hideVideoMomentRedHint() {

    }

    @Override
    public void hideSameTimeMatchIcon() {

    }

    @Override
    public void setCanShowFullScreenBtn(boolean isCanShow) {

    }
}
