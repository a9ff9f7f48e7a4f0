/*
 * Declares what a sports player offers to the page that hosts it: starting and stopping playback
 * from PEPlayData, seeking and pausing, following the activity lifecycle, adjusting the controller
 * overlay, switching video rates, and reporting ad, trial, mute and touch state. Events go back to
 * the page through the two listeners passed together to setVideoViewListener. An icon listener is
 * set and read through a setter and getter pair. Methods typed with PEPlayerRate and PEBitRateInfo
 * are deprecated next to their PEVideoRate and PEVideoRateInfo counterparts.
 */
package com.ixsatro.businessui.lib.components.player.interfaces;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;

public interface IPESportPlayer {

    //视频状态
    void playBack(PEPlayData playData);

    /**
     * These lifecycle methods have the same names and arguments as those on IPESportPlayerModel,
     * so an implementation can pass each one to its model unchanged.
     */
    void onActivityResumed(boolean pause);

    void onActivityPaused();

    void onActivityFinish();

    void onActivityDestroyed();

    void stopPlayBack(boolean fullClear);

    void stopRefresh();

    void initPlayer(String vid);

    void seekTo(long position);

    void seekTo(long position, boolean play);

    void playOrPause(boolean play);

    void stopLoad();

    void startLoad();

    boolean isPlaying();

    //定制操作
    void hidePlayerController();

    void showPlayerController();

    void setRecordNumber(String recordNumber);

    void hideRecordNumber();

    void setVideoTitle(String title);

    void showTvHelper(boolean show);

    /**
     * vip折叠显示，隐藏左右快进View
     */
    void hideFFView();

    void showFFView(float progress, int direction, String text, long position);

    void setFullScreen(boolean fullScreen);

    /**
     * IPESportPlayerModel.setVideoViewListener takes the same pair of listener types in the same
     * order.
     */
    void setVideoViewListener(IProxyPlayerListener listener, IProxyAdListener adListener);

    boolean onBackPressed();

    long getCurrentPosition();

    long getDuration();
    long getLivePlayedDuration();

    PEPlayData getPlayData();

    /**
     * Deprecated; the rate getter that is not deprecated is getCurrentVideoRate, which returns a
     * PEVideoRate.
     */
    @Deprecated
    PEPlayerRate getCurrentRate();
    boolean getPlayerControllerShowState();

    /**
     * The second argument is a long record id, while ISportPlayerView.setCanReplay takes an int
     * rate in that position.
     */
    void setCanReplay(boolean canReplay, long recordId);

    void capturePicture();

    PEPlayerInfo getNullablePlayerInfo();

    @Deprecated
    void onRateChange(boolean needVipView, PEPlayerRate rate, PEPlayerRate doneRate);

    @Deprecated
    PEBitRateInfo getBitRateInfo();

    @Deprecated
    void changeBitRate(PEPlayerRate rate);

    /**
     * Takes PEVideoRate for both rate arguments, where the deprecated onRateChange takes
     * PEPlayerRate.
     */
    void onVideoRateChange(boolean needVipView,PEVideoRate rate,PEVideoRate doneRate);

    PEVideoRate getCurrentVideoRate();

    PEVideoRateInfo getVideoRateInfo();

    void changeVideoRate(PEVideoRate rate);

    void setBitRateTitle(PEVideoRate rate);

    boolean isIqiLine();
    void setPlayerSize(int width, int rateHeight, int screenHeight);

    void onActivityStart();

    void onActivityStop();
    /**
     * 是否正在播广告
     */
    boolean isAdPlaying();
    /**
     * 是否在试看的状态
     */
    boolean isShowTrySee();

    /**
     * Returns nothing, while IPESportPlayerModel.invokeCommand returns a String, so a command
     * result from the model cannot come back through this method.
     */
    void invokeCommand(int method, String param);


    void refreshPlay(boolean isRealTimeRefresh,boolean isAutoRefresh);

    /**
     * 获取广告倒计时
     */
    int getAdCountDown();


    /**
     * Touch availability is set here and read back through getPlayerTouchAvailability.
     */
    void setPlayerTouchAvailability(boolean isTouchSuport);

    boolean getPlayerTouchAvailability();

    void setSelectVideoEnabled(boolean isEnabled);

    void showLoginFreeRateTipGuide();

    boolean isMute();

    void setMute(boolean isMute);

    void destoryPlayer();

    /**
     * Paired with getISportPlayerViewIconListener below.
     */
    void setSportPlayerViewIconListener(IPESportPlayerViewIconListener iplayerViewIconListener);

    IPESportPlayerViewIconListener getISportPlayerViewIconListener();
}
