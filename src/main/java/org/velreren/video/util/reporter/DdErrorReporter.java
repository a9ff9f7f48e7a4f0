package org.velreren.video.util.reporter;

/**
 * Reports the device-id SDK's errors with a tag and optional detail (to the installed reporter).
 */
public final class DdErrorReporter {
    private DdErrorReporter() {
    }

    public static void reportError(Throwable t, String tag, String detail) {
        // A non-null detail is sent as "tag: detail"; a null detail sends the tag alone.
        DeviceIdErrorReporter.reportError(t, detail == null ? tag : tag + ": " + detail);
    }
}
