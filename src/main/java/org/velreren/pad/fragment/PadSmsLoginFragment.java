/*
 * Runs a pad-style SMS login dialog. The user picks a region code, enters a phone number, asks for
 * a verification code, then types the six-digit code to log in or register. Building the content
 * view wires the listeners and restores the phone and region from arguments, from the shared
 * PBLoginFlow state or from the last-used region, then resumes any resend countdown still running
 * from the static lastSendTime. Sending a code runs checkAccount, then the account and security
 * checks, then getVerifyCodeNew, whose callback may open slider verification (answered in
 * onActivityResult) or the upstream-SMS dialog. Login exchanges the returned token in
 * smsLoginByAuth, while ReceiveSmsHandler drives the resend countdown through countDown and
 * reCount.
 */
package org.velreren.pad.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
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
import com.iqiyi.pui.util.PBRequestTypeMapper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.util.ReceiveSmsHandler;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.pad.PadLoginUtils;
import org.velreren.pad.dialog.PadSendMsgVerifyDialog;
import org.velreren.pad.popup.AreaCodePopupWindow;
import org.velreren.pad.verify.PadLoginSecondVerify;

import psdk.view.PCheckBox;
import psdk.view.PE;
import psdk.v.PRL;
import psdk.view.PTextWatcher;

/**
 * 短信登录
 */
public class PadSmsLoginFragment extends PadBaseFragment implements ReceiveSmsHandler.IUI {
    /**
     * Serves both as the log tag and as the fragment tag passed to show.
     */
    private static final String TAG = "PadSmsLoginFragment";
    public static final int MAX_AREA_CODE_NUM = 6;
    // 上次发送短信验证码的时间
    public static long lastSendTime = 0;

    /**
     * Request code for the slider verification page; onActivityResult matches it, together with
     * RESULT_OK, to request the SMS code again with the captcha token.
     */
    private static final int SLIDE_REQUET_CODE = 1501;

    /**
     * Verification code field; the login button becomes enabled only when it holds exactly 6
     * characters and the phone length is valid.
     */
    private PE mAuthCodeEt;
    public EditText mEtPhone;
    /**
     * Region code without the leading "+", for example "86". It drives both isPhoneLengthValid and
     * changeMaxInputPhoneLength, so change it only through updateAfterSelectRegion,
     * parseFromBundle or initData.
     */
    public String areaCode;
    public String mAreaName;// 选择的地区
    /**
     * Refreshed from getPhoneNum before each request, so it can hold the real number while the
     * field shows a masked one.
     */
    public String phoneNumber;
    public TextView tvRegion;
    public TextView tvSubmit;
    public TextView tvLoginSms;
    private ImageView mClearIv;
    private ImageView mClearCodeIv;
    public TextView codeErrorTv;
    private PRL editCodeLayout;
    private PRL editPhoneLayout;

    private View includeView;
    /**
     * Rebuilt on every click of the region label; the item callback dismisses whichever instance
     * is current.
     */
    private AreaCodePopupWindow popupWindow;
    /**
     * When false, the phone field's focus listener returns at once and leaves the clear icon and
     * the field background as they are.
     */
    private boolean canHidePhoneDeleteIcon = true;

    /**
     * Opens the dialog with no arguments, so the region falls back to the last-used or default one
     * in initData.
     */
    public static void show(DialogLoginActivity activity, int requestCode) {
        PadSmsLoginFragment fragment = new PadSmsLoginFragment();
        fragment.show(activity, TAG, requestCode);
    }

    /**
     * The bundle can carry phoneNumber, phone_need_encrypt, areaCode and areaName, which
     * parseFromBundle reads; a null bundle behaves like the other overload.
     */
    public static void show(DialogLoginActivity activity, int requestCode, Bundle bundle) {
        PadSmsLoginFragment fragment = new PadSmsLoginFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragment.show(activity, TAG, requestCode);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // Setup order matters. Views must exist before parseFromBundle and initData touch them,
        // bundle values must be parsed before initData so a passed area code wins over the
        // last-used one, and initPhone runs last so the number shared in PBLoginFlow ends up in
        // the field.
        View contentView = View.inflate(mActivity, R.layout.pad_dialog_sms_layout, null);
        this.includeView = contentView;
        PBLog.d(TAG, "onCreateContentView");
        initView();
        parseFromBundle();
        initData();
        initPhone(mEtPhone);
        changeStatus(mEtPhone.getText().toString());
        checkCountdown();
        return contentView;
    }

