/*
 * Shows a post-login dialog in its own activity, chosen by an integer id in the passed bundle. The
 * static show method checks the id and, for the one-day VIP dialog, the pop data and the
 * PB.isLogin() check, then starts the activity with the bundle as an extra. onCreate reads the
 * bundle back, shows the matching dialog and finishes on unknown ids.
 */
package org.velreren.android.video.ui.account.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.LoginVipPop;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;

public class DialogAfterLoginActivity extends FragmentActivity {
	private static final String TAG = "DialogAfterLoginActivity";

	private static final String MSG_BUNDLE = "paramsBundle";
	public static final String DIALOG_ID = "DIALOG_ID";
	public static final int ONE_DAY_VIP_DIALOG = 1;

	public static void show(Context context, Bundle bundle) {
		if (bundle == null) return;

		if (context == null) {
			context = PL.app();
		}

		// A missing id defaults to -1, and any id of 0 or below is ignored.
		int dialogId = bundle.getInt(DIALOG_ID, -1);
		if (dialogId <= 0) {
			return;
		}

		if (dialogId == ONE_DAY_VIP_DIALOG) {
			LoginVipPop loginVipPop = JumpToVipManager.getLoginVipPop();
			if (loginVipPop == null || !loginVipPop.isDataValid() || !PB.isLogin()) {
				// Data is invalid, no need to display
				PassportLog.d(TAG, "dialog id is " + dialogId + " and vip data is invalid");
				return;
			}
		}

		Intent intent = new Intent(context, DialogAfterLoginActivity.class);
		intent.putExtra(MSG_BUNDLE, bundle);
		// NEW_TASK is needed because the context may not be an activity, for example the Context
		// from PL.app().
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = PsdkUtils.getBundleExtra(getIntent(), MSG_BUNDLE);
		if (bundle == null) {
			finish();
			return;
		}

		int dialogId = bundle.getInt(DialogAfterLoginActivity.DIALOG_ID, -1);
		PassportLog.d(TAG, "msg dialog id is : " + dialogId);

		if (dialogId == DialogAfterLoginActivity.ONE_DAY_VIP_DIALOG) {
			showOneDayVipDialog();
			PsdkImmersionBarUtils.initImmersionBar(DialogAfterLoginActivity.this);
		} else {
			// Ids other than ONE_DAY_VIP_DIALOG have no dialog here, so the activity closes at
			// once.
			finish();
		}
	}

	private void showOneDayVipDialog() {
		// When the dialog calls back, the activity finishes if it is not already finishing, and
		// one showing is used up through costVipDialogOneTimes.
		new OneDayVipDialog(this, di -> {
			if (!isFinishing()) finish();
			JumpToVipManager.costVipDialogOneTimes();
		}).show();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the activity closes with no exit animation.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PsdkImmersionBarUtils.destroyImmersionBar(this);
	}
}
