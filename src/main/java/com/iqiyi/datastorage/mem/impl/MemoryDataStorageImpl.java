/*
 * Holds key-value data in memory, backed by an MMKV ashmem instance when size is positive and
 * DataStorageHelper reports MMKV enabled, and otherwise by a concurrent map. Each typed put or get
 * picks MMKV when it exists and the map otherwise. On the map path, getters cast the stored object
 * and return the default on a ClassCastException. putObject always writes to the map, even when
 * MMKV exists, so removeValue, removeAll, contains and getAllKeys consult both stores, while
 * getAll returns only the map's entries.
 */
package com.iqiyi.datastorage.mem.impl;

import androidx.annotation.NonNull;

import com.iqiyi.datastorage.DataStorageHelper;
import com.iqiyi.datastorage.DataStorageUtils;
import com.iqiyi.datastorage.mem.MemoryDataStorage;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.utils.ExceptionUtils;

public class MemoryDataStorageImpl implements MemoryDataStorage {
    private static final String TAG = "MemoryDataStorageImpl";
    /**
     * OR-ed with 0x2 to form the mode passed to MMKV.
     */
    private static final int ASHMEM_MODE = 0x4;
    /**
     * Kept as given and returned by size() even when no MMKV instance was created.
     */
    private int mSize;
    private MMKV mMMKV;
    /**
     * ConcurrentHashMap rejects null keys and values, so a missing key reads back as null.
     */
    private Map<String, Object> mCacheMap = new ConcurrentHashMap<>();

