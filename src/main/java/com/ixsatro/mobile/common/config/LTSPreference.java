/*
 * Stores settings in one private SharedPreferences file, reached through a single lazily created
 * instance. init must run with a Context before any getter or setter, because each of them uses
 * the sp field that init sets. Entries are addressed either by a PrefID constant, whose default is
 * returned when the key is missing, or by a raw string key. removeInvalidKey reads every stored
 * value as a millisecond timestamp and removes the old ones.
 */
package com.ixsatro.mobile.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LTSPreference
{

    private static final String PREF_SS = "LT";

    private static LTSPreference instance;
    private SharedPreferences sp;

    public static LTSPreference getInstance()
    {
        if (instance == null)
            instance = new LTSPreference();
        return instance;
    }

    public void init(Context context)
    {
        // Only the first call opens the file; later calls, even with another Context, keep it.
        if (sp == null)
        {
            sp = context.getSharedPreferences(PREF_SS, Context.MODE_PRIVATE);
        }
    }

    public enum PrefID
    {

        ANDROID_ID("androidId", ""); // 设备标示

        private String key;
        private String defaultValue;

        PrefID(String key, String defaultValue)
        {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public String getKey()
        {
            return key;
        }

        public String getDefaultValue()
        {
            return defaultValue;
        }
    }

    public int getInt(PrefID id)
    {
        // The default is parsed on every call, so it must be integer text; ANDROID_ID's empty
        // default makes parseInt throw NumberFormatException.
        return sp.getInt(id.getKey(), Integer.parseInt(id.getDefaultValue()));
    }

    public long getLong(PrefID id)
    {
        return sp.getLong(id.getKey(), Long.parseLong(id.getDefaultValue()));
    }

    public long getLong(String fileKey)
    {
        // Returns 0 when the key is missing.
        return sp.getLong(fileKey, 0);
    }


    public float getFloat(PrefID id)
    {
        return sp.getFloat(id.getKey(), Float.parseFloat(id.getDefaultValue()));
    }

    public String getString(PrefID id)
    {
        return sp.getString(id.getKey(), id.getDefaultValue());
    }

    public boolean getBoolean(PrefID id)
    {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so an empty default
        // means false.
        return sp.getBoolean(id.getKey(), Boolean.parseBoolean(id.getDefaultValue()));
    }

    public void putInt(PrefID id, int value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(id.getKey(), value);
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no result.
        editor.apply();
    }

    public void putLong(PrefID id, long value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(id.getKey(), value);
        editor.apply();
    }

    public void putLong(String fileKey, long value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(fileKey, value);
        editor.apply();
    }


    public void putFloat(PrefID id, float value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(id.getKey(), value);
        editor.apply();
    }

    public void putString(PrefID id, String value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(id.getKey(), value);
        editor.apply();
    }

    public void putStringHeader(PrefID id, String value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(id.getKey(),value);
        // Unlike the other setters, commit writes synchronously before returning; its boolean
        // success result is ignored here.
        editor.commit();
    }


    public void putString(String key, String value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public String getString(String key)
    {
        return sp.getString(key, "");
    }


    public void putBoolean(PrefID id, boolean value)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(id.getKey(), value);
        editor.apply();
    }

    public void removeKey(String key)
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public void removeInvalidKey()
    {
        try
        {
            Map<String, ?> map = sp.getAll();
            Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
            Iterator<? extends Map.Entry<String, ?>> iterator = entries.iterator();

            while (iterator.hasNext())
            {
                // The cast is unchecked: a value that is not a Long fails when read below, the
                // exception is caught, and the remaining entries go unchecked.
                Map.Entry<String, Long> entry = (Map.Entry<String, Long>) iterator.next();

                // 172800000 ms is 48 hours, so a value saved at time T is removed once the current
                // time passes T + 172800000.
                if (System.currentTimeMillis() - entry.getValue() > 172800000)
                {
                    removeKey(entry.getKey());
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
