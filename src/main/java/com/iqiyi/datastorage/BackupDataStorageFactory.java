package com.iqiyi.datastorage;

/**
 * Makes the store that backs a named store up (used while MMKV is missing or not yet merged).
 */
public interface BackupDataStorageFactory {
    /**
     * Called on every getBackupDataStorage, with the store's name.
     */
    DataStorage createBackupDataStorage(String tag);
}
