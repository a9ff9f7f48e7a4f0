package com.velreren.security.fingerprint.utils;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

/**
 * Logging of long texts.
 */
public final class Utils {
    private static final int LINE = 3000;

    private Utils() {
    }

    /** Logs [text] in pieces short enough for the log. */
    public static void multiLineLogI(String tag, String text) {
        if (text == null) {
            FpDebugLog.log(tag, "null");
            return;
        }
        // At most 3000 chars per call: 7000 chars log as 3000, 3000 and 1000. Empty text logs
        // nothing.
        for (int i = 0; i < text.length(); i += LINE) {
            FpDebugLog.log(tag, text.substring(i, Math.min(text.length(), i + LINE)));
        }
    }
}
