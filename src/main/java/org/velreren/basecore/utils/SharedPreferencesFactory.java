package org.velreren.basecore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings: SharedPreferences files by name, "default_sharePreference" when
 * none is given. Arguments are (context, key, value or default[, file name[, commit now]]).
 */
public final class SharedPreferencesFactory {
    /**
     * Also used when spName is null or empty.
     */
    public static final String DEFAULT_SP_NAME = "default_sharePreference";

    private SharedPreferencesFactory() {
    }

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name == null || name.isEmpty() ? DEFAULT_SP_NAME : name, Context.MODE_PRIVATE);
    }

    /**
     * commit writes on the calling thread and blocks until done; apply writes in the background.
     */
    private static void save(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static String get(Context context, String key, String defaultValue) {
        return get(context, key, defaultValue, DEFAULT_SP_NAME);
    }

    public static String get(Context context, String key, String defaultValue, String spName) {
        // A null context or key returns the default without opening any file.
        if (context == null || key == null) {
            return defaultValue;
        }
        try {
            return sp(context, spName).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return get(context, key, defaultValue, DEFAULT_SP_NAME);
    }

    public static boolean get(Context context, String key, boolean defaultValue, String spName) {
        if (context == null || key == null) {
            return defaultValue;
        }
        try {
            return sp(context, spName).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int get(Context context, String key, int defaultValue) {
        return get(context, key, defaultValue, DEFAULT_SP_NAME);
    }

    public static int get(Context context, String key, int defaultValue, String spName) {
        if (context == null || key == null) {
            return defaultValue;
        }
        try {
            return sp(context, spName).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long get(Context context, String key, long defaultValue) {
        return get(context, key, defaultValue, DEFAULT_SP_NAME);
    }

    public static long get(Context context, String key, long defaultValue, String spName) {
        if (context == null || key == null) {
            return defaultValue;
        }
        try {
            return sp(context, spName).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * The only float reader: there is no form without spName, but a null spName picks the default
     * file.
     */
    public static float get(Context context, String key, float defaultValue, String spName) {
        if (context == null || key == null) {
            return defaultValue;
        }
        try {
            return sp(context, spName).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void set(Context context, String key, String value) {
        set(context, key, value, DEFAULT_SP_NAME, false);
    }

    public static void set(Context context, String key, String value, String spName) {
        set(context, key, value, spName, false);
    }

    /**
     * A null value removes the key, as SharedPreferences does for putString with null.
     */
    public static void set(Context context, String key, String value, String spName, boolean commitNow) {
        // Setters do nothing for a null context or key.
        if (context != null && key != null) {
            save(sp(context, spName).edit().putString(key, value), commitNow);
        }
    }

    public static void set(Context context, String key, boolean value) {
        set(context, key, value, DEFAULT_SP_NAME);
    }

    public static void set(Context context, String key, boolean value, String spName) {
        if (context != null && key != null) {
            // Boolean, int and float writes always use apply. Only string and long writes can
            // commit now.
            save(sp(context, spName).edit().putBoolean(key, value), false);
        }
    }

    public static void set(Context context, String key, int value) {
        set(context, key, value, DEFAULT_SP_NAME);
    }

    public static void set(Context context, String key, int value, String spName) {
        if (context != null && key != null) {
            save(sp(context, spName).edit().putInt(key, value), false);
        }
    }

    public static void set(Context context, String key, long value) {
        set(context, key, value, DEFAULT_SP_NAME, false);
    }

    public static void set(Context context, String key, long value, String spName) {
        set(context, key, value, spName, false);
    }

    public static void set(Context context, String key, long value, String spName, boolean commitNow) {
        if (context != null && key != null) {
            save(sp(context, spName).edit().putLong(key, value), commitNow);
        }
    }

    public static void set(Context context, String key, float value, String spName) {
        if (context != null && key != null) {
            save(sp(context, spName).edit().putFloat(key, value), false);
        }
    }

    public static void remove(Context context, String key, String spName) {
        if (context != null && key != null) {
            // Removing a key that is not there changes nothing.
            save(sp(context, spName).edit().remove(key), false);
        }
    }
}
