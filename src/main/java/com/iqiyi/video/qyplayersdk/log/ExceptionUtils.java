package com.iqiyi.video.qyplayersdk.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * Exception Handler uitls
 */

public class ExceptionUtils {

	private static final String TAG = "ExceptionUtils";

	/**
	 * Unified processing method
	 *
	 * @param tag       log标签tag
	 * @param subTag    log标签subTag，为空时使用默认标签
	 * @param tr         需要处理的异常
	 * @param needToast 未使用
	 */
	public static void handle(String tag, String subTag, Throwable tr,
							  boolean needToast) {

		// With no subTag the default tag is used; tag itself is never used for logging.
		if (TextUtils.isEmpty(subTag)) {
			printStackTrace(tr);
		} else {
			// Errors and other non-Exception throwables lose the subTag and go to the default tag.
			if (tr instanceof Exception) {
				printStackTrace(subTag, (Exception) tr);
			} else {
				printStackTrace(tr);
			}
		}
	}

	/**
	 * Unified processing method
	 *
	 * @param tag       log标签tag
	 * @param tr        需要处理的异常
	 * @param needToast 未使用
	 */
	public static void handle(String tag, Throwable tr, boolean needToast) {
		handle(tag, null, tr, needToast);
	}

	/**
	 * Unified processing method
	 *
	 * @param tag 需要处理的异常所属类的tag
	 * @param tr  需要处理的异常
	 */
	public static void handle(String tag, Throwable tr) {
		handle(tag, tr, true);
	}

	/**
	 * Unified processing method
	 *
	 * @param tag   需要处理的异常所属类的tag
	 * @param subTag  需要处理的异常所属类的subTag
	 * @param tr    需要处理的异常
	 */
	public static void handle(String tag, String subTag, Throwable tr) {
		handle(tag, subTag, tr, true);
	}


	/**
	 * Processing method, mainly to call printStackTrace
	 */
	public static void printStackTrace(final Exception e) {

		// Messages go through PlayerSdkLog.d; the tag does not start with PLAY_SDK, so they are
		// written at debug level with BLog.d.
		if (null != e && null != e.getMessage()) {
			PlayerSdkLog.d(TAG, e.getMessage());
		}

		// The full stack only reaches stderr when DebugLog debugging is on; a null exception does
		// nothing.
		if (null != e && PlayerSdkLog.isDebug()) {
			e.printStackTrace();
		}
	}

	/**
	 * Processing method, mainly to call printStackTrace
	 */
	public static void printStackTrace(String tag, final Throwable e) {

		if (null != e && null != e.getMessage()) {
			// An empty tag falls back to "ExceptionUtils".
			if (!TextUtils.isEmpty(tag)) {
				PlayerSdkLog.d(tag, e.getMessage());
			} else {
				PlayerSdkLog.d(TAG, e.getMessage());
			}
		}

		if (null != e && PlayerSdkLog.isDebug()) {
			e.printStackTrace();
		}
	}

	/**
	 * Processing method, mainly to call printStackTrace
	 */
	public static void printStackTrace(final Error e) {

		if (null != e && null != e.getMessage()) {
			PlayerSdkLog.d(TAG, e.getMessage());
		}

		if (null != e &&  PlayerSdkLog.isDebug()) {
			e.printStackTrace();
		}
	}


	/**
	 * Processing method, mainly to call printStackTrace
	 */
	public static void printStackTrace(final Throwable e) {

		if (null != e && null != e.getMessage()) {
			PlayerSdkLog.d(TAG, e.getMessage());
		}

		if (null != e &&  PlayerSdkLog.isDebug()) {
			e.printStackTrace();
		}
	}


	/**
	 * 由UnknownHostException引起时，手动打印完整堆栈，否则使用Log.getStackTraceString
	 */
	public static String getStackTraceString(Throwable throwable) {
		// Writing the trace by hand is needed because Log.getStackTraceString returns an empty
		// string for UnknownHostException chains.
		if (isCausedByUnknownHost(throwable)) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			throwable.printStackTrace(pw);
			pw.flush();
			return sw.toString();
		} else {
			return Log.getStackTraceString(throwable);
		}
	}

	/**
	 * Follows getCause() links; a chain whose cause points back to itself ends because getCause
	 * returns null for a self-cause.
	 */
	public static boolean isCausedByUnknownHost(Throwable throwable) {
		Throwable currentTr = throwable;

		while (null != currentTr) {
			if (currentTr instanceof UnknownHostException) {
				return true;
			}
			currentTr = currentTr.getCause();
		}

		return false;
	}

}
