package com.iqiyi.psdk.base.utils;

import com.iqiyi.psdk.base.db.PBSP;

/**
 * How the user logs in on this device: the way of the last login (a page name such as
 * "LoginBySMSUI", or the number of a third-party login type), the way being tried now, and the
 * phone area they chose last.
 */
public class PBUserBehavior {
    protected static final String SP_NAME = "com.iqiyi.passportsdk.SharedPreferences";
    static final String KEY_LAST_LOGIN_WAY = "PSDK_LAST_LOGIN_WAY";
    static final String KEY_LAST_AUTH_APP = "PSDK_LAST_AUTH_LOGIN_APP";
    /**
     * Kept only in memory, so it is empty again after the process restarts; volatile so every
     * thread sees the latest way.
     */
    private static volatile String sIntentLoginWay = "";

    public static String getLastLoginWay() {
        return PBSP.getValue(KEY_LAST_LOGIN_WAY, "", SP_NAME);
    }

    public static void setLastLoginWay(String way) {
        // Null is stored as an empty string, which reads back as no last way.
        PBSP.saveKeyValue(KEY_LAST_LOGIN_WAY, way == null ? "" : way, SP_NAME);
    }

    /** The way of the login going on; it becomes the last way once the login succeeded. */
    public static String getIntentLoginWay() {
        return sIntentLoginWay;
    }

    public static void setIntentToLoginWay(String way) {
        sIntentLoginWay = way == null ? "" : way;
    }

    /** The app whose authorisation logged the user in last. */
    public static void setLastAuthLoginApp(String pkgName) {
        PBSP.saveKeyValue(KEY_LAST_AUTH_APP, pkgName == null ? "" : pkgName, SP_NAME);
    }

    /** Whether the last login was a third-party one (its way is a login type number). */
    public static boolean isThirdLoginLast() {
        // A type of 0 counts as no third-party login.
        return lastThirdLoginType() > 0;
    }

    public static String getLastRegionCode() {
        return PBSpUtil.getLastRegionCode();
    }

    public static void setLastRegionCode(String code) {
        PBSpUtil.setLastRegionCode(code);
    }

    public static String getLastRegionName() {
        return PBSpUtil.getLastRegionName();
    }

    public static void setLastRegionName(String name) {
        PBSpUtil.setLastRegionName(name);
    }

    /** The third-party login type of the last login, or 0 when it was none. */
    protected static int lastThirdLoginType() {
        String way = getLastLoginWay();
        if (way == null || way.isEmpty()) {
            return 0;
        }
        // Only an all-digit way counts as a type; page names such as "LoginBySMSUI" give 0.
        for (int i = 0; i < way.length(); i++) {
            if (!Character.isDigit(way.charAt(i))) {
                return 0;
            }
        }
        // All digits can still overflow int, e.g. "99999999999"; that also gives 0.
        try {
            return Integer.parseInt(way);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
