package org.velreren.video.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app the device-id SDK runs in.
 */
public final class ApkUtil {
    /** The package of the main video app. */
    public static final String MAIN_APP_PACKAGE = "com.velreren.video";

    private ApkUtil() {
    }

    /** Whether this is the main video app (it talks to its own server). */
    public static boolean isQiyiApp(Context context) {
        // Exact package compare, so any other package name, even a suffixed one, is not the main
        // app.
        return context != null && MAIN_APP_PACKAGE.equals(context.getPackageName());
    }

    /** The app's version name ("" when unknown). */
    public static String getApkVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flags 0 ask only for basic package info. Any failure, including a package not found,
            // gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
