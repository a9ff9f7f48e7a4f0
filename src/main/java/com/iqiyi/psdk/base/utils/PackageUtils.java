package com.iqiyi.psdk.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.iqiyi.psdk.base.PB;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

import java.util.List;

/**
 * Facts about the host app and other installed apps, used to pick login ways and to fill request
 * parameters.
 */
public class PackageUtils {
    private static final String PKG_WECHAT = "com.tencent.mm";
    private static final String PKG_DOUYIN = "com.ss.android.ugc.aweme";
    private static final String PKG_DEMO = "com.velreren.passportsdkdemo";
    private static final String PKG_FAST = "com.velreren.video.lite";

    public static String getAppChannelKey() {
        return QyContext.getAppChannelKey();
    }

    public static String getPackageName() {
        Context context = PB.app();
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
            return "";
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** When the app was last installed or updated, in ms; 0 when unknown. */
    public static long getAppUpdateTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0L : info.lastUpdateTime;
    }

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo p : list) {
                    if (p.pid == pid) {
                        return p.processName;
                    }
                }
            }
            return context.getPackageName();
        }
        return "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static boolean isWechatInstalled(Context context) {
        return isAppInstalled(context, PKG_WECHAT);
    }

    public static boolean isDouYinInstalled(Context context) {
        return isAppInstalled(context, PKG_DOUYIN);
    }

    /** The main phone app of the product family. */
    public static boolean isIqiyiPackage(Context context) {
        return context != null && ApkInfoUtil.isQiyiPackage(context);
    }

    /** The tablet app of the product family. */
    public static boolean isGpadPackage(Context context) {
        return context != null && ApkInfoUtil.isQiyiHdPackage(context);
    }

    public static boolean isPpsPackage(Context context) {
        return context != null && ApkInfoUtil.isPpsPackage(context);
    }

    /** The SDK's own demo app. */
    public static boolean isDemoPackage(Context context) {
        return context != null && PKG_DEMO.equals(context.getPackageName());
    }

    /** The light ("fast") phone app of the product family. */
    public static boolean isFastQiyiPackage(Context context) {
        return context != null && PKG_FAST.equals(context.getPackageName());
    }

    /**
     * Whether switches that the server has not sent yet (e.g. one-tap phone login) start on: they
     * do in the family's own phone and tablet apps, other hosts wait for the server.
     */
    public static boolean isOpenDefaultSwitch(Context context) {
        return isIqiyiPackage(context) || isGpadPackage(context);
    }

    /**
     * Whether this process was started only to play a video (then the last account is not read
     * from the database at start). This app always starts through its launcher.
     */
    public static boolean isAppLaunchForPlayer() {
        return false;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
