/*
 * Declares the controls a sports player view exposes: play state and progress display, showing and
 * hiding the controller, screen lock, danmu, gifts, mask layers, a second network line, picture in
 * picture, foldable screen layout and speed selection. setSportPlayer links the view to an
 * IPESportPlayer, and setPlayerReport gives it an IPlayerReport. Delayed hiding and progress
 * updates run through runnables that callers add or remove by name.
 */
package com.ixsatro.businessui.lib.components.player.interfaces;

import android.content.res.Configuration;
import android.view.MotionEvent;

import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.statistic.IPlayerReport;

public interface ISportPlayerView {

    void hideDanMu();
    void setDanmuCount(String count);
    void hideOtherBtn(boolean hide);
    void showTvHelper(boolean show);

    void openLockScreen();

    void closeLockScreen();

    /**
     * Used with openLockScreen and closeLockScreen above, and with removeProgressRunnable near the
     * end, all of which touch the progress runnable.
     */
    void ensureProgressRunnableWhenLocked();

    void setPlayerReport(IPlayerReport playerReport);

    void setPlayState(boolean isloadBuffer, boolean isLive);

    void onProgressChanged(long newposition);

    /**
     * Progress comes in as an int and secondary progress as a String, while onProgressChanged
     * takes a long position.
     */
    void setProgress(int progress, String mSecondaryProgress);

    void setSeekBarThumb(String url, int winw, int winh);

    void setDelayMatch(boolean delayMatch, String delaymsg);

    void setSportPlayer(IPESportPlayer player);
    void clearData();

    void setBitRate(PEVideoRate videoRate);
    void hideSameTimeMatchIcon();
    void refreshUserStatusUI();
    /**
     * hideMaskLayer and showMaskLayer both take an int that names the mask layer.
     */
    void hideMaskLayer(int flag);

    void showDanMu();


    void refreshLive(boolean isLive, boolean showRefresh);
    void onScreenChanged();

    /**
     * Takes an int rate, while IPESportPlayer.setCanReplay takes a long record id in this
     * position.
     */
    void setCanReplay(boolean canReplay, int currentRate);

    int getCurrentVideoSpeed();

    void changeGiftStatus(boolean showBottomLiwu);

    void onRateChange(boolean rate);

    void hintVideoRedHint();

    void showMaskLayer(int painteaseShareGuideLayer);

    void setSnapshotButton(String desc);


    /**
     * removeHideRunnable and addHideRunnable work as a pair on the same hide runnable.
     */
    void removeHideRunnable();

    void addHideRunnable();

    void setHasTrySee(boolean b);

    void setVideoParams(PEVideoParams peVideoParams);

    /**
     * This starts the second-line group: a switch interceptor, the red point flag, the line's
     * visibility, and hasLine2 further down to check for the line.
     */
    void setLine2SwitcherInterceptor(PlayerLine2SwitcherInterceptor playerLine2SwitcherInterceptor);

    void updateChangeNetworkLineTvContent(PELineInfo peLineInfo, String desc);

    void updateRedPoint(boolean canSwitch2Line2);
    void showNetworkLine2(boolean visible);
    void setLiveStatusUi(boolean isPlaying);

    boolean isPlayingStatus();

    void setCanShowFullScreenBtn(boolean isFullScreen);

    void setShareBtnEnable(boolean isEnabled);

    void destoryPlayerView();

    void setSelectVideoEnabled(boolean isEnabled);

    void setCollecionStatus(boolean collecionStatus);

    void setTvBtnClose(boolean isClose);

    void setShowMore(boolean isShow);

    void setShowLiwuSendView(boolean isShow);

    void showLoginFreeRateTipGuide();

    void showVideoMomentComponent(String videoId);

    void hideVideoMomentRedHint();
    boolean checkIsShowLiwu();

    boolean isLock();

    /**
     * Uses the Android Configuration and MotionEvent types, so the host can pass these framework
     * callbacks to the view unchanged.
     */
    void onConfigurationChanged(Configuration newConfig);

    boolean onTouchEvent(MotionEvent motionEvent);

    void setPipEnabled(boolean isSupport);

    void hidePlayerController();

    void showPlayerController();

    boolean getPlayerControllerShowState();

    void togglePlayerController();

    void stopRefresh();

    void onMovieStart();

    boolean hasLine2();

    boolean isPipEnabled();

    /**
     * Foldable screen state is set through setFoldExpandUI and setFoldExpandScreenFullStatus and
     * read here.
     */
    boolean isFoldExpandScreenFull();

    boolean isMuteBtnStatus();

    void setFoldExpandUI(boolean isFoldExpandScreen);

    /**
     * Speed is read and set here as a PESpeedBean, while getCurrentVideoSpeed returns a plain int.
     */
    PESpeedBean getCurrentSpeedBean();

    void changeVideoSpeed(PESpeedBean peVideoDescripeVideoSpeedtion);

    void setTitle(String text);

    void removeProgressRunnable();

    void setFoldExpandScreenFullStatus(boolean isfull);
}
