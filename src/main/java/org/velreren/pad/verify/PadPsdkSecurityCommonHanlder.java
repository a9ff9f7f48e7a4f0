/*
 * Runs the second verification step for the pad account screens. handleSecondVerify stores the
 * contact details and asks the verify center for fresh tokens. It then branches on the auth type
 * of the stored secondary environment check: it may send an SMS code, open the upstream-SMS page,
 * report a forbidden check or open a slide check. Inspection tokens live in the RegisterManager
 * singleton and are shared across calls. When a slide check returns, the host calls
 * onHandleActivityResult, which saves the returned token and continues with an SMS code, an email
 * code or direct phone verification, depending on the request code.
 */
package org.velreren.pad.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.verification.ISecondVerifyCallback;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.pad.dialog.PadSecurityVerifyDialog;

public class PadPsdkSecurityCommonHanlder {
    /**
     * Host activity for loading bars, toasts and navigation; every callback below dereferences it
     * without a null check, so it must be non-null whenever a flow is running.
     */
    private PBActivity mActivity;
    /**
     * May be null; each use in this class is guarded.
     */
    private PadSecurityVerifyDialog mDialog;
    private String mAreaCode;
    private String mPhoneNum;
    private String mEmail;
    /**
     * Only set through setRpage; passed to pingbacks and to the email failure dialog.
     */
    private String mRpage;
    /**
     * Recorded by handleSecondVerify; the value 9 is what lets a returning slide check with
     * request code 100 go on to direct phone verification.
     */
    private int mPageAction;

    public PadPsdkSecurityCommonHanlder(PBActivity activity, PadSecurityVerifyDialog dialog) {
        mActivity = activity;
        mDialog = dialog;
    }

    /**
     * 处理”二次验证“
     * @param areaCode 区号
     * @param phoneNum 手机号
     * @param email 邮箱地址
     * @param pageAction 信息类型
     * @param verifyCallback 验证回调，可为null
     */
    public void handleSecondVerify(String areaCode, String phoneNum, String email, int pageAction,
                                   ISecondVerifyCallback verifyCallback){

        mAreaCode = areaCode;
        mPhoneNum = phoneNum;
        mEmail = email;
        mPageAction = pageAction;
        // Both the success path and the failure path reach handleSecondVerifyReal, so the branch
        // runs once per call; only a success code refreshes the stored tokens.
        PassportApi.verifyCenterInit(phoneNum, areaCode, new ICallback<VerifyCenterInitResult>() {
            @Override
            public void onSuccess(VerifyCenterInitResult result) {
                // Any other code leaves tokens from an earlier run in place, and
                // handleSecondVerifyReal then uses those.
                if ("A00000".equals(result.getCode())) {
                    RegisterManager.getInstance().setVerifyInitResult(result);
                    CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                    // Level 2 with auth type 3 stores the primary token as inspect token 2; every
                    // other case, including a null environment result, stores the second token.
                    if (checkEnvResult != null && checkEnvResult.getLevel() == 2
                            && checkEnvResult.getAuthType() == 3) {
                        RegisterManager.getInstance().setInspectToken2(result.getToken());
                    } else {
                        RegisterManager.getInstance().setInspectToken2(result.getSecondToken());
                    }
                    // Clearing the help token keeps an earlier slide-check token out of the next
                    // SMS or email request; a new one is stored only by
                    // obtainSlidePageReturnToken.
                    RegisterManager.getInstance().setInspectHelpToken(null);
                    handleSecondVerifyReal(verifyCallback);
                }else{
                    handleSecondVerifyReal(verifyCallback);
                }
            }

            @Override
            public void onFailed(Object result) {
                handleSecondVerifyReal(verifyCallback);
            }
        });
    }

    /**
     * With a null callback a forbidden result is dropped with no feedback.
     */
    private void callbackForbidden(ISecondVerifyCallback verifyCallback){
        if(verifyCallback != null){
            verifyCallback.onForbidden();
        }
    }

