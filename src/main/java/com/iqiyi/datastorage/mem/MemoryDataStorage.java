package com.iqiyi.datastorage.mem;

import com.iqiyi.datastorage.DataStorage;

import java.io.Serializable;

/**
 * A store in memory (shared between processes through MMKV's ashmem when available) that also
 * holds objects.
 */
public interface MemoryDataStorage extends DataStorage {
    void putSerializable(String key, Serializable object);

    <Value extends Serializable> Value getSerializable(String key, Value defaultValue);

    void putObject(String key, Object object);

    <Value> Value getObject(String key, Value defaultValue);

    /** The most entries it keeps (0: no limit). */
    int size();
}
