package com.iqiyi.datastorage.disk;

import com.iqiyi.datastorage.disk.db.ResultCallback;

/**
 * A store on disk (a database) written in batches and read asynchronously.
 */
public interface DiskDataStorage {
    /**
     * Queues the write for a batch; finishCommit writes what is pending.
     */
    void persist(String key, String value);

    /** Reads [key]; the value (null when none) goes to [callback] on the main thread. */
    void get(String key, ResultCallback callback);

    void remove(String key);

    /** Writes what is pending now. */
    void finishCommit();
}
