/*
 * Stores key-value preferences in an MMKV instance and falls back to a backup DataStorage when
 * MMKV is disabled or not writeable, exposing both through the SharedPreferences and Editor
 * interfaces. Writes that land in the backup are recorded as a journal mark ("edit" or "delete")
 * under the backup name. At construction, checkBackup reads that mark and, when merging is enabled
 * and MMKV is writeable, copies the backup into MMKV and erases the mark. While mNeedCheckBackup
 * is set, reads prefer the backup for any key it holds, and writes to MMKV drop the backup's copy.
 * Every put notifies registered listeners synchronously.
 */
package com.iqiyi.datastorage;

import static com.iqiyi.datastorage.DataStorageUtils.mergeStringArray;
import static com.iqiyi.datastorage.DataStorageUtils.printLog;
import static org.velreren.basecore.utils.ExceptionUtils.printStackTrace;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Acts as its own Editor: each put or remove is written through at once, so commit and apply have
 * no pending work.
 */
public class DataStorageImpl implements DataStorageContract {

    private static final String TAG = "DataStorageImpl";

    /**
     * Shared placeholder value that lets the WeakHashMap serve as a set of listeners.
     */
    private static final Object CONTENT = new Object();

    private String mBackupName;
    private MMKV mMMKV;
    private DataStorage mBackup;
    /**
     * Created on first registration; listeners are held weakly, so one not referenced elsewhere
     * can be collected and then stops receiving callbacks.
     */
    private WeakHashMap<OnSharedPreferenceChangeListener, Object> mListeners;

    /**
     * mIsEdit and mIsDelete record which journal mark this instance last wrote, so markEdit and
     * markDelete touch the journal once per change of state.
     */
    private boolean mIsEdit;
    private boolean mIsDelete;
    /**
     * True when the backup may hold values MMKV lacks; it makes reads consult the backup and makes
     * writes and removals clean it up.
     */
    private boolean mNeedCheckBackup;

    DataStorageImpl(String name) {
        // The MMKV ID and the backup name are the same here.
        this(name, name);
    }

