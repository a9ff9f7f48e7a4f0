/*
 * Turns an SMS verification code the user typed into the server request that fits the page's
 * action, then routes the user to the next page or reports the error. handleSmsCode is the entry
 * point: it switches on pageAction and hands off to a manager or helper. For the default path,
 * verifySmsCode succeeds into handlePageAction for the same action. Each request callback defined
 * here checks isAdded first, so nothing touches the view once detachView has nulled it or the page
 * is gone. Most callbacks then dismiss the loading bar and either navigate or report through
 * onVcodeError (a modal dialog) or onVcodeErrorToast (a toast). All inputs are read from the IView
 * each time they are needed: area code, phone number, auth code, page action and the inspect
 * flags.
 */
package com.iqiyi.pui.verify.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.SlideRequestCallback;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExtraUI;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.inspection.InspectBizUtils;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.json.JSONObject;
import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * MVP presenter for the SMS-code page. Its only state is the attached view; everything else comes
 * from the view or from process-wide singletons such as LoginFlow, PBLoginFlow and
 * RegisterManager.
 */
public class PsdkSmsCodePresenter implements ISmsCodeContract.IPresenter {

    /**
     * Set by the constructor and nulled by detachView. isAdded and getPageAction tolerate null,
     * but the other getters dereference it directly, so code that may run after detach must check
     * isAdded first.
     */
    private ISmsCodeContract.IView mCodeView;
    public static final String TAG = "PsdkSmsCodePresenter-->";
    /**
     * Request code passed to slide verification in changePhone, and matched again in
     * onActivityResult to resume with checkCaptcha.
     */
    public static final int REQUEST_CODE_REPLACE_PHONE_NUM = 0x01;
    /**
     * Pingback click name sent whenever a request ends in a network failure.
     */
    private static final String PSPRT_TIMEOUT = "psprt_timeout";

    public PsdkSmsCodePresenter(ISmsCodeContract.IView view) {
        this.mCodeView = view;
    }

    /**
     * Entry point after code entry. token is used only by the fingerprint cases and by device
     * deletion; uidEnc is used only by login or register. Any action without its own case falls to
     * verifySmsCode. For example, pageAction 8 verifies the code, and on success
     * handlePageAction(8) opens MODIFY_PWD_APPLY.
     */
    @Override
    public void handleSmsCode(int pageAction, String token, String uidEnc) {
        switch (pageAction) {
            case 1:
            case 4:
            case 5:
                loginOrRegisterBySms(uidEnc);
                break;
            case 3:
                verifyDeviceAndLogin();
                break;
            case 6: //编辑主设备、更改主设备
                // In the inspect flow, actions 6 and 7 verify the code through verifyCenterVerify
                // first; handlePageAction then runs the inspect-specific step for the same action.
                if (isFromInspectFlow()) {
                    verifySmsCode();
                } else {
                    setPrimaryDevice();
                }
                break;
            case 7: // 更改手机号
                if (isFromInspectFlow()) {
                    verifySmsCode();
                } else {
                    changePhone();
                }
                break;
            case 9: // 验证手机号
                // onVerifyPhone picks the multi-account login when RegisterManager's verify-phone
                // state is 4, and plain verification otherwise.
                onVerifyPhone();
                break;
            case 23: //关闭主设备
                handleUnBindMainDevice();
                break;
            case 18:
            case 19:
            case 20:
            case 21:
                // pageAction is passed on so the success toast can tell 18 and 19 (bind) apart
                // from 20 and 21.
                onThirdBind(pageAction);
                break;
            case 131:
                // 指纹登录开关
                FingerLoginHelper.turnOnFingerlogin(getTrueActivity(), token, getCurrentUIPage(), getHandler());
                break;
            case 13:
                // 绑定指纹登录
                if (LoginFlow.get().isIqiyiFingerFlow()) {
                    FingerLoginHelper.preRegIqiyiFinger(getTrueActivity(), token, getCurrentUIPage(), getHandler());
                } else {
                    FingerLoginHelper.preRegLoginFinger(getTrueActivity(), token, getCurrentUIPage(), getHandler());
                }
                break;
            case 14:
                // 二次认证
                String loginfinger = RegisterManager.getInstance().getLoginFingerResult();
                FingerLoginHelper.confirmLoginByFinger(getTrueActivity(), loginfinger, token, getCurrentUIPage(), getHandler());
                break;
            case 130:
                // 支付指纹
                FingerLoginHelper.preRegPayFinger(getTrueActivity(), token, getCurrentUIPage(), getHandler());
                break;
            case 141:
                FingerLoginHelper.loginByIqiyiFinger(getTrueActivity(), token, getCurrentUIPage(), getHandler());
                break;
            case 22:
                deleteDeviceId(token);
                break;
            default:
                verifySmsCode();
        }
    }

