/*
 * Drives fingerprint login on the pad screens. It starts with a server request for the last
 * logged-out user, then runs one of two authentication dialogs, picked by LoginFlow, and sends the
 * dialog's result back to the server to complete login. Most callbacks dismiss the loading bar
 * shown at the start. On failure they report statistics and close the host activity when the login
 * came from an outer caller. State read along the way lives in the RegisterManager singleton,
 * LoginFlow and PBLoginRecord, so the steps must run in this order within one login attempt.
 */
package org.velreren.pad.third;

import android.app.Activity;
import android.content.DialogInterface;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.finger.FingerPassportUtils;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.PsdkIqiyiFingerDialog;
import com.iqiyi.pui.util.ReceiveSmsHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.pad.verify.PadLoginSecondVerify;
import org.velreren.video.module.icommunication.Callback;

/**
 * Holds only static methods and a log tag, so it keeps no per-login state of its own.
 */
public class PadFingerLoginHelper {
    private static final String TAG = "PadFingerLoginHelper";

    /**
     * Reads the user id and phone number that PassportUtil saved at logout. It passes isActivity
     * through as the flag that decides whether error toasts are shown.
     */
    public static void requestFingerLoginDirectWithoutCheckHasShow(PBActivity activity, boolean isActivity) {
        requestFingerLoginReal(activity, PassportUtil.getLastUserIdWhenLogout(), PassportUtil.getUserPhoneWhenLogout(), isActivity);
    }

