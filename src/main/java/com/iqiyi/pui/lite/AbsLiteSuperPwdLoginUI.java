package com.iqiyi.pui.lite;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.passportsdk.login.PwdLoginContract;
import com.iqiyi.passportsdk.login.PwdLoginPresenter;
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
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;

/**
 * The lite (half-screen) password login: an account (phone number, or e-mail on the e-mail
 * page) and a password, the protocol box, the SMS-login switch and the other login ways.
 * Subclasses say which account and which pingback names.
 */
public abstract class AbsLiteSuperPwdLoginUI extends LiteBaseFragment implements View.OnClickListener,
        PwdLoginContract.View {
    /**
     * Shared with the phone-password page. A subclass that needs its own tag overrides getPageTag.
     */
    public static final String TAG = "LitePhonePwdLoginUI";
    /**
     * Used only when the flow holds no area code from earlier; never used on the e-mail page.
     */
    protected static final String DEFAULT_AREA_CODE = "86";

    protected View mContentView;
    protected TextView mAreaNameTv;
    protected EditText mAccountEt;
    protected EditText mPwdEt;
    protected ImageView mAccountDeleteIv;
    protected TextView mLoginTv;
    protected TextView mSmsTv;
    protected TextView mForgetTv;
    protected CheckBox mShowPwdCb;
    protected PCheckBox mProtocolCb;
    protected LiteOwvView mLiteOwvView;
    /**
     * True by default: the delete icon follows the account field's content.
     */
    private boolean mCanHideAccountDeleteIcon = true;
    private PwdLoginContract.Presenter mLoginPresenter;

    protected String getPageTag() {
        return TAG;
    }

    /** The label of the switch to the SMS login. */
    protected String getSmsText() {
        return mActivity.getString(R.string.psdk_login_by_sms);
    }

    protected void initLiteOwvWay() {
        mLiteOwvView.setInitDatas(this, mPresenter, getRpage());
    }

    /** The account field: the last phone number the user typed here. */
    protected void initEditPhone(EditText editText) {
        // Phone keyboard. A subclass with another kind of account overrides this method.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        String number = PBLoginFlow.get().getUserEnterNumber();
        if (!PBUtils.isEmpty(number)) {
            editText.setText(number);
            // Puts the cursor at the end, so typing goes on after the filled number.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Pingback names of this page. Subclasses override them so that their clicks are counted
     * apart.
     */
    public String getLoginClickRseat() {
        return "pssdkhf-psplg";
    }

    @Override
    public String getRpage() {
        return "pssdkhf-psp";
    }

    public String getPwdSuccessLoginRpage() {
        return "pssdkhf-pspscs";
    }

    public String getClickFingerLoginRseat() {
        return "pssdkhf-psp-f";
    }

    public String getClickSmsLoginRseat() {
        return "pssdkhf-psp-ph";
    }

    public String getClickMobileLoginRseat() {
        return "pssdkhf-psp-oc";
    }

    protected boolean isFromEmailPage() {
        return false;
    }

    /** Opened again after a logout ("show_type" 1): the last account is filled in and locked. */
    protected boolean isFromReEnter() {
        Bundle args = getArguments();
        // Missing arguments or a missing key count as 0, so they are not a re-entry.
        return args != null && args.getInt("show_type", 0) == 1;
    }

    /** Whether the account's delete icon hides with an empty field (false: never shown). */
    protected void setCanHideAccountDeleteIcon(boolean canHide) {
        mCanHideAccountDeleteIcon = canHide;
        // Only turning it off hides the icon now. Turning it on again leaves the icon as it is
        // until the next refreshViews.
        if (mAccountDeleteIv != null && !canHide) {
            mAccountDeleteIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected PCheckBox getCheckBox() {
        return mProtocolCb;
    }

    protected String getAreaCode() {
        if (isFromEmailPage()) {
            return "";
        }
        // Example: the flow holds "" or null, so "86" is sent. The e-mail page always sends "".
        String code = PBLoginFlow.get().getAreaCodeFromUp();
        return PBUtils.isEmpty(code) ? DEFAULT_AREA_CODE : code;
    }

    /** The account as typed (a re-entered, masked account is the one kept in the flow). */
    protected String getAccount() {
        // Empty string before the view exists, so refreshViews and login never see null.
        String typed = mAccountEt == null ? "" : mAccountEt.getText().toString().trim();
        // A disabled field holds the re-entered, possibly masked account, and the full one kept in
        // the flow wins. If the flow holds none, the typed text is used.
        if (mAccountEt != null && !mAccountEt.isEnabled()) {
            String kept = isFromEmailPage() ? PBLoginFlow.get().getUserEnterEmail() : PBLoginFlow.get().getUserEnterNumber();
            if (!PBUtils.isEmpty(kept)) {
                return kept;
            }
        }
        return typed;
    }

    @Override
    protected View onCreateContentView(Bundle savedInstanceState) {
        mContentView = View.inflate(mActivity, mActivity.isLandscapeMode() ? R.layout.psdk_lite_login_pwd_land
                : R.layout.psdk_lite_login_pwd, null);
        mLoginPresenter = new PwdLoginPresenter(this);
        mAreaNameTv = mContentView.findViewById(R.id.psdk_lite_pwd_area_name);
        mAccountEt = mContentView.findViewById(R.id.psdk_lite_pwd_account);
        mAccountDeleteIv = mContentView.findViewById(R.id.psdk_lite_pwd_account_delete);
        mPwdEt = mContentView.findViewById(R.id.psdk_lite_pwd_password);
        mShowPwdCb = mContentView.findViewById(R.id.psdk_lite_pwd_show);
        mLoginTv = mContentView.findViewById(R.id.psdk_lite_pwd_login);
        mSmsTv = mContentView.findViewById(R.id.psdk_lite_pwd_sms);
        mForgetTv = mContentView.findViewById(R.id.psdk_lite_pwd_forget);
        mProtocolCb = mContentView.findViewById(R.id.psdk_cb_protocol_info);
        mLiteOwvView = mContentView.findViewById(R.id.other_lite_way_view);

        initEditPhone(mAccountEt);
        mSmsTv.setText(getSmsText());
        // The choice is applied before the listener is set, so restoring it neither sends a click
        // pingback nor saves it again.
        boolean show = UserBehavior.isPasswordShow();
        mShowPwdCb.setChecked(show);
        applyPasswordShow(show);
        mShowPwdCb.setOnCheckedChangeListener((button, checked) -> {
            PBPingback.click("psprt_swvisi", getRpage());
            applyPasswordShow(checked);
            UserBehavior.setPasswordShow(checked);
        });
        // One watcher serves both fields: any edit re-checks the login button and the delete icon.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshViews();
            }
        };
        mAccountEt.addTextChangedListener(watcher);
        mPwdEt.addTextChangedListener(watcher);
        mAccountDeleteIv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mSmsTv.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);
        initLiteOwvWay();
        // Needed once here, because the watcher was added after initEditPhone may have filled the
        // number.
        refreshViews();
        PBPingback.showL(getRpage());
        return createContentView(mContentView);
    }

    private void applyPasswordShow(boolean show) {
        // Text class either way; only the variation switches between hidden and visible.
        mPwdEt.setInputType(show ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Keeps the cursor at the end after the input type changes.
        mPwdEt.setSelection(mPwdEt.getText().length());
    }

    /** The login button needs an account and a password; the delete icon shows with an account. */
    protected void refreshViews() {
        // mLoginTv and mAccountDeleteIv are not null-checked, so this may run only after
        // onCreateContentView.
        boolean hasAccount = !PBUtils.isEmpty(getAccount());
        boolean hasPwd = mPwdEt != null && mPwdEt.getText().length() > 0;
        mLoginTv.setEnabled(hasAccount && hasPwd);
        if (mCanHideAccountDeleteIcon) {
            // Shown only for a non-empty, editable account; a locked re-entered account gets no
            // delete icon.
            mAccountDeleteIv.setVisibility(hasAccount && mAccountEt.isEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.psdk_lite_pwd_login) {
            PBPingback.clickL(getLoginClickRseat(), getRpage());
            // Must run before the check below, which reads the protocol state from the flow.
            checkAndSetProtocolInfo();
            if (!PBLoginFlow.get().isSelectProtocol()) {
                PassportHelper.hideSoftkeyboard(mActivity);
                PToast.showBubble(mActivity, mProtocolCb, R.string.psdk_not_select_protocol_info);
                return;
            }
            login();
        } else if (id == R.id.psdk_lite_pwd_account_delete) {
            mAccountEt.setText(null);
            // Also unlocks a re-entered account. From then on getAccount returns the typed text.
            mAccountEt.setEnabled(true);
        } else if (id == R.id.psdk_lite_pwd_sms) {
            PBPingback.clickL(getClickSmsLoginRseat(), getRpage());
            LiteSmsLoginUI.show(mActivity);
        } else if (id == R.id.psdk_lite_pwd_forget) {
            PBPingback.click("psprt_findpwd", getRpage());
            PassportHelper.hideSoftkeyboard(mActivity);
            // Forgot password also leads to the SMS login.
            LiteSmsLoginUI.show(mActivity);
        }
    }

    protected void login() {
        // Blocks a second tap while the request runs. dismissLoading turns it back on through
        // refreshViews.
        mLoginTv.setEnabled(false);
        PassportHelper.clearAllTokens();
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "ppwd");
        mLoginPresenter.login(getAreaCode(), getAccount(), mPwdEt.getText().toString());
        PassportHelper.hideSoftkeyboard(mActivity);
    }

    @Override
    public void showLoading() {
        // Presenter callbacks may arrive after the page has left; isAdded guards each use of the
        // activity's UI.
        if (isAdded()) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            refreshViews();
            mActivity.dismissLoadingBar();
        }
    }

    @Override
    protected void onBackKeyEvent() {
        finishActivity();
    }

    @Override
    public void onLoginNetworkError() {
        if (isAdded()) {
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    /** Keeps the account for the next login and lets the activity finish the flow. */
    @Override
    public void onLoginSuccess() {
        PBLoginMgr.getInstance().setLoginType(0);
        PBPingback.sendPingBackWithVipDay(getPwdSuccessLoginRpage());
        PL.client().listener().onPwdLoginSuccess();
        // Saving the account runs even when the page is gone; only the UI steps below need
        // isAdded.
        if (PB.isLogin()) {
            String userId = PB.user().getLoginResponse().getUserId();
            String account = getAccount();
            if (!PBUtils.isEmpty(userId)) {
                // Kept per user id and encrypted. E-mail and phone go under separate keys, and the
                // area code is saved only for a phone.
                String spName = PBSpUtil.getSpNameUserId(userId);
                if (isFromEmailPage()) {
                    PBSP.saveKeyValue("SUCCESS_LOGIN_USER_EMAIL", EntryptByAES.encrypt(account), spName);
                    UserBehavior.setLastLoginWay("login_last_by_email");
                } else {
                    PBSP.saveKeyValue("SUCCESS_LOGIN_USER_PHONE", EntryptByAES.encrypt(account), spName);
                    PBSpUtil.saveCurrentAreaCode(userId, getAreaCode());
                    UserBehavior.setLastLoginWay("login_last_by_pwd");
                }
            }
        }
        if (!isAdded()) {
            return;
        }
        PToast.toast(mActivity, R.string.psdk_login_success);
        PassportHelper.hideSoftkeyboard(mActivity);
        doLogicAfterLoginSuccess();
    }

    @Override
    public void onLoginFailed(String code, String msg) {
        if (!isAdded()) {
            return;
        }
        PBPingback.appendClickPingback(getRpage(), false, code);
        // The server's message when given, else a generic failure text.
        PToast.toast(mActivity, PBUtils.isEmpty(msg) ? mActivity.getString(R.string.psdk_login_failure) : msg);
    }

    @Override
    public void onLoginNewDevice() {
        if (isAdded()) {
            PassportHelper.showLoginNewDevicePage(mActivity, getRpage(), true);
        }
    }

    @Override
    public void onLoginNewDeviceH5() {
        // The H5 case opens the same new-device page.
        onLoginNewDevice();
    }

    @Override
    public void onLoginProtect(String token) {
        if (isAdded()) {
            // Saved before leaving, so the protect page and a later initEditPhone find the
            // account.
            PBLoginFlow.get().setUserEnterNumber(getAccount());
            PassportHelper.showLoginProtectPage(mActivity, token, getRpage());
        }
    }

    @Override
    public void onLoginMustVerifyPhone() {
        if (isAdded()) {
            LiteSmsLoginUI.show(mActivity);
        }
    }

    @Override
    public void onDisableAlterWhenLogin(String token) {
        if (isAdded()) {
            PToast.toast(mActivity, R.string.psdk_system_preserve);
        }
    }

    @Override
    public void onP00223(CheckEnvResult result) {
        // A null result does nothing.
        if (!isAdded() || result == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Both keys carry the same account. The area code is "" on the e-mail page.
        bundle.putString("to_verify_account", getAccount());
        bundle.putString("phoneNumber", getAccount());
        bundle.putString("areaCode", getAreaCode());
        bundle.putBoolean("security", true);
        mActivity.jumpToQrVerifyPage(false, false, bundle);
    }

    @Override
    public void onLoginSecondVerify(String token, String areaCode) {
        // Hands the token and area code on to the second-verify flow of the activity.
        new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(token, areaCode);
    }
}
