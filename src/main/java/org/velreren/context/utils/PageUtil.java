/*
 * Holds a process-wide flag, false at start, that callers set to record whether the main page has
 * shown.
 */
package org.velreren.context.utils;

public final class PageUtil {

    private PageUtil(){}

    private static boolean sIsMainPageShow = false;

    public static void setMainPageHasShow(boolean isMainPageShow) {
        sIsMainPageShow = isMainPageShow;
    }

    public static boolean hasMainPageShow() {
        return sIsMainPageShow;
    }
}
