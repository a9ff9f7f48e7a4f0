package com.iqiyi.psdk.base.utils;

import android.content.Context;

import com.iqiyi.psdk.base.PB;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Which accounts are in youth mode: a small JSON file {uid: true|false} in the app's files.
 */
public class PsdkYouthUtils {
    private static final String TAG = "PsdkYouthUtils--->";
    static final String FILE_NAME = "psdk_youth_config.json";

    /**
     * Null when there is no context, no file, or the file cannot be read or parsed.
     */
    public static synchronized JSONObject readFileFromPath() {
        File file = file();
        if (file == null || !file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Sized from the file length; the loop reads until full because one read may return
            // fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                // A file that got shorter while reading is parsed as far as it was read.
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new JSONObject(new String(data, 0, n, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            PBLog.d(TAG, "read youth config failed: " + e);
            return null;
        }
    }

    /**
     * Reading and writing share the class lock, so updates within this process never interleave.
     */
    public static synchronized void refreshYouthData(String uid, boolean youthOpen) {
        if (PBUtils.isEmpty(uid)) {
            return;
        }
        // A missing or unreadable file starts an empty object, so the file then holds only this
        // uid.
        JSONObject config = readFileFromPath();
        if (config == null) {
            config = new JSONObject();
        }
        File file = file();
        if (file == null) {
            return;
        }
        // Opening the stream empties the file; the whole object is then written again.
        try (FileOutputStream out = new FileOutputStream(file)) {
            config.put(uid, youthOpen);
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            PBLog.d(TAG, "write youth config failed: " + e);
        }
    }

    private static File file() {
        Context context = PB.app();
        return context == null ? null : new File(context.getFilesDir(), FILE_NAME);
    }
}
