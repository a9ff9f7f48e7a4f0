package org.velreren.basecore.storage;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Where modules keep their files.
 */
public final class StorageCheckor {

    private StorageCheckor() {
    }

    /**
     * Scoped storage (Android 10 and later): apps keep their files in their own directories.
     */
    public static boolean isSandboxModel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * files/<module> in internal storage, made if missing.
     */
    public static File getInternalStorageFilesDir(Context context, String module) {
        File dir = module == null || module.isEmpty() ? context.getFilesDir() : new File(context.getFilesDir(), module);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's external files/<module> where there is external storage, internal otherwise.
     */
    public static File getUserPreferFilesDir(Context context, String module) {
        File external = context.getExternalFilesDir(module);
        if (external != null && (external.exists() || external.mkdirs())) {
            return external;
        }
        return getInternalStorageFilesDir(context, module);
    }
}
