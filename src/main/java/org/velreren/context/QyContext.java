package org.velreren.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import com.velreren.baselib.security.MD5Algorithm;

import java.util.List;
import java.util.UUID;

import org.velreren.video.DeviceId;
import org.velreren.video.util.DeviceUtil;

/**
 * The app's context and the identifiers of this device and install, used by all modules.
 */
public final class QyContext {
    private static final String SP_NAME = "qy_context";
    private static final String KEY_QIYI_ID = "qiyi_id";
    private static final String META_CHANNEL = "APP_CHANNEL";

    /**
     * volatile: set once at start, read from any thread.
     */
    private static volatile Context sAppContext;
    private static volatile String sQiyiId;

    private QyContext() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void bindContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // Where getApplicationContext gives null, the given context itself is kept.
            sAppContext = app != null ? app : context;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // In the current orientation, e.g. "1080*2340" in portrait.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * Falls back to the package name when this process is not listed, so such a process counts as
     * main.
     */
    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(processName(context));
    }

    /**
     * Plugins run in the app's ":plugin" processes.
     */
    public static boolean isPluginProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = processName(context);
        // Matches any process name containing ":plugin", e.g. "<package>:plugin1".
        return name != null && name.contains(":plugin");
    }

    public static boolean isPluginProcess(Activity activity) {
        // The cast picks the Context form. Without it the call would resolve to this same method
        // and recurse.
        return isPluginProcess((Context) activity);
    }

    public static boolean isPluginProcess(Application application) {
        return isPluginProcess((Context) application);
    }

    public static String getIMEI(Context context) {
        String imei = DeviceUtil.getImei(context);
        return imei == null ? "" : imei;
    }

    public static String getEncodedMacAddress(Context context) {
        String mac = DeviceUtil.getMacAddress(context);
        // Only an MD5 of the MAC leaves this method; no MAC gives "".
        return TextUtils.isEmpty(mac) ? "" : MD5Algorithm.md5(mac);
    }

    public static String getIQID(Context context) {
        return DeviceId.getIQID(context);
    }

    /**
     * Id of this install: made once from a random UUID and kept in the app's preferences.
     */
    public static String getQiyiId(Context context) {
        // Double-checked on the volatile field, so each process reads or makes the id once.
        if (sQiyiId == null) {
            synchronized (QyContext.class) {
                if (sQiyiId == null) {
                    SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                    String id = sp.getString(KEY_QIYI_ID, "");
                    if (TextUtils.isEmpty(id)) {
                        id = MD5Algorithm.md5(UUID.randomUUID().toString());
                        // apply writes in the background, but the id is cached below, so this
                        // process sees it at once.
                        sp.edit().putString(KEY_QIYI_ID, id).apply();
                    }
                    sQiyiId = id;
                }
            }
        }
        return sQiyiId;
    }

    /**
     * Second form of the install id: the install id bound to the device's IQID.
     */
    public static String getQiyiIdV2(Context context) {
        // Changes whenever the IQID does, even though the install id stays the same.
        return MD5Algorithm.md5(getQiyiId(context) + getIQID(context));
    }

    /**
     * Grey-release version of the app: its versionName.
     */
    public static String getHuiduVersion() {
        // Gives "" until bindContext has run.
        Context context = sAppContext;
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isSysTalkbackOpen(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Counted as open only when touch exploration is on as well, as it is with TalkBack.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * The channel the app was released to: the APP_CHANNEL meta-data of the manifest.
     */
    public static String getAppChannelKey() {
        Context context = sAppContext;
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Read as Object because a numeric manifest value is stored as a number;
            // String.valueOf turns it into text.
            Object channel = meta == null ? null : meta.get(META_CHANNEL);
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
