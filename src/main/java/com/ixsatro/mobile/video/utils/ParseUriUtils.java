package com.ixsatro.mobile.video.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads query values of jump uris.
 */
public class ParseUriUtils {

    /** The value of key in the uri's query (decoded), or "" when the uri has none. */
    public static String getValueByKeyInUri(String uri, String key) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // Opaque uris such as "tel:123" make getQueryParameter throw; that also yields "".
            String value = Uri.parse(uri).getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
