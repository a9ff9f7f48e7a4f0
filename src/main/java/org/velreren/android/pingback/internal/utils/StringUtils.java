/*
 * Null-tolerant string helpers: an emptiness test that also treats the text null as empty, UTF-8
 * URL encoding and decoding that return the input unchanged when it is empty or conversion fails,
 * and a null-to-empty converter.
 */
package org.velreren.android.pingback.internal.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtils {
	
	private static final String NULL_STR = "null";

	private StringUtils() {
		
	}

	public static boolean isEmpty(String str) {
		// Any casing of the four letters counts, so "NULL" and "Null" return true, while " null"
		// (length 5) does not.
		return str == null || "".equals(str) || NULL_STR.equals(str) ||
                (str.length() == 4 && NULL_STR.equalsIgnoreCase(str));
	}

	public static String urlEncode(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Uses form encoding, so "a b" becomes "a+b" rather than "a%20b".
                str = URLEncoder.encode(str, "utf-8");
            } catch (UnsupportedEncodingException ignore) {
            }
        }
        return str;
    }

    public static String urlDecode(String str) {
        if (!TextUtils.isEmpty(str)) {
            // java.lang.IllegalArgumentException: URLDecoder: Incomplete trailing escape (%) pattern
            try {
                str = URLDecoder.decode(str, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignore) {
            }
        }
        return str;
    }

	public static String nonNullString(String str) {
        return str == null ? "" : str;
    }
}
