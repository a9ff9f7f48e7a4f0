/*
 * Runs the second security check for account pages such as password change, phone binding, phone
 * change and main-device setup. The constructor turns the page action into a check action code.
 * handleSecondVerify reads the stored check result and either opens the target page, sends an SMS
 * or email code, or starts a slider check. Inspect tokens are shared through the RegisterManager
 * singleton: token 1 and the help token go with code requests, and token 2 starts a slider. The
 * host page must forward onActivityResult so a slider result is saved as the help token and the
 * flow continues.
 */
package com.iqiyi.pui.inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.callback.InspectSendSmsCallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.velreren.baselib.callback.Callback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 安全核查验证逻辑帮助类，处理一级核查Level1，二级核查Level2
 */
public class InspectLogicHelper {

    private static final String TAG = "InspectLogicHelper";
    private String mUserEmail = "";
    private String mPhoneNum = "";
    private String mPhoneAreaCode = "";
    private String mSecurePhoneNum = "";
    private int mPageAction;
    private PUIPageActivity mActivity;
    private Fragment mFragment = null;
    private int mSecondInspectAction;
    private Callback<String> mSmsSendSuccessCallback;
    private Callback<String> mForbiddenCallback;
    //二次安全核查标志
    private boolean isFromSecondInspect = false;
    private boolean isBindPhoneEqualsMobileNum = false;

    /**
     * Maps the page action to a check action: 11 becomes 200, 8 becomes 201, 7 becomes 204 and 2
     * becomes 203. Any other action, including 6, keeps 0, which matches no case in
     * onLevel1SecondVerify, so level 1 does nothing for it.
     */
    public InspectLogicHelper(PUIPageActivity activity, Fragment fragment, String email, String phoneNumber,
                              String areaCode, String securePhoneNumber, int pageAction,
                              Callback<String> smsSendSuccessCallback, Callback<String> forbiddenCallback) {

        int secondInspectAction = 0;

        switch (pageAction) {
            case 11:
                secondInspectAction = 200;
                break;
            case 8:
                //修改密码
                secondInspectAction = 201;
                break;
            case 7:
                //安全手机
                secondInspectAction = 204;
                break;
            case 2:
                secondInspectAction = 203;
                break;
            default:
                break;
        }
        mSmsSendSuccessCallback = smsSendSuccessCallback;
        mForbiddenCallback = forbiddenCallback;
        mSecondInspectAction = secondInspectAction;
        mActivity = activity;
        mFragment = fragment;
        mUserEmail = email;
        mPhoneNum = phoneNumber;
        mPhoneAreaCode = areaCode;
        mSecurePhoneNum = securePhoneNumber;
        mPageAction = pageAction;
    }


    /**
     * The flag is set before the null check, so it is true even when no check result is stored.
     * Level 1 skips the SMS step, level 2 branches on the auth type and level 3 shows the
     * forbidden state. A null result or any other level returns without action. Main-device setup
     * can call this method again through its callback.
     */
    public void handleSecondVerify() {
        isFromSecondInspect = true;
        final CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
        if (null == checkEnvResult) {
            return;
        }
        int level = checkEnvResult.getLevel();
        switch (level) {
            case 1:
                onLevel1SecondVerify();
                break;
            case 2:
                onLevel2SecondVerify(checkEnvResult.getAuthType());
                break;
            case 3:
                showForbidden();
                break;
            default:
                break;
        }
    }

    //核查等级1，二次验证，免短信验证
    //只适用于涉及：修改密码，设置主设备，切换主设备，绑定手机，修改手机号，可免短信验证的情况
    private void onLevel1SecondVerify() {
        // Works from the action code set in the constructor, not from the raw page action. For
        // example, page action 8 gives 201, which opens the change-password page directly.
        switch (mSecondInspectAction) {
            case 200:
            case 201:
                // 短信忘记密码，修改密码
                jumpToChangePwdPage();
                break;
            case 202:
                //设置or切换主设备
                toSetOrChangeMainDevice(false);
                break;
            case 203:
                // 绑定手机
                jumpToBindPhoneNumPage();
                break;
            case 204:
                // 换绑手机
                jumpToChangePhoneNumPage(7);
                break;
            default:
                break;
        }
    }

