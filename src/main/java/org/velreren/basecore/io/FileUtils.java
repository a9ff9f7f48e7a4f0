package org.velreren.basecore.io;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    public static void silentlyCloseCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
