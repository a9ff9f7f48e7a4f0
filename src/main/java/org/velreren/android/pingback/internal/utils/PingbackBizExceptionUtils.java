/*
 * Forwards business exception reports to one reporter registered through setReporter. Until a
 * reporter is set, or after it is set to null, every report call returns without doing anything.
 * The shorter overloads fill in defaults, and all of them end in the five-argument method.
 */
package org.velreren.android.pingback.internal.utils;

import android.text.TextUtils;

import org.velreren.android.pingback.bizreport.IBizExceptionReporter;

public class PingbackBizExceptionUtils {
    private static final String TAG_DEFAULT = "PingbackManager_Default";
    private static IBizExceptionReporter sReporter;

    private PingbackBizExceptionUtils() {

    }

    public static void setReporter(IBizExceptionReporter reporter) {
        sReporter = reporter;
    }

    public static void report(String tag, String msg, int f) {
        if (sReporter == null) {
            return;
        }

        // A fresh Exception records the stack at this call, and caching is turned off.
        report(tag, msg, new Exception(), false, f);
    }

    public static void report(String tag, String msg, Throwable throwable, boolean cache) {
        if (sReporter == null) {
            return;
        }

        report(tag, msg, throwable, cache, 10);
    }

    public static void report(String tag, String msg, Throwable throwable, boolean cache, int f) {
        if (sReporter == null) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = TAG_DEFAULT;
        }

        Throwable throwable1 = throwable;
        boolean cache1 = cache;
        // A null throwable is replaced the same way and forces cache to false, whatever the caller
        // passed.
        if (throwable1 == null) {
            throwable1 = new Exception();
            cache1 = false;
        }

        sReporter.report(tag, msg, throwable1, cache1, f);
    }
}
