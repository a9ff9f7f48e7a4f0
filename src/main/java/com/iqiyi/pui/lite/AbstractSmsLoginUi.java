/*
 * Runs an SMS-code login page: phone entry with area-code picker, a protocol checkbox, a "get
 * code" button (tvSubmit) and a login button (tvLoginSms). Tapping tvSubmit goes through the
 * protocol check to the inherited btClickListener, and onClickSubmitBtn either fills a cached code
 * or verifies the account and security status before asking getVerifyCodeNew to send a code.
 * requestNewFocus stamps the static lastSendTime, so the 60-second cooldown is shared by every
 * instance and survives page recreation; mHandler then drives countDown and reCount to repaint
 * tvSubmit. A six-character code enables login, which runs loginOrRegisterBySms, PBLoginMgr and
 * then smsLoginByAuth to finish with the auth cookie. Protocol agreement and the typed number live
 * in the PBLoginFlow singleton, shared with other pages.
 */
package com.iqiyi.pui.lite;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.smscode.SmsCodeManager;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBTraceManager;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.login.SimpleEndCallback;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.dialog.ErrorGuideDialog;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.view.PE;
import psdk.v.PLL;
import psdk.v.PRL;
import psdk.v.PTV;
import psdk.view.PTextWatcher;

/**
 * Sms login UI.
 */
public abstract class AbstractSmsLoginUi extends LiteVerifyPhoneUI implements ReceiveSmsHandler.IUI {

    /**
     * Fragment tag passed to show() by both static show methods.
     */
    public static final String TAG = "LiteSmsLoginUI";
    /**
     * Exact length the code field must reach before the login button can be enabled, and before a
     * pasted code can auto-login.
     */
    protected static final int MAX_AREA_CODE_NUM = 6;
    // constraint 60s value [60s]
    protected static long lastSendTime = 0;
    /**
     * Clear icon for the phone field; its visibility follows the text and focus listeners set in
     * onCreateContentView.
     */
    protected ImageView mClearIv;
    protected ImageView mClearCodeIv;
    /**
     * Field holding the SMS code the user types, pastes or receives by auto-fill.
     */
    protected PE mAuthCodeEt;
    protected PCheckBox checkBox;
    protected PRL phoneEnterArea;
    protected PLL protocolLayout;
    /**
     * When false, the phone field's focus listener stops changing mClearIv's visibility; the clear
     * icon's click resets it to true.
     */
    protected boolean canHidePhoneDeleteIcon = true;
    /**
     * One-shot flag: onTextChanged sets it when six characters land in one change, and
     * afterTextChanged consumes it by clicking login.
     */
    protected boolean autoLoginAfterCopy = false;
    protected PTV currentPhoneLogin;
    protected PTV feedbackSms;
    protected LinearLayout newProtocolLayoutLL;
    protected LiteOtherLoginView otherLoginView;
    //from IUI interface, then ,countdown.
    protected final ReceiveSmsHandler mHandler = new ReceiveSmsHandler(this);
    /**
     * True once a code has been filled automatically; it picks which timing pingbacks onDestroy
     * and the login success path send, and onClickSubmitBtn resets it.
     */
    private boolean isSuccessAutoFill = false;

    /**
     * Shows a fresh page with no arguments under TAG.
     */
    public static void show(LiteAccountActivity liteAccountActivity) {
        newInstance(null).show(liteAccountActivity, TAG);
    }

    /**
     * Shows a fresh page with the given arguments, which parseFromBundle and the protocol-reset
     * flag read.
     */
    public static void show(LiteAccountActivity liteAccountActivity, Bundle bundle) {
        newInstance(bundle).show(liteAccountActivity, TAG);
    }

    /**
     * Always builds the concrete LiteSmsLoginUI, whatever subclass the caller is in; a null bundle
     * just leaves the arguments empty.
     */
    public static AbstractSmsLoginUi newInstance(Bundle bundle) {
        AbstractSmsLoginUi verifySmsUI = new LiteSmsLoginUI();
        verifySmsUI.setArguments(bundle);
        return verifySmsUI;
    }

