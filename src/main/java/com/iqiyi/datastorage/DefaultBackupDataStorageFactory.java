/*
 * Supplies a DataStorage backed by Android SharedPreferences. The factory wraps one private
 * preferences file named by the tag, opened through the context held by DataStorageHelper. Each
 * put or remove in the inner class edits that file and commits with apply, so the change is
 * visible to reads at once while the disk write happens in the background. Reads go to the same
 * SharedPreferences instance and return the caller's default when the key is absent.
 */
package com.iqiyi.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

/**
 * 缺省后备存储，用sharedpreference实现
 */
public class DefaultBackupDataStorageFactory implements BackupDataStorageFactory {
    @Override
    public DataStorage createBackupDataStorage(String tag) {
        // A new wrapper is built on every call, but Android hands back one SharedPreferences per
        // name in a process, so wrappers made with the same tag see the same data.
        return new DefaultBackupDataStorage(tag);
    }

    /**
     * Non-static inner class, so each storage keeps a reference to the factory that created it.
     */
    class DefaultBackupDataStorage implements DataStorage {
        private SharedPreferences sp;

        private DefaultBackupDataStorage(String tag) {
            // DataStorageHelper must already hold a context before the first backup storage is
            // created for any tag.
            sp = DataStorageHelper.getContext().getSharedPreferences(tag, Context.MODE_PRIVATE);
        }

        @Override
        public void put(@NonNull String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        @Override
        public void put(@NonNull String key, long value) {
            sp.edit().putLong(key, value).apply();
        }

        @Override
        public void put(@NonNull String key, float value) {
            sp.edit().putFloat(key, value).apply();
        }

        @Override
        public void put(@NonNull String key, double value) {
            // Doubles are narrowed to float, so only about seven significant digits survive; 0.1
            // is stored as 0.1f, which reads back as 0.10000000149011612 when widened.
            sp.edit().putFloat(key, (float) value).apply();
        }

        @Override
        public void put(@NonNull String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        @Override
        public void put(@NonNull String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        @Override
        public void put(@NonNull String key, Set<String> value) {
            sp.edit().putStringSet(key, value).apply();
        }

        @Override
        public int getInt(@NonNull String key, int defaultValue) {
            return sp.getInt(key, defaultValue);
        }

        @Override
        public long getLong(@NonNull String key, long defaultValue) {
            return sp.getLong(key, defaultValue);
        }

        @Override
        public float getFloat(@NonNull String key, float defaultValue) {
            return sp.getFloat(key, defaultValue);
        }

        @Override
        public double getDouble(@NonNull String key, double defaultValue) {
            // The default is narrowed the same way so it can be compared with the stored float;
            // with default 0.1 and no key stored, 0.1f equals the narrowed default, so the exact
            // 0.1 is returned rather than 0.10000000149011612.
            float value = sp.getFloat(key, (float) defaultValue);
            // 如果value 等于 defaultValue，说明本地不存在对应key或者value值就等于defaultValue，都应该返回本地传进来的defaultValue。否则，返回sp中取出的value
            return value == (float) defaultValue ? defaultValue : value;
        }

        @Override
        public String getString(@NonNull String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        @Override
        public boolean getBoolean(@NonNull String key, boolean defaultValue) {
            return sp.getBoolean(key, defaultValue);
        }

        @Override
        public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
            // When the key is absent the caller's own set object is returned as given.
            return sp.getStringSet(key, defaultValue);
        }

        @Override
        public void removeValue(@NonNull String key) {
            sp.edit().remove(key).apply();
        }

        @Override
        public void removeAll() {
            // Clears only the file for this storage's tag; other tags keep their data.
            sp.edit().clear().apply();
        }

        @Override
        public boolean contains(@NonNull String key) {
            return sp.contains(key);
        }

        @Override
        public String[] getAllKeys() {
            // Snapshot of every entry in this tag's file, used only to collect its keys.
            Map<String, ?> allMap = sp.getAll();

            if (allMap != null && !allMap.isEmpty()) {
                return allMap.keySet().toArray(new String[0]);
            }

            // Callers get null rather than an empty array when the file holds no keys, so they
            // must check for null.
            return null;
        }

        @Override
        public Map<String, ?> getAll() {
            return sp.getAll();
        }
    }
}
