/*
 * Shows a login-failure alert. Its negative button opens feedback with the phone, login type and
 * error code, and its positive button only closes it; either way the dialog is dismissed and the
 * activity reference dropped.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.basecore.widget.dialog.AbstractAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog2;

public class ErrorGuideDialog {
	private Activity activity;
	private Dialog dialog;

	public ErrorGuideDialog(Activity activity) {
		this.activity = activity;
	}

	public void show(final String phone, final int loginType, final String errorCode) {
		PBPingback.show("login_failure");

		CharSequence title = "登录失败";
		CharSequence message = "您还可以反馈问题帮助我们改进登录服务";
		CharSequence positiveButton = "我知道了";
		CharSequence negativeButton = "反馈问题";
		AbstractAlertDialog.Builder builder = new AlertDialog2.Builder(activity);
		builder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
					}
				})
				.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						jumpToFeedBack(phone, loginType, errorCode);
						PBPingback.click("feedback", "login_failure");
					}
				}).setNegativeButtonTypeface(Typeface.DEFAULT);
		dialog = builder.show();
	}

	private void jumpToFeedBack(String phone, int loginType, String errorCode) {
		Bundle b = new Bundle();
		// Each field is added only when present, so an empty phone or code, or a login type of 0
		// or below, is left out; the type is stored as a string, e.g. 3 becomes "3".
		if (!PBUtils.isEmpty(phone)) {
			b.putString("phone", phone);
		}
		if (loginType > 0) {
			b.putString("loginType", loginType + "");
		}
		if (!PBUtils.isEmpty(errorCode)) {
			b.putString("errorCode", errorCode);
		}
		PL.client().sdkLogin().jumpToFeedback(activity, b);
		// The dialog is dismissed after the feedback jump is started.
		dismiss();
	}

	private void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}

		// The activity reference is released on every close, ending this instance's hold on it.
		activity = null;
	}

	/**
	 * Empty codes map to the default "NET001"; any other code passes through unchanged.
	 */
	public static String getErrorCode(String errorCode) {
		if (PBUtils.isEmpty(errorCode)) {
			return "NET001";
		}
		return errorCode;
	}
}
