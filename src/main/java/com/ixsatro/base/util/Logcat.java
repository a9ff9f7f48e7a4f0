/*
 * Debug logging wrapper that stays silent unless the static DEBUG flag is set. The level methods
 * log under one fixed tag, folding the thread name and caller tag into the message as
 * "{thread}[tag] msg", while dLog uses the caller's tag directly.
 */
package com.ixsatro.base.util;

import android.util.Log;

public class Logcat
{

	public static boolean DEBUG = false;

	private static final String TAG = "IxsaTro";

	public static void i(String tag, String msg)
	{
		if (DEBUG)
			Log.i(TAG, wrapMsg(tag, msg));
	}

	public static void d(String tag, String msg)
	{
		if (DEBUG)
			Log.d(TAG, wrapMsg(tag, msg));
	}

	public static void w(String tag, String msg)
	{
		if (DEBUG)
			Log.w(TAG, wrapMsg(tag, msg));
	}

	public static void e(String tag, String msg)
	{
		if (DEBUG)
			Log.e(TAG, wrapMsg(tag, msg));
	}

	public static void e(String tag, String msg, Throwable e)
	{
		if (DEBUG)
			Log.e(TAG, wrapMsg(tag, msg), e);
	}

	private static String wrapMsg(String tag, String msg)
	{
		return "{" + Thread.currentThread().getName() + "}[" + tag + "] " + msg;
	}

	public static void dLog(String TAG, String showMessage) {
		if (!Logcat.DEBUG) {
			return;
		}
		if (TAG == null || TAG.length() == 0 || showMessage == null
				|| showMessage.length() == 0) {
			return;
		}
		// 分段打印出log日志
		if (showMessage.length() <= 3 * 1024) {
			Log.d(TAG, showMessage);
		} else {
			while (showMessage.length() > 3 * 1024) {
				String temp = showMessage.substring(0, 3 * 1024);
				showMessage = showMessage.replace(temp, "");
				Log.d(TAG, temp);
			}
			Log.d(TAG, showMessage);
		}
	}
}
