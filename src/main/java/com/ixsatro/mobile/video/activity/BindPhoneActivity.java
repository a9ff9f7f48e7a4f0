/*
 * Lets a user attach a phone number to their account. One TextWatcher copies both fields into
 * registerPhone and registerCode and enables the two buttons. Requesting a code first runs
 * VerifySDKUtils.verify; onActivityResult stores the returned ticket and calls getCode. getCode
 * chains an SMS auth request and an SMS send, then starts a 60-second countdown tracked in time.
 * doBindPhone posts the phone, the code and the stored user id, and saves the phone in
 * SSPreference when the server answers 200.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity {

    private SSTitleBar ssTitleBar;
    private Button bindPhoneBut;
    private Button getCodeBut;
    private EditText registerPhoneEt;
    private EditText registerCodePhoneEt;
    private String registerPhone;
    private String registerCode;
    private ImageView registerClear;
    private InputMethodManager imm;
    /**
     * Ticket from the verify step, sent with the SMS request; resetPicCode clears it after each
     * failure and when the countdown ends.
     */
    private String loginPicCode;
    /**
     * Milliseconds left on the resend countdown; 0 means no countdown is running, which gates
     * getCode and the watcher's control of the code button.
     */
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_bind_phone_layout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    private void initView() {
        ssTitleBar = findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.account_bind_phone));

        bindPhoneBut = findViewById(R.id.account_bind_but);
        bindPhoneBut.setText(getString(R.string.account_bind));
        bindPhoneBut.setOnClickListener(onClickListener);

        registerPhoneEt = findViewById(R.id.register_phone_et);
        registerCodePhoneEt = findViewById(R.id.register_code_et);

        registerPhoneEt.addTextChangedListener(registerTextWatcher);
        registerCodePhoneEt.addTextChangedListener(registerTextWatcher);

        getCodeBut = findViewById(R.id.register_get_code_but);
        getCodeBut.setOnClickListener(onClickListener);

        registerClear = findViewById(R.id.register_clear_img);
        registerClear.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPhoneEt.requestFocus();
        if (imm != null) {
            // The keyboard toggle is posted 200 ms later, after focus has moved to the phone
            // field, rather than run while the activity is still resuming.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer touch getCodeBut once the activity
        // is destroyed.
        timer.cancel();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.account_bind_but:
                    doBindPhone();
                    break;
                case R.id.register_get_code_but:
                    // A non-empty phone goes to the verify step first, and the SMS request is then
                    // made from onActivityResult. With an empty phone, getCode only shows its
                    // "enter phone" toast.
                    if (!TextUtils.isEmpty(registerPhone)) {
                        VerifySDKUtils.verify(BindPhoneActivity.this);
                    } else {
                        if (time == 0) {
                            getCode();
                        }
                    }
                    break;
                case R.id.register_clear_img:
                    timer.cancel();
                    // time is reset before the text is cleared because setText fires
                    // afterTextChanged, which re-evaluates the code button only while time is 0.
                    time = 0;
                    registerPhoneEt.setText("");
                    getCodeBut.setText("获取验证码");
                    break;
                case R.id.login_code_get_pic_btn:
                    resetPicCode();
                    break;
                default:
                    break;
            }
        }
    };


    TextWatcher registerTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * afterTextChanged() 输入完后回调的方法
         * 当输入框内字符变化时，判断输入字符串内容是否合规
         *
         * @param s 文本框内变化后的内容
         */
        @Override
        public void afterTextChanged(Editable s) {

            registerPhone = registerPhoneEt.getText().toString();
            registerCode = registerCodePhoneEt.getText().toString();

            // While a countdown runs, the timer owns the code button's state, so typing cannot
            // re-enable it early.
            if (time == 0) {
                getCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
            }

            // This only requires both fields to be non-empty; doBindPhone performs the phone
            // format check.
            bindPhoneBut.setEnabled(registerPhone.length() > 0 && registerCode.length() > 0);
        }
    };

    /**
     * Leaves the enabled state alone, so after a failed request getCodeBut stays disabled until
     * afterTextChanged or onFinish recomputes it.
     */
    private void resetPicCode() {
        loginPicCode = "";
        getCodeBut.setText("获取验证码");
    }

    private void doBindPhone() {
        // Checks run in order (phone present, phone format, code present); the first failure shows
        // a toast and sends no request.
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

        showDialog("正在绑定手机号");

        HttpParams params = SSHttpParams
                .newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("telephone", registerPhone)
                .put("verifyCode", registerCode);

        try {
            SSDas.getInstance().post(SSDasReq.USER_BIND_PHONE, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp sresp) {
                    SSBaseEntity entity = (SSBaseEntity) sresp.getEntity();
                    dismissDialog();
                    // Only a 200 result hides the keyboard and stores the telephone in
                    // preferences; the server's message is shown whatever the code.
                    if (entity.getResCode().equals("200")) {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(registerPhoneEt.getWindowToken(), 0);
                        }

                        SSPreference
                                .getInstance()
                                .putString(
                                        SSPreference.PrefID.PREF_USER_TELEPHONE,
                                        registerPhone
                                );
                    }

                    ToastUtil.showShortToast(entity.getResMessage());
                }

                @Override
                public void onFailed(SSHandler.EResp eresp) {
                    dismissDialog();
                    ToastUtil.showShortToast("绑定手机号失败");
                }
            },true);
        } catch (Exception e) {
            // Reached if post throws; the dialog shown above is closed here, just as in onFailed.
            dismissDialog();
            ToastUtil.showShortToast("绑定手机号失败");
        }
    }

    private void getCode() {
        if (TextUtils.isEmpty(registerPhone)) {
            ToastUtil.showShortToast("请输入手机号");
            return;
        }

        // The button is disabled before any request, so repeated clicks cannot start a second
        // chain.
        getCodeBut.setText("获取中");
        getCodeBut.setEnabled(false);


        HttpParams params = SSHttpParams
                .newParams()
                .put("telephone", registerPhone);

        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp sresp) {
                    SSBaseEntity entity = (SSBaseEntity) sresp.getEntity();
                    // Step one must return 200 before step two, the SMS send with type
                    // bindTelephone and the verify ticket, is attempted.
                    if (entity.getResCode().equals("200")) {
                        HaHttpParams params = HaHttpParams
                                .newParams()
                                .put("telephone", registerPhone)
                                .put("type", "bindTelephone")
                                .put("ticket", loginPicCode);

                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                @Override
                                public void onSuccess(SSHandler.SResp sresp) {
                                    SSBaseEntity entity = (SSBaseEntity) sresp.getEntity();
                                    if (entity.getResCode().equals("200")) {
                                        getCodeBut.setEnabled(false);
                                        // Only a successful send starts the countdown; every
                                        // failure in either step clears the ticket and shows a
                                        // toast.
                                        timer.start();
                                    } else {
                                        resetPicCode();
                                        ToastUtil.showShortToast(entity.getResMessage());
                                    }
                                }

                                @Override
                                public void onFailed(SSHandler.EResp eresp) {
                                    resetPicCode();
                                    ToastUtil.showShortToast("获取验证码失败");
                                }
                            }, true);
                        } catch (Exception e) {
                            resetPicCode();
                            ToastUtil.showShortToast("获取验证码失败");
                        }
                    } else {
                        resetPicCode();
                        ToastUtil.showShortToast(entity.getResMessage());
                    }
                }

                @Override
                public void onFailed(SSHandler.EResp eresp) {
                    resetPicCode();
                    ToastUtil.showShortToast("获取验证码失败");
                }
            },true);
        } catch (Exception e) {
            resetPicCode();
            ToastUtil.showShortToast("获取验证码失败");
        }
    }

    /**
     * Runs for 60 s with one tick per second; for example, 45000 ms left shows "重新获取 (45)" through
     * integer division by 1000.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
            getCodeBut.setText("重新获取 (" + time / 1000 + ")");
        }

        @Override
        public void onFinish() {
            getCodeBut.setText("获取验证码");
            resetPicCode();
            time = 0;
            // After the countdown, the code button is enabled only if the current phone passes
            // NumberUtil.patternPhoneNumber.
            getCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 11111 with RESULT_OK, the "ticket" extra becomes loginPicCode and, if
        // no countdown is running, the code request starts. Any other result code shows the
        // verify-error toast.
        if (requestCode == 11111) {
            if (resultCode == RESULT_OK) {
                loginPicCode = data.getStringExtra("ticket");
                if (time == 0) {
                    getCode();
                }
            } else {
                ToastUtil.showShortToast(R.string.verify_error);
            }
        }
    }
}
