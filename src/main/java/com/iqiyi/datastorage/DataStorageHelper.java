package com.iqiyi.datastorage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.velreren.context.QyContext;

/**
 * The state the stores share: the application, the backup factory, and whether MMKV (a native
 * library) could be started. Without MMKV every store works on its shared-preferences backup.
 */
public final class DataStorageHelper {
    private static volatile Context sContext;
    private static volatile BackupDataStorageFactory sFactory;
    private static volatile boolean sMMKVEnable;
    private static volatile boolean sInit;

    private DataStorageHelper() {
    }

    /** Sets up the stores (once); a null factory keeps shared preferences as backup. */
    public static synchronized void init(Context context, BackupDataStorageFactory factory) {
        // Taken even after setup, so a later call can swap the backup factory; a null keeps the
        // current one.
        if (factory != null) {
            sFactory = factory;
        }
        // A null context leaves sInit false, so a later call can still set up MMKV.
        if (sInit || context == null) {
            return;
        }
        // Keeps the application context, so no activity stays held by this static field.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            MMKV.initialize(sContext);
            sMMKVEnable = true;
        } catch (Throwable e) {
            // the native library is missing (or failed): stores use their backup
            sMMKVEnable = false;
            DataStorageUtils.printLog("DataStorage", "MMKV unavailable: ", e);
        }
        sInit = true;
    }

    /** Sets up the stores with the app's context when nobody did yet. */
    public static void initLazily() {
        // Checked without the lock; init checks sInit again under it.
        if (!sInit) {
            init(QyContext.getAppContext(), null);
        }
    }

    public static Context getContext() {
        initLazily();
        return sContext;
    }

    public static boolean isMMKVEnable() {
        return sMMKVEnable;
    }

    /** Writes may go to MMKV (it started). */
    public static boolean isMMKVWriteable() {
        return sMMKVEnable;
    }

    /** Data left in the shared-preferences backup is to be moved into MMKV. */
    public static boolean isNeedMerge() {
        return sMMKVEnable;
    }

    /** The backup store of [name]. */
    public static DataStorage getBackupDataStorage(String name) {
        BackupDataStorageFactory factory = sFactory;
        // Without a factory the default one is made and kept for later calls.
        if (factory == null) {
            factory = new DefaultBackupDataStorageFactory();
            sFactory = factory;
        }
        return factory.createBackupDataStorage(name);
    }
}
