/*
 * Drives a secondary security verification after a check has flagged a risk. handleSecondVerify
 * first asks the verify center for tokens and stores them in the RegisterManager singleton. It
 * then branches on the auth type in LoginFlow's secondary check-environment result: it sends an
 * SMS or email code and opens its code page, opens a slide page or an upstream-SMS page, or
 * reports a forbidden result. Slide pages come back through the host's activity result, which has
 * to be forwarded to onHandleActivityResult so the returned help token is saved and the matching
 * send or check goes on. The phone number, area code, email and page action live in fields that
 * the async callbacks read when they finish, so they hold the values of the latest
 * handleSecondVerify call.
 */
package com.iqiyi.pui.verification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.callback.InspectSendSmsCallback;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.velreren.baselib.callback.Callback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class PsdkSecurityCommonHanlder {

    /**
     * Host activity for loading bars, toasts, dialogs and page jumps. Every async callback reads
     * this field when it completes, so setActivity also changes the activity that pending
     * callbacks use.
     */
    private PBActivity mActivity;

    private String mPhoneNum;
    private String mAreaCode;
    private String mEmail;
    /**
     * Page action id that is put into code-page bundles and mapped to a slide request type; 9 is
     * the only value onDirectSlide acts on.
     */
    private int mPageAction;
    /**
     * Pingback page name for dialogs and statistics. Only setRpage assigns it, so it stays null
     * unless the host sets it.
     */
    private String mRpage;
    
    /**
     * Passed to the slide inspection helper together with the request code and token.
     */
    private Fragment mFragment;

    /**
     * When set, a successful SMS send calls this with an empty string instead of opening the SMS
     * code page 6003.
     */
    private Callback<String> mSmsSendSuccessCallback;


    public PsdkSecurityCommonHanlder(PBActivity activity, Fragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    /**
     * Stores the contact data and page action first, because the auth-type branches and their
     * callbacks read the fields rather than the parameters. Whatever verifyCenterInit returns,
     * control ends in handleSecondVerifyReal. Only a success with code A00000 refreshes the tokens
     * first; otherwise the tokens already held by RegisterManager are used.
     */
    public void handleSecondVerify(String areaCode, String phoneNum, String email, int pageAction, ISecondVerifyCallback callback) {
        this.mAreaCode = areaCode;
        this.mPhoneNum = phoneNum;
        this.mEmail = email;
        this.mPageAction = pageAction;

        PassportApi.verifyCenterInit(phoneNum, areaCode, new ICallback<VerifyCenterInitResult>() {
            @Override
            public void onSuccess(VerifyCenterInitResult verifyCenterInitResult) {
                if ("A00000".equals(verifyCenterInitResult.getCode())) {
                    RegisterManager.getInstance().setVerifyInitResult(verifyCenterInitResult);
                    //二次检测结果为 level 2 且 authType 3 时使用 token，否则使用 secondToken
                    CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                    // Example: level 2 with authType 3 stores getToken(), while level 2 with
                    // authType 2, or level 1 with authType 3, stores getSecondToken().
                    if (checkEnvResult != null
                            && checkEnvResult.getLevel() == 2
                            && checkEnvResult.getAuthType() == 3) {
                        RegisterManager.getInstance().setInspectToken2(verifyCenterInitResult.getToken());
                    } else {
                        RegisterManager.getInstance().setInspectToken2(verifyCenterInitResult.getSecondToken());
                    }
                    // Clears the help token from an earlier slide, so a send made now carries none
                    // until obtainSlidePageReturnToken saves a new one.
                    RegisterManager.getInstance().setInspectHelpToken(null);
                    handleSecondVerifyReal(callback);
                } else {
                    handleSecondVerifyReal(callback);
                }
            }

            @Override
            public void onFailed(Object object) {
                handleSecondVerifyReal(callback);
            }
        });

    }

    private void callbackForbidden(ISecondVerifyCallback callback){
        if (callback != null) {
            callback.onForbidden();
        }
    }

    public void setSmsSendSuccessCallback(Callback<String> callback) {
        mSmsSendSuccessCallback = callback;
    }

    private void handleSecondVerifyReal(ISecondVerifyCallback callback) {
        // A null check result returns without calling the callback or dismissing any loading bar,
        // and auth types not listed below fall to default and do nothing.
        CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
        if (checkEnvResult == null) {
            return;
        }

        switch (checkEnvResult.getAuthType()) {
            //验证码验证
            case 1:
            case 6:
            case 7:
                // Sends at once without showing a loading bar; the outcome arrives in the callback
                // field, whose success path opens the code page.
                obtainSMSAndToVerifyPage(false);
                break;
            //滑动验证，请求码 101：滑动后发送短信验证码
            case 2: {
                // The slide branches need the token stored by handleSecondVerify. When it is null
                // or empty they fall back to sending an SMS code directly.
                String inspectToken2 = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(inspectToken2)) {
                    // The loading bar is dismissed because the slide page takes over; the flow
                    // resumes only when the host forwards the result to onHandleActivityResult.
                    mActivity.dismissLoadingBar();
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction), 101, mFragment, inspectToken2);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }

            }
            break;
            //滑动验证，请求码 100：滑动后直接校验
            case 3: {
                String inspectToken2 = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(inspectToken2)) {
                    mActivity.dismissLoadingBar();
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction), 100, mFragment, inspectToken2);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
            }
            break;
            //上行验证
            case 4:
                mActivity.dismissLoadingBar();
                jumpToUpSmsVerifyPage();
                break;
            //邮箱验证
            case 5:
                obtainEmailCodeAndToVerifyPage(false);
                break;
            case 8:
                // Ends the flow by reporting onForbidden, or silently when no callback was given.
                callbackForbidden(callback);
                break;
            //滑动验证，请求码 102：滑动后发送邮箱验证码
            case 9: {
                String inspectToken2 = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(inspectToken2)) {
                    mActivity.dismissLoadingBar();
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(getPageAction()), 102, mFragment, inspectToken2);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
            }
            break;
            default:
                break;
        }

    }


    /**
     * Sends the email code with inspect token 1 and the current help token; results land in
     * sendEmailCodeCallback. showLoadingBar is true only on the return path from a slide page,
     * where the earlier bar was dismissed before the jump.
     */
    private void obtainEmailCodeAndToVerifyPage(boolean showLoadingBar) {
        if (showLoadingBar) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }
        PassportApi.verifyCenterSendEmailCode(RegisterManager.getInstance().getInspectToken1(),
                RegisterManager.getInstance().getInspectHelpToken(),
                sendEmailCodeCallback);
    }

    private void obtainSMSAndToVerifyPage(boolean showLoadingBar) {
        if (showLoadingBar) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }

        // Phone and area code come from the fields and the tokens from RegisterManager; every
        // outcome is handled by the callback field.
        PassportApi.verifyCenterSendSmsV2(getPhoneNum(),
                RegisterManager.getInstance().getInspectToken1(),
                RegisterManager.getInstance().getInspectHelpToken(),
                getAreaCode(),
                callback);
    }


    /**
     * Offers three choices when the server asks for an upstream SMS: the transparent up-SMS page,
     * the full up-SMS page, or cancel. Returns without showing anything if the activity is no
     * longer available, since this runs from a network callback.
     */
    private void showUpSmsChoiceDialog(boolean isSecondaryVerification, final String phoneNum, final String areaCode, 
                                       final int pageAction, String message) {
        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }

        // A null or empty server message falls back to the over-limit tip text.
        if (PBUtils.isEmpty(message)) {
            message = mActivity.getString(R.string.psdk_sms_over_limit_tips);
        }

        // The only caller passes true, so in this flow the cancel button shows the quit label.
        String cancelBtnString = isSecondaryVerification ? mActivity.getString(R.string.psdk_quit) : mActivity.getString(R.string.psdk_btn_cancel);

        //上行弹框曝光
        PBPingback.show("sxdx_dxsx");

        PBConfirmDialog.showWith3ButtonDialog(mActivity, getRpage(),
                mActivity.getString(R.string.psdk_title_tip), message,
                mActivity.getString(R.string.psdk_sms_btn_use_up),
                mActivity.getString(R.string.psdk_sms_btn_other_phone_up),
                cancelBtnString,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        mActivity.jumpToUpSmsPageTransparent(isSecondaryVerification, phoneNum, areaCode, pageAction);
                        PBLoginFlow.get().setUpSmsLoginActivity(mActivity);

                        //上行弹框点击按钮
                        PBPingback.clickL("psprt_P00174_2/2", getRpage());

                        PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        // Unlike the first button, this sets the new-dialog flag and opens the
                        // full page instead of the transparent one.
                        PBLoginFlow.get().setSmsLoginNewDialog(true);
                        mActivity.jumpToUpSmsPageReal(isSecondaryVerification, phoneNum, areaCode, pageAction);

                        //上行弹框点击按钮
                        PBPingback.clickL("psprt_P00174_2/2", getRpage());

                        PBPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 上行弹框点击按钮
                        PBPingback.clickL("psprt_P00174_1/2", getRpage());

                        PBPingback.click("sxdx_dxsx_qx", "sxdx_dxsx");
                        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                    }
                });
    }


    /**
     * Shared handler for every SMS send. Each outcome dismisses the loading bar first, whether the
     * send showed one or not.
     */
    private final InspectSendSmsCallback callback = new InspectSendSmsCallback() {
        @Override
        public void onSuccess() {
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportHelper.hideSoftkeyboard(mActivity);

            jumpToVerifySmsCodePage();

        }

        @Override
        public void onVerifyUpSMS(String smsTelecom, String msg) {
            mActivity.dismissLoadingBar();
            com.iqiyi.psdk.base.utils.PBPingback.click("psprt_P00174", getRpage());

            // The host activity decides whether upstream SMS is allowed for this page action; if
            // it is not, only a toast is shown and the flow stops.
            if (mActivity.canVerifyUpSMS(getPageAction())) {
                showUpSmsChoiceDialog(true, getPhoneNum(), getAreaCode(), getPageAction(), msg);
            } else {
                PToast.toast(mActivity,mActivity.getString(R.string.psdk_sms_over_limit_tips));
            }
        }

        @Override
        public void onFailed(String code, String errInfo) {
            mActivity.dismissLoadingBar();
            // Passes an empty rpage, unlike the email callback, which passes getRpage().
            ConfirmDialog.show(mActivity, errInfo, code, "");
        }

        @Override
        public void onNetworkError() {
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };

    private void jumpToVerifySmsCodePage() {
        // The callback takes priority and skips navigation. Otherwise page 6003 opens with the
        // phone, area code, inspect flag and page action.
        if (mSmsSendSuccessCallback != null) {
            mSmsSendSuccessCallback.onCallback("");
            return ;
        }

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", getPhoneNum());
        bundle.putString("areaCode", getAreaCode());
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", getPageAction());
        mActivity.jumpToPageId(6003, true, false, bundle);
    }


    /**
     * 跳转滑动验证页面
     */
    private void jumpToSlidePage(PBActivity mActivity, int action, int direct, Fragment fragment, String token) {
        // The parameter mActivity shadows the field, and the phone number comes from the field
        // mPhoneNum, not from a parameter.
        PassportHelper.toSlideInspection(mActivity, fragment, direct, token, action, mPhoneNum);
    }

    /**
     * +++++++++++++++++++++++++++++++邮箱验证码++++++++++++++++++++++++++++++++++++
     */
    private final RequestCallback sendEmailCodeCallback = new RequestCallback() {
        // A successful email send opens page 6002. Failures are counted with their error code
        // before the dialog is shown, and timeouts get their own pingback.
        @Override
        public void onSuccess() {
            mActivity.dismissLoadingBar();
            jumpToEmailCodeVeifyPage();
        }

        @Override
        public void onFailed(String code, String errorReason) {
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), false, code);
            ConfirmDialog.show(mActivity, errorReason, code, getRpage());
        }

        @Override
        public void onNetworkError() {
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * The email code page gets the email and page action but no phone number or area code.
     */
    private void jumpToEmailCodeVeifyPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("email", getEmail());
        bundle.putInt("page_action_vcode", getPageAction());
        mActivity.jumpToPageId(6002, true, false, bundle);
    }


    /**
     * Carries the same extras as the SMS code page but opens page 6004, and clears the third-party
     * login flag on LoginFlow first.
     */
    private void jumpToUpSmsVerifyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", getPhoneNum());
        bundle.putString("areaCode", getAreaCode());
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", getPageAction());
        LoginFlow.get().setThirdpartyLogin(false);
        mActivity.jumpToPageId(6004, true, false, bundle);
    }

    /**
     * +++++++++++++++++++++++++++++++手机滑动验证码++++++++++++++++++++++++++++++++++++
     */
    public void obtainSlidePageReturnToken(Intent intent) {
        // Stores whatever token the slide page returned, possibly null, in place of the previous
        // help token; the next send call reads it.
        String ret_token = intent.getStringExtra("token");
        RegisterManager.getInstance().setInspectHelpToken(ret_token);
    }

    /**
     * Must be fed the slide page's result data, and data must not be null, because its token is
     * read before the request code is checked. Any request code, even an unknown one, overwrites
     * the help token.
     */
    public void onHandleActivityResult(Intent data, int requestCode, ISecondVerifyCallback callback) {
        obtainSlidePageReturnToken(data);
        switch (requestCode) {
            case 100:
                //直接滑动成功后的回调，不发送验证码，直接校验
                onDirectSlide(callback);
                break;
            case 101:
                // Example: auth type 2 opens the slide page with code 101. Coming back here saves
                // the token, shows the loading bar and sends the SMS, and on success the callback
                // opens page 6003.
                obtainSMSAndToVerifyPage(true);
                break;
            case 102:
                obtainEmailCodeAndToVerifyPage(true);
                break;
            default:
                break;
        }
    }

    //直接滑动验证的回调
    private void onDirectSlide(final ISecondVerifyCallback callback) {
        // Page actions other than 9 do nothing here, leaving the flow where the slide page ended
        // it.
        if (mPageAction == 9) {
            handlePhoneNumVerify(mAreaCode, mPhoneNum, callback);
        } 
    }
    /**
     * 校验手机号
     */
    private void handlePhoneNumVerify(final String areaCode, final String phoneNum, final ISecondVerifyCallback callback) {
        // Shows a loading bar with no text. The server-error and network branches dismiss it,
        // while the G00000 branch leaves it up for the next round of secondary verification.
        mActivity.showLoginLoadingBar(null);
        final PhoneVerifyHandler handler = new PhoneVerifyHandler();
        handler.onNormalVerify(areaCode, phoneNum, new IVerifyCallback() {
            @Override
            public void onSuccess(String mDeviceCheckResult) {
                handler.handleNormalVerifyResult(mActivity, areaCode, phoneNum);
            }

            @Override
            public void onFailed(String code, String message) {
                if ("G00000".equals(code)) {
                    //二次认证error code，走二次认证流程
                    ISecondVerifyCallback smsSecurityCheckCallback = new ISecondVerifyCallback() {
                        @Override
                        public void onForbidden() {
                            callbackForbidden(callback);
                        }
                    };
                    handleSecondVerify(areaCode, phoneNum, mEmail, 9, smsSecurityCheckCallback);
                } else if (!TextUtils.isEmpty(code)) {// 提示服务器错误原因
                    mActivity.dismissLoadingBar();
                    ConfirmDialog.show(mActivity, message, null);
                } else {
                    mActivity.dismissLoadingBar();
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    public PBActivity getActivity() {
        return mActivity;
    }

    /**
     * Takes an AccountBaseActivity and stores it in the PBActivity field. It replaces the activity
     * that any pending callback will use.
     */
    public void setActivity(AccountBaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    /**
     * The setters change what the next send or page jump reads, but handleSecondVerify overwrites
     * the phone, area code, email and page action on each call.
     */
    public void setPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String mAreaCode) {
        this.mAreaCode = mAreaCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public int getPageAction() {
        return mPageAction;
    }

    public void setPageAction(int mPageAction) {
        this.mPageAction = mPageAction;
    }

    public String getRpage() {
        return mRpage;
    }

    public void setRpage(String mRpage) {
        this.mRpage = mRpage;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }
}
