package com.iqiyi.passportsdk.utils;

import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * Stored settings of the account pages: everything of {@link PBSpUtil} plus the finger login,
 * QR and profile-guide marks.
 */
public class PassportSpUtils extends PBSpUtil {
    static final String KEY_LAST_COMPLETE_USER_INFO_TIME = "PSDK_LAST_COMPLETE_USER_INFO_TIME";
    static final String KEY_LAST_WX_AUTH_CODE = "PSDK_LAST_WX_AUTH_CODE";
    static final String KEY_LOGIN_QR_SIZE = "psdk_login_qr_size";
    static final String KEY_SHOW_APPLE_LOGIN = "psdk_show_apple_login";
    /** Two requests with the same WeChat code closer than this are one tap counted twice. */
    static final long FAST_WX_REQUEST_MS = 3000L;

    /**
     * Held in memory only, so the repeat check starts afresh with each process.
     */
    private static String sLastWxCode;
    private static long sLastWxTime;

    public static String getUserPhoneWhenLogout() {
        // "" when nothing is stored under this key.
        return PBSP.getValue("KEY_FINGER_PHONE_NUM", "", PASSPORT_SP_NAME);
    }

    public static int getUserRegFingerType() {
        return PBSP.getValue(SP_KEY_USER_FINGER_TYPE, 0, PASSPORT_SP_NAME);
    }

    public static void setUserRegFingerType(int type) {
        PBSP.saveKeyValue(SP_KEY_USER_FINGER_TYPE, type, PASSPORT_SP_NAME);
    }

    public static String getUserFingerCheckCode() {
        return PBSP.getValue(SP_KEY_USER_FINGER_CHECK_CODE, "", PASSPORT_SP_NAME);
    }

    public static long getLastCheckPassportPluginTime() {
        return PBSP.getValue(PSDK_FINGER_LAST_CHECK_PLUGIN_INSTALLED_TIME, 0L, PASSPORT_SP_NAME);
    }

    public static void setLastCheckPassportPluginInstalledTime(long time) {
        PBSP.saveKeyValue(PSDK_FINGER_LAST_CHECK_PLUGIN_INSTALLED_TIME, time, PASSPORT_SP_NAME);
    }

    public static long getLastCompleteUserInfoTime() {
        return PBSP.getValue(KEY_LAST_COMPLETE_USER_INFO_TIME, 0L, PASSPORT_SP_NAME);
    }

    public static void setLastCompleteUserInfoTime(long time) {
        PBSP.saveKeyValue(KEY_LAST_COMPLETE_USER_INFO_TIME, time, PASSPORT_SP_NAME);
    }

    /** Side of the login QR image in dp as the server set it; 0 keeps the layout's size. */
    public static int getLoginQrSize() {
        // Stored as text, "0" when missing.
        return PBUtils.parseInt(PBSP.getValue(KEY_LOGIN_QR_SIZE, "0", PASSPORT_SP_NAME));
    }

    public static boolean isShowAppleLogin() {
        // Only the exact text "1" turns it on; a missing value reads as "0".
        return "1".equals(PBSP.getValue(KEY_SHOW_APPLE_LOGIN, "0", PASSPORT_SP_NAME));
    }

    /**
     * Whether a WeChat login with this code was just sent (the answer of the WeChat app can
     * arrive twice); the code is remembered otherwise.
     */
    public static synchronized boolean isFastWxRequest(String authCode) {
        long now = System.currentTimeMillis();
        // A null code never matches, so it is never counted as a repeat.
        boolean fast = authCode != null && authCode.equals(sLastWxCode)
                && now - sLastWxTime < FAST_WX_REQUEST_MS;
        // The code is remembered even when it is a repeat, so each repeat restarts the 3-second
        // window. Requests at 0, 2.5 and 5 s with one code are all repeats after the first.
        sLastWxCode = authCode;
        sLastWxTime = now;
        return fast;
    }
}
