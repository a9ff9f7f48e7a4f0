package com.velreren.security.fingerprint.utils;

import android.content.Context;
import android.text.TextUtils;

import app.fingerprint.sdk.core.AppContextHolder;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists kept by the fingerprint SDK (comma separated in its preferences).
 */
public final class CommonSpUtils {
    private CommonSpUtils() {
    }

    public static List<String> getListValue(String key) {
        Context c = AppContextHolder.context;
        // Without a context yet, this reads as an empty list.
        String v = c == null ? null : PreferenceStore.getString(c, key, null);
        if (TextUtils.isEmpty(v)) {
            return new ArrayList<>();
        }
        // Copied into a new ArrayList so callers can resize it. An entry holding a comma splits in
        // two when read back.
        return new ArrayList<>(Arrays.asList(v.split(",")));
    }

    public static void setListValue(String key, List<String> value) {
        Context c = AppContextHolder.context;
        if (c != null) {
            // A null list is stored as empty. Without a context the write is dropped.
            PreferenceStore.putString(c, key, value == null ? "" : TextUtils.join(",", value));
        }
    }
}
