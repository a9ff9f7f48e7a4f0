package com.iqiyi.video.qyplayersdk.util;

/**
 * Constants are declared out of generation order, so ordinal() and compareTo do not rank network
 * speed.
 */
public enum NetworkStatus {
    OFF,        // network connect off
    MOBILE_3G,  // 3G mobile
    MOBILE_2G,  //  2G mobile
    WIFI,       // WIFI
    OTHER,   // network connect on, but can't cognize
    MOBILE_4G,  //  4G mobile
    MOBILE_5G //  5G mobile
}
