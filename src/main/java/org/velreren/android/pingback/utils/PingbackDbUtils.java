package org.velreren.android.pingback.utils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.mmkv.MmKvInit;

/**
 * Which store keeps a pingback: guaranteed pingbacks go to MMKV when it is loaded, all others to
 * SQLite.
 */
public final class PingbackDbUtils {

    private PingbackDbUtils() {
    }

    public static boolean isHandlePingbackByMmkv(Pingback pingback) {
        return pingback != null && pingback.isGuarantee() && MmKvInit.isReady();
    }
}
