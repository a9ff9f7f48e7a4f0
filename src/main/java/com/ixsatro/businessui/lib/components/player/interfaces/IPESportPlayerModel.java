/*
 * Declares the playback engine beneath a sports player: lifecycle calls, starting playback from
 * PEPlayData with an optional IPEAfterDoPlayTask, pause, seek, load control, layout sizing, rate
 * and speed changes, looping, mute, and ad and trial timing. Its lifecycle and listener methods
 * match those on IPESportPlayer, so a player can hand those calls straight to it.
 */
package com.ixsatro.businessui.lib.components.player.interfaces;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;

public interface IPESportPlayerModel {

    int getCurrentVvId();

    //====生命周期====
    void onActivityStart();
    void onActivityResumed(boolean pause);
    void onActivityPaused();
    void onActivityStop();
    void onActivityFinish();
    void onActivityDestroyed();

    //初始化播放逻辑
    void doPlay(PEPlayData playData, IPEAfterDoPlayTask task);

    /**
     * Overload without the IPEAfterDoPlayTask argument that the form above takes.
     */
    void doPlay(PEPlayData playData);

    //requestFocus下调的
    void play(Object data);

    void init(boolean is360, boolean isKanKan);
    void pause();

    void seekTo(long seekTime);

    /**
     * Takes an int, unlike seekTo's long, so a position above Integer.MAX_VALUE cannot be passed
     * here.
     */
    void onStopToSeek(int seekTime);


    void onMovieStart();

    void stopLoad();
    void startLoad();

    void capturePicture();

    /**
     * setVideoPlayerWH and the three-argument onConfigurationChanged take only left, top and
     * right; the four-argument overload adds bottom, as setScreenFull does.
     */
    void setVideoPlayerWH(int left, int top, int right);

    void onPlayVideoChanged(String oldVid, String newVid);

    void onConfigurationChanged(int left, int top, int right);

    void onConfigurationChanged(int left, int top, int right, int bottom);

    String getLineData();

    /**
     * 获取播放进度
     */
    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();
    /**
     * 获取缓冲进度
     */
    long getBufferLength();

    void start();

    boolean getLoop();

    /**
     * The flag here is named isPlaying, while IPESportPlayer.stopPlayBack takes fullClear in the
     * same position.
     */
    void stopPlayBack(boolean isPlaying);

    String invokeCommand(int method, String param);

    void setVideoViewListener(IProxyPlayerListener playerListener, IProxyAdListener adStatusListener);

    void playLoop(boolean loop);

    void setMute(boolean mute);

    boolean isAdPlaying();
    /**
     * 获取广告倒计时
     */
    int getAdCountDown();

    void startSimpleIVOSClient();





    /**
     * The trial start and end times are int values, but the remaining trial time is a long.
     */
    int getTrySeeStartTime();

    int getTrySeeEndTime();

    long getTrySeeLeftTime();

    void changeVideoSpeed(int rate);

    void setScreenFull(int left, int top, int right, int bottom);

    PEPlayerInfo getNullablePlayerInfo();

    @Deprecated
    PEBitRateInfo getBitRateInfo();

    /**
     * Deprecated PEPlayerRate overload; the PEVideoRate overload below has the same name, so a
     * call that passes null needs a cast to choose between them.
     */
    @Deprecated
    void changeBitRate(PEPlayerRate peVideoRate);

    void changeBitRate(PEVideoRate rate);

    PEVideoRateInfo getVideoRateInfo();

    void setLiveTrialWatchingLeftTime(long time);

    boolean isPausedByBackground();
}
