/*
 * Contract for storage grouped by tag: list keys, read one value, insert or replace a batch of
 * pairs, delete by the keys of a list, and close.
 */
package com.iqiyi.datastorage.disk.db;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * 本地持久化数据系统核心接口
 */

public interface LocalDataAccessor {
    Set<String> getAllKeys(@NonNull String tag);

    String get(@NonNull String tag, @NonNull String key);

    void insetOrUpdate(@NonNull String tag, KvEntryList kvs);

    void delete(@NonNull String tag, KvEntryList kvList);

    void close();
}
