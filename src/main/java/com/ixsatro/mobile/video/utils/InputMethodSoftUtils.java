/*
 * Shows, hides or toggles the soft keyboard and guesses whether it is visible. It compares the
 * root view's bottom with the visible window frame, which shrinks when the keyboard covers part of
 * the screen. showSoftWare, hideKeyBoard and showKeyBoard consult that guess before acting.
 * isShouldHideKeyboard tests whether a touch lands outside a text field.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodSoftUtils {
	public static void showSoftWare(Context mContext, View et) {
		// The Context is cast to Activity, so callers must pass an Activity; if the keyboard
		// already seems shown, nothing is requested.
		if (isKeyboardShown(((Activity) mContext).getWindow().getDecorView()
				.getRootView())) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);
	}

	/**
	 * 切换软件盘状态（有--无，无---有）
	 * 
	 * @param mContext
	 * @param et
	 *            目前拥有焦点的EditText
	 */
	public static void switchSoftWare(Context mContext, View et) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both branches pass the view's window token with no flags, so EditText and other views
		// are handled the same way.
		if (et instanceof EditText) {
			imm.toggleSoftInputFromWindow(
					((EditText) et).getWindowToken(), 0, 0);
		} else {
			imm.toggleSoftInputFromWindow(et.getWindowToken(), 0, 0);
		}
	}

	public static void hideSoftWare(Context mContext, View et) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	public static boolean isKeyboardShown(View rootView) {
		// Threshold is 100 dp, converted to pixels with the screen density below.
		final int softKeyboardHeight = 100;
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		// Worked example: with density 3 the threshold is 300 px; a root bottom of 2000 and a
		// visible bottom of 1200 give a difference of 800, so the keyboard counts as shown.
		int heightDiff = rootView.getBottom() - r.bottom;
		return heightDiff > softKeyboardHeight * dm.density;
	}

	//隐藏键盘
	public static void hideKeyBoard(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		boolean keyboardShown = isKeyboardShown(decorView.getRootView());
		if (keyboardShown) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the current state, so this call hides the keyboard only
			// because the check above found it shown.
			imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
		}
	}

	//显示键盘
	public static void showKeyBoard(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		boolean keyboardShown = isKeyboardShown(decorView.getRootView());
		if (!keyboardShown) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The same toggle call shows the keyboard here because the check found it hidden.
			imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
		}
	}

	/**
	 * Whether a touch should close the keyboard: true when v is a text field and the touch falls
	 * outside it.
	 */
	public static boolean isShouldHideKeyboard(View v, android.view.MotionEvent event) {
		// Non-text views and a missing event never ask to hide the keyboard.
		if (!(v instanceof EditText) || event == null) {
			return false;
		}
		float x = event.getRawX();
		float y = event.getRawY();
		int[] screen = new int[2];
		v.getLocationOnScreen(screen);
		// The comparisons are strict, so a touch exactly on the field's edge counts as outside.
		return !(x > screen[0] && x < screen[0] + v.getWidth() && y > screen[1] && y < screen[1] + v.getHeight());
	}
}
