package com.iqiyi.datastorage;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

/**
 * A named key-value store of the app (MMKV-backed, with shared preferences as backup).
 */
public interface DataStorage {
    /**
     * Keys are never null; each type is read back with its matching getter.
     */
    void put(@NonNull String key, int value);

    void put(@NonNull String key, long value);

    void put(@NonNull String key, float value);

    void put(@NonNull String key, double value);

    void put(@NonNull String key, String value);

    void put(@NonNull String key, boolean value);

    void put(@NonNull String key, Set<String> value);

    /**
     * defaultValue is what comes back when the key holds no value.
     */
    int getInt(@NonNull String key, int defaultValue);

    long getLong(@NonNull String key, long defaultValue);

    float getFloat(@NonNull String key, float defaultValue);

    double getDouble(@NonNull String key, double defaultValue);

    String getString(@NonNull String key, String defaultValue);

    boolean getBoolean(@NonNull String key, boolean defaultValue);

    Set<String> getStringSet(@NonNull String key, Set<String> defaultValue);

    void removeValue(@NonNull String key);

    void removeAll();

    boolean contains(@NonNull String key);

    String[] getAllKeys();

    Map<String, ?> getAll();
}
