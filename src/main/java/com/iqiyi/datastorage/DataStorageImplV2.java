/*
 * Persists key-value pairs under one name, with an MMKV instance in multi-process mode as the main
 * store and a backup DataStorage as the fallback. Each typed put writes to MMKV when it exists and
 * writing is allowed, otherwise to the backup, and deletes the key from the other store, so a
 * freshly written key lives in one store only. Each typed get reads MMKV first and, if the key is
 * absent there, reads the backup and moves a found value into MMKV when writing is allowed.
 * Writes, migrations and listener bookkeeping share mLock, and the typed puts are the only paths
 * that notify listeners, after releasing it.
 */
package com.iqiyi.datastorage;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 使用MMKV作为存储后端，并以备份存储作为补充
 */
public class DataStorageImplV2 implements DataStorageContract {

    private static final String TAG = "DataStorageImplV2";

    /**
     * Shared placeholder value for every mListeners entry; only the keys matter.
     */
    private static final Object CONTENT = new Object();

    // mLock用于保证避免mBackup是从备份恢复到MMKV时的线程安全问题
    // It also guards mListeners.
    private final Object mLock = new Object();
    /**
     * Name passed to the backup factory and to the SharedPreferences emptiness check; it is the
     * same string used as the MMKV ID.
     */
    private String mBackupName;
    /**
     * Created lazily by ensureBackup and never reset to null, so once it is set every later read
     * and write consults it.
     */
    private DataStorage mBackup;
    /**
     * Null when MMKV is disabled at construction and never assigned later, so such an instance
     * stays backup-only for its whole lifetime.
     */
    private SafeMMKV mMMKV;

    // 以WeakHashMap弱引用持有监听器，Value仅作占位
    private WeakHashMap<OnSharedPreferenceChangeListener, Object> mListeners;

    /**
     * MMKV is opened before checkBackup runs because checkBackup decides from mMMKV whether the
     * backup must be opened right away.
     */
    DataStorageImplV2(String name) {
        if (DataStorageHelper.isMMKVEnable()) {
            MMKV mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            mMMKV = new SafeMMKV(mmkv);
        }

        mBackupName = name;
        checkBackup();
    }

