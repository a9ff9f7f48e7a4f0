package com.ixsatro.mobile.iqyplayer.player;

import com.norvabex.player.mctoplayer.MctoPlayerError;

/**
 * Playback events for the app layer. The trial callback uses type codes 1, 2 and 3 as listed
 * below.
 */
public interface OnEventHandler {
    void onEnd();

    // 播放器开始调度等操作。即执行了 mctoPlayer.Prepare()
    void prepair();

    // 播放器一些错误信息。
    void onError(MctoPlayerError error);

    // 调度、拉取数据等完成，即视频可播放。
    void readyToPlay(int state);

    void onLoadingStart();

    void onLoadingEnd();

    void onRenderStart();

    // 一些打印信息。
    void onShowLog(boolean show, String log);

    /**
     * The callback function of trial.
     * 1. type 1: On trial, 2: available, 3: unavailable.
     * 2. duration: Trial time that is refreshed every second.
     * 3. available_duration: Trial time that is refreshed only after new allocation of trial. Measurement unit: second.
     * 4. error_information: Trial error information.
     * @param type:              trial type.1:On trial, 2:available, 3:unavailable
     * @param duration
     * @param availableDuration
     * @param errorInformation
     */
    void OnTrialWatching(int type, long duration, long availableDuration, String errorInformation);
}