    private void handleSecondVerifyReal(ISecondVerifyCallback confirmCallback){
        CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
        // With no environment result nothing happens, so a loading bar already shown by the caller
        // is not dismissed here.
        if (checkEnvResult == null) {
            return;
        }

        // Auth types not listed fall through with no action.
        switch (checkEnvResult.getAuthType()) {
            case 1:
            case 6:
            case 7:
                obtainSMSAndToVerifyPage(false);
                break;
            case 8:// 校验被禁止
                callbackForbidden(confirmCallback);
                break;
            // Types 2, 3 and 9 open a slide check only when inspect token 2 is non-empty, and
            // otherwise fall back to an SMS code. The code passed (101, 100 or 102) matches a
            // request-code case in onHandleActivityResult: 101 sends an SMS, 100 runs direct phone
            // verification and 102 sends an email code.
            case 2: {
                String token = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(token)) {
                    mActivity.dismissLoadingBar();
                    jumpToSlidePage(mActivity,
                            RequestTypeMapper.getRequestType(mPageAction), 101, token);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
                break;
            }
            case 3: {
                String token = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(token)) {
                    mActivity.dismissLoadingBar();
                    jumpToSlidePage(mActivity,
                            RequestTypeMapper.getRequestType(mPageAction), 100, token);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
                break;
            }
            case 4:
                mActivity.dismissLoadingBar();
                jumpToUpSmsVerifyPage();
                break;
            case 9: {
                String token = RegisterManager.getInstance().getInspectToken2();
                if (!TextUtils.isEmpty(token)) {
                    mActivity.dismissLoadingBar();
                    jumpToSlidePage(mActivity,
                            RequestTypeMapper.getRequestType(getPageAction()), 102, token);
                } else {
                    obtainSMSAndToVerifyPage(false);
                }
                break;
            }
        }

    }

    /**
     * pageId carries the mapped request type and pageAction carries the numeric code; the stored
     * phone number goes along too.
     */
    private void jumpToSlidePage(PBActivity activity, int pageId, int pageAction, String token) {
        PassportHelper.toPadSlideInspection(activity, null, pageAction, token, pageId,
                mPhoneNum);
    }

