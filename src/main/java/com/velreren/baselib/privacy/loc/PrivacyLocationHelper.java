package com.velreren.baselib.privacy.loc;

/**
 * Last known location of this run: the system one, saved when a location arrives, and the one of
 * the map SDK's coordinate system (none here).
 */
public final class PrivacyLocationHelper {
    private static volatile String sSysLongitude = "";
    private static volatile String sSysLatitude = "";

    private PrivacyLocationHelper() {
    }

    public static void saveSysLocationCache(String longitude, String latitude) {
        // Null becomes "", so the getters never return null.
        sSysLongitude = longitude == null ? "" : longitude;
        sSysLatitude = latitude == null ? "" : latitude;
    }

    public static String getSysLongtitude() {
        return sSysLongitude;
    }

    public static String getSysLatitude() {
        return sSysLatitude;
    }

    /**
     * No map SDK is in the app, so there is no location in its coordinates.
     */
    public static String getBDLongtitude() {
        // Always "", as is the latitude below.
        return "";
    }

    public static String getBDLatitude() {
        return "";
    }
}
