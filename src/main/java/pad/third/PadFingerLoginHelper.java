/*
 * Drives pad fingerprint login from the first request through to the confirmed login.
 * requestFingerLoginReal shows a loading bar and asks the SDK to start a finger login for a uid.
 * On success, showRequestFingerLoginDialog uses LoginFlow state to pick one of two paths: the
 * SDK's own finger dialog, or the FingerPassportUtils fingerprint flow. After a usable auth
 * result, each path sends a confirm request (loginByIqiyiFinger or confirmLoginByFinger) and on
 * success calls the activity's doLogicAfterLoginSuccess. Failure, cancel and network paths dismiss
 * the loading bar, send pingbacks and close the activity only for outer logins. All members are
 * static and share only singletons such as RegisterManager, LoginFlow and PBLoginRecord.
 */
package pad.third;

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
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.PsdkIqiyiFingerDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

import pad.verify.PadLoginSecondVerify;

/**
 * Has only static members and keeps no state of its own; shared state lives in the SDK singletons
 * it calls.
 */
public class PadFingerLoginHelper {

    private static final String TAG = "PadFingerLoginHelper";

    /**
     * 直接请求指纹登录，不检查是否已展示过指纹弹窗
     *
     * @param activity     activity
     * @param showQuitToast 失败时是否提示
     */
    public static void requestFingerLoginDirectWithoutCheckHasShow(PBActivity activity, boolean showQuitToast) {
        // Takes the uid and phone that PassportUtil kept from the last logout, so the result
        // depends on what that logout stored.
        requestFingerLoginReal(activity, PassportUtil.getLastUserIdWhenLogout(), PassportUtil.getUserPhoneWhenLogout(),
            showQuitToast);
    }

