package org.velreren.android.pingback.internal.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.velreren.android.pingback.internal.logger.PingbackLog;

/**
 * Loads MMKV for the MMKV store. Where its native library can't be loaded the store stays off
 * and all pingbacks go to SQLite.
 */
public final class MmKvInit {
    private static volatile boolean sReady;

    private MmKvInit() {
    }

    /**
     * Synchronized so that MMKV.initialize runs at most once. A null context is ignored.
     */
    public static synchronized void initOnlyMmkv(Context context) {
        if (sReady || context == null) {
            return;
        }
        try {
            MMKV.initialize(context);
            sReady = true;
        } catch (Throwable t) {
            PingbackLog.e("PingbackManager.MmKvInit", t);
        }
    }

    public static boolean isReady() {
        return sReady;
    }
}
