package com.velreren.security.fingerprint.utils;

/**
 * The fingerprint in memory (the older request path): value, expiry, lifetime, when it was kept,
 * the risk-SDK id, and whether requests go to the server's IPs.
 */
public final class FingerPintHelper {
    /**
     * Each field is volatile on its own, and nothing here groups them, so the set is not updated
     * as one.
     */
    public static volatile String dfp;
    public static volatile String expirtTime;
    public static volatile String ttl;
    public static volatile long lastSaveTime;
    public static volatile String smid;
    private static volatile boolean sUseBackUpIp;

    private FingerPintHelper() {
    }

    public static void setIsUseBackUpIp(boolean useIp) {
        sUseBackUpIp = useIp;
    }

    public static boolean isUseBackUpIp() {
        return sUseBackUpIp;
    }
}
