package com.iqiyi.video.qyplayersdk.core;

/**
 * Flags with which the big core suppresses some of its own callbacks: the buffering around a
 * rate switch it started, the stop it asked for, and a mute that a callback must not lift.
 */
public class BigCoreCallBackInterceptor {
    /**
     * Volatile so a flag set on one thread is seen by a reader on another, without locking.
     */
    private volatile boolean mNeedsInterceptBuffer;
    private volatile boolean mNeedInterceptStop;
    private volatile boolean mInterceptMute;

    public boolean isNeedsInterceptBuffer() {
        return mNeedsInterceptBuffer;
    }

    public void setNeedsInterceptBuffer(boolean needsInterceptBuffer) {
        mNeedsInterceptBuffer = needsInterceptBuffer;
    }

    public void setNeedInterceptStop(boolean needInterceptStop) {
        mNeedInterceptStop = needInterceptStop;
    }

    public boolean isInterceptMute() {
        return mInterceptMute;
    }

    public void setInterceptMute(boolean interceptMute) {
        mInterceptMute = interceptMute;
    }

    /**
     * Called for each new movie: the stop and buffering flags of the last one no longer apply.
     */
    public void resetInterceptor() {
        // mInterceptMute is left alone, so an intercepted mute carries over to the next movie
        // until it is cleared.
        mNeedInterceptStop = false;
        mNeedsInterceptBuffer = false;
    }

    public void resetBufferInterceptor() {
        // Leaves the stop flag, unlike resetInterceptor.
        mNeedsInterceptBuffer = false;
    }
}
