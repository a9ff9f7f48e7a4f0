package org.velreren.basecore.io.sp;

import android.content.Context;

import com.velreren.baselib.security.MD5Algorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Values too big for SharedPreferences: one file per key under files/sp_big.
 */
public final class SPBigStringFileFactory {
    /**
     * One instance per process; volatile for the double-checked creation in getInstance.
     */
    private static volatile SPBigStringFileFactory sInstance;
    private final File mDir;

    private SPBigStringFileFactory(Context context) {
        // The application context's files dir is used, so the singleton holds no activity.
        mDir = new File(context.getApplicationContext().getFilesDir(), "sp_big");
    }

    public static SPBigStringFileFactory getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SPBigStringFileFactory.class) {
                if (sInstance == null) {
                    sInstance = new SPBigStringFileFactory(context);
                }
            }
        }
        return sInstance;
    }

    private File file(String key) {
        // The key's MD5 names the file, so keys with slashes or other characters still map to one
        // flat file name.
        return new File(mDir, MD5Algorithm.md5(key));
    }

    public synchronized boolean addKeySync(String key, String value) {
        if (key == null) {
            return false;
        }
        File f = file(key);
        if (value == null) {
            // A null value removes the key; true when no file is left.
            return !f.exists() || f.delete();
        }
        // The directory is made on the first write, not when the instance is created.
        if (!mDir.exists() && !mDir.mkdirs()) {
            return false;
        }
        // FileOutputStream truncates the file, so the old value is replaced whole.
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized String getKeySync(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        File f = file(key);
        if (!f.exists()) {
            return defaultValue;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full or
            // the file ends. A file that shrank meanwhile gives only the bytes read.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return defaultValue;
        }
    }

    /** Deletes the key's file on a background thread. */
    public void removeKeyAsync(final String key) {
        if (key == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs under the same lock as the other sync methods.
                addKeySync(key, null);
            }
        }, "SPBigString-remove").start();
    }
}
