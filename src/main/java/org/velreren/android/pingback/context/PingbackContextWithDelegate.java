package org.velreren.android.pingback.context;

import android.content.Context;

/**
 * Old-style PingbackContext reading a parameter delegate.
 */
@SuppressWarnings("deprecation")
public final class PingbackContextWithDelegate implements PingbackContext {
    private final ParameterDelegate mDelegate;

    public PingbackContextWithDelegate(ParameterDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public Context getContext() {
        // Without a delegate the context comes from PingbackContextHolder, and every other value
        // is "".
        return mDelegate == null ? PingbackContextHolder.getContext() : mDelegate.getContext();
    }

    @Override
    public String getP1() {
        return mDelegate == null ? "" : mDelegate.p1();
    }

    @Override
    public String getPlatformId() {
        // The old API's platform id has no separate value: it is p1.
        return getP1();
    }

    @Override
    public String getQiyiId() {
        // The delegate's u serves as the old QiyiId, and its pu as the old Uid.
        return mDelegate == null ? "" : mDelegate.u();
    }

    @Override
    public String getUid() {
        return mDelegate == null ? "" : mDelegate.pu();
    }

    @Override
    public String getClientVersion() {
        return mDelegate == null ? "" : mDelegate.v();
    }

    @Override
    public String getDfp() {
        return mDelegate == null ? "" : mDelegate.dfp();
    }

    @Override
    public String getDe() {
        return mDelegate == null ? "" : mDelegate.de();
    }
}
