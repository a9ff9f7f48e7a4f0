package com.ixsatro.mobile.video.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;

import java.io.File;

/**
 * Hands a downloaded ad app's APK to the system installer. From Android 7 on the file goes out
 * through the app's file provider (authority "<package>.fileProvider"), with read access granted.
 */
public final class ApkInstallUtils {

    private static final String TAG = "ApkInstallUtils";

    private ApkInstallUtils() {
    }

    public static void installApk(String apkPath) {
        Context context = SSApplication.getInstance();
        // Without the application context or a path, nothing happens and the caller is not told.
        if (context == null || apkPath == null) {
            return;
        }
        File apk = new File(apkPath);
        if (!apk.exists()) {
            Logcat.e(TAG, "apk not found " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Started from the application context, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared for the app, and the file must lie in
            // its configured paths, or this throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logcat.e(TAG, "no installer for " + apkPath, e);
        }
    }
}
