/*
 * Resets the password for the phone number saved in preferences, using an SMS code and a new
 * password typed by the user. The get-code button checks for a verification ticket in
 * loginPicCode. Without one it calls VerifySDKUtils.verify; onActivityResult stores a returned
 * ticket and calls getCode. getCode chains two requests, an SMS auth post and then an SMS send
 * carrying the ticket, and starts the 60 s timer when both succeed. The shared field time is
 * nonzero only while that countdown runs, and it gates new code requests and re-enabling of the
 * get-code button. The reset button checks the inputs, posts them and finishes the screen when the
 * server answers "200".
 */
package com.ixsatro.mobile.video.usermodule.authentication.resetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.ixsatro.mobile.video.widget.Toast;

/**
 * 修改密码
 */
public class ResetPasswordActivity extends BaseActivity {

    private SSTitleBar ssTitleBar;
    private LinearLayout protocolLl;

    private TextView firstPhoneNumTv;
    private Button resetPasswordBut;
    private EditText registerCodePhoneEt, registerPasswordEt;
    private Button registerGetCodeBut;

    /**
     * registerPhone comes from preferences, not from a field. registerCode and registerPassword
     * are re-read by the text watcher on every edit. loginPicCode holds the verification ticket
     * and is set back to "" after failed requests and at the end of the countdown, so the next
     * request must verify again.
     */
    private String registerPhone, registerCode, registerPassword, loginPicCode;//分别是手机号、验证码和密码

