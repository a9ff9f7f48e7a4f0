package org.velreren.basecore.utils;

import org.velreren.android.bizexception.utils.QYExceptionReportUtils;

/**
 * Hands caught errors of the base library to the app's biz exception reporter.
 */
public final class CommonInteractUtils {
    private static final int DEFAULT_LEVEL = 3;

    private CommonInteractUtils() {
    }

    /**
     * level is the report level as text ("3": warning), desc adds details.
     */
    public static void reportBizError(Throwable throwable, String module, String tag, String level, String desc) {
        // A null throwable reports nothing.
        if (throwable == null) {
            return;
        }
        int lv;
        try {
            // A null or non-numeric level throws NumberFormatException and falls back to 3.
            lv = Integer.parseInt(level);
        } catch (NumberFormatException e) {
            lv = DEFAULT_LEVEL;
        }
        QYExceptionReportUtils.report(lv, module, tag, desc, throwable);
    }
}
