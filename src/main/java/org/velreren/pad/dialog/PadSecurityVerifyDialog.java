/*
 * Shows a centered, non-cancelable phone verification dialog on a pad activity, where the user
 * picks an area code, enters a phone number, requests an SMS code and submits the six-digit code.
 * Sending goes through onClickNormalVerify, which either requests the code directly through
 * needVcodeCallback or first runs environment verification. That path falls into
 * handleSecondVerify when the server returns G00000 or when a second-verify bundle opens the
 * dialog. Submitting goes through verifySmsCode and then handleVerifyPhone. A static lastSendTime
 * drives a 60-second resend countdown that ReceiveSmsHandler reports back through countDown and
 * reCount, and results from the slide check and second-verify pages come back through
 * onActivityResult.
 */
package org.velreren.pad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verification.ISecondVerifyCallback;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.pad.SecondVerifyInterface;
import org.velreren.pad.popup.AreaCodePopupWindow;
import org.velreren.pad.verify.PadPsdkSecurityCommonHanlder;

import psdk.view.PE;
import psdk.v.PRL;
import psdk.view.PTextWatcher;

public class PadSecurityVerifyDialog implements ReceiveSmsHandler.IUI, SecondVerifyInterface {

    private static final String TAG = "PadSecurityVerifyDialog";

    public EditText mEtPhone;

    public static final int MAX_AREA_CODE_NUM = 6;

    public TextView tvSubmit;

    public TextView tvLoginSms;

    /**
     * Static, so the time of the last successful SMS send outlives this dialog and is shared by
     * every instance; a new dialog opened within 60 seconds resumes the countdown from it, while
     * zero means no countdown runs.
     */
    public static long lastSendTime;

    /**
     * Digits of the calling code without the plus sign, such as "86"; it decides both the input
     * length filter and the rule applied in isPhoneLengthValid.
     */
    public String areaCode;

    public TextView tvRegion;

    private PRL editPhoneLayout;

    private PRL editCodeLayout;

    private ImageView mClearIv;

    private ImageView mClearCodeIv;

    private AreaCodePopupWindow popupWindow;

    /**
     * When false, focus changes on the phone field neither show nor hide its clear icon nor change
     * its background; the phone clear button sets it back to true.
     */
    private boolean canHidePhoneDeleteIcon = true;

    /**
     * Created with this object as its IUI, so countdown ticks arrive in countDown and the end of a
     * countdown arrives in reCount.
     */
    private final ReceiveSmsHandler mHandler = new ReceiveSmsHandler(this);

    private PBActivity mActivity;

    private View mRootView;

    private Dialog mDialog;

    private PE mAuthCodeEt;

    /**
     * Number captured by getPhoneNum at the last send or verify step; verifySmsCode and the
     * slide-token resend in onActivityResult use this stored value rather than the current field
     * text.
     */
    private String phoneNumber;

    private PadPsdkSecurityCommonHanlder mSecureHandler;

    private PhoneVerifyHandler mVerifyHandler;

    /**
     * Set from the bundle flag from_second_inspect; when true the constructor starts second
     * verification at once, and initData clears lastSendTime.
     */
    private boolean isFromSecondVerify = false;

    private PadSecurityVerifyDialog() {
    }

    /**
     * Page action passed to RequestTypeMapper, the up-SMS capability check, the second-verify
     * handler and the up-SMS dialog bundle.
     */
    private static final int PAGE_ACTION = 9;

