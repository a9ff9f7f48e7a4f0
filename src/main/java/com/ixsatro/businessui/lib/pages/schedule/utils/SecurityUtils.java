package com.ixsatro.businessui.lib.pages.schedule.utils;

import com.ixsatro.base.lib.utils.PESecurityUtils;

/** Signature of the follow-list requests. */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /** MD5 of the user id, platform, device id and timestamp joined in that order. */
    public static String generateSignature(String openId, String os, String deviceId, String ts) {
        // Null parts count as empty. With no separator, "ab" + "c" and "a" + "bc" give the same
        // input.
        return PESecurityUtils.INSTANCE.md5(nullToEmpty(openId) + nullToEmpty(os) + nullToEmpty(deviceId) + nullToEmpty(ts));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
