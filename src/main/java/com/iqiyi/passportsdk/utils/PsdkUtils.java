package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Helpers of the account pages: everything of {@link PBUtils} plus text, package and login-type
 * helpers.
 */
public class PsdkUtils extends PBUtils {

    /** The network that is connected now, or null when offline. */
    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** The package that started the activity for a result, or "" when it was not started so. */
    public static String getCallingPackageName(Activity activity) {
        if (activity == null) {
            return "";
        }
        String pkg = activity.getCallingPackage();
        return pkg == null ? "" : pkg;
    }

    /** Whether the app's task holds another activity below this one. */
    public static boolean checkAppHasAnotherActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.id == activity.getTaskId()) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && info.numActivities > 1;
            }
        }
        return false;
    }

    /** Length as the server counts it: a character outside ASCII counts two. */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return len;
    }

    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    public static boolean isIqiyiPackage(Context context) {
        return PackageUtils.isIqiyiPackage(context);
    }

    public static boolean isQiyiHdPackage(Context context) {
        return PackageUtils.isGpadPackage(context);
    }

    /** Whether the device is rooted (an su binary on the usual paths). */
    public static boolean isJailBreak() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Stores profile fields that the server accepted into the current user. */
    public static void saveUserInfo(String userName, String gender, String birthday, String province,
                                    String city, String introduction) {
        UserInfo user = PB.user();
        if (user == null || user.getLoginResponse() == null) {
            return;
        }
        UserInfo.LoginResponse r = user.getLoginResponse();
        if (!isEmpty(userName)) {
            r.uname = userName;
        }
        if (!isEmpty(gender)) {
            r.gender = gender;
        }
        if (!isEmpty(birthday)) {
            r.birthday = birthday;
        }
        if (!isEmpty(province)) {
            r.province = province;
        }
        if (!isEmpty(city)) {
            r.city = city;
        }
        if (introduction != null) {
            r.self_intro = introduction;
        }
        PB.setCurrentUser(user);
    }

    public static void silentlyCloseCloseable(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    public static String toStr(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** The pingback login type ("btype") of a third-party login type. */
    public static String transLoginType(int loginType) {
        switch (loginType) {
            case 1:
                return "pbaidu";
            case 2:
                return "psina";
            case 4:
                return "pqq";
            case 5:
                return "pzfb";
            case 22:
                return "phuawei";
            case 28:
                return "pfacebook";
            case 29:
                return "pwechat";
            case 30:
                return "pxiaomi";
            case 32:
                return "pgoogle";
            case 38:
                return "papple";
            case 56:
                return "pdouyin";
            default:
                return "pthird" + loginType;
        }
    }

    /** The pingback login type of the carrier's one-tap login, by the SIM's carrier. */
    public static String transMobileType() {
        switch (getSimOperator(PB.app())) {
            case 1:
                return "pcmcc";
            case 2:
                return "pcucc";
            case 3:
                return "pctcc";
            default:
                return "pmobile";
        }
    }
}