    /**
     * Sends with inspect token 1 and the current help token, so after a slide check the returned
     * token is included; the outcome arrives in the shared callback field, whose every branch
     * dismisses the loading bar.
     */
    private void obtainSMSAndToVerifyPage(boolean showLoad){
        if (showLoad) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }
        PassportApi.verifyCenterSendSmsV2(getPhoneNum(), RegisterManager.getInstance().getInspectToken1(),
                RegisterManager.getInstance().getInspectHelpToken(), getAreaCode(), callback);
    }

    private void jumpToUpSmsVerifyPage(){
        if(mDialog != null) {
            mDialog.jumpToUpSmsVerifyPage();
        }
    }

    /**
     * Shared handler for each SMS send made by this class.
     */
    private InspectSendSmsCallback callback = new InspectSendSmsCallback() {

        @Override
        public void onSuccess() {
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportHelper.hideSoftkeyboard(mActivity);
            if (mDialog != null){
                mDialog.requestNewFocus();
            }
        }

        @Override
        public void onNetworkError() {
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onVerifyUpSMS(String code, String msg) {
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_P00174", getRpage());
            // When the server asks for an upstream SMS, the page opens only if the activity allows
            // it for the current page action; otherwise a limit toast is shown.
            if (mActivity.canVerifyUpSMS(getPageAction())) {
                jumpToUpSmsVerifyPage();
            } else {
                PToast.toast(mActivity, mActivity.getString(R.string.psdk_sms_over_limit_tips));
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            mActivity.dismissLoadingBar();
            ConfirmDialog.show(mActivity, msg, code, "");
        }

    };


    /**
     * Handles email code sends; only success moves on to the email verify page.
     */
    private RequestCallback sendEmailCodeCallback = new RequestCallback() {
        @Override
        public void onSuccess() {
            mActivity.dismissLoadingBar();
            jumpToEmailCodeVeifyPage();
        }

        @Override
        public void onNetworkError() {
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onFailed(String code, String message) {
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), true, code);
            ConfirmDialog.show(mActivity, message, code, getRpage());
        }
    };


    /**
     * Used after a slide check returns with request code 102, and shows the loading bar first.
     */
    private void obtainEmailCodeAndToVerifyPage() {
        obtainEmailCodeAndToVerifyPage(true);
    }

    private void obtainEmailCodeAndToVerifyPage(boolean showLoad) {
        if (showLoad) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }

        // Only the two inspect tokens are sent; the stored email is carried to the next page in
        // the bundle.
        PassportApi.verifyCenterSendEmailCode(RegisterManager.getInstance().getInspectToken1(),
                RegisterManager.getInstance().getInspectHelpToken(), sendEmailCodeCallback);
    }



    private void jumpToEmailCodeVeifyPage(){
        // The bundle marks the page as part of an inspection and carries the email and page action
        // for page 6002.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("email", getEmail());
        bundle.putInt("page_action_vcode", getPageAction());
        mActivity.jumpToPageId(6002, true, false, bundle);
    }

    /**
     * data must be non-null, since its token extra is read before the switch. The token is stored
     * first so the follow-up SMS or email request sends it; request codes other than 100, 101 and
     * 102 only store the token.
     */
    public void onHandleActivityResult(Intent data, int requestCode, ISecondVerifyCallback confirmCallback) {
        obtainSlidePageReturnToken(data);
        switch (requestCode) {
            case 100: {
                onDirectSlide(confirmCallback);
                break;
            }
            case 101:
                obtainSMSAndToVerifyPage(true);
                break;
            case 102: {
                obtainEmailCodeAndToVerifyPage();
                break;
            }
        }
    }

    private void onDirectSlide(ISecondVerifyCallback confirmCallback){
        // Any page action other than 9 ends the flow here, with the token already stored.
        if (mPageAction == 9) {
            handlePhoneNumVerify(mAreaCode, mPhoneNum, confirmCallback);
        }
    }

    private void handlePhoneNumVerify(final String areaCode, final String phoneNum,
                                      final ISecondVerifyCallback callback) {
        // The loading bar stays up on success and on the G00000 path; the other failure branches
        // dismiss it.
        mActivity.showLoginLoadingBar(null);
        final PhoneVerifyHandler handler = new PhoneVerifyHandler();
        handler.onNormalVerify(areaCode, phoneNum, new IVerifyCallback() {

            @Override
            public void onSuccess(String token) {
                // 验证成功，跳到下一步
                handler.handleNormalVerifyResult(mActivity, areaCode, phoneNum);
            }

            @Override
            public void onFailed(String code, String message) {
                // This code restarts handleSecondVerify with page action 9, which overwrites the
                // stored fields and can lead to another slide check and back here; the wrapper
                // forwards only onForbidden to the original callback.
                if ("G00000".equals(code)) {
                    // 走滑动验证
                    handleSecondVerify(areaCode, phoneNum, mEmail,
                            9, new ISecondVerifyCallback() {

                                @Override
                                public void onForbidden() {
                                    callbackForbidden(callback);
                                }
                            });
                } else if (!TextUtils.isEmpty(code)) {
                    // Any other non-empty code shows the server message in a dialog.
                    mActivity.dismissLoadingBar();
                    ConfirmDialog.show(mActivity, message, null);
                } else {
                    // An empty or null code is handled as a network failure.
                    mActivity.dismissLoadingBar();
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }

        });
    }

    public void obtainSlidePageReturnToken(Intent data) {
        // A missing extra yields null, which clears the help token.
        String token = data.getStringExtra("token");
        RegisterManager.getInstance().setInspectHelpToken(token);
    }

    public PBActivity getActivity() {
        return mActivity;
    }

    public void setActivity(AccountBaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The phone number and area code are read when the SMS send and the slide check run, so a
     * setter call mid-flow changes what later requests use.
     */
    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.mPhoneNum = phoneNum;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String areaCode) {
        this.mAreaCode = areaCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    /**
     * Feeds the request type mapping, the upstream SMS limit check and the email page bundle.
     */
    public int getPageAction() {
        return mPageAction;
    }

    public void setPageAction(int pageAction) {
        this.mPageAction = pageAction;
    }

    public String getRpage() {
        return mRpage;
    }

    public void setRpage(String rpage) {
        this.mRpage = rpage;
    }
}
