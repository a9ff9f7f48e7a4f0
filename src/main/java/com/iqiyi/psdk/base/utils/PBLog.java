package com.iqiyi.psdk.base.utils;

import android.util.Log;

import com.iqiyi.passportsdk.external.IpsdkLog;
import com.iqiyi.psdk.base.PB;

import org.velreren.android.corejar.debug.DebugLog;

import java.util.LinkedList;

/**
 * The account SDK's log: lines go to the host's log when one is set, else to logcat in debug
 * builds. The last lines are also kept in memory, so a feedback report can carry them.
 */
public class PBLog {
    private static final String TAG = "PBLog--->";
    static final int MAX_LINES = 100;
    /**
     * Shared by all threads; every access holds its lock.
     */
    private static final LinkedList<String> sLines = new LinkedList<>();

    public static boolean isDebug() {
        return DebugLog.isDebug();
    }

    public static void d(String tag, String msg) {
        if (msg == null) {
            return;
        }
        // Kept before the output is chosen, so the last lines exist even with no host log and
        // debug off.
        keep(tag, msg);
        IpsdkLog log = PB.log();
        if (log != null) {
            log.log(tag, msg);
        } else if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    /** A formatted line ({@link String#format}); in debug builds only. */
    public static void d(String tag, String format, Object... args) {
        // Outside debug builds these lines are dropped entirely and never reach the kept lines
        // either.
        if (!isDebug() || format == null) {
            return;
        }
        String msg;
        try {
            msg = String.format(java.util.Locale.US, format, args);
        } catch (RuntimeException e) {
            msg = format;
        }
        d(tag, msg);
    }

    /** Lines worth keeping even when debug output is off (init, logout). */
    public static void traceLog(String msg) {
        d(TAG, msg);
    }

    /**
     * Records why a user was logged out.
     *
     * @param active  true when the user logged out themselves
     * @param newUser true when the account was registered in this session
     * @param reason  server reason code, or the logout page type
     * @param scene   server scene of a passive logout (0 when unknown)
     */
    public static void traceLogout(boolean active, boolean newUser, String reason, int scene) {
        traceLog("logout: active=" + active + ", newUser=" + newUser + ", reason=" + reason
                + " (" + transformLogoutReason(reason) + "), scene=" + scene);
    }

    /** Reason code of a logout as a short readable text; unknown codes are returned as they are. */
    public static String transformLogoutReason(String reasonCode) {
        // Null or empty gives an empty string.
        if (reasonCode == null || reasonCode.length() == 0) {
            return "";
        }
        switch (reasonCode) {
            case "P00001":
                return "authcookie invalid";
            case "P00100":
                return "account frozen";
            case "P01118":
                return "logged in on another device";
            case "P00950":
                return "second verify required";
            default:
                return reasonCode;
        }
    }

    static void keep(String tag, String msg) {
        synchronized (sLines) {
            sLines.add(tag + ": " + msg);
            // Drops the oldest lines so at most MAX_LINES (100) stay.
            while (sLines.size() > MAX_LINES) {
                sLines.removeFirst();
            }
        }
    }

    static LinkedList<String> lines() {
        synchronized (sLines) {
            // A copy, so callers can walk it without holding the lock.
            return new LinkedList<>(sLines);
        }
    }
}
