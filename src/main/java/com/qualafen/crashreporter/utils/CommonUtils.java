package com.qualafen.crashreporter.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {
    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        // The stream is closed even when reading fails. Decoding happens only after all bytes are
        // collected, so a multibyte character split between reads stays intact.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
