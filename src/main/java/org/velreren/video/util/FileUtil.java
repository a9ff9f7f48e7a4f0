package org.velreren.video.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * File helpers of the device-id SDK.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Does nothing for null; an IOException or RuntimeException thrown by close is swallowed.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException | RuntimeException ignored) {
                // nothing to do: the stream is done with
            }
        }
    }
}
