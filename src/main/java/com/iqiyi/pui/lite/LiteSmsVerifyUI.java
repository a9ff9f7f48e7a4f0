/*
 * Runs the lite screen where the user enters the SMS code sent to a phone number, then sends that
 * code to one of three backends. The choice depends on the page action and the inspect flag.
 * Arguments passed to show() supply the number, area code and action in onCreateContentView, and
 * SmsCodeViewHolder calls back into onSmsCodeFill, onClickRetry and onPasteSms. The network
 * callbacks check isAdded before touching views, dismiss the loading dialog and, on failure, clear
 * the boxes through onVcodeError. The shared ReceiveSmsHandler gets message 1 whenever a code is
 * requested, and message 2 from failure paths and from a successful plain verification.
 */
package com.iqiyi.pui.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportLoginUI;
import com.iqiyi.pui.dialog.LoadingProgressDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.util.PBRequestTypeMapper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 验证短信验证码页面
 */
@Deprecated
public class LiteSmsVerifyUI extends PBLiteBaseFragment implements ISmsCodeUI, ReceiveSmsHandler.IUI {

    public static final String TAG = LiteSmsVerifyUI.class.getSimpleName();
    /**
     * Starts empty, and getTransformData also defaults it to empty, but initViews can overwrite it
     * with whatever the saved state holds.
     */
    private  String areaCode = "";
    private String phoneNumber;
    private SmsCodeViewHolder smsView;
    private boolean isFromInspect;
    private LoadingProgressDialog loadingProgressDialog;
    /**
     * Read from the arguments, or 0 if the key is absent. The values 4 and 5 route the code to
     * loginOrRegisterBySms, 9 changes the pingback page name, and any other value hands off to
     * PassportLoginUI.
     */
    private int page_action_vcode;
    /**
     * Request code for the slide inspection screen; onActivityResult reacts only to this value.
     */
    private static final int SLIDE_REQUET_CODE_GETSMS = 1505;
    private static final String REEAT_PSPRT_TIMEOUT = "psprt_timeout";
    /**
     * Set from the slide result's "token" extra, or null when the result carries no Intent; only
     * getVerifyCodeRetry(true) reads it.
     */
    private String mSlideToken;
    /**
     * Concatenation of every input box, rebuilt in onSmsCodeFill; for example, boxes holding 1, 2,
     * 3 and 4 give "1234".
     */
    public String authCode;
    private View includeView = null;
    /**
     * Built with this fragment as its UI; onDestroyView removes any pending message 1.
     */
    public ReceiveSmsHandler handler = new ReceiveSmsHandler(this);

    @Override
    public void countDown(int left) {
        // Ticks arriving after the fragment is detached are dropped without touching the views.
        if (!isAdded()) {
            return;
        }
        // For left = 42 the button shows the remaining-counter text formatted with 42 and stays
        // disabled, so no resend is possible until reCount runs.
        smsView.tvVerifyCode.setText(mActivity.getString(R.string.psdk_bind_phone_number_remain_counter, left));
        smsView.tvVerifyCode.setEnabled(false);
    }

    @Override
    public void reCount() {
        if (!isAdded()) {
            return;
        }
        // Restores the get-code label and re-enables the button.
        smsView.tvVerifyCode.setText(R.string.psdk_bind_phone_number_get_verify_code);
        smsView.tvVerifyCode.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the slide screen resends the code, this time carrying the slide
        // token; a cancel or any other result code leaves the page as it is.
        if (requestCode == SLIDE_REQUET_CODE_GETSMS) {
            if (resultCode == Activity.RESULT_OK) {
                mSlideToken = data != null ? data.getStringExtra("token") : null;
                getVerifyCodeRetry(true);
            }
        }
    }

    /**
     * The bundle should hold phoneNumber, areaCode, page_action_vcode and KEY_INSPECT_FLAG, the
     * keys getTransformData reads.
     */
    public static void show(LiteAccountActivity activity, String tag, Bundle b) {
        LiteSmsVerifyUI notifySmsFragment = new LiteSmsVerifyUI();
        notifySmsFragment.setArguments(b);
        notifySmsFragment.show(activity, tag);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending message 1 posts so they are not delivered once the view is gone.
        handler.removeMessages(1);
    }

