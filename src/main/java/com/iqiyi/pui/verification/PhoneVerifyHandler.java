/*
 * Runs phone-number verification for passport screens, from checking whether one-tap number
 * fetching is allowed to acting on the server's verdict. One-tap calls first gate on the SIM
 * operator and its per-operator switch, then prefetch the number or fetch an access token that is
 * refreshed on the server. Verification requests are posted to a background thread with
 * PbAsyncUtils and report back through an IVerifyCallback. handleVerifyResult then reads the
 * VerifyPhoneResult kept in LoginFlow and picks binding, account verification or bind-and-login.
 * Each server callback checks that the activity is still alive before it hides the loader and
 * shows a toast or dialog, navigates or finishes.
 */
package com.iqiyi.pui.verification;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Holds no fields: every method works from its arguments and the LoginFlow, PBLoginFlow and
 * RegisterManager singletons, so one instance can serve several screens.
 */
public class PhoneVerifyHandler {


    /**
     * Shows the loading bar but never hides it, so the supplied callback must dismiss it. The int
     * httpType is converted by RequestTypeMapper before the environment check is sent with the
     * token.
     */
    public void checkMobileEnv(AccountBaseActivity activity, String token, int httpType, ICallback<CheckEnvResult> callback) {
        activity.showLoginLoadingBar(null);
        PassportApi.checkSecurityPhoneEnvironment(token, RequestTypeMapper.getRequestType(httpType), callback);
    }

    /**
     * Gates run in order and any refusal reports onFailed with empty code and message, the same as
     * a failed fetch, so callers cannot tell the cases apart. For example, operator 2 with its
     * switch off fails at once without any prefetch. Operators other than 1 to 3 pass every gate
     * and go straight to the prefetch.
     */
    public void tryToObtainPhoneNum(PBActivity activity, IVerifyCallback callback) {
        if (!MobileLoginHelper.isMobileSdkEnable(activity, "verify")) {
            callbackForError("", "", callback);
            return;
        }
        int operator = LoginFlow.get().getSimOperator();
        if (operator == 1 && !PassportSpUtils.isOpenCmccMobileVerify()) {
            callbackForError("", "", callback);
            return;
        }
        if (operator == 2 && !PassportSpUtils.isOpenCuccMobileVerify()) {
            callbackForError("", "", callback);
            return;
        }
        if (operator == 3 && !PassportSpUtils.isOpenCtccMobileVerify()) {
            callbackForError("", "", callback);
            return;
        }
        // The "verify" tag and the true flag are forwarded unchanged. The fetched string becomes
        // the success token, and an empty result counts as failure.
        MobileLoginHelper.prefetchMobilePhone(activity, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!PsdkUtils.isEmpty(data)) {
                    callbackForSuccess(data, callback);
                } else {
                    callbackForError("", "", callback);
                }
            }

