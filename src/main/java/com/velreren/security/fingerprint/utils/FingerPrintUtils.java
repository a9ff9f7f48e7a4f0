package com.velreren.security.fingerprint.utils;

import android.content.Context;
import android.text.TextUtils;

import device.info.FpUtils;

import org.json.JSONObject;

/**
 * Helpers of the older request path.
 */
public final class FingerPrintUtils {
    private FingerPrintUtils() {
    }

    public static boolean isNotEmpty(String s) {
        // The literal text "null" also counts as empty.
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    public static long parseLong(String s) {
        try {
            // Blanks are trimmed, so " 120 " gives 120. Null, empty, non-numeric or overflowing
            // text reads as 0.
            return s == null ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Expired when past its expiry time or older than its lifetime (seconds). */
    public static boolean isDfpExpired(String ttl, String expireTime, long lastSaveTime) {
        return FpUtils.isExpired(ttl, expireTime, lastSaveTime, 0L);
    }

    public static void saveToFile(Context context, String dir, String fileName, String content, boolean append) {
        FpUtils.writeToFile(context, dir, fileName, content, append);
    }

    /** Keeps what went wrong with a fingerprint (for support). */
    public static void saveErrDateToFile(Context context, String fingerprint, int type, String message) {
        if (context == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("dfp", fingerprint);
            o.put("type", type);
            o.put("msg", message);
            o.put("time", System.currentTimeMillis());
            // Written with append false: each call replaces the last record, so only the latest
            // error is kept, in files/finger/fingerprint_err.
            FpUtils.writeToFile(context, context.getFilesDir() + "/finger", "fingerprint_err", o.toString(), false);
        } catch (Exception ignored) {
            // nothing else to keep it in
        }
    }
}
