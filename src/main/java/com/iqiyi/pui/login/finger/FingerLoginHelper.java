/*
 * Drives fingerprint login, fingerprint registration for login or for payment, and the SMS-code
 * fallback these flows may need. It does this by calling FingerSDKLoginHelper, FingerPassportUtils
 * and RegisterManager. A typical login first passes matchFingerLogin, then requestFingerLoginReal
 * asks the server to start. After that, either the FingerPassportUtils prompt or a
 * PsdkIqiyiFingerDialog runs. Its result goes to confirmLoginByFinger or loginByIqiyiFinger,
 * possibly after CommonGetSmsCodeCallback has routed the user through an SMS verify page. The
 * flows share state through singletons: LoginFlow/PBLoginFlow flags, the pay listener, the
 * RegisterManager request and challenge data, and the "dialog already shown" mark. Payment
 * variants report through LoginFlow's IFingerForPayListener instead of completing a login, and
 * most outcomes end by dismissing the loading bar and finishing or rewinding the current activity.
 */
package com.iqiyi.pui.login.finger;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.finger.FingerPassportUtils;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSelfKeytoreHelper;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.lite.LiteReSmsLoginUI;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import com.iqiyi.pui.verify.PhoneVerifyEmailCodeUI;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;
import com.iqiyi.pui.verify.PhoneVerifyUpSMSUI;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.video.module.icommunication.Callback;

/**
 * Static-only helper with a private constructor; every entry point is a static method, and all
 * cross-call state lives in the singletons it calls into, not in this class.
 */
public class FingerLoginHelper {
    public static final String TAG = "FingerLoginHelper ";
    /**
     * Result value the fingerprint callbacks compare against to detect that the user dismissed the
     * prompt; the pay flows also forward it as both code and message to the pay listener.
     */
    private static final String CANCEL = "cancel";

    private FingerLoginHelper() {}

    /**
     * Runs the full eligibility check first (shown-flag, account-switch state, the activity's
     * opt-out extra, device support); requestFingerLoginDirect then checks the shown flag again
     * before any network call.
     */
    public static void requestFingerLogin(PBActivity activity, final boolean directlyShowFingerDialog) {
        if (matchFingerLogin(activity)) {
            requestFingerLoginDirect(activity, directlyShowFingerDialog);
        }
    }

    /**
     * 指纹登录直登，指纹登录框已展示过则不再请求
     */
    public static void requestFingerLoginDirect(PBActivity activity, final boolean directlyShowFingerDialog) {
        // showDefaultFingerLoginDialog and showIqiyiFingerLoginDialog both set this flag before
        // their prompt appears, so once either prompt has opened, automatic requests through here
        // stop; requestFingerLoginDirectWithoutCheckHasShow bypasses it.
        if (FingerSDKLoginHelper.isShowFingerDialogAlready()) {
            PassportLog.d(TAG, "finger login dialog has show already ");
            return;
        }
        requestFingerLoginDirectWithoutCheckHasShow(activity, directlyShowFingerDialog, false);
    }

    public static void requestFingerLoginDirectWithoutCheckHasShow(PBActivity activity, final boolean directlyShowFingerDialog,
                                                                   boolean isShowToast) {
        // Both values come from what PassportUtil kept at logout, so this path targets the last
        // signed-out user; isIqiyiNumLogout is passed as false, so server failures close the outer
        // activity without a dialog.
        final String userId = PassportUtil.getLastUserIdWhenLogout();
        final String userPhoneNum = PassportUtil.getUserPhoneWhenLogout();
        requestFingerLoginReal(activity, directlyShowFingerDialog, userId, userPhoneNum, false, isShowToast);
    }

    /**
     * Returns false as soon as the prompt has been shown; otherwise the result depends on the
     * switch-account state, the caller's intent extra and the SDK support check.
     */
    public static boolean matchFingerLogin(PBActivity activity) {
        if (FingerSDKLoginHelper.isShowFingerDialogAlready()) {
            PassportLog.d(TAG, "finger login dialog has show already ");
            return false;
        }
        return matchFingerLoginWithoutCheckShow(activity);
    }

