package org.velreren.android.pingback.context;

import android.content.Context;

/**
 * Parameter delegate reading an old-style PingbackContext.
 */
@SuppressWarnings("deprecation")
public final class ParameterWithPingbackContext extends AbsParameterDelegate {
    /**
     * Wraps the all-empty context, so every value reads "" until something sets it.
     */
    public static final ParameterWithPingbackContext EMPTY_INSTANCE =
            new ParameterWithPingbackContext(PingbackContextEmptyImpl.getInstance());

    private final PingbackContext mPingbackContext;

    /**
     * pingbackContext must not be null: every getter calls it without a check.
     */
    public ParameterWithPingbackContext(PingbackContext pingbackContext) {
        mPingbackContext = pingbackContext;
    }

    public PingbackContext getPingbackContext() {
        return mPingbackContext;
    }

    @Override
    public Context getContext() {
        // The old context decides here, not PingbackContextHolder.
        return mPingbackContext.getContext();
    }

    @Override
    public String p1() {
        return mPingbackContext.getP1();
    }

    @Override
    public String u() {
        return mPingbackContext.getQiyiId();
    }

    @Override
    public String pu() {
        return mPingbackContext.getUid();
    }

    @Override
    public String v() {
        // Replaces the cached package version of AbsParameterDelegate with the old context's
        // value, read on every call.
        return mPingbackContext.getClientVersion();
    }

    @Override
    public String dfp() {
        return mPingbackContext.getDfp();
    }

    @Override
    public String de() {
        return mPingbackContext.getDe();
    }
}