    private void checkBackup() {
        // The backup opens eagerly when there is no MMKV, or when a SharedPreferences file of the
        // same name still holds data that the getters may need to migrate; otherwise it stays null
        // until a write finds MMKV unwritable.
        if (mMMKV == null || !DataStorageUtils.isSharedPreferencesEmpty(mBackupName)) {
            ensureBackup();
            DataStorageUtils.printLog("MMKV", "need check backup");
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (mLock) {
            if (mListeners == null) {
                mListeners = new WeakHashMap<>();
            }
            // Registering the same listener again only overwrites its entry, so it is still
            // notified once per change; an entry disappears once its listener is otherwise
            // unreachable.
            mListeners.put(listener, CONTENT);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (mLock) {
            if (mListeners != null) {
                mListeners.remove(listener);
            }
        }
    }

    @Override
    public Editor putString(@NonNull String key, String value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putStringSet(@NonNull String key, Set<String> values) {
        put(key, values);
        return this;
    }

    @Override
    public Editor putInt(@NonNull String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putLong(@NonNull String key, long value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putFloat(@NonNull String key, float value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor putBoolean(@NonNull String key, boolean value) {
        put(key, value);
        return this;
    }

    @Override
    public Editor remove(@NonNull String key) {
        removeValue(key);
        return this;
    }

    @Override
    public Editor clear() {
        removeAll();
        return this;
    }

    @Override
    public boolean commit() {
        // mmkv是同步执行的，所以把commit当做apply
        apply();
        // Returns true unconditionally because each put has already written to its store, and
        // apply has nothing left to flush.
        return true;
    }

    @Override
    public void apply() {
        // do nothing
    }

    @Override
    public void put(@NonNull String key, int value) {
        synchronized (mLock) {
            // Fallback branch: without MMKV, or while writing to it is disallowed, the value goes
            // to the backup and any older MMKV copy is removed, because the getters read MMKV
            // first and would otherwise return that stale value.
            if (mMMKV == null || !isWriteable()) {
                // 等下次条件满足时再设置回到mMMKV中
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            } else {
                // MMKV branch: dropping the backup copy keeps the key in MMKV alone, so the
                // getters' fallback never sees a second value for it.
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            }
        }
        // Listeners run after the lock is released, so callbacks never execute while mLock is
        // held.
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, long value) {
        synchronized (mLock) {
            if (mMMKV == null || !isWriteable()) {
                // 等下次条件满足时再设置回到mMMKV中
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            } else {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, float value) {
        synchronized (mLock) {
            if (mMMKV == null || !isWriteable()) {
                // 等下次条件满足时再设置回到mMMKV中
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            } else {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, double value) {
        // Narrowed to float, and getDouble reads back through getFloat, so doubles round-trip with
        // float precision: 0.1 comes back as 0.10000000149011612, and magnitudes above about
        // 3.4e38 become infinity.
        put(key, (float) value);
    }

    @Override
    public void put(@NonNull String key, String value) {
        synchronized (mLock) {
            if (mMMKV == null || !isWriteable()) {
                // 等下次条件满足时再设置回到mMMKV中
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            } else {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, boolean value) {
        synchronized (mLock) {
            if (mMMKV == null || !isWriteable()) {
                // 等下次条件满足时再设置回到mMMKV中
                ensureBackup();
                mBackup.put(key, value);
                trimMMKVIfNeed(key);
            } else {
                mMMKV.encode(key, value);
                trimBackupIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public void put(@NonNull String key, Set<String> values) {
        synchronized (mLock) {
            if (mMMKV == null || !isWriteable()) {
                // 等下次条件满足时再设置回到mMMKV中
                ensureBackup();
                mBackup.put(key, values);
                trimMMKVIfNeed(key);
            } else {
                mMMKV.encode(key, values);
                trimBackupIfNeed(key);
            }
        }
        notifyChangedListener(key);
    }

    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        // Three cases: with no MMKV only the backup is read, or the default is returned if no
        // backup exists yet; with no backup MMKV is read without locking; with both, the read runs
        // under mLock so a migration cannot interleave with a concurrent put.
        int ret = defaultValue;
        if (mMMKV == null) {
            if (mBackup != null) {
                ret = mBackup.getInt(key, defaultValue);
            }
        } else if (mBackup == null) {
            ret = mMMKV.decodeInt(key, defaultValue);
        } else {
            synchronized (mLock) {
                ret = mMMKV.decodeInt(key, defaultValue);
                // A result equal to the default is ambiguous, so contains decides whether MMKV
                // really lacks the key before the backup is tried.
                if (ret == defaultValue && !mMMKV.contains(key)) {
                    ret = mBackup.getInt(key, defaultValue);
                    // Example with default 0: MMKV lacks the key and the backup holds 5, so 5 is
                    // returned, written to MMKV and deleted from the backup; if the backup holds
                    // 0, contains still triggers the move, while an absent key moves nothing. When
                    // writing is disallowed, the value is returned but stays in the backup.
                    if (isWriteable() && (ret != defaultValue || mBackup.contains(key))) {
                        // 将备份中的值迁移到mMMKV中
                        mMMKV.encode(key, ret);
                        mBackup.removeValue(key);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        long ret = defaultValue;
        if (mMMKV == null) {
            if (mBackup != null) {
                ret = mBackup.getLong(key, defaultValue);
            }
        } else if (mBackup == null) {
            ret = mMMKV.decodeLong(key, defaultValue);
        } else {
            synchronized (mLock) {
                ret = mMMKV.decodeLong(key, defaultValue);
                if (ret == defaultValue && !mMMKV.contains(key)) {
                    ret = mBackup.getLong(key, defaultValue);
                    if (isWriteable() && (ret != defaultValue || mBackup.contains(key))) {
                        // 将备份中的值迁移到mMMKV中
                        mMMKV.encode(key, ret);
                        mBackup.removeValue(key);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public float getFloat(@NonNull String key, float defaultValue) {
        float ret = defaultValue;
        if (mMMKV == null) {
            if (mBackup != null) {
                ret = mBackup.getFloat(key, defaultValue);
            }
        } else if (mBackup == null) {
            ret = mMMKV.decodeFloat(key, defaultValue);
        } else {
            synchronized (mLock) {
                ret = mMMKV.decodeFloat(key, defaultValue);
                if (ret == defaultValue && !mMMKV.contains(key)) {
                    ret = mBackup.getFloat(key, defaultValue);
                    if (isWriteable() && (ret != defaultValue || mBackup.contains(key))) {
                        // 将备份中的值迁移到mMMKV中
                        mMMKV.encode(key, ret);
                        mBackup.removeValue(key);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public double getDouble(@NonNull String key, double defaultValue) {
        // The default is narrowed as well, so a missing key returns the caller's default rounded
        // to float precision.
        return getFloat(key, (float) defaultValue);
    }

    @Override
    public String getString(@NonNull String key, String defaultValue) {
        // 先以null查询，用于判断key是否已存在
        String ret = defaultValue;
        if (mMMKV == null) {
            if (mBackup != null) {
                ret = mBackup.getString(key, defaultValue);
            }
        } else if (mBackup == null) {
            ret = mMMKV.decodeString(key, defaultValue);
        } else {
            synchronized (mLock) {
                ret = mMMKV.decodeString(key, null);
                if (ret == null && !mMMKV.contains(key)) {
                    ret = mBackup.getString(key, null);
                    if (isWriteable() && (ret != null || mBackup.contains(key))) {
                        // 将备份中的值迁移到mMMKV中
                        mMMKV.encode(key, ret);
                        mBackup.removeValue(key);
                    }
                }

                // The caller's default is substituted only after the migration step, so a default
                // is never written into MMKV.
                if (ret == null) {
                    ret = defaultValue;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        boolean ret = defaultValue;
        if (mMMKV == null) {
            if (mBackup != null) {
                ret = mBackup.getBoolean(key, defaultValue);
            }
        } else if (mBackup == null) {
            ret = mMMKV.decodeBool(key, defaultValue);
        } else {
            synchronized (mLock) {
                ret = mMMKV.decodeBool(key, defaultValue);
                if (ret == defaultValue && !mMMKV.contains(key)) {
                    ret = mBackup.getBoolean(key, defaultValue);
                    if (isWriteable() && (ret != defaultValue || mBackup.contains(key))) {
                        // 将备份中的值迁移到mMMKV中
                        mMMKV.encode(key, ret);
                        mBackup.removeValue(key);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValues) {
        // 先以null查询，用于判断key是否已存在
        Set<String> ret = defaultValues;
        if (mMMKV == null) {
            if (mBackup != null) {
                ret = mBackup.getStringSet(key, defaultValues);
            }
        } else if (mBackup == null) {
            ret = mMMKV.decodeStringSet(key, defaultValues);
        } else {
            synchronized (mLock) {
                ret = mMMKV.decodeStringSet(key, null);
                if (ret == null && !mMMKV.contains(key)) {
                    ret = mBackup.getStringSet(key, null);
                    if (isWriteable() && (ret != null || mBackup.contains(key))) {
                        // 将备份中的值迁移到mMMKV中
                        mMMKV.encode(key, ret);
                        mBackup.removeValue(key);
                    }
                }

                if (ret == null) {
                    ret = defaultValues;
                }
            }
        }
        return ret;
    }

    /**
     * Deletes from both stores so a backup copy cannot reappear through the getters' migration
     * after MMKV loses the key; no listener is notified.
     */
    @Override
    public void removeValue(@NonNull String key) {
        synchronized (mLock) {
            if (mMMKV != null) {
                mMMKV.removeValue(key);
            }
            if (mBackup != null) {
                mBackup.removeValue(key);
            }
        }
    }

    @Override
    public void removeAll() {
        synchronized (mLock) {
            if (mMMKV != null) {
                mMMKV.removeAll();
            }
            if (mBackup != null) {
                mBackup.removeAll();
            }
        }
    }

    @Override
    public boolean contains(@NonNull String key) {
        // 先查mMMKV，未找到时再查mBackup
        if (mMMKV != null) {
            boolean ret = mMMKV.contains(key);
            if (mBackup != null && !ret) {
                ret = mBackup.contains(key);
            }
            return ret;
        } else if (mBackup != null) {
            return mBackup.contains(key);
        }
        return false;
    }

    @Override
    public String[] getAllKeys() {
        if (mMMKV != null) {
            // Keys from both stores are concatenated as they are, with no de-duplication.
            return DataStorageUtils.mergeStringArray(mMMKV.allKeys(), mBackup != null ? mBackup.getAllKeys() : null);
        } else if (mBackup != null) {
            return mBackup.getAllKeys();
        }

        return null;
    }

    @Override
    public void importFromSharedPreferences(SharedPreferences preferences) {
        // Skipped entirely when MMKV is absent or unwritable, leaving the preferences untouched,
        // so entries are imported only while they can go straight into MMKV.
        if (mMMKV == null || !isWriteable()) {
            return;
        }

        merge(preferences);
    }

    private void trimBackupIfNeed(String key) {
        if (mBackup != null) {
            mBackup.removeValue(key);
        }
    }

    private void trimMMKVIfNeed(String key) {
        if (mMMKV != null) {
            mMMKV.removeValue(key);
        }
    }

    /**
     * merging sp entries into mmkv, and clean the original sp
     *
     * @param preferences the sp to be merged
     */
    private void merge(SharedPreferences preferences) {
        if (preferences == null) {
            return;
        }
        performMerge(preferences.getAll());
        // The source is cleared only after every entry has been put into this store; apply on
        // SharedPreferences writes the clearing asynchronously.
        preferences.edit().clear().apply();
    }

    private void performMerge(Map<String, ?> all) {
        if (all == null || all.size() <= 0) {
            return;
        }
        Set<? extends Entry<String, ?>> entries = all.entrySet();
        Iterator<? extends Entry<String, ?>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Entry<String, ?> entry = iterator.next();
            String t_key = entry.getKey();
            Object t_val = entry.getValue();
            // Entries with a null key or value are skipped, and values of any type other than the
            // six checked below are ignored.
            if (t_key == null || t_val == null) {
                continue;
            }
            // Each branch unboxes into the matching typed put, so every imported entry goes
            // through the same store choice, trimming and listener notification as a direct put.
            if (t_val instanceof Boolean) {
                put(t_key, (Boolean) t_val);
            } else if (t_val instanceof Integer) {
                put(t_key, (Integer) t_val);
            } else if (t_val instanceof Long) {
                put(t_key, (Long) t_val);
            } else if (t_val instanceof Float) {
                put(t_key, (Float) t_val);
            } else if (t_val instanceof String) {
                put(t_key, (String) t_val);
            } else if (t_val instanceof Set) {
                // The raw Set is passed on as a Set<String> without a check; SharedPreferences
                // stores only string sets.
                Set set = (Set) t_val;
                put(t_key, set);
            }
        }
    }

    private boolean isWriteable() {
        // Evaluated again on every call, so each put or get chooses its branch by the writability
        // at that moment.
        return DataStorageHelper.isMMKVWriteable();
    }

    private void ensureBackup() {
        // Called only from the constructor or inside mLock in the puts, so the backup is created
        // at most once per instance.
        if (mBackup == null) {
            mBackup = DataStorageHelper.getBackupDataStorage(mBackupName);
            DataStorageUtils.printLog("MMKV", "get backup, name=", mBackupName);
        }
    }

    /**
     * Listeners are called in no fixed order. They are called from a copy of the map, so a
     * listener that registers or unregisters during the callback does not change this round.
     */
    private void notifyChangedListener(String key) {
        List<OnSharedPreferenceChangeListener> listeners;
        synchronized (mLock) {
            if (mListeners == null) {
                return;
            }
            listeners = new ArrayList<>(mListeners.keySet());
        }

        for (OnSharedPreferenceChangeListener listener : listeners) {
            listener.onSharedPreferenceChanged(this, key);
        }
    }

    @Override
    public Editor edit() {
        // 自身即为Editor，直接返回
        return this;
    }
}
