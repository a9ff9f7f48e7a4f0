/*
 * Wraps an MMKV instance so that each read, write and remove catches UnsatisfiedLinkError, which
 * the JVM raises when a native method has no loaded implementation. The error is logged through
 * ExceptionUtils and the call returns a fallback. On that path encode and contains return false,
 * decode returns the caller's default, allKeys returns null and the removes do nothing. Callers
 * therefore see a store without its native library as an empty one that rejects writes. Other
 * exceptions and errors are not caught and still reach the caller.
 */
package com.iqiyi.datastorage;

import com.tencent.mmkv.MMKV;

import java.util.Set;

import org.velreren.basecore.utils.ExceptionUtils;

/**
 * 防止 MMKV无so导致崩溃
 */
public class SafeMMKV {
    /**
     * Not checked for null; a null here makes every call throw NullPointerException, which the
     * catch blocks do not handle.
     */
    private MMKV mMMKV;

    public SafeMMKV(MMKV mmkv) {
        mMMKV = mmkv;
    }

    public boolean encode(String key, boolean value) {
        try {
            // MMKV's own result is passed through, so false can come from MMKV as well as from the
            // caught error below.
            return mMMKV.encode(key, value);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        // Reached only after the error was caught; false tells the caller nothing was stored.
        return false;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return mMMKV.decodeBool(key, defaultValue);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        // The caller's default stands in for the stored value whenever the native call fails.
        return defaultValue;
    }

    public boolean encode(String key, int value) {
        try {
            return mMMKV.encode(key, value);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return false;
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return mMMKV.decodeInt(key, defaultValue);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return defaultValue;
    }

    public boolean encode(String key, long value) {
        try {
            return mMMKV.encode(key, value);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return false;
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return mMMKV.decodeLong(key, defaultValue);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return defaultValue;
    }

    public boolean encode(String key, float value) {
        try {
            return mMMKV.encode(key, value);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return false;
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return mMMKV.decodeFloat(key, defaultValue);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return defaultValue;
    }

    public boolean encode(String key, double value) {
        try {
            // Kept as a full double here, unlike the SharedPreferences backup, which narrows
            // doubles to float.
            return mMMKV.encode(key, value);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return false;
    }

    public double decodeDouble(String key, double defaultValue) {
        try {
            return mMMKV.decodeDouble(key, defaultValue);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return defaultValue;
    }

    public boolean encode(String key, String value) {
        try {
            return mMMKV.encode(key, value);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return false;
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return mMMKV.decodeString(key, defaultValue);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return defaultValue;
    }

    public boolean encode(String key, Set<String> value) {
        try {
            return mMMKV.encode(key, value);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return false;
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        try {
            return mMMKV.decodeStringSet(key, defaultValue);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        // The caller's own set object is returned unchanged on failure.
        return defaultValue;
    }

    public boolean contains(String key) {
        try {
            return mMMKV.contains(key);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        // False on failure, so a key that exists but could not be checked reads as absent.
        return false;
    }

    public String[] allKeys() {
        try {
            // May return null on failure, matching the backup storage's getAllKeys, which also
            // yields null when empty.
            return mMMKV.allKeys();
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }

        return null;
    }

    public void removeValue(String key) {
        try {
            // No return value, so a failed removal shows only in the log.
            mMMKV.removeValueForKey(key);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    public void removeAll() {
        try {
            // Clears every key of the wrapped MMKV instance; a failure shows only in the log.
            mMMKV.clearAll();
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }
    }
}
