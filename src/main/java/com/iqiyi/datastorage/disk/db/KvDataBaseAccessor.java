/*
 * Exposes KvDataBase through LocalDataAccessor as a lazily created, process-wide singleton, and
 * uses the tag as the module column. Reads turn cursors into a key set or a single value and
 * always close them. Writes go to the single-row insert or the batched insert depending on the
 * list size, and deletes pass the list's keys along.
 */
package com.iqiyi.datastorage.disk.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.iqiyi.datastorage.DataStorageHelper;
import com.iqiyi.datastorage.DataStorageUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地持久化数据系统核心接口
 */

public class KvDataBaseAccessor implements LocalDataAccessor {
    private static final String TAG = "KvDataBaseAccessor";

    private KvDataBase mKvDataBase;

    /**
     * volatile makes the double-checked lock in getInstance safe, so other threads never see a
     * half-built instance.
     */
    private static volatile KvDataBaseAccessor sInstance;

    private KvDataBaseAccessor() {
        // DataStorageHelper must hold a context by the time getInstance is first called.
        mKvDataBase = new KvDataBase(DataStorageHelper.getContext());
    }

    public static KvDataBaseAccessor getInstance() {
        if (sInstance == null) {
            synchronized (KvDataBaseAccessor.class) {
                if (sInstance == null) {
                    sInstance = new KvDataBaseAccessor();
                }
            }
        }

        return sInstance;
    }

    @Override
    public Set<String> getAllKeys(@NonNull String tag) {
        Set<String> allKeys = new HashSet<>();
        // Yields an empty set, never null, when the tag has no rows.
        Cursor cursor = mKvDataBase.getAll(tag);

        try {
            if (cursor != null) {
                int index = cursor.getColumnIndexOrThrow(KvDataBase.COLUMN_NAME_KEY);
                while (cursor.moveToNext()) {
                    String key = cursor.getString(index);
                    allKeys.add(key);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return allKeys;
    }

    @Override
    public String get(@NonNull String tag, @NonNull String key) {
        Cursor cursor = mKvDataBase.get(tag, key);

        String value = null;

        try {
            if (cursor != null) {
                int index = cursor.getColumnIndexOrThrow(KvDataBase.COLUMN_NAME_VALUE);
                // The primary key allows at most one row; null comes back when there is no row or
                // the stored value is NULL.
                if (cursor.moveToFirst()) {
                    value =  cursor.getString(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }

    @Override
    public void insetOrUpdate(@NonNull String tag, KvEntryList kvList) {
        if (kvList == null || kvList.isEmpty()) {
            return;
        }

        // A single entry takes the one-row insert; two or more go through the batched UNION ALL
        // path.
        if (kvList.size() == 1) {
            DataStorageUtils.printLog(TAG, "insert one row");
            mKvDataBase.insert(tag, kvList.getFirst().getKey(), kvList.getFirst().getValue());
        } else {
            DataStorageUtils.printLog(TAG, "insert multi row");
            mKvDataBase.insertMultiRows(tag, kvList);
        }

    }

    @Override
    public void delete(@NonNull String tag, KvEntryList kvList) {
        if (kvList == null || kvList.size() == 0) {
            return;
        }

        DataStorageUtils.printLog(TAG, "delete");
        // keyList builds a fresh ArrayList, and KvDataBase.delete adds the module to that list, so
        // the caller's KvEntryList is left as it was.
        mKvDataBase.delete(tag, kvList.keyList());
    }

    @Override
    public void close() {
        mKvDataBase.close();
    }

    /**
     * Closes only an instance that already exists, so calling this never creates the database just
     * to close it.
     */
    public static void closeIfNeed() {
        if (sInstance != null) {
            sInstance.close();
        }
    }

}
