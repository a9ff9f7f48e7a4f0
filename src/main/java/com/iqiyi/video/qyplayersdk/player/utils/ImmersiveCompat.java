/*
 * Decides whether the player may hide system bars in landscape, and applies related window tweaks.
 * A device is refused when its model is in a built-in set, in models added at runtime by
 * addCurrentModelIfIsCutoutDevice, when its view reports a cutout, or when a stored preference
 * flag disables it. That flag is read once and cached in static fields, so later changes to the
 * preference are ignored for the rest of the process. The padding helper builds on that decision.
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.video.qyplayersdk.util.DeviceUtil;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import com.iqiyi.video.qyplayersdk.util.UIUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Player 横屏隐藏导航栏兼容类
 */
public class ImmersiveCompat {
    public static final String QY_MEDIA_PLAYER_SP_FILE = "qy_media_player_sp";
    public static final String KEY_CUTOUT_DEVICE = "cutout_device";
    /**
     * Static and shared by all callers, so a model added through one activity affects every later
     * check.
     */
    private static Set<String> sLocalDisableDevices = new HashSet<>();
    private static boolean sIsServerDisable = false;
    /**
     * Guards the one-time preference read; once true, sIsServerDisable is never reloaded.
     */
    private static boolean sIsRetrieved = false;
    static {
        sLocalDisableDevices.add("PAAT00");
        sLocalDisableDevices.add("PACM00");
        sLocalDisableDevices.add("PACT00");
        sLocalDisableDevices.add("PAAM00");
        sLocalDisableDevices.add("vivo X21");
        sLocalDisableDevices.add("vivo X21A");
        sLocalDisableDevices.add("vivo X21UD");
        sLocalDisableDevices.add("vivo X21UD A");
        sLocalDisableDevices.add("vivo Y85");
        sLocalDisableDevices.add("vivo Y85A");
        sLocalDisableDevices.add("ASUS_X00QD");
        sLocalDisableDevices.add("ZTE A2019 Pro");//ZTE A2019 Pro
        sLocalDisableDevices.add("SM-F9000");//SM-F9000
    }

    /**
     * 如果当前设备是含有刘海的设备，那么将其当前机型加入到sLocalDisableDevices
     */
    public static void addCurrentModelIfIsCutoutDevice(Activity activity) {
        if (activity != null) {
            // From P the cutout check takes the activity; below P it takes only the application
            // context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean hasCutout = CutoutCompat.hasCutoutifApiUpperP(activity);
                if (hasCutout) {
                    String currentModelName = DeviceUtil.getMobileModel();
                    sLocalDisableDevices.add(currentModelName);
                }
            } else {
                boolean hasCutoutLowerP = CutoutCompat.hasCutoutLowerP(activity.getApplicationContext());
                if (hasCutoutLowerP) {
                    String currentModelName = DeviceUtil.getMobileModel();
                    sLocalDisableDevices.add(currentModelName);
                }
            }
        }
    }

    /**
     * 判断当前设备是否允许隐藏虚拟键盘
     */
    public static boolean isEnableImmersive(Activity activity) {
        // Uses the decor view so the view overload checks the whole window; the activity must be
        // non-null.
        return isEnableImmersive(activity.getWindow().getDecorView());
    }

    /**
     * 判断当前View所在的设备是否允许隐藏虚拟键盘
     */
    public static boolean isEnableImmersive(View view) {
        // The model set is checked first, so a listed model returns false without the cutout check
        // or the preference read.
        String currentModelName = DeviceUtil.getMobileModel();
        // 先检查是否包含在sLocalDisableDevices里
        if (sLocalDisableDevices.contains(currentModelName)) {
            return false;
        }
        // 含有刘海屏的设备不允许隐藏虚拟键
        if (CutoutCompat.hasCutout(view)) {
            return false;
        }
        // The preference defaults to false, so with no stored value immersive mode stays enabled.
        if (!sIsRetrieved) {
            sIsServerDisable = SharedPreferencesFactory.get(view.getContext(), KEY_CUTOUT_DEVICE, false, QY_MEDIA_PLAYER_SP_FILE);
            sIsRetrieved = true;
        }
        return !sIsServerDisable;
    }

    public static void enterImmersiveIfApiUpper19(Activity activity) {
        if (activity != null) {
            // Translucent status needs API 19, but the transparent colour call below runs at any
            // API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            SystemUiUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }

    /**
     * Only clears the translucent flag; the status bar colour set on entry is not restored here.
     */
    public static void exitImmersiveIfApiUpper19(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static void modifyViewRightPaddingIfDisableImmersive(View view) {
        if (!ImmersiveCompat.isEnableImmersive(view)) {
            // Adds 30dp, converted to pixels, to the existing right padding rather than setting
            // it, so each call on a refused device adds it again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight() + UIUtils.dip2px(30f), view.getPaddingBottom());
        }
    }

}
