/*
 * Static helpers that read and write single typed values in the app's SharedPreferences. Every
 * getter and setter goes through getSharedPreferences(context), which opens the private file named
 * PSSharePreference. The two-argument overload falls back to the default preferences only when
 * given a null or empty name. Writes open a new editor per call and use commit, so each put or
 * remove writes to storage synchronously on the calling thread.
 */
package com.iqiyi.sdk.android.livechat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PPPrefHelper
{
	/**
	 * Returns defValue when the key is absent; a key stored with another type makes the platform
	 * throw ClassCastException.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSharedPreferences(context).getBoolean(key, defValue);
	}

	public static float getFloat(Context context, String key, float defValue) {
		return getSharedPreferences(context).getFloat(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getSharedPreferences(context).getInt(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return getSharedPreferences(context).getLong(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSharedPreferences(context).getString(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// The boolean success result of commit is discarded here and in every other writer.
		getSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void putFloat(Context context, String key, float value) {
		getSharedPreferences(context).edit().putFloat(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		getSharedPreferences(context).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		getSharedPreferences(context).edit().putLong(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		getSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static void remove(Context context, String key) {
		getSharedPreferences(context).edit().remove(key).commit();
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return getSharedPreferences(context, "PSSharePreference");
	}

	public static SharedPreferences getSharedPreferences(Context context, String name) {
		if (TextUtils.isEmpty(name)) {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
}
