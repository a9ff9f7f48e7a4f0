package org.velreren.video.security;

import com.velreren.baselib.security.MD5Algorithm;

/**
 * Gives the same hash as MD5Algorithm.md5, which DeviceId also uses.
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String toMd5(String text) {
        return MD5Algorithm.md5(text);
    }
}