    DataStorageImpl(String name, String backupName) {
        // When MMKV is not enabled, mMMKV stays null and every operation goes to the backup.
        if (DataStorageHelper.isMMKVEnable()) {
            mMMKV = MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE);
        }
        checkBackup(backupName);
    }

    public void checkBackup(String backupName) {
        mBackupName = backupName;

        // The journal is only acted on when an MMKV instance exists and the helper asks for
        // merging.
        if (mMMKV != null && DataStorageHelper.isNeedMerge()) {
            final String mark = DataStorageJournal.read(mBackupName);
            if (!TextUtils.isEmpty(mark)) {
                String normalMark = mark;

                // "delete" means the backup was cleared while MMKV was unavailable, so MMKV is
                // cleared to match and the mark erased; normalMark stays "delete", so no merge
                // follows.
                if ("delete".equals(mark)) {
                    mMMKV.clearAll();
                    DataStorageJournal.erase(mBackupName);
                    printLog("MMKV", "mmkv clear all");
                } else if ("delete_edit".equals(mark)) {
                    mMMKV.clearAll();
                    normalMark = "edit";
                }

                // The backup is loaded for any non-empty mark, even after a pure delete.
                ensureBackup();
                if ("edit".equals(normalMark)) {
                    if (isWriteable()) {
                        merge(mBackup);
                        DataStorageJournal.erase(mBackupName);
                        printLog("MMKV", "merge data");
                    } else {
                        mNeedCheckBackup = true;
                        DataStorageJournal.write(mBackupName, "edit");
                        printLog("MMKV", "mmkv not writeable");
                    }
                }
            }
        }

        // With no MMKV the backup is the only store; setting the flag is what lets the getters
        // read it, since checkBackupFirst requires it.
        if (mMMKV == null) {
            ensureBackup();
            mNeedCheckBackup = true;
            printLog("MMKV", "mmkv disable, use backup");
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (mListeners == null) {
            mListeners = new WeakHashMap<>();
        }
        mListeners.put(listener, CONTENT);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    @Override
    public SharedPreferences.Editor edit() {
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(@NonNull String key, @Nullable String value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(@NonNull String key, @Nullable Set<String> values) {
        put(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(@NonNull String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(@NonNull String key, long value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(@NonNull String key, float value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(@NonNull String key, boolean value) {
        put(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(@NonNull String key) {
        removeValue(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        removeAll();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {

    }

    /**
     * The MMKV path first drops the backup's copy so checkBackupFirst does not shadow the new
     * value; otherwise the value goes to the backup and markEdit journals it for a later merge. A
     * native-library link error is logged, and listeners are still notified.
     */
    @Override
    public void put(@NonNull String key, int value) {
        if (mMMKV != null && isWriteable()) {
            if (mNeedCheckBackup && mBackup != null) {
                mBackup.removeValue(key);
            }
            try {
                mMMKV.encode(key, value);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
        } else {
            ensureBackup();
            mBackup.put(key, value);
            markEdit();
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, long value) {
        if (mMMKV != null && isWriteable()) {
            if (mNeedCheckBackup && mBackup != null) {
                mBackup.removeValue(key);
            }
            try {
                mMMKV.encode(key, value);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
        } else {
            ensureBackup();
            mBackup.put(key, value);
            markEdit();
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, float value) {
        if (mMMKV != null && isWriteable()) {
            if (mNeedCheckBackup && mBackup != null) {
                mBackup.removeValue(key);
            }
            try {
                mMMKV.encode(key, value);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
        } else {
            ensureBackup();
            mBackup.put(key, value);
            markEdit();
        }
        notifyChangedListener(key);
    }

    /**
     * The value is narrowed to float: 0.1 is stored as the nearest float and getDouble returns it
     * as 0.10000000149011612.
     */
    @Override
    public void put(@NonNull String key, double value) {
        put(key, (float) value);
    }

    @Override
    public void put(@NonNull String key, @Nullable String value) {
        if (mMMKV != null && isWriteable()) {
            if (mNeedCheckBackup && mBackup != null) {
                mBackup.removeValue(key);
            }
            try {
                mMMKV.encode(key, value);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
        } else {
            ensureBackup();
            mBackup.put(key, value);
            markEdit();
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, boolean value) {
        if (mMMKV != null && isWriteable()) {
            if (mNeedCheckBackup && mBackup != null) {
                mBackup.removeValue(key);
            }
            try {
                mMMKV.encode(key, value);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
        } else {
            ensureBackup();
            mBackup.put(key, value);
            markEdit();
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, @Nullable Set<String> value) {
        if (mMMKV != null && isWriteable()) {
            if (mNeedCheckBackup && mBackup != null) {
                mBackup.removeValue(key);
            }
            try {
                mMMKV.encode(key, value);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
        } else {
            ensureBackup();
            mBackup.put(key, value);
            markEdit();
        }
        notifyChangedListener(key);
    }

    /**
     * Resolution order is backup (when flagged and it has the key), then MMKV, then defValue when
     * MMKV is absent or its native call fails.
     */
    @Override
    public int getInt(@NonNull String key, int defValue) {
        if (checkBackupFirst(key)) {
            return mBackup.getInt(key, defValue);
        }

        if (mMMKV != null) {
            try {
                return mMMKV.getInt(key, defValue);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
                return defValue;
            }
        }
        return defValue;
    }

    @Override
    public long getLong(@NonNull String key, long defValue) {
        if (checkBackupFirst(key)) {
            return mBackup.getLong(key, defValue);
        }

        if (mMMKV != null) {
            try {
                return mMMKV.getLong(key, defValue);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
                return defValue;
            }
        }
        return defValue;
    }

    @Override
    public float getFloat(@NonNull String key, float defValue) {
        if (checkBackupFirst(key)) {
            return mBackup.getFloat(key, defValue);
        }

        if (mMMKV != null) {
            try {
                return mMMKV.getFloat(key, defValue);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * Reads the float slot written by put(double), with the same narrowing.
     */
    @Override
    public double getDouble(@NonNull String key, double defValue) {
        return getFloat(key, (float) defValue);
    }

    @Nullable
    @Override
    public String getString(@NonNull String key, @Nullable String defValue) {
        if (checkBackupFirst(key)) {
            return mBackup.getString(key, defValue);
        }

        if (mMMKV != null) {
            try {
                return mMMKV.getString(key, defValue);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
                return defValue;
            }
        }
        return defValue;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        if (checkBackupFirst(key)) {
            return mBackup.getBoolean(key, defValue);
        }

        if (mMMKV != null) {
            try {
                return mMMKV.getBoolean(key, defValue);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
                return defValue;
            }
        }
        return defValue;
    }

    @Override
    public Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defValues) {
        if (checkBackupFirst(key)) {
            return mBackup.getStringSet(key, defValues);
        }

        if (mMMKV != null) {
            try {
                return mMMKV.getStringSet(key, defValues);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
                return defValues;
            }
        }
        return defValues;
    }

    @Override
    public void removeValue(@NonNull String key) {
        // checked before removal, otherwise the key is already gone
        final boolean doNotify = mListeners != null && contains(key);

        // The backup is only touched while flagged; otherwise it is not expected to hold the key.
        if (mNeedCheckBackup && mBackup != null) {
            mBackup.removeValue(key);
        }

        if (mMMKV != null) {
            try {
                mMMKV.remove(key);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
        }

        if (doNotify) {
            notifyChangedListener(key);
        }
    }

    /**
     * Unlike removeValue, clearing notifies no listeners.
     */
    @Override
    public void removeAll() {
        if (mNeedCheckBackup && mBackup != null) {
            mBackup.removeAll();
        }

        if (mMMKV != null) {
            try {
                mMMKV.clearAll();
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }
            // Both stores are now empty, so any pending mark is cleared; eraseMark does nothing if
            // the flag was already off.
            eraseMark();
        } else {
            // The "delete" mark makes checkBackup clear MMKV at a later start when MMKV becomes
            // available, since it cannot be cleared now.
            markDelete();
        }
    }

    @Override
    public boolean contains(@NonNull String key) {
        if (mMMKV != null) {
            boolean result = false;
            try {
                result = mMMKV.contains(key);
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }

            // While flagged, the key counts as present if either store has it.
            return mNeedCheckBackup && mBackup != null ? (result | mBackup.contains(key)) : result;
        }

        return mBackup != null ? mBackup.contains(key) : false;
    }

    @Nullable
    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Override
    public String[] getAllKeys() {
        if (mMMKV != null) {
            String[] keys = null;
            try {
                keys = mMMKV.allKeys();
            } catch (UnsatisfiedLinkError e) {
                printStackTrace(e);
            }

            // Keys from both stores are combined by mergeStringArray; the backup's keys are only
            // included while flagged.
            return mergeStringArray(keys, mNeedCheckBackup && mBackup != null ? mBackup.getAllKeys() : null);
        }
        return mBackup != null ? mBackup.getAllKeys() : null;
    }

    @Override
    public void importFromSharedPreferences(SharedPreferences preferences) {
        // Only runs when MMKV can take the values; merge then clears the source preferences.
        if (mMMKV != null && isWriteable()) {
            merge(preferences);
        }
    }

    /**
     * Copies every entry into this store, then empties the source so the same data is not merged
     * twice. Callers only reach this when MMKV is writeable, so the puts take the MMKV path.
     */
    private void merge(DataStorage dataStorage) {
        if (dataStorage == null) {
            return;
        }

        performMerge(dataStorage.getAll());
        dataStorage.removeAll();
    }

    private void merge(SharedPreferences preferences) {
        if (preferences == null) {
            return;
        }

        performMerge(preferences.getAll());
        preferences.edit().clear().apply();
    }

    /**
     * Entries with a null key or value, and values of types other than those handled below, are
     * skipped. Each copied entry goes through put, so listeners are notified once per key.
     */
    private void performMerge(Map<String, ?> map) {
        if (map != null && map.size() > 0) {
            Iterator<? extends Map.Entry<String, ?>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, ?> entry = iterator.next();
                final String key = entry.getKey();
                final Object value = entry.getValue();

                if (key == null || value == null) {
                    continue;
                }

                if (value instanceof Boolean) {
                    put(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Integer) {
                    put(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    put(key, ((Long) value).longValue());
                } else if (value instanceof Float) {
                    put(key, ((Float) value).floatValue());
                } else if (value instanceof String) {
                    put(key, (String) value);
                } else if (value instanceof Set) {
                    // The set's elements are assumed to be strings; the cast is unchecked.
                    put(key, (Set<String>) value);
                }
            }
        }
    }

    /**
     * Queried on every call, so writability can change between writes.
     */
    private boolean isWriteable() {
        return DataStorageHelper.isMMKVWriteable();
    }

    /**
     * The backup is fetched once and kept for later calls.
     */
    private void ensureBackup() {
        if (mBackup == null) {
            mBackup = DataStorageHelper.getBackupDataStorage(mBackupName);
            printLog("MMKV", "get backup, name=", mBackupName);
        }
    }

    /**
     * Writes "edit" only on the first backup write since the last mark, and clears mIsDelete so a
     * later removeAll writes "delete" again.
     */
    private void markEdit() {
        if (!mIsEdit) {
            mIsEdit = true;
            mIsDelete = false;
            mNeedCheckBackup = true;
            DataStorageJournal.write(mBackupName, "edit");
            printLog("MMKV", "journal edit");
        }
    }

    /**
     * Leaves mNeedCheckBackup unchanged, so reads still go to the backup afterwards.
     */
    private void markDelete() {
        if (!mIsDelete) {
            mIsDelete = true;
            mIsEdit = false;
            DataStorageJournal.write(mBackupName, "delete");
            printLog("MMKV", "journal delete");
        }
    }

    /**
     * Resets all three flags and erases the journal entry, but only when a backup check was
     * pending; otherwise there is nothing to erase.
     */
    private void eraseMark() {
        if (mNeedCheckBackup) {
            mIsEdit = false;
            mIsDelete = false;
            mNeedCheckBackup = false;
            DataStorageJournal.erase(mBackupName);
            printLog("MMKV", "journal erase");
        }
    }

    private boolean checkBackupFirst(String key) {
        // The backup wins only for keys it actually holds; other keys fall through to MMKV.
        return mNeedCheckBackup && mBackup != null && mBackup.contains(key);
    }

    private void notifyChangedListener(String key) {
        if (mListeners == null) {
            return;
        }

        // Iterates over a copy so a listener that registers or unregisters during its callback
        // does not disturb the loop.
        Set<OnSharedPreferenceChangeListener> keys = new HashSet<>(mListeners.keySet());
        for (OnSharedPreferenceChangeListener listener : keys) {
            listener.onSharedPreferenceChanged(this, key);
        }
    }
}
