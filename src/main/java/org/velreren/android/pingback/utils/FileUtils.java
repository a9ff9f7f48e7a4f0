package org.velreren.android.pingback.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.velreren.android.pingback.internal.logger.PingbackLog;

/**
 * Text files of the library (the schema cache); each method returns null or false on failure.
 */
public final class FileUtils {
    private static final String TAG = "PingbackManager.FileUtils";

    private FileUtils() {
    }

    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            PingbackLog.e(TAG, e);
            return null;
        }
    }

    public static boolean writeFile(String content, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            PingbackLog.e(TAG, e);
            return false;
        }
    }

    public static String readFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readGzipFromAssets(Context context, String name) {
        try (InputStream in = new GZIPInputStream(context.getAssets().open(name))) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