    /**
     * Shows the loading bar before the async request and relies on each callback to dismiss it. On
     * success the dialog choice happens only after the bar is gone. On failure or network error a
     * toast appears only when showErrorToast is true, and the host closes only for outer logins.
     */
    public static void requestFingerLoginReal(PBActivity pbActivity, String lastUserId, String lastUserPhoneNum, boolean showErrorToast) {
        pbActivity.showLoginLoadingBar(pbActivity.getString(R.string.psdk_loading_wait));
        FingerSDKLoginHelper.requestFingerLogin(lastUserId, "", new RequestCallback() {
            @Override
            public void onSuccess() {
                pbActivity.dismissLoadingBar();
                showRequestFingerLoginDialog(pbActivity, lastUserPhoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                PassportLog.d(TAG, "requestFingerLoginReal failed , Code is : " + code);
                pbActivity.dismissLoadingBar();
                // The QoS pingback carries the raw server code so the failure can be traced.
                PBPingback.sendQosPingback(4, code);
                if (showErrorToast) {
                    PToast.toast(pbActivity, msg);
                }
                // For a normal in-app login the activity stays open after a failure, so the user
                // can pick another way to log in.
                finishOuterActivity(pbActivity);
            }

            @Override
            public void onNetworkError() {
                pbActivity.dismissLoadingBar();
                if (showErrorToast) {
                    PToast.toast(pbActivity, R.string.psdk_net_err);
                }
                finishOuterActivity(pbActivity);
            }
        });
    }

    /**
     * if the login process is outer from third party, need to finish the host context.
     */
    private static void finishOuterActivity(Activity context) {
        // finishActivity is passed true, so the only other guard left is its null check on the
        // context.
        if (LoginFlow.get().isFromOuterLogin()) finishActivity(context, true);
    }

    /**
     * Closes only the dedicated fingerprint login activity. Any other host page stays open.
     */
    private static void finishFingerActivity(Activity activity) {
        if (activity instanceof PassportFingerLoginActivity) {
            activity.finish();
        }
    }

    /**
     * Needs both a true flag and a non-null activity. The only caller in this class always passes
     * true.
     */
    private static void finishActivity(Activity activity, boolean isActivity) {
        if (isActivity && activity != null) activity.finish();
    }

    /**
     * lastUserPhoneNum is forwarded only on the default path. The other branch ignores it.
     */
    public static void showRequestFingerLoginDialog(PBActivity activity, String lastUserPhoneNum) {
        if (LoginFlow.get().isIqiyiFingerFlow()) {
            PassportLog.d(TAG, "showRequestFingerLoginDialog");
            showIqiyiFingerLoginDialog(activity);
        } else {
            PassportLog.d(TAG, "showDefaultFingerLoginDialog");
            showDefaultFingerLoginDialog(activity, lastUserPhoneNum);
        }
    }

    /**
     * Records through FingerSDKLoginHelper that the dialog was shown before showing it. It
     * captures the PBLoginRecord once, and every callback below writes its result into that same
     * record.
     */
    private static void showIqiyiFingerLoginDialog(final PBActivity activity) {
        PassportLog.d(TAG, "showIqiyiFingerLoginDialog");
        PBPingback.show("pssdkhf-f");
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        final PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        PsdkIqiyiFingerDialog.newInstance(1, new PsdkIqiyiFingerDialog.IOnAuthResultListener() {
            @Override
            public void onSuccess(String ticket, String s) {
                // A successful fingerprint match is still treated as a failure when
                // RegisterManager reports that extra verification is needed. The user then gets
                // the auth-failed toast, and an outer host is closed.
                if (RegisterManager.getInstance().isNeedVerify()) {
                    PassportLog.d(TAG, "showIqiyiFingerLoginDialog success and need sms verify");
                    onFailed();
                } else {
                    PassportLog.d(TAG, "login by iqiyi finger");
                    // Passes an empty phone number and a null page and SMS handler.
                    // loginByIqiyiFinger only forwards these to its failure handler.
                    loginByIqiyiFinger(activity, "", null, null);
                }
            }

            @Override
            public void onFailed() {
                activity.dismissLoadingBar();
                finishOuterActivity(activity);
                PToast.toast(activity, R.string.psdk_finger_auth_failed);
                PassportLog.d(TAG, "showIqiyiFingerLoginDialog finger auth failed");
                loginRecord.setResultMsg("auth_failed", "auth_failed", "iqiyi_dialog");
                PBLoginStatistics.sendLoginFailedPingbackNew("iqiyiFingerOnFailed");
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                finishOuterActivity(activity);
                PToast.toast(activity, R.string.psdk_finger_auth_cancel);
                PassportLog.d(TAG, "showIqiyiFingerLoginDialog finger auth cancel");
                loginRecord.setResultMsg("auth_cancel", "auth_cancel", "iqiyi_dialog");
                PBLoginStatistics.sendLoginCancelPingbackNew("iqiyiFingerOnCancel");
            }

            @Override
            public void onFingerInValid() {
                // Deletes the stored key before the UI cleanup and the invalid-finger toast.
                FingerSDKLoginHelper.delKey();
                activity.dismissLoadingBar();
                finishOuterActivity(activity);
                PToast.toast(activity, R.string.psdk_finger_invalid);
                PassportLog.d(TAG, "showIqiyiFingerLoginDialog, onFingerInValid");
                PBPingback.sendQosPingback(2, "");
                loginRecord.setResultMsg("finger_invalid", "finger_invalid", "iqiyi_dialog");
                PBLoginStatistics.sendLoginFailedPingbackNew("iqiyiFingerValid");
            }
        }).show(activity);
    }

    /**
     * Confirms login with the given phone number and the Base64 signed response held in
     * RegisterManager. On success it records the last login way, marks fingerprint login as
     * available and stores registration type 3. It then shows a tip containing the user name and
     * hands control to the activity's post-login logic. Failures go to onIqiyiFingerLoginFailed,
     * while network errors toast and close only an outer host.
     */
    public static void loginByIqiyiFinger(final PBActivity activity, String phoneNum, AccountBaseUIPage baseUIPage, ReceiveSmsHandler smsHandler) {
        FingerSDKLoginHelper.confirmLoginByIqiyiFinger(phoneNum, RegisterManager.getInstance().getBase64SignResponse(), new RequestCallback() {
            @Override
            public void onSuccess() {
                PBPingback.show("finger_loginok");
                UserBehavior.setLastLoginWay("login_last_by_finger");
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                PassportSpUtils.setUserRegFingerType(3);
                activity.dismissLoadingBar();
                String name = PassportUtil.getUserName();
                // The user name is read after the server has confirmed login, so the tip shows the
                // account that just signed in.
                String tip = activity.getString(R.string.psdk_set_finger_success, name);
                PToast.toast(activity, tip);
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                // Runs after the flags and toast, so those values are already saved when the
                // activity starts its post-login steps.
                activity.doLogicAfterLoginSuccess();
                PassportLog.d(TAG, "loginByIqiyiFinger success");

            }

            @Override
            public void onFailed(String code, String error) {
                PassportLog.d(TAG, "loginByIqiyiFinger-onFailed，Code is : " + code);
                activity.dismissLoadingBar();
                onIqiyiFingerLoginFailed(activity, code, error, baseUIPage, smsHandler);
            }

            @Override
            public void onNetworkError() {
                PassportLog.d(TAG, "loginByIqiyiFinger-onNetworkError");
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                finishOuterActivity(activity);
            }
        });
    }

    /**
     * Codes recognized as second-verify are handed to PadLoginSecondVerify, which takes over the
     * flow with no dialog or failure pingback here. Any other code shows the server error in a
     * confirm dialog. The activities close only when that dialog is dismissed, so the message is
     * read first.
     */
    private static void onIqiyiFingerLoginFailed(final PBActivity activity, String code, String error, AccountBaseUIPage baseUIPage, final ReceiveSmsHandler smsHandler) {
        PBPingback.sendQosPingback(4, code);
        activity.dismissLoadingBar();
        if (PadLoginSecondVerify.isSecondVerifyCode(code)) {
            PadLoginSecondVerify.handleSecondLoginCode(activity, code, error);
        } else {
            ConfirmDialog.show(activity, error, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finishOuterActivity(activity);
                    // Both finishes can apply at once: an outer host and the dedicated fingerprint
                    // activity.
                    finishFingerActivity(activity);
                }
            });
            PBLoginStatistics.sendLoginFailedPingbackNew("onIqiyiFingerLoginFailed");
        }

    }

    /**
     * Runs the platform fingerprint flow using the UAF request and the FIDO flag held in
     * RegisterManager. The returned string decides the outcome. An empty string means auth failed,
     * "cancel" is a user cancel, and "no_match" deletes the stored key. Any other value is treated
     * as the authentication result.
     */
    private static void showDefaultFingerLoginDialog(final PBActivity activity, final String lastUserPhoneNum) {
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        // Same singleton as the later getInstance calls, so the need-verify check reads the state
        // that was just written.
        final RegisterManager register = RegisterManager.getInstance();

        FingerPassportUtils.loginByFinger(RegisterManager.getInstance().getUafResquest(), RegisterManager.getInstance().isFidoEnable(), new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (PsdkUtils.isEmpty(response)) {
                    activity.dismissLoadingBar();
                    PToast.toast(activity, R.string.psdk_finger_auth_failed);
                    PBPingback.click("psprt_cncl", "finger_login");
                    PBLoginRecord.getInstance().setResultMsg("auth_failed", "auth_failed", "finger_auth");
                    PBLoginStatistics.sendLoginFailedPingbackNew("fingerLoginVerify");
                    finishOuterActivity(activity);
                } else if ("cancel".equals(response)) {
                    activity.dismissLoadingBar();
                    PBPingback.click("psprt_cncl", "finger_login");
                    PBLoginRecord.getInstance().setResultMsg("auth_cancel", "auth_cancel", "finger_auth");
                    PBLoginStatistics.sendLoginCancelPingbackNew("fingerLoginCancel");
                    finishOuterActivity(activity);
                } else if ("no_match".equals(response)) {
                    activity.dismissLoadingBar();
                    delFinger();
                    PBPingback.sendQosPingback(2, "");
                    PToast.toast(activity, R.string.psdk_finger_invalid);
                    PBLoginRecord.getInstance().setResultMsg("auth_no_match", "auth_no_match", "finger_auth");
                    PBLoginStatistics.sendLoginFailedPingbackNew("fingerLoginNoMatch");
                    finishOuterActivity(activity);
                } else {
                    // Stored in RegisterManager before the verify check, so the result is kept
                    // even when confirmation is skipped.
                    RegisterManager.getInstance().setLoginFingerResult(response);

                    if (register.isNeedVerify()) {
                        PToast.toast(activity, R.string.psdk_finger_auth_failed);
                    } else {
                        // Confirms with an empty phone number, since this path has none.
                        confirmLoginByFinger(activity, response, "");
                    }

                }
            }
        });
    }

    private static void delFinger() {
        FingerSDKLoginHelper.delKey();
    }

    /**
     * Wraps the result as the value of a JSON object under the key uafResponse. For example, a
     * result "abc" is sent as {"uafResponse":"abc"}. On failure the pad protect page,
     * second-verify handling or a confirm dialog is chosen from the server code.
     */
    public static void confirmLoginByFinger(final PBActivity activity, String result, String phoneNum) {
        Map<String, String> map = new HashMap<>();
        map.put("uafResponse", result);
        FingerSDKLoginHelper.confirmFingerLogin(phoneNum, new JSONObject(map).toString(), new RequestCallback() {
            @Override
            public void onSuccess() {
                PBPingback.show("finger_loginok");
                UserBehavior.setLastLoginWay("login_last_by_finger");
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                activity.dismissLoadingBar();
                activity.doLogicAfterLoginSuccess();
                PassportLog.d(TAG, "login by finger success");
            }

            @Override
            public void onFailed(String code, String result) {
                activity.dismissLoadingBar();
                PBPingback.sendQosPingback(4, code);
                // Checked before the second-verify codes, so this code always opens the protect
                // page with the server message.
                if ("P00908".equals(code)) {
                    PassportHelper.showLoginPadProtectPage(activity, result, "accguard_unprodevlogin");
                } else if (PadLoginSecondVerify.isSecondVerifyCode(code)) {
                    PadLoginSecondVerify.handleSecondLoginCode(activity, code, result);
                } else {
                    ConfirmDialog.show(activity, result, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finishOuterActivity(activity);
                        }
                    });
                    PBLoginStatistics.sendLoginFailedPingbackNew("FPclearVerifyCode");
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                String msg = activity.getString(R.string.psdk_tips_network_fail_and_try);
                PToast.toast(activity, msg);
                finishOuterActivity(activity);
            }
        });
    }
}
