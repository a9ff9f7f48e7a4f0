/*
 * Presents an on-demand video player whose on-screen controls live in a
 * DemandPlayerControllerComponent. That component is built lazily, the first time the controller
 * is shown or the screen type is refreshed. Until it exists, most setters only record their value
 * in a field; once it exists, they also forward the value straight to it. Whenever the component
 * is created or shown again, showPlayerController replays the recorded values so it matches
 * settings made beforehand. Showing schedules the inherited hide and progress runnables on the
 * controller parent, and callbacks on the sport player's icon listener report controller
 * visibility and play state.
 */
package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ixsatro.appbusinessui.lib.components.player.controller.demand.DemandPlayerControllerComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.components.player.base.BaseSportPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.statistic.IPlayerReport;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

import java.util.Objects;

public class DemandSportPlayerView extends BaseSportPlayerView {

    /**
     * Created lazily in showPlayerController and never cleared in this class. Each forwarding
     * method therefore checks it for null and relies on a cached field to carry the value until
     * the component is created.
     */
    private DemandPlayerControllerComponent mPlayerLandscapeDemandLiveComponent;
    /**
     * Parent passed to the constructor. It is returned as the controller root, is handed to the
     * component, and runs the hide and progress runnables.
     */
    private ViewGroup mControllerParent;
    /**
     * Latest insets, kept so that a component created later starts with them; all four sides start
     * at 0.
     */
    private Rect mSystemWindowInsets = new Rect();
    private String mSeekBarThumbUrl;
    /**
     * The thumb size stays 0 until setSeekBarThumb is called, and a target height of 0 means the
     * thumb is not replayed into a new component.
     */
    private int mSeekBarThumbTargetWidth;
    private int mSeekBarThumbTargetHeight;
    private IPlayerReport mPlayerReport;
    private String mSnapshotButtonIconUrl;
    private boolean mShowTvHelper;

    private boolean mCollectionStatus;

    private boolean mTvBtnClose;
    private boolean mIsLandScapeUI;

    private boolean mIsShowSystemStatus;
    /**
     * When true, showPlayerController returns at once, so the component is neither created nor
     * shown.
     */
    private boolean isPlayerControllerDiable = false;
    private boolean isNews;
    private PEVideoParams videoParams;
    private PESpeedBean curSpeedBean;
    private boolean showMore;
    private boolean pipEnabled;
    /**
     * Lock requested by callers. It is pushed into the component at creation and is combined with
     * the component's own lock in isLock.
     */
    private boolean mIsLocked = false;
    private boolean hasTrySee;


    public DemandSportPlayerView(Context context, ViewGroup controllerParent) {
        super(context, controllerParent);
        this.mControllerParent = controllerParent;
    }

    @Override
    protected ViewGroup getControllerRoot() {
        return mControllerParent;
    }

    /**
     * Asks the base view to keep updating progress while the controller is hidden, but only when
     * the component exists and reports itself locked.
     */
    @Override
    protected boolean shouldUpdateProgressWhenControllerHidden() {
        //开启锁屏功能，控制器长期显示
        return mPlayerLandscapeDemandLiveComponent != null && mPlayerLandscapeDemandLiveComponent.isLocked();
    }


    /**
     * Insets are stored even when no component exists yet, because showPlayerController applies
     * the stored values to a newly created one.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {

        this.mSystemWindowInsets.left = left;
        this.mSystemWindowInsets.top = top;
        this.mSystemWindowInsets.right = right;
        this.mSystemWindowInsets.bottom = bottom;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.refreshSystemWindowInsets(left, top, right, bottom);
        }
    }


    @Override
    public void setPlayerReport(IPlayerReport playerReport) {
        super.setPlayerReport(playerReport);
        mPlayerReport = playerReport;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setPlayerReport(playerReport);
        }
    }

    @Override
    protected void onTitleChanged(String title) {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setTitle(title);
        }
    }

    @Override
    protected void onBitRateChanged(PEVideoRate curVideoRate) {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setCurBitRateTitle(mCurVideoRate);
        }
    }


    /**
     * Runs the base handling first, then relays the timeout to the icon listener only when both
     * the player and its listener are present.
     */
    @Override
    protected void onBufferingTimeout() {
        super.onBufferingTimeout();

        if (mSportPlayer == null || mSportPlayer.getISportPlayerViewIconListener() == null) {
            return;
        }

        mSportPlayer.getISportPlayerViewIconListener().onBufferingTimeout();
    }

    @Override
    protected void onProgressChanged(int progress, String currentDuration) {
        if (mPlayerLandscapeDemandLiveComponent != null) {

            mPlayerLandscapeDemandLiveComponent.setProgress(progress, currentDuration);

        }
    }