    //核查等级2，二次验证，需要短信或上行短信验证
    //只适用于涉及：修改密码，设置主设备，切换主设备，绑定手机，修改手机号，需短信或以短信验证的情况
    private void onLevel2SecondVerify(int authType) {
        // Auth types 3, 2 and 9 need inspect token 2 to start a slider. Without that token they
        // fall back to sending an SMS code. The request code chosen here (100, 101 or 102) tells
        // onActivityResult what to do after the slider. For example, auth type 2 with a token
        // opens the slider with 101, and a successful result then requests an SMS code.
        switch (authType) {
            case 1:
            case 6:
            case 7:
                //仅短信验证或基本信息，则直接取同步短信
                obtainSMSAndToVerifyPage(false);
                break;
            case 3:
                //仅慢滑验证，先验证后直接操作
                String inspectToken2Pass = RegisterManager.getInstance().getInspectToken2();
                if (TextUtils.isEmpty(inspectToken2Pass)) {
                    obtainSMSAndToVerifyPage(false);
                } else {
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction), 100, mFragment,
                            inspectToken2Pass);
                }
                break;
            case 2:
                //慢滑或短信或基本信息验证，先慢滑后短信验证或基本信息验证得到inspectHelpToken
                String inspectToken2SlideOrOther = RegisterManager.getInstance().getInspectToken2();
                if (TextUtils.isEmpty(inspectToken2SlideOrOther)) {
                    obtainSMSAndToVerifyPage(false);
                } else {
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction), 101, mFragment,
                            inspectToken2SlideOrOther);
                }
                break;
            case 9:
                //慢滑或邮箱验证，先慢滑后邮箱获取inspectHelpToken
                String inspectToken2EmailOrSlide = RegisterManager.getInstance().getInspectToken2();
                if (TextUtils.isEmpty(inspectToken2EmailOrSlide)) {
                    obtainSMSAndToVerifyPage(false);
                } else {
                    jumpToSlidePage(mActivity, RequestTypeMapper.getRequestType(mPageAction), 102, mFragment,
                            inspectToken2EmailOrSlide);
                }
                break;
            case 5:
                //仅邮箱验证
                obtainEmailCodeAndToVerifyPage(false);
                break;
            case 4:
                //上行短信验证
                jumpToUpSmsVerifyPage();
                break;
            case 8:
                //ban
                showForbidden();
                break;
            case 10:
                break;
            default:
                PassportLog.d(TAG, "authType is Not in");
                break;
        }
    }

    private void jumpToChangePwdPage() {
        Bundle modifyPwdBundle = new Bundle();
        // The inspect flag tells the target page that it was reached through the security check.
        // The contact fields come from the constructor and may be empty strings.
        modifyPwdBundle.putBoolean("KEY_INSPECT_FLAG", true);
        modifyPwdBundle.putInt("page_action_vcode", mPageAction);
        modifyPwdBundle.putString("email", mUserEmail);
        modifyPwdBundle.putString("phoneNumber", mPhoneNum);
        modifyPwdBundle.putString("areaCode", mPhoneAreaCode);
        modifyPwdBundle.putString("psdk_hidden_phoneNum", mSecurePhoneNum);
        mActivity.replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), modifyPwdBundle);
    }

    private void toSetOrChangeMainDevice(boolean isMainDeviceChange) {
        // Delegates the main-device request to InspectBizUtils. If that flow reports that another
        // check is needed, the callback runs handleSecondVerify again, which reads the current
        // secondary check result.
        InspectBizUtils.setOrChangeMainDevice(mActivity, mSecurePhoneNum, mPageAction, mPhoneNum, mPhoneAreaCode,
                mUserEmail, isMainDeviceChange, "", new ISecondInspectCallback() {
                    @Override
                    public void onNeedSecondVerify() {
                        handleSecondVerify();
                    }
                });
    }

    private void jumpToBindPhoneNumPage() {
        Bundle bindPhoneArgs = new Bundle();
        // The action is fixed to 2 (bind phone) rather than mPageAction, so the bind page sees the
        // bind action whichever path led here.
        bindPhoneArgs.putInt("page_action_vcode", 2);

        bindPhoneArgs.putBoolean("KEY_INSPECT_FLAG", true);
        bindPhoneArgs.putString("psdk_hidden_phoneNum", mSecurePhoneNum);
        mActivity.openUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), bindPhoneArgs);
    }

    private void jumpToChangePhoneNumPage(int pageAction) {
        Bundle changePhoneArgs = new Bundle();
        changePhoneArgs.putBoolean("KEY_INSPECT_FLAG", true);
        changePhoneArgs.putInt("page_action_vcode", pageAction);
        // Carries isBindPhoneEqualsMobileNum, which keeps its initial false because nothing in
        // this class assigns it.
        changePhoneArgs.putBoolean("is_bind_phoneNum_equals_mobile_num", isBindPhoneEqualsMobileNum);
        mActivity.replaceUIPage(UiId.CHANGE_PHONE.ordinal(), changePhoneArgs);
    }

    /**
     * Sends the code for mPhoneNum using inspect token 1 plus the current help token, which a
     * slider may have just stored. The level-2 path passes false, so no loading bar is shown
     * there. The result arrives in the callback field, which dismisses the loading bar in every
     * branch.
     */
    private void obtainSMSAndToVerifyPage(boolean showLoading) {
        if (showLoading) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }
        PassportApi.verifyCenterSendSmsV2(mPhoneNum, RegisterManager.getInstance().getInspectToken1(),
                RegisterManager.getInstance().getInspectHelpToken(), mPhoneAreaCode, callback);
    }

    private void jumpToUpSmsVerifyPage() {
        Bundle verifyUpSmsArgs = new Bundle();
        verifyUpSmsArgs.putString("phoneNumber", mPhoneNum);
        verifyUpSmsArgs.putString("areaCode", mPhoneAreaCode);
        verifyUpSmsArgs.putBoolean("KEY_INSPECT_FLAG", true);
        verifyUpSmsArgs.putBoolean("from_second_inspect", isFromSecondInspect);
        verifyUpSmsArgs.putInt("page_action_vcode", mPageAction);
        verifyUpSmsArgs.putString("securityphone", mSecurePhoneNum);
        // Clears the third-party login flag before opening the up-SMS verify page.
        LoginFlow.get().setThirdpartyLogin(false);
        mActivity.replaceUIPage(UiId.VERIFY_UP_SMS.ordinal(), verifyUpSmsArgs);
    }

    /**
     * Uses the same two tokens as the SMS request. Success goes straight to the email verify page
     * through sendEmailCodeCallback.
     */
    private void obtainEmailCodeAndToVerifyPage(boolean showLoading) {
        if (showLoading) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }
        PassportApi.verifyCenterSendEmailCode(RegisterManager.getInstance().getInspectToken1(), RegisterManager.getInstance().getInspectHelpToken(),
                sendEmailCodeCallback);
    }

    /**
     * Calls the host's forbidden callback with an empty string. Without a callback it only logs.
     */
    private void showForbidden() {
        if (null != mForbiddenCallback) {
            mForbiddenCallback.onCallback("");
        } else {
            PBLog.d(TAG, "showForbidden");
        }
    }

    /**
     * Returns early if the activity is not available. An empty upSms falls back to the default
     * over-limit tip. isInspect sets the third button's label (quit or cancel) and decides whether
     * pressing it finishes the activity.
     */
    protected void showUpSmsChoiceDialog(final boolean isInspect, final boolean isSecondInspect, final boolean isMainDeviceChange, final String securePhoneNum,
                                         final String phoneNum, final String areaCode, final int pageAction, String upSms) {
        //防止空指针
        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }

        if (PBUtils.isEmpty(upSms)) {
            upSms = mActivity.getString(R.string.psdk_sms_over_limit_tips);
        }

        String quit;
        if (isInspect) {
            quit = mActivity.getString(R.string.psdk_quit);
        } else {
            quit = mActivity.getString(R.string.psdk_btn_cancel);
        }

        final String tips = upSms;
        String tipsTitle = mActivity.getString(R.string.psdk_title_tip);
        String tipsOK = mActivity.getString(R.string.psdk_sms_btn_use_up);
        String tipsSend = mActivity.getString(R.string.psdk_sms_btn_other_phone_up);
        // The same block code is used for the show pingback and for each button's click pingback.
        final String fc = "sxdx_dxsx";
        String tipsRp = getRpage();
        PBPingback.show(fc);
        // The first listener opens the transparent up-SMS page and registers this activity for the
        // up-SMS login. The second opens the full page and sets the new-dialog flag. The third
        // logs the cancel.
        PBConfirmDialog.showWith3ButtonDialog(mActivity, tipsRp, tipsTitle, tips, tipsOK, tipsSend, quit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PBLoginFlow.get().setThirdpartyLogin(false);
                mActivity.jumpToUpSmsPageTransparent(isInspect, isSecondInspect, isMainDeviceChange, securePhoneNum, phoneNum, areaCode, pageAction);
                PBLoginFlow.get().setUpSmsLoginActivity(mActivity);

                PBPingback.click("sxdx_dxsx_sxyz", fc);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBLoginFlow.get().setThirdpartyLogin(false);
                PBLoginFlow.get().setSmsLoginNewDialog(true);
                mActivity.jumpToUpSmsPageReal(isInspect, isSecondInspect, isMainDeviceChange, securePhoneNum, phoneNum, areaCode, pageAction);
                PBPingback.click("sxdx_dxsx_sxyz", fc);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("sxdx_dxsx_qx", fc);
                PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                if (isInspect) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Receives the result of obtainSMSAndToVerifyPage. Every branch first dismisses the loading
     * bar, because the request may have shown one after a slider.
     */
    private final InspectSendSmsCallback callback = new InspectSendSmsCallback() {
        @Override
        public void onSuccess() {
            //短信发送成功
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportHelper.hideSoftkeyboard(mActivity);
            // Moving to the code entry page is left to the host. Without a success callback, only
            // the toast is shown.
            if (null != mSmsSendSuccessCallback) {
                mSmsSendSuccessCallback.onCallback("");
            }
        }

        /**
         * 需要走上行短信流程
         * @param sendType 发送类型
         * @param tips     提示内容
         */
        @Override
        public void onVerifyUpSMS(String sendType, String tips) {
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_P00174", getRpage());
            // This path always treats the flow as an inspection, which uses the quit button and
            // finishes on cancel. It never marks it as a main-device change. It passes the server
            // tips on, and those fall back to the default text when empty.
            showUpSmsChoiceDialog(true, isFromSecondInspect, false, mSecurePhoneNum, mPhoneNum, mPhoneAreaCode, mPageAction, tips);
        }

        @Override
        public void onFailed(String code, String msg) {
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), false, code);
            String message = msg;
            // Only for code B00003 with a non-empty message, a hint to go back and retry is
            // appended. An empty message is shown unchanged.
            if (("B00003").equals(code) && !PBUtils.isEmpty(message)) {
                message += ",请返回重试";
            }
            ConfirmDialog.show(mActivity, message, code, getRpage());
        }

        @Override
        public void onNetworkError() {
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Unlike the SMS callback, success here opens the email verify page itself rather than telling
     * the host.
     */
    private final RequestCallback sendEmailCodeCallback = new RequestCallback() {
        @Override
        public void onSuccess() {
            //邮件发送成功
            mActivity.dismissLoadingBar();
            jumpToEmailCodeVeifyPage();
        }

        @Override
        public void onFailed(String code, String message) {
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), false, code);
            ConfirmDialog.show(mActivity, message, code, getRpage());
        }

        @Override
        public void onNetworkError() {
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Passes the email and second-check flag so the email verify page can continue the same flow.
     */
    private void jumpToEmailCodeVeifyPage() {
        Bundle verifyUpSmsArgs = new Bundle();
        verifyUpSmsArgs.putBoolean("KEY_INSPECT_FLAG", true);
        verifyUpSmsArgs.putString("phoneNumber", mPhoneNum);
        verifyUpSmsArgs.putString("areaCode", mPhoneAreaCode);
        verifyUpSmsArgs.putString("email", mUserEmail);
        verifyUpSmsArgs.putInt("page_action_vcode", mPageAction);
        verifyUpSmsArgs.putBoolean("from_second_inspect", isFromSecondInspect);
        mActivity.replaceUIPage(UiId.VERIFY_EMAIL_CODE.ordinal(), verifyUpSmsArgs);
    }

    /**
     * The slider runs as a separate screen, and the requestCode returns with its result in
     * onActivityResult. The inspect token is forwarded as the slider's rpage token, together with
     * mPhoneNum.
     */
    private void jumpToSlidePage(PUIPageActivity activity, int requestType, int requestCode, Fragment rawFragment, String inspectRpageToken) {
        PassportHelper.toSlideInspection(activity, rawFragment, requestCode, inspectRpageToken, requestType, mPhoneNum);
    }

    /**
     * Only a RESULT_OK with data continues. The returned token is stored as the help token first,
     * so the SMS or email request that follows carries it. Code 100 performs the action directly,
     * 101 requests an SMS code and 102 requests an email code. A loading bar is shown only outside
     * the second check.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            obtainSlidePageReturnToken(data);
            if (requestCode == 100) {
                onDirectSlide();
            } else if (requestCode == 101) {
                obtainSMSAndToVerifyPage(!isFromSecondInspect);

            } else if (requestCode == 102) {
                obtainEmailCodeAndToVerifyPage(!isFromSecondInspect);
            }
        }
    }

    /**
     * Overwrites any earlier help token. A missing "token" extra stores whatever getStringExtra
     * returns for it.
     */
    private void obtainSlidePageReturnToken(Intent data) {
        String mHelpToken = data.getStringExtra("token");
        RegisterManager.getInstance().setInspectHelpToken(mHelpToken);
    }

    /**
     * Branches on the raw page action, not on mSecondInspectAction, so it also covers actions 6
     * and 12. For example, action 6 during a second check passes false as the main-device change
     * flag, while action 7 or 12 passes its own value to the change-phone page.
     */
    private void onDirectSlide() {
        switch (mPageAction) {
            case 6:
                toSetOrChangeMainDevice(!isFromSecondInspect);
                break;
            case 7:
            case 12:
                jumpToChangePhoneNumPage(mPageAction);
                break;
            case 2:
                jumpToBindPhoneNumPage();
                break;
            case 8:
            case 11:
                jumpToChangePwdPage();
                break;
            default:
                break;
        }
    }

    /**
     * Always returns an empty string, which is used as the page id for every pingback and confirm
     * dialog in this class.
     */
    private String getRpage() {
        return "";
    }
}
