/*
 * Runs the sign-in screen, which offers three ways in: phone and password, phone and an SMS code,
 * or a QQ or WeChat account. The third-party icons appear only when the client app is installed
 * and the server config enables it. Text watchers copy each edit field into a string field, and
 * those strings gate the buttons. For the SMS path, a verification ticket must be held before
 * getCode runs a two-step request and starts a 60-second countdown; the shared `time` field blocks
 * repeat requests until the countdown ends. Every successful login saves the user, sends a local
 * "login_success" broadcast plus an EventBus event, and finishes; backing out broadcasts
 * "no_login_success" instead.
 */
package com.ixsatro.mobile.video.usermodule.authentication.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.PhoneExistEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.UserInfoUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.usermodule.authentication.vertify.TelephoneVertifyActivity;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.video.view.ComponentClickableSpan;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    private static final String TAG = "LoginActivity";

    private InputMethodManager imm;
    private LinearLayout selectLoginLl, selectLoginCodeLl;
    private SSTitleBar ssTitleBar;
    private TextView loginTv, loginCodeTv, protocolTv;
    private View loginShortLine, loginCodeShortLine;
    private Button nextBut, loginBut, loginGetCodeBut;
    private ImageView loginClear, loginCodeClear;

    private EditText loginPhoneEt, loginPasswordEt, loginCodePhoneEt, loginCodeEt;

    /**
     * These mirror the four edit fields and are refreshed by the two text watchers. They start as
     * empty strings rather than null, so the length checks in setLoginStatus and the isEmpty
     * checks in the request methods work before the user types anything.
     */
    private String loginPhone = "", loginCodePhone = "", loginPassword = "", loginCode = "";
    /**
     * Milliseconds left on the SMS countdown, written by the timer's onTick and reset to 0 in
     * onFinish. A value of 0 means no countdown is running; getCode is only called, and the
     * get-code button is only re-enabled by the watchers, while it is 0.
     */
    private long time;

    private Intent intent;

    /**
     * Filled from the launching intent's extras in InitData. They are only stored here and stay
     * null when the extras are absent.
     */
    private String matchId, matchType;
    private String title;

    private String reason;
    /**
     * Passed to loginSuccess by the password and SMS-code paths, so receivers of the broadcast can
     * tell where the login began; the QQ path passes an empty string instead.
     */
    private String fromSource;//来自哪个页面

    /**
     * Set by doGetRegisterStatus just before doLoginCode reads it. It is true only when the
     * phone-exist call answers "200" and reports that the number is not yet registered; every
     * error path leaves it false, so the password-setup dialog is skipped.
     */
    private boolean isFirstRegister;//是否是第一次注册

    //订阅相关字段
    private boolean isFree, isMemberSp;

    private TextView txt_find_pass;
    private TextView txt_code_login, txt_pass_login;

    //人机验证票据
    private String loginPicCode;

    //第三方登录支持
    private ImageView img_qq, img_weibo, img_wx;
    private LinearLayout ll_other_root;

    /**
     * initView must run before bindListener and initStatus, because both of them dereference the
     * view fields it assigns. The exposure report is sent once per creation, not on onNewIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_login_layout);

        initView();
        InitData();

        bindListener();
        initStatus();

        //登录页面曝光
        UploadUtil.getInstance().login_show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initStatus();
    }

    /**
     * Works out which third-party icons to show and builds the agreement text. The Weibo icon is
     * always hidden. The WeChat icon shows only if WeChat is installed and
     * thirdLoginConfig.getWx() equals "1", and QQ follows the same rule with getQq(). For example,
     * with WeChat installed, wx = "1" and qq = "0", only the WeChat icon shows and the row stays
     * visible.
     */
    private void initStatus() {

        img_weibo.setVisibility(View.GONE);
        img_qq.setVisibility(View.GONE);
        img_wx.setVisibility(View.GONE);

        // The icons were all hidden just above, so a second pass from onNewIntent cannot keep a
        // stale VISIBLE from an earlier config.
        if (SNSManager.getInstance().isWXInstalled(this)) {
            if (SSApplication.thirdLoginConfig != null) {
                if ("1".equals(SSApplication.thirdLoginConfig.getWx())) {
                    img_wx.setVisibility(View.VISIBLE);
                } else {
                    img_wx.setVisibility(View.GONE);
                }
            } else {
                img_wx.setVisibility(View.GONE);
            }

        }

        if (Utils.isQQClientAvailable(this)) {
            if (SSApplication.thirdLoginConfig != null) {
                if ("1".equals(SSApplication.thirdLoginConfig.getQq())) {
                    img_qq.setVisibility(View.VISIBLE);
                } else {
                    img_qq.setVisibility(View.GONE);
                }
            } else {
                img_qq.setVisibility(View.GONE);
            }
        }

        // Weibo is left out of this check because it is hidden unconditionally above.
        if (img_qq.getVisibility() == View.GONE && img_wx.getVisibility() == View.GONE) {
            ll_other_root.setVisibility(View.GONE);
        } else {
            ll_other_root.setVisibility(View.VISIBLE);
        }

        // The resource text plus two HTML anchors is parsed into spans. getClickableHtml then lays
        // a custom click handler over each anchor, so tapping opens WebViewActivity instead of the
        // default URL handler; the transparent highlight removes the pressed-state colour.
        Spanned spanned = Html.fromHtml(getString(R.string.login_tips_news)+"<a href=\"http://www.video-portal.example/public/static/html/clause.html\">《星云视频用户协议》</a> 及 <a href=\"http://www.video-portal.example/public/static/html/privacy.html\">《星云视频隐私协议》</a>");

        protocolTv.setText(getClickableHtml(spanned));
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);

        setLoginStatus();


    }

    /**
     * Adds a ComponentClickableSpan over exactly the range of the given URLSpan, reusing its
     * flags. A tap therefore opens WebViewActivity with the span's URL and a title cut from the
     * link text.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        // 去掉书名号作为标题
        final String title = clickableHtmlBuilder.subSequence(start + 1, end - 1).toString();
        ComponentClickableSpan clickableSpan = new ComponentClickableSpan() {


            @Override
            public void onClick(View widget) {
                String url = urlSpan.getURL();
                WebViewActivity.startActivity(LoginActivity.this, url, title);
            }
        };

        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }


    /**
     * Copies the parsed HTML into a mutable builder so spans can be added. It then collects every
     * URLSpan across the full length and wraps each one in turn, returning the builder as the text
     * to display.
     */
    private CharSequence getClickableHtml(Spanned html) {
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 设置登录按钮的可用状态
     */
    private void setLoginStatus() {
        if (loginPhone.length() > 0 && loginPassword.length() > 0) {
            loginBut.setAlpha(1.0f);
        } else {
            loginBut.setAlpha(0.5f);
        }

        if (loginCodePhone.length() > 0 && loginCode.length() > 0) {
            nextBut.setAlpha(1.0f);
        } else {
            nextBut.setAlpha(0.5f);
        }
    }

    /**
     * Looks up most views. loginGetCodeBut and the two clear icons are assigned later, in
     * bindListener, so code that touches them must run after bindListener. The title bar's
     * right-hand "help" item is hidden.
     */
    private void initView() {

        ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setRightText("帮助");
        ssTitleBar.setTitleText(getString(R.string.login_and_regist));

        selectLoginLl = (LinearLayout) findViewById(R.id.select_account_ll);
        selectLoginCodeLl = (LinearLayout) findViewById(R.id.select_code_ll);
        loginTv = (TextView) findViewById(R.id.login_tv);
        loginCodeTv = (TextView) findViewById(R.id.login_code_tv);
        loginShortLine = findViewById(R.id.login_short_line);
        loginCodeShortLine = findViewById(R.id.login_code_short_line);
        nextBut = (Button) findViewById(R.id.login_next_but);
        loginBut = (Button) findViewById(R.id.login_but);
        protocolTv = (TextView) findViewById(R.id.login_protocol_tv);
        loginPhoneEt = (EditText) findViewById(R.id.login_phone_number_et);
        loginPasswordEt = (EditText) findViewById(R.id.login_password_et);
        loginCodePhoneEt = (EditText) findViewById(R.id.login_code_phone_number_et);
        loginCodeEt = (EditText) findViewById(R.id.login_code_code_et);
        txt_find_pass = (TextView) findViewById(R.id.txt_find_pass);
        txt_pass_login = (TextView) findViewById(R.id.txt_pass_login);
        txt_code_login = (TextView) findViewById(R.id.txt_code_login);
        img_qq = findViewById(R.id.img_qq);
        img_weibo = findViewById(R.id.img_weibo);
        img_wx = findViewById(R.id.img_wx);

        txt_other_method = (TextView) findViewById(R.id.txt_other_method);
        ll_other_root = (LinearLayout) findViewById(R.id.ll_other_root);


    }

    /**
     * Reads the launch extras. Any missing string extra is stored as null; `reason` is later sent
     * as a request parameter in doLoginCode.
     */
    private void InitData() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        matchId = getIntent().getStringExtra("pay_match_id");
        title = getIntent().getStringExtra("title");
        matchType = getIntent().getStringExtra("pay_match_type");

        // Stored from the "pagenext" extra; it is not read anywhere else in this class.
        pagenext = getIntent().getStringExtra("pagenext");
        reason = getIntent().getStringExtra("reason");
        fromSource = getIntent().getStringExtra("source");
        isMemberSp = getIntent().getBooleanExtra("is_member", false);
        isFree = getIntent().getBooleanExtra("is_free", false);
    }

    private String pagenext;

    /**
     * Both fields of each form share one watcher, so an edit in either field recomputes both
     * values. All buttons and links share onClickListener, which dispatches on the view id.
     */
    private void bindListener() {
        loginPhoneEt.addTextChangedListener(loginTextWatcher);
        loginPasswordEt.addTextChangedListener(loginTextWatcher);
        loginCodePhoneEt.addTextChangedListener(loginCodeTextWatcher);
        loginCodeEt.addTextChangedListener(loginCodeTextWatcher);
        nextBut.setOnClickListener(onClickListener);
        loginBut.setOnClickListener(onClickListener);
        loginGetCodeBut = (Button) findViewById(R.id.login_code_get_code_but);
        loginGetCodeBut.setOnClickListener(onClickListener);
        loginClear = (ImageView) findViewById(R.id.login_clear_img);
        loginClear.setOnClickListener(onClickListener);
        loginCodeClear = (ImageView) findViewById(R.id.login_code_clear_img);
        loginCodeClear.setOnClickListener(onClickListener);
        txt_find_pass.setOnClickListener(onClickListener);
        txt_pass_login.setOnClickListener(onClickListener);
        txt_code_login.setOnClickListener(onClickListener);

        img_wx.setOnClickListener(onClickListener);
        img_qq.setOnClickListener(onClickListener);
        img_weibo.setOnClickListener(onClickListener);

        // The left title button hides the keyboard first. The "no_login_success" broadcast and
        // finish are deferred 60 ms through Dispatcher, so they run after the keyboard-hide
        // request.
        ssTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent("no_login_success"));
                        finish();
                    }
                }, 60);

            }
        });


    }

    /**
     * Request code 11111 carries the verification result, with its ticket in the "ticket" extra. A
     * failed or cancelled check only shows a toast and leaves the ticket unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11111) {
            if (resultCode == RESULT_OK) {
                loginPicCode = data.getStringExtra("ticket");
                Logcat.d(TAG, "-----------ticket-----------");
                // The SMS is sent right away only when no countdown is running. A ticket that
                // arrives during a countdown is stored for the next tap.
                if (time == 0) {
                    getCode();
                }
            } else {
                ToastUtil.showShortToast(R.string.verify_error);
            }

        } else {

            // A result for any other request code closes the login screen, whatever the result
            // code was.
            finish();
        }
    }

    private TextView txt_other_method;

    //qq登录


    private static final String mAppid = "YOUR_QQ_APP_ID";

    /**
     * Static Tencent instance shared by initOpenidAndToken and the QQ branch of
     * doThridLoginAuthor; it must be non-null before either one runs.
     */
    public static Tencent mTencent;

    /**
     * Pulls access_token, expires_in and openid from the JSON and applies them only when all three
     * are non-empty. A missing key throws a JSONException, which the catch swallows, so the
     * instance is left unchanged.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    private UserInfo mInfo;


    /**
     * Exchanges QQ credentials for an app session. The post body nests the third-party fields
     * under "params" alongside the request action, for example
     * {"params":{"third_type":"qq","thirdOpenId":…},"action":…}. A non-200 code, null data, a
     * transport failure or a thrown exception all end in the same "授权失败" toast.
     */
    private void doIxsaTroLogin(String openId, String access_token, String jsCode) {

        try {

            com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject();
            jsonParams.put("third_type", "qq");
            jsonParams.put("thirdOpenId", openId);
            jsonParams.put("thirdAccessToken", access_token);
            jsonParams.put("thirdCode", jsCode);

            com.alibaba.fastjson.JSONObject postJson = new com.alibaba.fastjson.JSONObject();
            postJson.put("params", jsonParams);
            postJson.put("action", SSDasReq.POST_OATH_LOGIN.getAction());

            HttpUtils.httpPost(SSDasReq.POST_OATH_LOGIN.getPath(), postJson, new HttpUtils.RequestCallBack<UserEntity>() {
                @Override
                public void onSuccess(UserEntity userEntity) {
                    if ("200".equals(userEntity.getResCode())) {

                        if (userEntity.getRetData() != null) {


                            String register_id = userEntity.getRetData().getOpenId();

                            String isVerify = userEntity.getRetData().getIsVerify();

                            // The comparison is case-sensitive: only the exact string "true" sends
                            // the user to phone verification. In that branch this activity is not
                            // finished and no login_success is sent.
                            if (!TextUtils.isEmpty(isVerify) && TextUtils.equals("true", isVerify)) {
                                Intent intent = new Intent(LoginActivity.this, TelephoneVertifyActivity.class);
                                // The verification screen gets the openId from the server
                                // response, not the openId passed in, together with the original
                                // access token.
                                intent.putExtra("thirdOpenId", register_id);
                                intent.putExtra("thirdAccessToken", access_token);
                                intent.putExtra("third_type", "qq");
                                startActivity(intent);
                            } else {
                                UserInfoUtils.saveUserInfo(userEntity, true);
                                // The last-login name stored here is the account nickname, while
                                // the password and code paths store the typed phone number.
                                SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, userEntity.getRetData().getNickName());

                                SSApp.userMembership = userEntity.getRetData().getMembership();

                                //绑定神策用户id
                                SensorsDataUploadUtil.getInstance().bindUserId(userEntity.getRetData().getUserId());
                                IxsaTroReportUtils.setUid();
                                // The broadcast carries an empty source here rather than
                                // fromSource.
                                loginSuccess("");
                                //登录成功后--刷新消息中心
                                EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));
                                finish();
                            }


                        } else {
                            ToastUtil.showShortToast("授权失败");
                        }
                    } else {
                        ToastUtil.showShortToast("授权失败");
                    }
                }

                @Override
                public void onFailure(String error) {
                    ToastUtil.showShortToast("授权失败");
                }

                @Override
                public Class getClassType() {
                    return UserEntity.class;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("授权失败");
        }

    }


    //是否是服务器登录
    private static boolean isServerSideLogin = false;

    /**
     * 第三方登录授权
     */
    private void doThridLoginAuthor(String type) {
        if (type.equals(QQ_LOGIN)) {
            mTencent.logout(this);
            isServerSideLogin = false;
        } else if (type.equals(WX_LOGIN)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_state_ssport";
            SNSManager.getInstance().getIWXAPI().sendReq(req);
        }
    }

    //微信第三方登录
    private static final String WX_LOGIN = "WX";


    //qq第三方登录
    private static final String QQ_LOGIN = "QQ";

    /**
     * Index 0 shows the password form and its find-password link; index 1 shows the SMS-code form
     * and the link back to password login. Any other index changes nothing, and txt_code_login's
     * visibility is never changed here.
     */
    private void switchloginMethod(int index) {//0  密码登录   1 验证码登陆
        if (index == 0) {
            selectLoginLl.setVisibility(View.VISIBLE);
            selectLoginCodeLl.setVisibility(View.GONE);

            txt_find_pass.setVisibility(View.VISIBLE);
            txt_pass_login.setVisibility(View.GONE);

            ssTitleBar.setTitleText(getResources().getString(R.string.login));

        } else if (index == 1) {

            selectLoginLl.setVisibility(View.GONE);
            selectLoginCodeLl.setVisibility(View.VISIBLE);

            txt_find_pass.setVisibility(View.GONE);
            txt_pass_login.setVisibility(View.VISIBLE);
            ssTitleBar.setTitleText(getResources().getString(R.string.login_and_regist));
        }
    }

    /**
     * Clearing the ticket means the next get-code tap fails the length check and asks for
     * verification again. It runs after every failed SMS step and when the countdown finishes.
     */
    private void resetPicCode() {
        loginPicCode = "";
        loginGetCodeBut.setText("获取验证码");
    }

    /**
     * Checks the account first, then the password, stopping at the first empty one. It then issues
     * USER_LOGIN with userName and passWord. On "200" it saves the user, stores the typed phone as
     * last login name, copies membership, binds the analytics id, hides the keyboard, broadcasts
     * with fromSource and finishes. Any other code shows the server's message; a transport failure
     * or an exception shows a network toast.
     */
    private void doLogin() {
        if (TextUtils.isEmpty(loginPhone)) {
            ToastUtil.showShortToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(loginPassword)) {
            ToastUtil.showShortToast("请输入密码");
            return;
        }

        showDialog("正在登录");
        HaHttpParams params = HaHttpParams.newParams().put("userName", loginPhone).put("passWord", loginPassword);
        try {
            SSDas.getInstance().get(SSDasReq.USER_LOGIN, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    if (userEntity.getResCode().equals("200")) {
                        UserInfoUtils.saveUserInfo(userEntity, true);
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, loginPhone);

                        SSApp.userMembership = userEntity.getRetData().getMembership();

                        //绑定神策用户id
                        SensorsDataUploadUtil.getInstance().bindUserId(userEntity.getRetData().getUserId());

                        if (imm != null) {
                            imm.hideSoftInputFromWindow(loginPhoneEt.getWindowToken(), 0);
                        }
                        loginSuccess(fromSource);
                        finish();
                        //登录成功后--刷新消息中心
                        EventBus.getDefault().post(new MessageEvent("request_new_msg", 0));

                        IxsaTroReportUtils.setUid();
                    } else {
                        ToastUtil.showShortToast(userEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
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
     * Pre-step for SMS login: it sets isFirstRegister, and every outcome, including failures and
     * exceptions, then calls doLoginCode. The progress dialog opened here is dismissed in
     * doLoginCode's callbacks. For example, a "200" reply whose data says the number does not
     * exist sets isFirstRegister to true.
     */
    private void doGetRegisterStatus() {
        if (TextUtils.isEmpty(loginCodePhone)) {
            ToastUtil.showShortToast("请输入手机号");
            return;
        }
        showDialog("正在登录");
        HttpParams params = SSHttpParams.newParams().put("telephone", loginCodePhone);
        try {
            SSDas.getInstance().post(SSDasReq.USER_PHONE_EXIST, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    PhoneExistEntity phoneExistEntity = (PhoneExistEntity) resp.getEntity();
                    if (phoneExistEntity.getResCode().equals("200")) {
                        isFirstRegister = !phoneExistEntity.getRetData().IsTelephone_exist();
                    } else {
                        isFirstRegister = false;
                    }

                    doLoginCode();
                }

                @Override
                public void onFailed(EResp eResp) {
                    isFirstRegister = false;
                    doLoginCode();
                }
            }, true);
        } catch (Exception e) {
            isFirstRegister = false;
            doLoginCode();
        }
    }

    /**
     * Posts LOGIN_BY_CODE with the phone, the typed code, the launch `reason` extra and an empty
     * anonymousId. On "200" the user is saved and the phone becomes the last login name before the
     * branch on isFirstRegister.
     */
    private void doLoginCode() {
        if (TextUtils.isEmpty(loginCodePhone)) {
            ToastUtil.showShortToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(loginCode)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        HttpParams params = SSHttpParams.newParams().put("telephone", loginCodePhone).put("verifyCode", loginCode).put("reason", reason).put("anonymousId", "");
        try {
            SSDas.getInstance().post(SSDasReq.LOGIN_BY_CODE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    if (userEntity.getResCode().equals("200")) {
                        UserInfoUtils.saveUserInfo(userEntity, true);
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, loginCodePhone);
                        if (isFirstRegister) {
                            // A new account is offered password setup. "设置密码" opens the
                            // reset-password screen and finishes without sending login_success.
                            // "跳过" broadcasts login_success with fromSource and finishes.
                            DialogUtil.confirm(LoginActivity.this, "", "设置登录密码，方便多个终端登录", "设置密码", new Runnable() {
                                @Override
                                public void run() {

                                    IntentUtils.startResetPasswordActivity(LoginActivity.this);

                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(loginCodePhoneEt.getWindowToken(), 0);
                                    }
                                    finish();
                                }
                            }, "跳过", new Runnable() {
                                @Override
                                public void run() {
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(loginCodePhoneEt.getWindowToken(), 0);
                                    }
                                    loginSuccess(fromSource);
                                    finish();
                                }
                            });
                            // Right after the confirm dialog, an extra alert shows the server's
                            // register tip when its display flag is "1"; its button does nothing.
                            final UserEntity.RegisterTips register_tips = userEntity.getRetData().getRegister_tips();
                            if (register_tips != null && "1".equals(register_tips.getDisplay())) {
                                DialogUtil.alert(LoginActivity.this, "", register_tips.getInfo(), "", new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }

                        } else {
                            // An existing account goes straight through: the keyboard is hidden,
                            // login_success is broadcast and the screen finishes.
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(loginCodePhoneEt.getWindowToken(), 0);
                            }
                            loginSuccess(fromSource);
                            finish();
                        }
                    } else {
                        ToastUtil.showShortToast(userEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    dismissDialog();
                    ToastUtil.showShortToast("网络异常，请重试");
                }
            }, true);
        } catch (Exception e) {
            dismissDialog();
            ToastUtil.showShortToast("网络异常，请重试");
        }
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Each third-party icon starts its auth flow and then reports the click, with "2"
                // for QQ and "1" for WeChat.
                case R.id.img_qq:


                    doThridLoginAuthor(QQ_LOGIN);


                    //第三方--qq登录
                    UploadUtil.getInstance().login_button_click("other_login", "2");
                    break;

                case R.id.img_wx:

                    doThridLoginAuthor(WX_LOGIN);
                    //第三方--微信登录
                    UploadUtil.getInstance().login_button_click("other_login", "1");

                    break;


                // This and the next case swap between the two forms in a tab style, recolouring
                // the labels and moving the underline. They are separate from switchloginMethod,
                // which the text links use.
                case R.id.login_ll:
                    loginTv.setTextColor(getResources().getColor(R.color.mine_item_text_color));
                    loginShortLine.setVisibility(View.VISIBLE);
                    selectLoginLl.setVisibility(View.VISIBLE);
                    loginCodeTv.setTextColor(getResources().getColor(R.color.my_register_user_protocol_color));
                    loginCodeShortLine.setVisibility(View.GONE);
                    selectLoginCodeLl.setVisibility(View.GONE);
                    break;
                case R.id.login_code_ll:
                    loginCodeTv.setTextColor(getResources().getColor(R.color.mine_item_text_color));
                    loginCodeShortLine.setVisibility(View.VISIBLE);
                    selectLoginCodeLl.setVisibility(View.VISIBLE);
                    loginTv.setTextColor(getResources().getColor(R.color.my_register_user_protocol_color));
                    loginShortLine.setVisibility(View.GONE);
                    selectLoginLl.setVisibility(View.GONE);
                    break;
                // The next button runs the phone-exist check, which then logs in by code; it is
                // reported as app_login "1", while the password button reports "2".
                case R.id.login_next_but:
                    doGetRegisterStatus();
                    UploadUtil.getInstance().login_button_click("app_login", "1");
                    break;
                case R.id.login_but:
                    doLogin();
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("loginButtonClick");
                    UploadUtil.getInstance().login_button_click("app_login", "2");
                    break;
                case R.id.login_protocol_tv:
                    IntentUtils.startProtocolActivity(LoginActivity.this,getString(R.string.about_protocol),"http://www.video-portal.example/public/static/html/clause.html");
                    break;
                case R.id.login_clear_img:
                    loginPhoneEt.setText("");
                    break;
                case R.id.login_code_clear_img:
                    loginCodePhoneEt.setText("");
                    break;

                case R.id.txt_find_pass:
                    IntentUtils.startModifyPasswordActivity(LoginActivity.this);
                    break;
                case R.id.txt_code_login:
                    switchloginMethod(1);
                    break;

                case R.id.txt_pass_login:
                    switchloginMethod(0);
                    break;
                case R.id.login_code_get_pic_btn:
                    resetPicCode();
                    break;
                // The click is always reported. Without a ticket of at least 3 characters, the
                // verification SDK is launched and the method returns without sending anything.
                // With a ticket, the SMS is requested only when no countdown is running, so a tap
                // mid-countdown does nothing.
                case R.id.login_code_get_code_but:
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("getCode", SensorDataEntity.getCodeClickUpload("登录"));

                    if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                        VerifySDKUtils.verify(LoginActivity.this);
                        return;
                    }
                    if (time == 0) {
                        getCode();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests an SMS code in two steps. PHONE_SMS_AUTH is posted with the phone first; only a
     * "200" there leads to PHONE_SMS_SEND with the phone, type "loginByCode" and the ticket. Every
     * failure at either step calls resetPicCode, so a failed attempt needs a fresh verification. A
     * non-200 reply shows the server message, while transport errors and exceptions are only
     * logged.
     */
    private void getCode() {
        if (TextUtils.isEmpty(loginCodePhone)) {
            ToastUtil.showShortToast("请输入手机号");
            return;
        }
        HttpParams params = SSHttpParams.newParams().put("telephone", loginCodePhone);
        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                    if (baseEntity.getResCode().equals("200")) {
                        HaHttpParams params = HaHttpParams.newParams().put("telephone", loginCodePhone).put("type", "loginByCode").put("ticket", loginPicCode);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
                                @Override
                                public void onSuccess(SResp resp) {
                                    SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                                    if (baseEntity.getResCode().equals("200")) {
                                        // Once the timer starts, onTick sets `time` above 0, so
                                        // the watchers stop re-enabling the button that is
                                        // disabled here until onFinish.
                                        timer.start();
                                        loginGetCodeBut.setEnabled(false);
                                    } else {
                                        resetPicCode();
                                        ToastUtil.showShortToast(baseEntity.getResMessage());
                                    }
                                }

                                @Override
                                public void onFailed(EResp eResp) {
                                    resetPicCode();
                                    Logcat.e(TAG, eResp.getErrMsg());
                                }
                            }, true);
                        } catch (Exception e) {
                            resetPicCode();
                            Logcat.e(TAG, e.getMessage());
                        }
                    } else {
                        resetPicCode();
                        ToastUtil.showShortToast(baseEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    resetPicCode();
                    Logcat.e(TAG, eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            resetPicCode();
            Logcat.e(TAG, e.getMessage());
        }
    }

    /**
     * Re-reads both password-form fields on every edit. INVISIBLE rather than GONE keeps the clear
     * icon's layout space. loginBut is enabled only when the phone and password are both
     * non-empty.
     */
    TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            loginPhone = loginPhoneEt.getText().toString();
            loginPassword = loginPasswordEt.getText().toString();
            if (loginPhone.length() > 0) {
                loginClear.setVisibility(View.VISIBLE);
            } else {
                loginClear.setVisibility(View.INVISIBLE);
            }

            // The get-code button is re-evaluated only while no countdown runs, using
            // NumberUtil.patternPhoneNumber on the password form's phone.
            if (time == 0) {
                loginGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginPhone));
            }
            loginBut.setEnabled(loginPhone.length() > 0 && loginPassword.length() > 0);
            setLoginStatus();
        }
    };

    /**
     * Same scheme for the SMS form: both fields are re-read, the clear icon follows the phone
     * text, and nextBut is enabled only when the phone and code are both non-empty.
     */
    TextWatcher loginCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            loginCodePhone = loginCodePhoneEt.getText().toString();
            loginCode = loginCodeEt.getText().toString();
            if (loginCodePhone.length() > 0) {
                loginCodeClear.setVisibility(View.VISIBLE);
            } else {
                loginCodeClear.setVisibility(View.INVISIBLE);
            }

            // While a countdown runs, `time` is above 0, so typing cannot re-enable the button
            // that getCode disabled.
            if (time == 0) {
                loginGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
            }
            nextBut.setEnabled(loginCodePhone.length() > 0 && loginCode.length() > 0);
            setLoginStatus();
        }
    };

    /**
     * Counts down 60 000 ms in 1 000 ms steps. Each tick stores the remaining milliseconds in
     * `time`; onFinish clears the ticket, resets `time` to 0 and re-enables the button if the
     * SMS-form phone matches the phone pattern.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            time = l;
            // Integer division gives whole seconds; for example l = 42 700 gives "重新获取 (42)".
            loginGetCodeBut.setText("重新获取 (" + (time / 1000) + ")");
        }

        @Override
        public void onFinish() {
            loginGetCodeBut.setText("获取验证码");
            resetPicCode();
            time = 0;
            loginGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(loginCodePhone));
        }
    };

    /**
     * Back sends "no_login_success" and finishes. The event is still passed to super afterwards,
     * and super's result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("no_login_success"));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "-->onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "-->onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "-->onStop");
        super.onStop();
    }

    /**
     * Every call sends both signals: a local broadcast with action "login_success" and the source
     * under the extra key "fromSoure", and an EventBus MessageEvent "login_success". Receivers
     * must read that exact key.
     */
    private void loginSuccess(String fromSource) {
        Intent intent = new Intent();
        intent.setAction("login_success");
        intent.putExtra("fromSoure", fromSource);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        //登录成功
        EventBus.getDefault().post(new MessageEvent("login_success", 0));
    }

    /**
     * Cancelling stops any pending ticks, which would otherwise go on writing to loginGetCodeBut
     * after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
