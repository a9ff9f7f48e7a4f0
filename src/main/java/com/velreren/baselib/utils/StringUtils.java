package com.velreren.baselib.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers of the base library.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Null, "" and the text "null" count as empty.
     */
    public static boolean isEmpty(String s) {
        // So "NULL" counts as empty too, while " " does not.
        return s == null || s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static int toInt(String s, int defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 0 where the text is no number.
     */
    public static int parseInt(String s) {
        return toInt(s, 0);
    }

    /**
     * Host of a url, or "" when it has none.
     */
    public static String getHost(String url) {
        if (isEmpty(url)) {
            return "";
        }
        // Text with no scheme, such as "a.com/x", parses with no host, so it gives "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * URL-encodes the text as UTF-8; "" for empty text.
     */
    public static String encodingUTF8(String s) {
        if (isEmpty(s)) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported; this branch returns the text unencoded rather than
            // throwing.
            return s;
        }
    }

    public static String encoding(String s) {
        return encodingUTF8(s);
    }
}
