/*
 * Named accessors for three string values kept in the PSSharePreference file through PPPrefHelper,
 * each under its own fixed key. Getters return an empty string when nothing has been stored.
 */
package com.iqiyi.sdk.android.livechat.utils;

import android.content.Context;

public class PPPrefUtils {
    /**
     * This is the preference key, not the id; the id is whatever setUUID last stored.
     */
    private static final String UUID = "RandomUUID";
    public static String getUUID(Context context) {
        return PPPrefHelper.getString(context, UUID, "");
    }

    public static void setUUID(Context context, String uuid) {
        PPPrefHelper.putString(context, UUID, uuid);
    }

    private static final String JSONFILE = "jsonfile";
    public static String getJSONFile(Context context) {
        return PPPrefHelper.getString(context, JSONFILE, "");
    }

    public static void setJSONFile(Context context, String uuid) {
        PPPrefHelper.putString(context, JSONFILE, uuid);
    }

    private static final String MD5FILE = "md5file";
    public static String getMd5file(Context context) {
        return PPPrefHelper.getString(context, MD5FILE, "");
    }

    public static void setMd5file(Context context, String uuid) {
        PPPrefHelper.putString(context, MD5FILE, uuid);
    }
}
