package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * The device's network: Wi-Fi, mobile data, hotspot and the Wi-Fi name (used for casting).
 */
public class NetWorkUtils {

    public static final String TYPE_MOBILE = "1";
    public static final String TYPE_WIFI = "2";
    public static final String TYPE_NONE = "3";

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or no capabilities for it, counts as not connected.
        if (cm == null || cm.getActiveNetwork() == null) {
            return null;
        }
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isNetworkConnected(Context context) {
        return capabilities(context) != null;
    }

    public static boolean hasWifi(Context context) {
        NetworkCapabilities nc = capabilities(context);
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean hasMobileNetwork(Context context) {
        NetworkCapabilities nc = capabilities(context);
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /** TYPE_WIFI, TYPE_MOBILE or TYPE_NONE. */
    public static String getNetConnectType(Context context) {
        if (hasWifi(context)) {
            return TYPE_WIFI;
        }
        if (hasMobileNetwork(context)) {
            return TYPE_MOBILE;
        }
        return isNetworkConnected(context) ? TYPE_WIFI : TYPE_NONE;
    }

    /** The connected Wi-Fi's name without quotes, or "". */
    public static String getConnectWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        // Android reports "<unknown ssid>" when the name is withheld, and gives it in quotes
        // otherwise; both cases are normalised here.
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    /** Whether this phone shares its connection as a hotspot. */
    public static boolean isApEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return false;
        }
        try {
            Method method = wm.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wm);
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the system's Wi-Fi settings. */
    public static void openSettingUI(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
