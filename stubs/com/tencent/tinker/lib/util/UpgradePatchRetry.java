package com.tencent.tinker.lib.util;

import android.content.Context;

/**
 * Stand-in for Tinker's UpgradePatchRetry, part of the Tinker hot-fix SDK that no registry
 * serves: it keeps whether a failed patch may be retried.
 */
public class UpgradePatchRetry {

    private static UpgradePatchRetry sInstance;
    private boolean retryEnable;

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradePatchRetry();
        }
        return sInstance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }
}