            @Override
            public void onFail(Object obj) {
                callbackForError("", "", callback);
            }
        }, "verify", true);
    }

    /**
     * Null-tolerant: a null callback makes this a no-op, so callers may omit one.
     */
    private void callbackForError(String code, String msg, IVerifyCallback callback) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    /**
     * Same null rule as callbackForError; the token string is passed through unchanged.
     */
    private void callbackForSuccess(String token, IVerifyCallback callback) {
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    /**
     * 获取Access token 用于之后跟服务端校验
     *
     * @param activity
     * @param httpType
     * @param callback
     */
    public void obtainAccessTokenAndRefreshToken(PBActivity activity, int httpType, IVerifyCallback callback) {
        // Fetches the one-tap token asynchronously. An empty token fails at once. A non-empty one
        // triggers a refresh that is posted to the background thread rather than run inside this
        // callback.
        MobileLoginHelper.obtainMobileTokenAsync(activity, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (PBUtils.isEmpty(data)){
                    callbackForError("", "",callback);
                    return;
                }
                // The refresh call reports back on whatever thread RegisterManager uses, so
                // callers must not assume the main thread.
                PbAsyncUtils.asyncPost(() -> refreshToken(data, httpType, callback));
            }

            @Override
            public void onFail(Object obj) {
                callbackForError("", "", callback);
            }
        });
    }

    /**
     * Success reports an empty token string, so callers learn only that the refresh worked. The
     * mobile cache is cleared after the server answers, on success or failure, but it is left in
     * place on a network error.
     */
    private void refreshToken(String accessToken, int httpType, IVerifyCallback callback) {
        RegisterManager.getInstance().envCheckRefreshToken(accessToken, httpType, new RequestCallback() {
            @Override
            public void onSuccess() {
                callbackForSuccess("", callback);
                MobileLoginHelper.clearMobileCacheMsg();
            }

            @Override
            public void onFailed(String code, String msg) {
                callbackForError(code, msg, callback);
                MobileLoginHelper.clearMobileCacheMsg();
            }

            @Override
            public void onNetworkError() {
                callbackForError("", "", callback);
            }
        });
    }


    /**
     * 一键登录验证手机号
     *
     * @param token
     */
    public void onMobileNumVerify(String token, IVerifyCallback callback) {
        // One-tap path: the token is sent and area code and number stay empty.
        PbAsyncUtils.asyncPost(() -> verifyPhone(token, "", "", callback));
    }


    /**
     * 直接获取验证码方式验证手机号
     *
     * @param areaCode
     * @param phoneNumber
     */
    public void onNormalVerify(String areaCode, String phoneNumber, IVerifyCallback callback) {
        // Manual path: the mirror of onMobileNumVerify, with the token left empty and area code
        // plus number filled in.
        PbAsyncUtils.asyncPost(() -> verifyPhone("", areaCode, phoneNumber, callback));
    }


    /**
     * 验证手机号
     *
     * @param token
     */
    private void verifyPhone(String token, String areaCode, String phoneNumber, IVerifyCallback callback) {
        // The inspect token stored in RegisterManager goes with every verify request; when it is
        // reported empty, an empty string is sent instead.
        String inspectToken = RegisterManager.getInstance().getInspectToken1();
        if (PsdkUtils.isEmpty(inspectToken))inspectToken="";
        RegisterManager.getInstance().verifyUserPhoneNew(inspectToken, token, areaCode, phoneNumber, new RequestCallback() {
            @Override
            public void onSuccess() {
                // No token is returned on success; the outcome that matters is stored elsewhere
                // and read later by handleVerifyResult.
                callbackForSuccess("", callback);
            }

            @Override
            public void onFailed(String code, String msg) {
                callbackForError(code, msg, callback);
            }

            @Override
            public void onNetworkError() {
                callbackForError("", "", callback);
            }
        });
    }


    /**
     * 一键登录验证成功 处理逻辑
     *
     * @param mActivity
     */
    public void handleMobileVerifyResult(PBActivity mActivity, String token) {
        // One-tap result: only the token is set, so the inspect token becomes the auth code.
        handleVerifyResult(mActivity, "", "", token, "");
    }

    public void handleNormalVerifyResult(PBActivity mActivity, String areaCode, String phoneNumber) {
        // Manual result in a secure environment: area code and number are set, and the inspect
        // token is again the auth code.
        handleVerifyResult(mActivity, areaCode, phoneNumber, "", "");
    }

    /**
     * 处理非安全环境验证后的结果
     * @param mActivity
     * @param areaCode
     * @param phoneNumber
     * @param smsCode
     */
    public void handleNormalVerifyResultNonEnv(PBActivity mActivity, String areaCode, String phoneNumber, String smsCode) {
        // Non-secure result: the SMS code is supplied, so it replaces the inspect token and the
        // auth-code flag becomes true.
        handleVerifyResult(mActivity, areaCode, phoneNumber, "", smsCode);
    }

    private void handleVerifyResult(PBActivity mActivity, String areaCode, String phoneNumber, String token, String codeSmsCode) {
        // The verify result must already be stored in LoginFlow by an earlier verification; it is
        // read here without a null check.
        VerifyPhoneResult verifyPhoneResult = LoginFlow.get().getVerifyPhoneResult();
        String authCode;
        boolean authCodeFlag;
        // Chooses the auth code. With no SMS code it uses the inspect token and the flag false;
        // with smsCode "123456" it uses authCode "123456" and the flag true.
        if (PBUtils.isEmpty(codeSmsCode)) {
            authCode = RegisterManager.getInstance().getInspectToken1();
            authCodeFlag = false;
        } else {
            authCode = codeSmsCode;
            authCodeFlag = true;
        }
        // Decision table: newUser 0 with toBind 1 binds the phone, newUser 0 with toBind 0
        // verifies the account, and newUser 1 binds and logs in. Any other combination, such as
        // newUser 2, does nothing and leaves the screen as it is.
        if (verifyPhoneResult.newUser == 0 && verifyPhoneResult.toBind == 1) {
            requestBindPhoneTask(mActivity, true, areaCode, phoneNumber, token,authCode, authCodeFlag);
        }else if (verifyPhoneResult.newUser == 0 && verifyPhoneResult.toBind == 0) {
            verifyPhoneOnResult(mActivity, areaCode, phoneNumber, token, authCode, authCodeFlag);
        } else if (verifyPhoneResult.newUser == 1) {//新用户
            bindPhoneNumForLogin(mActivity, areaCode, phoneNumber, token, authCode, authCodeFlag);
        }
    }

    /**
     * 新手机绑定登陆
     *
     * @param mActivity
     * @param token
     */
    private void bindPhoneNumForLogin(PBActivity mActivity, String areaCode, String phoneNumber, String codeSmsCode, String token, boolean authCodeFlag) {
        // The loader shown here is dismissed by each callback branch through
        // hiddenLoadingAndKeyboard, except for the P00705 branch, which hands over to switchLogin.
        mActivity.showLoginLoadingBar(null);
        RegisterManager.getInstance().bindLoginNew(areaCode, phoneNumber, codeSmsCode, token,true, authCodeFlag, new RequestCallback() {
            @Override
            public void onSuccess() {
                // Drops the result when the activity is gone or finishing, so no UI is touched on
                // a dead screen.
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                PToast.toast(mActivity, "登录成功");
                // In the direct-SMS screen, the SMS login activity kept in PBLoginFlow is finished
                // as well, so both screens close together.
                if (mActivity instanceof PhoneUpSmsDirectActivity) {
                    if (PBLoginFlow.get().getSmsLoginActivity() instanceof  PBActivity) {
                        ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
                    }
                }
                mActivity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                // This code is handled before the activity check: it goes straight to switchLogin
                // with the same arguments, which shows its own loader.
                if ("P00705".equals(code)) {
                    switchLogin(mActivity, areaCode, phoneNumber, codeSmsCode, token, authCodeFlag);
                    return;
                }
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                // Dismissing the error dialog either reopens the verify page or finishes, as
                // decided by backToSecondVerifyOrFinish.
                ConfirmDialog.show(mActivity, msg, di -> backToSecondVerifyOrFinish(mActivity));
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                PToast.toast(mActivity, R.string.psdk_net_err);
                // Only the direct-SMS screen closes on a network error; other screens stay open so
                // the user can retry.
                if (mActivity instanceof PhoneUpSmsDirectActivity) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 老账号绑定手机
     * 1.根据LoginFlow.get().getVerifyPhoneResult()判断是否允许绑定老账号
     * 2.提示登陆或者清空密码登陆
     *
     * @param mActivity
     */
    private void showVerifyPhoneChoice(PBActivity mActivity, String areaCode, String phoneNumber, String codeSmsCode, String token, boolean authCodeFlag) {
        // Builds a choice dialog from the stored verify result: the title and the first two labels
        // are formatted with its name, and the bind label also uses its accountType.
        mActivity.dismissLoadingBar();
        VerifyPhoneResult verifyPhoneResult = LoginFlow.get().getVerifyPhoneResult();
        String accountType = verifyPhoneResult.accountType;
        // True when notAllowBindOld is 1; it is passed to the dialog next to the bind button.
        boolean oneButton = verifyPhoneResult.notAllowBindOld == 1;
        String phoneDesc = LoginFlow.get().getVerifyPhoneResult().name;
        String title = String.format(mActivity.getString(R.string
                .psdk_verification_phone_choice_text), phoneDesc);
        String verifyPhoneBtn2 = String.format(mActivity.getString(R.string
                .psdk_verification_phone_choice_btn2), phoneDesc);
        String verifyPhoneBtn1 = String.format(mActivity.getString(R.string
                .psdk_verification_phone_choice_btn1), accountType, phoneDesc);
        String verifyPhoneBtn_3 = mActivity.getString(R.string
                .psdk_verification_phone_choice_btn3);

        // Button routing: the first switches login, the second binds and logs in, the third shows
        // a wait loader and registers again, and cancel finishes the activity.
        ConfirmDialog.showVerificationChoice(mActivity, title, verifyPhoneBtn2, new View.OnClickListener() {//清除密码登陆
                    @Override
                    public void onClick(View v) {
                        switchLogin(mActivity, areaCode, phoneNumber, codeSmsCode, token, authCodeFlag);
                    }
                }, verifyPhoneBtn1, new View.OnClickListener() {//绑定手机号登陆
                    @Override
                    public void onClick(View v) {
                        bindPhoneNumForLogin(mActivity, areaCode, phoneNumber, codeSmsCode, token, authCodeFlag);

                    }
                },
                oneButton, verifyPhoneBtn_3, new View.OnClickListener() {//重新注册ID登陆
            @Override
            public void onClick(View v) {
                mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
                thridPartyRegister(mActivity, areaCode, phoneNumber, codeSmsCode, token, authCodeFlag);
            }
        }, isIshowOrGame(), mActivity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }
                }
        );
    }

    /**
     * 新注册登陆
     *
     * @param mActivity
     */
    private void thridPartyRegister(PBActivity mActivity, String areaCode, String phoneNumber, String codeSmsCode, String token, boolean authCodeFlag) {
        mActivity.showLoginLoadingBar(null);
        // The account type is read before the request so the success dialog can format it later.
        String accountType = LoginFlow.get().getVerifyPhoneResult().accountType;
        RegisterManager.getInstance().thirdpartyRegNew(areaCode, phoneNumber, codeSmsCode, token, authCodeFlag, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                // Success shows a two-step flow. OK clears the third-party login flag and opens an
                // acknowledge dialog, whose dismissal navigates through jumpUnderLoginOrFinish.
                // The cancel button has a null listener.
                ConfirmDialog.show(mActivity, String.format(mActivity
                                .getString(R.string.psdk_verification_phone_choice_confirm), accountType), mActivity
                                .getString(R.string.psdk_btn_cancel),
                        null, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginFlow.get().setThirdpartyLogin(false);
                                ConfirmDialog.showKnow(mActivity, mActivity.getString(R.string
                                                .psdk_verification_phone_comple_text1),
                                        new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                jumpUnderLoginOrFinish(mActivity);
                                            }
                                        });
                            }
                        });
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(mActivity)) return;
                // The third-party login flag is cleared on failure and on network error too, so no
                // outcome leaves it set.
                LoginFlow.get().setThirdpartyLogin(false);
                mActivity.dismissLoadingBar();
                ConfirmDialog.show(mActivity, msg, di -> mActivity.finish());
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(mActivity)) return;
                LoginFlow.get().setThirdpartyLogin(false);
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_net_err);
                if (mActivity instanceof PhoneUpSmsDirectActivity) {
                    mActivity.finish();
                }
            }
        });

    }

    /**
     * 清除密码登陆
     *
     * @param mActivity
     */
    private void switchLogin(PBActivity mActivity, String areaCode, String phoneNumber, String codeSmsCode, String token, boolean authCodeFlag) {
        // Unlike most callers here, it shows the loader with a wait message.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().switchLoginNew(areaCode, phoneNumber, codeSmsCode, token, authCodeFlag, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!checkActivityStatus(mActivity)) return;
                mActivity.dismissLoadingBar();
                // A pingback is sent only after a successful switch, before the toast and the
                // finishing of screens.
                PBPingback.sendPingBackWithVipDay("pssdkhf-wxscs");
                PToast.toast(mActivity, R.string.psdk_login_success);
                if (mActivity instanceof PhoneUpSmsDirectActivity) {
                    if (PBLoginFlow.get().getSmsLoginActivity() instanceof  PBActivity) {
                        ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
                    }
                }
                mActivity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(mActivity)) return;
                mActivity.dismissLoadingBar();
                ConfirmDialog.show(mActivity, msg, di -> mActivity.finish());
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(mActivity)) return;
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_net_err);
                if (mActivity instanceof PhoneUpSmsDirectActivity) {
                    mActivity.finish();
                }
            }
        });

    }


    /**
     * 判断是否来自爱秀或游戏插件
     */
    private boolean isIshowOrGame() {
        // Compares with the literal on the left, so a null plug simply gives false.
        String plug = LoginFlow.get().getFromPlug();
        return "208".equals(plug) || "218".equals(plug);

    }

    /**
     * 绑定手机任务
     *
     * @param mActivity
     * @param isUpBindPhone
     */
    private void requestBindPhoneTask(PBActivity mActivity, boolean isUpBindPhone, String areaCode, String phoneNumber, String codeSmsCode, String token, boolean authCodeFlag) {
        mActivity.showLoginLoadingBar(null);
        // isUpBindPhone is always true when called from handleVerifyResult, and the extra
        // parameter is always an empty string here.
        RegisterManager.getInstance().bindPhoneNew(isUpBindPhone, areaCode, phoneNumber, codeSmsCode, token,"", authCodeFlag, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                PToast.toast(mActivity, R.string.psdk_phone_my_account_bind_success);
                jumpUnderLoginOrFinish(mActivity);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                // This code gets a separate dialog whose dismissal follows
                // backToSecondVerifyOrFinish. For other codes, dismissal closes only the
                // direct-SMS screen.
                if ("P00183".equals(code)) {
                    ConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg,di-> backToSecondVerifyOrFinish(mActivity));
                } else {
                    ConfirmDialog.show(mActivity, msg, di -> {
                        if (mActivity instanceof PhoneUpSmsDirectActivity) {
                            mActivity.finish();
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                PToast.toast(mActivity, R.string.psdk_net_err);
                if (mActivity instanceof PhoneUpSmsDirectActivity) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 判断当前页面状态
     *
     * @param mActivity
     * @return
     */
    private boolean checkActivityStatus(Activity mActivity) {
        // Null or finishing both count as unusable; every server callback relies on this before it
        // touches the UI.
        if (mActivity == null) return false;
        return !mActivity.isFinishing();
    }

    /**
     * 隐藏loading和软键盘
     *
     * @param mActivity
     */
    private void hiddenLoadingAndKeyboard(PBActivity mActivity) {
        // Null-safe: hides the keyboard first, then the loading bar.
        if (mActivity == null) return;
        PassportHelper.hideSoftkeyboard(mActivity);
        mActivity.dismissLoadingBar();
    }

    /**
     * 绑定手机，完成后处理逻辑
     *
     * @param mActivity
     */
    private void jumpUnderLoginOrFinish(PBActivity mActivity) {
        PassportHelper.hideSoftkeyboard(mActivity);
        // Navigation priority: isFromPassport equal to 2 wins, then loginAction equal to -2.
        // Otherwise the screen finishes, along with the SMS login activity when running in the
        // direct-SMS screen.
        if (LoginFlow.get().isFromPassport() == 2) {
            mActivity.jumpToPageId(6006, false, false, null);
        } else if (LoginFlow.get().getLoginAction() == -2) {
            mActivity.jumpToPageId(6007, true, true, null);
        } else {
            if (mActivity instanceof PhoneUpSmsDirectActivity) {
                if (PBLoginFlow.get().getSmsLoginActivity() instanceof  PBActivity) {
                    ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
                }
            }
            mActivity.finish();
        }
    }

    /**
     * 已绑定用户验证
     * 1.失败则跳转到验证方式选择界面
     * 2.成功跳转对应的成功界面
     * 3.finish
     *
     * @param mActivity
     */
    private void verifyPhoneOnResult(PBActivity mActivity, String areaCode, String phoneNumber, String codeSmsCode, String token, boolean authCodeFlag) {
        // For an already bound account. Success clears the third-party flag and waits for the
        // acknowledge dialog to close before navigating. Failure defers to
        // backToSecondVerifyOrFinish once the dialog is dismissed.
        mActivity.showLoginLoadingBar(null);
        RegisterManager.getInstance().verifyAccountNew(areaCode, phoneNumber, codeSmsCode, token, authCodeFlag, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                LoginFlow.get().setThirdpartyLogin(false);
                ConfirmDialog.showKnow(mActivity, mActivity.getString(R.string.psdk_verification_phone_comple_text1), new DialogInterface
                        .OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        jumpUnderLoginOrFinish(mActivity);
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                ConfirmDialog.show(mActivity, msg, di -> backToSecondVerifyOrFinish(mActivity));
            }

            @Override
            public void onNetworkError() {
                if (!checkActivityStatus(mActivity)) return;
                hiddenLoadingAndKeyboard(mActivity);
                PToast.toast(mActivity, R.string.psdk_net_err);
                if (mActivity instanceof PhoneUpSmsDirectActivity) {
                    mActivity.finish();
                }
            }
        });
    }

/**
 * Picks the agreement text for operators 1 to 3. Any other operator leaves protocol null, so the
 * TextView keeps its current text.
 */
public void showProtocol(PBActivity mActivity,TextView txt_description){
        String protocol = null;
    int operator= LoginFlow.get().getSimOperator();
    switch (operator) {
        case 1:
            protocol = mActivity.getString(R.string.psdk_protocol_witi_cmcc);
            break;
        case 2:
            protocol = mActivity.getString(R.string.psdk_protocol_witi_cucc);
            break;
        case 3:
            protocol = mActivity.getString(R.string.psdk_protocol_witi_ctcc);
            break;
        default:
            break;
    }
    // Skips building links when the string resource is empty as well as when it is null.
    if (!TextUtils.isEmpty(protocol)) {
        buildLinkText(txt_description, protocol);
    }
}

    /**
     * 按主题高亮色构建带链接的文本
     */
    public static void buildLinkText(TextView tv, String text) {
        // The theme's highlight colour is the default. A non-empty primary text colour from
        // PL.uiconfig overrides it; for example, an empty primary colour keeps the highlight
        // colour.
        String colorStr = PsdkUIController.getInstance().getUIBean().highLightTextcolor;
        colorStr  = TextUtils.isEmpty(PL.uiconfig().getTextColorPrimary()) ? colorStr : PL.uiconfig().getTextColorPrimary();
        // Color.parseColor throws IllegalArgumentException for an unparseable string, so both
        // configured colours must be valid colour strings.
        int textColor = Color.parseColor(colorStr);
        PBUIHelper.buildLinkText(tv, text, textColor);
    }

    private void backToSecondVerifyOrFinish(PBActivity mActivity){
        // Does nothing when the activity is null or already finishing, since the dialog may be
        // dismissed after the screen has closed.
        if (mActivity == null || mActivity.isFinishing())return;
        // Reopens the verify page only after a second third-party login click inside
        // PhoneAccountActivity; in every other case the screen finishes.
        if (LoginFlow.get().isSecondThirdLoginClick() && mActivity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity)mActivity).openUIPage(UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal());
        } else {
            mActivity.finish();
        }
    }

}
