/*
 * Static logging helpers that write every message under one fixed tag, prefixed with the thread
 * name and the caller's tag, and only while DEBUG is true.
 */
package com.ixsatro.base.debug;

import android.util.Log;

/**
 * 定义一些常用的打印日志方法
 *
 */
public class Logger {

	private static final String TAG = "IxsaTro";

	public static final boolean MOCK = false;
	
	/**
	 * Starts false, so nothing is logged until some code sets it.
	 */
	public static boolean DEBUG;

	/**
	 * 打印info日志
	 */
	public static void i(String tag, String msg) {
		if (!Logger.DEBUG) {
			return;
		}

		Log.i(TAG, wrapMsg(tag, msg));

	}

	/**
	 * 打印debug日志
	 */
	public static void d(String tag, String msg) {
		if (!Logger.DEBUG) {
			return;
		}

		Log.d(TAG, wrapMsg(tag, msg));

	}

	/**
	 * 打印warn信息
	 */
	public static void w(String tag, String msg) {
		if (!Logger.DEBUG) {
			return;
		}

		Log.w(TAG, wrapMsg(tag, msg));

	}

	/**
	 * 打印错误日志
	 */
	public static void e(String tag, String msg) {
		if (!Logger.DEBUG) {
			return;
		}

		Log.e(TAG, wrapMsg(tag, msg));

	}

	/**
	 * 打印错误日志（带throwable参数）
	 */
	public static void e(String tag, String msg, Throwable throwable) {
		if (!Logger.DEBUG) {
			return;
		}

		Log.e(TAG, wrapMsg(tag, msg), throwable);

	}

	/**
	 * 包装日志消息
	 */
	private static String wrapMsg(String tag, String msg) {
		// For thread "main", tag "Net" and message "ok", this builds "{main}[Net] ok".
		StringBuilder builder = new StringBuilder();
		builder.append("{").append(Thread.currentThread().getName()).append("}");
		builder.append("[").append(tag).append("] ");
		builder.append(msg);
		return builder.toString();

	}
}
