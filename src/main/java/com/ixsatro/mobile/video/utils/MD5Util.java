package com.ixsatro.mobile.video.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text, used for cache keys and file names.
 */
public class MD5Util {

    /**
     * With toUpper true the hex is upper case, otherwise lower.
     */
    public static String toMd5(byte[] bytes, boolean toUpper) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(bytes);
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // & 0xff keeps negative bytes at two digits, e.g. -1 gives "ff" and not a
                // sign-extended value.
                sb.append(String.format(toUpper ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String toMd5(String text) {
        // A null text is hashed as if it were empty.
        return toMd5((text == null ? "" : text).getBytes(StandardCharsets.UTF_8), false);
    }
}
