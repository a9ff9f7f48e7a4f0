package org.velreren.android.pingback.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PingbackStringUtils {

    private PingbackStringUtils() {
    }

    /**
     * "a=1&b=x%20y" gives {a=1, b=x y}; a leading '?' or a url before it is skipped, pairs without a
     * key are dropped and a pair without '=' gets "".
     */
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return result;
        }
        int q = query.indexOf('?');
        String s = q >= 0 ? query.substring(q + 1) : query;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            if (key.isEmpty()) {
                continue;
            }
            result.put(decode(key), decode(value));
        }
        return result;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
