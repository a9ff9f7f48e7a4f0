/*
 * Keeps a process-wide record, per storage key, of whether the key was edited, deleted, or deleted
 * and then edited, held in a backup DataStorage named data_storage_journal. All access goes
 * through the static methods of one eagerly created singleton, and each read, write or erase opens
 * that storage on first use. isExist avoids opening it when the shared_prefs directory exists,
 * judging by the journal file's size instead.
 */
package com.iqiyi.datastorage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志记录器，通过write/erase接口写入或清除记录，记录edit是删除行为还是修改行为
 */
public class DataStorageJournal {

    private static DataStorageJournal sSingleton = new DataStorageJournal();

    private File mJournalFile;
    private DataStorage mJournal;

    private DataStorageJournal() {
        File preferencesDir = DataStorageUtils.getPreferencesDir();
        if (preferencesDir != null && preferencesDir.exists()) {
            // Only a file handle is kept here; the journal storage itself opens on the first read,
            // write or erase.
            mJournalFile = new File(preferencesDir, "data_storage_journal.xml");
        } else {
            // Without a preferences directory there is no file to measure, so the storage is
            // opened now for exist to inspect.
            ensureJournal();
        }
    }

    private void ensureJournal() {
        if (mJournal == null) {
            mJournal = DataStorageHelper.getBackupDataStorage("data_storage_journal");
        }
    }

    private boolean exist() {
        if (mJournalFile != null) {
            // 文件长度超过阈值时认为有记录
            return mJournalFile.length() > 70;
        } else if (mJournal != null && mJournal.getAll() != null) {
            return !mJournal.getAll().isEmpty();
        }
        return false;
    }

    private Map<String, String> readInternal() {
        ensureJournal();

        Map<String, String> ret = new HashMap<>();
        String[] allKeys = mJournal.getAllKeys();

        if (allKeys == null) {
            return ret;
        }

        for (String key : allKeys) {
            // Each key maps to its recorded marker, or to the empty string when getString falls
            // back to the default.
            ret.put(key, mJournal.getString(key, ""));
        }
        return ret;
    }

    private String readInternal(String key) {
        ensureJournal();
        return mJournal.getString(key, null);
    }

    private void writeInternal(String key, String value) {
        ensureJournal();

        if ("edit".equals(value)) {
            // 之前已有删除记录时，记为先删除后修改
            String tmp = mJournal.getString(key, "");
            // Example: a key marked delete and then written with edit becomes delete_edit, and
            // later edits keep delete_edit; any other value simply overwrites the previous marker.
            boolean condition = "delete".equals(tmp) || "delete_edit".equals(tmp);
            if (condition) {
                value = "delete_edit";
            }
        }

        mJournal.put(key, value);
    }

    private void eraseInternal(String key) {
        // Open the journal first so that a record already stored on disk can be erased.
        ensureJournal();
        if (mJournal != null) {
            mJournal.removeValue(key);
        }
    }

    public static boolean isExist() {
        return sSingleton.exist();
    }

    public static Map<String, String> read() {
        return sSingleton.readInternal();
    }

    public static String read(String key) {
        return sSingleton.readInternal(key);
    }

    public static void write(String key, String value) {
        sSingleton.writeInternal(key, value);
    }

    public static void erase(String key) {
        sSingleton.eraseInternal(key);
    }
}
