package org.velreren.pad.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.PwdLoginContract;
import com.iqiyi.passportsdk.login.PwdLoginPresenter;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.pad.DialogLoginActivity;

import psdk.view.PCheckBox;

/**
 * The pad's password login (right side of the login dialog): phone number and password, with a
 * switch to the SMS login.
 */
public class PadPwdLoginFragment extends PadBaseFragment implements View.OnClickListener, PwdLoginContract.View {
    public static final String TAG = "PadPwdLoginFragment";
    /**
     * Fixed area code sent with every password login from this page.
     */
    private static final String AREA_CODE = "86";

    private EditText mAccountEt;
    private EditText mPwdEt;
    private TextView mLoginTv;
    private TextView mSmsTv;
    private PwdLoginContract.Presenter mPresenter;

    public static void show(DialogLoginActivity activity, int containerId) {
        new PadPwdLoginFragment().show(activity, TAG, containerId);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.pad_login_pwd_layout, null);
        mPresenter = new PwdLoginPresenter(this);
        mAccountEt = view.findViewById(R.id.pad_pwd_account);
        mPwdEt = view.findViewById(R.id.pad_pwd_password);
        mLoginTv = view.findViewById(R.id.pad_pwd_login);
        mSmsTv = view.findViewById(R.id.pad_pwd_to_sms);
        mAccountEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Prefills the number the user typed earlier in the login flow.
        String number = PBLoginFlow.get().getUserEnterNumber();
        if (!PBUtils.isEmpty(number)) {
            mAccountEt.setText(number);
        }
        // One watcher on both fields keeps the login button in step with their contents.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginButton();
            }
        };
        mAccountEt.addTextChangedListener(watcher);
        mPwdEt.addTextChangedListener(watcher);
        mLoginTv.setOnClickListener(this);
        mSmsTv.setOnClickListener(this);
        // Runs once at creation, so a prefilled number alone still leaves the button disabled
        // until a password is typed.
        refreshLoginButton();
        return view;
    }

    private void refreshLoginButton() {
        // Enabled only when both fields hold text; spaces count here although the account is
        // trimmed on login.
        mLoginTv.setEnabled(mAccountEt.getText().length() > 0 && mPwdEt.getText().length() > 0);
    }

    @Override
    protected String getRpage() {
        return "pad_pwd_login";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pad_pwd_login) {
            PBPingback.click("login_btn", getRpage());
            PCheckBox checkBox = getCheckBoxView();
            // Login is refused until the agreement box is ticked; with no box shown it is not
            // blocked.
            if (checkBox != null && !checkBox.isChecked()) {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                return;
            }
            // Disabled against repeated taps; dismissLoading enables it again.
            mLoginTv.setEnabled(false);
            // Stored tokens are cleared before a new login starts.
            PassportHelper.clearAllTokens();
            // The account is trimmed, but the password is sent exactly as typed.
            mPresenter.login(AREA_CODE, mAccountEt.getText().toString().trim(), mPwdEt.getText().toString());
        } else if (id == R.id.pad_pwd_to_sms && mActivity instanceof DialogLoginActivity) {
            PadSmsLoginFragment.show((DialogLoginActivity) mActivity, R.id.right_container);
        }
    }

    @Override
    public void showLoading() {
        showLoginLoading();
    }

    @Override
    public void dismissLoading() {
        dismissLoginLoading();
        // Null check, since this can come before the views exist.
        if (mLoginTv != null) {
            refreshLoginButton();
        }
    }

    @Override
    public void onLoginNetworkError() {
        // Presenter callbacks can arrive after the fragment has left its activity; isAdded guards
        // every use of mActivity.
        if (isAdded()) {
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onLoginSuccess() {
        if (isAdded()) {
            PToast.toast(mActivity, R.string.psdk_login_success);
            doLogicAfterLoginSuccess();
        }
    }

    @Override
    public void onLoginFailed(String code, String msg) {
        if (isAdded()) {
            PToast.toast(mActivity, PBUtils.isEmpty(msg) ? mActivity.getString(R.string.psdk_login_failure) : msg);
        }
    }

    @Override
    public void onLoginNewDevice() {
        if (isAdded()) {
            PassportHelper.showPadLoginNewDevicePage(mActivity, getRpage());
        }
    }

    @Override
    public void onLoginNewDeviceH5() {
        // Handled like the native new-device case.
        onLoginNewDevice();
    }

    @Override
    public void onLoginProtect(String token) {
        if (isAdded()) {
            PassportHelper.showLoginPadProtectPage(mActivity, token, getRpage());
        }
    }

    @Override
    public void onLoginMustVerifyPhone() {
        // Phone verification goes through the SMS login, so the right side switches to it.
        if (isAdded() && mActivity instanceof DialogLoginActivity) {
            PadSmsLoginFragment.show((DialogLoginActivity) mActivity, R.id.right_container);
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
        if (isAdded()) {
            PToast.toast(mActivity, R.string.psdk_login_failure);
        }
    }

    @Override
    public void onLoginSecondVerify(String token, String areaCode) {
        if (isAdded()) {
            PToast.toast(mActivity, R.string.psdk_login_failure);
        }
    }
}
