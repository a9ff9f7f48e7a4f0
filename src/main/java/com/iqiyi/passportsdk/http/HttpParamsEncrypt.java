package com.iqiyi.passportsdk.http;

import android.util.Base64;

import com.iqiyi.psdk.base.internal.PBEncrypt;

import java.nio.charset.StandardCharsets;

/**
 * Protection of sensitive request values: RSA with the app's key (encrypt), Base64 and MD5.
 */
public final class HttpParamsEncrypt {

    /**
     * Static helpers only; never instantiated.
     */
    private HttpParamsEncrypt() {
    }

    public static String encrypt(String value) {
        // Delegates to PBEncrypt; this class adds no handling of its own.
        return PBEncrypt.encrypt(value);
    }

    public static String base64Encode(String value) {
        // A null value gives "", never null. NO_WRAP keeps the output on one line so it fits in a
        // single parameter, e.g. "ab" gives "YWI=".
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String md5(String value) {
        // Delegates to PBEncrypt.md5.
        return PBEncrypt.md5(value);
    }
}
