package com.ixsatro.mobile.video.usermodule.authentication.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.usermodule.authentication.modifyphone.ModifyPhoneActivity;
import com.ixsatro.mobile.video.usermodule.authentication.resetpassword.ResetPasswordActivity;
import com.ixsatro.mobile.video.widget.SSTitleBar;

/**
 * 账号与安全: the bound phone number (masked), which opens the change-phone flow, and the change of
 * the login password. The phone is read again on every return, so a changed number shows.
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAccountPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        SSTitleBar ssTitleBar = findViewById(R.id.ss_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.my_account_title));
        tvAccountPhone = findViewById(R.id.tv_account_phone);
        findViewById(R.id.rl_account_phone).setOnClickListener(this);
        findViewById(R.id.rl_account_password).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvAccountPhone.setText(maskPhone(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE)));
    }

    /**
     * "13812345678" shows as "138*****678"; a number too short to mask shows as it is.
     */
    static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "*****" + phone.substring(8);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_account_phone) {
            startActivity(new Intent(this, ModifyPhoneActivity.class));
        } else if (id == R.id.rl_account_password) {
            startActivity(new Intent(this, ResetPasswordActivity.class));
        }
    }
}