    /**
     * Looks up every view and attaches all listeners; the phone field must exist before the submit
     * state below calls isPhoneLengthValid.
     */
    private void initView() {
        codeErrorTv = (TextView) includeView.findViewById(R.id.pad_verify_code_err);
        editCodeLayout = (PRL) includeView.findViewById(R.id.pad_sms_verify_layout);
        editPhoneLayout = (PRL) includeView.findViewById(R.id.pad_sms_phonenum_layout);
        mClearIv = (ImageView) includeView.findViewById(R.id.pad_sms_phone_clear);
        mClearCodeIv = (ImageView) includeView.findViewById(R.id.pad_sms_code_clear);
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the number also resets the shared flow number and its encryption flag,
                // so a stale masked number cannot later be resolved by getPhoneNum; re-enabling
                // matters because initPhone disables the field for encrypted numbers.
                mEtPhone.setText("");
                mEtPhone.setEnabled(true);
                setCanHidePhoneDeleteIcon(true);
                PBLoginFlow.get().setUserEnterNumber("");
                PBLoginFlow.get().setPhoneEncrypt(false);
            }
        });
        tvSubmit = (TextView) includeView.findViewById(R.id.pad_tv_submit);
        tvLoginSms = (TextView) includeView.findViewById(R.id.tv_sms_login);

        tvRegion = (TextView) includeView.findViewById(R.id.pad_region_choice);
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and flips the arrow to its unfolded icon before opening the
                // region list; KEY_AREA_TYPE 1 is handed to the popup.
                PBUIHelper.hideSoftkeyboard(mActivity);
                setRegionDrawable(tvRegion, false);
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_AREA_TYPE", 1);
                popupWindow = new AreaCodePopupWindow(mActivity, new AreaCodePopupWindow.RecycleViewItemClickInterface() {
                    @Override
                    public void onItemClick(Region region) {
                        // A region with no code is ignored and the popup stays open.
                        if (region != null && !PBUtils.isEmpty(region.regionCode)) {
                            popupWindow.dismiss();
                            updateAfterSelectRegion(region);
                        }
                    }
                }, bundle);
                // The showAsDropDown overload with gravity needs API 19; older devices position
                // the popup by hand, to the right of the label by its width plus 30dp.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM);
                } else {
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, (int) (v.getX() + v.getWidth() + PBUtils.dip2px(mActivity, 30)), (int) (v.getY() + v.getHeight() - PBUtils.dip2px(mActivity, 16)));
                }
                // Whichever way the popup closes, the arrow returns to its folded icon.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setRegionDrawable(tvRegion, true);
                    }
                });
            }
        });
        setRegionDrawable(tvRegion, true);
        mAuthCodeEt = (PE) includeView.findViewById(R.id.pad_et_areacode);
        mAuthCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The code clear icon shows only while the field has focus and text, and the field
                // background follows the focus state.
                if (!hasFocus) {
                    mClearCodeIv.setVisibility(View.INVISIBLE);
                } else {
                    if(!PBUtils.isEmpty(mAuthCodeEt.getText().toString())){
                        mClearCodeIv.setVisibility(View.VISIBLE);
                    }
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
        // Each edit re-evaluates the login button. For example, 5 characters keep it disabled,
        // while 6 characters with an 11-digit number under "86" enable it. Each edit also hides
        // the inline error text.
        mAuthCodeEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = String.valueOf(s);
                boolean isEmpty = PBUtils.isEmpty(content);
                mClearCodeIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                tvLoginSms.setEnabled(s.length() == 6 && isPhoneLengthValid());
                //input auto check not show error
                showCodeErrorTv("",false);
            }
        });
        mEtPhone = (EditText) includeView.findViewById(R.id.pad_et_phone);
        // Text containing '*' is the masked display of a stored number, so it is not written back
        // to the flow; only plainly typed numbers replace the stored number and clear the
        // encryption flag.
        mEtPhone.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                changeStatus(String.valueOf(s));
                String phoneNum = String.valueOf(s);
                if (!phoneNum.contains("*")) {
                    PBLoginFlow.get().setUserEnterNumber(String.valueOf(s));
                    PBLoginFlow.get().setPhoneEncrypt(false);
                }
            }
        });
        // Skipped entirely while canHidePhoneDeleteIcon is false; otherwise it mirrors the code
        // field's focus handling for the phone clear icon and background.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!canHidePhoneDeleteIcon()){
                    return;
                }
                if (!hasFocus) {
                    mClearIv.setVisibility(View.INVISIBLE);
                } else {
                    if(!PBUtils.isEmpty(mEtPhone.getText().toString())){
                        mClearIv.setVisibility(View.VISIBLE);
                    }
                }
                PBUIHelper.showPadEditViewBg(mActivity, editPhoneLayout, hasFocus);
            }
        });
        // setSubmitColor(2) re-enables the button, so the setEnabled(false) call only holds when
        // the number is not yet valid. At this point areaCode is still unset and the field is
        // empty, so isPhoneLengthValid returns false and status 1 applies.
        tvSubmit.setEnabled(false);
        if (isPhoneLengthValid()) {
            setSubmitColor(2);
        } else {
            setSubmitColor(1);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless the length check passes, even when the button looks
                // enabled.
                if(!isPhoneLengthValid()){
                    return;
                }
                btClickListener.onClick(v);
                PBPingback.click("PIN_code", "Passport", getRpage());
            }
        });
        tvLoginSms.setEnabled(false);
        tvLoginSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked protocol box is copied into the flow first, so the dialog appears only
                // when the user has neither ticked the box nor agreed earlier.
                initSelectProtocolInfo();
                if (PBLoginFlow.get().isSelectProtocol()) {
                    loginOrRegisterBySms(String.valueOf(mAuthCodeEt.getText()));
                } else {
                    showLoginProtocolDialog();
                }
                PBPingback.click("message_login_button", "Passport", getRpage());
            }
        });
    }

    /**
     * The length filter is updated before the validity check because switching to "86" caps input
     * at 11 characters. The region is saved so the next initData defaults to it, and the keyboard
     * reopens on the phone field.
     */
    private void updateAfterSelectRegion(Region region) {
        areaCode = region.regionCode;
        mAreaName = region.regionName;
        tvRegion.setText("+" + areaCode);
        changeMaxInputPhoneLength();
        tvSubmit.setEnabled(isPhoneLengthValid());
        if (isPhoneLengthValid()) {
            setSubmitColor(2);
        } else {
            setSubmitColor(1);
        }
        PBUserBehavior.setLastRegionCode(areaCode);
        PBUserBehavior.setLastRegionName(region.regionName);
        PBUIHelper.showKeyboard(mEtPhone);
    }

    /**
     * Picks the fold or unfold arrow for the current dark or light theme; the bounds must be set
     * because setCompoundDrawables draws nothing without them.
     */
    private void setRegionDrawable(TextView textView, boolean isFold) {
        if (textView == null) {
            return;
        }
        Drawable drawable = null;
        if (isFold) {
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
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * If the passed number fails the phone check, the method returns before reading areaCode and
     * areaName, so the region then falls back to the last-used or default one.
     */
    private void parseFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String userPhoneNumber = PBUtils.getStringExtra(bundle, "phoneNumber");
        if (PBUtils.isNotPhoneNum(userPhoneNumber)) {
            return;
        }
        boolean isPhoneEncrypt = PBUtils.getBooleanExtra(bundle, "phone_need_encrypt");
        PBLoginFlow.get().setUserEnterNumber(userPhoneNumber);
        PBLoginFlow.get().setPhoneEncrypt(isPhoneEncrypt);
        areaCode = bundle.getString("areaCode");
        mAreaName = bundle.getString("areaName");
    }

    /**
     * Region precedence is a code from the arguments, then the last-used region code, then "886"
     * or "86" depending on client mode; each branch also resets the input length filter. A
     * phoneNumber field that fails the phone check is reset to an empty string.
     */
    public void initData() {
        String areaCodeSpLast = PBUserBehavior.getLastRegionCode();
        String areaNameSpLast = PBUserBehavior.getLastRegionName();
        if (!TextUtils.isEmpty(areaCode)) {// 有传值
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        } else if (!TextUtils.isEmpty(areaCodeSpLast)) {// 默认为上次地区码
            areaCode = areaCodeSpLast;
            mAreaName = areaNameSpLast;
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        } else {
            boolean isTaiwanApp = PB.client().isTaiwanMode();

            // 更新使用区域和模块标识符（中国内地：86，中国台湾地区：886）
            areaCode = isTaiwanApp ? "886" : "86";
            int areaName = isTaiwanApp ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland;
            mAreaName = mActivity.getString(areaName);
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        }
        if (!PBUtils.isNotPhoneNum(phoneNumber)) {
            mEtPhone.setText(phoneNumber);
            mEtPhone.setSelection(mEtPhone.getText().length());
        } else {
            phoneNumber = "";
        }
    }

    /**
     * An encrypted number is shown in its formatted masked form and the field is disabled until
     * the clear icon re-enables it; a plain number is shown as typed. The cursor is then moved to
     * the end.
     */
    protected void initPhone(EditText mEtPhone) {
        String phoneNumber = PBLoginFlow.get().getUserEnterNumber();
        if (PBUtils.isEmpty(phoneNumber)) {
            return;
        }
        if (PBLoginFlow.get().isPhoneEncrypt()) {
            mEtPhone.setText(PBUIHelper.getFormatNumber("", phoneNumber));
            mEtPhone.setEnabled(false);
        } else {
            mEtPhone.setText(phoneNumber);
        }
        mEtPhone.setSelection(mEtPhone.getText().length());
    }

    /**
     * The send button is recoloured only when more than 60 seconds have passed since the last
     * send, so a running countdown keeps its state. With lastSendTime still 0, the interval is
     * huge and the button is recoloured.
     */
    private void changeStatus(String s) {
        boolean isEmpty = PBUtils.isEmpty(String.valueOf(s));
        mClearIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (getSendInterval() > 60) {
            if (isPhoneLengthValid()) {
                setSubmitColor(2);
            } else {
                setSubmitColor(1);
            }
        }
        setLoginButtonEnable();
    }

    /**
     * 距上次发送不足60秒时，继续倒计时
     */
    private void checkCountdown() {
        // For example, a code sent 45 seconds ago gives a count of 15, and message 1 starts the
        // handler ticking from there; the count is static, so it survives reopening the dialog.
        long sendIntervalTime = getSendInterval();
        if (sendIntervalTime < 60) {
            mHandler.setCount((int) (60 - sendIntervalTime));
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Cancelling shows a bubble pointing at the protocol checkbox; agreeing ticks it, records the
     * agreement in the flow and continues the SMS login with the code already typed.
     */
    private void showLoginProtocolDialog() {
        final PCheckBox checkBox = getCheckBoxView();
        ConfirmDialog.showProtocolDialog(mActivity, mActivity.getString(R.string.psdk_default_protocol), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                PBPingback.click("cancel_quick_login", "Passport", getRpage());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
                PBLoginFlow.get().setSelectProtocol(true);
                PBPingback.click("agree_quick_login", "Passport", getRpage());
                loginOrRegisterBySms(String.valueOf(mAuthCodeEt.getText()));
            }
        }, getRpage(), R.string.psdk_lite_login_protocol_dialog_agree);
    }

    /**
     * Whole seconds since the last send, made positive with abs. For example, 61500 ms becomes 61;
     * at startup, lastSendTime 0 gives the seconds since the epoch.
     */
    private long getSendInterval() {
        long now = System.currentTimeMillis();
        long sendIntervalTime = Math.abs(now - lastSendTime) / 1000;
        return sendIntervalTime;
    }

    /**
     * Changes the login button only when the code has exactly 6 characters; any other length
     * leaves it as the code watcher last set it.
     */
    private void setLoginButtonEnable() {
        if (mAuthCodeEt != null && mAuthCodeEt.getText() != null && mAuthCodeEt.getText().length() == 6) {
            tvLoginSms.setEnabled(isPhoneLengthValid());
        }
    }

    private boolean canHidePhoneDeleteIcon(){
        return canHidePhoneDeleteIcon;
    }

    protected void setCanHidePhoneDeleteIcon(boolean canHidePhoneDeleteIcon){
        this.canHidePhoneDeleteIcon = canHidePhoneDeleteIcon;
    }

    /**
     * Public so the submit button's click handler and any other caller share the same send path.
     */
    public View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickSubmitBtn();
        }
    };

    private void onClickSubmitBtn() {
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "psms");
        checkAccount();
    }

    /**
     * Stops with a toast when there is no network or the number fails the strict check for the
     * current area code; only then is the number recorded and the account check started.
     */
    private void checkAccount() {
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
        PBLoginStatistics.sendPassportQosSmsInit("click_send", "0");
        checkPhoneAndSendSms(phoneNumber);
    }

    /**
     * Resolves a masked field back to the real number. If the flow stores a number and the field
     * equals its formatted mask, the stored number is returned; a field with '*' that does not
     * match is returned as typed and then fails the strict phone check.
     */
    public String getPhoneNum() {
        String inputPhone = mEtPhone.getText().toString();
        String phoneSp = PBLoginFlow.get().getUserEnterNumber();
        if (!PBUtils.isEmpty(inputPhone) && inputPhone.contains("*")) {//密文再判断是否是上次的号码
            String phoneSpEncry = PBUIHelper.getFormatNumber("", phoneSp);
            if (phoneSpEncry.equals(inputPhone)) {
                return phoneSp;
            }
        }
        return inputPhone;
    }

    /**
     * A send in the 60 to 100 second window since the last one is reported as "sms_loss" with its
     * interval. The loading indicator stays up through both requests until a callback dismisses
     * it.
     */
    protected void checkPhoneAndSendSms(final String phoneNo) {
        PBUserBehavior.setIntentToLoginWay("LoginBySMSUI");
        long sendIntervalTime = getSendInterval();
        if (sendIntervalTime >= 60 && sendIntervalTime <= 100) {// 加个异常时间判断
            PBLoginStatistics.sendPassportQosSmsInit("sms_loss", "" + sendIntervalTime);
        }
        showLoginLoading();
        BaseHttpRequest.checkAccount(areaCode, phoneNo, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean account) {
                // The Boolean result is not inspected; any success moves on to the security status
                // check, and its success requests the code without a loading indicator, since one
                // is already showing.
                BaseHttpRequest.checkAccountSecStatus(areaCode, phoneNo, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        getVerifyCodeNew(false, false,"");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissLoginLoading();
                        // Code P00950 is handed to the pad second-verify handler; any other
                        // failure is shown as a toast of the server message.
                        if ("P00950".equals(code)) {
                            PBLoginStatistics.sendPassportQosSmsInit("sms_con", "0");
                            PadLoginSecondVerify.handleSecondLoginCode(mActivity, "P00950", msg,null);
                        } else {
                            PToast.toast(mActivity, msg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        dismissLoginLoading();
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                },"");
            }

            @Override
            public void onFailed(Object obj) {
                // Code P00159 skips the security check and requests the code directly; P02040 goes
                // to the sport-merge helper. Any other String is shown in a confirm dialog, and a
                // non-String value gets a generic network toast.
                if ("P00159".equals(obj)) {
                    getVerifyCodeNew(false, false,"");
                } else if ("P02040".equals(obj)) {
                    dismissLoginLoading();
                    // 检查是否需要进行账号合并
                    PsdkSportMergeHelper.checkJumpToH5SportMergePage(mActivity, PadSmsLoginFragment.this, "P02040", 2);
                } else {
                    // 异常上报
                    dismissLoginLoading();
                    PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                    if (obj instanceof String) {
                        PBConfirmDialog.show(mActivity, (String) obj, null);
                    } else {
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            }
        });
    }

    /**
     * Validates the number again at login time, since the field can change after the code was
     * sent; on failure the typed code is cleared as well.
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

    /**
     * Hides the keyboard, tags the login record with btype "psms" and reports the seconds since
     * the last send before calling the login manager with this fragment's request type.
     */
    protected void handleLoginWithSms(final String phoneNo, String authCode) {
        PBUIHelper.hideKeyboard(mAuthCodeEt);
        showLoginLoading();
        PBLoginRecord.getInstance().setBtype("psms");
        mAuthCodeEt.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        final long time = getSendInterval();
        PBLoginStatistics.sendPassportQosSmsInit("sms_enter", "" + time);
        PBLoginMgr.getInstance().loginOrRegisterBySms(getRequestType(), areaCode, phoneNo, authCode, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String token, boolean isNewUser) {
                // The loading indicator stays up here; smsLoginByAuth dismisses it when the token
                // exchange finishes.
                smsLoginByAuth(token, isNewUser);
                PBLoginStatistics.sendPassportQosSmsInit("sms_get", "" + time);
                clearAuthCode();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // The callback can arrive after the fragment is removed, so it touches no views
                // then.
                if (!isAdded()) {
                    return;
                }
                dismissLoginLoading();
                clearAuthCode();
                // Codes P00182 and P00180 open the remote-switch dialog; otherwise the
                // second-verify handler gets the next chance.
                if ("P00182".equals(errorCode) || "P00180".equals(errorCode)) {
                    PBConfirmDialog.showWhenRemoteSwiterOff(mActivity, errorMsg, null);
                } else {
                    // If the second-verify handler takes the code, this method stops there; when
                    // that flow ends, the phone and code fields are cleared and focus returns to
                    // the phone field.
                    if(PadLoginSecondVerify.handleSecondLoginCode(mActivity, errorCode, errorMsg, new SimpleEndCallback() {
                        @Override
                        public void onEnd() {
                            clearPhoneNum();
                            requestPhoneNumFocus();
                            clearAuthCode();
                        }
                    })){
                        return;
                    };
                    // Code P00405 also shows the message inline under the code field; every other
                    // code is counted as a timeout. Either way a toast follows, using "登录失败" when
                    // the message is empty.
                    if("P00405".equals(errorCode)){
                        PBPingback.show("code_error");
                        showCodeErrorTv(errorMsg,true);
                    }else{
                        PBPingback.show("code_timeout");
                    }
                    String msg = PBUtils.isEmpty(errorMsg) ? "登录失败" : errorMsg;
                    showAuthCodeErrorMsg(msg);
                }
            }

            @Override
            public void onNetworkError() {
                // Network failures clear the code so the user must type it again, and they are
                // counted as a timeout.
                if (!isAdded()) {
                    return;
                }
                clearAuthCode();
                dismissLoginLoading();
                PBPingback.show("code_timeout");
                PToast.toast(mActivity, R.string.psdk_net_err);
            }
        },"");
    }

    /**
     * Setting empty text fires the code watcher, which disables the login button and hides the
     * inline error.
     */
    public void clearAuthCode(){
        if (mAuthCodeEt != null) {
            mAuthCodeEt.setText("");
        }
    }

    private void clearPhoneNum(){
        if(mEtPhone != null){
            mEtPhone.setText("");
            phoneNumber = "";
        }
    }

    private void requestPhoneNumFocus(){
        if(mEtPhone != null){
            mEtPhone.requestFocus();
        }
    }

    private void showAuthCodeErrorMsg(String msg) {
        PToast.toast(mActivity, msg);
    }

    /**
     * The login way, phone and email, and area code are saved for the uid before the isAdded
     * check, so they persist even if the dialog is already gone. UI steps run only while the
     * fragment is attached.
     */
    private void smsLoginByAuth(String token, boolean isNewUser) {
        PB.loginByAuthReal(token, true, "psms", isNewUser, new RequestCallback() {
            @Override
            public void onSuccess() {
                PBUserBehavior.setLastLoginWay("LoginBySMSUI");// 设置上次的登录方式
                String uid = PB.user().getLoginResponse().getUserId();
                PBSpUtil.savePhoneAndEmailByUid(uid);
                PBSpUtil.saveCurrentAreaCode(uid, areaCode);
                PadLoginUtils.INSTANCE.sendPadShowPingBack("mbasmslgnok");

                if (!isAdded()) {
                    return;
                }
                mHandler.sendEmptyMessage(2);
                PBUIHelper.hideSoftkeyboard(mActivity);
                dismissLoginLoading();
                // Shows a registration message for new users and a login message otherwise, before
                // the success pingback and the base class's post-login logic.
                PToast.toast(mActivity, isNewUser ? R.string.psdk_phone_my_account_reg_success : R.string.psdk_login_success);
                onShowSuccessLogin();
                doLogicAfterLoginSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                dismissLoginLoading();
                mHandler.sendEmptyMessage(2);
                // Uses the same "登录失败" fallback as the code-login path when the server sends no
                // message.
                msg = PBUtils.isEmpty(msg) ? "登录失败" : msg;
                showAuthCodeErrorMsg(msg);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissLoginLoading();
                mHandler.sendEmptyMessage(2);
                PToast.toast(mActivity, R.string.psdk_net_err);
            }
        });
    }

    public void onShowSuccessLogin() {
        PBPingback.sendPingBackWithVipDay("pssdkhf-phscs");
    }

    /**
     * Length rules by region: exactly 11 characters for "86" (for example "13812345678"), exactly
     * 10 for "886", and at least one for any other code. A masked display counts its '*'
     * characters too.
     */
    public boolean isPhoneLengthValid() {
        if ("86".equals(areaCode)) {
            return mEtPhone.length() == 11;
        } else if ("886".equals(areaCode)) {
            return mEtPhone.length() == 10;
        }
        return mEtPhone.length() != 0;
    }

    /**
     * Only turns agreement on when the checkbox is ticked and never turns it off.
     */
    protected void initSelectProtocolInfo() {
        if (PBLoginFlow.get().isSelectProtocol() == false && getCheckBoxView().isChecked()) {
            PBLoginFlow.get().setSelectProtocol(true);
        }
    }

    /**
     * Replaces the field's filters, so the cap is 11 characters for "86" and 50 for every other
     * code, including "886", whose exact 10-digit length is enforced only by isPhoneLengthValid.
     */
    protected void changeMaxInputPhoneLength() {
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

    @Override
    public void countDown(int time) {
        if (!isAdded()) {
            return;
        }
        tvSubmit.setEnabled(false);
        setSubmitColor(0);
        tvSubmit.setText(getString(R.string.psdk_send_count_authcode, time));
    }

    @Override
    public void reCount() {
        if (!isAdded()) {
            return;
        }
        if (isPhoneLengthValid()) {
            tvSubmit.setEnabled(true);
        }
        if (isPhoneLengthValid()) {
            setSubmitColor(2);
        } else {
            setSubmitColor(1);
        }
        tvSubmit.setText(getString(R.string.psdk_bind_phone_number_get_msg_text));
    }

    /**
     * Shared by the normal and slider-token send paths; every outcome dismisses loading and
     * re-enables the send button before branching.
     */
    private final GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            // requestNewFocus records the send time and starts the countdown, which then greys the
            // button out.
            dismissLoginLoading();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            tvSubmit.setEnabled(true);
            setSubmitColor(2);
            PBLoginStatistics.sendPassportQosSmsInit("sms_send", "0");
            PBLoginFlow.get().setThirdpartyLogin(false);
            requestNewFocus();
        }

        @Override
        public void onFailed(String code, String msg) {
            PBPingback.appendClickPingback(getRpage(), true, code);
            dismissLoginLoading();
            tvSubmit.setEnabled(true);
            setSubmitColor(2);
            PBUIHelper.hideSoftkeyboard(mActivity);
            CheckEnvResult checkEnvResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // Code P00223 opens slider verification unless the stored environment check reports
            // level 3. The result returns through onActivityResult with SLIDE_REQUET_CODE;
            // otherwise the message is toasted and a failure is reported.
            if ("P00223".equals(code) && checkEnvResult.getLevel() != 3) {
                PBUIHelper.toPadSlideInspection(mActivity, PadSmsLoginFragment.this, SLIDE_REQUET_CODE, checkEnvResult.getToken(), PBRequestTypeMapper.getBaseRequestType(getPageAction()), phoneNumber);
            } else {
                PToast.toast(mActivity, msg);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        }

        @Override
        public void onNetworkError(Object obj) {
            dismissLoginLoading();
            tvSubmit.setEnabled(true);
            setSubmitColor(2);
            PBPingback.clickL("psprt_timeout", getRpage());
            PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            PToast.toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onVerifyUpSMS(String code, String msg) {
            dismissLoginLoading();
            tvSubmit.setEnabled(true);
            setSubmitColor(2);
            PBUIHelper.hideSoftkeyboard(mActivity);

            // 已同意协议则跳转上行短信验证；否则先弹出协议确认
            initSelectProtocolInfo();
            if (PBLoginFlow.get().isSelectProtocol()) {
                jumpToUpSmsDialog(code, msg);
            } else {
                showProtocolBeforeUpSmsDialog(code, msg);
            }
        }
    };

    /**
     * needShowLoading is true only on the slider path, because the check path already shows
     * loading. The pingback is "sl_relogin" only when the last login way was SMS and the page is
     * "sms_login_embed". A slider request sends the captcha token with this fragment's request
     * type; otherwise request type 22 is used.
     */
    public void getVerifyCodeNew(boolean needShowLoading, boolean isSlideRequest, String token) {
        if (needShowLoading) {
            showLoginLoading();
        }
        if ("LoginBySMSUI".equals(PBUserBehavior.getLastLoginWay()) && getRpage().equals("sms_login_embed")) {
            PBPingback.clickL("sl_relogin", getRpage());
        } else {
            PBPingback.clickL("sl_login", getRpage());
        }
        phoneNumber = getPhoneNum();
        if(isSlideRequest){
            PBLoginMgr.getInstance().getSmsCodeWithSlideToken(getRequestType(),phoneNumber, areaCode, token, needVcodeCallback);
        }else{
            PBLoginMgr.getInstance().getSmsCode(22, phoneNumber, areaCode, needVcodeCallback);
        }
    }

    /**
     * lastSendTime is static, so a reopened dialog sees the same send time in checkCountdown and
     * changeStatus; message 1 starts the handler's countdown.
     */
    protected void requestNewFocus() {
        if (mAuthCodeEt != null) {
            mAuthCodeEt.requestFocus();
        }
        lastSendTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Records the trace and login state, then opens the upstream-SMS dialog with the resolved
     * phone number, the area code and this page's action.
     */
    private void jumpToUpSmsDialog(final String code, final String msg) {
        PBTraceManager.get().traceLog("plogin", "psms", PBLoginRecord.getInstance(), "goToUpSms");
        PBLoginStatistics.sendPassportQosSmsInit("sms_limit", "0");
        PBLoginStatistics.sendLoginStartPingbackNew("sl_upsms", "upsms");
        PBLoginRecord.getInstance().setUserName(phoneNumber);
        PBLoginRecord.getInstance().setResultMsg(code, msg, "ssc_authcode");
        PBLoginFlow.get().setThirdpartyLogin(false);

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", getPageAction());

        PadSendMsgVerifyDialog.show(mActivity, bundle);
    }

    /**
     * Same agree and cancel handling as showLoginProtocolDialog, except that agreeing continues to
     * the upstream-SMS dialog instead of the login.
     */
    private void showProtocolBeforeUpSmsDialog(final String code, final String msg) {
        final PCheckBox checkBox = getCheckBoxView();
        ConfirmDialog.showProtocolDialog(mActivity, mActivity.getString(R.string.psdk_default_protocol), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                PBPingback.click("cancel_quick_login", "Passport", getRpage());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
                PBLoginFlow.get().setSelectProtocol(true);
                PBPingback.click("agree_quick_login", "Passport", getRpage());
                jumpToUpSmsDialog(code, msg);
            }
        }, getRpage(), R.string.psdk_lite_login_protocol_dialog_agree);
    }

    /**
     * Created with the fragment, so it exists before onCreateContentView calls checkCountdown; it
     * calls back countDown and reCount on this fragment.
     */
    private final ReceiveSmsHandler mHandler = new ReceiveSmsHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7000) {// 合并web 返回
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        } else if (requestCode == SLIDE_REQUET_CODE && resultCode == Activity.RESULT_OK) {// 滑动验证码返回
            String captchaToken = null;
            if (data != null) {
                captchaToken = data.getStringExtra("token");
            }
            // Logs only whether a token arrived, not its value.
            PBLog.d(TAG, "captchaToken received: " + (captchaToken != null));
            // 获取短信验证码
            getVerifyCodeNew(true,true,captchaToken);
        }
    }

    // 0: 倒计时中，1: 不可点击（浅色），2: 可点击
    public void setSubmitColor(int status) {
        // Each status also sets enabled, overriding any earlier setEnabled on the button: 2 uses
        // the theme green text, 0 the level-3 text colour, and 1 a fixed translucent colour chosen
        // by theme. Any other value changes nothing.
        if (tvSubmit == null) {
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        switch (status) {
            case 2:
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.greenTextColor));
                break;
            case 0:
                tvSubmit.setEnabled(false);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.textColorLevel3));
                break;
            case 1:
                tvSubmit.setEnabled(false);
                int lightColor = PBUtils.parseColor("#6600B32D");
                if (PBUtils.isUiDark()) {
                    lightColor = PBUtils.parseColor("#6619A63E");
                }
                tvSubmit.setTextColor(lightColor);
                break;

        }
    }

    /**
     * The inline error shows only when requested with a non-empty message; every other call hides
     * it.
     */
    private void showCodeErrorTv(String msg, boolean isShow) {
        if (codeErrorTv == null) {
            return;
        }
        if (isShow && !PBUtils.isEmpty(msg)) {
            codeErrorTv.setVisibility(View.VISIBLE);
            codeErrorTv.setText(msg);
        } else {
            codeErrorTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getPageAction() {
        return 4;
    }

    @Override
    protected String getRpage() {
        return "login_page";
    }
}
