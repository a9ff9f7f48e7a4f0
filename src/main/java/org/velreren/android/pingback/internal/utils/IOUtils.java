package org.velreren.android.pingback.internal.utils;

import java.io.Closeable;
import java.io.IOException;

final class IOUtils {

    private IOUtils() {
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
