/*
 * Shows a confirm-or-cancel screen for a login authorization request that arrives as an
 * AuthorizationCall in the intent. The request's integer action, read once in onCreate, then
 * decides the layout, the pingback page names, what the confirm button runs and how cancel and
 * back behave. Confirm either logs in through two passport-module messages, hands an opt key back
 * to a calling app or a pending callback, returns a lottery access token via setResult, binds a
 * car token, or logs in directly with an outside QR code. Every cancel and back path first sends a
 * cancel message carrying the request data. onDestroy clears the call stored in LoginFlow and
 * fails any jiexu callback still pending.
 */
package org.velreren.android.video.ui.account.interflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.interflow.QYInterflow;
import com.iqiyi.passportsdk.interflow.api.HttpAuthRequest;
import com.iqiyi.passportsdk.interflow.callback.AuthLoginTokenCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.ScanOpt;
import com.iqiyi.passportsdk.login.ScannerParser;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.register.IAuthCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.v.PTV;

public class AuthorizationActivity extends AccountBaseActivity implements View.OnClickListener {

    /**
     * Request unpacked from the intent; its action and data are copied into callAction and token,
     * which the later handlers read.
     */
    private AuthorizationCall mAuthorizationCall;
    private PDV ivIconAuthorization;
    private PTV tvAuthInfo;
    /**
     * Request data, whose meaning depends on callAction: for action 3 it is used as the caller's
     * package name, for 5 as the token to bind, and for 6 as the scanned QR code.
     */
    private String token;
    private String mCallAgentType;
    /**
     * Stays 0 until onCreate reads it, so getRpage and the click handlers treat an unset value
     * like action 0.
     */
    private int callAction;
    private TextView tvAuthorizationName;
    /**
     * Optional "tvDlanPara" bundle; it supplies the "lsource" for getSendS2 and is forwarded by
     * notifyTvScreenParams after a successful login.
     */
    private Bundle tvScreenAuthParam;
    public static final String INTENT_LOGINCALL = "INTENT_LOGINCALL";

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        PBUtils.setOrientation(this);

        Intent intent = getIntent();

        Parcelable parcelable = PsdkUtils.getParcelableExtra(intent, INTENT_LOGINCALL);

        PassportLog.d("AccountBaseActivity", "AuthorizationActivity : onCreate()");


        // A missing extra or one of another type fails this check and ends the activity before any
        // view is set.
        if (!(parcelable instanceof AuthorizationCall)) {
            finish();
            return;
        }

        mAuthorizationCall = (AuthorizationCall) parcelable;
        callAction = mAuthorizationCall.action;
        token = mAuthorizationCall.data;

        tvScreenAuthParam = getIntent().getBundleExtra("tvDlanPara");

        PassportLog.d("AccountBaseActivity", "AuthorizationActivity : callAction is " + callAction + " token is " + token);

