package org.velreren.context.utils;

import android.content.Context;

/**
 * Which of the maker's app packages (main, pad, second brand) this app is, told by the package name.
 */
public final class ApkInfoUtil {
    private static final String PKG_MAIN = "com.velreren.video";
    private static final String PKG_HD = "com.velreren.video.pad";
    private static final String PKG_SECOND = "com.velreren.video.second";

    private ApkInfoUtil() {
    }

    /**
     * Exact package name match, so a package name with any suffix matches none of these; a null
     * context gives false.
     */
    public static boolean isQiyiPackage(Context context) {
        return context != null && PKG_MAIN.equals(context.getPackageName());
    }

    public static boolean isQiyiHdPackage(Context context) {
        return context != null && PKG_HD.equals(context.getPackageName());
    }

    public static boolean isPpsPackage(Context context) {
        return context != null && PKG_SECOND.equals(context.getPackageName());
    }
}
