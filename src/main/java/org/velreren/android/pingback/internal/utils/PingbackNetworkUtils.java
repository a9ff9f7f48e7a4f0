/*
 * Static front for network queries that routes each call to a replaceable NetworkTypeDelegate,
 * which defaults to NetworkTypeDelegateImpl. Setting the delegate to null makes every query return
 * false or an empty string.
 */
package org.velreren.android.pingback.internal.utils;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.android.pingback.internal.PrivacyCheckerUtils;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;

public class PingbackNetworkUtils {

    private static NetworkTypeDelegate sNetworkTypeDelegate = new NetworkTypeDelegateImpl();

    private PingbackNetworkUtils() {

    }

    public static void setDelegate(NetworkTypeDelegate delegate) {
        sNetworkTypeDelegate = delegate;
    }

    public static boolean isNetAvailable(Context context){
        return sNetworkTypeDelegate != null && sNetworkTypeDelegate.isNetAvailable(context);
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        // A null context returns "" here, so the delegate's own null-context result is never
        // reached through this method.
        if(context == null || sNetworkTypeDelegate == null){
            return "";
        }
        return sNetworkTypeDelegate.getNetworkType(context);
    }

    /**
     * 获取 WIFI Mac 地址
     * @return wifi mac
     */
    public static String getWifiMac(Context context) {
        if (sNetworkTypeDelegate == null) {
            return "";
        }

        if (!PrivacyCheckerUtils.isPrivacyGranted()) {
            return "";
        }

        String bssid = sNetworkTypeDelegate.getWifiMac(context);
        // Colons become Z after upper-casing, so "ab:cd" becomes "ABZCD"; a null from the delegate
        // is returned as null.
        if (!TextUtils.isEmpty(bssid)) {
            bssid = bssid.toUpperCase().replace(':', 'Z');
        }

        return bssid;
    }

}
