/*
 * Runs a screen where a user resets a password with a phone number, an SMS code and a new
 * password. One text watcher copies the three fields into string fields and keeps the get-code,
 * clear and submit buttons in step with them. Requesting a code first needs a verification ticket
 * from another activity, which comes back through onActivityResult. With that ticket, getCode
 * makes an auth call and then a send call, and a 60 second countdown then blocks new requests.
 * Submitting posts the three values and, on result code "200", finishes with result 20000.
 */
package com.ixsatro.mobile.video.usermodule.authentication.retrievepassword;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.ixsatro.mobile.video.widget.Toast;

public class ModifyPasswordActivity extends BaseActivity {
    private Button resetPasswordBut;
    private SSTitleBar ssTitleBar;
    private EditText registerPhoneEt, registerCodePhoneEt, registerPasswordEt;
    private ImageView registerClear;
    private Button registerGetCodeBut;
    private CheckBox passwordBox;
    private LinearLayout protocolLl;

    /**
     * Copies of the three inputs, refreshed by registerTextWatcher on every edit. They stay null
     * until the first edit, which TextUtils.isEmpty treats as empty.
     */
    private String registerPassword;
    private String registerPhone;
    private String registerCode;
    /**
     * Verification ticket from onActivityResult. resetPicCode empties it, so a code request after
     * a failure or a finished countdown goes through verification again.
     */
    private String loginPicCode;
    /**
     * Remaining countdown in milliseconds as set by onTick, or 0 when no countdown runs.
     * Requesting a code, and changing the get-code button's enabled state from the watcher, only
     * happen while it is 0.
     */
    private long time;

    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_modify_password_layout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    private void initView() {
        ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.account_modify_password));

        //注册协议
        protocolLl = (LinearLayout) findViewById(R.id.register_protocol_ll);
        // The layout's ids use register names; for this screen the protocol row is hidden and the
        // submit button is relabelled.
        protocolLl.setVisibility(View.GONE);

        resetPasswordBut = (Button) findViewById(R.id.register_but);
        resetPasswordBut.setText(getString(R.string.account_modify_password));
        resetPasswordBut.setOnClickListener(onClickListener);

        registerGetCodeBut = (Button) findViewById(R.id.register_get_code_but);
        registerGetCodeBut.setOnClickListener(onClickListener);

        registerPhoneEt = (EditText) findViewById(R.id.register_phone_et);
        registerPasswordEt = (EditText) findViewById(R.id.register_password_et);
        registerCodePhoneEt = (EditText) findViewById(R.id.register_code_et);

        registerPhoneEt.addTextChangedListener(registerTextWatcher);
        registerCodePhoneEt.addTextChangedListener(registerTextWatcher);
        registerPasswordEt.addTextChangedListener(registerTextWatcher);

        passwordBox = (CheckBox) findViewById(R.id.register_password_cb);
        passwordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it. After each
                // switch the cursor is put back at the end of the text, so further typing appends.
                if (isChecked) {
                    registerPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                } else {
                    registerPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registerPasswordEt.setSelection(registerPasswordEt.getText().length());
                }
            }
        });

        registerClear = (ImageView) findViewById(R.id.register_clear_img);
        registerClear.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes to the phone field, and the soft keyboard is toggled 200 ms later by a posted
        // runnable rather than directly inside onResume.
        registerPhoneEt.requestFocus();
        if (imm != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps onTick and onFinish from writing to this activity's views
        // after it is destroyed.
        timer.cancel();
    }

    TextWatcher registerTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // All three fields are reread on any edit, because one watcher is shared by the phone,
            // code and password fields.
            registerPhone = registerPhoneEt.getText().toString();
            registerCode = registerCodePhoneEt.getText().toString();
            registerPassword = registerPasswordEt.getText().toString();

            if (registerPhone.length() > 0) {
                registerClear.setVisibility(View.VISIBLE);
            } else {
                registerClear.setVisibility(View.INVISIBLE);
            }

            // While a countdown runs, the get-code button is left to the timer. Otherwise it is
            // enabled only for a phone number that passes NumberUtil.patternPhoneNumber.
            if (time == 0) {
                registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
            }

            // Submit needs a nonempty phone and code and a password of at least 6 characters; for
            // example, a 5 character password keeps it disabled. doResetPassword repeats these
            // checks with messages.
            resetPasswordBut.setEnabled(registerPhone.length() > 0 && registerCode.length() > 0 && registerPassword.length() > 5);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.register_get_code_but:
                    if (TextUtils.isEmpty(registerPhone)) {
                        ToastUtil.showShortToast("请输入手机号");
                        return;
                    }
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("getCode", SensorDataEntity.getCodeClickUpload("找回密码"));
                    // A ticket that is missing or shorter than 3 characters starts verification
                    // instead. The code is then requested from onActivityResult once a ticket
                    // comes back.
                    if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                        VerifySDKUtils.verify(ModifyPasswordActivity.this);
                        return;
                    }
                    // The time check stops a second request while the countdown is running.
                    if (time == 0) {
                        getCode();
                    }
                    break;
                case R.id.register_clear_img:
                    // Clearing stops the countdown and resets time before emptying the field. The
                    // watcher that runs on setText therefore sees time 0 and re-evaluates the
                    // get-code button for the empty number.
                    timer.cancel();
                    time = 0;
                    registerPhoneEt.setText("");
                    registerGetCodeBut.setText("获取验证码");
                    break;
                case R.id.register_but:
                    doResetPassword();
                    break;
                case R.id.login_code_get_pic_btn:
                    resetPicCode();
                    break;
            }
        }
    };

    /**
     * Counts down 60 seconds with a tick each second. onTick stores the remaining milliseconds,
     * for example 42000, and shows 42 on the button.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            time = l;
            registerGetCodeBut.setText("重新获取 (" + (time / 1000) + ")");
        }

        @Override
        public void onFinish() {
            // resetPicCode clears the ticket and enables the button unconditionally. The
            // statements after it reset time and then narrow the enabled state to whether the
            // current phone number passes the pattern check.
            resetPicCode();
            time = 0;
            registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    };

    /**
     * 重置图片验证码
     */
    private void resetPicCode() {
        // Emptying the ticket sends the next get-code tap back through verification. The button is
        // enabled here regardless of the phone number.
        loginPicCode = "";
        registerGetCodeBut.setText("获取验证码");
        registerGetCodeBut.setEnabled(true);
    }


    private void doResetPassword() {
        // Checks run in order and only the first failing one shows a message: empty phone, bad
        // phone format, empty code, empty password, then a password shorter than 6 characters.
        if (TextUtils.isEmpty(registerPhone)) {
            Toast.makeText(this, "请输入手机号", 1500).show();
        } else if (!NumberUtil.patternPhoneNumber(registerPhone)) {
            ToastUtil.showShortToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(registerCode)) {
            ToastUtil.showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(registerPassword)) {
            ToastUtil.showShortToast("请输入密码");
        } else if (registerPassword.length() < 6) {
            ToastUtil.showShortToast("密码必须是6-16位数字、英文");
        } else {
            // The progress dialog is dismissed on every outcome: success, the failure callback, or
            // an exception thrown by post.
            showDialog("正在重置密码");
            HttpParams params = SSHttpParams.newParams()
                    .put("telephone", registerPhone)
                    .put("password", registerPassword)
                    .put("verifyCode", registerCode);
            try {
                SSDas.getInstance().post(SSDasReq.PASSWORD_RESET, params, new SSHandler() {
                    @Override
                    public void onSuccess(SResp rsp) {
                        dismissDialog();
                        SSBaseEntity baseEntity = (SSBaseEntity) rsp.getEntity();
                        // Only result code "200" counts as success. It hides the keyboard, returns
                        // result code 20000 with an empty intent to the caller and closes the
                        // screen. Any other code shows the server's message and keeps the screen
                        // open.
                        if (baseEntity.getResCode().equals("200")) {
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(registerCodePhoneEt.getWindowToken(), 0);
                            }
                            ToastUtil.showShortToast("重置密码成功");
                            setResult(20000, new Intent());
                            finish();
                        } else {
                            ToastUtil.showShortToast(baseEntity.getResMessage());
                        }
                    }

                    @Override
                    public void onFailed(EResp rsp) {
                        dismissDialog();
                        ToastUtil.showShortToast("网络异常，请重试");
                    }
                }, true);
            } catch (Exception e) {
                dismissDialog();
                ToastUtil.showShortToast("网络异常，请重试");

            }
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (TextUtils.isEmpty(registerPhone)) {
            ToastUtil.showShortToast("请输入手机号");
        } else {
            // The button is disabled while the request is in flight. Each failure path ends in
            // resetPicCode, which enables it again and drops the ticket.
            registerGetCodeBut.setText("获取中");
            registerGetCodeBut.setEnabled(false);

            HttpParams params = SSHttpParams.newParams().put("telephone", registerPhone);
            try {
                // Two calls run in sequence. First the SMS auth post sends the phone number. Only
                // on its result code "200" does the SMS send get follow, with the phone, the type
                // resetPassword and the ticket.
                SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                    @Override
                    public void onSuccess(SSHandler.SResp rsp) {
                        SSBaseEntity baseEntity = (SSBaseEntity) rsp.getEntity();
                        if (baseEntity.getResCode().equals("200")) {
                            HaHttpParams params = HaHttpParams.newParams()
                                    .put("telephone", registerPhone)
                                    .put("type", "resetPassword")
                                    .put("ticket", loginPicCode);

                            try {
                                SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                    @Override
                                    public void onSuccess(SSHandler.SResp rsp) {
                                        SSBaseEntity baseEntity = (SSBaseEntity) rsp.getEntity();
                                        // Only a successful send starts the countdown, which then
                                        // sets time and the button label.
                                        if (baseEntity.getResCode().equals("200")) {
                                            registerGetCodeBut.setEnabled(false);
                                            timer.start();
                                        } else {
                                            resetPicCode();
                                            ToastUtil.showShortToast(baseEntity.getResMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailed(SSHandler.EResp rsp) {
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
                    public void onFailed(SSHandler.EResp rsp) {
                        resetPicCode();
                    }
                }, true);
            } catch (Exception e) {
                resetPicCode();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 人机验证返回的 ticket
        if (requestCode == 11111) {
            if (resultCode == Activity.RESULT_OK) {
                loginPicCode = data.getStringExtra("ticket");
                if (time == 0) {
                    getCode();
                }
            } else {
                Toast.makeText(this, R.string.verify_error, 1500).show();
            }
        }
    }
}
