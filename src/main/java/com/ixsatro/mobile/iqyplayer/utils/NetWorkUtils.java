package com.ixsatro.mobile.iqyplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network kind in the player core's terms ("NT_WIFI2_4G", "NT_4G" ...).
 */
public class NetWorkUtils {

    /**
     * Turns the network name into what a caller needs.
     */
    public interface NetTypeAdapter {
        String adapt(String type);
    }

    static final String[] TYPES = {"NT_NONE", "NT_WIFI2_4G", "NT_2G", "NT_3G", "NT_4G", "NT_5G", "NT_UNKNOWN"};

    static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NT_NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "NT_WIFI2_4G";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "NT_UNKNOWN";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "NT_2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "NT_4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NT_5G";
            default:
                return "NT_3G";
        }
    }

    /**
     * The network's number for the player core: its index in TYPES (0 none, 1 Wi-Fi, 2..5 2G..5G).
     */
    public static int getNetworkState(Context context) {
        return java.util.Arrays.asList(TYPES).indexOf(getNetworkName(context));
    }

    public static String getNetworkState(Context context, NetTypeAdapter adapter) {
        return adapter.adapt(getNetworkName(context));
    }
}
