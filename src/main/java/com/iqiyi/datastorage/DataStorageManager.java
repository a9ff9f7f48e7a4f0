/*
 * Hands out one cached storage object per name for each of three kinds:
 * SharedPreferences-compatible stores, in-memory stores and disk stores. Each getter first
 * triggers lazy initialisation of DataStorageHelper, then looks up or creates the instance under
 * the class lock, so concurrent callers asking for the same name share one object. init lets the
 * app supply a context and an optional backup factory before first use, and finishAllCommit makes
 * every disk store finish its commits before closing the database accessor.
 */
package com.iqiyi.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.iqiyi.datastorage.disk.DiskDataStorage;
import com.iqiyi.datastorage.disk.db.KvDataBaseAccessor;
import com.iqiyi.datastorage.disk.impl.DiskDataStorageImpl;
import com.iqiyi.datastorage.mem.MemoryDataStorage;
import com.iqiyi.datastorage.mem.impl.MemoryDataStorageImpl;

import java.util.Collection;
import java.util.HashMap;

import org.velreren.android.corejar.debug.DebugLog;

public class DataStorageManager {

    private static HashMap<String, DataStorageContract> sDataStorageMap = new HashMap<>();
    private static HashMap<String, MemoryDataStorage> sMemoryDataStorageMap = new HashMap<>();
    private static HashMap<String, DiskDataStorage> sDiskDataStorageMap = new HashMap<>();

    /**
     * 获取DataStorage单例引用
     * get the reference of the {@link DataStorage} singleton.
     *
     * @param name the name of the {@link DataStorage}
     * @return the reference of the {@link DataStorage}.
     */
    public static DataStorage getDataStorage(@NonNull String name) {
        // getDataStorage and getSharedPreferences return the same instance for a given name, so
        // data written through one view is visible through the other.
        return getSingletonInstance(name);
    }

    /**
     * 以{@link SharedPreferences}形式获取同一个单例，用法对应于{@link Context#getSharedPreferences(String, int)}
     */
    public static SharedPreferences getSharedPreferences(@NonNull String name) {
        return getSingletonInstance(name);
    }

    private static DataStorageContract getSingletonInstance(String name) {
        // Initialisation runs before the lock is taken and before any store is constructed,
        // because the DataStorageImplV2 constructor queries DataStorageHelper.
        ensureInit();
        synchronized (DataStorageManager.class) {
            DataStorageContract current = sDataStorageMap.get(name);
            if (current == null) {
                current = new DataStorageImplV2(name);
                sDataStorageMap.put(name, current);
            }
            return current;
        }
    }

    public static MemoryDataStorage getMemoryDataStorage(@NonNull String name) {
        // Uses cache size 0, so a later call for the same name with any other size takes the
        // mismatch branch.
        return getMemoryDataStorage(name, 0);
    }

    /**
     * get a MemoryDataStorage with the given cache size.
     *
     * @param cacheSize size of cache, must match the size of an existing instance with the same name.
     * @return a MemoryDataStorage instance
     */
    public static MemoryDataStorage getMemoryDataStorage(@NonNull String name, int cacheSize) {
        ensureInit();
        synchronized (DataStorageManager.class) {
            MemoryDataStorage current = sMemoryDataStorageMap.get(name);
            if (current == null) {
                current = new MemoryDataStorageImpl(name, cacheSize);
                sMemoryDataStorageMap.put(name, current);
            } else if (current.size() != cacheSize) {
                boolean isDebug = DebugLog.isDebug();
                if (isDebug) {
                    // 在debug包中直接抛出异常
                    throw new IllegalArgumentException("different size is illegal: old size=" + current.size());
                } else {
                    DataStorageUtils.printLog("DataStorage", "different size is illegal: old size=" + current.size());
                }
            }

            return current;
        }
    }

    public static DiskDataStorage getDiskDataStorage(@NonNull String name) {
        ensureInit();
        synchronized (DataStorageManager.class) {
            DiskDataStorage current = sDiskDataStorageMap.get(name);
            if (current == null) {
                current = new DiskDataStorageImpl(name);
                sDiskDataStorageMap.put(name, current);
            }
            return current;
        }
    }

    public static void init(@NonNull Context context) {
        init(context, null);
    }

    public static void init(@NonNull Context context, BackupDataStorageFactory factory) {
        DataStorageHelper.init(context, factory);
    }

    private static void ensureInit() {
        DataStorageHelper.initLazily();
    }

    public static boolean isExist(@NonNull String name, int type) {
        // Type 0 checks the DataStorage map, 1 the memory map and 2 the disk map; any other value
        // falls back to the disk map. These lookups take no lock.
        switch (type) {
            case 0:
                return sDataStorageMap.containsKey(name);
            case 1:
                return sMemoryDataStorageMap.containsKey(name);
            case 2:
                return sDiskDataStorageMap.containsKey(name);
        }

        return sDiskDataStorageMap.containsKey(name);
    }

    public static void finishAllCommit() {
        // Every disk store created so far finishes its commits first, and only then is the shared
        // database accessor asked to close.
        Collection<DiskDataStorage> values = sDiskDataStorageMap.values();

        for (DiskDataStorage storage : values) {
            storage.finishCommit();
        }
        KvDataBaseAccessor.closeIfNeed();
    }
}
