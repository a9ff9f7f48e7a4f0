package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.iqyplayer.utils.ILogLocal;

/**
 * Hands the player's log calls on to the app's local log.
 */
public class PlayerLoggerImpl implements ILogLocal {

    private final com.ixsatro.mobile.common.logger.ILogLocal log;

    /**
     * Every call, clean, flush and release included, goes straight to this log, so it must not be
     * null; releasing the player's logger releases it too.
     */
    public PlayerLoggerImpl(com.ixsatro.mobile.common.logger.ILogLocal log) {
        this.log = log;
    }

    @Override
    public void clean() {
        log.clean();
    }

    @Override
    public void flush() {
        log.flush();
    }

    @Override
    public void release() {
        log.release();
    }

    @Override
    public void logI(String TAG, String msg) {
        log.logI(TAG, msg);
    }

    @Override
    public void logV(String TAG, String msg) {
        log.logV(TAG, msg);
    }

    @Override
    public void logD(String TAG, String msg) {
        log.logD(TAG, msg);
    }

    @Override
    public void logW(String TAG, String msg) {
        log.logW(TAG, msg);
    }

    @Override
    public void logE(String TAG, String msg) {
        log.logE(TAG, msg);
    }

    @Override
    public void logF(String TAG, String msg) {
        log.logF(TAG, msg);
    }

    /**
     * Format arguments are passed on unformatted as the same array.
     */
    @Override
    public void logI(String TAG, String msg, Object... args) {
        log.logI(TAG, msg, args);
    }

    @Override
    public void logV(String TAG, String msg, Object... args) {
        log.logV(TAG, msg, args);
    }

    @Override
    public void logD(String TAG, String msg, Object... args) {
        log.logD(TAG, msg, args);
    }

    @Override
    public void logW(String TAG, String msg, Object... args) {
        log.logW(TAG, msg, args);
    }

    @Override
    public void logE(String TAG, String msg, Object... args) {
        log.logE(TAG, msg, args);
    }

    @Override
    public void logF(String TAG, String msg, Object... args) {
        log.logF(TAG, msg, args);
    }
}
