package org.velreren.android.pingback.nettype;

import android.content.Context;

/**
 * How the library learns about the network: whether it is up, its type, the Wi-Fi BSSID.
 */
public interface NetworkTypeDelegate {

    boolean isNetAvailable(Context context);

    String getNetworkType(Context context);

    String getWifiMac(Context context);
}