    /**
     * Shared by both send paths in getVerifyCodeRetry, with and without a slide token.
     */
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            // A new code starts at the first box, so the cursor index is reset and every box is
            // emptied before the keyboard appears.
            smsView.currentInput = 0;
            PBUIHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
            for (TextView txt : smsView.editTexts) {
                txt.setText(null);
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            // The failure is recorded before the isAdded check, so it is logged even after the
            // fragment is detached.
            PBPingback.appendClickPingback(getRpage(), true, code);
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            handler.sendEmptyMessage(2);
            CheckEnvResult result = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // Code "P00223" with a secondary check level other than 3 opens the slide screen,
            // whose result returns through onActivityResult and resends the code; any other code,
            // or level 3, only toasts the server message.
            if ("P00223".equals(code) && result.getLevel() != 3) {
                PBUIHelper.toSlideInspection(mActivity, LiteSmsVerifyUI.this, SLIDE_REQUET_CODE_GETSMS, result.getToken(), PBRequestTypeMapper.getBaseRequestType(getPageAction()), phoneNumber);
            } else {
                PToast.toast(mActivity, msg);
            }
        }

        @Override
        public void onNetworkError(Object o) {
            if (!isAdded()) {
                return;
            }
            PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
            dismissLoading();
            handler.sendEmptyMessage(2);
            PToast.toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onVerifyUpSMS(String uid, String msg) {
            if (!isAdded()) {
                return;
            }
            dismissLoading();
            // An empty server message falls back to the local over-limit tip.
            if (PBUtils.isEmpty(msg))
                msg = mActivity.getString(R.string.psdk_sms_over_limit_tips);
            PToast.toast(mActivity, msg);
        }
    };