    /**
     * Updates the component's play state before the null checks, so the component stays in sync
     * even when no icon listener is set.
     */
    @Override
    protected void onPlayStateChanged(boolean isPlay, boolean isReplay) {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setPlayState(isPlay);

        }
        if (mSportPlayer == null || mSportPlayer.getISportPlayerViewIconListener() == null) {
            return;
        }

        mSportPlayer.getISportPlayerViewIconListener().onPlayStateChange(isPlay);
    }

    /**
     * Does nothing before the component exists; otherwise it hides the controller and removes the
     * pending hide callback.
     */
    @Override
    public void stopRefresh() {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            hidePlayerController();
            removeHideRunnable();
        }
    }

    @Override
    public void setSeekBarThumb(String imgUrl, int targetWidth, int targetHeight) {

        this.mSeekBarThumbUrl = imgUrl;
        this.mSeekBarThumbTargetWidth = targetWidth;
        this.mSeekBarThumbTargetHeight = targetHeight;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setSeekBarThumb(imgUrl, targetWidth, targetHeight);

        }
    }

    @Override
    public void showPlayerController() {
        showPlayerController(false);
    }

    /**
     * 显示控制器
     */
    private void showPlayerController(boolean refreshUI) {
        // With refreshUI false, the controller is created if needed, refreshed and shown. With
        // refreshUI true, it is only created and filled when absent, and the method returns early
        // if the component already exists. For example, refreshUIByScreenType on a view that has
        // never shown controls builds the component here but leaves mIsComponentShowing false, so
        // the method stops after replaying state. The disable flag is checked first and blocks
        // both paths.
        if(isPlayerControllerDiable)
            return;
        if (refreshUI && mPlayerLandscapeDemandLiveComponent != null) {
            return;
        }
        // Records whether this call should actually display the controller; the early return after
        // the state replay depends on it.
        mIsComponentShowing = !refreshUI;
        if (mPlayerLandscapeDemandLiveComponent == null) {

            // The component gets the title, current rate and collection status at construction.
            // Insets, thumb and lock are applied only once here, while the settings below are
            // reapplied on every call.
            mPlayerLandscapeDemandLiveComponent = new DemandPlayerControllerComponent(mContext, mControllerParent, this, mSportPlayer, mTitle, mCurVideoRate, mCollectionStatus);
            mPlayerLandscapeDemandLiveComponent.refreshSystemWindowInsets(mSystemWindowInsets.left, mSystemWindowInsets.top, mSystemWindowInsets.right, mSystemWindowInsets.bottom);
            // A positive height marks that setSeekBarThumb was called; otherwise the component
            // keeps its own thumb.
            if (mSeekBarThumbTargetHeight > 0) {
                mPlayerLandscapeDemandLiveComponent.setSeekBarThumb(mSeekBarThumbUrl, mSeekBarThumbTargetWidth, mSeekBarThumbTargetHeight);
            }
            mPlayerLandscapeDemandLiveComponent.setLocked(mIsLocked);
        }
        mPlayerLandscapeDemandLiveComponent.setVideoParams(videoParams);
        mPlayerLandscapeDemandLiveComponent.setTvBtnClose(mTvBtnClose);
        mPlayerLandscapeDemandLiveComponent.hideOtherBtn(isNews);
        mPlayerLandscapeDemandLiveComponent.setPipEnabled(pipEnabled);
        mPlayerLandscapeDemandLiveComponent.setCurSpeed(curSpeedBean);
        mPlayerLandscapeDemandLiveComponent.setShowMore(showMore);
        //控制继续播放暂停播放的状态
        mPlayerLandscapeDemandLiveComponent.setPlayState(mIsPlay);
        mPlayerLandscapeDemandLiveComponent.setHasTrySee(hasTrySee);
        mPlayerLandscapeDemandLiveComponent.setPlayerReport(mPlayerReport);
        // In the refresh path the component is now up to date but stays hidden, and no runnables
        // are scheduled.
        if (!mIsComponentShowing) {
            return;
        }
        updateSnapshotButtonEnableState();

        // Progress is recalculated from the player before showing, so a stale value is not
        // displayed. The position divided by 1000 goes to the formatter; for example, 65000
        // becomes 65.
        long curPosition = mSportPlayer.getCurrentPosition();
        mProgress = calculateProgress();
        setProgress(mProgress, PETimeUtils.INSTANCE.convertSecondsToDuration2(curPosition / 1000));
        showTvHelper(mShowTvHelper);

        // Removing before posting keeps a single pending hide, so repeated shows restart the
        // auto-hide delay instead of stacking callbacks.
        mControllerParent.removeCallbacks(mHideRunnable);
        mControllerParent.postDelayed(mHideRunnable, duration);
        // Progress ticks are scheduled only while playing; when paused, any pending tick is
        // cancelled so the bar stays still.
        if (mSportPlayer.isPlaying()) {
            mControllerParent.removeCallbacks(mProgressRunnable);
            mControllerParent.postDelayed(mProgressRunnable, progressDuration);
        } else {
            mControllerParent.removeCallbacks(mProgressRunnable);
        }

        mPlayerLandscapeDemandLiveComponent.showOrHideLockButton();

        // The layout follows mIsLandScapeUI, which only refreshUIByScreenType changes.
        if (isLandscapeUI()) {
            mPlayerLandscapeDemandLiveComponent.showLandscape();
        } else {
            mPlayerLandscapeDemandLiveComponent.showPortrait();
        }

        mPlayerLandscapeDemandLiveComponent.showPlayerController();


        // The listener is told last, after the component has been asked to show.
        if (mSportPlayer.getISportPlayerViewIconListener() == null) {
            return;
        }

        mSportPlayer.getISportPlayerViewIconListener().playerControllerStateChange(true);
    }

    private boolean isLandscapeUI() {
        return isFullScreen();
    }


    public boolean isFullScreen() {
        return mIsLandScapeUI;
    }


    private void updateSnapshotButtonEnableState() {
        if (mPlayerLandscapeDemandLiveComponent != null) {

            mPlayerLandscapeDemandLiveComponent.setSnapshotButton(mSnapshotButtonIconUrl);
        }
    }

    @Override
    public void setSnapshotButton(String iconUrl) {
        // Objects.equals treats two nulls as equal, so passing the same icon again, null included,
        // does no work.
        if (Objects.equals(mSnapshotButtonIconUrl, iconUrl)) {
            return;
        }

        this.mSnapshotButtonIconUrl = iconUrl;
        updateSnapshotButtonEnableState();
    }


    @Override
    public void refreshUserStatusUI() {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.refreshUserStatusUI();
        }
    }

    public void onActivityResume() {

        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.onActivityResume();
        }
    }

    @Override
    public void setDanmuCount(String count) {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setDanmuCount(count);
        }
    }


    /**
     * Notifies the listener before hiding the component; each step is skipped when its target is
     * missing.
     */
    @Override
    protected void onHidePlayerController() {

        if (mSportPlayer != null && mSportPlayer.getISportPlayerViewIconListener() != null) {
            mSportPlayer.getISportPlayerViewIconListener().playerControllerStateChange(false);
        }

        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.hidePlayerController();
        }

    }

    @Override
    public void onRateChange(boolean visible) {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.onRateChange(visible);
        }
    }

    /**
     * The flag is kept so that each later showPlayerController call reapplies it to the component.
     */
    @Override
    public void showTvHelper(boolean show) {
        this.mShowTvHelper = show;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.showTvHelper(show);
        }
    }

    /**
     * Kept for the component's constructor, so a component created later starts with this status.
     */
    @Override
    public void setCollecionStatus(boolean status) {
        this.mCollectionStatus = status;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setCollecionStatus(status);
        }
    }

    @Override
    public void setSelectVideoEnabled(boolean enabled) {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setSelectVideoEnabled(enabled);
        }
    }

    @Override
    public void setHasTrySee(boolean hasTrySee) {
        this.hasTrySee = hasTrySee;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setHasTrySee(hasTrySee);
        }
    }

    public void notifyAdPlayStateChanged() {
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.onAdPlayStateChanged();
        }
    }

    /**
     * Only stores the flag. A controller already on screen is left as is, and the flag takes
     * effect on the next show.
     */
    public void setPlayerControllerDisable(boolean isPlayerControllerDiable) {
        this.isPlayerControllerDiable = isPlayerControllerDiable;
    }

    @Override
    public void setTvBtnClose(boolean tvBtnClose) {
        this.mTvBtnClose = tvBtnClose;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setTvBtnClose(tvBtnClose);
            PELogUtils.INSTANCE.d("隐藏投屏", "隐藏投屏功能3" + "mTvBtnClose=" + mTvBtnClose);
        }
    }
    @Override
    public void hideOtherBtn(boolean isNews){
        this.isNews = isNews;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.hideOtherBtn(isNews);
        }

    }
    @Override
    public void setShareBtnEnable(boolean enable){
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setShareBtnEnable(enable);
        }
    }

    @Override
    public void setShowMore(boolean showMore){
        this.showMore =showMore;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setShowMore(showMore);
        }

    }
    @Override
    public void hintVideoRedHint(){
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.hintVideoRedHint();
        }
    }
    @Override
    public void setPipEnabled(boolean pipEnabled){
        this.pipEnabled = pipEnabled;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setPipEnabled(pipEnabled);
        }
    }
    public void setNextButtonVisible(boolean nextButtonVisible){
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setNextButtonVisible(nextButtonVisible);
        }
    }
    @Override
    public boolean isPipEnabled(){
        return pipEnabled;
    }

    @Override
    public void changeGiftStatus(boolean isShowGift) {

    }

    @Override
    public void showLoginFreeRateTipGuide() {

    }

    /**
     * Stores the new screen type and hides the controller. It then calls the refresh path so a
     * missing component is created without being shown, and finally passes the new type to the
     * component.
     */
    @Override
    public void refreshUIByScreenType(boolean newIsLandScapeUI, boolean newIsShowSystemStatus) {
        this.mIsLandScapeUI = newIsLandScapeUI;
        this.mIsShowSystemStatus = newIsShowSystemStatus;
        hidePlayerController();
        showPlayerController(true);
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.refreshUIByScreenType(newIsLandScapeUI, newIsShowSystemStatus);
        }

    }

    /**
     * The bean is cached so it can be reapplied on every show and returned by the two getters
     * below.
     */
    @Override
    public void changeVideoSpeed(PESpeedBean speedBean) {
        curSpeedBean = speedBean;
        if (mPlayerLandscapeDemandLiveComponent!=null){
            mPlayerLandscapeDemandLiveComponent.setCurSpeed(curSpeedBean);
        }
    }
    @Override
    public int getCurrentVideoSpeed() {
        // Falls back to 100 when changeVideoSpeed has not supplied a bean or was given null.
        if (curSpeedBean==null)
            return 100;
        return curSpeedBean.speedType;
    }

    @Override
    public PESpeedBean getCurrentSpeedBean() {
        return curSpeedBean;
    }
    @Override
    public void onMovieStart() {

    }
    /**
     * Reports the play flag inherited from the base view, the same value replayed into the
     * component on show.
     */
    @Override
    public boolean isPlayingStatus() {
        return mIsPlay;
    }
    @Override
    public void setCanShowFullScreenBtn(boolean isCanShowFullScreenBtn) {

    }
    @Override
    public void showMaskLayer(int type) {

    }

    @Override
    public void refreshLive(boolean is3, boolean isReplay) {

    }

    @Override
    public void setLiveStatusUi(boolean isPlaying) {

    }

    @Override
    public boolean checkIsShowLiwu() {
        return false;
    }

    @Override
    public void setShowLiwuSendView(boolean isShow) {

    }

    @Override
    public void updateChangeNetworkLineTvContent(PELineInfo lineInfo, String vid) {

    }

    @Override
    public void showNetworkLine2(boolean isShowLine2) {

    }

    @Override
    public boolean hasLine2() {
        return false;
    }

    @Override
    public void setDelayMatch(boolean isDelayMatch, String delayTimeStr) {

    }

    @Override
    public void onProgressChanged(long progress) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void showDanMu() {

    }

    @Override
    public void hideDanMu() {

    }

    @Override
    public void updateRedPoint(boolean showRed) {

    }

    @Override
    public void hideSameTimeMatchIcon() {

    }

    @Override
    public boolean isFoldExpandScreenFull() {
        return false;
    }
    @Override
    public void setFoldExpandScreenFullStatus(boolean isFull) {

    }
    @Override
    public void setFoldExpandUI(boolean isShow) {

    }

    @Override
    public void openLockScreen() {

    }

    @Override
    public void closeLockScreen() {

    }

    @Override
    public void clearData() {
    }
    @Override
    public void setCanReplay(boolean canReplay,int replayCount) {
    }
    /**
     * Returning false leaves touch events unconsumed by this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setLine2SwitcherInterceptor(PlayerLine2SwitcherInterceptor interceptor) {

    }
    @Override
    public void showVideoMomentComponent(String vid) {

    }

    @Override
    public void hideVideoMomentRedHint() {

    }

    /**
     * Forwarded only when the component exists; nothing is cached for a later component.
     */
    @Override
    public void onScreenChanged() {
        if (mPlayerLandscapeDemandLiveComponent!=null)
            mPlayerLandscapeDemandLiveComponent.onScreenChanged();
    }

    @Override
    public boolean isMuteBtnStatus() {
        return false;
    }
    @Override
    public boolean isLock() {
        // Because && binds tighter than ||, this reads as (component exists and is locked) or
        // mIsLocked. For example, with no component and mIsLocked true, it returns true.
        return mPlayerLandscapeDemandLiveComponent != null && mPlayerLandscapeDemandLiveComponent.isLocked() || mIsLocked;
    }

    /**
     * Stored so that a component created later starts with this lock value; an existing one is
     * updated at once.
     */
    public void setLocked(boolean lock) {
        this.mIsLocked = lock;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setLocked(lock);
        }
    }
    /**
     * Cached and reapplied on every showPlayerController call, not only at creation.
     */
    @Override
    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
        if (mPlayerLandscapeDemandLiveComponent != null) {
            mPlayerLandscapeDemandLiveComponent.setVideoParams(videoParams);
        }
    }
}
