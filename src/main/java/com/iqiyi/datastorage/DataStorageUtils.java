/*
 * Static helpers for the storage classes: Java serialization of objects to byte arrays and back,
 * concatenation of key arrays, locating the app's shared_prefs directory, judging whether a named
 * preferences file holds data, and verbose logging. Serialization failures are printed and turned
 * into null results instead of exceptions.
 */
package com.iqiyi.datastorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class DataStorageUtils {

    private static final boolean LOG_ENABLE = true;

    public static byte[] serialize(Serializable object) {
        // Returns null for null input or when writing throws an IOException, which includes a
        // NotSerializableException from a nested field.
        if (object == null) {
            return null;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        byte[] result = null;

        try {
            oos = new ObjectOutputStream(os);
            oos.writeObject(object);
            oos.flush();
            result = os.toByteArray();
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return result;
    }

    public static Serializable deserialize(byte[] objectBytes) {
        // Returns null for null or empty input, for a malformed stream, and for a class absent at
        // runtime.
        if (objectBytes == null || objectBytes.length == 0) {
            return null;
        }

        ByteArrayInputStream is = new ByteArrayInputStream(objectBytes);
        ObjectInputStream ois;
        Serializable obj = null;
        try {
            ois = new ObjectInputStream(is);
            obj = (Serializable) ois.readObject();
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
        return obj;
    }

    public static String[] mergeStringArray(String[] arg1, String[] arg2) {
        // Plain concatenation with no de-duplication: [a] and [a, b] give [a, a, b]; when one side
        // is null, the other array itself is returned rather than a copy.
        if (arg1 == null && arg2 == null) {
            return null;
        }
        if (arg1 != null && arg2 == null) {
            return arg1;
        }
        if (arg1 == null) {
            return arg2;
        }
        String[] ret = new String[arg1.length + arg2.length];
        System.arraycopy(arg1, 0, ret, 0, arg1.length);
        System.arraycopy(arg2, 0, ret, arg1.length, arg2.length);

        return ret;
    }


    // 仅知道SP的名字时，用于判断是否需要SP到MMKV的迁移
    public static boolean isSharedPreferencesEmpty(String name) {
        // 方案：根据xml文件的大小判断
        File preferencesDir = DataStorageUtils.getPreferencesDir();
        // A missing file has length 0 and so counts as empty; the threshold check never parses the
        // XML.
        if (preferencesDir != null && preferencesDir.exists()) {
            File spFile = new File(preferencesDir, name + ".xml");
            // 文件长度小于阈值时视为空
            return spFile.length() < 70;
        } else {
            // Without a preferences directory, the named preferences are loaded through the
            // context and checked for entries.
            SharedPreferences sharedPreferences = DataStorageHelper.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            return sharedPreferences == null || sharedPreferences.getAll() == null || sharedPreferences.getAll().isEmpty();
        }
    }

    public static File getPreferencesDir() {
        File parentFile = null;
        // API 24 and above ask the context for its data directory; older versions use the parent
        // of the files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            parentFile = DataStorageHelper.getContext().getDataDir();
        } else {
            if (DataStorageHelper.getContext().getFilesDir() != null) {
                parentFile = DataStorageHelper.getContext().getFilesDir().getParentFile();
            }
        }

        // Only the parent is checked for existence, so the returned shared_prefs path may not
        // exist yet; the callers in this package test exists() themselves.
        if (parentFile != null && parentFile.exists()) {
            return new File(parentFile, "shared_prefs");
        } else {
            return null;
        }
    }

    public static void printLog(String tag, Object... args) {
        // LOG_ENABLE is a compile-time constant true, so every call forwards its arguments to
        // DebugLog.v.
        if (LOG_ENABLE) {
            DebugLog.v(tag, args);
        }
    }
}