    /**
     * Hands the view's selected device id, the token and the current phone to
     * PassportExtraUI.deleteDevice; nothing in this class reacts to the outcome.
     */
    private void deleteDeviceId(String token) {
        PassportExtraUI.get().deleteDevice(getActivity(), mCodeView.getToDeleteDeviceId(), token, getAreaCode(), getPhoneNum());
    }

    /**
     * Gate used at the top of every request callback: false after detachView or when the view
     * reports its page unavailable.
     */
    private boolean isAdded() {
        if (mCodeView == null) {
            return false;
        }
        return mCodeView.isPageAvailable();
    }

    /**
     * Verifies the code only, with no login. In the inspect flow it sends the auth code to
     * verifyCenterVerify. Otherwise it sends area code, code, phone and a request type mapped from
     * pageAction to RegisterManager. On success: toast, then handlePageAction. On server failure:
     * pingback with the code, then a dialog. On network failure: timeout pingback and a toast.
     */
    private void verifySmsCode() {
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                PToast.toast(PB.app(), R.string.psdk_phone_my_account_vcode_success);
                handlePageAction(getPageAction());
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PBPingback.appendClickPingback(getRpage(), false, code);
                sendMsgToHandler(2);
                onVcodeError(msg, code);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PBPingback.click(PSPRT_TIMEOUT, getRpage());
                sendMsgToHandler(2);
                onVcodeErrorToast(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
            }

        };
        // The bar is shown through the activity before the request starts, and each of the three
        // outcomes dismisses it through the view.
        getActivity().showLoginLoadingBar(null);
        //鉴权流程
        if (isFromInspectFlow()) {
            PassportApi.verifyCenterVerify(getAuthCode(), requestCallback);
        } else {
            RegisterManager.getInstance().verifySmsCode(getAreaCode(), getAuthCode(), getPhoneNum(), getRequestType(), requestCallback);
        }
    }


    /**
     * The view may supply no handler; in that case the message is dropped silently.
     */
    private void sendMsgToHandler(int what) {
        if (getHandler() != null) {
            getHandler().sendEmptyMessage(what);
        }
    }

    /**
     * Shared by verifySmsCode and loginOrRegisterBySms, so both send the same request type for a
     * given page action.
     */
    private int getRequestType() {
        return RequestTypeMapper.getRequestType(getPageAction());
    }

    /**
     * The current activity is finished first. When it is a PhoneUpSmsDirectActivity, the SMS login
     * activity saved in PBLoginFlow is also finished, so neither stays on the back stack.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        if (getActivity() instanceof PhoneUpSmsDirectActivity
            && PBLoginFlow.get().getSmsLoginActivity() instanceof PBActivity) {
            ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
        }
    }

    /**
     * Always closes the saved SMS login activity behind a PhoneUpSmsDirectActivity. It then
     * reopens LOGIN_OR_PLAYER_VERIFY_PAGE instead of finishing, but only when the host is a
     * PhoneAccountActivity and LoginFlow marks a second third-party login click.
     */
    private void backToSecondVerifyPage() {
        if (getActivity() instanceof PhoneUpSmsDirectActivity
            && PBLoginFlow.get().getSmsLoginActivity() instanceof PBActivity) {
            ((PBActivity) PBLoginFlow.get().getSmsLoginActivity()).finish();
        }
        if (getActivity() instanceof PhoneAccountActivity && LoginFlow.get().isSecondThirdLoginClick()) {
            ((PhoneAccountActivity) getActivity()).openUIPage(UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal());
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Two-step login used when verify-phone state is 4. First, MultiAccountPresenter.verifyLogin
     * sends the stored multi-account token plus the SMS code and returns a new auth code. Then
     * loginbyAuth logs in with that code. A failure in the first step carries a String message, or
     * null for network trouble.
     */
    private void verifyLogin() {
        final MultiAccountPresenter presenter = new MultiAccountPresenter();
        presenter.verifyLogin(LoginFlow.get().getMultiAccount().token, getAuthCode(), getAreaCode(), getPhoneNum(), new ICallback() {
            @Override
            public void onSuccess(Object data) {
                if (!isAdded()) {
                    return;
                }
                // Resets the state that onVerifyPhone checks for 4, so a later code submission on
                // this flow goes through plain verifySmsCode.
                RegisterManager.getInstance().setVerifyPhone(0);
                // On success the first step must deliver the auth code as a String; any other type
                // would fail this cast.
                String authCode = (String) data;
                presenter.loginbyAuth(authCode, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoadingBar();
                        MultiAccountResult.MultiAccount account = LoginFlow.get().getMultiAccount();
                        // An empty name is substituted when no multi-account is stored, so the
                        // format call always gets an argument.
                        String msg = String.format(getActivity().getString(R.string.psdk_use_account_login),(account != null ? account.name : ""));
                        toast(msg);
                        finishActivity();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoadingBar();
                        sendMsgToHandler(2);
                        onVcodeError(msg, code);
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoadingBar();
                        toast(R.string.psdk_tips_network_fail_and_try);
                    }
                });
            }

            @Override
            public void onFailed(Object data) {
                if (data != null) {
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoadingBar();
                    sendMsgToHandler(2);
                    onVcodeErrorToast((String) data, null);
                } else {
                    // As in the other branch, nothing is done once the page is gone.
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoadingBar();
                    toast(R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Uses the activity as-is. The int overload below falls back to the application context when
     * no activity is attached.
     */
    private void toast(String msg) {
        PToast.toast(getActivity(), msg);
    }

    private void toast(int resId) {
        Context context = getActivity();
        PToast.toast(context == null ? PB.app() : context, resId);
    }

    /**
     * Shows a modal dialog with an OK button. The view hears about the failure only when OK is
     * clicked, and a pingback tagged 1/1 is sent first if a code was given.
     */
    public void onVcodeError(String msg, final String code) {
        ConfirmDialog.show(getActivity(), msg, getActivity().getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code != null) {
                    PBPingback.appendClickPingback(getRpage(), false, code, "1/1");
                }
                onVerifyAuthCodeFail();
            }
        });
    }

    /**
     * Toast-style error report. A non-empty code is always sent as a 1/1 pingback. In elder mode,
     * on a PhoneVerifySmsCodeUI with a code, the error is shown inline and no toast appears.
     * Otherwise the message is toasted if non-empty. The view is told of the failure on every
     * path. Network errors pass a null code, so they never reach the elder branch.
     */
    public void onVcodeErrorToast(String msg, String code) {
        if (!PBUtils.isEmpty(code)) {
            PBPingback.appendClickPingback(getRpage(), false, code, "1/1");
        }
        if (FontUtils.isElderModel() && mCodeView instanceof PhoneVerifySmsCodeUI && !PBUtils.isEmpty(code)) {
            onVerifyAuthCodeFail();
            ((PhoneVerifySmsCodeUI) mCodeView).showElderCodeError(code);
            return;
        }
        if (!PBUtils.isEmpty(msg)) {
            PToast.toast(PB.app(), msg);
        }
        onVerifyAuthCodeFail();
    }

    /**
     * Dereferences mCodeView without a null check, so it relies on the view still being attached.
     */
    private void onVerifyAuthCodeFail() {
        mCodeView.onVerifyAuthCodeFailed();
    }

    /**
     * Follow-up once verifySmsCode succeeds. The keyboard is hidden before any branch. Actions 2
     * and 7 go to phone change or bind; 8 and 11 go to the password page; 12 goes to change phone;
     * 9 goes to phone verification; 6 goes to main-device setup. Every other action falls back to
     * binding the phone.
     */
    public void handlePageAction(int pageAction) {
        PassportHelper.hideSoftkeyboard(getActivity());
        switch (pageAction) {
            case 2:
            case 7:
                handleChangeOrBindPhone();
                break;
            case 8:
            case 11:
                dismissLoadingBar();
                // mobile 修改密码
                Bundle bundle = new Bundle();
                bundle.putInt("page_action_vcode", getPageAction());
                bundle.putString("phoneNumber", getPhoneNum());
                bundle.putString("areaCode", getAreaCode());

                // Only the inspect flow marks the bundle; otherwise LoginFlow's toPwdApply flag is
                // cleared before the password page opens.
                if (isFromInspectFlow()) {
                    bundle.putBoolean("KEY_INSPECT_FLAG", true);
                } else {
                    LoginFlow.get().setToPwdApply(false);
                }
                getActivity().replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), true, bundle);
                break;
            case 12:
                dismissLoadingBar();
                // The masked number from the view goes under psdk_hidden_phoneNum, and the
                // main-device flag is fixed to false for this path.
                Bundle bundleForChagePhone = new Bundle();
                bundleForChagePhone.putBoolean("KEY_INSPECT_FLAG", isFromInspectFlow());
                bundleForChagePhone.putBoolean("isMdeviceChangePhone", false);
                bundleForChagePhone.putString("psdk_hidden_phoneNum", getSecurePhoneNum());
                getActivity().replaceUIPage(UiId.CHANGE_PHONE.ordinal(), bundleForChagePhone);
                break;
            case 9:
                handleVerifyPhone();
                break;
            case 6:
                // Outside the inspect flow action 6 ends in the same bind task as the default
                // branch; inside it InspectBizUtils gets the masked and plain phone plus the
                // user's email.
                if (isFromInspectFlow()) {
                    InspectBizUtils.setOrChangeMainDevice(getActivity(), getSecurePhoneNum(),
                            getPageAction(), getPhoneNum(), getAreaCode(), PassportUtil.getUserEmail(), false, getRpage());
                } else {
                    requestBindPhoneTask(false);
                }
                break;
            default:
                requestBindPhoneTask(false);
        }
    }

    /**
     * Shuts the main device off with the SMS code; no loading bar is shown here, but each outcome
     * dismisses one. On success a fixed toast appears and the main-device page opens.
     */
    private void handleUnBindMainDevice() {

        PassportExtraUI.get().unBindMainDevice(getAuthCode(), getAreaCode(), getPhoneNum(), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PToast.toast(PB.app(), "主设备已关闭");
                jumpToMainDevicePage();
            }

            @Override
            public void onFailed(Object errorData) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                // The type of errorData picks the report. A String is treated as a server message
                // and toasted. Anything else, null included, counts as a network failure: timeout
                // pingback plus dialog.
                if (errorData instanceof String) {
                    onVcodeErrorToast((String) errorData, null);
                } else {
                    PBPingback.click(PSPRT_TIMEOUT, getRpage());
                    onVcodeError(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        });
    }

    /**
     * Three paths. In a second inspect, the work goes to InspectBizUtils. In a first inspect, the
     * page for the same action opens directly with no request. Outside inspect, the phone is
     * bound.
     */
    private void handleChangeOrBindPhone() {
        if (isFromInspectFlow()) {
            if (isFromSeconInspect()) {
                //二次鉴权，修改/绑定手机号码
                InspectBizUtils.tryToBindOrChangePhoneNum(getActivity(), getSecurePhoneNum(), getPhoneNum(),
                        getAreaCode(), getPageAction(), false, getRpage());
            } else {
                // 直接跳转绑定/修改手机号码页面
                dismissLoadingBar();
                // handlePageAction only calls this for actions 2 and 7; for any other action this
                // branch just dismisses the bar.
                if (getPageAction() == 7) {
                    jumpToChangePhoneNumPage();
                } else if (getPageAction() == 2) {
                    jumpToBindPhoneNumPage();
                }
            }
        } else {
            requestBindPhoneTask(false);
        }
    }

    /**
     * Change-phone replaces the current page, whereas bind-phone below opens on top of it; both
     * carry the inspect flag and the originating action.
     */
    private void jumpToChangePhoneNumPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", 7);
        getActivity().replaceUIPage(UiId.CHANGE_PHONE.ordinal(), bundle);
    }

    private void jumpToBindPhoneNumPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        getActivity().openUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    /**
     * Outside the inspect flow the handler processes the result directly with the SMS code. Inside
     * it, onNormalVerify reports back. On success the result handler runs. G00000 reopens the
     * verify page. Any other non-empty code shows a dialog and returns to the second-verify page
     * on dismiss. An empty code is treated as a network failure.
     */
    private void handleVerifyPhone() {
        final PhoneVerifyHandler hanlder = new PhoneVerifyHandler();
        if (!isFromInspectFlow()) {
            hanlder.handleNormalVerifyResultNonEnv(getActivity(), getAreaCode(), getPhoneNum(), getAuthCode());
        } else {
            hanlder.onNormalVerify(getAreaCode(), getPhoneNum(), new IVerifyCallback() {
                @Override
                public void onSuccess(String msg) {
                    if (!isAdded()) {
                        return;
                    }
                    hanlder.handleNormalVerifyResult(getActivity(), getAreaCode(), getPhoneNum());
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoadingBar();
                    if ("G00000".equals(code)) {
                        reOpenVerifyPhonePage();
                    } else if (!TextUtils.isEmpty(code)) {
                        ConfirmDialog.show(getActivity(), msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                backToSecondVerifyPage();
                            }
                        });
                    } else {
                        toast(R.string.psdk_tips_network_fail_and_try);
                        // Only the direct-SMS host is closed after the network toast; other hosts
                        // stay on the current page.
                        if (getActivity() instanceof PhoneUpSmsDirectActivity) {
                            getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Reopens page 6000 with the current phone and from_second_inspect set, so the reopened page
     * knows it came from a second inspect.
     */
    private void reOpenVerifyPhonePage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_second_inspect", true);
        bundle.putString("areaCode", getAreaCode());
        bundle.putString("phoneNumber", getPhoneNum());
        getActivity().jumpToPageId(6000, true, true, bundle);
    }

    /**
     * Same failure handling as handleUnBindMainDevice; on success it opens the main-device page
     * without a toast.
     */
    private void setPrimaryDevice() {
        //编辑、更改主设备
        PassportExtraUI.get().setOrChangeMdevice(getAuthCode(), getAreaCode(), getPhoneNum(), new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                jumpToMainDevicePage();
            }

            @Override
            public void onFailed(Object errorData) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                if (errorData instanceof String) {
                    onVcodeErrorToast((String) errorData, null);
                } else {
                    PBPingback.click(PSPRT_TIMEOUT, getRpage());
                    onVcodeError(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        });
    }

    private void jumpToMainDevicePage() {
        PassportExtraUI.get().jumpToMainDevicePage(getActivity(), getAreaCode(), getPhoneNum());
    }

    /**
     * Changes the bound phone with the SMS code. SlideRequestCallback adds a fourth outcome: the
     * server can ask for slide verification, which resumes later in onActivityResult. On success,
     * UNDERLOGIN replaces the page with page_action_vcode set to 1 for a main-device change and 2
     * otherwise.
     */
    private void changePhone() {
        PassportExtraUI.get().changePhone(isMdeviceChangePhone(), getAuthCode(), getAreaCode(), getPhoneNum(), new SlideRequestCallback() {
            @Override
            public void onSuccess() {
                //更新数据，然后返回
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                toast(R.string.psdk_account_changephone_setsuccuss);
                Bundle bundle = new Bundle();
                bundle.putString("areaCode", getAreaCode());
                bundle.putString("phoneNumber", getPhoneNum());
                if (isMdeviceChangePhone()) {
                    bundle.putInt("page_action_vcode", 1);
                } else {
                    bundle.putInt("page_action_vcode", 2);
                }
                getActivity().replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, bundle);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                PBPingback.appendClickPingback(getRpage(), false, code);
                //调起h5换绑
                if ("P00159".equals(code)) {
                    ConfirmDialog.show(getActivity(), msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PBPingback.click("psprt_P00159_1/1", getRpage());
                            PassportHelper.toH5ChangePhone(getActivity());
                            finishActivity();
                        }
                    });
                } else if ("P00183".equals(code)) {
                    ConfirmDialog.showWhenRemoteSwiterOff(getActivity(), msg, dismissListener);
                } else {
                    onVcodeErrorToast(msg, code);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PBPingback.click(PSPRT_TIMEOUT, getRpage());
                sendMsgToHandler(2);
                onVcodeError(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
            }

            @Override
            public void onSlideVerification() {
                // As in the other callbacks, nothing is done once the page is gone.
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PBPingback.click("psprt_P00913", getRpage());
                // The slide page returns under REQUEST_CODE_REPLACE_PHONE_NUM; onActivityResult
                // then calls checkCaptcha with its token.
                PassportHelper.toSlideVerification(getActivity(), getCurrentUIPage(), REQUEST_CODE_REPLACE_PHONE_NUM);
            }
        });
    }

    /**
     * Only REQUEST_CODE_REPLACE_PHONE_NUM is handled; other request codes are ignored. RESULT_OK
     * retries the change with the returned token, which is null if no intent came back. Any other
     * result code opens UNDERLOGIN with a failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String token = null;
        if (requestCode == REQUEST_CODE_REPLACE_PHONE_NUM && resultCode == Activity.RESULT_OK) {
            token = intent != null ? intent.getStringExtra("token") : null;
            checkCaptcha(token);
        } else if (requestCode == REQUEST_CODE_REPLACE_PHONE_NUM) {
            getActivity().openUIPage(UiId.UNDERLOGIN.ordinal());
            toast(R.string.psdk_account_changephone_setfail);
        }
    }

    /**
     * Retries the phone change with the slide token. Every outcome opens UNDERLOGIN; outcomes
     * differ only in the toast and pingback.
     */
    private void checkCaptcha(String token) {
        showLoginLoadingBar(R.string.psdk_loading_wait);
        RegisterManager.getInstance().replacePhoneByCaptcha(getAreaCode(), getPhoneNum(), token, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                getActivity().openUIPage(UiId.UNDERLOGIN.ordinal());
                toast(R.string.psdk_account_changephone_setsuccuss);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PBPingback.appendClickPingback(getRpage(), false, code);
                getActivity().openUIPage(UiId.UNDERLOGIN.ordinal());
                toast(msg);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PBPingback.click(PSPRT_TIMEOUT, getRpage());
                getActivity().openUIPage(UiId.UNDERLOGIN.ordinal());
                toast(R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Sends request type, phone, code, uidEnc and the prefetched phone in one call. On success it
     * does not dismiss the bar; smsLoginByAuth does that after the second request. A non-empty
     * uidEnc marks a secondary-verify login, and the login-failed pingback is sent only when
     * uidEnc is empty.
     */
    private void loginOrRegisterBySms(final String uidEnc) {
        showLoginLoadingBar(R.string.psdk_loading_wait);
        PBLoginMgr.getInstance().loginOrRegisterBySms(getRequestType(), getAreaCode(), getPhoneNum(), getAuthCode(), uidEnc, new LoginOrRegisterCallback() {

            @Override
            public void onSuccess(final String authCode, final boolean isNewUser) {
                if (!isAdded()) {
                    return;
                }
                // 注册页且手机号已注册过
                if (getPageAction() == 1 && !isNewUser) {
                    PBPingback.show("ar_alreadyreg");
                }
                // The third argument is true exactly when uidEnc is non-empty, and it suppresses
                // some pingbacks in smsLoginByAuth.
                smsLoginByAuth(authCode, isNewUser, !PBUtils.isEmpty(uidEnc));
            }

            @Override
            public void onFailed(final String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                if (PBUtils.isEmpty(uidEnc)) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
                // P00180 and P00182 show the remote-switch dialog and mark the code failed. Other
                // codes are first offered to PsdkLoginSecondVerify.
                if ("P00180".equals(code) || "P00182".equals(code)) {
                    ConfirmDialog.showWhenRemoteSwiterOff(getActivity(), msg, dismissListener);
                    onVerifyAuthCodeFail();
                } else {
                    PsdkLoginSecondVerify secondVerify = new PsdkLoginSecondVerify(mCodeView.getAttachActivity());
                    // A true result means the second-verify helper consumed the code, so only the
                    // view's failure state is set and no toast is shown.
                    if (secondVerify.handleSecondLoginCode(code, msg)) {
                        onVerifyAuthCodeFail();
                    } else {
                        onVcodeErrorToast(msg, code);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                PBPingback.click(PSPRT_TIMEOUT, getRpage());
                onVcodeErrorToast(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
                if (PBUtils.isEmpty(uidEnc)) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
            }
        }, PassportUtil.getPrefetchPhone());
    }

    /**
     * Shared by the remote-switch dialogs in changePhone, loginOrRegisterBySms and
     * requestBindPhoneTask; only a PhoneUpSmsDirectActivity host is finished when the dialog goes
     * away.
     */
    private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (getActivity() instanceof PhoneUpSmsDirectActivity) {
                getActivity().finish();
            }
        }
    };

    /**
     * Completes the SMS login with the auth code. On success it records the new-user flag and the
     * last login way for actions 1, 4 and 5. It stores the phone AES-encrypted and the area code
     * under the user's own preferences. It then either runs the new-registration path or shows
     * login success and hands over to the view's multi-account check.
     */
    private void smsLoginByAuth(final String authCode, final boolean isNewUser, final boolean isFromConSecVerify) {
        PL.loginByAuth(authCode, isNewUser, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                if (isFromConSecVerify) {
                    PBPingback.show("viplgctrl_upsmssuc");
                }
                PBSpUtil.setNewRegUser(isNewUser);
                if (getPageAction() == 4 || getPageAction() == 5) {
                    UserBehavior.setLastLoginWay("LoginBySMSUI");
                    if (!isFromConSecVerify) {
                        PBPingback.show("duanxin_sxscs");
                    }
                }
                if (getPageAction() == 1) {
                    UserBehavior.setLastLoginWay("LoginBySMSUI");
                }

                if (!isAdded()) {
                    return;
                }

                dismissLoadingBar();
                // Both values are saved only when logged in, the value is all digits, and the user
                // id is non-empty.
                if (PB.isLogin()) {
                    String userId = PB.user().getLoginResponse().getUserId();
                    //保存登录用户手机号
                    if (PBUtils.isNumeric(getPhoneNum()) && !StringUtils.isEmpty(userId)) {
                        PBSP.saveKeyValue("SUCCESS_LOGIN_USER_PHONE", EntryptByAES.encrypt(getPhoneNum()), PBSpUtil.getSpNameUserId(userId));
                    }

                    if (PBUtils.isNumeric(getAreaCode()) && !StringUtils.isEmpty(userId)) {
                        PBSpUtil.saveCurrentAreaCode(userId, getAreaCode());
                    }
                }

                // The registration path needs pageAction 1, a new user, and no undertake guide.
                // For example, pageAction 1 with a new user and the undertake flag set makes
                // guideUndertakeAfterLogin return true, so the else branch shows the login-success
                // toast instead.
                if (getPageAction() == 1
                    && isNewUser && !guideUndertakeAfterLogin(getPageAction())) {
                    PBPingback.show("set_pwd");
                    toast(R.string.psdk_phone_my_account_reg_success);
                    // 注册成功后先跳转至个人资料完善页面
                    if (!FontUtils.isElderModel() && PassportExtraUI.get().showSelfIntro()) {
                        PassportExtraUI.get().jumpToMultiEditInfo(getActivity());
                    } else {
                        PassportHelper.hideSoftkeyboard(getActivity());
                        finishActivity();
                    }
                } else {
                    toast(R.string.psdk_login_success);
                    PassportHelper.hideSoftkeyboard(getActivity());
                    isMatchMultiAccount();
                }
            }

            // For actions 1, 4 and 5 it returns PBUtils' undertake flag, and false for any other
            // action. Its only caller already requires action 1.
            private boolean guideUndertakeAfterLogin(int pageAction) {
                if ((pageAction == 1
                    || pageAction == 4
                    || pageAction == 5)) {
                    return PBUtils.isUndertakeAfterLogin();
                }
                return false;
            }

            // The login-failed pingback here and on network error is skipped for secondary-verify
            // logins.
            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                PBPingback.appendClickPingback(getRpage(), false, code);
                onVcodeError(msg, code);
                if (!isFromConSecVerify) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                if (!isFromConSecVerify) {
                    PBLoginStatistics.sendLoginFailedPingbackNew("sl_upsms");
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                PBPingback.click(PSPRT_TIMEOUT, getRpage());
                onVcodeError(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
            }
        });
    }

    /**
     * Hands over to the view once login succeeds on a non-registration path.
     */
    private void isMatchMultiAccount() {
        mCodeView.isMatchMultiAccount();
    }

    /**
     * Device verification plus login in one request. The click pingback is sent before the
     * request. On success the last login way is LoginByPhoneUI and the login type is 0, then
     * navigation runs, followed by a show pingback.
     */
    private void verifyDeviceAndLogin() {
        PBPingback.click("xsb_sryzm_wcbd", "xsb_sryzm");
        RegisterManager.getInstance().verifyDeviceAndLogin(getAreaCode(), getPhoneNum(), getAuthCode(), new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                UserBehavior.setLastLoginWay("LoginByPhoneUI");
                PBLoginMgr.getInstance().setLoginType(0);

                dismissLoadingBar();
                sendMsgToHandler(2);
                jumpUnderLoginOrFinish();
                PBPingback.show("xsb_dlcg");
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                PBPingback.appendClickPingback(getRpage(), false, code);
                onVcodeErrorToast(msg, code);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                PBPingback.click(PSPRT_TIMEOUT, getRpage());
                onVcodeError(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
            }
        });
    }

    /**
     * isFromPassport() == 2 opens EDIT_PERSONAL_INFO. A login action of -2 replaces the page with
     * UNDERLOGIN. Otherwise the activity is finished, and a PhoneUpSmsDirectActivity host also
     * closes the saved SMS login activity through finishActivity.
     */
    private void jumpUnderLoginOrFinish() {
        PUIPageActivity activity = getActivity();
        PassportHelper.hideSoftkeyboard(activity);

        if (LoginFlow.get().isFromPassport() == 2) {
            activity.openUIPage(UiId.EDIT_PERSONAL_INFO.ordinal());
        } else if (LoginFlow.get().getLoginAction() == -2) {
            activity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            if (activity instanceof PhoneUpSmsDirectActivity) {
                finishActivity();
            } else {
                activity.finish();
            }
        }
    }

    private void onVerifyPhone() {
        if (RegisterManager.getInstance().getVerifyPhone() == 4) {
            verifyLogin();
        } else {
            verifySmsCode();
        }
    }

    /**
     * Shows a loading bar with empty text. On success, when the bind came through the bind
     * interface with a stored callback, the flow's flag and callback are cleared before the
     * callback gets success and the activity finishes. Without one, page 6007 opens.
     */
    private void onThirdBind(final int pageAction) {
        getActivity().showLoginLoadingBar("");
        PassportExtraUI.get().onThirdBind(pageAction, getAuthCode(), getAreaCode(), getPhoneNum(), new ICallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                if (pageAction == 18
                    || pageAction == 19) {
                    toast(R.string.psdk_phone_my_account_bind_success);
                } else {
                    toast(R.string.psdk_phone_my_account_unbind_success);
                }
                if (PBLoginFlow.get().isFromBindInterface() && PBLoginFlow.get().getBindCallback() != null) {
                    Callback<String> bindCallback = PBLoginFlow.get().getBindCallback();
                    // The callback is kept in a local first, so clearing the stored reference does
                    // not lose it before it fires.
                    PBLoginFlow.get().setFromBindInterface(false);
                    PBLoginFlow.get().setBindCallback(null);
                    if (bindCallback != null) {
                        bindCallback.onSuccess("success");
                    }
                    getActivity().finish();
                } else {
                    getActivity().jumpToPageId(6007, true, true, null);
                }
            }

            @Override
            public void onFailed(Object errorData) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                sendMsgToHandler(2);
                if (errorData instanceof String) {
                    onVcodeErrorToast((String) errorData, null);
                } else {
                    PBPingback.click(PSPRT_TIMEOUT, getRpage());
                    onVcodeError(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        });
    }

    /**
     * Binds the phone with the SMS code, passing an empty string as the fifth argument. On success
     * it hides the keyboard, toasts and navigates. P00183 shows the remote-switch dialog; other
     * server errors show the dialog report.
     */
    private void requestBindPhoneTask(boolean cardPros) {
        RegisterManager.getInstance().bindPhone(cardPros, getAreaCode(), getPhoneNum(), getAuthCode(), "", new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(getActivity());
                toast(R.string.psdk_phone_my_account_bind_success);
                jumpUnderLoginOrFinish();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PBPingback.appendClickPingback(getRpage(), false, code);
                PassportHelper.hideSoftkeyboard(getActivity());
                sendMsgToHandler(2);
                if ("P00183".equals(code)) {
                    ConfirmDialog.showWhenRemoteSwiterOff(getActivity(), msg, dismissListener);
                } else {
                    onVcodeError(msg, code);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingBar();
                PassportHelper.hideSoftkeyboard(getActivity());
                sendMsgToHandler(2);
                PBPingback.click(PSPRT_TIMEOUT, getRpage());
                onVcodeError(getActivity().getString(R.string.psdk_tips_network_fail_and_try), null);
            }
        });
    }

    /**
     * After this, isAdded returns false, so callbacks still in flight return without touching the
     * view.
     */
    @Override
    public void detachView() {
        if (mCodeView != null) {
            mCodeView = null;
        }
    }


    /**
     * Dereferences mCodeView, so it is only valid while a view is attached.
     */
    private PUIPageActivity getActivity() {
        return mCodeView.getAttachActivity();
    }

    /**
     * Used only by the fingerprint branches. When the host is a PhoneUpSmsDirectActivity and the
     * saved SMS login activity is a PUIPageActivity, the host is finished as a side effect and the
     * saved one is returned.
     */
    private PUIPageActivity getTrueActivity() {
        PUIPageActivity activity = getActivity();
        if (activity instanceof PhoneUpSmsDirectActivity) {
            // 从手机短信登录页过来时，结束当前验证码页面，改用短信登录页
            Activity act = PBLoginFlow.get().getSmsLoginActivity();
            if (act instanceof PUIPageActivity) {
                activity.finish();
                activity = (PUIPageActivity) act;
            }
        }
        return activity;
    }

    private AccountBaseUIPage getCurrentUIPage() {
        return mCodeView.getAttachPage();
    }

    private boolean isFromInspectFlow() {
        return mCodeView.isInspectFlow();
    }

    // 二次鉴权
    private boolean isFromSeconInspect() {
        return mCodeView.isFromSecondInspect();
    }

    private ReceiveSmsHandler getHandler() {
        return mCodeView.getHandleSmsCodeHandler();
    }

    private void dismissLoadingBar() {
        mCodeView.dismissLoadingBar();
    }

    /**
     * Does nothing without an activity, since the string resource is resolved through it.
     */
    private void showLoginLoadingBar(int loading_wait) {
        if (getActivity() == null) {
            return;
        }
        mCodeView.showLoadingBar(getActivity().getString(loading_wait));
    }

    /**
     * Returns 0 after detach; 0 matches none of the explicit page-action checks in this class.
     */
    private int getPageAction() {
        return mCodeView == null ? 0 : mCodeView.getCurrentPageAction();
    }

    private String getAreaCode() {
        return mCodeView.getCurAreaCode();
    }

    /**
     * Masked number from the view, passed on to the change-phone page and the inspect helpers.
     */
    private String getSecurePhoneNum() {
        return mCodeView.getSecurePhoneNum();
    }

    private String getPhoneNum() {
        return mCodeView.getCurPhoneNum();
    }

    private String getAuthCode() {
        return mCodeView.getUserAuthCode();
    }

    private String getRpage() {
        return mCodeView.getPageRpage();
    }

    /**
     * Chooses between page_action_vcode 1 and 2 after a phone change and is passed to
     * PassportExtraUI.changePhone.
     */
    private boolean isMdeviceChangePhone() {
        return mCodeView.isMainDeviceChangePhone();
    }
}
