package com.iqiyi.pui.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.modifypwd.AbsModifyPwdUI;

import org.velreren.android.video.ui.account.R;

import psdk.view.PTextWatcher;

/**
 * Setting the first password of an account (e.g. after an SMS registration): the password with
 * its strength meter, checked by the password rules before it is sent.
 */
public class PhoneSettingPwdUI extends AbsModifyPwdUI {
    public static final String TAG = "PhoneSettingPwdUI";

    private EditText etPasswd;
    private TextView tvSubmit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_phone_setting_pwd;
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    @Override
    protected String getRpage() {
        return "set_pwd";
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Set before initView and the lookups below, which read from includeView.
        includeView = contentView;
        initView();
        etPasswd = includeView.findViewById(R.id.et_passwd);
        tvSubmit = includeView.findViewById(R.id.tv_submit);
        CheckBox showPwd = includeView.findViewById(R.id.cb_show_passwd);
        // Off until something is typed; the watcher keeps it in step with the field.
        tvSubmit.setEnabled(false);
        etPasswd.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The meter updates on every edit. Only an empty field keeps the button off; the
                // password rules are checked on submit.
                setPwdStrength(RegisterHelper.judgePasswdStrength(s.toString()));
                tvSubmit.setEnabled(s.length() > 0);
            }
        });
        showPwd.setOnCheckedChangeListener((b, checked) -> {
            etPasswd.setInputType(checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Keeps the cursor at the end after the input type changes.
            etPasswd.setSelection(etPasswd.getText().length());
        });
        tvSubmit.setOnClickListener(v -> submit());
        PBPingback.show(getRpage());
    }

    private void submit() {
        String pwd = etPasswd.getText().toString();
        // Null for a valid password, otherwise the message to show.
        String invalid = checkPasswdValid(pwd);
        if (invalid != null) {
            PToast.toast(mActivity, invalid);
            return;
        }
        // The loading bar stays until one of the callbacks below dismisses it.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        RegisterManager.getInstance().setPassword(pwd, true, new RequestCallback() {
            @Override
            public void onSuccess() {
                // A callback can come after the page has left; then nothing is touched, not even
                // the loading bar.
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_phone_my_account_set_pwd_success);
                // Success finishes the whole activity, not just this page.
                mActivity.finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // The server's message is shown as given.
                PToast.toast(mActivity, msg);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }
}
