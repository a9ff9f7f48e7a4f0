/*
 * Screen where the user types an email verification code, has it checked by the passport service,
 * and is then routed by the page action it was opened with. On creation the page reads its state
 * from the activity's transform bundle or from a saved bundle, builds the code boxes through
 * SmsCodeViewHolder, starts the resend countdown and raises the keyboard. When the view holder
 * reports the code filled, onSmsCodeFill joins the boxes into authCode and sends it to
 * verifyCenterVerify. mSmsCallback then opens the follow-up page or flow for the action, or shows
 * the error and resets the boxes. The resend link calls verifyCenterSendEmailCode with the inspect
 * tokens held by RegisterManager, and needVcodeCallback handles the reply.
 */
package com.iqiyi.pui.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.FormatUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.inspection.InspectBizUtils;
import com.iqiyi.pui.lite.ISmsCodeUI;
import com.iqiyi.pui.lite.SmsCodeViewHolder;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * "我的账号" 发送邮箱验证码后 输入 邮箱验证码页面
 *
 */
public class PhoneVerifyEmailCodeUI extends AccountBaseUIPage implements ReceiveSmsHandler.IUI, ISmsCodeUI {

    public static final String PAGE_TAG = "PhoneVerifyEmailCodeUI";

    //获取验证码 handler
    private ReceiveSmsHandler handler = new ReceiveSmsHandler(this);

    /**
     * Chooses both the step taken after a successful check (2, 6, 7, 8, 9, 11 in mSmsCallback) and
     * the pingback page name (getRpage). With no bundle it stays 0.
     */
    private int mPageAction;

