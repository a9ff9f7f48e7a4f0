package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;

/**
 * System-level actions: app settings, dialing, clipboard, quitting, and device checks.
 */
public class OSUtils {

    private static final String TAG = "OSUtils";

    /**
     * Whether the page may be resized in multi-window / on a foldable. Android fixes this in the
     * manifest (resizeableActivity) and offers no switch at run time, so the request is only
     * logged.
     */
    public static void setResizableConfig(Activity activity, boolean resizable) {
        Logcat.d(TAG, "setResizableConfig " + (activity == null ? "" : activity.getClass().getSimpleName()) + " " + resizable);
    }

    /** A phone of the new Honor brand (after it left Huawei), whose advertising id is the new OAID. */
    public static boolean isHonorNewDevice() {
        // Both the manufacturer and the brand must read HONOR, in any case.
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) && "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public static void clearClipboardContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Overwriting with an empty text clip replaces whatever was copied.
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Closes every page and ends the process. */
    public static void killAPP(Context context) {
        BaseActivity.finishAll();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /** Opens the system page of this app's settings (permissions). */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the dialer with a "tel:" uri. */
    public static void toActionCall(Context context, String telUri) {
        // The dialer only prefills the number; no call is placed without the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