    public static boolean matchFingerLoginWithoutCheckShow(Context context) {
        // An account-switch flow never offers fingerprint login, even when the device and SDK
        // would allow it.
        if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            PBLog.d(TAG, "matchFingerLoginWithoutCheckShow return false, as switch account");
            return false;
        }
        // Only an Activity carries an intent to read the opt-out extra from; any other Context
        // skips straight to the SDK check.
        if (context instanceof Activity) {
            boolean isCheckFingerLogin = isCheckFingerLoginByUser((Activity) context);
            if (!isCheckFingerLogin) {
                PBLog.d(TAG, "finger login check denied by user");
                return false;
            }
        }
        return FingerSDKLoginHelper.matchFingerLogin();
    }

    /**
     * Reads boolean extra "key_check_finger" with default true, so a missing activity, missing
     * intent or missing extra all allow the check; only an explicit false blocks it.
     */
    private static boolean isCheckFingerLoginByUser(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getBooleanExtra("key_check_finger", true);
        }
        return true;
    }

    /**
     * Runs the capability probe asynchronously after a 1000 ms delay; the finger-type check runs
     * only when checkSupportFidoOrKeystore returns false.
     */
    public static void checkIfMatchFingerLogin() {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                if (!FingerSDKLoginHelper.checkSupportFidoOrKeystore()) {
                    FingerSDKLoginHelper.checkSupportFingerType();
                }
            }
        }, 1000);
    }


    /**
     * 请求指纹登录
     *
     * @param activity               所在Activity
     * @param directlyShowFingerDiaog 是否直接显示指纹验证框, 否则跳转短信验证页面
     * @param userId                 用户id
     * @param userPhoneNum           用户绑定的手机号码
     * @param isIqiyiNumLogout       请求失败时是否弹窗提示
     */
    public static void requestFingerLoginReal(final PBActivity activity, final boolean directlyShowFingerDiaog,
                                              final String userId, final String userPhoneNum, final boolean isIqiyiNumLogout) {
        requestFingerLoginReal(activity, directlyShowFingerDiaog, userId, userPhoneNum, isIqiyiNumLogout, false);
    }

    /**
     * The boolean directlyShowFingerDiaog picks the follow-up after the server accepts: the
     * fingerprint prompt, or the re-SMS login page. isIqiyiNumLogout controls how failures are
     * surfaced, and isShowToast only matters on the non-dialog failure path.
     */
    public static void requestFingerLoginReal(final PBActivity activity, final boolean directlyShowFingerDiaog,
                                              final String userId, final String userPhoneNum, final boolean isIqiyiNumLogout, boolean isShowToast) {
        // The loading bar is shown before the async request because each of the three callbacks
        // below dismisses it; showing it later could leave it on screen after a fast reply.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        FingerSDKLoginHelper.requestFingerLogin(userId, "", new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                if (directlyShowFingerDiaog) {
                    showRequestFingerLoginDialog(activity, userPhoneNum);
                } else {
                    PassportLog.d(TAG, "jumpToPhoneSmsPage to verify finger");
                    jumpToPhoneSmsPage(activity);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                PassportLog.d(TAG, "requestFingerLoginReal failed , Code is : " + code);
                activity.dismissLoadingBar();
                // Failure is reported as QoS pingback type 4 with the server code, before any UI
                // is shown.
                PBPingback.sendQosPingback(4, code);
                if (isIqiyiNumLogout) {
                    // Closing the outer activity waits for the dialog's dismissal, so the server
                    // message is shown before its host activity can be finished.
                    ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finishOuterActivity(activity);
                        }
                    });
                } else {
                    // Outside the dialog mode, the server message is visible only when isShowToast
                    // is true; the outer activity is closed either way.
                    if (isShowToast) {
                        PToast.toast(activity, msg);
                    }
                    finishOuterActivity(activity);
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                // Network errors show a toast only in the dialog mode; the outer activity is
                // closed in both modes.
                if (isIqiyiNumLogout) {
                    PToast.toast(activity, R.string.psdk_net_err);
                }
                finishOuterActivity(activity);
            }
        });
    }

    /**
     * iQiyi指纹登录 或 PhoneLogin页面的指纹登录不成功需要关闭原页面
     */
    private static void finishOuterActivity(Activity activity) {
        // The two checks are independent: the outer-login flag closes whatever activity is passed
        // in, while a PhoneUpSmsDirectActivity is finished whether or not that flag is set.
        if (LoginFlow.get().isFromOuterLogin()) {
            finishActivity(activity, true);
        }
        if (activity instanceof PhoneUpSmsDirectActivity) {
            activity.finish();
        }
    }

    /**
     * Chooses the prompt by LoginFlow.isIqiyiFingerFlow, which preRegIqiyiFinger sets to true;
     * when the flag is false, the FingerPassportUtils prompt is used with the phone number needed
     * for a possible SMS step.
     */
    public static void showRequestFingerLoginDialog(PBActivity activity, String phoneNum) {
        if (LoginFlow.get().isIqiyiFingerFlow()) {
            PassportLog.d(TAG, "showRequestFingerLoginDialog");
            showIqiyiFingerLoginDialog(activity);
        } else {
            PassportLog.d(TAG, "showDefaultFingerLoginDialog");
            showDefaultFingerLoginDialog(activity, phoneNum);
        }
    }

    /**
     * 显示默认指纹验证
     *
     * @param activity 所在Activity
     */
    private static void showDefaultFingerLoginDialog(final PBActivity activity, final String phoneNum) {
        // Only the lite activity records this show pingback; other activities open the same prompt
        // silently.
        if (activity instanceof LiteAccountActivity) {
            PBPingback.showL("pssdkhf-f");
        }
        // The shown flag is stored before the prompt opens, so even a cancelled or failed attempt
        // stops requestFingerLoginDirect from opening it again.
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        final RegisterManager registerManager = RegisterManager.getInstance();
        // The callback string selects the outcome: empty means authentication failed, CANCEL means
        // the user backed out, "no_match" means the local key no longer matches, and any other
        // value is the response passed on to the server.
        FingerPassportUtils.loginByFinger(RegisterManager.getInstance().getUafResquest(), registerManager.isFidoEnable(), new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                if (PsdkUtils.isEmpty(s)) {
                    activity.dismissLoadingBar();
                    PToast.toast(activity, R.string.psdk_finger_auth_failed);
                    PBPingback.click("psprt_cncl", "finger_login");
                    PBLoginRecord.getInstance().setResultMsg("auth_failed", "auth_failed", "finger_auth");
                    PBLoginStatistics.sendLoginFailedPingbackNew("fingerLoginVerify");
                    finishOuterActivity(activity);
                } else if (CANCEL.equals(s)) {
                    activity.dismissLoadingBar();
                    PBPingback.click("psprt_cncl", "check_finger");
                    PBPingback.click("psprt_cncl", "finger_login");
                    PBLoginRecord.getInstance().setResultMsg("auth_cancel", "auth_cancel", "finger_auth");
                    PBLoginStatistics.sendLoginCancelPingbackNew("fingerLoginCancel");
                    finishOuterActivity(activity);
                } else if ("no_match".equals(s)) {
                    activity.dismissLoadingBar();
                    // On "no_match" the local key is deleted through FingerSDKLoginHelper.delKey
                    // before the invalid-fingerprint toast, and the event is sent as QoS pingback
                    // type 2.
                    delFinger();
                    PBPingback.sendQosPingback(2, "");
                    PToast.toast(activity, R.string.psdk_finger_invalid);
                    PBLoginRecord.getInstance().setResultMsg("auth_no_match", "auth_no_match", "finger_auth");
                    PBLoginStatistics.sendLoginFailedPingbackNew("fingerLoginNoMatch");
                    finishOuterActivity(activity);
                } else {
                    // The response is stored in RegisterManager before branching. When the server
                    // asks for extra verification, an SMS code of request type 33 is requested for
                    // phoneNum. Otherwise the login is confirmed at once with an empty SMS code.
                    RegisterManager.getInstance().setLoginFingerResult(s);
                    if (registerManager.isNeedVerify()) {
                        PBPingback.click("get_sms", "sms_fingerchack");
                        obtainSmsCode(activity, phoneNum, 33, "");
                    } else {
                        confirmLoginByFinger(activity, s, "");
                    }
                }
            }
        }); // 指纹验证
    }

    /**
     * 跳转短信验证码输入页面
     *
     * @param activity 所在Activity
     */
    private static void jumpToPhoneSmsPage(PBActivity activity) {
        // Nothing happens when no logout phone number is stored, and for activities other than
        // PhoneAccountActivity and LiteAccountActivity; the loading bar has already been dismissed
        // by the caller in both cases.
        if (!PsdkUtils.isEmpty(PassportUtil.getUserPhoneWhenLogout())) {
            Bundle bundle = new Bundle();
            // Tags the bundle with source value 30002 so the re-SMS page can tell it was opened
            // from this fingerprint path.
            bundle.putInt("KEY_FINGER_FROM", 30002);
            if (activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) activity).replaceUIPage(UiId.LOGIN_RESMS.ordinal(), true, bundle);
            } else if (activity instanceof LiteAccountActivity) {
                LiteReSmsLoginUI.show(((LiteAccountActivity) activity), bundle);
            }
        }
    }

    /**
     * Overload without a page or handler, so any non-second-verify failure falls through to
     * clearVerifyCode's confirm-dialog branch.
     */
    public static void confirmLoginByFinger(PBActivity activity, String s, String smsCode) {
        confirmLoginByFinger(activity, s, smsCode, null, null);
    }

    /**
     * 指纹登录
     *
     * @param activity 所在Activity,登录成功后的操作依赖于activity
     * @param s        指纹认证成功后得到的数据
     * @param uiPage   所在的UiPage,内部切换时需要清空验证码填写界面
     * @param handler  消息处理器， 主要是用于在UiPage不为null时清空验证码输入界面
     */
    public static void confirmLoginByFinger(final PBActivity activity, String s, String smsCode, final AccountBaseUIPage uiPage, final ReceiveSmsHandler handler) {
        // The response is wrapped as JSON under key uafResponse; for example s = "abc" is sent as
        // {"uafResponse":"abc"}. setLoginFinger, setLoginFingerForPay and authFingerForPay wrap
        // their data the same way.
        Map<String, Object> map = new HashMap<>();
        map.put("uafResponse", s);
        FingerSDKLoginHelper.confirmFingerLogin(smsCode, new JSONObject(map).toString(), new RequestCallback() {
            @Override
            public void onSuccess() {
                // The last login way and the "used fingerprint login" mark are stored before
                // doLogicAfterLoginSuccess, so they are already in place while the activity runs
                // its post-login logic.
                PBPingback.click("", "finger_login0k");
                UserBehavior.setLastLoginWay("login_last_by_finger");
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);//表示用户使用过指纹登录
                activity.dismissLoadingBar();
                activity.doLogicAfterLoginSuccess();
                PassportLog.d(TAG, "login by finger success");
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoadingBar();
                PBPingback.sendQosPingback(4, code);
                // Code P00908 opens the login-protect page. Codes that PsdkLoginSecVerifyManager
                // recognizes are handed to PsdkLoginSecondVerify. In both cases only the SMS input
                // is cleared, because those pages show their own UI. Any other code goes to
                // clearVerifyCode, which shows the message.
                if ("P00908".equals(code)) { //二次验证登录
                    PassportHelper.showLoginProtectPage(activity, msg, "accguard_unprodevlogin");
                    clearVerifyCodeSimple(uiPage, handler);
                } else if (PsdkLoginSecVerifyManager.INSTANCE.isLoginVerifyCode(code)) {
                    PsdkLoginSecondVerify psdkLoginSecondVerify = new PsdkLoginSecondVerify(activity);
                    psdkLoginSecondVerify.handleSecondLoginCode(code, msg);
                    clearVerifyCodeSimple(uiPage, handler);
                } else {
                    clearVerifyCode(activity, uiPage, handler, code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                String failMessage = activity.getString(R.string.psdk_tips_network_fail_and_try);
                // On a network error the failure text goes through clearVerifyCode, and then the
                // outer activity is closed at once. That close does not wait for the dialog
                // clearVerifyCode may have shown.
                clearVerifyCode(activity, uiPage, handler, "", failMessage);
                finishOuterActivity(activity);
            }
        });
    }

    /**
     * When called from a PhoneVerifySmsCodeUI with a handler, it sends message 2 to the handler
     * and shows the error on that page, so the user stays there and can retry. Otherwise it shows
     * a confirm dialog that closes the outer activity on dismissal, and sends a login-failed
     * pingback.
     */
    private static void clearVerifyCode(final PBActivity activity, AccountBaseUIPage uiPage, ReceiveSmsHandler handler, String code, String failMsg) {
        if (uiPage instanceof PhoneVerifySmsCodeUI && handler != null) {//如果本页跳转页面处于短信验证，则清空本页显示数据
            PhoneVerifySmsCodeUI smsCodeUI = (PhoneVerifySmsCodeUI) uiPage;
            handler.sendEmptyMessage(2);
            smsCodeUI.onVcodeErrorToast(failMsg, code);
        } else {//否则弹窗提示失败信息
            ConfirmDialog.show(activity, failMsg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finishOuterActivity(activity);
                }
            });
            PBLoginStatistics.sendLoginFailedPingbackNew("FPclearVerifyCode");
        }
    }

    /**
     * Same page test as clearVerifyCode but shows no text, for branches where another page or
     * dialog already presents the failure.
     */
    private static void clearVerifyCodeSimple(AccountBaseUIPage uiPage, ReceiveSmsHandler handler) {
        if (uiPage instanceof PhoneVerifySmsCodeUI && handler != null) {//如果本页跳转页面处于短信验证，则清空本页显示数据
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 显示引导指纹登录的弹窗
     *
     * @param activity 所在Activity
     */
    public static void showFingerGuideDialog(Activity activity) {
        showFingerGuideDialog(activity, true);
    }

    /**
     * The checks run in a fixed order, and each early exit except the first finishes the activity
     * when shouldFinish is true. The first exit re-arms the guide flag to true and returns while
     * leaving the activity open. The guide activity is started with request code 1000 before the
     * caller activity is finished.
     */
    public static void showFingerGuideDialog(Activity activity, boolean shouldFinish) {
        if (!PBLoginFlow.get().isGuideFingerAfterLogin()) {//当前登录不需要指纹登录引导
            PBLoginFlow.get().setGuideFingerAfterLogin(true);
            PBLog.d(TAG, "isGuideFingerAfterLogin return false");
            return;
        }
        if (!isExceedFingerDurationTime()) {//如果未超过距离上次引导的指定天数
            finishActivity(activity, shouldFinish);
            PassportLog.d(TAG, "guide register finger less than duration ,so return");
            return;
        }
        if (isLoginHasCallback(activity)) {//如果已经有登录成功回调了，不做引导
            finishActivity(activity, shouldFinish);
            PassportLog.d(TAG, "login has callback so not register finger");
            return;
        }
        if (!FingerSDKLoginHelper.checkCanGuideRegisterFigner()) {
            finishActivity(activity, shouldFinish);
            PassportLog.d(TAG, "login not macth finger, so not guide");
            return;
        }
        PassportFingerLoginActivity.start(activity, 1000);//登录后展示指纹引导界面
        finishActivity(activity, shouldFinish);
    }

    /**
     * 是否超过指纹引导登录时间
     */
    public static boolean isExceedFingerDurationTime() {
        // Compares elapsed milliseconds with the stored day count converted to milliseconds;
        // number is a long, so the product is computed in long arithmetic. Example: a duration of
        // 3 gives 3*24*60*60*1000 = 259,200,000 ms; a last guide 300,000,000 ms ago returns true,
        // one 200,000,000 ms ago returns false.
        long number = PBSpUtil.getGuideFingerDuration();
        long lastGuideTime = PBSpUtil.getLastGuideFingerTime();
        long currentTime = System.currentTimeMillis();

        long days = number * 24 * 60 * 60 * 1000;//指纹引导最小间隔时间单位
        long interval = currentTime - lastGuideTime;
        // The comparison is strict, so an interval exactly equal to the duration still counts as
        // not exceeded.
        if (interval > days) {//如果当前时间超过上次引导的指定时间
            return true;
        }
        return false;
    }

    private static void finishActivity(Activity activity, boolean shouldFinish) {
        if (shouldFinish && activity != null) {
            activity.finish();
        }
    }

    private static boolean isLoginHasCallback(Activity activity) {
        // Login actions 7, 17 and 30 from LoginFlow count as already having a success callback, so
        // the guide is skipped for them.
        if (LoginFlow.get().getLoginAction() == 7
                || LoginFlow.get().getLoginAction() == 17
                || LoginFlow.get().getLoginAction() == 30) {//已经有了登录成功回调
            return true;
        }
        // Lite and dialog login activities carry their action in the "actionid" intent extra
        // instead; a missing extra reads as 1, which does not match 17.
        if (activity instanceof LiteAccountActivity || activity instanceof DialogLoginActivity) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                int action = PsdkUtils.getIntExtra(intent, "actionid", 1);
                if (action == 17) {
                    return true;
                }
            }
        }
        return false;
    }

    //-------------------------------------指纹支付开始------------------------------------------>

    private static void callbackSuccessForPay(String result) {
        // When no pay listener is registered, the result is dropped without any other signal.
        LoginFlow.IFingerForPayListener listener = LoginFlow.get().getFingerForPayListener();
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    public static void callbackFailedForPay(String code, String msg) {
        LoginFlow.IFingerForPayListener listener = LoginFlow.get().getFingerForPayListener();
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }

    public static void preRegPayFinger(final AccountBaseActivity activity, String phoneNum) {
        preRegPayFinger(activity, phoneNum, null, null);
    }

    /**
     * Starts payment-fingerprint registration. After the server pre-step succeeds, the FIDO
     * registration prompt runs; a non-empty, non-cancel result is sent on by setLoginFingerForPay.
     * Each failure path that finishes the activity also reports to the pay listener, so the
     * payment caller always learns of an end that closes the page.
     */
    public static void preRegPayFinger(final AccountBaseActivity activity, String phoneNum, final AccountBaseUIPage uiPage, final ReceiveSmsHandler handler) {
        FingerSDKLoginHelper.preFingerForPay(phoneNum, new RequestCallback() {
            @Override
            public void onSuccess() {
                FingerPassportUtils.registerToFido(RegisterManager.getInstance().getUafResquest(), RegisterManager.getInstance().isFidoEnable(), new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!PsdkUtils.isEmpty(s)) {
                            if (CANCEL.equals(s)) {
                                PBPingback.click("psprt_cncl", "check_finger");
                                activity.finish();
                                callbackFailedForPay(CANCEL, CANCEL);
                            } else {
                                setLoginFingerForPay(activity, s);
                            }
                        } else {
                            activity.finish();
                            callbackFailedForPay("", "");
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                // P01100 switches to SMS verification of request type 32 for the current user's
                // phone, which PassportUtil.getUserPhone supplies instead of the phoneNum
                // argument. The loading bar stays up until CommonGetSmsCodeCallback dismisses it.
                if ("P01100".equals(code)) {
                    String phoneNum = PassportUtil.getUserPhone();
                    PBPingback.click("get_sms", "sms_fingerchack");
                    obtainSmsCodeForPayRegFinger(activity, phoneNum, 32);
                } else if ("P00405".equals(code) && uiPage instanceof PhoneVerifySmsCodeUI && handler != null) {
                    activity.dismissLoadingBar();
                    PhoneVerifySmsCodeUI smsCodeUI = (PhoneVerifySmsCodeUI) uiPage;
                    handler.sendEmptyMessage(2);
                    smsCodeUI.onVcodeErrorToast(msg, code);
                } else {
                    activity.dismissLoadingBar();
                    activity.finish();
                    callbackFailedForPay(code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                activity.finish();
                callbackFailedForPay("", "");
            }
        });
    }

    /**
     * Runs the fingerprint prompt for an existing payment key given by rawId, with the FIDO flag
     * fixed to true. An empty or "no_match" result reports a failure with empty code and message,
     * and "no_match" also deletes the local key first. A usable result is wrapped as
     * {"uafResponse": s} and passed to the pay listener.
     */
    public static void authFingerForPay(String rawId) {
        FingerPassportUtils.loginByFinger(rawId, true, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                if (PsdkUtils.isEmpty(s)) {
                    callbackFailedForPay("", "");
                } else if (CANCEL.equals(s)) {
                    PBPingback.click("psprt_cncl", "check_finger");
                    PBPingback.click("psprt_cncl", "finger_login");
                    callbackFailedForPay(CANCEL, CANCEL);
                } else if ("no_match".equals(s)) {
                    delFinger();
                    callbackFailedForPay("", "");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("uafResponse", s);
                    callbackSuccessForPay(new JSONObject(map).toString());
                }
            }
        }); // 指纹验证
    }

    private static void delFinger() {
        FingerSDKLoginHelper.delKey();
    }

    //-------------------------------------指纹支付结束------------------------------------------>
    //-------------------------------------指纹登录开始------------------------------------------>

    public static void preRegLoginFinger(final AccountBaseActivity activity, final String phoneNum) {
        preRegLoginFinger(activity, phoneNum, null, null);
    }

    /**
     * 指纹验证成功后，设置本地指纹信息到服务端
     *
     * @param activity 所在的Activity
     * @param phoneNum 提交的手机号码
     * @param uiPage   所在的UI页面
     * @param handler  消息处理器, 内部有跳转情况时用于清空所在页面的数据
     */
    public static void preRegLoginFinger(final PBActivity activity, final String phoneNum, final AccountBaseUIPage uiPage, final ReceiveSmsHandler handler) {
        // The server pre-step must succeed before the FIDO registration prompt runs. A cancel and
        // an empty result both go through onFingerFinishCancel, and an empty result also toasts a
        // failure. Any other result is uploaded by setLoginFinger. Server errors are handled by
        // onPreRegFingerFailed.
        FingerSDKLoginHelper.guideRegisterLoginFinger(phoneNum, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                FingerPassportUtils.registerToFido(RegisterManager.getInstance().getUafResquest(), RegisterManager.getInstance().isFidoEnable(), new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!PsdkUtils.isEmpty(s)) {
                            if (CANCEL.equals(s)) {
                                PBPingback.click("psprt_cncl", "check_finger");
                                activity.dismissLoadingBar();
                                onFingerFinishCancel(activity, uiPage);
                            } else {
                                setLoginFinger(activity, uiPage, handler, s);
                            }
                        } else {
                            activity.dismissLoadingBar();
                            PToast.toast(activity, R.string.psdk_finger_set_failed);
                            onFingerFinishCancel(activity, uiPage);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                onPreRegFingerFailed(activity, code, msg, uiPage, handler);
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                onFingerFinishFailed(activity, uiPage, handler, "", "");
            }
        });
    }

    /**
     * 根据当前用户操作的UI状态，判断用户操作取消指纹时，当前Activity的操作
     *
     * @param activity 所在Activity
     * @param uiPage   所在页面
     */
    private static void onFingerFinishCancel(PBActivity activity, AccountBaseUIPage uiPage) {
        // A cancel leaves the page exactly as a success would, so both outcomes close or rewind
        // the same way.
        onFingerFinishSuccess(activity, uiPage);
    }

    /**
     * 根据当前用户操作的UI状态，判断用户操作指纹成功后，当前Activity的操作
     *
     * @param activity 所在Activity
     * @param uiPage   所在页面
     */
    private static void onFingerFinishSuccess(PBActivity activity, AccountBaseUIPage uiPage) {
        // Returns without action when the activity is no longer usable, or when a
        // PhoneAccountActivity shows the page tagged TAG_PHONEUNDLERLOGIN.
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        if (uiPage != null && activity instanceof PhoneAccountActivity &&
                "TAG_PHONEUNDLERLOGIN".equals(uiPage.getCurrentPageTag())) {
            return;
        }
        // Verify pages inside PhoneAccountActivity are left with a back-key press instead of
        // finishing the whole activity. The SMS code page has its back tips turned off first.
        // Every other case finishes the activity.
        if (activity instanceof PhoneAccountActivity && (uiPage instanceof PhoneVerifyUpSMSUI
                || uiPage instanceof PhoneVerifySmsCodeUI
                || uiPage instanceof PhoneVerifyEmailCodeUI)) {
            if (uiPage instanceof PhoneVerifySmsCodeUI) {
                PhoneVerifySmsCodeUI ui = (PhoneVerifySmsCodeUI) uiPage;
                ui.setShowBackTips(false);
            }
            ((PhoneAccountActivity) activity).sendBackKey();
        } else {
            activity.finish();
        }
    }

    /**
     * 根据当前用户操作的UI状态，判断用户操作指纹失败时，当前Activity的操作
     *
     * @param activity 所在Activity
     * @param uiPage   所在页面
     */
    private static void onFingerFinishFailed(PBActivity activity, AccountBaseUIPage uiPage, ReceiveSmsHandler handler, String code, String msg) {
        // Same guards as onFingerFinishSuccess, but this one compares uiPage.getTag rather than
        // getCurrentPageTag against TAG_PHONEUNDLERLOGIN.
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        if (uiPage != null && activity instanceof PhoneAccountActivity &&
                "TAG_PHONEUNDLERLOGIN".equals(uiPage.getTag())) {
            return;
        }

        // On a verify page inside PhoneAccountActivity the user stays on the page. With a handler,
        // message 2 is sent, and email or SMS code pages also show the error text. Without a
        // handler nothing happens. Any other activity or page is finished.
        if (activity instanceof PhoneAccountActivity && (uiPage instanceof PhoneVerifyUpSMSUI
                || uiPage instanceof PhoneVerifySmsCodeUI
                || uiPage instanceof PhoneVerifyEmailCodeUI)) {
            if (handler != null) {
                if (uiPage instanceof PhoneVerifyEmailCodeUI) {
                    PhoneVerifyEmailCodeUI ui = (PhoneVerifyEmailCodeUI) uiPage;
                    handler.sendEmptyMessage(2);
                    ui.onVcodeErrorToast(msg, code);
                } else if (uiPage instanceof PhoneVerifySmsCodeUI) {
                    PhoneVerifySmsCodeUI ui = (PhoneVerifySmsCodeUI) uiPage;
                    handler.sendEmptyMessage(2);
                    ui.onVcodeErrorToast(msg, code);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        } else {
            activity.finish();
        }
    }

    /**
     * 根据当前用户操作的UI状态，判断用户操作指纹失败时，当前Activity的操作
     *
     * @param activity 所在Activity
     * @param uiPage   所在页面
     */
    private static void onFingerFinishFailedInner(PBActivity activity, AccountBaseUIPage uiPage, ReceiveSmsHandler handler, String code, String msg) {
        // Unlike onFingerFinishFailed, this variant never finishes the activity and does not check
        // the activity type. It sends message 2 whenever a handler exists, shows the error on an
        // email or SMS code page, and otherwise toasts the message.
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }

        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
        if (uiPage instanceof PhoneVerifyEmailCodeUI) {
            PhoneVerifyEmailCodeUI ui = (PhoneVerifyEmailCodeUI) uiPage;
            ui.onVcodeErrorToast(msg, code);
        } else if (uiPage instanceof PhoneVerifySmsCodeUI) {
            PhoneVerifySmsCodeUI ui = (PhoneVerifySmsCodeUI) uiPage;
            ui.onVcodeErrorToast(msg, code);
        } else {
            PToast.toast(activity, msg);
        }
    }

    /**
     * Plain login-fingerprint variant of onPreRegFingerCommonFailed; the only difference from the
     * variant below is the isIqiyiFinger flag.
     */
    private static void onPreRegFingerFailed(PBActivity activity, String code, String msg, AccountBaseUIPage uiPage, ReceiveSmsHandler handler) {
        onPreRegFingerCommonFailed(activity, code, msg, false, uiPage, handler);
    }

    private static void onPreRegIqiyiFingerFailed(PBActivity activity, String code, String msg, AccountBaseUIPage uiPage, ReceiveSmsHandler handler) {
        onPreRegFingerCommonFailed(activity, code, msg, true, uiPage, handler);
    }

    /**
     * 注册指纹失败后的操作
     */
    private static void onPreRegFingerCommonFailed(PBActivity activity, String code, String msg, boolean isIqiyiFinger, AccountBaseUIPage uiPage, ReceiveSmsHandler handler) {
        // P01100 requests an SMS code with an empty slide token. Both branches send request type
        // 32 for the current user's phone and differ only in which helper runs.
        if ("P01100".equals(code)) {
            PBPingback.click("get_sms", "sms_fingerchack");
            if (isIqiyiFinger) {
                obtainSmsCodeForPreRegIqiyiFinger(activity, "");
            } else {
                obtainSmsCodeForPreRegFinger(activity, "");
            }
        } else if ("P00405".equals(code) && (activity instanceof LiteAccountActivity || uiPage instanceof PhoneVerifySmsCodeUI) && handler != null) {
            activity.dismissLoadingBar();
            onFingerFinishFailed(activity, uiPage, handler, code, msg);
        } else {
            activity.dismissLoadingBar();
            ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onFingerFinishFailed(activity, uiPage, handler, code, msg);
                }
            });
        }
    }

    /**
     * 爱奇艺指纹登录失败后的操作
     */
    private static void onIqiyiFingerLoginFailed(PBActivity activity, String code, String msg, AccountBaseUIPage uiPage, ReceiveSmsHandler handler) {
        // Every failure is sent as QoS pingback type 4 with its code before branching.
        PBPingback.sendQosPingback(4, code);
        // P00405 stays on the lite activity or the SMS code page, using the non-finishing Inner
        // handler. Second-verify codes are handed to PsdkLoginSecondVerify. Other codes show a
        // dialog that closes the outer activity and any fingerprint activity on dismissal.
        if ("P00405".equals(code) && (activity instanceof LiteAccountActivity || uiPage instanceof PhoneVerifySmsCodeUI) && handler != null) {
            activity.dismissLoadingBar();
            onFingerFinishFailedInner(activity, uiPage, handler, code, msg);
        } else {
            activity.dismissLoadingBar();
            if (PsdkLoginSecVerifyManager.INSTANCE.isLoginVerifyCode(code)) {
                PsdkLoginSecondVerify psdkLoginSecondVerify = new PsdkLoginSecondVerify(activity);
                psdkLoginSecondVerify.handleSecondLoginCode(code, msg);
            } else {
                ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishOuterActivity(activity);
                        finishFingerActivity(activity);
                    }
                });
                PBLoginStatistics.sendLoginFailedPingbackNew("onIqiyiFingerLoginFailed");
            }
        }
    }

    /**
     * Uploads the payment-fingerprint registration with type 2. Success reports "success" to the
     * pay listener and finishes. A server failure reports code and message only after its dialog
     * is dismissed. A network error reports empty values at once. Every branch finishes the
     * activity.
     */
    private static void setLoginFingerForPay(final AccountBaseActivity activity, String s) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        Map<String, Object> map = new HashMap<>();
        map.put("uafResponse", s);
        FingerSDKLoginHelper.setLoginFinger(new JSONObject(map).toString(), 2, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                PBPingback.click("", "open_fingerok");
                String userName = activity.getString(R.string.psdk_finger_set_success);
                PToast.toast(activity, userName);
                callbackSuccessForPay("success");
                activity.finish();
            }

            @Override
            public void onFailed(final String code, final String msg) {
                activity.dismissLoadingBar();
                ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callbackFailedForPay(code, msg);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                callbackFailedForPay("", "");
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                activity.finish();
            }
        });
    }

    /**
     * 设置用户指纹登录信息
     */
    private static void setLoginFinger(PBActivity activity, AccountBaseUIPage uiPage, ReceiveSmsHandler handler, String s) {
        // Uploads the login-fingerprint registration with type 1; RegFingerCallback holds the
        // activity, page and handler for the result handling.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        Map<String, Object> map = new HashMap<>();
        map.put("uafResponse", s);
        FingerSDKLoginHelper.setLoginFinger(new JSONObject(map).toString(),
                1, new RegFingerCallback(activity, uiPage, handler));
    }

    /**
     * 发送指纹设置结果的本地广播
     */
    public static void sendBroadcastToSwitch(Context context, String result) {
        // Sends local broadcast action IPassport.BroadCast.Finger.Register with extra
        // KEY_FINGER_RESULT, delivered only to receivers registered with LocalBroadcastManager in
        // this app process. The values used here are FINGER_SET_RESULT_SUCCESS and
        // FINGER_SET_RESULT_FAILED.
        Intent intent = new Intent();
        intent.setAction("IPassport.BroadCast.Finger.Register");
        intent.putExtra("KEY_FINGER_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);//通知切换页面
    }

    /**
     * 关闭指纹登录
     */
    public static void turnOffFingerLogin(final AccountBaseActivity activity) {
        activity.showLoginLoadingBar(null);
        // A successful logout broadcasts FINGER_SET_RESULT_FAILED. Failure and network errors only
        // dismiss the loading bar, so no broadcast is sent for them.
        FingerSDKLoginHelper.logoutFinger(new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                sendBroadcastToSwitch(activity, "FINGER_SET_RESULT_FAILED");
            }

            @Override
            public void onFailed(String code, String msg) {
                activity.dismissLoadingBar();
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
            }
        });
    }

    /**
     * 开启指纹登录功能
     *
     * @param phoneNum 手机号码
     * @param uiPage   所在的UI页面
     * @param handler  消息处理器, 会有跳转页面需要清空本页面内容
     */
    public static void turnOnFingerlogin(final AccountBaseActivity activity, String phoneNum, final AccountBaseUIPage uiPage, final ReceiveSmsHandler handler) {
        activity.showLoginLoadingBar(null);
        // On success it toasts with the user name, marks fingerprint login available, broadcasts
        // success, then closes or rewinds the page through onFingerFinishSuccess.
        FingerSDKLoginHelper.turnOnFingerLogin(phoneNum, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                String userName = PassportUtil.getUserName();
                String message = activity.getString(R.string.psdk_set_finger_success, userName);
                PToast.toast(activity, message);
                FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                sendBroadcastToSwitch(activity, "FINGER_SET_RESULT_SUCCESS");
                onFingerFinishSuccess(activity, uiPage);
            }

            @Override
            public void onFailed(String code, String msg) {
                // P01100 requests an SMS code with request type 32 and the turn-on flag set, so
                // the code page opens with page action 131. The loading bar stays up here because
                // every CommonGetSmsCodeCallback branch dismisses it.
                if ("P01100".equals(code)) {
                    String phoneNum = PassportUtil.getUserPhone();
                    obtainSmsCodeWithSlideTokenForTurnOnFinger(activity, phoneNum, "", "");
                } else if ("P00405".equals(code) && uiPage instanceof PhoneVerifySmsCodeUI && handler != null) {
                    activity.dismissLoadingBar();
                    onFingerFinishFailed(activity, uiPage, handler, code, msg);
                } else {
                    activity.dismissLoadingBar();
                    ConfirmDialog.show(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // After the dialog, the failure handling runs with empty code and
                            // message, so a verify page clears its input without repeating the
                            // error text.
                            onFingerFinishFailed(activity, uiPage, handler, "", "");
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                onFingerFinishFailed(activity, uiPage, handler, "", "");
            }
        });
    }

    /**
     * 注册爱奇艺指纹
     */
    public static void preRegIqiyiFinger(final PBActivity activity, final String phoneNum, final AccountBaseUIPage uiPage, final ReceiveSmsHandler handler) {
        // Returns before any request below API level 24 (Build.VERSION_CODES.N). It finishes only
        // a fingerprint activity and toasts the set-failed message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            finishFingerActivity(activity);
            PToast.toast(activity, R.string.psdk_finger_set_failed);
            PassportLog.d(TAG, "sdk version is lower than android N");
            return;
        }
        // Sets the keystore-flow flag before the request, so later calls to
        // showRequestFingerLoginDialog choose showIqiyiFingerLoginDialog; the flag is set even
        // when the request later fails.
        LoginFlow.get().setIqiyiFingerFlow(true);
        activity.showLoginLoadingBar(null);
        FingerSDKLoginHelper.preRegIqiyiKeystore(phoneNum, new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                onPreRegIqiyiFingerSuccess(activity, uiPage, handler);
            }

            @Override
            public void onFailed(String code, String msg) {
                onPreRegIqiyiFingerFailed(activity, code, msg, uiPage, handler);
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                finishFingerActivity(activity);
                onFingerFinishFailed(activity, uiPage, handler, "", "");
            }
        });
    }

    /**
     * 注册爱奇艺指纹之前验证指纹有效性
     */
    private static void onPreRegIqiyiFingerSuccess(final PBActivity activity, final AccountBaseUIPage uiPage, final ReceiveSmsHandler handler) {
        // The challenge RegisterManager holds from the pre-registration reply is used to generate
        // the local key before the dialog opens, so the key exists when the dialog authenticates.
        String base64Changele = RegisterManager.getInstance().getBase64hanllenge();
        PassportLog.d(TAG, "base65Changele is " + base64Changele);
        FingerSelfKeytoreHelper.generateKey(base64Changele);

        // Dialog mode 0 is used for registration here, while showIqiyiFingerLoginDialog uses mode
        // 1 for login. Failure and cancel show their text through onFingerFinishFailedInner and
        // close only a fingerprint activity. onFingerInValid is handled exactly like onFailed.
        final PsdkIqiyiFingerDialog psdkIqiyiFingerDialog = PsdkIqiyiFingerDialog.newInstance(0, new PsdkIqiyiFingerDialog.IOnAuthResultListener() {
            @Override
            public void onSuccess(String result, String keyid) {
                activity.dismissLoadingBar();
                PassportLog.d(TAG, "finger auth success");
                regIqiyiKeystoreFinger(activity, uiPage, handler, result, keyid);
            }

            @Override
            public void onFailed() {
                if (activity != null) {
                    activity.dismissLoadingBar();
                    onFingerFinishFailedInner(activity, uiPage, handler, "", activity.getString(R.string.psdk_finger_set_failed));
                    finishFingerActivity(activity);
                }
                PassportLog.d(TAG, "onPreRegIqiyiFingerSuccess finger auth failed");
            }

            @Override
            public void onCancel() {
                if (activity != null) {
                    activity.dismissLoadingBar();
                    onFingerFinishFailedInner(activity, uiPage, handler, "", activity.getString(R.string.psdk_finger_set_cancel));
                    finishFingerActivity(activity);
                }
                PassportLog.d(TAG, "onPreRegIqiyiFingerSuccess finger auth cancel");
            }

            @Override
            public void onFingerInValid() {
                onFailed();
                PassportLog.d(TAG, "onPreRegIqiyiFingerSuccess onFingerInvalid");
            }
        });

        psdkIqiyiFingerDialog.show(activity);
    }

    /**
     * Shows the loading bar, then uploads the dialog's result and key id; RegFingerCallback
     * dismisses the bar and handles success or failure like the FIDO registration path.
     */
    private static void regIqiyiKeystoreFinger(final PBActivity activity, AccountBaseUIPage uiPage, ReceiveSmsHandler handler, String result, String keyId) {
        activity.showLoginLoadingBar(null);
        FingerSDKLoginHelper.regIqiyiKeystore(result, keyId, new RegFingerCallback(activity, uiPage, handler));
    }

    /**
     * 显示iQiyi指纹验证
     *
     * @param activity 所在Activity
     */
    private static void showIqiyiFingerLoginDialog(final PBActivity activity) {
        // Opens dialog mode 1 after marking the prompt as shown. Failure, cancel and invalid
        // results each toast, record the result in PBLoginRecord, send a pingback and close the
        // outer activity. The invalid result also deletes the local key and sends QoS pingback
        // type 2.
        PassportLog.d(TAG, "showIqiyiFingerLoginDialog");
        PBPingback.show("pssdkhf-f");
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        final PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        PsdkIqiyiFingerDialog dialog1 = PsdkIqiyiFingerDialog.newInstance(1, new PsdkIqiyiFingerDialog.IOnAuthResultListener() {
            @Override
            public void onSuccess(String result, String keyid) {
                // When the server requires extra verification, an SMS code of type 33 is requested
                // for the logout phone. Otherwise login is confirmed at once with an empty code
                // and no page, so failures use the dialog branches of onIqiyiFingerLoginFailed.
                if (RegisterManager.getInstance().isNeedVerify()) { //需要短信验证码
                    PassportLog.d(TAG, "showIqiyiFingerLoginDialog success and need sms verify");
                    obtainSmsCodeWithSlideTokenForIqiyiFingerLogin(activity, "");
                } else {  //直接登录
                    PassportLog.d(TAG, "login by iqiyi finger");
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
                FingerSDKLoginHelper.delKey();
                activity.dismissLoadingBar();
                finishOuterActivity(activity);
                PToast.toast(activity, R.string.psdk_finger_invalid);
                PassportLog.d(TAG, "showIqiyiFingerLoginDialog, onFingerInValid");
                PBPingback.sendQosPingback(2, "");
                loginRecord.setResultMsg("finger_invalid", "finger_invalid", "iqiyi_dialog");
                PBLoginStatistics.sendLoginFailedPingbackNew("iqiyiFingerValid");
            }
        });
        dialog1.show(activity);
    }

    /***
     * 爱奇艺指纹登录
     */
    public static void loginByIqiyiFinger(final PBActivity activity, String smsCode, final AccountBaseUIPage uiPage, final ReceiveSmsHandler handler) {
        // Sends the SMS code, which may be empty, together with the signed response
        // RegisterManager holds at call time. Success stores fingerprint type 3 and the "used
        // fingerprint login" mark before doLogicAfterLoginSuccess runs.
        FingerSDKLoginHelper.confirmLoginByIqiyiFinger(smsCode, RegisterManager.getInstance().getBase64SignResponse(),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (activity instanceof LiteAccountActivity) {
                            PBPingback.show("pssdkhf-fscs");
                        }
                        UserBehavior.setLastLoginWay("login_last_by_finger");
                        FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);//表示用户使用过指纹登录
                        PassportSpUtils.setUserRegFingerType(3);
                        activity.dismissLoadingBar();
                        String userName = PassportUtil.getUserName();
                        String message = activity.getString(R.string.psdk_set_finger_success, userName);
                        PToast.toast(activity, message);
                        FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
                        activity.doLogicAfterLoginSuccess();
                        PassportLog.d(TAG, "loginByIqiyiFinger success");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        PassportLog.d(TAG, "loginByIqiyiFinger-onFailed，Code is : " + code);
                        activity.dismissLoadingBar();
                        // onIqiyiFingerLoginFailed dismisses the bar again; dismissing twice only
                        // repeats the same call.
                        onIqiyiFingerLoginFailed(activity, code, msg, uiPage, handler);
                    }

                    @Override
                    public void onNetworkError() {
                        PassportLog.d(TAG, "loginByIqiyiFinger-onNetworkError");
                        activity.dismissLoadingBar();
                        PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);
                        finishOuterActivity(activity);
                    }
                }
        );
    }

    /**
     * 获取短信
     *
     * @param phoneNumber 手机号码
     * @param requestType 短信请求类型
     */
    private static void obtainSmsCode(PBActivity activity, String phoneNumber, int requestType, String failRPage) {
        // Uses the phone number passed in with the current user's area code. The callback's
        // failure rpage comes from failRPage, and an empty value is passed through as is.
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCode(requestType, phoneNumber, phoneAreaCode, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, requestType, failRPage));
    }

    /**
     * Request type 32 for the current user's phone, not in pay mode and not in turn-on mode, so a
     * successful send opens the code page with page action 13.
     */
    public static void obtainSmsCodeForPreRegFinger(PBActivity activity, String slideToken) {
        String phoneNumber = PassportUtil.getUserPhone();
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(32, phoneNumber, phoneAreaCode, slideToken, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, 32, ""));
    }

    public static void obtainSmsCodeForPreRegIqiyiFinger(PBActivity activity, String slideToken) {
        String phoneNumber = PassportUtil.getUserPhone();
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(32, phoneNumber, phoneAreaCode, slideToken, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, 32, ""));
    }

    /**
     * 专供支付的获取短信验证码方式
     *
     * @param phoneNumber 手机号码
     * @param requestType 短信请求类型
     */
    private static void obtainSmsCodeForPayRegFinger(AccountBaseActivity activity, String phoneNumber, int requestType) {
        // Pay-mode SMS request: CommonGetSmsCodeCallback is built with isForPay true, so its
        // failure paths also notify the pay listener.
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCode(requestType, phoneNumber, phoneAreaCode, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, requestType, true, ""));
    }

    public static void obtainSmsCodeWithSlideTokenForPay(PBActivity activity, String phoneNumber, String slideToken, int requestType, String failRPage) {
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(requestType, phoneNumber, phoneAreaCode, slideToken, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, requestType, true, failRPage));
    }

    /**
     * Request type 32 with the turn-on flag set; the code page then gets page action 131, and a
     * P00223 reply leads to slide inspection type 29999.
     */
    public static void obtainSmsCodeWithSlideTokenForTurnOnFinger(PBActivity activity, String phoneNumber, String slideToken, String failRpage) {
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(32, phoneNumber, phoneAreaCode, slideToken, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, 32, false, true, failRpage));
    }

    /**
     * Request type 33 for the logout phone with the flag set; this gives page action 141 and, on
     * P00223, slide inspection type 30005.
     */
    public static void obtainSmsCodeWithSlideTokenForIqiyiFingerLogin(PBActivity activity, String slideToken) {
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        String phoneNumber = PassportUtil.getUserPhoneWhenLogout();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(33, phoneNumber, phoneAreaCode, slideToken, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, 33, false, true, ""));
    }

    /**
     * 带拖动验证token获取短信验证码
     *
     * @param phoneNumber 手机号码
     * @param slideToken  拖动验证token
     * @param type        短信请求类型
     * @param rpage       失败时上报的页面
     */
    public static void obtainSmsCodeWithSlideToken(PBActivity activity, String phoneNumber, String slideToken, int type, String rpage) {
        // General slide-token variant, neither in pay mode nor turn-on mode, so type 32 maps to
        // page action 13 and type 33 to page action 14.
        String phoneAreaCode = PassportUtil.getUserPhoneAreaCode();
        RegisterManager.getInstance().getSmsCodeWithSlideToken(type, phoneNumber, phoneAreaCode, slideToken, new CommonGetSmsCodeCallback(activity, phoneNumber, phoneAreaCode, type, rpage));
    }

    /**
     * SMS-send callback shared by every request above. The constructor fixes its request type and
     * two flags, and these decide the verify page's action, the slide-inspection type and whether
     * the pay listener is notified. The shorter constructors chain to the full one and default
     * both flags to false.
     */
    private static class CommonGetSmsCodeCallback implements GetSmsCodeCallback {
        PBActivity activity;
        int requestType;
        String phoneNumber;
        String areaCode;
        String rpage;
        boolean mIsForPay;
        boolean mIsTurnOnFingerOrAuthIqiyiFinger;

        private CommonGetSmsCodeCallback(PBActivity activity, String phoneNumber, String areaCode, int type, String failRPage) {
            this(activity, phoneNumber, areaCode, type, false, failRPage);
        }

        private CommonGetSmsCodeCallback(PBActivity activity, String phoneNumber, String areaCode, int type, boolean isForPay, String failRPage) {
            this(activity, phoneNumber, areaCode, type, isForPay, false, failRPage);
        }

        private CommonGetSmsCodeCallback(PBActivity activity, String phoneNumber, String areaCode, int type, boolean isPayMent, boolean isTurnOnFingerOrAuthIqiyiFinger, String failRPage) {
            this.activity = activity;
            this.phoneNumber = phoneNumber;
            this.areaCode = areaCode;
            this.requestType = type;
            this.rpage = failRPage;
            this.mIsForPay = isPayMent;
            this.mIsTurnOnFingerOrAuthIqiyiFinger = isTurnOnFingerOrAuthIqiyiFinger;
        }

        @Override
        public void onSuccess() {
            // On success it opens the SMS verify page with page id 36 and a bundle holding phone,
            // area code and page action, then closes a fingerprint activity if one is current.
            // Example: requestType 33 with the turn-on flag set gives page action 141.
            activity.dismissLoadingBar();
            String vCodeSendSuccess = activity.getString(R.string.psdk_phone_email_register_vcodesuccess);
            PToast.toast(activity, vCodeSendSuccess);
            PassportHelper.hideSoftkeyboard(activity);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", getFingerPageAction(requestType, mIsTurnOnFingerOrAuthIqiyiFinger, mIsForPay));
            LoginFlow.get().setThirdpartyLogin(false);
            activity.jumpToSmsVerifyPage(activity, 36, true, bundle);
            finishFingerActivity(activity);
        }

        @Override
        public void onFailed(String code, String msg) {
            activity.dismissLoadingBar();
            // P00159 goes to the common failure dialog. P00223 asks LoginFlow's secondary
            // environment result whether slide inspection is possible: at level 3 the failure
            // dialog is shown; otherwise the code is mapped to an inspection type and passed on
            // with the environment token.
            if ("P00159".equals(code)) {
                onCommonFailed(activity, mIsForPay, msg, code, rpage);
            } else if ("P00223".equals(code)) {
                CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                if (checkEnvResult.getLevel() == 3) {
                    onCommonFailed(activity, mIsForPay, msg, code, rpage);
                } else {
                    int RequestinspectionRequestType;
                    // Mapping example: type 32 in pay mode without the turn-on flag gives 30006;
                    // type 32 without either flag gives 30000; any type other than 32 or 33 gives
                    // 0.
                    if (requestType == 33) {
                        if (mIsTurnOnFingerOrAuthIqiyiFinger) {
                            RequestinspectionRequestType = 30005;
                        } else {
                            RequestinspectionRequestType = 30001;
                        }
                    } else if (requestType == 32) {
                        if (mIsTurnOnFingerOrAuthIqiyiFinger) {
                            RequestinspectionRequestType = 29999; //设置登录指纹
                        } else {
                            RequestinspectionRequestType = mIsForPay ? 30006 : 30000; //指纹支付
                        }
                    } else {
                        RequestinspectionRequestType = 0;
                    }
                    PassportHelper.toSlideInspection(activity, null, RequestinspectionRequestType, checkEnvResult.getToken(), requestType, phoneNumber);
                }
            } else {
                onCommonFailed(activity, mIsForPay, msg, code, rpage);
            }
        }

        @Override
        public void onNetworkError(Object msg) {
            activity.dismissLoadingBar();
            PToast.toast(activity, R.string.psdk_tips_network_fail_and_try);

            // Only pay mode notifies the pay listener; the fingerprint activity is closed in both
            // modes.
            if (mIsForPay) {
                callbackFailedForPay("", "");
            }
            finishFingerActivity(activity);
        }

        @Override
        public void onVerifyUpSMS(final String code, String msg) {
            // Handles the upstream-SMS case. The page action is computed the same way as on
            // success, and an empty server message is replaced by the over-limit text. When the
            // activity cannot verify by upstream SMS, only a toast is shown. Otherwise a
            // three-button dialog offers sending from this device, sending from another phone, or
            // cancelling.
            activity.dismissLoadingBar();

            PBPingback.click("psprt_P00174", rpage);
            PBLoginStatistics.sendLoginFailedPingbackNew(rpage);
            final int pageAction = getFingerPageAction(requestType, mIsTurnOnFingerOrAuthIqiyiFinger, mIsForPay);
            String failMessage = PBUtils.isEmpty(msg) ? activity.getString(R.string.psdk_sms_over_limit_tips) : msg;
            // These two checks run in order: the toast still appears when upstream SMS is not
            // allowed, but no dialog is built once the activity is no longer usable.
            if (!activity.canVerifyUpSMS(pageAction)) {
                PToast.toast(activity, failMessage);

                return;
            }
            if (!PBUtils.isActivityAvailable(activity)) {
                return;
            }

            String mCancelButtonText = activity.getString(R.string.psdk_btn_cancel);
            String mTitleTextTips = activity.getString(R.string.psdk_title_tip);
            String mConTentText = failMessage;
            String mOKButtonText1 = activity.getString(R.string.psdk_sms_btn_use_up);
            String mOKButtonText2 = activity.getString(R.string.psdk_sms_btn_other_phone_up);
            PBPingback.show("sxdx_dxsx");
            PBConfirmDialog.showWith3ButtonDialog(activity, rpage,
                    mTitleTextTips, mConTentText,
                    mOKButtonText1, mOKButtonText2,
                    mCancelButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Before opening the transparent upstream-SMS page, the third-party
                            // flag is cleared and this activity is stored in PBLoginFlow as the
                            // upstream-SMS login activity.
                            PBLoginFlow.get().setThirdpartyLogin(false);
                            jumpToUpSmsSelf(activity, phoneNumber, areaCode, pageAction);//跳转透明页面发送上行短信
                            PBPingback.clickL("psprt_P00174_2/2", rpage);
                            PBLoginFlow.get().setUpSmsLoginActivity(activity);
                            PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                            finishFingerActivity(activity);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The other-phone option sets the new SMS dialog flag and opens the
                            // full upstream-SMS page instead of the transparent one.
                            PBLoginFlow.get().setThirdpartyLogin(false);
                            PBLoginFlow.get().setSmsLoginNewDialog(true);
                            jumpToUpSmsPage(activity, phoneNumber, areaCode, pageAction);//显示收短信码的短信授权页面
                            PBPingback.clickL("psprt_P00174_2/2", rpage);
                            PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                            finishFingerActivity(activity);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PBPingback.clickL("psprt_P00174_1/2", rpage);
                            PBPingback.click("sxdx_dxsx_qx", "sxdx_dxsx");
                            // Cancelling notifies the pay listener only in pay mode, with empty
                            // code and message.
                            if (mIsForPay) {
                                callbackFailedForPay("", "");
                            }
                            finishFingerActivity(activity);
                        }
                    }
            );
        }
    }

    /**
     * The failure pingback is sent before the dialog. On dismissal, pay mode reports the original
     * code and message to the pay listener, then any fingerprint activity is closed.
     */
    private static void onCommonFailed(final PBActivity activity, final boolean isForPay, String msg, final String code, final String rPage) {
        PBLoginStatistics.sendLoginFailedPingbackNew(rPage);
        ConfirmDialog.show(activity, msg, code, rPage, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isForPay) {
                    callbackFailedForPay(code, msg);
                }
                finishFingerActivity(activity);
            }
        });

    }

    /**
     * Maps request type and flags to the verify page's action. Type 32 gives 131 with the turn-on
     * flag, otherwise 130 in pay mode, otherwise 13. Type 33 gives 141 with the flag, otherwise
     * 14, even in pay mode. Any other type gives 13.
     */
    private static int getFingerPageAction(int smsCodeRequestType, boolean isTurnOnOrIqiyiFinger, boolean isPayMent) {
        int pageAction;
        if (smsCodeRequestType == 32) {//发送短信验证码
            if (isTurnOnOrIqiyiFinger) {
                pageAction = 131;
            } else if (isPayMent) {
                pageAction = 130;
            } else {
                pageAction = 13;
            }
        } else if (smsCodeRequestType == 33) {
            if (isTurnOnOrIqiyiFinger) {
                pageAction = 141;
            } else {
                pageAction = 14;
            }
        } else {
            pageAction = 13;
        }
        return pageAction;
    }

    private static int buildRegFingerPageAction(boolean isIqiyiFinger, boolean isForPay) {
        int pageAcion;
        if (isForPay) {
            pageAcion = 130;
        } else {
            if (isIqiyiFinger) {
                pageAcion = 132;
                LoginFlow.get().setIqiyiFingerFlow(true);
            } else {
                pageAcion = 13;
            }
        }
        return pageAcion;
    }

    /**
     * 跳转申请上行短信以接收短信页面
     * called to jump to up sms page
     *
     * @param nextPageAction page action to restore after
     */
    private static void jumpToUpSmsPage(final PBActivity activity, String phoneNumber, String areaCode, final int nextPageAction) {
        // A null activity does nothing; otherwise the full upstream-SMS page opens with false as
        // its first argument and the page action to use afterwards.
        if (activity == null) {
            return;
        }
        activity.jumpToUpSmsPageReal(false, phoneNumber, areaCode, nextPageAction);
    }

    /**
     * Same null guard, but opens the transparent upstream-SMS page used by the
     * send-from-this-device option.
     */
    private static void jumpToUpSmsSelf(final PBActivity activity, final String phoneNumber, final String areaCode, final int nextPageAction) {
        if (activity == null) {
            return;
        }
        activity.jumpToUpSmsPageTransparent(false, phoneNumber, areaCode, nextPageAction);
    }

    /**
     * 检查用户私钥是否存在
     */
    public static boolean checkUserPrivateKey() {
        // Delegates to FingerSelfKeytoreHelper.
        return FingerSelfKeytoreHelper.checkUserPrivateKey();
    }

    private static void jumpToQrVerifyPage(PBActivity activity, String phoneNumber, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("areaName", "");
        bundle.putBoolean("security", true);
        activity.jumpToPageId(6100, false, false, bundle);
    }

    /**
     * Result handler shared by setLoginFinger and regIqiyiKeystoreFinger. It keeps the activity,
     * page and handler in SoftReferences, so the pending request does not hold them strongly. On
     * success it toasts, marks fingerprint login available, broadcasts success and closes or
     * rewinds the page.
     */
    private static class RegFingerCallback implements RequestCallback {
        SoftReference<PBActivity> activitySoftReference;
        SoftReference<AccountBaseUIPage> baseUIPageSoftReference;
        SoftReference<ReceiveSmsHandler> handlerSoftReference;

        RegFingerCallback(PBActivity activity, AccountBaseUIPage uiPage, ReceiveSmsHandler handler) {
            activitySoftReference = new SoftReference<>(activity);
            baseUIPageSoftReference = new SoftReference<>(uiPage);
            handlerSoftReference = new SoftReference<>(handler);
        }

        @Override
        public void onSuccess() {
            activitySoftReference.get().dismissLoadingBar();
            PBPingback.click("", "open_fingerok");
            String userName = PassportUtil.getUserName();
            String message = activitySoftReference.get().getString(R.string.psdk_set_finger_success, userName);
            PToast.toast(activitySoftReference.get(), message);
            FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
            sendBroadcastToSwitch(activitySoftReference.get(), "FINGER_SET_RESULT_SUCCESS");
            onFingerFinishSuccess(activitySoftReference.get(), baseUIPageSoftReference.get());
        }

        @Override
        public void onFailed(String code, String msg) {
            activitySoftReference.get().dismissLoadingBar();
            // A server failure shows its message first; after dismissal, onFingerFinishFailed runs
            // with empty code and message, so verify pages only clear their input.
            ConfirmDialog.show(activitySoftReference.get(), msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onFingerFinishFailed(activitySoftReference.get(), baseUIPageSoftReference.get(), handlerSoftReference.get(), "", "");
                }
            });
        }

        @Override
        public void onNetworkError() {
            activitySoftReference.get().dismissLoadingBar();
            PToast.toast(activitySoftReference.get(), R.string.psdk_tips_network_fail_and_try);
            onFingerFinishFailed(activitySoftReference.get(), baseUIPageSoftReference.get(), handlerSoftReference.get(), "", "");
        }
    }

    /**
     * The two checks are independent, and activities of other types are never closed here; this is
     * what lets shared paths such as CommonGetSmsCodeCallback call it from any activity.
     */
    private static void finishFingerActivity(Activity activity) {
        if (activity instanceof PassportFingerLoginActivity) {
            activity.finish();
        }
        if (activity instanceof PhoneUpSmsDirectActivity) {
            activity.finish();
        }
    }
}
