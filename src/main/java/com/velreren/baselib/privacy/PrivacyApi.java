package com.velreren.baselib.privacy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.net.SocketException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.license.LicenseChecker;

/**
 * The app's only door to device identifiers and other guarded system data: every read goes
 * through PrivacyInternal, which follows PrivacyStrategy.
 */
public final class PrivacyApi {
    /**
     * MAC addresses that mean "no real address".
     */
    public static final Set<String> FAILMAC = new HashSet<>(Arrays.asList(
            "02:00:00:00:00:00", "00:00:00:00:00:00", "0:0:0:0:0:0", ""));

    /**
     * SSID reads are off unless the app turns them on.
     */
    public static volatile boolean sAllowSSID = false;

    /**
     * Volatile, because the state is set from lifecycle callbacks and read by PrivacyStrategy on
     * any thread.
     */
    private static volatile boolean sAppInBackground = false;

    private PrivacyApi() {
    }

    /**
     * Whether the user has accepted the app's privacy agreement.
     */
    public static boolean isLicensed() {
        return LicenseChecker.isLicensed();
    }

    /**
     * Basic mode: the user chose to use the app without accepting the full agreement.
     */
    public static boolean isMiniMode(Context context) {
        // Only the stored text "1" counts; a missing key reads as "0", so the default is full
        // mode.
        return context != null && "1".equals(SharedPreferencesFactory.get(context, "key_app_mini_mode", "0", "qy_private_policy"));
    }

    /**
     * The MAC address is never read while the agreement is not accepted.
     */
    public static boolean isForbidMac(Context context) {
        // The context is not used; the answer depends only on the licence state.
        return !isLicensed();
    }

    /**
     * While true, PrivacyStrategy answers guarded reads from the cache only (package lookups
     * excepted).
     */
    public static void updateAppProcessState(boolean inBackground) {
        sAppInBackground = inBackground;
    }

    public static boolean isAppProcessInBackground() {
        return sAppInBackground;
    }

    public static String getSceneState(Context context, String permission, String sceneName) {
        // The scene key is "<permission>@<scene>", for example "android.permission.CAMERA@scan".
        return PrivacyInternal.getSceneState(context, permission + "@" + sceneName);
    }

    public static String getPhDevId(Context context) {
        return PrivacyInternal.getPhDevId(context);
    }

    public static String getPhIme(Context context) {
        return PrivacyInternal.getPhIme(context);
    }

    public static String getPhMei(Context context) {
        return PrivacyInternal.getPhMei(context);
    }

    public static String getPhSubId(Context context) {
        return PrivacyInternal.getPhSubId(context);
    }

    public static String getPhDevSoftwareVersion(Context context) {
        return PrivacyInternal.getPhDevSoftwareVersion(context);
    }

    public static String getPhSimSerialNum(Context context) {
        return PrivacyInternal.getPhSimSerialNum(context);
    }

    public static String getPhVoiceMailNum(Context context) {
        return PrivacyInternal.getPhVoiceMailNum(context);
    }

    public static int getPhNetType(Context context) {
        return PrivacyInternal.getPhNetType(context);
    }

    public static String getPhWifiMac(Context context) {
        return PrivacyInternal.getPhWifiMac(context);
    }

    /**
     * MAC address of the named network interface; "" where it can't be read.
     */
    public static String getPhMac(Context context, String interfaceName) {
        try {
            // A SocketException from looking up the interface and a null or empty result both give
            // "".
            String mac = PrivacyInternal.getPhWhiteMac(context, interfaceName);
            return TextUtils.isEmpty(mac) ? "" : mac;
        } catch (SocketException e) {
            return "";
        }
    }

    public static String getPhAndId(Context context) {
        return PrivacyInternal.getPhAndId(context);
    }

    public static PackageInfo getPhPkgInfo(Context context, String packageName, int flags) {
        return PrivacyInternal.getPhPkgInfo(context, packageName, flags);
    }

    public static String getCurrentProcessName(Context context) {
        return PrivacyInternal.getCurrentProcessName(context);
    }
}