    /**
     * Sizes the window to 270 by 375 dp, centered with a transparent background, so the rounded 8
     * dp background set on the root view is what shows. initView must run before initData because
     * initData writes into tvRegion and mEtPhone. checkCountdown runs after initData so that a
     * lastSendTime cleared by a second-verify bundle is seen.
     */
    public PadSecurityVerifyDialog(PBActivity activity, Bundle bundle) {
        mActivity = activity;
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.pad_dialog_security_verify_msg, null);
        PBUIHelper.setLiteBgWithAllRound(mRootView, PBUtils.dip2px(8));
        mDialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
        mDialog.setContentView(mRootView);
        // Back presses and outside touches do not dismiss the dialog, so closing happens only
        // through the explicit dismiss calls in the close view, the failure paths and the jump to
        // the up-SMS dialog.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = PBUtils.dip2px(270);
            lp.height = PBUtils.dip2px(375);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mSecureHandler = new PadPsdkSecurityCommonHanlder(mActivity, this);
        PassportHelper.clearAllTokens();
        mVerifyHandler = new PhoneVerifyHandler();
        initView();
        initData(bundle);
        checkCountdown();
        mActivity.setSecondVerifyListener(this);
        // The loading bar is shown before handleSecondVerify; its failure branches dismiss the
        // bar, and level 1 carries it into onClickNormalVerify.
        if (isFromSecondVerify) {
            mActivity.showLoginLoadingBar(null);
            handleSecondVerify();
        }
    }

    /**
     * Looks up the views and attaches their listeners. Listeners that read mEtPhone run only on
     * user action, after the phone field has been assigned, and the submit color check at the end
     * runs after that lookup too.
     */
    private void initView() {
        PBLog.d(TAG, "initView");
        View close = mRootView.findViewById(R.id.security_verify_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        editCodeLayout = mRootView.findViewById(R.id.security_msg_verify_code_layout);
        editPhoneLayout = mRootView.findViewById(R.id.security_msg_verify_layout);
        mClearIv = mRootView.findViewById(R.id.security_msg_verify_sms_phone_clear);
        mClearCodeIv = mRootView.findViewById(R.id.security_msg_verify_code_clear);

        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the phone also wipes the number stored in PBLoginFlow and its encrypted
                // flag, so getPhoneNum can no longer map masked text back to the old number; the
                // field is re-enabled and normal clear-icon behavior returns.
                mEtPhone.setText("");
                mEtPhone.setEnabled(true);
                setCanHidePhoneDeleteIcon(true);
                PBLoginFlow.get().setUserEnterNumber("");
                PBLoginFlow.get().setPhoneEncrypt(false);
            }
        });

        tvSubmit = mRootView.findViewById(R.id.security_msg_verify_submit);
        tvLoginSms = mRootView.findViewById(R.id.security_msg_verify_login);

        tvRegion = mRootView.findViewById(R.id.security_msg_verify_region_choice);
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and the arrow drawable switched before the area-code
                // popup opens; the dismiss listener switches the arrow back however the popup
                // closes.
                PBUIHelper.hideSoftkeyboard(mActivity);
                setRegionDrawable(tvRegion, false);
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_AREA_TYPE", 2);
                popupWindow = new AreaCodePopupWindow(mActivity, new AreaCodePopupWindow.RecycleViewItemClickInterface() {
                    @Override
                    public void onItemClick(Region region) {
                        // Rows with no region or an empty code are ignored and leave the popup
                        // open.
                        if (region == null || PBUtils.isEmpty(region.regionCode)) {
                            return;
                        }
                        popupWindow.dismiss();
                        updateAfterSelectRegion(region);
                    }
                }, bundle);
                // The gravity overload of showAsDropDown exists only from API 19, so older
                // versions place the popup with showAtLocation, offset by the view's position plus
                // its width and 30 dp horizontally, and its height minus 16 dp vertically.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM);
                } else {
                    popupWindow.showAtLocation(v, Gravity.BOTTOM,
                            (int) (v.getX() + v.getWidth() + PBUtils.dip2px(mActivity, 30)),
                            (int) (v.getY() + v.getHeight() - PBUtils.dip2px(mActivity, 16)));

                }
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setRegionDrawable(tvRegion, true);
                    }
                });
            }
        });
        setRegionDrawable(tvRegion, true);

        mAuthCodeEt = mRootView.findViewById(R.id.security_msg_verify_areacode);
        mAuthCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the code clear icon, while gaining focus shows it only when
                // the box already has text; the pad edit background follows focus either way.
                if (!hasFocus) {
                    mClearCodeIv.setVisibility(View.INVISIBLE);
                } else if (!PBUtils.isEmpty(mAuthCodeEt.getText().toString())) {
                    mClearCodeIv.setVisibility(View.VISIBLE);
                }
                PBUIHelper.showPadEditViewBg(mActivity, editCodeLayout, hasFocus);
            }
        });
        mClearCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuthCodeEt.setText("");
                mAuthCodeEt.setEnabled(true);
            }
        });

        mAuthCodeEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The verify button is enabled only when the code is exactly 6 characters and the
                // phone passes isPhoneLengthValid; for example, 5 digits with a valid 11-digit
                // mainland number keeps it disabled.
                boolean isEmpty = PBUtils.isEmpty(String.valueOf(s));
                mClearCodeIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                tvLoginSms.setEnabled(s.length() == 6 && isPhoneLengthValid());
            }
        });

        mEtPhone = mRootView.findViewById(R.id.security_msg_verify_phone);
        mEtPhone.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //输入框内容发生变化时修改输入框和按钮的样式
                changeStatus(String.valueOf(s));
                // Text containing "*" is treated as a masked display, so it is not written into
                // PBLoginFlow, and the full number stored there survives for getPhoneNum.
                if (!String.valueOf(s).contains("*")) {
                    PBLoginFlow.get().setUserEnterNumber(String.valueOf(s));
                    PBLoginFlow.get().setPhoneEncrypt(false);
                }
            }
        });

        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!canHidePhoneDeleteIcon()) {
                    return;
                }
                if (!hasFocus) {
                    mClearIv.setVisibility(View.INVISIBLE);
                } else if (!PBUtils.isEmpty(mEtPhone.getText().toString())) {
                    mClearIv.setVisibility(View.VISIBLE);
                }
                PBUIHelper.showPadEditViewBg(mActivity, editPhoneLayout, hasFocus);
            }
        });

        // Starts disabled; setSubmitColor(2) then re-enables it and setSubmitColor(1) keeps it
        // disabled, so the color call decides the final state.
        tvSubmit.setEnabled(false);
        if (isPhoneLengthValid()) {
            setSubmitColor(2);
        } else {
            setSubmitColor(1);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check guards only the click; checkPhoneNumberValidAndSendVerifyCode
                // still checks the network and applies the strict per-region format check.
                boolean lengthValid = isPhoneLengthValid();
                if (lengthValid) {
                    checkPhoneNumberValidAndSendVerifyCode();
                    PBPingback.click("PIN_code", "Passport", getRpage());
                } else {
                    PToast.toast(mActivity, R.string.psdk_enter_correct_phonenum);
                }
            }
        });

        tvLoginSms.setEnabled(false);
        tvLoginSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySmsCode();
            }
        });
    }

    /**
     * The area code is chosen in order: the bundle value, then the last region code remembered
     * from an earlier selection, then 886 when isTaiwanMode is set, and otherwise 86. For example,
     * an empty bundle code with a remembered "852" shows "+852" and sets the 50-character limit.
     * Setting a bundle phone number fires the phone watcher, which updates the icons and the
     * button colors.
     */
    public void initData(Bundle bundle) {
        if (bundle != null) {
            isFromSecondVerify = bundle.getBoolean("from_second_inspect", false);
            areaCode = bundle.getString("areaCode", "");
            phoneNumber = bundle.getString("phoneNumber", "");
        }
        String lastRegionCode = PBUserBehavior.getLastRegionCode();
        if (!TextUtils.isEmpty(areaCode)) { //外面传进来的
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        } else if (!TextUtils.isEmpty(lastRegionCode)) { //输入手机号码后记录最近的有效的手机区号
            areaCode = lastRegionCode;
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        } else if (PB.client().isTaiwanMode()) { //台湾模式下默认台湾区号
            areaCode = "886";
            tvRegion.setText("+" + 886);
            changeMaxInputPhoneLength();
        } else {                                //中国大陆模式下默认展示大陆区号
            areaCode = "86";
            tvRegion.setText("+" + 86);
            changeMaxInputPhoneLength();
        }
        if (!StringUtils.isEmpty(phoneNumber)) {
            mEtPhone.setText(phoneNumber);
        }

        // Zeroing the static send time makes getSendInterval return seconds since the epoch, so
        // checkCountdown starts no countdown for a second-verify entry.
        if(isFromSecondVerify) {
            lastSendTime = 0;
        }
    }

    /**
     * 默认中国大陆限定输入11位，其他区域限定输入50位
     */
    protected void changeMaxInputPhoneLength() {
        // setFilters replaces the whole filter array, so only this length filter remains; 886 also
        // gets the 50-character limit, although isPhoneLengthValid requires exactly 10 characters
        // for it.
        if ("86".equals(areaCode)) {
            if (mEtPhone != null) {
                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        } else {
            if (mEtPhone != null) {
                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
        }
    }

    /**
     * Keeps the filter and the send button in step with the new code, then persists the code and
     * name so a later dialog opened without a bundle code starts from this region; the keyboard
     * then reopens on the phone field.
     */
    private void updateAfterSelectRegion(Region region) {
        areaCode = region.regionCode;
        tvRegion.setText("+" + areaCode);
        changeMaxInputPhoneLength();
        tvSubmit.setEnabled(isPhoneLengthValid());
        if (isPhoneLengthValid()) {//判读长度更新获取验证码按钮颜色
            setSubmitColor(2);
        } else {
            setSubmitColor(1);
        }

        // 选择区号后记录用户选择的有效的手机区号
        PBUserBehavior.setLastRegionCode(areaCode);
        PBUserBehavior.setLastRegionName(region.regionName);
        PBUIHelper.showKeyboard(mEtPhone);
    }

    /**
     * The network is checked first so no request is made offline; the number read through
     * getPhoneNum is stored in phoneNumber before PBUtils.isStrictPhoneNum validates it against
     * the area code.
     */
    private void checkPhoneNumberValidAndSendVerifyCode() {
        if (!PBUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_net_err);
            return;
        }
        phoneNumber = getPhoneNum();
        boolean phoneOk = PBUtils.isStrictPhoneNum(areaCode, phoneNumber);
        if (phoneOk) {
            onClickNormalVerify();
        } else  {
            PToast.toast(mActivity, R.string.psdk_enter_correct_phonenum);
        }
    }


    /**
     * In the environment path the loading bar stays up on G00000 because handleSecondVerify
     * continues the flow. Any other failure dismisses the bar and shows either the server message
     * in a confirm dialog or, when no code is given, a network toast.
     */
    private void onClickNormalVerify() {
        // When getVerifyPhone() is 0, the environment must be verified first and the SMS code
        // is requested by the verify handler. Otherwise the code is requested directly.
        if (!checkNeedMobileVerify()) {
            PBPingback.click("get_sms", getRpage());
            getVerifyCodeNew(false, "");
        } else {
            mActivity.showLoginLoadingBar(null);
            phoneNumber = getPhoneNum();
            mVerifyHandler.onNormalVerify(areaCode, phoneNumber, new IVerifyCallback() {

                @Override
                public void onSuccess(String token) {
                    // The result is finished by PhoneVerifyHandler with the number re-read from
                    // the field.
                    mVerifyHandler.handleNormalVerifyResult(mActivity, areaCode, getPhoneNum());
                }

                @Override
                public void onFailed(String code, String message) {
                    if ("G00000".equals(code)) {
                        // 风控降级或强制二级验证
                        handleSecondVerify();
                    } else if (!TextUtils.isEmpty(code)) {
                        mActivity.dismissLoadingBar();
                        ConfirmDialog.show(mActivity, message, null);
                    } else {
                        mActivity.dismissLoadingBar();
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            });
        }
    }

    /**
     * Branches on the secondary check result held by LoginFlow: level 1 returns to the normal
     * verify path, level 2 decides by auth type, and level 3 dismisses the loading bar and closes
     * with the bind-failure toast. Other levels take no action here.
     */
    private void handleSecondVerify() {
        CheckEnvResult checkEnvResult2 = LoginFlow.get().getSecondaryCheckEnvResult();
        switch (checkEnvResult2.getLevel()) {
            case 1:
                onClickNormalVerify();
                break;
            case 2:
                int type = checkEnvResult2.getAuthType();
                handleAuthTypeWhenLevel2(type);
                break;
            case 3:
                mActivity.dismissLoadingBar();
                bindFailedTipsAndCloseDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Auth type 8 ends the same way as level 3. Any other type is handed to the secure handler
     * with PAGE_ACTION and an empty third argument, and its forbidden callback also ends in the
     * failure toast and close.
     */
    private void handleAuthTypeWhenLevel2(int type) {
        if(type == 8) {
            mActivity.dismissLoadingBar();
            bindFailedTipsAndCloseDialog();
        } else {
            phoneNumber = getPhoneNum();
            mSecureHandler.handleSecondVerify(areaCode, phoneNumber, "", PAGE_ACTION, new ISecondVerifyCallback() {
                @Override
                public void onForbidden() {
                    mActivity.dismissLoadingBar();
                    bindFailedTipsAndCloseDialog();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    protected void getVerifyCodeNew(boolean isSliding, String token) {
        // The keyboard is hidden and a loading bar shown before the request; each
        // needVcodeCallback outcome dismisses the bar while the dialog is showing.
        PassportHelper.hideSoftkeyboard(mActivity);
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        phoneNumber = getPhoneNum();
        // isSliding selects the request that carries the slide token; both requests report to
        // needVcodeCallback.
        if (isSliding) {
            PBLoginMgr.getInstance().getSmsCodeWithSlideToken(
                    getRequestType(), phoneNumber, areaCode, token, needVcodeCallback);
        } else {
            PBLoginMgr.getInstance().getSmsCode(
                    getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }

    }

    /**
     * Called after a successful send. It clears and focuses the code box, stamps the static send
     * time read by getSendInterval, and sends message 1 to the SMS handler, the same message
     * checkCountdown sends to resume a countdown.
     */
    public void requestNewFocus() {
        if (mAuthCodeEt != null) {
            mAuthCodeEt.setText("");
            mAuthCodeEt.requestFocus();
        }
        lastSendTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Shared by getVerifyCodeNew and the slide-token resend in onActivityResult. Each callback
     * first checks that the dialog is still showing, so a reply arriving after dismissal changes
     * no views.
     */
    private final GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            if (mDialog != null && mDialog.isShowing()) {
                mActivity.dismissLoadingBar();
                tvSubmit.setEnabled(true);
                setSubmitColor(2);
                PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
                PBLoginStatistics.sendPassportQosSmsInit("sms_send", "0");
                PassportHelper.hideSoftkeyboard(mActivity);
                requestNewFocus();
            }
        }

        @Override
        public void onFailed(String s, String e) {
            // Message 2 goes to the SMS handler on each failure while the dialog shows. P00223
            // opens the slide inspection page with request code 2 unless the secondary check level
            // is 3, and that result returns in onActivityResult. P00421 and P00422 show a confirm
            // dialog with their own click and show pingbacks, and any other code goes to the
            // generic confirm dialog with the message, code and rpage.
            if (mDialog != null && mDialog.isShowing()) {
                mActivity.dismissLoadingBar();
                tvSubmit.setEnabled(true);
                setSubmitColor(2);
                PBUIHelper.hideSoftkeyboard(mActivity);
                PBPingback.appendClickPingback(getRpage(), true, s);
                mHandler.sendEmptyMessage(2);
                CheckEnvResult checkEnvResult2 = LoginFlow.get().getSecondaryCheckEnvResult();
                if ("P00223".equals(s) && checkEnvResult2.getLevel() != 3) {
                    //风险验证
                    PassportHelper.toPadSlideInspection(mActivity, null, REQUEST_CODE_TO_SLIDE_VERIFICTION, checkEnvResult2.getToken(), getRequestType(), phoneNumber);
                    return;
                } else if ("P00421".equals(s)) {
                    ConfirmDialog.show(mActivity, e, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PBPingback.click("psprt_" + "P00421_1/1", getRpage());
                        }
                    });
                    PBPingback.show("ver_versmstop");
                } else if ("P00422".equals(s)) {
                    ConfirmDialog.show(mActivity, e, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PBPingback.click("psprt_" + "P00422_1/1", getRpage());
                        }
                    });
                    PBPingback.show("ver_vercounttop");
                } else {
                    ConfirmDialog.show(mActivity, e, s, getRpage());
                }
            }
        }

        @Override
        public void onNetworkError(Object o) {
            // Network failures re-enable the send button without touching the countdown or the
            // code box.
            if (mDialog != null && mDialog.isShowing()) {
                mActivity.dismissLoadingBar();
                tvSubmit.setEnabled(true);
                setSubmitColor(2);
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        }

        @Override
        public void onVerifyUpSMS(String title, String message) {
            // When the activity supports up-SMS for PAGE_ACTION, this dialog is replaced by the
            // up-SMS dialog. Otherwise the server message, or the over-limit string when the
            // message is empty, is shown under the server title.
            if (mDialog != null && mDialog.isShowing()) {
                mActivity.dismissLoadingBar();
                setSubmitColor(2);
                if (canVerifyUpSMS(PAGE_ACTION)) {
                    jumpToUpSmsVerifyPage();
                } else {
                    if (PBUtils.isEmpty(message)) {
                        message = mActivity.getString(R.string.psdk_sms_over_limit_tips);
                    }
                    ConfirmDialog.show(mActivity, message, title, getRpage());
                }
            }
        }
    };

    /*====================== 短信验证码验证 ======================*/

    private boolean checkNeedMobileVerify() {
        // True when RegisterManager reports a verify-phone value of 0; onClickNormalVerify,
        // verifySmsCode and handleVerifyPhone all branch on it.
        return RegisterManager.getInstance().getVerifyPhone() == 0;
    }

    /**
     * Verifies the typed code under a loading bar that each callback dismisses while the dialog
     * shows. When mobile verify is needed, only the code goes to PassportApi.verifyCenterVerify;
     * otherwise RegisterManager.verifySmsCode gets the area code, the code, the stored phoneNumber
     * and the request type. A network error passes the retry string, with no event code, to
     * onVcodeErrorToast.
     */
    private void verifySmsCode() {
        RequestCallback callback = new RequestCallback() {

            @Override
            public void onSuccess() {
                if (mDialog != null && mDialog.isShowing()) {
                    mActivity.dismissLoadingBar();
                    PToast.toast(PB.app(), R.string.psdk_phone_my_account_vcode_success);
                    handleVerifyPhone();
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                if (mDialog != null && mDialog.isShowing()) {
                    mActivity.dismissLoadingBar();
                    PBPingback.appendClickPingback(getRpage(), true, code);
                    onVcodeError(errorMsg, code);
                }
            }

            @Override
            public void onNetworkError() {
                if (mDialog != null && mDialog.isShowing()) {
                    mActivity.dismissLoadingBar();
                    PBPingback.click(PSPRT_TIMEOUT, getRpage());
                    onVcodeErrorToast(mActivity.getString(R.string.psdk_tips_network_fail_and_try), null);
                }
            }
        };
        mActivity.showLoginLoadingBar(null);
        if (checkNeedMobileVerify()) {
            PassportApi.verifyCenterVerify(String.valueOf(mAuthCodeEt.getText()), callback);
        } else {
            RegisterManager.getInstance().verifySmsCode(
                    areaCode, String.valueOf(mAuthCodeEt.getText()), phoneNumber, getRequestType(), callback);
        }
    }

    /**
     * Runs after the code is accepted. Without mobile verify the result goes to
     * handleNormalVerifyResultNonEnv along with the typed code. With it, environment verification
     * runs again: G00000 reopens the loading bar for handleSecondVerify, another non-empty code
     * shows a confirm dialog whose dismissal closes this dialog, and an empty code shows the
     * network toast.
     */
    private void handleVerifyPhone() {
        if (!checkNeedMobileVerify()) {
            mVerifyHandler.handleNormalVerifyResultNonEnv(mActivity, areaCode, getPhoneNum(), String.valueOf(mAuthCodeEt.getText()));
        } else {
            mVerifyHandler.onNormalVerify(areaCode, getPhoneNum(), new IVerifyCallback() {

                @Override
                public void onSuccess(String token) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mVerifyHandler.handleNormalVerifyResult(mActivity, areaCode, getPhoneNum());
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mActivity.dismissLoadingBar();
                        if ("G00000".equals(code)) {
                            mActivity.showLoginLoadingBar(null);
                            // 风控降级或强制二级验证
                            handleSecondVerify();
                        } else if (!TextUtils.isEmpty(code)) {
                            ConfirmDialog.show(mActivity, message, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps PAGE_ACTION through RequestTypeMapper; every SMS send, resend and verify in this class
     * uses this request type.
     */
    private int getRequestType() {
        return RequestTypeMapper.getRequestType(PAGE_ACTION);
    }

    /**
     * Shows the message with an OK button; the click pingback with "1/1" is sent only when
     * eventCode is non-null.
     */
    public void onVcodeError(String msg, final String eventCode) {
        ConfirmDialog.show(mActivity, msg, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventCode != null) {
                    PBPingback.appendClickPingback(getRpage(), true, eventCode, "1/1");
                }
            }
        });
    }

    /**
     * With an empty message the dialog closes with the bind-failure toast instead of showing a
     * toast; the pingback depends only on the event code.
     */
    public void onVcodeErrorToast(String msg, final String eventCode) {
        if (!PBUtils.isEmpty(eventCode)) {
            PBPingback.appendClickPingback(getRpage(), true, eventCode, "1/1");
        }
        if (!PBUtils.isEmpty(msg)) {
            PToast.toast(PB.app(), msg);
        } else {
            bindFailedTipsAndCloseDialog();
        }
    }

    private void bindFailedTipsAndCloseDialog() {
        PToast.toast(mActivity.getApplicationContext(), R.string.pad_bind_phone_fail);
        closeDialog();
    }

    private void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 判断是否支持短信上行认证方式
     */
    protected boolean canVerifyUpSMS(int pageaction) {
        return mActivity.canVerifyUpSMS(pageaction);
    }

    /**
     * Third-party login takes precedence over password login when both flags are set; the result
     * is the rpage used for every pingback in this class.
     */
    protected String getRpage() {
        if (LoginFlow.get().isThirdpartyLogin()) {
            return "ol_verification_phone";
        } else if (LoginFlow.get().isPwdLogin()) {
            return "al_verification_phone";
        }
        return "verification_phone";
    }

    /**
     * Runs on every phone text change. The send button color is updated only when more than 60
     * seconds have passed since the last send, so typing during a countdown keeps the countdown
     * look; the verify button is re-checked either way.
     */
    private void changeStatus(String s) {
        boolean isEmpty = PBUtils.isEmpty(String.valueOf(s));
        mClearIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (getSendInterval() > 60) {//未倒计时状态下更新获取验证码按钮颜色
            if (isPhoneLengthValid()) {
                setSubmitColor(2);
            } else {
                setSubmitColor(1);
            }
        }
        setLoginButtonEnable();
    }

    /**
     * For example, a dialog reopened 25 seconds after a send gets an interval of 25, so the
     * handler count is set to 35 and message 1 resumes the countdown; at 60 seconds or more
     * nothing starts.
     */
    private void checkCountdown() {
        long interval = getSendInterval();
        if (interval < 60) {
            mHandler.setCount(60 - (int) interval);
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Whole seconds since lastSendTime; Math.abs keeps the value non-negative if the clock has
     * moved back.
     */
    private long getSendInterval() {
        long now = System.currentTimeMillis();
        return Math.abs(now - lastSendTime) / 1000;
    }

    /**
     * Only acts when the code is 6 characters long; otherwise the verify button keeps the state
     * set by the code watcher.
     */
    private void setLoginButtonEnable() {
        if (mAuthCodeEt != null) {
            if (mAuthCodeEt.getText() != null && mAuthCodeEt.getText().length() == 6) {
                tvLoginSms.setEnabled(isPhoneLengthValid());
            }
        }
    }

    /**
     * 更新获取验证码颜色状态
     *
     * @param state 为0是倒计时的颜色，为1为手机号长度无效时颜色，为2是可以获取验证码颜色状态
     */
    public void setSubmitColor(int state) {
        if (tvSubmit == null) {
            return;
        }
        int redColor;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        // States 0 and 1 disable the button and state 2 enables it, so callers rely on this call
        // for the enabled state as much as for the color; state 1 uses a separate fixed color in
        // dark UI, while the others take theirs from the UI bean.
        switch (state) {
            case 0:
                tvSubmit.setEnabled(false);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.textColorLevel3));
                break;
            case 1:
                tvSubmit.setEnabled(false);
                redColor = PBUtils.parseColor("#6600B32D");
                if (PBUtils.isUiDark()) {
                    redColor = PBUtils.parseColor("#6619A63E");
                }
                tvSubmit.setTextColor(redColor);
                break;
            case 2:
                tvSubmit.setEnabled(true);
                redColor = PBUtils.parseColor(uiBean.greenTextColor);
                tvSubmit.setTextColor(redColor);
                break;
            default:
                break;
        }
    }

    /**
     * For example, area code 44 with 3 digits passes, and the strict format check in
     * checkPhoneNumberValidAndSendVerifyCode still runs later. Masked text counts by its displayed
     * length, "*" characters included.
     */
    public boolean isPhoneLengthValid() {
        if ("86".equals(areaCode)) {
            if (mEtPhone.length() != 11) {
                return false;
            }
        } else if ("886".equals(areaCode)) {
            if (mEtPhone.length() != 10) {
                return false;
            }
        } else {
            if (mEtPhone.length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * true selects the pad_fold drawables and false the pad_unfold ones, each with a dark-theme
     * variant.
     */
    private void setRegionDrawable(TextView textView, boolean unfold) {
        if (textView == null) {
            return;
        }
        Drawable drawable;
        if (unfold) {
            if (PBUtils.isUiDark()) {
                drawable = mActivity.getResources().getDrawable(R.drawable.pad_fold_dark);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.pad_fold_light);
            }
        } else {
            if (PBUtils.isUiDark()) {
                drawable = mActivity.getResources().getDrawable(R.drawable.pad_unfold_dark);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.pad_unfold_light);
            }
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * If the field shows text with "*" that equals PBUIHelper.getFormatNumber applied to the
     * number stored in PBLoginFlow, the stored number is returned; otherwise the raw text is. This
     * lets a prefilled masked number be sent in full, while typed input is used as is.
     */
    public String getPhoneNum() {
        String userInputNum = mEtPhone.getText().toString();
        String userEnterNumber = PBLoginFlow.get().getUserEnterNumber();
        if (!PBUtils.isEmpty(userInputNum) && userInputNum.contains("*")) {
            if (PBUIHelper.getFormatNumber("", userEnterNumber).equals(userInputNum)) {
                return userEnterNumber;
            }
        }
        return userInputNum;
    }

    private boolean canHidePhoneDeleteIcon() {
        return canHidePhoneDeleteIcon;
    }

    protected void setCanHidePhoneDeleteIcon(boolean canHide) {
        canHidePhoneDeleteIcon = canHide;
    }

    public void show() {
        mDialog.show();
    }


    public static void show(PBActivity activity, Bundle bundle) {
        new PadSecurityVerifyDialog(activity, bundle).show();
    }

    public static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;

    /**
     * Called by the SMS handler on each tick; it disables the send button and shows the remaining
     * count in its text.
     */
    @Override
    public void countDown(int count) {
        if (mDialog != null && mDialog.isShowing()) {
            tvSubmit.setEnabled(false);
            setSubmitColor(0);
            tvSubmit.setText(mActivity.getString(R.string.psdk_send_count_authcode, count));
        }
    }

    /**
     * Called at the end of the countdown; it restores the send label and re-enables the button
     * only for a valid length, coloring it with state 2 or 1 to match.
     */
    @Override
    public void reCount() {
        if (mDialog != null && mDialog.isShowing()) {
            if (isPhoneLengthValid()) {
                tvSubmit.setEnabled(true);
            }
            if (isPhoneLengthValid()) {//判读长度更新获取验证码按钮颜色
                setSubmitColor(2);
            } else {
                setSubmitColor(1);
            }
            tvSubmit.setText(mActivity.getString(R.string.psdk_bind_phone_number_get_msg_text));
        }
    }

    /**
     * 去短信上行页面,前提是，支持短信上行方式
     */
    public void jumpToUpSmsVerifyPage() {
        // Passes the number, area code, page action and inspect flag to PadSendMsgVerifyDialog,
        // then dismisses this dialog; the caller checks canVerifyUpSMS first.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", PAGE_ACTION);
        bundle.putString("phoneNumber", getPhoneNum());
        bundle.putString("areaCode", areaCode);
        PadSendMsgVerifyDialog.show(mActivity, bundle);
        mDialog.dismiss();
    }

    /**
     * A successful slide result resends the SMS code with the returned token through
     * RegisterManager and the stored phoneNumber, and a missing intent sends a null token. Other
     * successful results go to the secure handler, whose forbidden callback ends in the
     * bind-failure close, and any result that is not OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TO_SLIDE_VERIFICTION && resultCode == Activity.RESULT_OK) {
            mActivity.showLoadingBar(R.string.psdk_loading_wait);
            mHandler.sendEmptyMessage(1);
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            RegisterManager.getInstance().getSmsCodeWithSlideToken(
                    getRequestType(), phoneNumber, areaCode, token, needVcodeCallback);
        } else {
            if (resultCode == Activity.RESULT_OK) {
                mSecureHandler.onHandleActivityResult(data, requestCode, new ISecondVerifyCallback() {
                    @Override
                    public void onForbidden() {
                        bindFailedTipsAndCloseDialog();
                    }
                });
            }
        }
    }

    private static final String PSPRT_TIMEOUT = "psprt_timeout";
}
