package org.velreren.video.router.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding of registry parameters (UTF-8; text that can't be decoded stays as it is).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String encode(String s) {
        if (s == null) {
            // Null becomes "" in both directions.
            return "";
        }
        try {
            // Spaces become '+'. For example, "a b&c" gives "a+b%26c", and decode turns it back.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String decode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
