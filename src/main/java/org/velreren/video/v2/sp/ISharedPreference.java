/*
 * Declares typed key-value storage, grouped by a file name and reached through a Context, where
 * each getter takes a default for keys that have no usable value.
 */
package org.velreren.video.v2.sp;

import android.content.Context;

public interface ISharedPreference {

    public void putString(Context ctx, String fileName, String key, String value);

    public void putInt(Context ctx, String fileName, String key, int value);

    public void putLong(Context ctx, String fileName, String key, long value);

    public void putBoolean(Context ctx, String fileName, String key, boolean value);

    public void putFloat(Context ctx, String fileName, String key, float value);

    public String getString(Context ctx, String fileName, String key, String defaultValue);

    public int getInt(Context ctx, String fileName, String key, int defaultValue);

    public long getLong(Context ctx, String fileName, String key, long defaultValue);

    public boolean getBoolean(Context ctx, String fileName, String key, boolean defaultValue);

    /**
     * Returns a boxed Float, while the other getters return primitives.
     */
    public Float getFloat(Context ctx, String fileName, String key, float defaultValue);

    /**
     * Removes every key stored under the given file name.
     */
    public void clearAllCache(Context ctx, String fileName);
}
