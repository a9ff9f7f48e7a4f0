package com.ixsatro.mobile.video.usermodule.authentication.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册: a new account from a phone number, its SMS code and a password. The code is sent only
 * after the slider verification (VerifySDKUtils, result code 11111) hands back its ticket; a
 * registered user is logged in like after a login (saved user, "login_success" broadcast).
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Only results under this request code are read as the slider verification's answer, with the
     * ticket in the "ticket" extra.
     */
    private static final int REQUEST_VERIFY = 11111;

    private EditText registerPhoneEt, registerCodeEt, registerPasswordEt;
    private Button registerGetCodeBut, registerBut;
    private CheckBox agreeBox;

    /**
     * loginPicCode holds the verification ticket; it starts null. A value of at least three
     * characters counts as verified.
     */
    private String registerPhone = "", registerCode = "", registerPassword = "", loginPicCode;
    /**
     * Milliseconds left on the resend countdown, 0 when no countdown runs. While it is nonzero, no
     * code is requested and the get-code button is left to the timer.
     */
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_register_layout);
        SSTitleBar ssTitleBar = findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.register_title));
        registerPhoneEt = findViewById(R.id.register_phone_et);
        registerCodeEt = findViewById(R.id.register_code_et);
        registerPasswordEt = findViewById(R.id.register_password_et);
        registerGetCodeBut = findViewById(R.id.register_get_code_but);
        registerBut = findViewById(R.id.register_but);
        agreeBox = findViewById(R.id.register_agree_cb);
        registerPhoneEt.addTextChangedListener(textWatcher);
        registerCodeEt.addTextChangedListener(textWatcher);
        registerPasswordEt.addTextChangedListener(textWatcher);
        // An invalid phone only shows a toast. A missing or short ticket starts the verification
        // first, and its result sends the code. With a ticket, the code is sent only when no
        // countdown runs; during one, the tap does nothing.
        registerGetCodeBut.setOnClickListener(v -> {
            if (!NumberUtil.patternPhoneNumber(registerPhone)) {
                ToastUtil.showShortToast("手机号格式不正确");
            } else if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                VerifySDKUtils.verify(RegisterActivity.this);
            } else if (time == 0) {
                getCode();
            }
        });
        registerBut.setOnClickListener(v -> doRegister());
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the phone is trimmed. The code and the password are taken exactly as typed.
            registerPhone = registerPhoneEt.getText().toString().trim();
            registerCode = registerCodeEt.getText().toString();
            registerPassword = registerPasswordEt.getText().toString();
            if (time == 0) {
                registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
            }
            // Register is enabled for a nonempty phone, a nonempty code and a password of at least
            // 6 characters. The upper limit and the agreement box are checked only on the tap, in
            // doRegister.
            registerBut.setEnabled(registerPhone.length() > 0 && registerCode.length() > 0 && registerPassword.length() > 5);
        }
    };

    private void doRegister() {
        if (!NumberUtil.patternPhoneNumber(registerPhone)) {
            ToastUtil.showShortToast("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(registerCode)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        // Only the length is checked here, 6 to 16 inclusive.
        if (registerPassword.length() < 6 || registerPassword.length() > 16) {
            ToastUtil.showShortToast("密码必须是6-16位数字、英文");
            return;
        }
        if (!agreeBox.isChecked()) {
            ToastUtil.showShortToast("请先阅读并同意用户协议");
            return;
        }
        showDialog("正在注册");
        HttpParams params = SSHttpParams.newParams()
                .put("telephone", registerPhone)
                .put("password", registerPassword)
                .put("verifyCode", registerCode);
        try {
            SSDas.getInstance().post(SSDasReq.USER_REGISTER, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    if (userEntity != null && userEntity.isOK()) {
                        UserInfoUtils.saveUserInfo(userEntity, true);
                        // As after a login, the registered phone becomes the last login name.
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, registerPhone);
                        Intent intent = new Intent("login_success");
                        // This carries the "from" extra of the intent that opened this page under
                        // the key "fromSoure", and it may be null.
                        intent.putExtra("fromSoure", getIntent().getStringExtra("from"));
                        LocalBroadcastManager.getInstance(RegisterActivity.this).sendBroadcast(intent);
                        // Listeners hear the login both through the local broadcast and through
                        // EventBus, so both are sent.
                        EventBus.getDefault().post(new MessageEvent("login_success", 0));
                        finish();
                    } else {
                        ToastUtil.showShortToast(userEntity == null ? "网络异常，请重试" : userEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    dismissDialog();
                    ToastUtil.showShortToast("网络异常，请重试");
                }
            });
        } catch (Exception e) {
            dismissDialog();
            ToastUtil.showShortToast("网络异常，请重试");
        }
    }

    /**
     * Asks the server for the SMS code with the verification ticket; a failure drops the ticket,
     * so the next tap verifies again.
     */
    private void getCode() {
        // The button is disabled while the request runs so the code is not sent twice. Only a
        // failure enables it again; a success leaves it to the countdown.
        registerGetCodeBut.setEnabled(false);
        HaHttpParams params = HaHttpParams.newParams()
                .put("telephone", registerPhone)
                .put("type", "register")
                .put("ticket", loginPicCode);
        try {
            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    if (entity != null && entity.isOK()) {
                        timer.start();
                    } else {
                        loginPicCode = "";
                        registerGetCodeBut.setEnabled(true);
                        ToastUtil.showShortToast(entity == null ? "网络异常，请重试" : entity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    loginPicCode = "";
                    registerGetCodeBut.setEnabled(true);
                }
            }, true);
        } catch (Exception e) {
            loginPicCode = "";
            registerGetCodeBut.setEnabled(true);
        }
    }

    /**
     * Runs 60 s with a tick each second. The button shows whole seconds left, rounded down: 42500
     * ms shows "重新获取 (42)".
     */
    private final CountDownTimer timer = new CountDownTimer(1000L * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
            registerGetCodeBut.setText("重新获取 (" + (time / 1000) + ")");
        }

        @Override
        public void onFinish() {
            // The ticket is dropped when the countdown ends, so each new send needs a fresh
            // verification.
            loginPicCode = "";
            // Resetting to 0 lets the text watcher and the click handler drive the button again.
            time = 0;
            registerGetCodeBut.setText("获取验证码");
            registerGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VERIFY) {
            if (resultCode == RESULT_OK && data != null) {
                loginPicCode = data.getStringExtra("ticket");
                // A fresh ticket sends the code at once, unless a countdown is still running.
                if (time == 0) {
                    getCode();
                }
            } else {
                // A cancelled verification or one without data only shows a toast; the ticket
                // stays as it was.
                ToastUtil.showShortToast(getString(R.string.verify_error));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that no tick or finish touches the views of a destroyed page.
        timer.cancel();
    }
}
