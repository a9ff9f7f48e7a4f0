/*
 * Verifies a phone number so that a pending third-party login can complete, signing the user in
 * when verification succeeds. Edits to the phone and code fields are cached into fields by two
 * text watchers, and the get-code button is enabled only while no countdown runs. Getting an SMS
 * code is gated on a picture-check ticket returned through onActivityResult, then takes two server
 * calls in sequence before a 60-second countdown starts. Any failure clears the ticket, so the
 * next tap starts a new picture check. The confirm button sends the cached phone, code and
 * third-party credentials, then saves the returned user and finishes.
 */
package com.ixsatro.mobile.video.usermodule.authentication.vertify;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import org.greenrobot.eventbus.EventBus;

public class TelephoneVertifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = TelephoneVertifyActivity.class.getSimpleName();
    private SSTitleBar mLoginTitleBar;
    private EditText mLoginCodePhoneNumberEt;
    private EditText mLoginCodeCodeEt;
    private ImageView mLoginCodeClearImg;
    private EditText mLoginPicCodeEt;
    private SimpleDraweeView mLoginCodeGetPicBtn;
    private Button mLoginCodeGetCodeBut;
    private TextView mIqyDesc;
    private TextView mLoginProtocolTv;
    private LinearLayout mRegisterProtocolLl;
    private Button mBtnSureLogin;
    /**
     * Cached copies of the phone, SMS code and picture-check ticket, refreshed by the text
     * watchers and onActivityResult; getCode and telePhoneVertify read these fields rather than
     * the EditTexts.
     */
    private String loginCodePhone;
    private String loginCode;
    private String loginPicCode;

    /**
     * Third-party login credentials taken from the launching intent in initData and forwarded
     * unchanged in the verification request; each is null if the extra was absent.
     */
    private String mThirdOpenId;
    private String mThirdAccessToken;
    private String mThirdType;

    /**
     * Created with the activity on the main thread; used only to delay finish() after a successful
     * login.
     */
    private Handler UIHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initTitleBar and bindListener, because both use views that
        // initView looks up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telephone_vertify);
        initView();
        initTitleBar();
        initData();
        bindListener();
        report();
    }

    // 数据上报
    private void report() {
        UploadUtil.getInstance().login_vertify_show();
    }

    private void initTitleBar() {
        // Hides the title bar's right side and sets the prompt text; the left (back) listener is
        // attached in initView.
        mLoginTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        mLoginTitleBar.setRightVisibility(View.GONE);
        mLoginTitleBar.setTitleText("请验证您的手机");
    }

    private void initData() {
        mThirdOpenId = getIntent().getStringExtra("thirdOpenId");
        mThirdAccessToken = getIntent().getStringExtra("thirdAccessToken");
        mThirdType = getIntent().getStringExtra("third_type");
    }

    private void bindListener() {
        // The picture button has no listener attached here, so its case in onClick is reached only
        // if a listener is added elsewhere.
        mBtnSureLogin.setOnClickListener(this);
        mLoginProtocolTv.setOnClickListener(this);
        mLoginCodeClearImg.setOnClickListener(this);
        mLoginCodeGetCodeBut.setOnClickListener(this);
        mLoginCodeCodeEt.addTextChangedListener(loginCodeTextWatcher);
        mLoginCodePhoneNumberEt.addTextChangedListener(loginTextWatcher);
    }

    private void initView() {
        mLoginCodePhoneNumberEt = (EditText) findViewById(R.id.login_code_phone_number_et);
        mLoginCodeClearImg = (ImageView) findViewById(R.id.login_code_clear_img);
        mLoginPicCodeEt = findViewById(R.id.login_pic_code_et);
        mLoginCodeGetPicBtn = findViewById(R.id.login_code_get_pic_btn);
        mLoginCodeCodeEt = (EditText) findViewById(R.id.login_code_code_et);
        mLoginCodeGetCodeBut = (Button) findViewById(R.id.login_code_get_code_but);
        mIqyDesc = (TextView) findViewById(R.id.iqy_desc);
        mLoginProtocolTv = (TextView) findViewById(R.id.login_protocol_tv);
        mRegisterProtocolLl = (LinearLayout) findViewById(R.id.register_protocol_ll);
        mBtnSureLogin = (Button) findViewById(R.id.btn_sure_login);

        mLoginTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        // The title bar's back arrow goes through onBackPressed, so it is reported the same way as
        // the system back key.
        mLoginTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void resetPicCode() {
        // Clearing the ticket makes the next get-code tap launch a new picture check, because
        // onClick needs a ticket of at least 3 characters.
        loginPicCode = "";
        mLoginCodeGetCodeBut.setText("获取验证码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图形验证返回的结果
        if (requestCode == 11111) {
            if (resultCode == RESULT_OK) {
                // Stores the ticket, then requests the SMS only if no countdown is running (time
                // == 0), so a check finished during a countdown just keeps the ticket for later.
                loginPicCode = data.getStringExtra("ticket");
                if (time == 0) {
                    getCode();
                }
            } else {
                ToastUtil.showShortToast(R.string.verify_error);
            }
        }
    }

    private void getCode() {
        if (TextUtils.isEmpty(loginCodePhone)) {
            ToastUtil.showShortToast("请输入手机号");
        } else {
            // First of two chained calls: the phone is posted to the auth endpoint, and the SMS is
            // requested only if that returns resCode "200".
            HttpParams params = SSHttpParams.newParams()
                    .put("telephone", loginCodePhone);
            try{
                SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                    @Override
                    public void onSuccess(SResp resp) {
                        SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                        if(baseEntity.getResCode().equals("200")){
                            // The second call sends the phone, the "loginByCode" type and the
                            // picture ticket; it runs inside the first call's success callback, so
                            // the order is fixed.
                            HaHttpParams params = HaHttpParams.newParams()
                                    .put("telephone", loginCodePhone)
                                    .put("type", "loginByCode")
                                    .put("ticket", loginPicCode);
                            try{
                                SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                    @Override
                                    public void onSuccess(SResp resp) {
                                        SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                                        if(baseEntity.getResCode().equals("200")){
                                            // Starting the timer makes time non-zero on its first
                                            // tick, which stops the text watchers from enabling
                                            // the button again until onFinish.
                                            timer.start();
                                            mLoginCodeGetCodeBut.setEnabled(false);
                                        }else{
                                            // Every failure branch, whether a non-200 code,
                                            // onFailed or an exception, clears the ticket, so a
                                            // retry must pass the picture check again.
                                            resetPicCode();
                                            ToastUtil.showShortToast(baseEntity.getResMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailed(EResp resp) {
                                        resetPicCode();
                                        Logcat.e(TAG, resp.getErrMsg());
                                    }
                                }, true);
                            }catch (Exception e){
                                resetPicCode();
                                Logcat.e(TAG, e.getMessage());
                            }
                        }else{
                            resetPicCode();
                            ToastUtil.showShortToast(baseEntity.getResMessage());
                        }
                    }

                    @Override
                    public void onFailed(EResp resp) {
                        resetPicCode();
                        Logcat.e(TAG, resp.getErrMsg());
                    }
                }, true);
            }catch (Exception e){
                resetPicCode();
                Logcat.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Milliseconds left in the SMS countdown; 0 means no countdown is running, which is its
     * starting value and is set again in onFinish. The watchers, onActivityResult and onClick all
     * test it.
     */
    private long time;
    /**
     * 60-second countdown with 1-second ticks. For example, a tick with 45000 ms remaining shows
     * "重新获取 (45)".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time = millisUntilFinished;
            mLoginCodeGetCodeBut.setText("重新获取 (" + time / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // After the countdown the ticket is cleared as well, so a new code always needs a new
            // picture check. The button is enabled again only if the phone still matches
            // NumberUtil.patternPhoneNumber.
            mLoginCodeGetCodeBut.setText("获取验证码");
            resetPicCode();
            time = 0;
            mLoginCodeGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
        }
    };

    TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit of the phone field. The clear image is shown for any non-empty
            // text.
            loginCodePhone = mLoginCodePhoneNumberEt.getText().toString();

            if (loginCodePhone.length() > 0) {
                mLoginCodeClearImg.setVisibility(View.VISIBLE);
            } else {
                mLoginCodeClearImg.setVisibility(View.INVISIBLE);
            }
            // While a countdown runs, edits to the phone do not change the button state, so a
            // valid number cannot unlock the button early.
            if (time == 0) {
                mLoginCodeGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
            }
        }
    };

    TextWatcher loginCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are read again here because loginCode is set only by this watcher; until
            // the user types in the code field, telePhoneVertify sees it as empty.
            loginCodePhone = mLoginCodePhoneNumberEt.getText().toString();
            loginCode = mLoginCodeCodeEt.getText().toString();
            if (loginCodePhone.length() > 0) {
                mLoginCodeClearImg.setVisibility(View.VISIBLE);
            } else {
                mLoginCodeClearImg.setVisibility(View.INVISIBLE);
            }
            if (time == 0) {
                mLoginCodeGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
            }
            // The clear image is enabled only when both the phone and the code are non-empty. Its
            // visibility still follows the phone alone.
            mLoginCodeClearImg.setEnabled(loginCodePhone.length() > 0 && loginCode.length() > 0);
        }
    };

    private void telePhoneVertify() {
        try {
            // Checks run in order, phone first and then code, so only one toast is shown for the
            // first missing value.
            if (TextUtils.isEmpty(loginCodePhone)) {
                ToastUtil.showShortToast("请输入手机号");
            } else if (TextUtils.isEmpty(loginCode)) {
                ToastUtil.showShortToast("请输入验证码");
            } else {
                JSONObject params = new JSONObject();

                params.put("verifyCode", loginCode);
                params.put("third_type", mThirdType);
                params.put("thirdOpenId", mThirdOpenId);
                params.put("thirdAccessToken", mThirdAccessToken);
                params.put("telephone", loginCodePhone);

                // The request body wraps the fields as {"params": {...}, "action": ...}, with the
                // action and path both taken from POST_OATH_CODE_VERTIFY.
                JSONObject jsonstr = new JSONObject();
                jsonstr.put("params", params);
                jsonstr.put("action", SSDasReq.POST_OATH_CODE_VERTIFY.getAction());
                HttpUtils.httpPost(SSDasReq.POST_OATH_CODE_VERTIFY.getPath(), jsonstr, new HttpUtils.RequestCallBack<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity userEntity) {
                        // A callback can still carry a non-200 resCode; that case shows the server
                        // message and keeps the screen open.
                        if (userEntity.getResCode().equals("200")) {
                            // On success the user is saved, the nickname and membership are
                            // stored, and the user id is bound for analytics, all before the
                            // broadcast and event are sent.
                            UserInfoUtils.saveUserInfo(userEntity, true);
                            SSPreference.getInstance()
                                    .putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, userEntity.getRetData().getNickName());
                            SSApp.userMembership = userEntity.getRetData().getMembership();
                            SensorsDataUploadUtil.getInstance().bindUserId(userEntity.getRetData().getUserId());
                            Intent intent = new Intent();
                            intent.setAction("login_success");
                            intent.putExtra("fromSoure", "");
                            ToastUtil.showShortToast("登录成功");
                            // Sends the local "login_success" broadcast with an empty "fromSoure"
                            // extra.
                            LocalBroadcastManager.getInstance(TelephoneVertifyActivity.this).sendBroadcast(intent);

                            // 登录成功后通知获取消息数量
                            EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));

                            // finishLoginActivity runs first, then this screen closes 200 ms later
                            // through UIHandler.
                            finishLoginActivity();
                            UIHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 200);

                        } else {
                            ToastUtil.showShortToast(userEntity.getResMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShortToast("手机验证失败");
                    }

                    @Override
                    public Class getClassType() {
                        return UserEntity.class;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("手机验证失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_login:
                SensorsDataUploadUtil.getInstance().trackMotionEvent("loginButtonClick");
                telePhoneVertify();
                // The keyboard is hidden after telePhoneVertify has been called, whatever its
                // result.
                InputMethodSoftUtils.hideSoftWare(this, mLoginCodeCodeEt);
                UploadUtil.getInstance().login_next_button_click();
                break;
            case R.id.login_code_clear_img:
                // Empties only the code field; the phone field keeps its text.
                mLoginCodeCodeEt.setText("");
                break;
            case R.id.login_code_get_pic_btn:
                resetPicCode();
                break;
            case R.id.login_code_get_code_but:
                SensorsDataUploadUtil.getInstance().trackMotionEvent("getCode", SensorDataEntity.getCodeClickUpload("登录"));
                // A missing ticket, or one shorter than 3 characters (for example "ab"), opens the
                // picture check. Otherwise the SMS is requested only when no countdown is running.
                if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                    VerifySDKUtils.verify(this);
                } else if (time == 0) {
                    getCode();
                }
                break;
            case R.id.login_protocol_tv: // 使用协议跳转到h5页面
                IntentUtils.startProtocolActivity(this, getString(R.string.about_protocol), "http://www.video-portal.example/public/static/html/clause.html");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 点击返回按钮统计
        UploadUtil.getInstance().login_vertify_return();
        // The return event is reported before super.onBackPressed(), which by default finishes the
        // activity.
        super.onBackPressed();
    }
}
