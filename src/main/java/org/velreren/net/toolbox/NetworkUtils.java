/*
 * Reports the device's current connection as a NetworkStatus. getNetworkStatus asks
 * getAvailableNetWorkInfo for a connected network. That method tries the active network first and
 * falls back to getExtraNetworkInfo, which scans all networks. A Wi-Fi result maps directly, and
 * any other connection is graded by the telephony network type.
 */
package org.velreren.net.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 网络类型的行为
 */
public class NetworkUtils {
    public static NetworkStatus getNetworkStatus(Context context) {
        final NetworkInfo info = getAvailableNetWorkInfo(context);

        if (info == null) {
            return NetworkStatus.OFF;
        }
        // Any non-Wi-Fi connection, including one that is not cellular, goes through the telephony
        // grading below.
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return NetworkStatus.WIFI;
        }
        // 非wifi时按移动网络类型区分
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int type = tm.getNetworkType();
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NetworkStatus.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.MOBILE_4G;
            // Every type not listed, including unknown and newer generations, counts as 3G; for
            // example NETWORK_TYPE_UMTS gives MOBILE_3G.
            default:
                return NetworkStatus.MOBILE_3G;
        }
    }

    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
            // An active network that exists but is not yet connected falls through to the scan of
            // all networks.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {//当前有可用网络
                return activeNetworkInfo;
            }
            return getExtraNetworkInfo(connectivity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过ConnectivityManager来适配多网络的情况
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getExtraNetworkInfo(ConnectivityManager connectivity) {
        if (connectivity == null) {
            return null;
        }
        try {
            // Below API 23 the per-type NetworkInfo array is scanned, and the first connected
            // entry is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
                if (networkInfos != null && networkInfos.length > 0) {
                    for (NetworkInfo networkInfo : networkInfos) {
                        if (networkInfo != null && networkInfo.isConnected()) {
                            return networkInfo;
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network[] networks = connectivity.getAllNetworks();
                if (networks != null && networks.length > 0) {
                    for (Network network : networks) {
                        NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(network);
                        // VPN networks are skipped, so the result describes an underlying network
                        // rather than a tunnel.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            continue;
                        }

                        NetworkInfo networkInfo = connectivity.getNetworkInfo(network);
                        // A network must be connected and claim internet capability. The first one
                        // that does is returned; if none does, the method ends with null.
                        if (networkInfo != null
                                && networkInfo.isConnected()
                                && networkCapabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            return networkInfo;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public enum NetworkStatus {
        OFF, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIFI, OTHER;
    }
}
