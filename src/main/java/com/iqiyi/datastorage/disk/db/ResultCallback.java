package com.iqiyi.datastorage.disk.db;

/**
 * The answer of an asynchronous read of a disk store.
 */
public interface ResultCallback {
    /**
     * Runs on the main thread; value is null when the key holds nothing.
     */
    void onResult(String value);
}
