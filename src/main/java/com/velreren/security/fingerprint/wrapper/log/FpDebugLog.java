package com.velreren.security.fingerprint.wrapper.log;

/**
 * The fingerprint SDK's debug log (through the installed logger; silent unless debugging).
 */
public final class FpDebugLog {
    private static final String TAG = "fingerprint";
    private static volatile IFingerPrintDebugLog sLog = new FpDefaultDebugImpl();

    private FpDebugLog() {
    }

    public static void setDebugLog(IFingerPrintDebugLog log) {
        // A null logger is ignored, so sLog is never null and no method here checks it.
        if (log != null) {
            sLog = log;
        }
    }

    public static void setIsDebug(boolean debug) {
        sLog.setDebug(debug);
    }

    public static boolean isDebug() {
        return sLog.isDebug();
    }

    public static void log(Object... msg) {
        sLog.log(TAG, msg);
    }

    public static void log(Throwable t) {
        // Only this overload checks isDebug itself; the others leave that to the installed logger.
        if (sLog.isDebug()) {
            sLog.log(TAG, String.valueOf(t));
        }
    }

    public static void logString(String msg) {
        sLog.log(TAG, msg);
    }

    public static void logPackage(String msg) {
        // The tag becomes "fingerprint-package".
        sLog.log(TAG + "-package", msg);
    }
}
