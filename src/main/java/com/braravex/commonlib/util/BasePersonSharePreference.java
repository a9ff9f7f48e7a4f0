/*
 * Static helpers that read and write login state, user id, login name, status bar height and
 * caller-keyed values in one private SharedPreferences file named by CACHE_TYPE. Every setter
 * commits synchronously, so the value is on disk when the call returns. Every getter catches
 * exceptions and returns a default instead of throwing: 0 for the height, false for login, an
 * empty string for the named strings, null for getStringMes and -1 for ints and longs. The keyed
 * helpers share that file with the fixed keys, so a caller key such as "LogInId" overwrites the
 * stored user id.
 */
package com.braravex.commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePersonSharePreference {
	protected static final String CACHE_TYPE= "person_cache";
	
	public static final String FORUM_MF_TOKEN="forum_mf_token";

	/**
	 * Overwritten on each isLogInState call; that method returns the freshly read preference, not
	 * an earlier value of this field.
	 */
	private static boolean flag=false;//是否登录
	
	/**
	 * 保存状态栏高度
	 *
	 **/
	public static void saveStatusBarHeight(Context context, int radius) {
		// The value passed as radius is what gets stored under the key "StatusBarHeight".
		SharedPreferences sharePreferences = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putInt("StatusBarHeight",radius);
		// commit writes on the calling thread, so a call from the main thread blocks it until the
		// disk write finishes.
		editor.commit();
	}

	/**
	 * 取状态栏高度
	 *
	 **/
	public static int getStatusBarHeight(Context context) {
		// Stays 0 when no height was saved or the read throws, for example on a null context.
		int radius =0;
		try {
			SharedPreferences sharePreferences = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
			radius = sharePreferences.getInt("StatusBarHeight",0);
		} catch (Exception e) {
		}
		return radius;
	}
	/**
	 * 保存登录状态
	 *
	 * @param context
	 */
	public static void setLogInState(Context context, boolean flag) {
		SharedPreferences sharePreferences = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putBoolean("FlagLogIn", flag);
		editor.commit();
	}

	/**
	 * 是否登录
	 *
	 * @param context
	 * @return
	 */
	public static boolean isLogInState(Context context) {
		try {
			SharedPreferences sharePreferences = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
			// Reads false until setLogInState(context, true) has been called at least once.
			flag = sharePreferences.getBoolean("FlagLogIn", false);
			return flag;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 保存当前用户id
	 *
	 * @param context
	 */
	public static void saveUserLogInId(Context context, String userId) {
		SharedPreferences sharePreferences = context.getSharedPreferences(CACHE_TYPE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putString("LogInId", userId);
		editor.commit();
	}

	/**
	 * 取已登录的用户id
	 *
	 * @param context
	 * @return
	 */
	public static String getUserLogInId(Context context) {
		String userId;
		try {
			SharedPreferences sharePreferences = context.getSharedPreferences(CACHE_TYPE, Context.MODE_PRIVATE);
			// An unsaved id comes back as an empty string, not null, so callers should test with
			// isEmpty.
			userId = sharePreferences.getString("LogInId", "");
			return userId;
		} catch (Exception e) {
			return "";
		}
	}


	public static void saveLoginName(Context context, String str) {
		SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
		SharedPreferences.Editor sEditor = useStr.edit();
		sEditor.putString("loginName", str);
		sEditor.commit();
	}

	public static String getLoginName(Context context) {
		try {
			SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE, Context.MODE_PRIVATE);
			return useStr.getString("loginName", "");
		} catch (Exception e) {
			return "";
		}
	}


	public  static void saveStr(Context context, String  str) {
		SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
		SharedPreferences.Editor sEditor = useStr.edit();
		sEditor.putString("use_str", str);
		sEditor.commit();
	}
	 
	public  static String  getstr(Context context) {
		try {
			SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);	 
			return useStr.getString("use_str", "");
		} catch (Exception e) {
			return "";
		}
	}	
	
	public  static void setStringMes(Context context, String key, String str) {
		SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
		SharedPreferences.Editor sEditor = useStr.edit();
		sEditor.putString(key, str);
		sEditor.commit();
	}

	public  static String  getStringMes(Context context, String key) {
		try {
			SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
			// Unlike the named getters, null here stands both for a missing key and for a failed
			// read.
			return useStr.getString(key, null);
		} catch (Exception e) {
			return null;
		}
	}

	public  static void setIntmes(Context context, String key, int str) {
		SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
		SharedPreferences.Editor sEditor = useStr.edit();
		sEditor.putInt(key, str);
		sEditor.commit();
	}

	public  static int  getIntmes(Context context, String key) {
		try {
			SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
			// A stored -1 cannot be told apart from a missing key; a key holding a non-int value
			// makes getInt throw ClassCastException, which is caught and also gives -1.
			return useStr.getInt(key, -1);
		} catch (Exception e) {
			return -1;
		}
	}
	
	public  static void saveLong(Context context, String key, long str) {
		SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
		SharedPreferences.Editor sEditor = useStr.edit();
		sEditor.putLong(key, str);
		sEditor.commit();
	}
	
	public  static long  getLong(Context context, String key) {
		try {
			SharedPreferences useStr = context.getSharedPreferences(CACHE_TYPE,  Context.MODE_PRIVATE);
			// The same ambiguity holds for longs: a missing key, a stored -1, or a key holding
			// another type all yield -1.
			return useStr.getLong(key, -1);
		} catch (Exception e) {
			return -1L;
		}
	}
}
