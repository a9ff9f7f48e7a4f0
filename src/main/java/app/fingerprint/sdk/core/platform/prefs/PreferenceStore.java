package app.fingerprint.sdk.core.platform.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the fingerprint SDK keeps ("default_sharePreference"). A value may carry an expiry: it
 * is kept as "value|expiresAtMillis" and reads after that time give the default.
 */
public final class PreferenceStore {
    public static final String FILE = "default_sharePreference";
    private static final String EXPIRY_SEPARATOR = "|@exp@|";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        // Prefers the application context, so the same file is used whatever context is passed.
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // A null context or key is silently ignored; reads in that case give the default.
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putString(key, value).apply();
    }

    /** Keeps [value] until [expiresAtMillis] (0: for ever). */
    public static void putStringWithExpiry(Context context, String key, String value, long expiresAtMillis) {
        // Zero or negative means no expiry, so the value is stored bare.
        if (expiresAtMillis <= 0) {
            putString(context, key, value);
        } else {
            putString(context, key, value + EXPIRY_SEPARATOR + expiresAtMillis);
        }
    }

    /** The value (expired ones give [def]). */
    public static String getString(Context context, String key, String def) {
        if (context == null || key == null) {
            return def;
        }
        String raw = prefs(context).getString(key, null);
        if (raw == null) {
            return def;
        }
        int i = raw.lastIndexOf(EXPIRY_SEPARATOR);
        if (i >= 0) {
            try {
                long exp = Long.parseLong(raw.substring(i + EXPIRY_SEPARATOR.length()));
                // Expiry is strictly after exp. Expired entries stay stored; only the read gives
                // def.
                if (System.currentTimeMillis() > exp) {
                    return def;
                }
            } catch (NumberFormatException ignored) {
                // A marker followed by no number counts as part of the value, so the whole raw
                // string comes back.
                return raw;
            }
            return raw.substring(0, i);
        }
        return raw;
    }

    /** The value, or [def] also when it is empty. */
    public static String getStringOrDefault(Context context, String key, String def) {
        String v = getString(context, key, def);
        // Also turns an empty stored value into def.
        return v == null || v.isEmpty() ? def : v;
    }

    /**
     * save, get and getPreference are plain aliases, and none of them sets an expiry.
     */
    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String get(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static String getPreference(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static String getPreferenceOrDefault(Context context, String key, String def) {
        return getStringOrDefault(context, key, def);
    }

    /** Keeps [value]; with [skip] nothing is written (the caller has nothing worth keeping). */
    public static void putPreference(Context context, String key, String value, boolean skip) {
        if (!skip) {
            putString(context, key, value);
        }
    }
}