    private InputMethodManager imm;
    private CheckBox passwordBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reset_password_layout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    private void initView() {
        ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.reset_password));
        protocolLl = (LinearLayout) findViewById(R.id.register_protocol_ll);
        protocolLl.setVisibility(View.GONE);
        resetPasswordBut = (Button) findViewById(R.id.register_but);
        resetPasswordBut.setText(getString(R.string.reset_password));
        resetPasswordBut.setOnClickListener(onClickListener);
        registerGetCodeBut = (Button) findViewById(R.id.register_get_code_but);
        registerGetCodeBut.setOnClickListener(onClickListener);
        firstPhoneNumTv = (TextView) findViewById(R.id.modify_first_phone_number);
        registerPhone = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE);
        // length() is called directly on the stored value, so this relies on the preference
        // returning a non-null string.
        if (registerPhone.length() > 0) {
            // Masks five digits: for "13812345678", substring(3, 8) is "12345", giving
            // "138*****678". replace swaps every occurrence of that substring. substring needs at
            // least 8 characters, or it throws.
            String result = registerPhone.replace(registerPhone.substring(3, 8), "*****");
            firstPhoneNumTv.setText(result);
        }
        registerPasswordEt = (EditText) findViewById(R.id.register_password_et);
        registerCodePhoneEt = (EditText) findViewById(R.id.register_code_et);
        registerCodePhoneEt.addTextChangedListener(registerTextWatcher);
        registerPasswordEt.addTextChangedListener(registerTextWatcher);
        passwordBox = (CheckBox) findViewById(R.id.register_password_cb);
        passwordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isRemember) {
                // setSelection puts the cursor back at the end of the text after the visibility
                // switch, in both branches.
                if (isRemember) {
                    //显示密码
                    registerPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                } else {
                    registerPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imm != null) {
            // The toggle is posted 200 ms later on a Handler rather than run inside onResume. Flag
            // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imm.toggleSoftInput(0, 2);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick no longer writes to the button after the screen is gone.
        timer.cancel();
        // When destroyed while logged in, a "login_success" broadcast with an empty "fromSoure"
        // extra goes to local receivers. This includes the finish() after a successful reset.
        if (isLogin()) {
            Intent intent = new Intent();
            intent.setAction("login_success");
            intent.putExtra("fromSoure", "");
            LocalBroadcastManager.getInstance(ResetPasswordActivity.this).sendBroadcast(intent);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_but:
                    doResetPassword();
                    break;
                case R.id.register_get_code_but:
                    // Checks run in order: a missing phone shows a toast; a missing ticket or one
                    // shorter than 3 characters starts verification; with a ticket and no running
                    // countdown the code is requested. While the countdown runs, a click does
                    // nothing.
                    if (TextUtils.isEmpty(registerPhone)) {
                        ToastUtil.showShortToast("请输入手机号");
                    } else if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                        VerifySDKUtils.verify(ResetPasswordActivity.this);
                    } else if (time == 0) {
                        getCode();
                    }
                    break;
                case R.id.login_code_get_pic_btn:
                    resetPicCode();
                    break;
                case R.id.register_clear_img:
                    // Stops the countdown and sets time back to 0, so the next click may request a
                    // code at once.
                    timer.cancel();
                    time = 0;
                    registerGetCodeBut.setText("获取验证码");
                    break;
            }
        }
    };

    private void resetPicCode() {
        // Emptying the ticket makes the next get-code click run verification again.
        loginPicCode = "";
    }

    private void doResetPassword() {

        // Each failed check shows a toast and returns before any network call. For the password,
        // only the minimum length of 6 is checked here.
        if (TextUtils.isEmpty(registerPhone)) {
            ToastUtil.showShortToast("请输入手机号");
            return;
        }

        if (!NumberUtil.patternPhoneNumber(registerPhone)) {
            ToastUtil.showShortToast("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(registerCode)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(registerPassword)) {
            ToastUtil.showShortToast("请输入密码");
            return;
        }
        if (registerPassword.length() < 6) {
            ToastUtil.showShortToast("密码必须是6-16位数字、英文");
            return;
        }
        // The dialog is dismissed on every exit path: success, onFailed and a thrown exception.
        showDialog("正在重置密码");
        HttpParams httpParams = SSHttpParams.newParams()
                .put("telephone", registerPhone)
                .put("password", registerPassword)
                .put("verifyCode", registerCode);
        try {
            SSDas.getInstance().post(SSDasReq.PASSWORD_RESET, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp entity) {
                    dismissDialog();
                    SSBaseEntity baseEntity = (SSBaseEntity) entity.getEntity();
                    // resCode is compared as the string "200". On success the keyboard is hidden
                    // and the activity finishes; otherwise the server's message is shown and the
                    // screen stays open.
                    if (baseEntity.getResCode().equals("200")) {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(registerCodePhoneEt.getWindowToken(), 0);
                        }
                        finish();
                    } else {
                        ToastUtil.showShortToast(baseEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(final EResp entity) {
                    dismissDialog();
                    ToastUtil.showShortToast("网络异常，请重试");
                }

            }, true);
        } catch (Exception e) {
            dismissDialog();
            ToastUtil.showShortToast("网络异常，请重试");
        }
    }


    /**
     * Milliseconds left in the SMS countdown, with 0 meaning idle. onTick sets it, and onFinish
     * and the clear case reset it.
     */
    private long time;

    TextWatcher registerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is shared by both fields, so both values are re-read whichever field
            // changed.
            registerCode = registerCodePhoneEt.getText().toString();
            registerPassword = registerPasswordEt.getText().toString();
            // The get-code button is re-evaluated only when no countdown runs, so typing doesn't
            // re-enable it mid-countdown.
            if (time == 0) {
                registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
            }
            // The reset button needs a non-empty code and a password of at least 6 characters
            // (length > 5), matching the check in doResetPassword.
            resetPasswordBut.setEnabled(registerPhone.length() > 0 && registerCode.length() > 0 && registerPassword.length() > 5);
        }
    };


    private void getCode() {
        if (TextUtils.isEmpty(registerPhone)) {
            ToastUtil.showShortToast("请输入手机号");
            return;
        }
        // The button stays disabled while requesting. Failure paths below clear only the ticket,
        // so the button comes back on the next edit in either field, since time is still 0.
        registerGetCodeBut.setText("获取中");
        registerGetCodeBut.setEnabled(false);
        HttpParams httpParams = SSHttpParams.newParams().put("telephone", registerPhone);
        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp entity) {
                    SSBaseEntity baseEntity = (SSBaseEntity) entity.getEntity();
                    // Only after the auth step returns "200" is the SMS send issued. Its request
                    // carries the ticket and the type "resetPassword".
                    if (baseEntity.getResCode().equals("200")) {
                        HaHttpParams httpParams2 = HaHttpParams.newParams()
                                .put("telephone", registerPhone)
                                .put("type", "resetPassword")
                                .put("ticket",loginPicCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, httpParams2, new SSHandler() {
                                @Override
                                public void onSuccess(SResp entity) {
                                    SSBaseEntity baseEntity = (SSBaseEntity) entity.getEntity();
                                    // A successful send starts the countdown; time becomes nonzero
                                    // on the first tick.
                                    if (baseEntity.getResCode().equals("200")) {
                                        registerGetCodeBut.setEnabled(false);
                                        timer.start();
                                    } else {
                                        ToastUtil.showShortToast(baseEntity.getResMessage());
                                        resetPicCode();
                                    }
                                }

                                @Override
                                public void onFailed(EResp entity) {
                                    resetPicCode();
                                }
                            }, true);
                        } catch (Exception e) {
                            resetPicCode();
                        }

                    } else {
                        resetPicCode();
                        ToastUtil.showShortToast(baseEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp entity) {
                    resetPicCode();
                }
            }, true);
        } catch (Exception e) {
            resetPicCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11111 is the request code this screen handles for verification. With RESULT_OK, the
        // "ticket" extra is stored and a code is requested at once unless a countdown is running.
        if (requestCode == 11111) {
            if (resultCode == RESULT_OK) {
                loginPicCode = data.getStringExtra("ticket");
                if (time == 0) {
                    getCode();
                }
            } else {
                // Any other result shows the verify_error string, using the project Toast widget
                // with a duration value of 1500.
                Toast.makeText(this, R.string.verify_error, 1500).show();
            }
        }
    }

    //获取短信验证码的倒计时
    CountDownTimer timer = new CountDownTimer(1000L * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer runs 60,000 ms in 1,000 ms ticks. For example, 42,300 ms left gives 42300
            // / 1000 = 42, shown as "重新获取 (42)".
            time = millisUntilFinished;
            registerGetCodeBut.setText("重新获取 (" + (time / 1000) + ")");
        }

        @Override
        public void onFinish() {
            // Clears the ticket, so a fresh verification is needed for the next code. The button
            // is re-enabled only if the stored phone passes the pattern check.
            loginPicCode = "";
            registerGetCodeBut.setText("获取验证码");
            time = 0;
            registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    };
}
