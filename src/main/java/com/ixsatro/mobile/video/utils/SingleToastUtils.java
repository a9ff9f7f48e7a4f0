/*
 * Keeps the last toast returned by ToastUtil.showToast in a static field and cancels it before
 * showing a new one, so only the latest message stays visible; the one-argument form uses the
 * short duration.
 */
package com.ixsatro.mobile.video.utils;

import android.widget.Toast;

public class SingleToastUtils {

	/**
	 * 单例toast
	 */
	private static Toast toast;

	/**
	 * 在显示toast之前，先取消正在showing的toast
	 */
	public static void showToast(final String msg) {

		showToast(msg , Toast.LENGTH_SHORT);

	}

	public static void showToast(final String msg , int duration) {
		/**
		 * 如果toast不是空的，就取消掉toast，否则就空指针异常
		 */
		if (toast != null) {
			toast.cancel();
		}

		toast = ToastUtil.showToast(msg , duration);
		toast.show();
	}

}
