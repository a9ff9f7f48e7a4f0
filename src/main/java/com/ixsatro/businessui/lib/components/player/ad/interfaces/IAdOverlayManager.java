/*
 * Manager contract for overlay ads keyed by play type. Delegates register and unregister per play
 * type for persistent or pause ads, playback events are forwarded with that play type, and
 * cancelAllWorkThreadTasks stops pending background work.
 */
package com.ixsatro.businessui.lib.components.player.ad.interfaces;

public interface IAdOverlayManager {
    //常亮广告注册
    void registerCommonOverlayAd(int playType, IAdJsonDelegate iAdJsonDelegate);

    void unRegisterCommonOverlayAd(int playType, IAdJsonDelegate iAdJsonDelegate);

    //暂停广告注册
    void registerPauseOverlayAd(int playType, IAdJsonDelegate iAdJsonDelegate);

    void unRegisterPauseOverlayAd(int playType, IAdJsonDelegate iAdJsonDelegate);


    //常亮广告播放流程
    void onMovieEventStart(int playType);

    void onMovieEventUpdate(int playType);

    void onMovieEventPaused(int playType);

    void onMovieEventResume(int playType);

    void onMovieEventCompletion(int playType);

    void onAdCompletion(int playType);



    //任务管理
    void cancelAllWorkThreadTasks();
}
