package com.velreren.security.fingerprint.constants;

import fingerprint.blacklist.ServerConfig;

/**
 * Where fingerprints are asked for, and the optional features the app chose.
 */
public final class Constants {
    public static final String SIGN_PATH = "/security/dfp/sign";
    /**
     * Volatile, because these are set and read from different threads without a lock.
     */
    private static volatile DfpServerUrlEnum sServer = DfpServerUrlEnum.DEFAULT;
    private static volatile boolean sShuMei = false;
    /**
     * On by default.
     */
    private static volatile boolean sCloudIpListWhenFailed = true;

    private Constants() {
    }

    /** Sets the server (also for the newer request path). */
    public static void setDfpServerUrl(DfpServerUrlEnum server) {
        // Null falls back to DEFAULT. ServerConfig gets the same choice so both request paths
        // agree.
        sServer = server == null ? DfpServerUrlEnum.DEFAULT : server;
        ServerConfig.config = sServer;
    }

    /** The address fingerprints are asked at. */
    public static String getDfpServerUrl() {
        return getDfpServerUrl(sServer.getServerUrl());
    }

    /** The address at [host] (a name or an IP of the server). */
    public static String getDfpServerUrl(String host) {
        // The host goes between the protocol and SIGN_PATH, so host "h" gives protocol +
        // "h/security/dfp/sign" before resolveUrl.
        return ServerConfig.resolveUrl(ServerConfig.protocol + host + SIGN_PATH);
    }

    /** Whether the risk SDK's device id (smid) is part of the answer. */
    public static boolean isShuMei() {
        return sShuMei;
    }

    public static void setShuMei(boolean shuMei) {
        sShuMei = shuMei;
    }

    /** Whether the server's IP list is fetched when a request by name failed. */
    public static boolean needCloudIpListWhenFailed() {
        return sCloudIpListWhenFailed;
    }

    public static void setNeedCloudIpListWhenFailed(boolean need) {
        sCloudIpListWhenFailed = need;
    }
}
