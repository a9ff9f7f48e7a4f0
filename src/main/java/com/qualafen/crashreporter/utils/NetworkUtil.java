package com.qualafen.crashreporter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * True when the active network is a connected Wi-Fi or Ethernet one.
     */
    public static boolean isWifiOrEthernetOn(Context context) {
        // Any failure, including a missing network-state permission, reads as "not on Wi-Fi or
        // Ethernet".
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A connected mobile or other network gives false, as does no active network at all.
            return info != null && info.isConnected()
                    && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
        } catch (Exception e) {
            return false;
        }
    }
}
