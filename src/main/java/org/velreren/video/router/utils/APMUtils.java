package org.velreren.video.router.utils;

/**
 * Where the router reports what went wrong (the host installs a reporter; the default logs).
 */
public final class APMUtils {
    /** Receives router problems. */
    public interface Reporter {
        void report(Throwable throwable, String extra);
    }

    private static volatile Reporter sReporter;
    private static volatile boolean sRouterCrashEnabled;

    private APMUtils() {
    }

    public static void setReporter(Reporter reporter) {
        sReporter = reporter;
    }

    public static void setRouterCrashEnabled(boolean enabled) {
        sRouterCrashEnabled = enabled;
    }

    /** Whether routes opened from outside are reported too. */
    public static boolean isRouterCrashEnabled() {
        return sRouterCrashEnabled;
    }

    public static void reportBizException(Throwable throwable, String extra) {
        // Read once, so a concurrent setReporter(null) can't take effect between the check and the
        // call.
        Reporter r = sReporter;
        if (r != null) {
            r.report(throwable, extra);
        } else {
            // Without a reporter, problems still show in the error log under the QYRouter tag.
            LogUtils.e("QYRouter", extra + ": " + throwable);
        }
    }
}
