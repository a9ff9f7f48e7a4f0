package org.velreren.video.util.reporter;

/**
 * 利用外部传进来的 reporter 上报错误
 * provides error report logic for some other error when try getting device id and so on.
 */

public class DeviceIdErrorReporter {
    private static IErrorReporter sReporter;

    public interface IErrorReporter {
        void reportError(Throwable t, String tag);
    }

    public static void setErrorReporter(IErrorReporter reporter) {
        sReporter = reporter;
    }

    /**
     * Does nothing when no reporter has been set, so errors before setErrorReporter are dropped.
     */
    public static void reportError(Throwable t, String tag) {
        if (sReporter != null) {
            sReporter.reportError(t, tag);
        }
    }
}