    private String mEmail;
    private String mPhoneNum;
    private String mPhoneArea;
    /**
     * Hidden form of the phone number, read from "psdk_hidden_phoneNum" and passed unchanged to
     * InspectBizUtils.
     */
    private String mScurePhoneNum;
    /**
     * Actions 2, 6 and 7 act on success only when this is true.
     */
    private boolean isInspectFlow;
    /**
     * For actions 2 and 7, true binds or changes the phone directly through InspectBizUtils; false
     * opens the bind or change page instead.
     */
    private boolean isFromSecondInspect;
    /**
     * Created in findViews during onViewCreated; every callback below dereferences it and assumes
     * that has happened.
     */
    private SmsCodeViewHolder smsView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verify_email_code;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending message 1 so no countdown tick arrives after the view is destroyed.
        handler.removeMessages(1);
    }

    @Override
    public void countDown(int seconds) {
        // The handler can fire after the page is detached, when mActivity and the views may no
        // longer be usable.
        if (!isAdded()) return;
        smsView.tvVerifyCode.setText(mActivity.getString(R.string.psdk_modify_pwd_emailsent_retip, seconds));
        smsView.tvVerifyCode.setEnabled(false);
    }

    @Override
    public void reCount() {
        if (!isAdded()) return;
        smsView.tvVerifyCode.setText(R.string.psdk_bind_phone_number_get_verify_code);
        smsView.tvVerifyCode.setEnabled(true);
    }

    private void findViews() {
        smsView = new SmsCodeViewHolder(includeView, this);
    }

    /**
     * Error path with a dialog: the boxes are cleared only when the user taps OK, so the wrong
     * code stays visible until then.
     */
    public void onVcodeError(String mError, final String errorCode) {
        smsView.mPasteCode = null;
        // Puts every underline into the enabled and selected state at once.
        for (View vcodeLine : smsView.vcodeLines) {
            vcodeLine.setEnabled(true);
            vcodeLine.setSelected(true);
        }
        ConfirmDialog.show(mActivity, mError, mActivity.getString(R.string.psdk_btn_OK),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pingback is sent only when the server gave an error code.
                        if (errorCode != null) {
                            PBPingback.appendClickPingback(getRpage(), false, errorCode, "1/1");
                        }
                        // Input restarts at the first box, and focus goes to the view the holder
                        // reports, before the boxes are emptied.
                        smsView.currentInput = 0;
                        smsView.getFocus().requestFocus();
                        for (TextView editText : smsView.editTexts) {
                            editText.setText(null);
                        }

                        // The flag is set before clearRunnable is posted; the runnable runs on the
                        // holder's handler 650 ms later.
                        smsView.isErrorPending = true;
                        smsView.clearHandler.postDelayed(smsView.clearRunnable, 650);
                    }

                });
    }

    /**
     * Same reset as onVcodeError but without a dialog, done at once. The network-error path calls
     * it with a null code, so no pingback is sent.
     */
    public void onVcodeErrorToast(String mError, final String errorCode) {
        smsView.mPasteCode = null;
        for (View vcodeLine : smsView.vcodeLines) {
            vcodeLine.setEnabled(true);
            vcodeLine.setSelected(true);
        }
        if (!PBUtils.isEmpty(mError)) {
            PToast.toast(mActivity, mError);
        }
        if (!PBUtils.isEmpty(errorCode)) {
            PBPingback.appendClickPingback(getRpage(), false, errorCode, "1/1");
        }
        smsView.currentInput = 0;
        smsView.getFocus().requestFocus();
        for (TextView editText : smsView.editTexts) {
            editText.setText(null);
        }

        smsView.isErrorPending = true;
        smsView.clearHandler.postDelayed(smsView.clearRunnable, 650);
    }

    @Override
    public void showKeyboard(View anchor) {
        PassportHelper.showSoftKeyboard(anchor, mActivity);
    }

    @Override
    public void onTextChange() {
    }

    @Override
    public void onSmsCodeFill() {
        smsView.mPasteCode = null;
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        // Reset before joining, otherwise a second attempt would be appended to the first. For
        // example, boxes holding 1, 2, 3, 4, 5, 6 give "123456".
        authCode = "";
        for (EditText e : smsView.editTexts) {
            authCode += e.getText().toString();
        }
        // The loading bar shown above is dismissed by the callback paths, not here.
        verifySmsCode();
    }

    @Override
    public void onClickRetry() {
        PBPingback.click("iv_resent", getRpage());
        getVerifyEmailCodeRetry();
    }

    /**
     * 初始化控件
     */
    private void initViews(Bundle savedInstanceState) {
        // Html.fromHtml lets markup in the string resource render around the masked address.
        smsView.tvSmsPhone.setText(Html.fromHtml(getFormatEmail()));
        // Starts the countdown as soon as the page opens, since the code is sent before this page
        // is shown.
        handler.sendEmptyMessage(1);
        smsView.mPasteCode = null;
    }

    private String getFormatEmail() {
        // mEmail must already be set, so this runs only after the state has been read in
        // onViewCreated.
        String em = FormatUtils.getFormatEmail(mEmail);
        return String.format(getString(R.string.psdk_modify_pwd_emailsent_text2), em);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated; renaming one on either side
        // loses that value after recreation.
        outState.putString("phoneNumber", mPhoneNum);
        outState.putString("areaCode", mPhoneArea);
        outState.putString("email", mEmail);
        outState.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
        outState.putInt("page_action_vcode", mPageAction);
        outState.putBoolean("from_second_inspect", isFromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", mScurePhoneNum);
    }

    //验证成功后跳转到修改密码页面
    private void jumpToModifyPwdPage() {
        Bundle tArgs = new Bundle();
        // Always true here, whatever isInspectFlow was on this page.
        tArgs.putBoolean("KEY_INSPECT_FLAG", true);
        tArgs.putInt("page_action_vcode", mPageAction);
        tArgs.putString("phoneNumber", mPhoneNum);
        tArgs.putString("areaCode", mPhoneArea);
        mActivity.replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), true, tArgs);
    }

    // 跳转到绑定手机号页面
    private void jumpToBindPhoneNumPage() {
        Bundle args = new Bundle();
        // Action 2 opens the bind page on top of this one.
        args.putInt("page_action_vcode", 2);
        args.putBoolean("KEY_INSPECT_FLAG", true);
        mActivity.openUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), args);
    }

    // 跳转到更换手机号 (设置) 页面
    private void jumpToChangePhoneNumPage() {
        Bundle args = new Bundle();
        args.putBoolean("KEY_INSPECT_FLAG", true);
        // Action 7 replaces this page with the change-phone page.
        args.putInt("page_action_vcode", 7);
        mActivity.replaceUIPage(UiId.CHANGE_PHONE.ordinal(), args);
    }

    /**
     * Handles the result of the code check. Message 2 is posted on success, failure and network
     * error alike.
     */
    RequestCallback mSmsCallback = new RequestCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            PassportHelper.hideSoftkeyboard(mActivity);
            handler.sendEmptyMessage(2);
            PToast.toast(mActivity, R.string.psdk_phone_my_account_vcode_success);
            // Actions 8 and 11, and inspect actions 2 and 7 without a second inspect, dismiss the
            // loading bar here. Action 6, second-inspect runs and action 9 leave it to
            // InspectBizUtils or handleVerifyPhone. Any other action only hides the keyboard and
            // shows the toast.
            if (mPageAction == 8 || mPageAction == 11) {
                // 进入修改密码
                mActivity.dismissLoadingBar();
                jumpToModifyPwdPage();
            } else if (mPageAction == 6 && isInspectFlow) {
                InspectBizUtils.setOrChangeMainDevice(mActivity, mScurePhoneNum, mPageAction, mPhoneNum, mPhoneArea, mEmail, false, getRpage());
            } else if (mPageAction == 2 && isInspectFlow) {
                if (isFromSecondInspect) {
                    InspectBizUtils.tryToBindOrChangePhoneNum(mActivity, mScurePhoneNum, mPhoneNum, mPhoneArea, mPageAction, false, getRpage());
                } else {
                    mActivity.dismissLoadingBar();
                    jumpToBindPhoneNumPage();
                }
            } else if (mPageAction == 7 && isInspectFlow) {
                if (isFromSecondInspect) {
                    InspectBizUtils.tryToBindOrChangePhoneNum(mActivity, mScurePhoneNum, mPhoneNum, mPhoneArea, mPageAction, false, getRpage());
                } else {
                    mActivity.dismissLoadingBar();
                    jumpToChangePhoneNumPage();
                }
            } else if (mPageAction == 9) {
                handleVerifyPhone(mPhoneArea, mPhoneNum);
            }
        }

        @Override
        public void onFailed(String code, String mError) {
            if (!isAdded()) {
                return;
            }
            // The server code goes into the pingback, and onVcodeError sends a second pingback
            // only if the user taps OK.
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), false, code);
            handler.sendEmptyMessage(2);
            onVcodeError(mError, code);
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            handler.sendEmptyMessage(2);
            // The code is null, so onVcodeErrorToast shows the toast without a pingback.
            onVcodeErrorToast(getString(R.string.psdk_tips_network_fail_and_try), null);
        }
    };

    private String authCode;

    /**
     * 校验验证码是否正确
     */
    private void verifySmsCode() {
        // The result arrives in mSmsCallback; authCode must be filled first by onSmsCodeFill.
        PassportApi.verifyCenterVerify(authCode, mSmsCallback);
    }

    private void handleVerifyPhone(final String phoneArea, final String phoneNum) {
        // Inside this method the local handler hides the field of the same name, so handler here
        // is the PhoneVerifyHandler.
        final PhoneVerifyHandler handler = new PhoneVerifyHandler();
        handler.onNormalVerify(phoneArea, phoneNum, new IVerifyCallback() {
            @Override
            public void onSuccess(String token) {
                // The token is not used; the result is handled with the area code and number
                // captured from this call.
                handler.handleNormalVerifyResult(mActivity, phoneArea, phoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                // A non-empty code is shown as the server message in a dialog; an empty code is
                // shown as the network-failure toast.
                if (!TextUtils.isEmpty(code)) {
                    ConfirmDialog.show(mActivity, msg, null);
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    private void getVerifyEmailCodeRetry() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        // The countdown restarts when the request starts, not when it succeeds; the failure paths
        // post message 2.
        handler.sendEmptyMessage(1);
        // Both tokens are read from the RegisterManager singleton, so they must have been stored
        // earlier in the flow.
        PassportApi.verifyCenterSendEmailCode(RegisterManager.getInstance().getInspectToken1(), RegisterManager.getInstance().getInspectHelpToken(), needVcodeCallback);
    }


    private RequestCallback needVcodeCallback = new RequestCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) return;
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_phone_email_code_send_success);
            // After a resend the old input is discarded and focus returns to the first box with
            // the keyboard raised.
            smsView.currentInput = 0;
            for (TextView et : smsView.editTexts) {
                et.setText(null);
            }
            PassportHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
        }

        @Override
        public void onFailed(String code, String mError) {
            if (!isAdded()) return;
            mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(getRpage(), false, code);
            handler.sendEmptyMessage(2);
            // This dialog gets the error code and page name, unlike the one shown in onVcodeError.
            ConfirmDialog.show(mActivity, mError, code, getRpage());
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) return;
            mActivity.dismissLoadingBar();
            handler.sendEmptyMessage(2);
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };

    private int getRequestType() {
        return RequestTypeMapper.getRequestType(mPageAction);
    }

    @Override
    protected String getRpage() {
        // Checked in this order; action 9 also looks at the login flow. For example, action 9
        // during a third-party login gives "ol_verification_sms", and actions 2, 6, 7, 11 or 0
        // fall through to "bn_input_verification".
        if (mPageAction == 5) {
            return "resl_input_verification";
        } else if (mPageAction == 4) {
            return "sl_input_verification";
        } else if (mPageAction == 1) {
            return "input_verification";
        } else if (mPageAction == 3) {
            return "xsb_sryzm";
        } else if (mPageAction == 9) {
            if (LoginFlow.get().isThirdpartyLogin()) {
                return "ol_verification_sms";
            } else if (LoginFlow.get().isPwdLogin()) {
                return "al_verification_sms";
            } else {
                return "input_verification_phone";
            }
        } else if (mPageAction == 8) {
            return "al_findpwd_input_verification";
        }

        return "bn_input_verification";
    }

    private void getTransformData() {
        Object data = mActivity.getTransformData();
        // Anything other than a Bundle leaves all fields at their defaults: 0, null and false.
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            mPageAction = bundle.getInt("page_action_vcode");
            mEmail = bundle.getString("email");
            mPhoneNum = bundle.getString("phoneNumber");
            mPhoneArea = bundle.getString("areaCode");
            isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG");
            isFromSecondInspect = bundle.getBoolean("from_second_inspect");
            mScurePhoneNum = bundle.getString("psdk_hidden_phoneNum");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // A fresh start reads the bundle passed by the activity; a recreation reads the keys
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            mPageAction = savedInstanceState.getInt("page_action_vcode");
            mEmail = savedInstanceState.getString("email");
            mPhoneNum = savedInstanceState.getString("phoneNumber");
            mPhoneArea = savedInstanceState.getString("areaCode");
            isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            isFromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            mScurePhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        // Order matters: the state must be loaded before initViews formats mEmail, and findViews
        // must create smsView before initViews and setSoftInputMode use it.
        findViews();
        initViews(savedInstanceState);
        setSoftInputMode();
        onUICreated();
    }

    private void setSoftInputMode() {
        // Posted to the focus view with a 100 ms delay, not called directly.
        smsView.getFocus().postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
            }
        }, 100);
    }

    @Override
    public void onPasteSms(String sms) {
        // The view holder spreads the pasted text across the boxes.
        smsView.onPasteSms(sms);
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
