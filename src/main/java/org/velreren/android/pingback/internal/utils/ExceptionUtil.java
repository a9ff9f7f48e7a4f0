package org.velreren.android.pingback.internal.utils;

import org.velreren.android.pingback.internal.logger.PingbackLog;

/**
 * Reports a misuse or failure inside the pingback library without breaking the caller: it is
 * logged and handed to the host's biz-exception reporter.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    public static void handle(String tag, Throwable throwable) {
        PingbackLog.e(tag, throwable);
        // String.valueOf turns a null message into "null".
        PingbackBizExceptionUtils.report(tag, String.valueOf(throwable.getMessage()), throwable, false);
    }
}
