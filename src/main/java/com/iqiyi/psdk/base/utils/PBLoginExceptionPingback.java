package com.iqiyi.psdk.base.utils;

import com.iqiyi.psdk.base.biztrace.PBLoginRecord;

/**
 * Error pingbacks of login and verification requests that failed before the server answered
 * (network errors, bad answers).
 */
public class PBLoginExceptionPingback {
    private static final String TAG = "PBLoginExceptionPingback--->";

    /**
     * @param rpage the page the request came from
     * @param error what the request's callback got (a Throwable, a message, or null)
     * @param api   the request's short name
     */
    public static void sendLoginExceptionPingbackNew(String rpage, Object error, String api) {
        String msg = describe(error);
        PBLog.d(TAG, "login exception: " + api + " " + msg);
        // Only login failures are recorded as the login result; verify failures send the pingback
        // alone.
        PBLoginRecord.getInstance().setResultMsg("NET_ERR", msg, api);
        // A null rpage is sent as an empty string.
        PBPingback.abnormalPingback(api, "plogin", rpage == null ? "" : rpage, "", msg,
                "", "", "");
    }

    public static void sendVerifyExceptionPingback(String api, Object error) {
        String msg = describe(error);
        PBLog.d(TAG, "verify exception: " + api + " " + msg);
        PBPingback.abnormalPingback(api, "pverify", "", "", msg, "", "", "");
    }

    /**
     * A Throwable becomes "ClassName: message", e.g. "SocketTimeoutException: timeout"; null
     * becomes "null"; anything else its string.
     */
    static String describe(Object error) {
        if (error == null) {
            return "null";
        }
        if (error instanceof Throwable) {
            Throwable t = (Throwable) error;
            return t.getClass().getSimpleName() + ": " + t.getMessage();
        }
        return String.valueOf(error);
    }
}
