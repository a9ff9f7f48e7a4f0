/*
 * Shows the dialog that tells a user their login has lapsed and offers re-login. The static show
 * method filters out duplicates and splash-screen timing, may first query logout details by
 * reason, and then calls openDialog. openDialog shows the dialog on the given activity, or starts
 * this activity to host it when the context is not an activity. showGuideReloginDialog chooses
 * between a basic alert and LogoutDialogUtil's dialogs and marks the shared LoginFlow flag and
 * priority status as showing. The dismiss listeners attached by both callers reset them.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkDarkThemeUIBean;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.LogoutDialogUtil;
import org.velreren.basecore.widget.dialog.AbstractAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.video.module.icommunication.Callback;

public class GuideReLoginActivity extends Activity {

	public static void show(final Context context, String loginLostEfficacy, String code,
			final String logoutReason, boolean fromSplash) {
		//已有退出登录弹框显示时不再重复展示
		if (LoginFlow.get().isLogoutDialogShowing()) {
			return;
		}
		//解决被踢提示与启动页弹框同时存在的问题
		if (fromSplash && PBUtils.isSplashShow()) {
			LogoutDialogUtil.addDelayLogoutInfo(loginLostEfficacy, code, logoutReason);
			return;
		}
		//该弹框弹出，删除延迟信息
		LogoutDialogUtil.clearDelayInfo();
		// An empty message is accepted only for code "BBB001", which gets the default
		// lose-efficacy string; any other code without a message shows nothing.
		if (PBUtils.isEmpty(loginLostEfficacy)) {
			if(!"BBB001".equals(code)){
				return;
			}
			loginLostEfficacy = PB.app().getString(R.string.psdk_user_lose_efficacy);
		}
		final String finalMsg = loginLostEfficacy;
		// A null context is replaced by the Context from PL.app().
		final Context finalContext = (context != null) ? context : PL.app();
		// With no logout reason the dialog opens at once with scene 0 and no A/B value; otherwise
		// the reason is queried first.
		if (PBUtils.isEmpty(logoutReason)) {
			openDialog(finalContext, finalMsg, code, "", 0, "");
		} else {
			LogoutDialogUtil.queryLogoutInfo(logoutReason, new Callback<JSONObject>() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// The query result gives the reason text, the scene (default 0) and the A/B
					// value that later chooses the dialog style.
					String reason = PsdkJsonUtils.readString(jsonObject, "LOGOUT_REASON");
					int scene = PsdkJsonUtils.readInt(jsonObject, "LOGOUT_SCENE", 0);
					String abTest = PsdkJsonUtils.readString(jsonObject, "LOGOUT_DIALOG_AB");
					openDialog(finalContext, finalMsg, code, reason, scene, abTest);
				}

				@Override
				public void onFail(Object o) {
					super.onFail(o);
					// On failure the dialog still opens, with the same defaults as the no-reason
					// path.
					openDialog(finalContext, finalMsg, code, "", 0, "");
				}
			}, false);
		}
	}

	private static void openDialog(Context context, final String loginLostEfficacy, final String code,
			final String logoutReason, final int scene, final String abTest) {
		// An activity context can host the dialog directly; any other context starts
		// GuideReLoginActivity, passing every argument as an extra for onCreate to read back.
		if (context instanceof Activity) {
			showGuideReloginDialog((Activity) context, loginLostEfficacy, code, logoutReason, scene, abTest)
					.setOnDismissListener(di -> {
						PB.client().sdkLogin().updatePriorityLogoutDialogStatus(-1);
						LoginFlow.get().setLogoutDialogShowing(false);
					});
		} else {
			Intent intent = new Intent(context, GuideReLoginActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("msg", loginLostEfficacy);
			intent.putExtra("scene", scene);
			intent.putExtra("logoutReason", logoutReason);
			intent.putExtra("abTest", abTest);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private static Dialog showGuideReloginDialog(final Activity activity, final String msg,
	     final String code, final String logoutReason, int scene, String abTest) {

		// The dialog is marked as showing before any branch runs, so each caller's dismiss
		// listener must undo it.
		PB.client().sdkLogin().updatePriorityLogoutDialogStatus(1);
		// Code "PB0071" skips the logout type change and the exposure pingback, and always gets
		// GuideReLoginDialog below.
		if (!"PB0071".equals(code)) {
			//LogoutType 置为特殊值，用于区别下线场景，注意：该类的弹窗也在该场景下
			PBLoginFlow.get().setLogoutType(10);
		}
		LoginFlow.get().setLogoutDialogShowing(true);
		if (!"PB0071".equals(code)) {
			PBPingback.pingBackWidthS3("21", "outlogin_window",
					"all_outlogin_window", "", "", logoutReason, "", logoutReason);
		}

		// The basic alert is used when the code is not PB0071 and no A/B value was given, as on
		// the no-reason path.
		if (!"PB0071".equals(code) && PBUtils.isEmpty(abTest)) {
			PBPingback.pingBackWidthS3("21", "outlogin_window",
					"base_outlogin_window", "", "", logoutReason, "", logoutReason);
			AbstractAlertDialog.Builder builder = new AlertDialog2.Builder(activity)
					.setMessage(msg)
					.setNegativeButton(
							R.string.psdk_cancel,
							(DialogInterface.OnClickListener) (dialog, which) -> {
								//取消监听
								dialog.dismiss();
								PBPingback.pingBackWidthS3("20", "outlogin_window",
										"base_outlogin_window", "base_window_close",
										"", logoutReason, "", logoutReason);
							})
					.setPositiveButton(activity.getString(R.string.psdk_logout_relogin),
							(DialogInterface.OnClickListener)(dialog, which) -> {
						//登陆监听
						dialog.dismiss();
						PBPingback.pingBackWidthS3("20", "outlogin_window",
								"base_outlogin_window", "base_account",
								"", logoutReason, "", logoutReason);
						// Re-login opens LiteAccountActivity with action id 1 and this dialog's
						// rpage.
						Intent intent = new Intent(activity, LiteAccountActivity.class);
						intent.putExtra("actionid", 1);
						intent.putExtra("rpage", "GuideReLoginDialog");
						activity.startActivity(intent);
					}).setCanceledOnTouchOutside(false);
			return builder.show();
		} else {
			// The UI theme is set before either custom dialog is built: the client's bean if it
			// gives one, otherwise a dark or light default chosen from the activity's mode.
			final PsdkUIBean psdkUIBean = PB.client().sdkLogin().getPsdkUIBean();
			if (psdkUIBean != null) {
				PsdkUIController.getInstance().setUIBean(psdkUIBean);
			} else {
				PsdkUIBean uiBean = PBUtils.isDrakMode(activity)? new PsdkDarkThemeUIBean() : new PsdkUIBean();
				PsdkUIController.getInstance().setUIBean(uiBean);
			}
			//新版停止使用
			Dialog dialog;
			// PB0071 gets GuideReLoginDialog with reason "STOPPASS"; any other code reaches this
			// branch only with an A/B value and gets LogoutDialogUtil's dialog.
			if ("PB0071".equals(code)) {
				dialog = new GuideReLoginDialog(activity, R.style.psdk_Theme_dialog, code, "STOPPASS",scene,"");
				dialog.show();
			} else {
				dialog = LogoutDialogUtil.openLogoutDialog(activity,false,msg,logoutReason,scene,code,abTest);
			}
			return dialog;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String msg = PsdkUtils.getStringExtra(getIntent(), "msg");
		final String code = PsdkUtils.getStringExtra(getIntent(), "code");
		final String logoutReason = PsdkUtils.getStringExtra(getIntent(), "logoutReason");
		int scene=PsdkUtils.getIntExtra(getIntent(),"scene",0);
		String abTest=PsdkUtils.getStringExtra(getIntent(),"abTest");
		// Without a message there is nothing to show, so the hosting activity closes.
		if (TextUtils.isEmpty(msg)) {
			finish();
			return;
		}
		showGuideReloginDialog(this, msg, code, logoutReason, scene, abTest)
				.setOnDismissListener(di -> {
					finish();
					LoginFlow.get().setLogoutDialogShowing(false);
					PB.client().sdkLogin().updatePriorityLogoutDialogStatus(-1);
				});
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so there is no exit animation.
		overridePendingTransition(0, 0);
	}
}
