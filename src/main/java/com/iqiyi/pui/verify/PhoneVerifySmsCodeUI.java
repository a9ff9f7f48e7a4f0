/*
 * Runs the SMS verification-code screen. It shows the target phone, lets the user request a code
 * again, and passes the entered six-digit code to PsdkSmsCodePresenter for checking. On first
 * creation the page state (phone, area code, page action, inspect flags, masked phone) comes from
 * the activity's transform bundle; after recreation it comes from the saved instance state, and
 * onSaveInstanceState writes the same keys back. A resend uses one of two callbacks, chosen by the
 * inspect flag. Once the page is still attached, both dismiss the loading bar and post message 1
 * (success) or 2 (failure or network error) to the shared ReceiveSmsHandler. mPageActionVcode
 * selects the rpage name, the request type, the help items and several special cases.
 */
package com.iqiyi.pui.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.callback.InspectSendSmsCallback;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.ProblemsDialog;
import com.iqiyi.pui.login.AbsMultiAccountUI;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.PBKeyboardUtils;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PE;
import psdk.v.PLL;
import psdk.view.PTextWatcher;

/**
 * Acts as the view for PsdkSmsCodePresenter and as the UI target of ReceiveSmsHandler. The handler
 * calls countDown and reCount, and the presenter reads page state through the
 * ISmsCodeContract.IView getters.
 */