        // Action 1 only sets the page; its confirm falls into the default branch of onClick,
        // sendResultAndFinish.
        if (callAction == 1) {
            initView();
            ivIconAuthorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            setAuthNameNew(getString(R.string.psdk_login_authorization_phoneweb));
        } else if (callAction == 2 || callAction == 0) {
            initView();
            ivIconAuthorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            setAuthNameNew(getString(R.string.psdk_login_authorization_newdevice));

            // A non-empty msg shows a dialog over the page, and closing it in any way ends the
            // activity, so the request cannot be confirmed.
            String tipMsg = mAuthorizationCall.msg;
            if (tipMsg != null && tipMsg.length() > 0) {
                ConfirmDialog.showWithTitle(this, getString(R.string.psdk_frequent_operation_tip), tipMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AuthorizationActivity.this.finish();
                    }
                });
            }
            // Only action 0 prepares the check-table jump that jumpToCheckTable uses after a
            // successful login.
            if (callAction == 0) {
                queryLoginScanReg();
            }
        } else if (callAction == 3) {
            // Action 3 sets no view here: when the opt key request succeeds, the activity finishes
            // without showing a page, and the page appears only through onQueryAuthFinished.
            String callAgentType = mAuthorizationCall.agentType;
            mCallAgentType = callAgentType;
            // The check passes when the stored agent types contain this caller's type, a type that
            // an earlier confirm saved in onClick. Generation then starts at once, and a failure
            // falls back to showing the page because needShowPage is true.
            if (mAuthorizationCall.needCheckIqiyiAuth) {
                setBackGroundColor();
                String saveAuthAgentType = PBSpUtil.getAuthAgentType(1);
                if (!PBUtils.isEmpty(saveAuthAgentType) && PBUtils.isContainsAgentType(saveAuthAgentType, callAgentType)) {
                    generateOpt(true, token);
                } else {
                    onQueryAuthFinished(token);
                }
            } else {
                generateOpt(true, token);
            }

        } else if (callAction == 4) {
            initView();
            PBPingback.show(getRpage());

            // The title and icon come from the request when they are non-empty; otherwise the
            // default name text and phone drawable are used.
            String title = mAuthorizationCall.title;
            String iconUrl = mAuthorizationCall.iconUrl;
            if (!TextUtils.isEmpty(title)) {
                setAuthNameNew(title);
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                ivIconAuthorization.setImageURI(Uri.parse(iconUrl));
            } else {
                ivIconAuthorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            }
        } else if (callAction == 5) {
            initView();
            PBPingback.show(getRpage());
            setAuthNameNew(getString(R.string.psdk_login_authorization_newdevice));
            ivIconAuthorization.setImageResource(R.drawable.psdk_login_authorization_phone);

        } else if (callAction == 6) {

            initView();
            setAuthNameNew(getString(R.string.psdk_login_authorization_newdevice));

            // Action 6 sends the QR code to the server as soon as the page is built and does not
            // wait for a tap.
            notifyDomainScanSuccess(token);
        } else if (callAction == 7) {
            initView();
            setAuthNameNew(getString(R.string.psdk_login_authorization_newdevice));

        } else {
            // Any action outside 0 to 7 finishes without showing anything.
            finish();
        }
    }

    /**
     * 通知台外二维码扫描成功
     */
    private void notifyDomainScanSuccess(String qrcode) {
        // The bar stays up through the scanOptFromOuter fallback, whose callbacks dismiss it.
        showLoginLoadingBar("");

        BaseHttpRequest.chargeScanTokenType(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                boolean needJumpCamera = false;
                String webUrl = "";
                // A response with "camera" set to 1 sends the user to a web page instead of the
                // login. A missing "url" falls back to the fixed address below.
                if (data != null && PsdkJsonUtils.readInt(data, "camera") == 1) {
                    webUrl = PsdkJsonUtils.readString(data, "url");
                    needJumpCamera = true;
                }

                if (needJumpCamera) {
                    if (PBUtils.isEmpty(webUrl)) {
                        webUrl = "https://pages.example/m/vip/63x0bfj4.html?qyc-pr=1";
                    }
                    Bundle params = new Bundle();
                    params.putString("action", "webview");
                    params.putString("url", webUrl);
                    PL.client().clientAction(params);

                    // This branch finishes without dismissing the loading bar.
                    finish();
                } else {
                    scanOptFromOuter(qrcode);
                }
            }

            @Override
            public void onFail(Object data) {
                scanOptFromOuter(qrcode);
            }
        }, qrcode);
    }

    /**
     * Performs the scan login for an outside QR code; neither callback finishes the activity
     * directly.
     */
    private void scanOptFromOuter(String qrcode) {
        ScanOpt.doOptLoginReal(qrcode, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingBar();
                ivIconAuthorization.setImageResource(R.drawable.psdk_login_authorization_phone);
                // A success with non-empty text is treated as a message to show, and closing it
                // leaves the activity. Empty text keeps the confirm page open for the user.
                if (!PsdkUtils.isEmpty(data)) {
                    showErrorDialogAndJumpToMainPage(data);
                }
            }

            @Override
            public void onFail(Object data) {
                dismissLoadingBar();
                String errMsg = null;
                // A failure that carries no String shows the dialog with a null message.
                if (data instanceof String) {
                    errMsg = (String) data;
                }

                showErrorDialogAndJumpToMainPage(errMsg);
            }
        });
    }

    private void showErrorDialogAndJumpToMainPage(String errMsg) {
        ConfirmDialog.showWithTitle(AuthorizationActivity.this, getString(R.string.psdk_frequent_operation_tip), errMsg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jumpToMainPageOrFinish();
            }
        });
    }

    /**
     * Starts the welcome route when checkAppHasAnotherActivity reports no other activity of the
     * app, and finishes in both cases.
     */
    private void jumpToMainPageOrFinish() {
        boolean hasAnotherAct = PsdkUtils.checkAppHasAnotherActivity(this);
        if (!hasAnotherAct) {
            QYIntent qyIntent = new QYIntent("iqiyi://router/welcome");
            ActivityRouter.getInstance().start(this, qyIntent);
        }

        finish();
    }

    private void setBackGroundColor() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.psdk_auth_bg)));
        }
    }

    /**
     * Resolves the caller app's label and icon from its package name and only then builds the
     * page. When the package is not installed, the lookup fails, the error is logged, and no view
     * is set.
     */
    private void onQueryAuthFinished(String packageName) {
        ApplicationInfo applicationInfo = null;
        Uri icon = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PassportLog.d("AccountBaseActivity", "getPackageManager().getApplicationInfo:%s", e.getMessage());
        }

        if (applicationInfo != null) {
            CharSequence name = applicationInfo.loadLabel(getPackageManager());
            // The auth list is consulted first. getCallerInfo is asked only when the package has
            // no entry there, so an entry with an empty icon keeps the default drawable.
            CallerInfo callerInfo = SignChecker.getAuthLists().get(packageName);
            if (callerInfo != null && !TextUtils.isEmpty(callerInfo.icon)) {
                icon = Uri.parse(callerInfo.icon);
            }
            if (callerInfo == null) {
                callerInfo = SignChecker.getCallerInfo(packageName);
                if (callerInfo != null && !TextUtils.isEmpty(callerInfo.icon)) {
                    icon = Uri.parse(callerInfo.icon);
                }
            }

            PBLog.d("AccountBaseActivity", "call app name: " + name + " icon is : " + icon);

            initView();

            if (icon != null) {
                ivIconAuthorization.setImageURI(icon);
            } else {
                ivIconAuthorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            }

            setAuthNameNew(String.valueOf(name));

            PBPingback.showL("iqauth_popup");
        }
    }

    /**
     * The label shown is built from this app's own name, with a fixed fallback when that name is
     * empty. The info line that setInfo filled is hidden.
     */
    private void setAuthNameNew(String name) {
        String app = PackageUtils.getAppName(this);
        if (PBUtils.isEmpty(app)) {
            app = "视频";
        }

        String initrConText = getString(R.string.psdk_app_login_authorization_text_new, app);

        tvAuthorizationName.setText(initrConText);
        tvAuthInfo.setVisibility(View.GONE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Exposure pingback for the QR-confirm page (0) and the single-sign-on page (3), the same
        // two actions that get their own rpage names in getRpage.
        if (callAction == 0 || 3 == callAction) {
            //扫码登录确认页曝光
            PBPingback.pingBackWidthS3("22", getRpage(), "", "", getSendS2(), "", "", "");
        }
    }

    /**
     * Picks the s2 pingback value. A non-empty "lsource" in the TV bundle wins. Otherwise agent
     * type "24" gives "gpad", and anything else gives the login flow's s2. For example, no TV
     * bundle and agent type "24" returns "gpad".
     */
    private String getSendS2() {
        if (tvScreenAuthParam != null && tvScreenAuthParam.containsKey("lsource")) {
            String lsource = tvScreenAuthParam.getString("lsource");
            if (!PBUtils.isEmpty(lsource)) {
                return lsource;
            }
        }
        String s2 = PBLoginFlow.get().getS2();
        if ("24".equals(mCallAgentType)) {
            return "gpad";
        }
        return s2;
    }

    /**
     * Must run before any use of ivIconAuthorization, tvAuthorizationName or tvAuthInfo, because
     * it sets the layout and binds those fields.
     */
    private void initView() {
        setContentView(R.layout.psdk_authorization);
        ImageView ivBack = findViewById(R.id.auth_page_close);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });

        findViewById(R.id.tv_authorization_ok).setOnClickListener(this);
        findViewById(R.id.tv_authorization_cancel).setOnClickListener(this);
        ivIconAuthorization = findViewById(R.id.iv_icon_authorization);
        tvAuthorizationName = findViewById(R.id.tv_authorization_name);
        tvAuthInfo = findViewById(R.id.tv_authorization_text);

        // setInfo runs before setAuthNameNew, which hides the info line again. Action 4 with an
        // empty title never calls setAuthNameNew, so there the setInfo text stays visible.
        setInfo();

        initStatusBar();
    }

    private void initStatusBar() {
        PsdkImmersionBarUtils.initImmersionBar(this, R.id.status_bar_mask);
    }

    /**
     * Handler for the close icon; the hardware back key goes through onKeyDown instead, with a
     * slightly different order.
     */
    private void onBackPress() {
        sendCancelRequest();

        // For an outside QR code the user goes to the app's main page rather than back to where
        // they came from.
        if (callAction == 6) {
            jumpToMainPageOrFinish();
            return;
        }

        if (callAction == 3) {
            // A null token tells the calling app that authorization was refused.
            QYInterflow.sendInterflowToken(this, null);
            //授权弹层取消
            PBPingback.click("iqauth_back", "iqauth_op", "iqauth_popup_op");
        }

        //扫码登录确认页的回退
        if (callAction == 0
                || 3 == callAction) {
            PBPingback.pingBackWidthS3("20", getRpage(), "Passport", "psprt_back", getSendS2(), "", "", "");
        } else if (4 == callAction) {
            PBPingback.click("lottery_back", getRpage());
        }
        finish();
    }

    /**
     * Cancel and OK share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_authorization_cancel) {
            sendCancelRequest();
            PBLog.d("AccountBaseActivity", "onClick : click cancel");

            if (callAction == 3) {
                QYInterflow.sendInterflowToken(this, null);
                //授权弹层取消
                PBPingback.click("iqauth_deny", "iqauth_op", "iqauth_popup_op");
            }

            //扫码登录确认页-点击取消
            if (callAction == 0) {
                PBPingback.pingBackWidthS3("20", getRpage(), "Passport", "psprt_cncl", getSendS2(), "", "", "");
            } else if (4 == callAction) {
                PBPingback.click("lottery_no", getRpage());
            }

            // Each cancel ends the activity after the cancel message, the null token for action 3
            // and the matching pingbacks.
            PToast.toast(this, "已取消授权登录");
            finish();
        } else if (id == R.id.tv_authorization_ok) {
            // The request is published in LoginFlow before any confirm flow starts, and onDestroy
            // clears it again.
            if (mAuthorizationCall != null) {
                LoginFlow.get().setAuthorizationCall(mAuthorizationCall);
            }

            PBLog.d("AccountBaseActivity", "onClick : click ok");

            if (callAction == 0) {
                PBPingback.pingBackWidthS3("20", getRpage(), "Passport", "qr_login_confirm", getSendS2(), "", "", "");
            }

            if (callAction == 3) {
                // Saving the agent type lets the next action 3 request from this caller skip the
                // page, as the check in onCreate shows.
                PBSpUtil.saveAuthAgentType(mCallAgentType, 1);
                //授权弹层点击授权
                PBPingback.click("iqauth_confirm", "iqauth_op", "iqauth_popup_op");
                // The empty package name is harmless, since generateOpt uses it only when
                // needShowPage is true.
                generateOpt(false, "");
            } else if (4 == callAction) {
                PBPingback.click("lottery_yes", getRpage());
                obtainTokenForLotteryH5();
            } else if (callAction == 5) {
                doCarAuthLogin(token);
            } else if (callAction == 6) {
                authForOutsideQrCode(token);
            } else if (callAction == 7) {
                generateJieXuOpt();
            } else {
                sendResultAndFinish();
            }
        }
    }

    /**
     * Direct login with an outside QR code. On success the user is sent on by
     * jumpToMainPageOrFinish. On failure a dialog shows and the page stays, so the user can try
     * again or cancel.
     */
    private void authForOutsideQrCode(String qrcode) {
        showLoginLoadingBar("");

        ScanOpt.doOPTLoginDirect(qrcode, new Callback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingBar();
                PToast.toast(PB.app(), R.string.psdk_auth_ok);

                jumpToMainPageOrFinish();
            }

            @Override
            public void onFail(Object data) {
                dismissLoadingBar();

                if (data instanceof String) {
                    showDefaultErrorDialog((String) data);
                } else {
                    showDefaultErrorDialog("");
                }
            }
        });
    }

    private void showDefaultErrorDialog(String errMsg) {
        ConfirmDialog.show(AuthorizationActivity.this, errMsg, null);
    }

    /**
     * Binds the request token. Success finishes at once, and a server failure finishes once its
     * message dialog is closed. A network error only shows a toast and keeps the page.
     */
    private void doCarAuthLogin(String token) {
        ScanOpt.ott_token_bind(token, new RequestCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                ConfirmDialog.show(AuthorizationActivity.this, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                PToast.toast(PB.app(), R.string.psdk_net_err);
            }
        });
    }

    /**
     * Returns a cached access token while the stored one has not expired. After expiry it
     * refreshes with the stored refresh token, and otherwise it requests a new token. For example,
     * expires_in 7200 saved ten minutes ago with a stored access token returns that token without
     * a network call.
     */
    private void obtainTokenForLotteryH5() {
        showLoginLoadingBar(getString(R.string.psdk_loading_login));

        String refreshToken = PBSP.getValue("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (!isTimeExpires()) {
            String accessToken = PBSP.getValue("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (!TextUtils.isEmpty(accessToken)) {
                PassportLog.d("AccountBaseActivity", "accessToken is useful ,so return now");
                returnAccessTokenAndFinish(accessToken);
            } else {
                PassportLog.d("AccountBaseActivity", "accessToken is no use ,so request it");
                requestTokenForLottery();
            }
        } else {
            if (!TextUtils.isEmpty(refreshToken)) {
                PassportLog.d("AccountBaseActivity", "refreshToken  is useful ,so refresh it");
                refreshTokenForLottery(refreshToken);
            } else {
                PassportLog.d("AccountBaseActivity", "request token default");
                requestTokenForLottery();
            }
        }
    }

    private void requestTokenForLottery() {
        PassportExtraApi.authForLotteryH5Page(new LotteryAuthCallback());
    }

    private void refreshTokenForLottery(String refreshToken) {
        PassportExtraApi.refreshAuthForLotteryH5Page(refreshToken, new LotteryAuthCallback());
    }

    /**
     * Shared by the request and refresh paths. A success returns the token to the caller, and a
     * failure leaves the page open.
     */
    class LotteryAuthCallback implements IAuthCallback<String> {

        @Override
        public void onSuccess(String accessToken) {
            returnAccessTokenAndFinish(accessToken);
        }

        @Override
        public void onFailed(String code, String errMsg) {
            dismissLoadingBar();
            ConfirmDialog.show(AuthorizationActivity.this, errMsg, null);
        }

        @Override
        public void onNetworkError() {
            dismissLoadingBar();
            PToast.toast(AuthorizationActivity.this, R.string.psdk_tips_network_fail_and_try);
        }
    }

    /**
     * Hands the token back to the starting activity in the "token" extra with RESULT_OK.
     */
    private void returnAccessTokenAndFinish(String accessToken) {
        dismissLoadingBar();
        PToast.toast(AuthorizationActivity.this, R.string.psdk_auth_ok);
        Intent intent = new Intent();
        intent.putExtra("token", accessToken);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The elapsed time is in milliseconds while expires_in is stored in seconds, hence the factor
     * 1000. For example, expires_in 3600 and a save time 3,700,000 ms ago gives true. With nothing
     * stored both values are 0, so any positive clock reads as expired.
     */
    private boolean isTimeExpires() {
        boolean result = false;
        long expiresTime = 0L;
        long startTime = 0L;

        expiresTime = (long) PBSP.getValue("passport_expires_in", 0, "com.iqiyi.passportsdk.SharedPreferences");
        startTime = (long) PBSP.getValue("passport_save_time", 0, "com.iqiyi.passportsdk.SharedPreferences");

        if ((System.currentTimeMillis() - startTime) > (expiresTime * 1000L)) {
            result = true;
        } else {
            result = false;
        }

        PassportLog.d("AccountBaseActivity", "value is : " + result);
        return result;
    }

    /**
     * Despite its name it only starts the first step: authNotifyLogin fetches a token and optLogin
     * finishes the activity after a successful login.
     */
    private void sendResultAndFinish() {
        authNotifyLogin(RESULT_OK);
    }

    /**
     * Sends the result code to the passport module and passes the String it answers with as the
     * login token to optLogin. Only success is handled here.
     */
    private void authNotifyLogin(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        ICommunication communication = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(219);
        passportExBean.bundle = bundle;

        communication.sendDataToModule(passportExBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                optLogin((String) data);
            }
        });
    }


    /**
     * Second module message, which logs in with the token from authNotifyLogin. The callbacks
     * check isFinishing first, because the reply can arrive after the user has already left.
     */
    private void optLogin(String token) {
        showLoginLoadingBar(getString(R.string.psdk_loading_login));
        Bundle bundle = new Bundle();
        bundle.putString("token", token);

        ICommunication communication = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(216);
        passportExBean.bundle = bundle;

        communication.sendDataToModule(passportExBean, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (isFinishing()) {
                    return;
                }

                dismissLoadingBar();
                PToast.toast(AuthorizationActivity.this, R.string.auth_login_success_toast, true);
                setResult(RESULT_OK);

                //授权登录完成后，关闭二维码扫描页面
                sendCloseScanBroadcast();
                // Runs only when queryLoginScanReg stored a non-empty reg for action 0 and the
                // current scanned terminal has the same agent type.
                jumpToCheckTable();

                // TV forwarding and the success pingback are wrapped so that an exception there
                // cannot stop the finish below.
                try {
                    notifyTvScreenParams(tvScreenAuthParam);

                    //授权登录成功
                    PBPingback.pingBackWidthS3("22", "qr_login_suc", "", "", getSendS2(), "", "", "");

                } catch (Exception e) {
                    // ignored
                }

                finish();
            }

            @Override
            public void onFail(Object data) {
                if (isFinishing()) {
                    return;
                }

                dismissLoadingBar();
                // A String failure is shown in a dialog and the page stays open for another try;
                // any other failure is treated as a network problem.
                if (data instanceof String) {
                    String str = (String) data;
                    new AlertDialog1.Builder(AuthorizationActivity.this).setMessage(str).setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCanceledOnTouchOutside(false).show();
                } else {
                    PToast.toast(AuthorizationActivity.this, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Broadcast with "action_type_will_close" that the code here sends after a successful
     * confirmed login.
     */
    private void sendCloseScanBroadcast() {
        Intent intent = new Intent(BROADCAST_SEND_ACTION);
        intent.putExtra("action_type", "action_type_will_close");
        sendBroadcast(intent);
    }

    public static final String BROADCAST_SEND_ACTION = "com.iqiyi.android.ar.base.action";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key handling mirrors onBackPress, but only actions 3 and 6 consume the key. Every
        // other action falls through to the default handling after its pingbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendCancelRequest();

            if (callAction == 6) {
                jumpToMainPageOrFinish();
                return true;
            }

            //扫码登录确认页的回退
            if (callAction == 0
                    || 3 == callAction) {
                PBPingback.pingBackWidthS3("20", getRpage(), "Passport", "psprt_back", getSendS2(), "", "", "");
            }

            // Action 3 sends its null token after the back pingback and finishes itself, returning
            // true so the default handling does not run as well.
            if (callAction == 3) {
                QYInterflow.sendInterflowToken(this, null);
                finish();
                return true;
            }

            if (4 == callAction) {
                PBPingback.click("lottery_back", getRpage());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PassportLog.d("AccountBaseActivity", " onDestroy");

        // Must come before LoginFlow is cleared. It touches only LoginFlow's jiexu callback,
        // failing it if a confirm did not already consume it.
        jiexuCallbackCancel();

        LoginFlow.get().setAuthorizationCall(null);
        PsdkImmersionBarUtils.destroyImmersionBar(this);
    }

    /**
     * Asks for an opt key and sends it to the calling app, which finishes the activity. On
     * failure, needShowPage true shows the confirm page for packageName, as onCreate uses it.
     * False, as from the confirm button, shows a toast and stays.
     */
    private void generateOpt(final boolean needShowPage, final String packageName) {
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        HttpAuthRequest.generateOptKey(new AuthLoginTokenCallback() {
            @Override
            public void onGetToken(String token) {
                dismissLoadingBar();
                QYInterflow.sendInterflowToken(AuthorizationActivity.this, token);
                finish();
            }

            @Override
            public void onFail() {
                dismissLoadingBar();
                if (needShowPage) {
                    onQueryAuthFinished(packageName);
                } else {
                    PToast.toast(AuthorizationActivity.this, getString(R.string.psdk_auth_err));
                }
            }
        });
    }

    /**
     * Page name used by the pingbacks. Actions 0, 3 and 4 have their own names and every other
     * action shares one.
     */
    @Override
    public String getRpage() {
        if (callAction == 0) {
            //扫码登录确认页
            return "qr_login_confirm";
        } else if (callAction == 3) {
            return "sso_login";
        } else if (4 == callAction) {
            return "lottery_accredit";
        } else {
            return "authorization_login";
        }
    }

    /**
     * Fire-and-forget module message with the request data in the authcookie field, sent on each
     * cancel and back path, even when token is null.
     */
    private void sendCancelRequest() {
        ICommunication communication = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(317);
        passportExBean.authcookie = token;
        communication.sendDataToModule(passportExBean);
    }

    /**
     * Fills the info line only when this app's name is non-empty; otherwise the layout's own text
     * is kept.
     */
    private void setInfo() {
        String app = PackageUtils.getAppName(this);
        if (!PBUtils.isEmpty(app)) {
            if (tvAuthInfo != null) {
                String initrConText = getString(R.string.psdk_app_login_authorization_text, app);
                tvAuthInfo.setText(initrConText);
            }
        }
    }

    /**
     * Reg returned by queryLoginScanReg; it stays empty when the query did not answer or returned
     * empty text, and then jumpToCheckTable does nothing.
     */
    private String jumpCheckReg = "";
    /**
     * Agent type that jumpCheckReg was fetched for; the -1 default never matches a positive agent
     * type.
     */
    private int scanTerminal = -1;

    private void jumpToCheckTable() {
        if (PBUtils.isEmpty(jumpCheckReg)) {
            return;
        }

        if (callAction != 0) {
            return;
        }

        ScannerParser.ScannedTerminal scannedTerminal = MdeviceCache.get().getScannedTerminal();
        if (scannedTerminal.agentType != scanTerminal) {
            return;
        }
        PL.client().sdkLogin().jumpToCheckTableByReg(this, scanTerminal + "", jumpCheckReg);
    }

    /**
     * Runs asynchronously from onCreate for action 0. A terminal without a positive agent type is
     * skipped. If the answer arrives after a successful login, no check-table jump happens.
     */
    private void queryLoginScanReg() {
        ScannerParser.ScannedTerminal scannedTerminal = MdeviceCache.get().getScannedTerminal();
        if (scannedTerminal == null || scannedTerminal.agentType <= 0) {
            return;
        }

        PassportExtraApi.queryScanReg(scannedTerminal.agentType + "", new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (PBUtils.isEmpty(data)) {
                    return;
                }

                jumpCheckReg = data;
                // The agent type is captured together with the reg, so jumpToCheckTable can check
                // that the scanned terminal has not changed since.
                scanTerminal = scannedTerminal.agentType;
            }
        });
    }

    /**
     * Action 7 confirm. A new opt key goes to the pending jiexu callback exactly once, and the
     * callback is cleared so that onDestroy does not also fail it. A failure only shows a toast,
     * and the callback stays pending until the page closes.
     */
    private void generateJieXuOpt() {
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        HttpAuthRequest.generateOptKey(new AuthLoginTokenCallback() {
            @Override
            public void onGetToken(String token) {
                dismissLoadingBar();
                if (LoginFlow.get().jiexuAuthPageCallback != null) {
                    LoginFlow.get().jiexuAuthPageCallback.onSuccess(token);
                    LoginFlow.get().jiexuAuthPageCallback = null;
                }
                PToast.toast(AuthorizationActivity.this, getString(R.string.psdk_auth_ok));
                finish();
            }

            @Override
            public void onFail() {
                dismissLoadingBar();
                PToast.toast(AuthorizationActivity.this, getString(R.string.psdk_auth_err));
            }
        });
    }

    /**
     * Tells a still-pending jiexu callback that the user left without authorizing, by failing it
     * with "cancel" and clearing it.
     */
    private void jiexuCallbackCancel() {
        if (callAction != 7) {
            return;
        }

        if (null != LoginFlow.get().jiexuAuthPageCallback) {
            LoginFlow.get().jiexuAuthPageCallback.onFail("cancel");
            LoginFlow.get().jiexuAuthPageCallback = null;
        }
    }

    /**
     * Forwards the TV casting parameters after a successful login.
     */
    private void notifyTvScreenParams(Bundle bundle) {
        if (bundle == null) {
            PassportLog.d("AccountBaseActivity", "notifyTvScreenParams : bundle is null");
            return;
        }
        String tvPlartId = bundle.getString("tv_platFormId", "");
        String tvDeviceId = bundle.getString("tv_deviceId", "");
        String tvSsdp = bundle.getString("tv_ssdp", "");

        PassportLog.d("AccountBaseActivity", "notifyTvScreenParams ssdp is " + tvSsdp + " and platFormId is " + tvPlartId + " and deviceId id " + tvDeviceId);

        String linkageType = bundle.getString("linkage_type", "");
        // The bundle is forwarded only when at least one of linkage_type or tv_ssdp is non-empty.
        // The marker below is written into the passed bundle itself before it is handed on.
        if (StringUtils.isEmpty(linkageType) && StringUtils.isEmpty(tvSsdp)) {
            // nothing to forward without a linkage type or SSDP info
            return;
        }
        bundle.putInt("FROM_PASSPORT_OPERATOR_ACTION", 0);

        PL.client().sdkLogin().notifyFromPassport(bundle);
    }
}
