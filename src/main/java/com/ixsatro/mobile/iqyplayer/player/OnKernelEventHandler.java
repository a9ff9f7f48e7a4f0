package com.ixsatro.mobile.iqyplayer.player;

import com.norvabex.player.mctoplayer.MctoPlayerError;

/**
 * Kernel-side event set. It adds lifecycle, seek and pause/resume events to those in
 * OnEventHandler.
 */
public interface OnKernelEventHandler {
    void initial();

    void prepair();

    void error(MctoPlayerError error);

    void release();

    void stop();

    void readyToPlay();

    void onLoadingStart();

    void onLoadingEnd();

    void onRenderStart();

    void onSeekDone();

    /**
     * Carries no error detail, unlike error(MctoPlayerError) above.
     */
    void onError();

    void showLog(boolean visible, String log);

    void onVideoPaused();

    void onVideoResumed();

    void onVideoResumedOnly();
    void onEnd();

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