public class PhoneVerifySmsCodeUI extends AbsMultiAccountUI implements ReceiveSmsHandler.IUI, ISmsCodeContract.IView, View.OnClickListener {
    public static final String PAGE_TAG = "PhoneVerifyCodeUI";
    /**
     * onActivityResult checks for the literal 2, and the slide inspection in needVcodeCallback is
     * started with 2, so this value must stay in step with both.
     */
    public static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;
    /**
     * Captured from the input field only in submit, so getUserAuthCode returns the text from the
     * last submit, or null before any submit.
     */
    private String authCode;
    private PE authCodeEt;
    private View clearCodeBtn;
    private boolean isFromSeconInspect;
    private boolean isInspectFlow;
    private boolean isMdeviceChangePhone;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Page action code. The values 1, 2, 3, 4, 5, 7, 8, 9 and 130 each change behaviour somewhere
     * in this class. A missing bundle value gives 0, which falls into every default branch.
     */
    private int mPageActionVcode;
    private String mSecurePhone;
    private PsdkSmsCodePresenter mSmsCodePresenter;
    private ProblemsDialog problemsDialog;
    private TextView sendCodeBtn;
    private View submitBtn;
    private View toastView;
    private TextView tvProblems;
    private TextView tvSmsPhone;
    private String phoneNumber;
    /**
     * Starts as "", but a restore from saved state uses getString without a default, so it can
     * become null when the key is absent.
     */
    private String areaCode = "";
    private String areaName = "";
    private boolean isBaseLine = false;
    /**
     * Defaults to true, so the back key asks for confirmation until a dialog action turns this
     * off.
     */
    private boolean isShowBackTips = true;
    /**
     * Built with this page as its IUI, so the countDown and reCount calls it makes come back to
     * this fragment.
     */
    private final ReceiveSmsHandler handler = new ReceiveSmsHandler(this);
    /**
     * Used only when isInspectFlow is true. It resends through the verify-center API. Unlike
     * needVcodeCallback, onSuccess here leaves the typed code in the field.
     */
    private final InspectSendSmsCallback sendSmsCallback = new InspectSendSmsCallback() {
        @Override
        public void onVerifyUpSMS(String code, String msg) {
            // Network callbacks can arrive after the fragment has been detached. Without this
            // guard, mActivity and the views would be used on a dead page.
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PBPingback.click("psprt_P00174", PhoneVerifySmsCodeUI.this.getRpage());
            // Hands the server message to onHandleUpSms, which offers the up-SMS dialog if this
            // page action allows it, or else shows a toast.
            PhoneVerifySmsCodeUI.this.onHandleUpSms(msg);
        }

        @Override
        public void onSuccess() {
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PToast.toast(PhoneVerifySmsCodeUI.this.mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            // Message 1 is the same one initViews posts when the page opens, and onDestroyView
            // removes it if it is still pending.
            PhoneVerifySmsCodeUI.this.handler.sendEmptyMessage(1);
            PassportHelper.showSoftKeyboard(PhoneVerifySmsCodeUI.this.authCodeEt, PhoneVerifySmsCodeUI.this.mActivity);
        }

        @Override
        public void onFailed(String code, String msg) {
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(PhoneVerifySmsCodeUI.this.getRpage(), false, code);
            // Failure posts message 2 instead of 1, and then shows the server message and code in
            // a confirm dialog.
            PhoneVerifySmsCodeUI.this.handler.sendEmptyMessage(2);
            ConfirmDialog.show(PhoneVerifySmsCodeUI.this.mActivity, msg, code, PhoneVerifySmsCodeUI.this.getRpage());
        }

        @Override
        public void onNetworkError() {
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PhoneVerifySmsCodeUI.this.handler.sendEmptyMessage(2);
            PBPingback.click("psprt_timeout", PhoneVerifySmsCodeUI.this.getRpage());
            PToast.toast(PhoneVerifySmsCodeUI.this.mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    };
    /**
     * Serves the normal (non-inspect) resend and also the resend after slide inspection in
     * onActivityResult, so any change here affects both paths.
     */
    private final GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onNetworkError(Object object) {
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PhoneVerifySmsCodeUI.this.handler.sendEmptyMessage(2);
            PBPingback.click("psprt_timeout", PhoneVerifySmsCodeUI.this.getRpage());
            PToast.toast(PhoneVerifySmsCodeUI.this.mActivity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onFailed(String code, String msg) {
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PBPingback.appendClickPingback(PhoneVerifySmsCodeUI.this.getRpage(), false, code);
            PhoneVerifySmsCodeUI.this.handler.sendEmptyMessage(2);
            // Read before the code checks, but dereferenced only for P00223 because of the &&
            // short-circuit. Other codes never touch it.
            final CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
            // With P00223 and any level other than 3, the slide inspection opens with request code
            // 2, and its result comes back in onActivityResult. P00223 with level 3 matches none
            // of the branches below, so it reaches the generic dialog.
            if ("P00223".equals(code) && checkEnvResult.getLevel() != 3) {
                PassportHelper.toSlideInspection(PhoneVerifySmsCodeUI.this.mActivity, PhoneVerifySmsCodeUI.this.mActivity.getCurrentUIPage(), 2, checkEnvResult.getToken(), PhoneVerifySmsCodeUI.this.getRequestType(), PhoneVerifySmsCodeUI.this.phoneNumber);
            } else if ("P00421".equals(code)) {
                // P00421 and P00422 each get an OK-only dialog with their own click pingback and
                // show pingback, instead of the generic code dialog.
                ConfirmDialog.show(PhoneVerifySmsCodeUI.this.mActivity, msg, PhoneVerifySmsCodeUI.this.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PBPingback.click("psprt_P00421_1/1", PhoneVerifySmsCodeUI.this.getRpage());
                    }
                });
                PBPingback.show("ver_versmstop");
            } else if ("P00422".equals(code)) {
                ConfirmDialog.show(PhoneVerifySmsCodeUI.this.mActivity, msg, PhoneVerifySmsCodeUI.this.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PBPingback.click("psprt_P00422_1/1", PhoneVerifySmsCodeUI.this.getRpage());
                    }
                });
                PBPingback.show("ver_vercounttop");
            } else {
                ConfirmDialog.show(PhoneVerifySmsCodeUI.this.mActivity, msg, code, PhoneVerifySmsCodeUI.this.getRpage());
            }
        }

        @Override
        public void onSuccess() {
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PToast.toast(PhoneVerifySmsCodeUI.this.mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            // Clears the old code before the handler is notified. Clearing fires the text watcher,
            // which disables submit and hides the clear button.
            PhoneVerifySmsCodeUI.this.authCodeEt.setText((CharSequence) null);
            PhoneVerifySmsCodeUI.this.handler.sendEmptyMessage(1);
            PassportHelper.showSoftKeyboard(PhoneVerifySmsCodeUI.this.authCodeEt, PhoneVerifySmsCodeUI.this.mActivity);
        }

        @Override
        public void onVerifyUpSMS(String code, String msg) {
            if (!PhoneVerifySmsCodeUI.this.isAdded()) {
                return;
            }
            PhoneVerifySmsCodeUI.this.mActivity.dismissLoadingBar();
            PBPingback.click("psprt_P00174", PhoneVerifySmsCodeUI.this.getRpage());
            PhoneVerifySmsCodeUI.this.onHandleUpSms(msg);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PBKeyboardUtils.detach(this.mActivity, this.layoutListener);
        this.handler.removeMessages(1);
    }

    @Override
    public void countDown(int second) {
        if (!isAdded()) {
            return;
        }
        this.sendCodeBtn.setEnabled(false);
        this.sendCodeBtn.setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().textColorLevel3));
        this.sendCodeBtn.setText(second + "秒后重发");
    }

