/*
 * Deprecated singleton facade, created lazily under a class-level lock, that only forwards the
 * lookup of the last native crash file name to the XCrashWrapper singleton.
 */
package com.qualafen.crashreporter.core;

public class NativeCrashHandler {
    private static NativeCrashHandler instance;

    private NativeCrashHandler() {
    }

    @Deprecated
    public static synchronized NativeCrashHandler getInstance() {
        if (instance == null) {
            instance = new NativeCrashHandler();
        }
        return instance;
    }

    @Deprecated
    public String getLastCrashFileName() {
        return XCrashWrapper.getInstance().getLastNativeCrashFileName();
    }
}