    public MemoryDataStorageImpl(@NonNull String memoryName, int size) {
        this.mSize = size;
        // A size of zero or less skips MMKV entirely, and every value lives in the map.
        if (size > 0) {
            try {
                // 0x2 is the multi-process mode flag
                if (DataStorageHelper.isMMKVEnable()) {
                    // Any Throwable here is caught and leaves mMMKV null, so this instance
                    // silently falls back to the map.
                    this.mMMKV = MMKV.mmkvWithAshmemID(DataStorageHelper.getContext(), memoryName + "_memory",
                            size, 0x2 | ASHMEM_MODE, null);
                }
            } catch (Throwable e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    @Override
    public void putSerializable(String key, Serializable object) {
        if (mMMKV != null) {
            // MMKV holds only the bytes produced by DataStorageUtils.serialize, so getSerializable
            // must deserialize them.
            mMMKV.encode(key, DataStorageUtils.serialize(object));
        } else {
            mCacheMap.put(key, object);
        }
    }

    @Override
    public <Value extends Serializable> Value getSerializable(String key, Value defaultValue) {
        Value result;
        if (mMMKV == null) {
            try {
                // The catch covers a stored object that is not Serializable; a Serializable of
                // another type passes through, and the cast fails in the caller.
                result = getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
                return defaultValue;
            }
        } else {
            result = (Value) DataStorageUtils.deserialize(mMMKV.decodeBytes(key));
            // A null from deserialize, including when the key is absent, returns the default.
            if (result == null) {
                return defaultValue;
            }
        }
        return result;
    }

    @Override
    public void putObject(String key, Object object) {
        // Always goes to the map, so objects that are not Serializable can be held even when MMKV
        // exists.
        mCacheMap.put(key, object);
    }

    @Override
    public <Value> Value getObject(String key, Value defaultValue) {
        try {
            Object result = mCacheMap.get(key);
            // Because the map holds no nulls, null here means the key is absent.
            if (result == null) {
                return defaultValue;
            }
            // The cast is unchecked at runtime, so a type mismatch surfaces in the caller; the
            // typed getters catch that ClassCastException.
            return (Value) result;
        } catch (Exception e) {
            DataStorageUtils.printLog(TAG, e.toString());
            return defaultValue;
        }
    }

    @Override
    public int size() {
        return this.mSize;
    }

    @Override
    public void put(@NonNull String key, int value) {
        if (mMMKV != null) {
            mMMKV.encode(key, value);
        } else {
            mCacheMap.put(key, value);
        }
    }

    @Override
    public void put(@NonNull String key, long value) {
        if (mMMKV != null) {
            mMMKV.encode(key, value);
        } else {
            mCacheMap.put(key, value);
        }
    }

    @Override
    public void put(@NonNull String key, float value) {
        if (mMMKV != null) {
            mMMKV.encode(key, value);
        } else {
            mCacheMap.put(key, value);
        }
    }

    @Override
    public void put(@NonNull String key, double value) {
        if (mMMKV != null) {
            mMMKV.encode(key, value);
        } else {
            mCacheMap.put(key, value);
        }
    }

    @Override
    public void put(@NonNull String key, String value) {
        if (mMMKV != null) {
            mMMKV.encode(key, value);
        } else if (value == null) {
            mCacheMap.remove(key);
        } else {
            mCacheMap.put(key, value);
        }
    }

    @Override
    public void put(@NonNull String key, boolean value) {
        if (mMMKV != null) {
            mMMKV.encode(key, value);
        } else {
            mCacheMap.put(key, value);
        }
    }

    @Override
    public void put(@NonNull String key, Set<String> value) {
        if (mMMKV != null) {
            mMMKV.encode(key, value);
        } else {
            mCacheMap.put(key, value);
        }
    }

    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        if (mMMKV == null) {
            try {
                // The default is boxed, and the result is cast to Integer and unboxed: after
                // put(k, 5L), getInt(k, 0) on the map path fails the cast and returns 0.
                return getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
            }
        } else {
            return mMMKV.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        if (mMMKV == null) {
            try {
                return getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
            }
        } else {
            return mMMKV.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public float getFloat(@NonNull String key, float defaultValue) {
        if (mMMKV == null) {
            try {
                return getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
            }
        } else {
            return mMMKV.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public double getDouble(@NonNull String key, double defaultValue) {
        if (mMMKV == null) {
            try {
                return getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
            }
        } else {
            // decodeDouble is used because the SharedPreferences-style getters that MMKV offers
            // have no double variant.
            return mMMKV.decodeDouble(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public String getString(@NonNull String key, String defaultValue) {
        if (mMMKV == null) {
            try {
                return getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
            }
        } else {
            return mMMKV.getString(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        if (mMMKV == null) {
            try {
                return getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
            }
        } else {
            return mMMKV.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        if (mMMKV == null) {
            try {
                return getObject(key, defaultValue);
            } catch (ClassCastException e) {
                DataStorageUtils.printLog(TAG, e.toString());
            }
        } else {
            return mMMKV.getStringSet(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public void removeValue(@NonNull String key) {
        if (mMMKV != null) {
            mMMKV.remove(key);
        }
        // The map is cleared as well, because putObject entries live there even when MMKV is in
        // use.
        mCacheMap.remove(key);
    }

    @Override
    public void removeAll() {
        if (mMMKV != null) {
            mMMKV.clearAll();
        }
        mCacheMap.clear();
    }

    @Override
    public boolean contains(@NonNull String key) {
        if (mMMKV != null) {
            // The map is checked too, for keys written by putObject.
            return mCacheMap.containsKey(key) || mMMKV.contains(key);
        }
        return mCacheMap.containsKey(key);
    }

    @Override
    public String[] getAllKeys() {
        // Collecting into a HashSet lists a key held in both stores only once.
        Set<String> keySet = new HashSet<>(mCacheMap.keySet());
        if (mMMKV != null) {
            keySet.addAll(Arrays.asList(mMMKV.allKeys()));
        }
        return keySet.toArray(new String[0]);
    }

    @Override
    public Map<String, ?> getAll() {
        // Only map entries are returned, never values held in MMKV; the copy keeps the caller's
        // changes from reaching the store.
        return new HashMap<>(mCacheMap);
    }
}