    @Override
    protected int getPageAction() {
        return 4;
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // Wires every view, then fills the phone from shared state and resumes any running
        // cooldown; the order of the init calls near the end matters.
        View view = getContentView();
        mActivity.getContentView().setVisibility(View.VISIBLE);
        currentPhoneLogin = view.findViewById(R.id.current_phone_login_way);
        phoneEnterArea = view.findViewById(R.id.phone_my_account_edit_phone_layout);
        mClearIv = view.findViewById(R.id.psdk_phone_clear);
        mClearCodeIv = view.findViewById(R.id.psdk_sms_code_clear);
        checkBox = view.findViewById(R.id.psdk_cb_protocol_info);
        checkBox.setRPage(getRpage());
        // The reset flag defaults to true, so with no arguments, or with arguments that lack the
        // key, the protocol agreement is cleared each time the page opens.
        Bundle arguments = getArguments();
        boolean needResetProtocolState = true;
        if (arguments != null) {
            needResetProtocolState = arguments.getBoolean("PSDK_RESET_PROTOCOL_IN_SMS_PAGE", true);
        }
        if (needResetProtocolState) {
            //sms ui 每次重置checkbox状态为false
            PBLoginFlow.get().setSelectProtocol(false);
        }
        //selectProtocol为true:勾选上checkbox,false:不勾选checkbox
        checkBox.setChecked(PBLoginFlow.get().isSelectProtocol());
        // Writes the choice into the shared flow first. It recolours tvSubmit only after the
        // cooldown has passed (over 60 s), because during the countdown countDown owns the colour
        // (0).
        checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            PBLoginFlow.get().setSelectProtocol(isChecked);
            if (getSendInterval() > 60) {
                if (isPhoneLengthValid() && checkBox.isChecked()) {
                    setSubmitColor(2);
                } else {
                    setSubmitColor(1);
                }
            }
        });
        protocolLayout = view.findViewById(R.id.protocol_select_layout_sms);
        // Clearing also re-enables editing, since initPhone disables the field for encrypted
        // numbers, and it wipes the shared number and encrypt flag so later pages do not reuse
        // them.
        mClearIv.setOnClickListener((v) -> {
            mEtPhone.setText("");
            mEtPhone.setEnabled(true);
            setCanHidePhoneDeleteIcon(true);
            PBLoginFlow.get().setUserEnterNumber("");
            PBLoginFlow.get().setPhoneEncrypt(false);
        });
        //添加点击整个区域，切换选中状态
        PLL protocolIconLayout = view.findViewById(R.id.psdk_icon_select_check_box_pll);
        if (protocolIconLayout != null) {
            // The whole icon area toggles the box, which fires the checked-change listener above
            // just as a direct tap would.
            protocolIconLayout.setOnClickListener((v) -> {
                checkBox.setChecked(!checkBox.isChecked());
            });
        }
        tvSubmit = view.findViewById(R.id.tv_submit);
        tvLoginSms = view.findViewById(R.id.tv_sms_login);
        tvRegion = view.findViewById(R.id.phone_my_account_region_choice);
        // Opens the area-code list with style 2 in landscape and 1 otherwise; request code 0 is
        // not intercepted here, so its result goes to super.onActivityResult.
        tvRegion.setOnClickListener((View v) -> {
            PBPingback.clickL("psprt_region", getRpage());
            PBUIHelper.hideSoftkeyboard(mActivity);
            Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
            if (mActivity.isLandscapeMode()) {
                intent.putExtra("KEY_STYLE", 2);
            } else {
                intent.putExtra("KEY_STYLE", 1);
            }
            intent.putExtra("KEY_AREA_TYPE", 1);
            startActivityForResult(intent, 0);
        });
        PBUIHelper.setTextIconRight(mActivity, tvRegion, R.drawable.psdk_lite_icon_area_entrance_dark,
                R.drawable.psdk_lite_icon_area_entrance);
        mAuthCodeEt = view.findViewById(R.id.et_areacode);
        mAuthCodeEt.setCopyType(1);
        // When the field loses focus the clear icon is hidden; when it gains focus the icon shows
        // only if the field holds text, with a pingback.
        mAuthCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mClearCodeIv.setVisibility(View.INVISIBLE);
            } else if (!PBUtils.isEmpty(mAuthCodeEt.getText().toString())) {
                mClearCodeIv.setVisibility(View.VISIBLE);
                PBPingback.click("pssdkhf-ph-yzm", "Passport", getRpage());
            }
        });
        // Returning clickKeyActionDone's result lets it consume the Done key even when it only
        // shows a validation toast.
        mAuthCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return clickKeyActionDone();
            }
            return false;
        });
        mClearCodeIv.setOnClickListener((v) -> {
            mAuthCodeEt.setText("");
            mAuthCodeEt.setEnabled(true);
        });
        mAuthCodeEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // start 0 with six new characters means the whole code arrived in one edit, such
                // as pasting "123456" into an empty field. Auto-login is armed only with a valid
                // phone and outside sms-token mode, where auto-fill handles login instead.
                if (start == 0 && lengthAfter == 6) {
                    if (isPhoneLengthValid() && !isSmsToken()) {
                        autoLoginAfterCopy = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit: the clear icon follows emptiness, and login is enabled only
                // at exactly six characters with a valid phone, so "12345" disables it again.
                boolean isAreaCodeEmpty = PBUtils.isEmpty(String.valueOf(editable));
                mClearCodeIv.setVisibility(isAreaCodeEmpty ? View.GONE : View.VISIBLE);
                //validate
                tvLoginSms.setEnabled(editable.length() == MAX_AREA_CODE_NUM && isPhoneLengthValid());
                // The flag is cleared before the click so text changes caused by the login path,
                // such as clearAuthCode, cannot trigger a second click.
                if (autoLoginAfterCopy) {
                    autoLoginAfterCopy = false;
                    tvLoginSms.callOnClick();
                }
            }
        });
        mEtPhone = view.findViewById(R.id.et_phone);
        // Each edit refreshes the clear icon, the submit colour, the login state and the protocol
        // background through changeStatus and setProtocolBg.
        mEtPhone.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                changeStatus(String.valueOf(editable));
                //只记录用户输入的手机号
                if (!String.valueOf(editable).contains("*")) {
                    PBLoginFlow.get().setUserEnterNumber(String.valueOf(editable));
                    PBLoginFlow.get().setPhoneEncrypt(false);
                }
                // Shakes the protocol row on every edit that leaves a valid number while the box
                // is unchecked, as a nudge to agree.
                if (isPhoneLengthValid() && !checkBox.isChecked()) {
                    PBUIHelper.protocolShakeAnimator(protocolLayout);
                }
                setProtocolBg();
            }

        });

        // While canHidePhoneDeleteIcon is false the icon is left as it is on focus changes.
        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (!canHidePhoneDeleteIcon()) {
                return;
            }
            if (!hasFocus) {
                mClearIv.setVisibility(View.INVISIBLE);
            } else if (!PBUtils.isEmpty(mEtPhone.getText().toString())) {
                mClearIv.setVisibility(View.VISIBLE);
                PBPingback.click("pssdkhf-ph-sjh", "Passport", getRpage());
            }
        });
        // Starts disabled; in this class only reCount re-enables it, once a countdown ends, and
        // only with a valid phone.
        tvSubmit.setEnabled(false);
        if (isPhoneLengthValid() && checkBox.isChecked()) {
            setSubmitColor(2);
        } else {
            setSubmitColor(1);
        }
        // Invalid numbers are ignored silently here. Without agreement the dialog opens with
        // source 2, and on confirm it resumes the same btClickListener call.
        tvSubmit.setOnClickListener((View v) -> {
            if (!isPhoneLengthValid()) {
                return;
            }
            initSelectProtocolInfo();
            //点击获取验证码，上报；
            PBPingback.clickL("sl_login", "Passport", getRpage());
            if (PBLoginFlow.get().isSelectProtocol()) {
                btClickListener.onClick(v);
            } else {
                showLoginProtocolDialog(2);
            }
        });
        tvLoginSms.setEnabled(false);
        // Same protocol gate as tvSubmit but with source 1, which resumes loginOrRegisterBySms
        // with the current code.
        tvLoginSms.setOnClickListener((View v) -> {
            initSelectProtocolInfo();
            PBPingback.clickL("pssdkhf-ph-btn", "Passport", getRpage());
            if (PBLoginFlow.get().isSelectProtocol()) {
                loginOrRegisterBySms(String.valueOf(mAuthCodeEt.getText()));
            } else {
                showLoginProtocolDialog(1);
            }
        });
        newProtocolLayoutLL = view.findViewById(R.id.protocol_select_layout_sms_layout);
        // parseFromBundle must run before initPhone, since it writes the shared number that
        // initPhone reads. initPhone's setText then runs the phone watcher, and changeStatus runs
        // again after all listeners exist.
        setProtocolBg();
        parseFromBundle();
        initData();
        initPhone(mEtPhone);
        initPhoneNumAndAreaCode();
        // 注意{changeStatus}在{tvSubmit.setOnClickListener}之后
        changeStatus(mEtPhone.getText().toString());
        // Resumes a cooldown left from an earlier instance, because lastSendTime is static.
        checkCountdown();
        TextView tvProtocol = view.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, tvProtocol);
        otherLoginView = view.findViewById(R.id.lite_other_login_way_view);

        // INVISIBLE rather than GONE keeps the space reserved when a subclass hides the
        // other-login options.
        otherLoginView.setVisibility(isShowOtherList() ? View.VISIBLE : View.INVISIBLE);
        otherLoginView.setType(this, mPresenter, getRpage());

        // 页面数据传统数据埋点传送
        PBPingback.showL(getRpage());

        // 适配talkback发短信时默认焦点到手机号处
        if (PBUtils.isSystemTalkModel()) {
            // The 150 ms delay lets the layout settle before accessibility focus and scroll events
            // are sent to the phone field.
            mEtPhone.postDelayed(() -> {
                mEtPhone.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                phoneEnterArea.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SCROLLED);
            }, 150);
        }
        // The label depends on sms-token mode; reCount applies the same choice when a countdown
        // ends.
        if (isSmsToken()) {
            tvSubmit.setText(R.string.psdk_bind_phone_number_get_auto_msg_text);
        } else {
            tvSubmit.setText(R.string.psdk_bind_phone_number_get_msg_text);
        }
        return createContentView(view);
    }

    /**
     * Subclass hook that decides whether the other-login view is visible.
     */
    protected boolean isShowOtherList() {
        return true;
    }

    /**
     * If the bundled phone number is not a phone number, the whole bundle is ignored, including
     * areaCode and areaName, so half-filled state is never applied.
     */
    private void parseFromBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String phoneNumber = PBUtils.getStringExtra(arguments, "phoneNumber");
            if (PBUtils.isNotPhoneNum(phoneNumber)) {
                return;
            }
            boolean phoneNeedEncrypt = PBUtils.getBooleanExtra(arguments, "phone_need_encrypt");
            PBLoginFlow.get().setUserEnterNumber(phoneNumber);
            PBLoginFlow.get().setPhoneEncrypt(phoneNeedEncrypt);
            areaCode = arguments.getString("areaCode");
            mAreaName = arguments.getString("areaName");
        }
    }

    /**
     * Init phone,compat with unlogin and login.
     *
     * @param mEtPhone
     */
    protected void initPhone(EditText mEtPhone) {
        String userEnterNumber = PBLoginFlow.get().getUserEnterNumber();
        if (PBUtils.isEmpty(userEnterNumber)) {
            return;
        }
        //判断是否加密
        if (PBLoginFlow.get().isPhoneEncrypt()) {
            mEtPhone.setText(PBUIHelper.getFormatNumber("", userEnterNumber));
            mEtPhone.setEnabled(false);
        } else {
            mEtPhone.setText(userEnterNumber);
        }
        mEtPhone.setSelection(mEtPhone.getText().length());
    }

    /**
     * Empty hook for subclasses that must override the number or area code after initPhone.
     */
    protected void initPhoneNumAndAreaCode() {
        //may need reset phoneNumber and areacode.
    }

    /**
     * Whole seconds since the last code was sent, e.g. 45,900 ms ago gives 45. The abs keeps the
     * value positive if the clock moves back, and lastSendTime of 0 gives a huge value, so the
     * cooldown counts as over.
     */
    protected long getSendInterval() {
        return Math.abs((System.currentTimeMillis() - lastSendTime)) / 1000;
    }

    protected void setCanHidePhoneDeleteIcon(boolean canHide) {
        this.canHidePhoneDeleteIcon = canHide;
    }

    //判断软键盘内点击回车事件
    private boolean clickKeyActionDone() {
        if (mEtPhone != null && !isPhoneLengthValid()) {
            PToast.toast(mActivity, R.string.psdk_lite_input_phone);
            return true;
        }
        if (mAuthCodeEt != null && mAuthCodeEt.length() == 0) {
            PToast.toast(mActivity, R.string.psdk_enter_areacode);
            return true;
        }
        if (mAuthCodeEt != null && mAuthCodeEt.length() != 6) {
            PToast.toast(mActivity, R.string.psdk_areacode_wrong);
            return true;
        }
        if (tvLoginSms != null && tvLoginSms.isEnabled()) {
            tvLoginSms.callOnClick();
            return true;
        }
        return false;
    }

    /**
     * Recolours the submit button only after the 60 s cooldown, so typing during a countdown does
     * not override countDown's colour.
     */
    private void changeStatus(String phoneNum) {
        boolean isEmpty = PBUtils.isEmpty(String.valueOf(phoneNum));
        mClearIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        if (getSendInterval() > 60) {
            if (isPhoneLengthValid() && checkBox.isChecked()) {
                setSubmitColor(2);
            } else {
                setSubmitColor(1);
            }
        }
        setLoginButtonEnable();
    }

    private boolean canHidePhoneDeleteIcon() {
        return canHidePhoneDeleteIcon;
    }

    /**
     * Picks one of four backgrounds from dark mode and phone validity; it returns early when the
     * layout is absent from a subclass's view.
     */
    protected void setProtocolBg() {
        if (newProtocolLayoutLL == null) {
            return;
        }
        if (PBUtils.isUiDark()) {
            newProtocolLayoutLL.setBackgroundResource(isPhoneLengthValid() ? R.drawable.lite_sms_login_protocol_green_dark
                    : R.drawable.lite_sms_login_protocol_gray_dark);
        } else {
            newProtocolLayoutLL.setBackgroundResource(isPhoneLengthValid() ? R.drawable.lite_sms_login_protocol_green_light
                    : R.drawable.lite_sms_login_protocol_gray_light);
        }
    }

    /**
     * fromSource 1 comes from the login button and 2 from the get-code button; it chooses the
     * agree label and what resumes. The first callback only nudges the user with a bubble and a
     * shake; the second ticks the box, stores agreement and resumes the interrupted action.
     */
    protected void showLoginProtocolDialog(final int fromSource) {
        String protocolText = mActivity.getString(R.string.psdk_default_protocol);
        ConfirmDialog.showProtocolDialog(mActivity, protocolText,
                (v) -> {
                    PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                    PBPingback.showBlock(getRpage(), "pssdkhf-xy");
                    PBUIHelper.protocolShakeAnimator(protocolLayout);
                }, (v) -> {
                    checkBox.setChecked(true);
                    PBLoginFlow.get().setSelectProtocol(true);
                    if (fromSource == 1) {
                        loginOrRegisterBySms(String.valueOf(mAuthCodeEt.getText()));
                    } else if (fromSource == 2) {
                        btClickListener.onClick(v);
                    }
                }, getRpage(), fromSource == 1
                        ? R.string.psdk_lite_login_protocol_dialog_agree : R.string.psdk_lite_submit_protocol_dialog_agree);
    }

    /**
     * Refreshes phoneNumber from the field and validates it strictly with the area code; a failure
     * also clears the code so the user must re-enter it.
     */
    private void loginOrRegisterBySms(String authCode) {
        phoneNumber = getPhoneNum();
        if (!PBUtils.isStrictPhoneNum(areaCode, phoneNumber)) {
            PToast.toast(mActivity, R.string.psdk_enter_correct_phonenum);
            clearAuthCode();
            return;
        }
        handleLoginWithSms(phoneNumber, authCode);
    }

    public void clearAuthCode() {
        if (mAuthCodeEt != null) {
            mAuthCodeEt.setText("");
        }
    }

    /**
     * Shows a token-specific loading text only when sms-token mode and auto-login are both on. The
     * interval is captured once, so the enter and get statistics report the same value.
     */
    protected void handleLoginWithSms(String phoneNo, String authCode) {
        PBUIHelper.hideKeyboard(mAuthCodeEt);
        if (isSmsToken() && isAutoLogin()) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_login_by_sms_token_loading_text));
        } else {
            mActivity.showLoginLoadingBar(null);
        }
        PBLoginRecord.getInstance().setBtype("psms");
        long sendInterval = getSendInterval();
        PBLoginStatistics.sendPassportQosSmsInit("sms_enter", "" + sendInterval);
        PBLoginMgr.getInstance().loginOrRegisterBySms(getRequestType(), areaCode, phoneNo, authCode,
                new LoginOrRegisterCallback() {
                    @Override
                    public void onSuccess(String authcookie, boolean isNewUser) {
                        smsLoginByAuth(authcookie, isNewUser);
                        PBLoginStatistics.sendPassportQosSmsInit("sms_get", sendInterval + "");
                        clearAuthCode();
                        SmsCodeManager.getInstance().clearSmsCode();
                    }

                    @Override
                    public void onFailed(String code, String errorMsg) {
                        // Detached pages drop the result, because every step below touches the
                        // activity or views.
                        if (!isAdded()) {
                            return;
                        }
                        mActivity.dismissLoadingBar();
                        clearAuthCode();
                        SmsCodeManager.getInstance().clearSmsCode();
                        mHandler.sendEmptyMessage(2);
                        // These two codes show the remote-switch dialog and skip the
                        // second-verify, logging and toast steps below.
                        if ("P00182".equals(code) || "P00180".equals(code)) {
                            PBConfirmDialog.showWhenRemoteSwiterOff(mActivity, errorMsg, null);
                        } else {
                            PsdkLoginSecondVerify secondLoginHelper = new PsdkLoginSecondVerify(mActivity);
                            // The second-verify helper may take over the error; if it does,
                            // handling stops here. Its end callback resets the phone, focus and
                            // code for a fresh try.
                            boolean noNeedContinueHandler = secondLoginHelper.handleSecondLoginCode(code, errorMsg, new SimpleEndCallback() {
                                @Override
                                public void onEnd() {
                                    clearPhoneNum();
                                    requestPhoneNumFocus();
                                    clearAuthCode();
                                }
                            });
                            if (noNeedContinueHandler) {
                                return;
                            }
                            //错误码上报
                            if ("P00405".equals(code)) {
                                PBPingback.show("code_error");
                            } else {
                                PBPingback.show("code_timeout");
                            }
                            // An empty error code is logged under NET001, the same code the
                            // network-error path uses.
                            if (PBUtils.isEmpty(code)) {
                                PBTraceManager.get().LoginErrorLog(1,
                                        "NET001", "\u7f51\u7edc\u5f02\u5e38",
                                        phoneNumber);
                            } else {
                                PBTraceManager.get().LoginErrorLog(1, code, errorMsg, phoneNumber);
                            }
                            // With no server message, a guide dialog keyed by
                            // ErrorGuideDialog.getErrorCode is shown; otherwise the message goes
                            // through showAuthCodeErrorMsg, which subclasses may override.
                            if (PBUtils.isEmpty(errorMsg)) {
                                PBConfirmDialog.showLoginErrorDialog(mActivity, errorMsg, phoneNumber,
                                        1, ErrorGuideDialog.getErrorCode(code));
                            } else {
                                showAuthCodeErrorMsg(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isAdded()) {
                            return;
                        }
                        clearAuthCode();
                        mActivity.dismissLoadingBar();
                        PBPingback.show("code_timeout");
                        PBTraceManager.get().LoginErrorLog(1,
                                "NET001", "\u7f51\u7edc\u5f02\u5e38", phoneNumber);
                        PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_net_err, phoneNumber,
                                1, "NET001");
                    }
                }, PassportUtil.getPrefetchPhone());
    }

    /**
     * Default shows the server message as a toast; subclasses override it to show the message
     * elsewhere.
     */
    protected void showAuthCodeErrorMsg(String errorMsg) {
        PToast.toast(mActivity, errorMsg);
    }

    /**
     * Also empties phoneNumber, so the next request reads the field again rather than an old
     * value.
     */
    private void clearPhoneNum() {
        if (mEtPhone != null) {
            mEtPhone.setText("");
            phoneNumber = "";
        }
    }

    private void requestPhoneNumFocus() {
        if (mEtPhone != null) {
            mEtPhone.requestFocus();
        }
    }

    /**
     * 距上次发送不足60s时,继续剩余的倒计时
     */
    private void checkCountdown() {
        long sendInterval = getSendInterval();
        if (sendInterval < 60) {
            mHandler.setCount((int) (60 - sendInterval));
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onClickSubmitBtn() {
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "psms");
        isSuccessAutoFill = false;
        String cacheSmsCode = SmsCodeManager.getInstance().getSmsCode(getPhoneNum());
        String smsToken = "";
        if (isSmsToken()) {
            // startTime is the base for every auto_step timing pingback in this class.
            startTime = System.currentTimeMillis();
            PBPingback.showBlock(getRpage(), "auto_begin");
        }
        // With a cached code for this number, no request is sent: a fresh 60-count runs on
        // mHandler, the code is filled and login enabled, and it logs in at once if auto-login is
        // on, otherwise a toast says it was filled.
        if (!StringUtils.isEmpty(cacheSmsCode) && isSmsToken()) {
            PBLog.d("[Passport_SDK]", "Cache sms code: " + cacheSmsCode);
            PBPingback.showBlockTime(getRpage(), "auto_step5", String.valueOf(System.currentTimeMillis() - startTime));
            PBLoginStatistics.sendPassportQosSmsInit("auto_get_8", "");
            mHandler.setCount(60);
            mHandler.sendEmptyMessage(1);
            mAuthCodeEt.setText(cacheSmsCode);
            if (!PBUtils.isEmpty(cacheSmsCode)) {
                mAuthCodeEt.setSelection(cacheSmsCode.length());
            }
            tvLoginSms.setEnabled(true);
            if (isAutoLogin()) {
                tvLoginSms.callOnClick();
            } else {
                PToast.toast(mActivity, "验证码已自动填充");
            }
            isSuccessAutoFill = true;
            PBLoginRecord.getInstance().setAutoSmsType(true);
        } else {
            if (isSmsToken()) {
                // The SMS receiver is set up before the system token is fetched, and a non-empty
                // token marks the attempt as automatic in the login record.
                SmsCodeManager.getInstance().initSmsReceiverData(this, getPhoneNum());
                smsToken = getSmsToken();
            }
            if (!PBUtils.isEmpty(smsToken)) {
                PBLoginStatistics.sendPassportQosSmsInit("auto_sms_8", smsToken);
                PBLoginRecord.getInstance().setAutoSmsType(true);
            } else {
                PBLoginRecord.getInstance().setAutoSmsType(false);
            }
            checkAccount(smsToken);
        }
    }

    /**
     * Needs a network connection and a strictly valid number. speed is "1" when a token exists and
     * "0" otherwise, and the statistic name depends on whether the number matches the prefetched
     * mobile number.
     */
    private void checkAccount(String smsToken) {
        if (!PBUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_net_err);
            return;
        }

        phoneNumber = getPhoneNum();
        if (!PBUtils.isStrictPhoneNum(areaCode, phoneNumber)) {
            PToast.toast(mActivity, R.string.psdk_enter_correct_phonenum);
            return;
        }

        PBLoginRecord.getInstance().setUserName(phoneNumber);
        String speed = PBUtils.isEmpty(smsToken) ? "0" : "1";
        if (!matchMobileLogin(phoneNumber)) {
            PBLoginStatistics.sendPassportQosSmsInit("click_send", speed);
        } else {
            PBLoginStatistics.sendPassportQosSmsInit("click_mobile", speed);
        }
        checkPhoneAndSendSms(phoneNumber, smsToken);
    }

    protected void checkPhoneAndSendSms(final String phoneNo, final String smsToken) {
        //LoginBySMSUI 页面 意向登录方式
        PBUserBehavior.setIntentToLoginWay("LoginBySMSUI");
        // sms_loss is reported for intervals from 60 to 100 s inclusive, e.g. 75.
        final long sendInterval = getSendInterval();
        if (sendInterval >= 60 && sendInterval <= 100) {
            PBLoginStatistics.sendPassportQosSmsInit("sms_loss", sendInterval + "");
        }
        showLoading();

        // Two server checks run in sequence before a code is sent; the loading bar stays up on
        // success and every failure branch dismisses it.
        BaseHttpRequest.checkAccount(areaCode, phoneNo, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isExist) {
                BaseHttpRequest.checkAccountSecStatus(areaCode, phoneNo, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        getVerifyCodeNew(false, false, smsToken);
                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {
                        dismissLoading();
                        // P00950 from the security check switches to second verification, after
                        // recording psms as the current login way.
                        if ("P00950".equals(errorCode)) {
                            LoginFlow.get().setCurrentLoginWay("psms");
                            PBLoginStatistics.sendPassportQosSmsInit("sms_con", "0");
                            PsdkLoginSecondVerify secondLoginHelper = new PsdkLoginSecondVerify(mActivity);
                            secondLoginHelper.handleSecondLoginCode("P00950", msg, null);
                        } else {
                            // Other failures are logged, with an empty code logged as NET001; a
                            // non-empty message is a toast, an empty one opens the guide dialog.
                            if (PBUtils.isEmpty(errorCode)) {
                                PBTraceManager.get().LoginErrorLog(1,
                                        "NET001", "\u7f51\u7edc\u5f02\u5e38", phoneNumber);
                            } else {
                                PBTraceManager.get().LoginErrorLog(1, errorCode, msg, phoneNumber);
                            }
                            if (!PBUtils.isEmpty(msg)) {
                                PToast.toast(mActivity, msg);
                            } else {
                                PBConfirmDialog.showLoginErrorDialog(mActivity, msg, phoneNumber,
                                        1, ErrorGuideDialog.getErrorCode(errorCode));
                            }
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        dismissLoading();
                        PBTraceManager.get().LoginErrorLog(1,
                                "NET001", "\u7f51\u7edc\u5f02\u5e38", phoneNumber);
                        PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_tips_network_fail_and_try,
                                phoneNumber, 1, "NET001");
                    }
                }, PassportUtil.getPrefetchPhone());

            }

            @Override
            public void onFailed(Object errorCode) {
                // P00159 from the account check still goes on to send a code, like a successful
                // check.
                if ("P00159".equals(errorCode)) {
                    getVerifyCodeNew(false, false, smsToken);
                } else if ("P02040".equals(errorCode)) {
                    dismissLoading();
                    PsdkSportMergeHelper.checkJumpToH5SportMergePage(mActivity, AbstractSmsLoginUi.this, "P02040",
                            2);
                } else {
                    dismissLoading();
                    PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                    // A String error is shown as dialog text, while any other object is treated as
                    // a network failure.
                    if (errorCode instanceof String) {
                        PBConfirmDialog.show(mActivity, (String) errorCode, null);
                    } else {
                        PBTraceManager.get().LoginErrorLog(1,
                                "NET001", "\u7f51\u7edc\u5f02\u5e38", phoneNumber);
                        PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_tips_network_fail_and_try, phoneNumber,
                                1, "NET001");
                    }
                }
            }
        });
    }

    /**
     * Obtains the system sms token used for auto filling the sms code.
     *
     * @return the sms token
     */
    public String getSmsToken() {
        // The step1 timing pingback is sent only when a token was obtained; an empty token is
        // still returned, which onClickSubmitBtn treats as manual entry.
        String smsToken = SmsCodeManager.getInstance().getSmsSystemToken(mActivity);
        if (!StringUtils.isEmpty(smsToken)) {
            PBPingback.showBlockTime(getRpage(), "auto_step1",
                    String.valueOf((System.currentTimeMillis() - startTime)));
        }
        PBLog.d("[Passport_SDK]", "Sms token is : " + smsToken);
        return smsToken;
    }

    /**
     * Fill auth code and auto login.
     *
     * @param smscode the received sms code
     */
    public void autoFillSmsCode(final String smscode) {
        PBLoginStatistics.sendPassportQosSmsInit("auto_get_8", getSendInterval() + "");
        PBPingback.showBlockTime(getRpage(), "auto_step4",
                String.valueOf((System.currentTimeMillis() - startTime)));
        isSuccessAutoFill = true;
        mAuthCodeEt.postDelayed(() -> {
            PBLog.d("[Passport_SDK]", "get code is  : " + smscode);
            mAuthCodeEt.setText(smscode);
            if (!PBUtils.isEmpty(smscode)) {
                mAuthCodeEt.setSelection(smscode.length());
            }
            tvLoginSms.setEnabled(true);
            PBPingback.showBlockTime(getRpage(), "auto_step6",
                    String.valueOf((System.currentTimeMillis() - startTime)));
            if (isAutoLogin()) {
                tvLoginSms.callOnClick();
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isSmsToken() && !isSuccessAutoFill) {
            PBPingback.showBlockTime(getRpage(), "auto_step3",
                    String.valueOf((System.currentTimeMillis() - startTime)));
        }
        mHandler.sendEmptyMessage(2);
        SmsCodeManager.getInstance().destroySmsReceiverData();
    }

    /**
     * Get pre number and match?
     *
     * @param phoneNum
     * @return
     */
    protected boolean matchMobileLogin(String phoneNum) {
        if (PBUtils.isEmpty(phoneNum)) return false;
        if (!MobileLoginHelper.isMobilePrefechSuccess()) {
            return false;
        }
        boolean matched = false;
        try {
            String formatPhoneNum = PBUtils.getFormatNumber("", phoneNum);
            String prePhoneNum = LoginFlow.get().getHiddenPhoneWithoutArea();
            if (!PBUtils.isEmpty(formatPhoneNum) && formatPhoneNum.equals(prePhoneNum)) {
                matched = true;
            }
        } catch (Exception exception1) {
            //ignoring
        }
        return matched;
    }

    /**
     * Completes the login with the cookie that loginOrRegisterBySms returned.
     */
    private void smsLoginByAuth(String authcookie, boolean isNewUser) {
        PB.loginByAuthReal(authcookie, true, "psms", isNewUser, new RequestCallback() {
            @Override
            public void onFailed(String code, String errorMsg) {
                // The cached code is cleared even when the page is detached, so a failed code is
                // never offered again.
                SmsCodeManager.getInstance().clearSmsCode();
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                mHandler.sendEmptyMessage(2);
                if (PBUtils.isEmpty(code)) {
                    PBTraceManager.get().LoginErrorLog(1,
                            "NET001", "\u7f51\u7edc\u5f02\u5e38", phoneNumber);
                } else {
                    PBTraceManager.get().LoginErrorLog(1, code, errorMsg, phoneNumber);
                }
                if (PBUtils.isEmpty(errorMsg)) {
                    PBConfirmDialog.showLoginErrorDialog(mActivity, errorMsg, phoneNumber,
                            1, ErrorGuideDialog.getErrorCode(code));
                } else {
                    showAuthCodeErrorMsg(errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                PBUserBehavior.setLastLoginWay("LoginBySMSUI");
                // The phone and area code are saved under the user id before the isAdded check, so
                // they persist even if the page has closed.
                String userId = PB.user().getLoginResponse().getUserId();
                //phone number need finish account
                PBSpUtil.savePhoneAndEmailByUid(userId);
                PBSpUtil.saveCurrentAreaCode(userId, areaCode);
                if (!isAdded()) {
                    return;
                }
                mHandler.sendEmptyMessage(2);
                PBUIHelper.hideSoftkeyboard(mActivity);
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, isNewUser ? R.string.psdk_phone_my_account_reg_success : R.string.psdk_login_success);
                onShowSuccessLogin();
                // auto_step7 and auto_login_8 are sent only when the code was auto-filled.
                if (isSuccessAutoFill) {
                    PBPingback.showBlockTime(getRpage(), "auto_step7",
                            String.valueOf((System.currentTimeMillis() - startTime)));
                    PBLoginStatistics.sendPassportQosSmsInit("auto_login_8", "");
                }
                // Runs last, after the UI has been reset and the success toast shown.
                doLogicAfterLoginSuccess();
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                mHandler.sendEmptyMessage(2);
                PBTraceManager.get().LoginErrorLog(1,
                        "NET001", "\u7f51\u7edc\u5f02\u5e38", phoneNumber);
                PBConfirmDialog.showLoginErrorDialog(mActivity, R.string.psdk_net_err, phoneNumber,
                        1, "NET001");
            }
        });
    }

    /**
     * Empty hook that subclasses override to react after a successful login.
     */
    public void onShowSuccessLogin() {
        //{onSuccess}call{onShowSuccessLogin}for other ui.
    }

    @Override
    public PLL getProtocolLayout() {
        return protocolLayout;
    }

    @Override
    public PCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    protected boolean isFromNewLiteSms() {
        return true;
    }

    @Override
    public void onClickTopFinishBtn() {
        PBPingback.click("pssdkhf_close", getRpage());
    }

    @Override
    public void reCount() {
        if (!isAdded()) {
            return;
        }
        //短信获取
        if (isPhoneLengthValid()) {
            tvSubmit.setEnabled(true);
        }
        if (isPhoneLengthValid() && checkBox.isChecked()) {
            setSubmitColor(2);
        } else {
            setSubmitColor(1);
        }
        //短信验证码
        showFeedBackInfo();
        //短信提交验证码按钮更新
        if (isSmsToken()) {
            tvSubmit.setText(R.string.psdk_bind_phone_number_get_auto_msg_text);
        } else {
            tvSubmit.setText(R.string.psdk_bind_phone_number_get_msg_text);
        }
    }

    /**
     * Empty hook that subclasses override to show help after a countdown ends.
     */
    protected void showFeedBackInfo() {
        //do nothing
    }

    @Override
    public void countDown(int count) {
        if (!isAdded()) {
            return;
        }
        tvSubmit.setEnabled(false);
        setSubmitColor(0);
        tvSubmit.setText(this.getString(R.string.psdk_send_count_authcode, count));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7000) {
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(null);
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * Moves focus to the code field and stamps lastSendTime; the stamp is static, so every
     * instance's getSendInterval restarts at 0, and it is also saved in the login record. Message
     * 1 then starts the countdown and sendSmsSuccess notifies subclasses.
     */
    @Override
    protected void requestNewFocus() {
        if (mAuthCodeEt != null) {
            mAuthCodeEt.requestFocus();
        }
        // 再次获取验证码时刷新值
        lastSendTime = System.currentTimeMillis();
        PBLoginRecord.getInstance().setLastGetSmsTime(lastSendTime);
        mHandler.sendEmptyMessage(1);
        sendSmsSuccess(phoneNumber);
    }

    /** Told after the code was sent to phone; pages that then change their layout override it. */
    protected void sendSmsSuccess(String phone) {
    }

    /**
     * 根据手机号和验证码联动登录按钮状态
     */
    protected void setLoginButtonEnable() {
        if (mAuthCodeEt != null && mAuthCodeEt.getText() != null && mAuthCodeEt.getText().length() == MAX_AREA_CODE_NUM) {
            tvLoginSms.setEnabled(isPhoneLengthValid());
        }
    }

    /**
     * Sends a pingback, then lets MobileLoginHelper fetch the number and jump to one-tap login.
     */
    protected void onClickMobileLogin() {
        PBPingback.clickL("pssdkhf-ph-oc", "Passport", getRpage());
        MobileLoginHelper.obtainPhoneNumAndJump(mActivity, this);
    }

    @Override
    public void updateOtherLoginView() {
        if (otherLoginView != null) {
            otherLoginView.updateItemDistance();
        }
    }

    /**
     * Shows the one-tap row only when the keyboard is hidden, the subclass allows it and the
     * mobile SDK is enabled; then it hides the feedback text, which may be null, and sets the
     * click handler each time.
     */
    public void changKeyBoardStatus(boolean isKeyboardShow) {
        if (!isKeyboardShow && isShowOtherChoice() && MobileLoginHelper.isMobileSdkEnable(mActivity, LoginFlow.get().getS2())) {
            currentPhoneLogin.setVisibility(View.VISIBLE);
            if (feedbackSms != null) {
                feedbackSms.setVisibility(View.GONE);
            }
            currentPhoneLogin.setOnClickListener((v) -> {
                onClickMobileLogin();
            });
        } else {
            currentPhoneLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Subclass hook that gates the one-tap row in changKeyBoardStatus.
     */
    protected boolean isShowOtherChoice() {
        return true;
    }

}
