package com.ixsatro.mobile.common.cache.acache;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache of strings under the app's cache folder, one file per key. A value may carry a
 * lifetime in seconds; an expired value reads as null and its file is removed.
 */
public class ACache {

    private static final String DIR = "ACache";
    /**
     * One instance per absolute folder path. Callers naming the same folder share one instance,
     * and with it one lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context ctx) {
        return get(ctx, DIR);
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's hashCode, so keys with equal hashCode use the same file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * saveTime: lifetime in seconds, or a negative number to keep the value until removed.
     */
    public synchronized void put(String key, String value, int saveTime) {
        // Storing null removes the key, so a later read returns null.
        if (value == null) {
            remove(key);
            return;
        }
        // Kept as a deadline in milliseconds, or -1 for no limit. For example, saveTime 60 at time
        // 1,000,000 gives 1,060,000. The 1000L keeps the product in long arithmetic.
        long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // File layout: the deadline, a newline, then the value, all in UTF-8.
            out.write((deadline + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        String text;
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            text = new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int nl = text.indexOf('\n');
        long deadline;
        try {
            // Without a newline, nl is -1 and substring throws. That, or a non-number before the
            // newline, makes the read return null.
            deadline = Long.parseLong(text.substring(0, nl));
        } catch (RuntimeException e) {
            return null;
        }
        // A deadline of -1 never expires. An expired entry loses its file on this read.
        if (deadline >= 0 && System.currentTimeMillis() > deadline) {
            f.delete();
            return null;
        }
        return text.substring(nl + 1);
    }

    public void put(String key, JSONObject value) {
        // A null object removes the key, the same as put with a null String.
        put(key, value == null ? null : value.toString());
    }

    public JSONObject getAsJSONObject(String key) {
        String s = getAsString(key);
        try {
            // Text that is not a JSON object gives null, the same as a miss.
            return s == null ? null : new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public void put(String key, JSONArray value) {
        put(key, value == null ? null : value.toString());
    }

    public JSONArray getAsJSONArray(String key) {
        String s = getAsString(key);
        try {
            // Text that is not a JSON array gives null, the same as a miss.
            return s == null ? null : new JSONArray(s);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file existed for the key.
        return file(key).delete();
    }

    public synchronized void clear() {
        // listFiles gives null when the folder has not been created yet.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