    /**
     * 初始化视图及返回、关闭按钮
     */
    private void findViews() {
        // The holder gets this fragment as its listener, which is how input events reach
        // onSmsCodeFill and the other callbacks.
        smsView = new SmsCodeViewHolder(includeView, this);
        includeView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("psprt_back", getRpage());
                // A logged-in user leaves the activity; otherwise the SMS login screen is shown
                // again.
                if (PB.isLogin()) {
                    finishActivity();
                } else {
                    LiteSmsLoginUI.show(mActivity);
                }
            }
        });

        includeView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("psprt_close", getRpage());
                PBUIHelper.hideSoftkeyboard(mActivity);
                // Close always finishes the activity, whatever the login state, unlike back.
                mActivity.finish();
            }
        });
    }

    /**
     * 短信验证码错误
     *
     * @param errMsg 错误信息
     * @param code   错误码
     */
    public void onVcodeError(String errMsg, String code) {
        // Same as the three-argument form with the toast shown.
        onVcodeError(errMsg, code, true);
    }

    /**
     * 短信验证码错误
     *
     * @param errMsg  错误信息
     * @param code    错误码
     * @param toToast 是否弹窗提示
     */
    public void onVcodeError(String errMsg, String code, boolean toToast) {
        // Clears the holder's mPasteCode, then marks every code line enabled and selected.
        smsView.mPasteCode = null;
        for (View v : smsView.vcodeLines) {
            v.setEnabled(true);
            v.setSelected(true);
        }
        if (toToast) {
            PToast.toast(mActivity, errMsg);
        }
        // Input restarts at the first box with focus on it and all boxes empty.
        smsView.currentInput = 0;
        smsView.getFocus().requestFocus();
        for (TextView text : smsView.editTexts) {
            text.setText(null);
        }
        smsView.isErrorPending = true;
        // The holder's clearRunnable runs 850 ms later on its clearHandler while isErrorPending is
        // set.
        smsView.clearHandler.postDelayed(smsView.clearRunnable, 850);
    }

    /**
     * 恢复手机号并开始倒计时
     */
    private void initViews(Bundle bundle) {
        // Arguments win: saved state is read only when getTransformData left the phone number
        // empty.
        if (TextUtils.isEmpty(phoneNumber) && bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
        }
        smsView.tvSmsPhone.setText(getFormatPhone());
        // Posted on every view creation, including after a restore.
        handler.sendEmptyMessage(1);
        smsView.mPasteCode = null;
    }

    /**
     * 格式化手机号
     */
    private String getFormatPhone() {
        return PBUIHelper.getFormatNumber(areaCode, phoneNumber);
    }

    @Override
    public void showKeyboard(View v) {
        PBUIHelper.showSoftKeyboard(v, mActivity);
    }

    @Override
    public void onSmsCodeFill() {
        PBPingback.clickL("iv_sent", getRpage());
        smsView.mPasteCode = null;
        showLoading();
        // Reset first so a previous attempt's digits are not prefixed to the new code.
        authCode = "";
        for (EditText et : smsView.editTexts) {
            authCode += et.getText().toString();
        }
        // 页面动作 4、5 直接通过短信登录或注册
        if (page_action_vcode == 4
                || page_action_vcode == 5) {
            // Actions 4 and 5 skip the separate verify step and log in or register with the code
            // in one request.
            loginOrRegisterBySms();
        } else {
            // Every other action passes the page action and this fragment to PassportLoginUI.
            PassportLoginUI.get().onSmsCodeFill(mActivity, page_action_vcode, this);
        }
    }

    @Override
    public void onClickRetry() {
        getVerifyCodeRetry(false);
    }

    @Override
    public String getRpage() {
        // Every pingback on this page goes through getRpage, so page action 9 renames all of them
        // at once.
        if (page_action_vcode == 9) {
            return "ol_verification_sms";
        }
        return "sl_input_verification";
    }

    /**
     * 普通短信验证
     */
    public void verifySmsCode() {
        // One callback serves both the inspection path and the plain path below.
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                handler.sendEmptyMessage(2);
                PToast.toast(mActivity, R.string.psdk_phone_my_account_vcode_success);
                PBUIHelper.hideKeyboard(includeView);
                // After success the keyboard is hidden and the area code and number go to
                // PassportLoginUI for this page action's next step.
                PassportLoginUI.get().handleVerifyPhone(mActivity, page_action_vcode, areaCode, phoneNumber);
            }

            @Override
            public void onFailed(String code, String msg) {
                PBPingback.appendClickPingback(getRpage(), true, code);
                if (!isAdded()) {
                    return;
                }
                dismissLoading();
                handler.sendEmptyMessage(2);
                onVcodeError(msg, code);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
                dismissLoading();
                handler.sendEmptyMessage(2);
                onVcodeError(getString(R.string.psdk_net_err), null);
            }
        };

        //设备环境校验短信验证
        if (isFromInspect) {
            // The inspection path sends only the code; the phone number and area code are not
            // passed.
            PassportLoginUI.get().verifyCenterVerify(authCode, callback);
        } else {
            PBLoginMgr.getInstance().verifySmsCode(areaCode, authCode, phoneNumber, getRequestType(), callback);
        }
    }


    /**
     * 通过短信登录或注册
     */
    public void loginOrRegisterBySms() {
        // The prefetched phone is the last argument. On success the server's authCode, which
        // shadows the field of that name, goes straight to smsLoginByAuth.
        PBLoginMgr.getInstance().loginOrRegisterBySms(getRequestType(), areaCode, phoneNumber, authCode, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String authCode, boolean isNewUser) {
                smsLoginByAuth(authCode, isNewUser);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoading();
                handler.sendEmptyMessage(2);
                // These two codes show the remote-switch dialog and leave the boxes untouched.
                // Otherwise PsdkLoginSecondVerify handles the code first: if it does not, the
                // message is toasted while the boxes are cleared; if it does, the boxes are
                // cleared without a toast.
                if ("P00180".equals(code) || "P00182".equals(code)) {
                    PBConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg, null);
                } else if (!new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(code, msg)) {
                    onVcodeError(msg, null);
                } else {
                    onVcodeError(msg, code, false);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoading();
                PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
                handler.sendEmptyMessage(2);
                onVcodeError(getString(R.string.psdk_net_err), null);
            }
        }, PassportUtil.getPrefetchPhone());
    }

    /**
     * 短信登录
     */
    private void smsLoginByAuth(String authCode, final boolean isNewUser) {
        // Finishes the login with the auth code; the new-user flag is passed on to
        // handleOnSmsLogin.
        PB.loginByAuth(authCode, isNewUser, new RequestCallback() {
            @Override
            public void onFailed(String code, String msg) {
                PBPingback.appendClickPingback(getRpage(), true, code);
                if (!isAdded()) {
                    return;
                }
                dismissLoading();
                handler.sendEmptyMessage(2);
                onVcodeError(msg, code);
            }

            @Override
            public void onSuccess() {
                // Success is recorded before the isAdded check, so the pingback and last login way
                // are kept even when the fragment is detached.
                PBPingback.showL("mbasmslgnok");
                PBUserBehavior.setLastLoginWay("LoginBySMSUI");
                if (!isAdded()) {
                    return;
                }
                PBUIHelper.hideSoftkeyboard(mActivity);
                dismissLoading();
                // PassportLoginUI decides the next screen; when it returns false the activity is
                // finished.
                if (!PassportLoginUI.get().handleOnSmsLogin(isNewUser, mActivity, LiteSmsVerifyUI.this)) {
                    finishActivity();
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                PBPingback.clickL(REEAT_PSPRT_TIMEOUT, getRpage());
                dismissLoading();
                handler.sendEmptyMessage(2);
                onVcodeError(getString(R.string.psdk_net_err), null);
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCodeRetry(boolean isSlideInspection) {
        // The order is loading dialog, pingback, message 1, then the request; needVcodeCallback
        // sends message 2 on failure or network error.
        showLoading();
        PBPingback.clickL("iv_resent", getRpage());
        handler.sendEmptyMessage(1);
        // True only from onActivityResult after a passed slide check; onClickRetry always uses the
        // plain request.
        if (isSlideInspection) {
            PBLoginMgr.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, areaCode, mSlideToken, needVcodeCallback);
        } else {
            PBLoginMgr.getInstance().getSmsCode(getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }
    }

    @Override
    public void onTextChange() {
    }

    @Override
    protected int getPageAction() {
        return page_action_vcode;
    }

    @Override
    protected void showLoading() {
        // The same wait text serves both as the initial message and the displayed text.
        String text = mActivity.getString(R.string.psdk_loading_wait);

        // The dialog is built once and reused; later calls only refresh the text and show it.
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(mActivity);
            if (loadingProgressDialog.getWindow() != null) {
                loadingProgressDialog.getWindow().setGravity(Gravity.CENTER);
            }
            loadingProgressDialog.setMessage(text);
            // Back can cancel it, but a touch outside cannot.
            loadingProgressDialog.setCancelable(true);
            loadingProgressDialog.setCanceledOnTouchOutside(false);
        }

        if (!PBUtils.isEmpty(text)) {
            loadingProgressDialog.setDisplayedText(text);
        }
        loadingProgressDialog.show();
    }

    @Override
    protected void dismissLoading() {
        // Does nothing if showLoading has never run.
        if (null != loadingProgressDialog) {
            loadingProgressDialog.dismiss();
        }
    }

    @Override
    protected void onBackKeyEvent() {
        PBPingback.clickL("psprt_back", getRpage());
        // When the keyboard is showing, the first back press only hides it, and a later press
        // leaves the page.
        if (mActivity.isKeyboardShowing()) {
            PBUIHelper.hideSoftkeyboard(mActivity);
        } else {
            if (PB.isLogin()) {
                finishActivity();
            } else {
                LiteSmsLoginUI.show(mActivity);
            }
        }
    }

    /**
     * Missing keys give an empty phone and area code, action 0 and a false inspect flag; without
     * arguments the fields keep their initial values.
     */
    private void getTransformData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber", "");
            areaCode = bundle.getString("areaCode", "");
            page_action_vcode = bundle.getInt("page_action_vcode");
            isFromInspect = bundle.getBoolean("KEY_INSPECT_FLAG");
        }
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // The order matters: findViews needs includeView, initViews needs the holder and the
        // arguments already read, and the pingback needs page_action_vcode for getRpage.
        includeView = View.inflate(mActivity, R.layout.psdk_lite_verify_sms, null);
        getTransformData();
        findViews();
        initViews(savedInstanceState);
        PBPingback.showL(getRpage());
        return createContentView(includeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the holder's current box and opens the keyboard on each resume.
        PBUIHelper.showSoftKeyboard(smsView.getFocus(), mActivity);
    }

    @Override
    public void onPasteSms(String msg) {
        // A pasted SMS is handed to the holder, which fills the boxes.
        smsView.onPasteSms(msg);
    }
}
