package com.ixsatro.mobile.video.matchvideomodule.live.backTrace;

public interface ILiveBackTraceCallback {


    //is ad playing?
    boolean isAdPlaying();

    //reports that the back to live button was shown
    void reportBackToLiveButtonShow();

    //reports that the pause button was shown
    void reportPauseButtonShow();

    boolean isPortrait();

    //reports a click on the back to live button
    void reportBackToLiveButtonClick();

    //playing or paused backtrace stream?
    boolean isBtPlaying();

    /**
     * Seeks the backtrace stream to the given position.
     */
    void btSeekTo(long currentPosition);

    /**
     * Plays the backtrace stream when play is true, otherwise pauses it.
     */
    void btPlayOrPause(boolean play);

    //current position of the backtrace stream
    long getBtCurrentPosition();

    /**
     * Server time, not device time.
     */
    long getServerTime();

}