    /**
     * 请求指纹登录&调用指纹
     *
     * @param activity       activity
     * @param lastLoginUid   uid
     * @param pushLoginPhone 手机号
     */
    public static void requestFingerLoginReal(final PBActivity activity, String lastLoginUid,
        final String pushLoginPhone, final boolean showQuitToast) {
        // Each of the three callbacks below dismisses this bar, so no path leaves it on screen
        // after the request returns.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // The second argument is passed as an empty string.
        FingerSDKLoginHelper.requestFingerLogin(lastLoginUid, "", new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                // The bar is dismissed before the dialog is shown, and the dialog callbacks
                // dismiss it again on their own paths.
                showRequestFingerLoginDialog(activity, pushLoginPhone);
            }

            @Override
            public void onFailed(String code, String reason) {
                PassportLog.d(TAG, "requestFingerLoginReal failed , Code is : " + code);
                activity.dismissLoadingBar();
                PBPingback.sendQosPingback(4, code);
                if (showQuitToast) {
                    PToast.toast(activity, reason);
                }
                // A failure closes the screen only for outer logins; otherwise the user stays on
                // the current page.
                finishOuterActivity(activity);
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                if (showQuitToast) {
                    PToast.toast(activity, R.string.psdk_net_err);
                }
                finishOuterActivity(activity);
            }
        });
    }

    /**
     * Closes the given activity only when LoginFlow reports an outer login, so in-app flows keep
     * their page.
     */
    private static void finishOuterActivity(Activity activity) {
        if (LoginFlow.get().isFromOuterLogin()) {
            finishActivity(activity, true);
        }
    }

    /**
     * Finishes only a PassportFingerLoginActivity; host activities of any other type stay open.
     */
    private static void finishFingerActivity(Activity activity) {
        if (activity instanceof PassportFingerLoginActivity) {
            activity.finish();
        }
    }

    /**
     * Guards against a null activity and against the flag being false.
     */
    private static void finishActivity(Activity activity, boolean isFinish) {
        if (isFinish && activity != null) {
            activity.finish();
        }
    }

    /**
     * 请求指纹登录成功之后显示的dialog
     *
     * @param activity       activity页面
     * @param pushLoginPhone 手机号
     */
    public static void showRequestFingerLoginDialog(final PBActivity activity, final String pushLoginPhone) {
        // LoginFlow decides the path: the SDK's own finger dialog, or the default flow driven by
        // RegisterManager's UAF request.
        if (LoginFlow.get().isIqiyiFingerFlow()) {
            PassportLog.d(TAG, "showRequestFingerLoginDialog");
            showIqiyiFingerLoginDialog(activity);
        } else {
            PassportLog.d(TAG, "showDefaultFingerLoginDialog");
            showDefaultFingerLoginDialog(activity, pushLoginPhone);
        }
    }

    private static void showIqiyiFingerLoginDialog(final PBActivity activity) {
        PassportLog.d(TAG, "showIqiyiFingerLoginDialog");
        PassportPingback.show("pssdkhf-f");
        // Marked as shown before the user acts, so a later cancel or failure still counts as
        // shown.
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        // Fetched once and captured by every callback below, so all of them write their result to
        // the same record.
        final PBLoginRecord record = PBLoginRecord.getInstance();
        PsdkIqiyiFingerDialog.newInstance(1, new PsdkIqiyiFingerDialog.IOnAuthResultListener() {
            @Override
            public void onSuccess(String s, String extra) {
                // Even a passed fingerprint is treated as a failure when RegisterManager needs
                // verification, so it gets onFailed's toast, close and failure pingback.
                if (RegisterManager.getInstance().isNeedVerify()) {
                    PassportLog.d(TAG, "showIqiyiFingerLoginDialog success and need sms verify");
                    onFailed();
                } else {
                    PassportLog.d(TAG, "login by iqiyi finger");
                    // Passes an empty login type and null page and handler.
                    loginByIqiyiFinger(activity, "", null, null);
                }
            }

            @Override
            public void onFailed() {
                activity.dismissLoadingBar();
                finishOuterActivity(activity);
                PToast.toast(activity, R.string.psdk_finger_auth_failed);
                PassportLog.d(TAG, "showIqiyiFingerLoginDialog finger auth failed");
                record.setResultMsg("auth_failed", "auth_failed", "iqiyi_dialog");
                PBLoginStatistics.sendLoginFailedPingbackNew("iqiyiFingerOnFailed");
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                finishOuterActivity(activity);
                PToast.toast(activity, R.string.psdk_finger_auth_cancel);
                PassportLog.d(TAG, "showIqiyiFingerLoginDialog finger auth cancel");
                record.setResultMsg("auth_cancel", "auth_cancel", "iqiyi_dialog");
                PBLoginStatistics.sendLoginCancelPingbackNew("iqiyiFingerOnCancel");
            }

            @Override
            public void onFingerInValid() {
                // The stored finger key is deleted before the UI reacts.
                FingerSDKLoginHelper.delKey();
                activity.dismissLoadingBar();
                finishOuterActivity(activity);
                PToast.toast(activity, R.string.psdk_finger_invalid);
                PassportLog.d(TAG, "showIqiyiFingerLoginDialog, onFingerInValid");
                PBPingback.sendQosPingback(2, "");
                record.setResultMsg("finger_invalid", "finger_invalid", "iqiyi_dialog");
                PBLoginStatistics.sendLoginFailedPingbackNew("iqiyiFingerValid");
            }
        }).show(activity);
    }

    public static void loginByIqiyiFinger(final PBActivity activity, String loginType, final AccountBaseUIPage page,
        ReceiveSmsHandler smsHandler) {
        // The base64 sign response is read from RegisterManager at call time and sent with the
        // confirm request.
        String extra = RegisterManager.getInstance().getBase64SignResponse();
        FingerSDKLoginHelper.confirmLoginByIqiyiFinger(loginType, extra, new RequestCallback() {
            @Override
            public void onSuccess() {
                PassportPingback.show("finger_loginok");
                UserBehavior.setLastLoginWay("login_last_by_finger");
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                // Stores 3 as the user's registered finger type.
                PassportSpUtils.setUserRegFingerType(3);
                activity.dismissLoadingBar();
                String showName = PassportUtil.getUserName();
                // The success toast is formatted with the current user name.
                String toastTip = activity.getString(R.string.psdk_set_finger_success, showName);
                PToast.toast(activity, toastTip);
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                // The finger flags are saved before success handling runs, so that code sees
                // finger login marked as available.
                activity.doLogicAfterLoginSuccess();
                PassportLog.d(TAG, "loginByIqiyiFinger success");
            }

            @Override
            public void onFailed(String code, String reason) {
                PassportLog.d(TAG, "loginByIqiyiFinger-onFailed，Code is : " + code);
                activity.dismissLoadingBar();
                onIqiyiFingerLoginFailed(activity, code, reason, page, smsHandler);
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
     * Second-verify codes are handed to PadLoginSecondVerify, which takes over without closing
     * anything or sending a failure pingback. Any other code shows the reason in a dialog.
     */
    private static void onIqiyiFingerLoginFailed(PBActivity activity, String code, String reason,
        final AccountBaseUIPage page, ReceiveSmsHandler smsHandler) {
        PBPingback.sendQosPingback(4, code);
        activity.dismissLoadingBar();
        if (PadLoginSecondVerify.isSecondVerifyCode(code)) {
            PadLoginSecondVerify.handleSecondLoginCode(activity, code, reason);
        } else {
            // Closing waits for the dialog to be dismissed, so the user can read the reason first.
            // Both the outer activity and a dedicated finger activity are closed.
            ConfirmDialog.show(activity, reason, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finishOuterActivity(activity);
                    finishFingerActivity(activity);
                }
            });
            PBLoginStatistics.sendLoginFailedPingbackNew("onIqiyiFingerLoginFailed");
        }
    }

    private static void showDefaultFingerLoginDialog(final PBActivity activity, final String pushLoginPhone) {
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        final RegisterManager registerManager = RegisterManager.getInstance();
        // The UAF request and FIDO flag are read from RegisterManager when the call is made.
        FingerPassportUtils.loginByFinger(RegisterManager.getInstance().getUafResquest(),
            RegisterManager.getInstance().isFidoEnable(), new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The result string selects the case: empty means auth failed, "cancel" and
                    // "no_match" are sentinels, and any other value is treated as the UAF
                    // response.
                    if (PsdkUtils.isEmpty(s)) {
                        activity.dismissLoadingBar();
                        PToast.toast(activity, R.string.psdk_finger_auth_failed);
                        PassportPingback.click("psprt_cncl", "finger_login");
                        PBLoginRecord.getInstance().setResultMsg("auth_failed", "auth_failed", "finger_auth");
                        PBLoginStatistics.sendLoginFailedPingbackNew("fingerLoginVerify");
                        finishOuterActivity(activity);
                    } else if ("cancel".equals(s)) {
                        activity.dismissLoadingBar();
                        PassportPingback.click("psprt_cncl", "finger_login");
                        PBLoginRecord.getInstance().setResultMsg("auth_cancel", "auth_cancel", "finger_auth");
                        PBLoginStatistics.sendLoginCancelPingbackNew("fingerLoginCancel");
                        finishOuterActivity(activity);
                    } else if ("no_match".equals(s)) {
                        activity.dismissLoadingBar();
                        delFinger();
                        PBPingback.sendQosPingback(2, "");
                        PToast.toast(activity, R.string.psdk_finger_invalid);
                        PBLoginRecord.getInstance().setResultMsg("auth_no_match", "auth_no_match", "finger_auth");
                        PBLoginStatistics.sendLoginFailedPingbackNew("fingerLoginNoMatch");
                        finishOuterActivity(activity);
                    } else {
                        // The response is stored on RegisterManager before the verify check, so it
                        // is kept even when no confirm request is sent.
                        registerManager.setLoginFingerResult(s);
                        // When verification is needed, only a failure toast is shown and no
                        // confirm request goes out.
                        if (registerManager.isNeedVerify()) {
                            PToast.toast(activity, R.string.psdk_finger_auth_failed);
                        } else {
                            // The phone argument is an empty string on this path.
                            confirmLoginByFinger(activity, s, "");
                        }
                    }
                }
            });
    }

    private static void delFinger() {
        FingerSDKLoginHelper.delKey();
    }

    /**
     * 指纹验证通过，确认登录
     *
     * @param activity       activity页面
     * @param findLoginPhone 手机号
     */
    public static void confirmLoginByFinger(final PBActivity activity, String extra, String findLoginPhone) {
        // Wraps the UAF response in a one-key JSON object; for example, extra "abc" becomes
        // {"uafResponse":"abc"}, with JSONObject escaping any quotes.
        Map<String, String> uafRequest = new HashMap<>();
        uafRequest.put("uafResponse", extra);
        FingerSDKLoginHelper.confirmFingerLogin(findLoginPhone, new JSONObject(uafRequest).toString(),
            new RequestCallback() {
                @Override
                public void onSuccess() {
                    PassportPingback.show("finger_loginok");
                    UserBehavior.setLastLoginWay("login_last_by_finger");
                    FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                    activity.dismissLoadingBar();
                    activity.doLogicAfterLoginSuccess();
                    PassportLog.d(TAG, "login by finger success");
                }

                @Override
                public void onFailed(String code, String loginReason) {
                    activity.dismissLoadingBar();
                    PBPingback.sendQosPingback(4, code);
                    // Code "P00908" is checked before the second-verify codes and opens the pad
                    // protect page with the reason and the "accguard_unprodevlogin" tag.
                    if ("P00908".equals(code)) {
                        PassportHelper.showLoginPadProtectPage(activity, loginReason, "accguard_unprodevlogin");
                    } else if (PadLoginSecondVerify.isSecondVerifyCode(code)) {
                        PadLoginSecondVerify.handleSecondLoginCode(activity, code, loginReason);
                    } else {
                        // On dismiss this closes only the outer activity, unlike
                        // onIqiyiFingerLoginFailed, which also finishes a finger activity.
                        ConfirmDialog.show(activity, loginReason, new DialogInterface.OnDismissListener() {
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
                    String toastTip = activity.getString(R.string.psdk_tips_network_fail_and_try);
                    PToast.toast(activity, toastTip);
                    finishOuterActivity(activity);
                }
            });
    }

}