    @Override
    public void reCount() {
        if (!isAdded()) {
            return;
        }
        this.sendCodeBtn.setTextColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().greenTextColor));
        this.sendCodeBtn.setEnabled(true);
        this.sendCodeBtn.setText(R.string.psdk_bind_phone_number_get_msg_text);
    }

    /**
     * Requires includeView to be set first, which onViewCreated does just before calling this. It
     * also stores layoutListener, which onDestroyView needs for detach.
     */
    private void findViews() {
        this.sendCodeBtn = (TextView) this.includeView.findViewById(R.id.tv_send);
        this.clearCodeBtn = this.includeView.findViewById(R.id.psdk_sms_code_clear);
        this.authCodeEt = (PE) this.includeView.findViewById(R.id.et_authcode);
        this.tvSmsPhone = (TextView) this.includeView.findViewById(R.id.tv_sms_phone);
        this.submitBtn = this.includeView.findViewById(R.id.tv_submit);
        this.tvProblems = (TextView) this.includeView.findViewById(R.id.tv_problems);
        this.sendCodeBtn.setOnClickListener(this);
        this.submitBtn.setOnClickListener(this);
        this.clearCodeBtn.setOnClickListener(this);
        this.authCodeEt.setCopyType(1);
        this.authCodeEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only at exactly six characters. Five or seven characters both
                // leave it disabled.
                PhoneVerifySmsCodeUI.this.submitBtn.setEnabled(PhoneVerifySmsCodeUI.this.authCodeEt.getText() != null && PhoneVerifySmsCodeUI.this.authCodeEt.getText().length() == 6);
                if (PhoneVerifySmsCodeUI.this.authCodeEt.getText() == null || PhoneVerifySmsCodeUI.this.authCodeEt.getText().length() <= 0) {
                    // INVISIBLE keeps the clear
                    // button's space, so the field does not shift as text appears.
                    PhoneVerifySmsCodeUI.this.clearCodeBtn.setVisibility(View.INVISIBLE);
                } else {
                    PhoneVerifySmsCodeUI.this.clearCodeBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        this.tvProblems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when one of the two package checks passes is the problems dialog used.
                // Otherwise a single tip dialog is shown, and its dismiss listener does nothing.
                if (InterflowSdk.isQiyiPackage(PhoneVerifySmsCodeUI.this.mActivity) || PackageUtils.isPpsPackage(PhoneVerifySmsCodeUI.this.mActivity)) {
                    PhoneVerifySmsCodeUI.this.showProblemsDialog();
                } else {
                    ConfirmDialog.show(PhoneVerifySmsCodeUI.this.mActivity, PhoneVerifySmsCodeUI.this.getString(R.string.psdk_phone_my_account_no_sms_tip), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
            }
        });
        // The returned listener is kept so that onDestroyView can pass the same instance to
        // PBKeyboardUtils.detach.
        this.layoutListener = PBKeyboardUtils.attach(this.mActivity, new PBKeyboardUtils.OnKeyboardShowingListener() {
            @Override
            public void onGlobalLayout(boolean isKeyboardShowing, Rect r, View contentView) {
            }

            @Override
            public void onKeyboardShowing(boolean isKeyboardShowing) {
                // While the keyboard shows, the help link is lifted to 20px
                // below the keyboard's top, so a 700px keyboard gives a 680px bottom margin. When
                // the keyboard hides, the margin resets to 0.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (isKeyboardShowing) {
                    lp.bottomMargin = PBKeyboardUtils.getKeyboardHeight(PhoneVerifySmsCodeUI.this.mActivity) - 20;
                }
                PhoneVerifySmsCodeUI.this.tvProblems.setLayoutParams(lp);
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
            }
        });
        // May be absent from a layout. showElderCodeError null-checks it before use.
        this.toastView = this.includeView.findViewById(R.id.psdk_elder_toast_info_iv);
    }

    private void showProblemsDialog() {
        // The dialog is built once and reused. Its item list is chosen from mPageActionVcode at
        // first show and is not rebuilt later.
        if (this.problemsDialog == null) {
            this.problemsDialog = new ProblemsDialog(this.mActivity);
            int i = this.mPageActionVcode;
            // Actions 1 and 2 use the verify3 item array; every other action uses verify2.
            if (i == 2 || i == 1) {
                this.problemsDialog.setItems(this.mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify3));
            } else {
                this.problemsDialog.setItems(this.mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify2));
            }
            this.problemsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PhoneVerifySmsCodeUI.this.problemsDialog.dismiss();
                    // The meaning of each position depends on the action. With action 2: 0 shows
                    // the wait toast, and 1 and 2 open online service. With action 1: 0 shows the
                    // up-SMS tips. With other actions: 0 goes to appeal. For actions other than 2,
                    // position 1 shows the up-SMS tips if canVerifyUpSMS allows it, or else the
                    // wait toast.
                    switch (position) {
                        case 0:
                            if (PhoneVerifySmsCodeUI.this.mPageActionVcode == 2) {
                                PhoneVerifySmsCodeUI.this.showWaitAgainTips();
                                return;
                            } else if (PhoneVerifySmsCodeUI.this.mPageActionVcode == 1) {
                                PhoneVerifySmsCodeUI.this.showUpSmsTipsDialog();
                                return;
                            } else {
                                PhoneVerifySmsCodeUI.this.onNotGetSmsCodeWhenPhoneNumChange();
                                return;
                            }
                        case 1:
                            if (PhoneVerifySmsCodeUI.this.mPageActionVcode == 2) {
                                PhoneVerifySmsCodeUI.this.onMoreProblem();
                                return;
                            } else if (PhoneVerifySmsCodeUI.this.canVerifyUpSMS(PhoneVerifySmsCodeUI.this.mPageActionVcode)) {
                                PhoneVerifySmsCodeUI.this.showUpSmsTipsDialog();
                                return;
                            } else {
                                PhoneVerifySmsCodeUI.this.showWaitAgainTips();
                                return;
                            }
                        case 2:
                            PhoneVerifySmsCodeUI.this.onMoreProblem();
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        this.problemsDialog.show();
        // The help pingback is sent on every show, including reuse of the cached dialog.
        PBPingback.click("psprt_help", getRpage());
    }

    private void showUpSmsTipsDialog() {
        // Skips the dialog when the activity is no longer usable. Cancel only logs a pingback; the
        // second button logs and then jumps to the up-SMS page.
        if (!PBUtils.isActivityAvailable(this.mActivity)) {
            return;
        }
        PBPingback.show("sxdx_ydwt");
        ConfirmDialog.show(this.mActivity, getString(R.string.psdk_sms_choose_tips), getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("sxdx_ydwt_qx", "sxdx_ydwt");
            }
        }, getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.click("sxdx_ydwt_sxyz", "sxdx_ydwt");
                PhoneVerifySmsCodeUI.this.jumpToUpSmsPage();
            }
        });
    }

    private void jumpToUpSmsPage() {
        // Forwards the current phone, area code and page action. The activity performs the page
        // switch.
        this.mActivity.jumpToUpSmsPageReal(false, this.phoneNumber, this.areaCode, this.mPageActionVcode);
    }

    private void onNotGetSmsCodeWhenPhoneNumChange() {
        PBPingback.click("psprt_appeal", getRpage());
        // Uses the appeal system when it is open; otherwise falls back to the online service
        // screen.
        if (PassportHelper.isOpenAppealSys()) {
            PassportHelper.jump2Appeal();
        } else {
            PL.client().startOnlineServiceActivity(this.mActivity);
        }
    }

    private void showWaitAgainTips() {
        // The pingback is sent before the isAdded check, so it is recorded even when no toast can
        // be shown.
        PBPingback.click("psprt_smsdelay", getRpage());
        if (!isAdded()) {
            return;
        }
        PToast.toast(this.mActivity, R.string.psdk_sms_over_reg_tips);
    }

    private void onMoreProblem() {
        PBPingback.click("psprt_help", getRpage());
        PL.client().startOnlineServiceActivity(this.mActivity);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            submit();
        } else if (id == R.id.tv_send) {
            onClickRetry();
        } else if (id == R.id.psdk_sms_code_clear) {
            this.authCodeEt.setText("");
        }
    }

    public void submit() {
        // Shows the loading bar, then copies the field text into authCode, because the presenter
        // reads the code back through getUserAuthCode.
        PBPingback.click("iv_sent", getRpage());
        this.mActivity.showLoginLoadingBar(this.mActivity.getString(R.string.psdk_loading_wait));
        this.authCode = this.authCodeEt.getText().toString();
        handleSmsCodeFill(this.mPageActionVcode);
    }

    public void onClickRetry() {
        // Every resend, by button or otherwise, goes through getVerifyCodeRetry, which picks the
        // inspect or normal API.
        PBPingback.click("iv_resent", getRpage());
        getVerifyCodeRetry();
    }

    /**
     * The toast and the pingback are each skipped when their argument is empty. The field is
     * cleared and refocused in every case.
     */
    public void onVcodeErrorToast(String toastTxt, String code) {
        if (!PBUtils.isEmpty(toastTxt)) {
            PToast.toast(getActivity(), toastTxt);
        }
        if (!PBUtils.isEmpty(code)) {
            PBPingback.appendClickPingback(getRpage(), false, code, "1/1");
        }
        onVerifyAuthCodeFailed();
    }

    private void handleSmsCodeFill(int vcodeAction) {
        // The code comes from getUserAuthCode, so this must run after submit has set authCode.
        this.mSmsCodePresenter.handleSmsCode(vcodeAction, getUserAuthCode(), "");
    }

    private void initViews(Bundle savedInstanceState) {
        // A second fallback. If the phone is still empty after onViewCreated, the phone and area
        // code are read from the saved state again.
        if (TextUtils.isEmpty(this.phoneNumber) && savedInstanceState != null) {
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
        }
        this.tvSmsPhone.setText(getFormatPhone());
        // In elder mode, the phone row gets a spoken description made of a fixed prefix and the
        // raw phone number.
        if (FontUtils.isElderModel()) {
            PLL pll = (PLL) this.includeView.findViewById(R.id.ll_sms_phone);
            if (pll != null) {
                pll.setContentDescription("短信已发送至手机号" + this.phoneNumber);
            }
        }
        // Posted when the page opens, matching the message that the send-success callbacks post.
        this.handler.sendEmptyMessage(1);
    }

    private String getFormatPhone() {
        // Formats the area code and phone together for the header label.
        return PBUIHelper.getFormatNumber(this.areaCode, this.phoneNumber);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", this.phoneNumber);
        outState.putString("areaCode", this.areaCode);
        outState.putString("areaName", this.areaName);
        outState.putBoolean("isBaseLine", this.isBaseLine);
        outState.putBoolean("isMdeviceChangePhone", this.isMdeviceChangePhone);
        outState.putInt("page_action_vcode", this.mPageActionVcode);
        outState.putBoolean("KEY_INSPECT_FLAG", this.isInspectFlow);
        // The from_second_inspect flag is written here because onViewCreated reads it from saved
        // state after recreation.
        outState.putBoolean("from_second_inspect", this.isFromSeconInspect);
        outState.putString("psdk_hidden_phoneNum", this.mSecurePhone);
    }

    /**
     * True only for action 9 when RegisterManager reports a verify-phone value from 1 to 5. Action
     * 9 with 6, or any other action, gives false.
     */
    private boolean judgeVerifyPhone(int vcodePageAction) {
        if (vcodePageAction == 9) {
            int verifyPhone = RegisterManager.getInstance().getVerifyPhone();
            return verifyPhone == 1 || verifyPhone == 2 || verifyPhone == 3 || verifyPhone == 4 || verifyPhone == 5;
        }
        return false;
    }

    @Override
    protected void endLogin() {
        FingerLoginHelper.showFingerGuideDialog(this.mActivity);
    }

    private void onHandleUpSms(String msg) {
        // If up-SMS is allowed for this action, a choice dialog is shown: the old style in elder
        // mode, the normal one otherwise. Both receive the full page state.
        if (canVerifyUpSMS(this.mPageActionVcode)) {
            if (FontUtils.isElderModel()) {
                showUpSmsDialogOld(this.isInspectFlow, this.isFromSeconInspect, this.isMdeviceChangePhone, getSecurePhoneNum(), this.phoneNumber, this.areaCode, this.mPageActionVcode, msg);
                return;
            } else {
                showUpSmsChoiceDialog(this.isInspectFlow, this.isFromSeconInspect, this.isMdeviceChangePhone, getSecurePhoneNum(), this.phoneNumber, this.areaCode, this.mPageActionVcode, msg);
                return;
            }
        }
        // When up-SMS is not allowed and the server sent no text, the over-limit string is shown
        // instead of an empty toast.
        if (PBUtils.isEmpty(msg)) {
            msg = this.mActivity.getString(R.string.psdk_sms_over_limit_tips);
        }
        PToast.toast(this.mActivity, msg);
    }

    private void getVerifyCodeRetry() {
        // The inspect flow resends with the two inspect tokens held by RegisterManager. Every
        // other flow uses the request type mapped from the page action.
        this.mActivity.showLoginLoadingBar(this.mActivity.getString(R.string.psdk_loading_wait));
        if (this.isInspectFlow) {
            PassportApi.verifyCenterSendSmsV2(this.phoneNumber, RegisterManager.getInstance().getInspectToken1(), RegisterManager.getInstance().getInspectHelpToken(), this.areaCode, this.sendSmsCallback);
        } else {
            RegisterManager.getInstance().getSmsCode(getRequestType(), this.phoneNumber, this.areaCode, this.needVcodeCallback);
        }
    }

    private int getRequestType() {
        // Maps mPageActionVcode to the server request type. The resend and the slide-token path
        // both depend on it.
        return RequestTypeMapper.getRequestType(this.mPageActionVcode);
    }

    @Override
    public PUIPageActivity getAttachActivity() {
        return this.mActivity;
    }

    @Override
    public void showLoadingBar(String text) {
        this.mActivity.showLoginLoadingBar(text);
    }

    @Override
    public void dismissLoadingBar() {
        this.mActivity.dismissLoadingBar();
    }

    @Override
    public boolean isPageAvailable() {
        return isAdded();
    }

    @Override
    public boolean isInspectFlow() {
        return this.isInspectFlow;
    }

    @Override
    public String getCurAreaCode() {
        return this.areaCode;
    }

    @Override
    public String getCurPhoneNum() {
        return this.phoneNumber;
    }

    @Override
    public String getUserAuthCode() {
        return this.authCode;
    }

    @Override
    public int getCurrentPageAction() {
        return this.mPageActionVcode;
    }

    @Override
    public String getPageRpage() {
        return getRpage();
    }

    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        return this.handler;
    }

    @Override
    public void onVerifyAuthCodeFailed() {
        this.authCodeEt.requestFocus();
        this.authCodeEt.setText((CharSequence) null);
    }

    @Override
    public String getSecurePhoneNum() {
        return this.mSecurePhone;
    }

    @Override
    public boolean isFromSecondInspect() {
        return this.isFromSeconInspect;
    }

    @Override
    public boolean isMainDeviceChangePhone() {
        return this.isMdeviceChangePhone;
    }

    @Override
    public void isMatchMultiAccount() {
        this.mActivity.doLogicAfterLoginSuccess();
    }

    private void getTransformData() {
        // Only a Bundle is accepted. If the data is not a Bundle, every field keeps its default:
        // phone null, area code "", action 0, all flags false.
        Object data = this.mActivity.getTransformData();
        if (data != null && (data instanceof Bundle)) {
            Bundle bundle = (Bundle) data;
            this.phoneNumber = bundle.getString("phoneNumber", "");
            this.areaCode = bundle.getString("areaCode", "");
            this.areaName = bundle.getString("areaName");
            this.mSecurePhone = bundle.getString("psdk_hidden_phoneNum");
            this.isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            this.isBaseLine = bundle.getBoolean("isBaseLine", false);
            this.isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone", false);
            // With no page_action_vcode key, getInt gives 0, so getRpage returns the default
            // "bn_input_verification".
            this.mPageActionVcode = bundle.getInt("page_action_vcode");
            this.isFromSeconInspect = bundle.getBoolean("from_second_inspect");
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Elder mode uses a separate layout, which must contain the ids that findViews looks up.
        return FontUtils.isElderModel() ? R.layout.psdk_verify_code_elder : R.layout.psdk_verify_code;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // includeView is set before findViews, which looks up every child through it.
        this.includeView = v;
        // Fresh state comes from the transform bundle, restored state from the saved instance. The
        // two sources are never merged.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
            this.areaName = savedInstanceState.getString("areaName");
            this.isBaseLine = savedInstanceState.getBoolean("isBaseLine");
            this.isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            this.mPageActionVcode = savedInstanceState.getInt("page_action_vcode");
            this.isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            this.isFromSeconInspect = savedInstanceState.getBoolean("from_second_inspect");
            this.mSecurePhone = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        findViews();
        initViews(savedInstanceState);
        setSoftInputMode();
        onUICreated();
        // The presenter is created last, so it does not exist while findViews and initViews run.
        this.mSmsCodePresenter = new PsdkSmsCodePresenter(this);
    }

    private void setSoftInputMode() {
        // The keyboard request is posted on the field with a 100 ms delay, so it runs after
        // onViewCreated returns.
        this.authCodeEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportHelper.showSoftKeyboard(PhoneVerifySmsCodeUI.this.authCodeEt, PhoneVerifySmsCodeUI.this.mActivity);
            }
        }, 100L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back pingback is recorded even when the confirm tip is then
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.click("psprt_back", getRpage());
        }
        // Keys other than back, or back once the tips are turned off, go to the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK || !isShowKeyTips()) {
            return super.onKeyDown(keyCode, event);
        }
        if (isAdded()) {
            ConfirmDialog.show(this.mActivity, this.mActivity.getString(R.string.psdk_get_verify_code_back_tip), getString(R.string.psdk_no_wait), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PBPingback.click("psprt_cncl", PhoneVerifySmsCodeUI.this.getRpage());
                    PhoneVerifySmsCodeUI.this.setShowBackTips(false);
                    PhoneVerifySmsCodeUI.this.sendFailedCallbackForPayReg();
                    // Pages opened from the underline flow return to the under-login page.
                    // Otherwise, a registered player verify callback finishes the activity, and in
                    // all other cases a back key is sent.
                    if (PhoneVerifySmsCodeUI.this.isFromUnderlinePage()) {
                        PhoneVerifySmsCodeUI.this.mActivity.jumpToUnderLoginPage(true, true, null);
                    } else if (LoginFlow.get().getPlayerVerifyCallBack() != null) {
                        PhoneVerifySmsCodeUI.this.mActivity.finish();
                    } else {
                        PhoneVerifySmsCodeUI.this.mActivity.sendBackKey();
                    }
                }
            }, getString(R.string.psdk_wait_again), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneVerifySmsCodeUI.this.setShowBackTips(true);
                    PBPingback.click("psprt_ok", PhoneVerifySmsCodeUI.this.getRpage());
                }
            });
            // The back key is consumed even when the page is detached and no dialog is shown.
            return true;
        }
        return true;
    }

    private boolean isFromUnderlinePage() {
        // True only when the modify-password call was made with a from value of 4.
        return 4 == RegisterManager.getInstance().getModifyPwdCall().from;
    }

    public void setShowBackTips(boolean isShowBackTips) {
        this.isShowBackTips = isShowBackTips;
    }

    private boolean isShowKeyTips() {
        return this.isShowBackTips;
    }

    private void sendFailedCallbackForPayReg() {
        // Only action 130 sends a failure to the pay callback, with both strings empty.
        if (this.mPageActionVcode == 130) {
            FingerLoginHelper.callbackFailedForPay("", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request 2 with RESULT_OK (-1) counts as a passed slide inspection. It posts message
        // 1 and resends with the returned token, which is null if the intent is null. Any other
        // result goes to the presenter.
        if (requestCode == 2 && resultCode == -1) {
            showLoadingBar(getString(R.string.psdk_loading_wait));
            sendMsgToHandler(1);
            String token = intent != null ? intent.getStringExtra("token") : null;
            RegisterManager.getInstance().getSmsCodeWithSlideToken(getRequestType(), this.phoneNumber, this.areaCode, token, this.needVcodeCallback);
            return;
        }
        this.mSmsCodePresenter.onActivityResult(requestCode, resultCode, intent);
    }

    private void sendMsgToHandler(int vcodeAction) {
        ReceiveSmsHandler receiveSmsHandler = this.handler;
        if (receiveSmsHandler != null) {
            receiveSmsHandler.sendEmptyMessage(vcodeAction);
        }
    }

    public void onPasteSms(String txt) {
        // Sets the text and submits at once. Submit runs regardless of the text length, even
        // though the watcher may leave the submit button disabled.
        this.authCodeEt.setText(txt);
        submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null check is needed because the presenter exists only once onViewCreated has
        // completed.
        PsdkSmsCodePresenter psdkSmsCodePresenter = this.mSmsCodePresenter;
        if (psdkSmsCodePresenter != null) {
            psdkSmsCodePresenter.detachView();
        }
    }

    public void showElderCodeError(String code) {
        // Only elder mode shows anything here. In normal mode the method returns at once.
        if (!FontUtils.isElderModel()) {
            return;
        }
        // P00950 on PhoneAccountActivity shows a device-count dialog. Its dismiss turns off the
        // back tips before sending back, so the back press leaves without the confirm prompt.
        if ("P00950".equals(code) && (this.mActivity instanceof PhoneAccountActivity)) {
            String msg = this.mActivity.getString(R.string.psdk_login_more_device_count);
            ConfirmDialog.show(this.mActivity, msg, "P00950", getRpage(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PhoneVerifySmsCodeUI.this.mActivity != null) {
                        PhoneVerifySmsCodeUI.this.setShowBackTips(false);
                        PhoneVerifySmsCodeUI.this.mActivity.sendBackKey();
                    }
                }
            });
            return;
        }
        // Any other code, or another activity, just reveals the elder toast image, if the layout
        // has it.
        View view = this.toastView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void clearSmsTokenInput() {
        int i = this.mPageActionVcode;
        // Only actions 2 and 7 clear the typed code, and only when the field exists.
        if ((i == 2 || i == 7) && this.authCodeEt != null) {
            this.authCodeEt.setText("");
        }
    }

    @Override
    public AccountBaseUIPage getAttachPage() {
        return this;
    }

    @Override
    protected String getPageTag() {
        return "PhoneVerifyCodeUI";
    }

    @Override
    public String getToDeleteDeviceId() {
        return "";
    }

    @Override
    protected String getRpage() {
        int i = this.mPageActionVcode;
        if (i == 5) {
            return "resl_input_verification";
        }
        if (i == 4) {
            return "sl_input_verification";
        }
        if (i == 1) {
            return "input_verification";
        }
        if (i == 3) {
            return "xsb_sryzm";
        }
        if (i == 9) {
            return LoginFlow.get().isThirdpartyLogin() ? "ol_verification_sms" : LoginFlow.get().isPwdLogin() ? "al_verification_sms" : "input_verification_phone";
        } else if (i == 8) {
            return "al_findpwd_input_verification";
        } else {
            return "bn_input_verification";
        }
    }
}
