/*
 * Runs a second-verification screen. It asks the server which methods the account may use and
 * shows up to maxVerifyItems of them in server order: downstream SMS code (1), upstream SMS sent
 * by the user (2), QR scan (3), WeChat (6) or QQ (7) authorization. Every method ends in
 * authorizeUserInfo, which either hands the result to the player-verify callback and closes, or
 * turns the returned auth_token into a login through authTokenLogin and authLogin. QR scanning
 * polls through a Handler that stopPolling clears, while upstream SMS polls through a Timer whose
 * task posts its outcome to SMSHandler. sourceType picks the path: 1 is login verification, and
 * any other value is treated as player verification.
 */
package com.iqiyi.pui.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.CountdownDialog;
import com.iqiyi.pui.dialog.DownSmsVerifyDialog;
import com.iqiyi.pui.dialog.LoadingBigRectDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.dialog.GuideThirdLoginDialog;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLL;
import psdk.v.PTV;

/**
 * 二次验证页面
 */

public class UniversalSecondVerifyPage extends AccountBaseUIPage implements View.OnClickListener {
    /**
     * Used as the log tag and returned by getPageTag, which authLogin stores as the last login
     * way.
     */
    private static final String TAG                 = "UniversalSecondVerifyPage";

    //轮询间隔
    private static final int    POLLING_PERIOD         = 2000;
    //二维码刷新间隔
    private static final int    REFRESH_PERIOD         = 60000;

    /**
     * getRequestType picks 44 when isPlayerVerify is true and 43 otherwise; the same value goes to
     * the QR token, up-SMS, auth-type and authorize requests.
     */
    private static final int REQUEST_TYPE_SECOND  = 43;
    private static final int REQUEST_TYPE_FIRST  = 44;


    //第二次验证，登录为1 ，播放页为非1
    public static final int LOGIN_SECOND_TYPE = 1;

    /**
     * Created in initLoadingDialog only once the upstream SMS view is shown;
     * showCountDownDialogAndCheckResult relies on it being set.
     */
    private CountdownDialog mCountdownDialog;


    /**
     * Each auth type has a layout and a numbered title view; getSecondViewLayout and
     * getSecondViewNumberTitle map 1, 2, 3 and 6/7 to these pairs.
     */
    private PLL downSmsLayout;
    private PTV downSmsNumberTitle;
    private PLL firstScanVerifyLayout;
    private PTV firstScanVerifyTitle;
    private PLL secondSmsVerifyLayout;
    private PTV secondSmsVerifyTitle;
    private PLL thirdVerifyLayout;
    private PTV thirdVerifyNumberTitle;

    /**
     * scanVerifyQrCode shows the QR image; refreshImage spins while a token or image is loading.
     */
    private PDV scanVerifyQrCode;
    private ImageView refreshImage;
    private PB thirdVerifyPb;
    private PB secondSmsPhoneSendPb;

    private PTV secondSmsVerifyMessageTv;
    private PTV thirdVerifyTitle;
    private PTV thirdVerifyInfo;
    private QiyiDraweeView thirdVerifyIcon;
    private PTV thirdVerifyNickName;
    private PTV verifyItemNumber;
    private PTV downSmsInfo;
    private PB downSmsGetPb;

    /**
     * Handler for QR refresh and scan-status polling. It is created fresh in onQrcodeSet and set
     * to null by stopPolling, which turns laterRefreshQrcode and laterIsQrcodeLogin into no-ops
     * until the next QR image is set.
     */
    private Handler      handler;
    /**
     * Set when the token request or image load fails; a tap on the QR view then calls getQrcode
     * again.
     */
    private boolean      qrLoadFail;

    /**
     * Masked phone shown in the SMS texts; read from the arguments and overwritten by a non-empty
     * phone in the auth-type response.
     */
    private String       verifyHiddenPhone;


    /**
     * Timer and task that poll the upstream SMS status; a new TimerTask is built for each round
     * because a cancelled TimerTask cannot be scheduled again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Receives SUCCESS or FAIL from the timer task and the status callback and calls back into the
     * page.
     */
    private SMSHandler mHandler;
    /**
     * Counts timer runs in the current round: runs 1 to 15 query the server, and run 16 reports
     * failure.
     */
    private int mCountNum = 0;
    /**
     * Upstream SMS text, service number and up token from getUpSmsInfo; all three must be
     * non-empty for the SMS buttons to work.
     */
    private String mContent;
    private String mUpToken;
    private String mServiceNum;
    /**
     * Auth code from a successful status check, passed to authorizeUserInfo with authType 2.
     */
    private String mAuthCode;
    /**
     * Encrypted user id and auth cookie passed in by the caller; uidEnc can be replaced by uid_enc
     * from the auth-type response.
     */
    private String uidEnc;
    private String authCookie;

    /**
     * Loading view shown while the auth types are requested; scrollInnerLL is the container whose
     * child order follows the server's authTypes.
     */
    private View middleInnerPageLoading;
    private PLL scrollInnerLL;

    private boolean smsLoadFail;//获取短信内容失败

    /**
     * Shared by every method. showBigVerifyLoading reuses it, and its dismiss listener sets the
     * field back to null.
     */
    private LoadingBigRectDialog loadingBigRectDialog;

    /**
     * mHaveSentMessage is set once the SMS app was launched, so that onResume starts checking.
     * mIsTimerTaskRunning stops a second round from starting and keeps a result from being
     * delivered twice.
     */
    private boolean mHaveSentMessage = false;
    private boolean mIsTimerTaskRunning = false;
    /**
     * Passed through to the account page that the back key reopens.
     */
    private boolean fromTransUi = false;
    private int transType = -1;
    private String transBgUrl = "";

    /**
     * Stays -1 when nothing was passed, which isPlayerVerify treats as player verification.
     */
    private int sourceType;//二次验证来源，1为登录

    /**
     * Only value 1, together with sourceType 1, makes resetSourceParams change s2 and s3.
     */
    private int verifyReason = -1;//二次验证原因

    /**
     * Values of zero or less are replaced by 2 in onViewCreated.
     */
    private int maxVerifyItems = 2;//最多的二次验证项

    /**
     * trace_id from the auth-type response; it is sent with the authorize and token-login requests
     * and added to the player callback result.
     */
    private String traceId = "";

    /**
     * Snapshot of the login verify bean taken in initView for sourceType 1, handed back to the
     * manager when the user leaves with the back key.
     */
    private PsdkLoginSecondVerifyBean verifyBeanTemp;


    //首次onResume时不重新获取二维码
    private boolean isFirstIn = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.universal_second_verify_page;
    }

    /**
     * On first creation it reads the caller's arguments from the activity's transform data, and
     * after recreation it reads them from the saved state, using the keys that onSaveInstanceState
     * writes. If the transform data is not a Bundle, the field defaults stay.
     */
    @Override
    public void onViewCreated(View includeView, Bundle savedInstanceState) {
        super.onViewCreated(includeView, savedInstanceState);
        if (savedInstanceState == null) {
            Object object = mActivity.getTransformData();
            if (object instanceof Bundle) {
                Bundle bundle = (Bundle) object;

                fromTransUi = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
                transType = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
                transBgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");

                uidEnc = bundle.getString("SECOND_VERIFY_UID_ENC", "");
                authCookie = bundle.getString("SECOND_VERIFY_AUTH_COOKIE", "");

                sourceType = bundle.getInt("SECOND_VERIFY_SOURCE_TYPE", -1);
                maxVerifyItems = bundle.getInt("PSDK_MUST_VERIFY_ITEM_NUMBER", 2);
                verifyReason = bundle.getInt("SECOND_VERIFY_REASON_TYPE", -1);
                verifyHiddenPhone = bundle.getString("phoneNumber", "");
            }

        } else {
            fromTransUi = savedInstanceState.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            transType = savedInstanceState.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            transBgUrl = savedInstanceState.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");

            uidEnc = savedInstanceState.getString("SECOND_VERIFY_UID_ENC", "");
            authCookie = savedInstanceState.getString("SECOND_VERIFY_AUTH_COOKIE", "");

            sourceType = savedInstanceState.getInt("SECOND_VERIFY_SOURCE_TYPE", -1);
            maxVerifyItems = savedInstanceState.getInt("PSDK_MUST_VERIFY_ITEM_NUMBER", 2);
            verifyReason = savedInstanceState.getInt("SECOND_VERIFY_REASON_TYPE", -1);
            verifyHiddenPhone = savedInstanceState.getString("phoneNumber", "");
        }
        // A missing or non-positive count, for example 0, becomes 2.
        maxVerifyItems = maxVerifyItems > 0 ? maxVerifyItems : 2;
        this.includeView = includeView;
        // sourceType and uidEnc must be read before initView, because it starts the auth-type
        // request and snapshots the verify bean.
        initView();

        sendVerifyPingBack("22", getRpage(), "", "");
    }

    /**
     * Saves the same keys that onViewCreated reads, so a recreated page keeps its source,
     * credentials and masked phone.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", fromTransUi);
        outState.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", transType);
        outState.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transBgUrl);

        outState.putString("SECOND_VERIFY_UID_ENC", uidEnc);
        outState.putString("SECOND_VERIFY_AUTH_COOKIE", authCookie);

        outState.putInt("SECOND_VERIFY_SOURCE_TYPE", sourceType);
        outState.putInt("PSDK_MUST_VERIFY_ITEM_NUMBER", maxVerifyItems);
        outState.putInt("SECOND_VERIFY_REASON_TYPE", verifyReason);

        outState.putString("phoneNumber", verifyHiddenPhone);
    }

    /**
     * Caches the views and wires the clicks, then requests the auth types; each method layout
     * stays hidden until initVerifyItem shows it.
     */
    private void initView() {
        verifyItemNumber = (PTV) includeView.findViewById(R.id.vip_login_second_verify_item_tv);

        firstScanVerifyLayout = (PLL) includeView.findViewById(R.id.vip_login_second_verify_first_layout);
        firstScanVerifyTitle = (PTV) includeView.findViewById(R.id.vip_login_second_verify_first_title);
        scanVerifyQrCode = (PDV) includeView.findViewById(R.id.vip_login_second_verify_qrlogin);
        refreshImage = (ImageView) includeView.findViewById(R.id.vip_login_second_verify_qr_refresh);

        secondSmsVerifyLayout = (PLL) includeView.findViewById(R.id.vip_login_second_verify_second_layout);
        secondSmsVerifyTitle = (PTV) includeView.findViewById(R.id.vip_login_second_verify_second_title);
        secondSmsVerifyMessageTv = (PTV) includeView.findViewById(R.id.vip_login_second_verify_sms_message);
        secondSmsPhoneSendPb = (PB) includeView.findViewById(R.id.vip_login_second_verify_send_sms_by_phone);
        secondSmsPhoneSendPb.setOnClickListener(this);
        secondSmsVerifyMessageTv.setOnClickListener(this);
        PTV secondSendSmsTv = (PTV) includeView.findViewById(R.id.vip_login_second_verify_send_sms_other);
        secondSendSmsTv.setOnClickListener(this);

        thirdVerifyPb = (PB) includeView.findViewById(R.id.vip_login_second_verify_wechat_auth_pb);
        thirdVerifyLayout = (PLL) includeView.findViewById(R.id.vip_login_second_verify_wechat_layout);
        thirdVerifyNumberTitle = (PTV) includeView.findViewById(R.id.vip_login_second_verify_third_number_title);
        thirdVerifyTitle = (PTV) includeView.findViewById(R.id.vip_login_second_verify_third_title);
        thirdVerifyIcon = (QiyiDraweeView) includeView.findViewById(R.id.vip_login_second_verify_third_icon);
        thirdVerifyNickName = (PTV) includeView.findViewById(R.id.vip_login_second_verify_wechat_nickname);
        thirdVerifyInfo = (PTV) includeView.findViewById(R.id.vip_login_second_verify_wechat_info);
        scrollInnerLL = (PLL) includeView.findViewById(R.id.second_verify_ll_container);
        middleInnerPageLoading = includeView.findViewById(R.id.psdk_verify_loading_view);

        downSmsLayout = (PLL) includeView.findViewById(R.id.vip_login_second_verify_down_sms);
        downSmsNumberTitle = (PTV) includeView.findViewById(R.id.vip_login_second_verify_down_sms_number_title);
        downSmsInfo = (PTV) includeView.findViewById(R.id.vip_login_second_down_sms_info);
        downSmsGetPb = (PB) includeView.findViewById(R.id.vip_login_second_verify_down_sms_pb);

        PTV problemTv = (PTV) includeView.findViewById(R.id.vip_login_second_verify_problem_tv);
        // The feedback entry is made visible only for the packages these checks accept; otherwise
        // it keeps its layout visibility.
        if (PackageUtils.isGpadPackage(mActivity) || PackageUtils.isIqiyiPackage(mActivity) || PackageUtils.isDemoPackage(mActivity)) {
            problemTv.setVisibility(View.VISIBLE);
            problemTv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("loginType", "second_verify_page");
                PL.client().sdkLogin().jumpToFeedback(mActivity, bundle);
            });
        }

        // Tapping the QR reloads it only after a failure, so a tap on a valid code does nothing.
        scanVerifyQrCode.setOnClickListener(view -> {
            if (qrLoadFail) {
                getQrcode();
            }
        });

        requestVerifyInfoFromCloud();

        // For login verification the current bean is kept, falling back to the temp bean, so
        // onKeyDown can restore it.
        if(sourceType == 1){
            verifyBeanTemp = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
            if(verifyBeanTemp == null){
                verifyBeanTemp = PsdkLoginSecVerifyManager.INSTANCE.getVerifyTempBean();
            }
        }
    }

    /**
     * Downstream SMS method: the button opens DownSmsVerifyDialog with an empty change-number
     * token.
     */
    private void showDownSmsView() {
        sendVerifyPingBack("21", getRpage(), "xms_reviewLogin", "");
        downSmsLayout.setVisibility(View.VISIBLE);
        downSmsInfo.setText("短信验证码将发送至手机号：" + verifyHiddenPhone);
        downSmsGetPb.setOnClickListener(view -> {
            openDownSmsDialog("");
        });
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and screen recording while the QR is on
     * screen; onPause, onHiddenChanged and onDestroy clear it.
     */
    private void showScanView() {
        sendVerifyPingBack("21", getRpage(), "master_reviewLogin", "");
        firstScanVerifyLayout.setVisibility(View.VISIBLE);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getQrcode();
    }

    /**
     * Fetches the upstream SMS content and prepares the timer, handler and countdown dialog, which
     * are used when the user says the message was sent.
     */
    private void showSmsVerifyView() {
        sendVerifyPingBack("21", getRpage(), "sms_reviewLogin", "");
        secondSmsVerifyLayout.setVisibility(View.VISIBLE);
        initSmsData();
        initSmsHandler();
    }

    /**
     * thirdAccount is the object built by getNickName; authType 6 wires WeChat authorization, and
     * any other value wires QQ.
     */
    private void showThirdVerifyView(int authType, JSONObject thirdAccount) {
        thirdVerifyLayout.setVisibility(View.VISIBLE);
        String nickName = PsdkJsonUtils.readString(thirdAccount, "nickname");
        String icon = PsdkJsonUtils.readString(thirdAccount, "icon");
        // 6：微信  7：QQ
        if (authType == 6) {
            thirdVerifyTitle.setText("微信授权验证");
            thirdVerifyInfo.setText("请使用此微信号进行授权");
            thirdVerifyPb.setText("去微信授权");
            thirdVerifyPb.setOnClickListener(view -> {
                doWechatVerify();
            });
            sendVerifyPingBack("21", getRpage(), "wx_reviewLogin", "");
        } else {
            thirdVerifyTitle.setText("QQ授权验证");
            thirdVerifyInfo.setText("请使用此QQ号进行授权");
            thirdVerifyPb.setText("去QQ授权");
            thirdVerifyPb.setOnClickListener(view -> {
                doQQSecondVerify();
            });
            sendVerifyPingBack("21", getRpage(), "qq_reviewLogin", "");
        }

        // The icon is loaded only when present; the nickname is set even when empty.
        if (!PBUtils.isEmpty(icon)) {
            thirdVerifyIcon.setImageURI(Uri.parse(icon));
        }
        thirdVerifyNickName.setText(nickName);
    }


    /**
     * Skips the first resume, because showScanView has already fetched a QR. On later resumes the
     * QR is fetched again only when PL.isLogin() is false, the switch flow is active, or this is
     * player verification.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(firstScanVerifyLayout.getVisibility() == View.VISIBLE && !isFirstIn){
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            if (!PL.isLogin() || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff() || isPlayerVerify()) {
                getQrcode();
            }
        }
        isFirstIn = false;
        // Returning from the SMS app re-enables the send button and, if the app was launched,
        // starts the countdown and status polling.
        secondSmsPhoneSendPb.setSelected(false);
        if (mHaveSentMessage) {
            mHaveSentMessage = false;
            showCountDownDialogAndCheckResult();
        }
    }

    /**
     * Reacts only while the third-login flag set by loginErrorGuide is on, that is, after the
     * phone verification page was opened over this one.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!LoginFlow.get().isSecondThirdLoginClick()) {//并没有点击过第三方进入
            return;
        }
        if (hidden) {
            if (firstScanVerifyLayout.getVisibility() == View.VISIBLE) {
                stopPolling();
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                return;
            }
        } else {
            // Coming back clears the flag, so later hide/show changes are ignored, and issues a
            // new QR because polling stopped when the page was hidden.
            LoginFlow.get().setSecondThirdLoginClick(false);
            if (firstScanVerifyLayout.getVisibility() == View.VISIBLE) {
                getQrcode();
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /**
     * Stops QR polling and lifts FLAG_SECURE; the SMS timer is not touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
        if (firstScanVerifyLayout.getVisibility() == View.VISIBLE) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Spinner shown over the QR while loading; dismissRefresh stops and hides it.
     */
    private void showRefresh() {
        if (refreshImage != null) {
            refreshImage.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
            refreshImage.setAnimation(anim);
            refreshImage.startAnimation(anim);
        }
    }

    private void dismissRefresh() {
        if (refreshImage != null) {
            refreshImage.clearAnimation();
            refreshImage.setVisibility(View.GONE);
        }
    }

    /**
     * Stops any polling before asking for a new token, so at most one refresh/poll chain runs; the
     * placeholder image stays until createQrCode's image arrives.
     */
    private void getQrcode() {
        qrLoadFail = false;
        stopPolling();
        showRefresh();
        if (scanVerifyQrCode != null) {
            scanVerifyQrCode.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        //43二次认证   44播放页认证
        PassportApi.genQrloginToken(isPlayerVerify() ? ""+REQUEST_TYPE_FIRST : ""+REQUEST_TYPE_SECOND, "", PBUtils.isEmpty(uidEnc) ? "" : uidEnc, new ICallback<String>() {
            @Override
            public void onSuccess(final String token) {
                // The page may be gone when the callback arrives; the isAdded checks guard every
                // view access.
                if (!isAdded()) {
                    return;
                }
                createQrCode(token);
            }

            @Override
            public void onFailed(Object object) {
                // qrLoadFail is set before the isAdded check, so a later tap on the QR retries.
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                if (scanVerifyQrCode != null) {
                    scanVerifyQrCode.setImageResource(R.drawable.psdk_qrlogin_bg);
                }
                dismissRefresh();
                // A String failure is shown as the server message; anything else gets the generic
                // network toast.
                if (object instanceof String) {
                    ConfirmDialog.show(mActivity, (String) object, null, "");
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Loads the QR image for the token at size 240. Polling starts only in onFinalImageSet, so a
     * failed image leaves qrLoadFail set and no poll running.
     */
    private void createQrCode(final String token) {
        scanVerifyQrCode.setImageURI(PassportUtil.getLoginQrcodeURI("240", token, 2), new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (!isAdded()) {
                    return;
                }
                PassportLog.d(TAG, "onFinalImageSet success ,id is :" + id);
                dismissRefresh();
                onQrcodeSet(token);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                PassportLog.d(TAG, "onFinalImageSet failed : " + throwable);
                if (scanVerifyQrCode != null) {
                    scanVerifyQrCode.setImageResource(R.drawable.psdk_qrlogin_bg);
                }
                dismissRefresh();
                PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
            }
        });
    }


    /**
     * A new Handler is created, because getQrcode's stopPolling dropped the previous one; both the
     * refresh and the first status poll are posted to it.
     */
    private void onQrcodeSet(String token) {
        handler = new Handler();
        laterRefreshQrcode();
        laterIsQrcodeLogin(token);
    }

    /**
     * After REFRESH_PERIOD (60000 ms) the whole QR is replaced, and getQrcode's stopPolling also
     * ends this chain's polling.
     */
    private void laterRefreshQrcode() {
        if (handler != null) {
            handler.postDelayed(() -> {
                getQrcode();
            }, REFRESH_PERIOD);
        }
    }

    /**
     * Each step posts one status check after POLLING_PERIOD (2000 ms) and reschedules itself from
     * onFailed, so about 30 checks fit before the 60 s refresh. stopPolling ends the chain because
     * handler becomes null.
     */
    private void laterIsQrcodeLogin(final String token) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PassportApi.chargeScanStatus(token, new ICallback<String>() {

                        @Override
                        public void onSuccess(String authInfo) {
                            // Success stops polling before the page check, so no more polls are
                            // issued even if the page is gone.
                            stopPolling();
                            if (!isAdded()) {
                                return;
                            }
                            authorizeUserInfo(3, authInfo, "", true, null);
                        }

                        @Override
                        public void onFailed(Object e) {
                            if (!isAdded()) {
                                return;
                            }
                            // A cancel result regenerates the QR; any other failure keeps polling
                            // with the same token.
                            if ("cancel".equals(e)) {
                                getQrcode();
                            } else {
                                laterIsQrcodeLogin(token);
                            }
                        }

                    });
                }
            }, POLLING_PERIOD);
        }
    }

    /**
     * Removing every callback and dropping the handler also cancels the pending 60 s refresh.
     */
    private void stopPolling() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Releases what the page started: the secure flag, SMS timer, countdown and loading dialogs,
     * the third-login flag and the QR handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mCountdownDialog != null && mCountdownDialog.isShowing()) {
            mCountdownDialog.dismiss();
        }
        dismissBigVerifyLoading();
        LoginFlow.get().setSecondThirdLoginClick(false);
        stopPolling();
    }

    //region 短信验证相关代码
    private void initSmsData() {
        // Requests the upstream SMS content. smsLoadFail is reset first, so the buttons work until
        // requestCallback decides; uidEnc is left out for player verification when PL.isLogin() is
        // true.
        if (!isAdded()) {
            return;
        }
        smsLoadFail = false;
        PassportApi.getUpSmsInfo(getRequestType(), "", "", isPlayerVerify() && PL.isLogin()  ? "" : uidEnc, requestCallback);
    }

    /**
     * java.util.Timer runs its tasks on its own background thread, so results reach the page
     * through SMSHandler.
     */
    private void initSmsHandler() {
        mHandler = new SMSHandler(this);
        mTimer = new Timer();
        initLoadingDialog();
    }

    /**
     * The countdown shows 30 s, which matches 15 checks at 2000 ms. A constructor failure is
     * swallowed and leaves mCountdownDialog unset.
     */
    private void initLoadingDialog() {
        try {
            mCountdownDialog = new CountdownDialog(mActivity);
            mCountdownDialog.setCountdownNum(30);
            mCountdownDialog.setTipsText(getString(R.string.psdk_sms_checking_message_countdown));
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds the instruction text and puts a copy icon into it; tapping the icon copies
     * mServiceNum.
     */
    private void showSuccessPage() {
        String allMessage = "请使用手机" + verifyHiddenPhone + "发送短信\"" + mContent + "\"到\"" + mServiceNum + "\" 。将由运营商收取普通短信资费，无额外收费";

        SpannableString allSpannadleString = new SpannableString(allMessage);
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.psdk_copy_24);
        int size = PBUtils.dip2px(13);
        drawable.setBounds(0, 0, size, size);

        // The text after the service number is a fixed 22-character tail that starts with the
        // closing quote. So length - 21 is the space after that quote, and the icon replaces that
        // one character.
        int copyIndex = allMessage.length() - 21;
        ImageSpan imageSpan = new ImageSpan(drawable);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!PBUtils.isEmpty(mServiceNum)) {
                    CopyPhoneNumber(mActivity, mServiceNum);
                }
            }
        };
        allSpannadleString.setSpan(imageSpan, copyIndex, copyIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        allSpannadleString.setSpan(clickableSpan1, copyIndex, copyIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        secondSmsVerifyMessageTv.setText(allSpannadleString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight hides the tap background.
        secondSmsVerifyMessageTv.setHighlightColor(Color.TRANSPARENT);
        secondSmsVerifyMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        smsLoadFail = false;
    }

    /**
     * With smsLoadFail true, both send buttons ignore taps, and a tap on this text retries
     * initSmsData.
     */
    private void showErrorPage() {
        PassportLog.d(TAG, "get sms code error");
        secondSmsVerifyMessageTv.setText("获取上行短信失败，请点击重试。");
        smsLoadFail = true;
    }

    /**
     * Starts one polling round unless one is running; the first task runs at once and then every
     * POLLING_PERIOD. Needs initSmsHandler to have run, since mTimer and mCountdownDialog are
     * created there.
     */
    private void showCountDownDialogAndCheckResult() {
        if (!mIsTimerTaskRunning) {
            mCountdownDialog.show();
            mCountNum = 0;
            initTimerTask();
            mIsTimerTaskRunning = true;
            mTimer.schedule(mTimerTask, 0, POLLING_PERIOD);
        }
    }

    /**
     * Runs after a positive check; the auth code stored by onCheckStatusSuccess becomes an
     * authType 2 authorization.
     */
    private void onSendMessageSuccess() {
        dismissSmsCountDownDialog();
        secondSmsPhoneSendPb.setSelected(false);
        authorizeUserInfo(2, mAuthCode, "", true, null);
    }

    private void dismissSmsCountDownDialog() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
    }

    /**
     * code and msg are null when this is called from SMSHandler, so that path shows the generic
     * failure text and reloads the SMS content on dismiss. P00180 and P00182 show msg and keep the
     * current content.
     */
    private void onSendMessageFail(String code, String msg) {
        secondSmsPhoneSendPb.setSelected(false);
        dismissSmsCountDownDialog();
        sendVerifyPingBack("22", "fail_reviewLogin", "", "");
        if ("P00180".equals(code) || "P00182".equals(code)) {
            ConfirmDialog.showOneButtonDialogWithIcon(mActivity, msg, getString(R.string.psdk_multieditinfo_exit_y), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        } else {
            ConfirmDialog.showOneButtonDialogWithIcon(mActivity, getString(R.string.psdk_sms_check_fail_tips), getString(R.string.psdk_multieditinfo_exit_y), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    initSmsData();
                }
            });
        }
    }

    /**
     * Worked count: runs 1 to 15 call requestAuthCode at 0, 2, ..., 28 s, and run 16 at 30 s posts
     * FAIL, cancels itself and clears the running flag. A success in between clears the flag
     * first, so the FAIL branch is skipped.
     */
    private void initTimerTask() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountNum++;
                if (mCountNum > 15) {
                    if (mIsTimerTaskRunning) {
                        Message message = new Message();
                        message.what = SMSHandler.FAIL;
                        mHandler.sendMessage(message);
                        cancel();
                        mIsTimerTaskRunning = false;
                        PassportLog.d(TAG, "check message finish");
                    }
                } else {
                    PassportLog.d(TAG, "check message");
                    requestAuthCode();
                }
            }
        };
    }

    /**
     * Failures are only logged; the next timer run tries again.
     */
    private void requestAuthCode() {
        PassportApi.checkUpSmsStatus(getRequestType()+"", "", "", "1", mUpToken, new ICallback<String>() {
            @Override
            public void onSuccess(String authCode) {
                onCheckStatusSuccess(authCode);
            }

            @Override
            public void onFailed(Object e) {
                PassportLog.d(TAG, "check message fail");

            }
        });
    }

    /**
     * The running flag lets only the first success count; callbacks from requests already in
     * flight are dropped.
     */
    private void onCheckStatusSuccess(String authCode) {
        if (mIsTimerTaskRunning) {
            mAuthCode = authCode;
            Message message = new Message();
            message.what = SMSHandler.SUCCESS;
            mHandler.sendMessage(message);
            // mTimerTask is nulled, so the next round gets a new task from initTimerTask, which
            // showCountDownDialogAndCheckResult calls each time.
            mTimerTask.cancel();
            mTimerTask = null;
            mIsTimerTaskRunning = false;
            PassportLog.d(TAG, "check message success");
        }
    }

    private int getRequestType(){
        return isPlayerVerify() ? REQUEST_TYPE_FIRST : REQUEST_TYPE_SECOND;
    }

    /**
     * Shared callback for every getUpSmsInfo call; the result is recorded only on the login path.
     */
    private final ICallback<JSONObject> requestCallback = new ICallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject responseObj) {
            if (!isAdded()) {
                return;
            }
            String code = PsdkJsonUtils.readString(responseObj, "code");
            String msg = PsdkJsonUtils.readString(responseObj, "msg");

            if(!isPlayerVerify()){
                PBLoginRecord.getInstance().setResultMsg(code, msg, "ubi.action-get");
            }

            // Code A00000 with all three fields present shows the instructions; a missing field or
            // any other code shows the retry text.
            if ("A00000".equals(code)) {
                JSONObject dataObj = PsdkJsonUtils.readObj(responseObj, "data");
                if (dataObj != null) {
                    mServiceNum = dataObj.optString("serviceNum");
                    mContent = dataObj.optString("content");
                    mUpToken = dataObj.optString("upToken");
                }
                if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent) || PsdkUtils.isEmpty(mUpToken)) {
                    showErrorPage();
                } else {
                    showSuccessPage();
                }
            } else {
                onFailed(null);
            }

        }

        @Override
        public void onFailed(Object error) {
            if (!isAdded()) {
                return;
            }
            showErrorPage();
        }
    };


    /**
     * Handles the three SMS controls; each returns early while the SMS content failed to load.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vip_login_second_verify_send_sms_by_phone) {
            if (smsLoadFail) {
                return;
            }
            // The selected state marks a launch in progress, so repeated taps do nothing until
            // onResume clears it.
            if (secondSmsPhoneSendPb.isSelected()) {
                return;
            }
            sendVerifyPingBack("20", getRpage(), "sms_reviewLogin", "sms_own_empower");

            secondSmsPhoneSendPb.setSelected(true);
            // Opens an SMS composer addressed to the service number with the content filled in;
            // mHaveSentMessage is set only when some app can handle it.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mServiceNum));
            intent.putExtra("sms_body", mContent);
            try {
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    startActivity(intent);
                    mHaveSentMessage = true;
                } else {
                    PBLog.d("passport", "can not send message");
                    PToast.toast(com.iqiyi.psdk.base.PB.app(), "本机无法发送信息");
                }
            } catch (Throwable e) {
                PBExceptionUtils.printStackTrace(e);
            }
        } else if (id == R.id.vip_login_second_verify_send_sms_other) {
            if (smsLoadFail) {
                return;
            }
            sendVerifyPingBack("20", getRpage(), "sms_reviewLogin", "sms_other_empower");
            // Sending from another phone never returns through onResume, so confirming starts the
            // countdown directly; cancel only sends a click pingback.
            ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_confirm_tips), getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PBPingback.click("sxdx_fbjts_qx", "duanxin_qtsx");
                }
            }, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCountDownDialogAndCheckResult();
                }
            });
        } else if (id == R.id.vip_login_second_verify_sms_message) {
            // Retries only when loading failed and one of the fields is still empty.
            if (smsLoadFail) {
                if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent) || PsdkUtils.isEmpty(mUpToken)) {
                    initSmsData();
                }
            }
        }
    }

    /**
     * Handler bound to the looper of the thread that creates it. It holds the page weakly, so a
     * pending message does not keep a destroyed page alive.
     */
    private static class SMSHandler extends Handler {
        private final WeakReference<UniversalSecondVerifyPage> smsuiWeakReference;
        static final int SUCCESS = -1;
        static final int FAIL = 1;

        SMSHandler(UniversalSecondVerifyPage smsui) {
            smsuiWeakReference = new WeakReference<>(smsui);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UniversalSecondVerifyPage smsui = smsuiWeakReference.get();
            if (smsui == null) {
                return;
            }
            // Any what other than SUCCESS (-1), FAIL (1) included, is treated as failure.
            if (msg.what != SUCCESS) {
                smsui.onSendMessageFail(null, null);
            } else {
                smsui.onSendMessageSuccess();
            }
        }
    }





    /**
     * Back in login verification reopens the account activity with page value 67 and the
     * trans-page extras, restores the verify bean, and finishes. Back in player verification
     * reports cancel to the player callback and finishes. Both paths return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isPlayerVerify()) {
            PBLoginFlow.get().setFromUpBack(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("CLEAR_CALLBACK", false);
            bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", fromTransUi);
            bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", transType);
            bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transBgUrl);
            bundle.putString("rpage", PBLoginFlow.get().getS2());
            bundle.putString("block", PBLoginFlow.get().getS3());
            LiteAccountActivity.show(mActivity, 67, bundle);
            // The snapshot is handed back once and then cleared.
            if(verifyBeanTemp != null){
                PsdkLoginSecVerifyManager.INSTANCE.setVerifyTempData(verifyBeanTemp);
                verifyBeanTemp = null;
            }
            mActivity.finish();
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            org.velreren.video.module.icommunication.Callback<String> playerVerifyCallBack = LoginFlow.get().getPlayerVerifyCallBack();
            if (playerVerifyCallBack != null) {
                playerVerifyCallBack.onFail("cancel");
                LoginFlow.get().setPlayerVerifyCallBack(null);
            }
            mActivity.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clipboard writes run on the UI thread; from any other thread the copy is posted through
     * runOnUiThread.
     */
    private void CopyPhoneNumber(final Context context, final String phone) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            copyToClipBoard(context, phone);
        } else {
            mActivity.runOnUiThread(() -> copyToClipBoard(context, phone));
        }

    }

    /**
     * hasPrimaryClip after setting is the success check. A null manager or missing clip gives the
     * failure toast, and a SecurityException gives the permission toast.
     */
    private void copyToClipBoard(Context context, String phone) {
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", phone);
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
                if (cm.hasPrimaryClip()) {
                    PToast.toast(mActivity, "复制成功");
                    return;
                }
            }
            PToast.toast(mActivity, "复制失败");
        } catch (SecurityException e) {
            PBExceptionUtils.printStackTrace(e);
            PToast.toast(mActivity, "无复制权限");
        }
    }

    /**
     * Changes s2 and s3 only for login-sourced verification with reason 1, just before the
     * post-login flow runs.
     */
    private void resetSourceParams() {
        PBLog.d(TAG, "resetSourceParams before");
        if (verifyReason == 1 && sourceType == 1) {//登录来源且满足验证原因时,重置s2和s3
            PBLog.d(TAG, "resetSourceParams start");
            PBLoginFlow.get().setS2("start_reviewLogin");
            PBLoginFlow.get().setS3("scan_reviewLogin");
        }
    }

    /**
     * Needs the app installed. The result must be JSON with wx_error_code "0" and a non-empty
     * code; every other outcome goes to onFail, which closes the loading dialog and shows the
     * failure without the extra note.
     */
    private void doWechatVerify() {
        sendVerifyPingBack("20", getRpage(), "wx_reviewLogin", "wx_empower");
        if (PackageUtils.isWechatInstalled(mActivity)) {
            showBigVerifyLoading();
            PassportLoginModuleHelper.obtainWxAuthInfo(new org.velreren.video.module.icommunication.Callback<String>() {
                @Override
                public void onSuccess(String authInfo) {
                    PassportLog.d(TAG, "auth result is : " + authInfo);
                    if (PBUtils.isEmpty(authInfo)) {
                        onFail(null);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(authInfo);
                            String errorCode = PsdkJsonUtils.readString(jsonObject, "wx_error_code");
                            // "0"表示授权正常
                            if ("0".equals(errorCode)) {
                                String code = PsdkJsonUtils.readString(jsonObject, "code");
                                if (PBUtils.isEmpty(code)) {
                                    onFail(null);
                                } else {
                                    // 29 is converted back to authType 6 in
                                    // doWechatOrQQVerifyCloud.
                                    doWechatOrQQVerifyCloud(code, 29, "");
                                }
                            } else {
                                onFail(null);
                            }
                        } catch (JSONException e) {
                            onFail(null);
                        }
                    }
                }

                @Override
                public void onFail(Object o) {
                    dismissBigVerifyLoading();
                    showVerifyFailDialog(6, "第三方授权失败", false);
                }
            });
        } else {
            PToast.toast(mActivity, "手机内未安装微信");
        }
    }

    /**
     * QQ checks no error code: uid and access_token are read and sent on, and only an empty result
     * or invalid JSON fails.
     */
    private void doQQSecondVerify() {
        sendVerifyPingBack("20", getRpage(), "qq_reviewLogin", "qq_empower");
        if (PackageUtils.isAppInstalled(mActivity, "com.tencent.mobileqq")) {
            showBigVerifyLoading();
            PassportLoginModuleHelper.obtainQqAuthInfo(new org.velreren.video.module.icommunication.Callback<String>() {
                @Override
                public void onSuccess(String authInfo) {
                    PassportLog.d(TAG, "auth result is : " + authInfo);
                    if (PBUtils.isEmpty(authInfo)) {
                        onFail(null);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(authInfo);
                            String uid = PsdkJsonUtils.readString(jsonObject, "uid");
                            String accessToken = PsdkJsonUtils.readString(jsonObject, "access_token");
                            doWechatOrQQVerifyCloud(accessToken, 4, uid);
                        } catch (JSONException e) {
                            PBExceptionUtils.printStackTrace(e);
                            onFail(null);
                        }
                    }
                }

                @Override
                public void onFail(Object o) {
                    dismissBigVerifyLoading();
                    showVerifyFailDialog(7, "第三方授权失败", false);
                }
            });
        } else {
            PToast.toast(mActivity, "手机内未安装QQ");
        }
    }

    /**
     * Maps the social type to the verify auth type: 4 becomes 7 with uid as exParam, and 29
     * becomes 6; other values do nothing. The loading dialog is already shown, so needLoading is
     * false.
     */
    private void doWechatOrQQVerifyCloud(String code, int authType, String exParam) {
        if (authType == 4) {//qq验证
            authorizeUserInfo(7, code, exParam, false, null);
        } else if (authType == 29) {//微信验证
            authorizeUserInfo(6, code, "", false, null);
        }
    }

    /**
     * Asks which methods this account can use; the response may also update the masked phone and
     * uidEnc, which later requests use.
     */
    private void requestVerifyInfoFromCloud() {
        middleInnerPageLoading.setVisibility(View.VISIBLE);
        PassportApi.requestAuthTypes(uidEnc, authCookie, getRequestType(), new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                middleInnerPageLoading.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray authTypes = PsdkJsonUtils.readArray(jsonObject, "authTypes");
                    traceId = PsdkJsonUtils.readString(jsonObject, "trace_id", "");
                    String phone = PsdkJsonUtils.readString(jsonObject, "phone");
                    if (!PBUtils.isEmpty(phone)) {
                        verifyHiddenPhone = phone;
                    }

                    String newUidEnc = PsdkJsonUtils.readString(jsonObject, "uid_enc");
                    if (!PBUtils.isEmpty(newUidEnc)) {
                        uidEnc = newUidEnc;
                    }

                    JSONArray thirdAccount = PsdkJsonUtils.readArray(jsonObject, "third_account");
                    // A missing or empty authTypes array reports noverify, which skips the SMS
                    // fallback in onFailed.
                    if (authTypes == null || authTypes.length() < 1) {
                        onFailed("noverify");
                    } else {
                        initVerifyItem(authTypes, thirdAccount);
                    }
                } catch (JSONException e) {
                    // Unparseable data goes to onFailed with an empty string, so the SMS fallback
                    // applies when a phone is known.
                    onFailed("");
                }
            }

            @Override
            public void onFailed(Object o) {
                middleInnerPageLoading.setVisibility(View.GONE);

                // Fallback: on any failure other than noverify, with a known phone, only the
                // upstream SMS view is shown, with an unnumbered title and the count hidden.
                if(!("noverify".equals(o)) && !PBUtils.isEmpty(verifyHiddenPhone)){
                    showSmsVerifyView();
                    verifyItemNumber.setVisibility(View.GONE);
                    secondSmsVerifyTitle.setText("验证方法");
                    return;
                }
                sendVerifyPingBack("22", "fail_reviewLogin", "", "");
                // With no method available, the player path reports noverify to its callback and
                // finishes; the login path goes back.
                if(isPlayerVerify()){
                    ConfirmDialog.showOneButtonDialogWithIcon(mActivity, "当前账号未绑定手机号，暂时无法进行验证，请先绑定手机号。", getString(R.string.psdk_multieditinfo_exit_y), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            org.velreren.video.module.icommunication.Callback<String> playerVerifyCallBack = LoginFlow.get().getPlayerVerifyCallBack();
                            if (playerVerifyCallBack != null) {
                                playerVerifyCallBack.onFail("noverify");
                                LoginFlow.get().setPlayerVerifyCallBack(null);
                            }
                            mActivity.finish();
                        }
                    });
                }else{
                    ConfirmDialog.showOneButtonDialogWithIcon(mActivity, "当前账号未绑定手机号，暂时无法进行验证，请先绑定手机号。", getString(R.string.psdk_multieditinfo_exit_y), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mActivity.sendBackKey();
                        }
                    });
                }

            }
        });
    }

    /**
     * Maps an auth type to its layout; 6 and 7 share the third-party layout, and unknown values
     * give null, which initVerifyItem skips.
     */
    private View getSecondViewLayout(int authType) {
        switch (authType) {
            case 1:
                return downSmsLayout;
            case 2:
                return secondSmsVerifyLayout;
            case 3:
                return firstScanVerifyLayout;
            case 6:
            case 7:
                return thirdVerifyLayout;
            default:
                return null;
        }
    }

    /**
     * For 6 and 7, returns nickname, icon and snsType (29 for 6, 4 for 7) from the first
     * thirdAccount entry with that snsType, with empty strings when none matches; other types get
     * null.
     */
    private JSONObject getNickName(int authType, JSONArray thirdAccount) {
        if (authType != 6 && authType != 7) {
            return null;
        }
        int snsType = authType == 6 ? 29 : 4;
        String nickName = "";
        String icon = "";

        if (thirdAccount != null && thirdAccount.length() > 0) {
            for (int i = 0; i < thirdAccount.length(); i++) {
                JSONObject jsonObject = PsdkJsonUtils.readObj(thirdAccount, i);
                int type = PsdkJsonUtils.readInt(jsonObject, "snsType");
                if (type == snsType) {
                    nickName = PsdkJsonUtils.readString(jsonObject, "nickname");
                    icon = PsdkJsonUtils.readString(jsonObject, "icon");
                    break;
                }
            }
        }

        JSONObject result = new JSONObject();
        PsdkJsonUtils.putJson(result, "nickname", nickName);
        PsdkJsonUtils.putJson(result, "icon", icon);
        PsdkJsonUtils.putJson(result, "snsType", snsType);

        return result;
    }

    /**
     * Unknown auth types show nothing.
     */
    private void showVerifyItemByType(int authType, JSONObject thirdInfo) {
        switch (authType) {
            case 1:
                showDownSmsView();
                break;
            case 2:
                showSmsVerifyView();
                break;
            case 3:
                showScanView();
                break;
            case 6:
                showThirdVerifyView(6, thirdInfo);
                break;
            case 7:
                showThirdVerifyView(7, thirdInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Common end of every method. Player verification sends the auth cookie (falling back to
     * PBUtil.getAuthcookie()) and no uidEnc, while login verification sends uidEnc and no cookie.
     * The loading dialog stays up on the login path until authLogin finishes.
     */
    private void authorizeUserInfo(final int authType, final String code, final String exParam, boolean needLoading, DownSmsVerifyDialog downSmsVerifyDialog) {
        if (needLoading) {
            showBigVerifyLoading();
        }

        if(PBUtils.isEmpty(authCookie) && isPlayerVerify()){
            authCookie = PBUtil.getAuthcookie();
        }

       // The union app value is sent only for WeChat and QQ.
       String unionApp = authType == 6 || authType == 7 ? PL.getter().getUnionApp() : "";

        PassportApi.authorizeUserInfo(isPlayerVerify() ? "" : uidEnc, isPlayerVerify() ? authCookie : "", getRequestType(), authType, code, traceId, exParam, unionApp, new ICallback<String>() {
            @Override
            public void onSuccess(String authInfo) {
                // The player path delivers the raw result with trace_id added and finishes; no
                // login happens here.
                if(isPlayerVerify()){
                    dismissBigVerifyLoading();
                    if (downSmsVerifyDialog != null) {
                        downSmsVerifyDialog.dismiss();
                    }
                    org.velreren.video.module.icommunication.Callback<String> playerVerifyCallBack = LoginFlow.get().getPlayerVerifyCallBack();
                    if (playerVerifyCallBack != null) {
                        playerVerifyCallBack.onSuccess(addTraceId(authInfo));
                        LoginFlow.get().setPlayerVerifyCallBack(null);
                    }
                    sendVerifyPingBack("22", getRpageByAuthType(authType), "", "");
                    mActivity.finish();
                }else{
                    // The login path needs a non-empty auth_token to continue; without one it
                    // fails with the default message.
                    try {
                        JSONObject jsonObject = new JSONObject(authInfo);
                        String authToken = PsdkJsonUtils.readString(jsonObject, "auth_token", "");
                        if (!PBUtils.isEmpty(authToken)) {
                            authTokenLogin(authToken, authType, false, "");
                        } else {
                            onFailed(null);
                        }
                    } catch (JSONException e) {
                        onFailed(null);
                    }
                }

            }

            @Override
            public void onFailed(Object object) {
                dismissBigVerifyLoading();
                String msg = "";
                if (object instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) object;
                    String codeIn = PsdkJsonUtils.readString(jsonObject, "code");
                    String authToken = PsdkJsonUtils.readString(jsonObject, "auth_token");
                    String thirdRegToken = PsdkJsonUtils.readString(jsonObject, "thirdRegToken");

                    // For a JSON failure the message is the third-account mismatch text, naming QQ
                    // for 7 and WeChat otherwise, plus the returned nickname.
                    msg = mActivity.getString(R.string.psdk_verify_third_not_match_play_info, authType == 7 ? "QQ" : "微信", PsdkJsonUtils.readString(jsonObject, "nickname", ""));

                    // Java precedence groups the codes as (P00952 with auth_token) or (P00108 with
                    // thirdRegToken). Either one, with the switch on and login source, offers
                    // logging in with the third account instead.
                    if(PBUtils.openThirdVerifyDialog() && sourceType == 1 && ("P00952".equals(codeIn) && !PBUtils.isEmpty(authToken) || "P00108".equals(codeIn) && !PBUtils.isEmpty(thirdRegToken))){
                        showGuideThirdAccountDialog(authType, jsonObject);
                        return;
                    }
                }

                // A String failure replaces the message, and an empty message falls back to the
                // default for the type.
                if (object instanceof String) {
                    msg = (String) object;
                }

                if (PBUtils.isEmpty(msg)) {
                    if (authType == 6 || authType == 7) {
                        msg = "验证失败，请稍后再试";
                    } else {
                        msg = "验证失败";
                    }
                }

                // Downstream SMS failures stay inside its dialog; other methods get the fail
                // dialog with the refresh note.
                if (downSmsVerifyDialog != null) {
                    downSmsVerifyDialog.verifyCodeFail(msg);
                } else {
                    showVerifyFailDialog(authType, msg, true);
                }

            }
        });

    }

    /**
     * Confirming in the guide dialog logs in with the returned auth_token and thirdRegToken,
     * marked as coming from the change dialog; any other action does nothing.
     */
    private void showGuideThirdAccountDialog(int authType, JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        String icon = PsdkJsonUtils.readString(jsonObject, "icon");
        String authToken = PsdkJsonUtils.readString(jsonObject, "auth_token");
        int snsType = PsdkJsonUtils.readInt(jsonObject, "snsType");
        String nickname = PsdkJsonUtils.readString(jsonObject, "nickname");

        String code = PsdkJsonUtils.readString(jsonObject, "code");
        String thirdRegToken = PsdkJsonUtils.readString(jsonObject, "thirdRegToken");

        GuideThirdLoginDialog guideThirdLoginDialog = new GuideThirdLoginDialog(mActivity, R.style.psdk_Theme_dialog, icon, snsType, nickname, code, new ICallback<String>() {
            @Override
            public void onSuccess(String action) {
                if("confirm".equals(action)){
                    authTokenLogin(authToken, authType, true, thirdRegToken);
                }
            }

            @Override
            public void onFailed(Object object) {
            }
        });
        guideThirdLoginDialog.show();
    }

    /**
     * Adds a note for QR (3) and upstream SMS (2) when showExtra is set, because dismissing the
     * dialog reloads that content. For example, "验证失败" for type 3 becomes "验证失败，已更新二维码，请确认后重新扫码".
     */
    private void showVerifyFailDialog(int authType, String msg, boolean showExtra) {
        if (PBUtils.isEmpty(msg)) {
            if (authType == 6 || authType == 7) {
                msg = "验证失败，请稍后再试";
            } else {
                msg = "验证失败";
            }
        }

        if (authType == 3 && showExtra) {
            msg = msg + "，已更新二维码，请确认后重新扫码";
        } else if (authType == 2 && showExtra) {
            msg = msg + "，已更换新的短信内容，请确认后重新发送";
        }

        sendVerifyPingBack("22", "fail_reviewLogin", "", "");

        ConfirmDialog.showOneButtonDialogWithIcon(mActivity, msg, mActivity.getString(R.string.psdk_multieditinfo_exit_y), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The reload also happens when showExtra is false, such as from loginErrorGuide or
                // the third-party onFail paths for their types.
                if (authType == 3) {
                    getQrcode();
                } else if (authType == 2) {
                    initSmsData();
                }
            }
        });
    }

    /**
     * Any sourceType other than 1, including the default -1, counts as player verification.
     */
    private boolean isPlayerVerify(){
        return sourceType != LOGIN_SECOND_TYPE;
    }

    /**
     * Adds trace_id to a JSON result; an empty or unparseable value is returned unchanged.
     */
    private String addTraceId(String authInfo) {
        if (!PBUtils.isEmpty(authInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(authInfo);
                PsdkJsonUtils.putJson(jsonObject, "trace_id", traceId);
                authInfo = jsonObject.toString();
            } catch (JSONException e) {

            }
        }
        return authInfo;
    }

    /**
     * fd is the auth_token. A non-empty result goes on to authLogin; an empty one fails with an
     * empty message, which becomes the default text. A JSON failure goes to loginErrorGuide, and
     * any other failure goes to the fail dialog.
     */
    private void authTokenLogin(String fd, final int authType, final boolean fromChangeDialog, String thirdRegToken) {
        PassportApi.authTokenLogin(fd, traceId, new ICallback<String>() {
            @Override
            public void onSuccess(String authInfo) {
                if (!PBUtils.isEmpty(authInfo)) {
                    authLogin(authInfo, authType, fromChangeDialog);
                } else {
                    onFailed("");
                }
            }

            @Override
            public void onFailed(Object o) {
                dismissBigVerifyLoading();
                if (o instanceof JSONObject) {
                    loginErrorGuide((JSONObject) o, authType);
                } else {
                    String msg = "";
                    if (o instanceof String) {
                        msg = (String) o;
                    }
                    showVerifyFailDialog(authType, msg, true);
                }
            }
        }, authType, thirdRegToken);
    }

    /**
     * Completes the login with the auth result. fromChangeDialog picks the guide-dialog success
     * toast and pingbacks; otherwise the per-method success pingback and one for the current login
     * way are sent.
     */
    private void authLogin(String authInfo, int authType, boolean fromChangeDialog) {
        PL.loginByAuthReal(authInfo, true, "pqr", new RequestCallback() {
            @Override
            public void onSuccess() {
                dismissBigVerifyLoading();
                // The last login way is stored before the isAdded check, so it is kept even if the
                // page is gone.
                UserBehavior.setLastLoginWay(getPageTag());
                if (!isAdded()) {
                    return;
                }
                if (fromChangeDialog) {
                    PToast.bigToastByBaseline(mActivity, "登录成功");
                    if (authType == 6) {
                        sendVerifyPingBack("22", "pssdkhf-tp3-wxscs", "", "");
                    } else if (authType == 7) {
                        sendVerifyPingBack("22", "pssdkhf-tp1-qqscs", "", "");
                    }
                } else {
                    PToast.bigToastByBaseline(mActivity, "验证成功");
                    sendVerifyPingBack("22", getRpageByAuthType(authType), "", "");

                    String loginWay = LoginFlow.get().getCurrentLoginWay();
                    if ("ppwd".equals(loginWay)) {
                        sendVerifyPingBack("22", "pssdkhf-psphscs", "", "");
                    } else if ("psms".equals(loginWay)) {
                        sendVerifyPingBack("22", "pssdkhf-phscs", "", "");
                    } else if ("pnoverify".equals(loginWay)) {
                        sendVerifyPingBack("22", "quick_login_suc", "", "");
                    }
                }

                resetSourceParams();
                mActivity.doAfterLoginSuccessWithLoading(false);
            }

            @Override
            public void onFailed(String code, String error) {
                dismissBigVerifyLoading();
                if (!isAdded()) {
                    return;
                }
                showVerifyFailDialog(authType, error, true);
                // Failure results are recorded only on the login path.
                if(!isPlayerVerify()){
                    PBLoginRecord.getInstance().setResultMsg(code, error, "loginByAuthReal_qr");
                    PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                dismissBigVerifyLoading();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * Nulling the field lets showBigVerifyLoading create a new dialog next time.
     */
    private void dismissBigVerifyLoading() {
        if (loadingBigRectDialog != null) {
            if (loadingBigRectDialog.isShowing()) {
                loadingBigRectDialog.dismiss();
            }
            loadingBigRectDialog = null;
        }
    }

    /**
     * Does nothing while a dialog is showing, so a second call does not stack dialogs.
     */
    private void showBigVerifyLoading() {
        if (loadingBigRectDialog != null && loadingBigRectDialog.isShowing()) {
            return;
        }
        if (loadingBigRectDialog == null) {

            loadingBigRectDialog = new LoadingBigRectDialog(mActivity, "验证中");
            loadingBigRectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingBigRectDialog = null;
                }
            });
        }
        loadingBigRectDialog.show();
    }

    /**
     * s2 of every verify pingback: playing for player verification, review_login otherwise.
     */
    private String getPingBackS2(){
        if(isPlayerVerify()){
            return "playing";
        }
        return "review_login";
    }

    /**
     * Arguments go to pingBackWidthS3 in the given order, with getPingBackS2 added.
     */
    private void sendVerifyPingBack(String block, String rseat, String rpage, String s3) {
        PBPingback.pingBackWidthS3(block, rseat, rpage, s3, getPingBackS2(), "", "", "");
    }

    /**
     * Success rpage per method; unknown types use the page's rpage.
     */
    private String getRpageByAuthType(int authType){
        switch (authType){
            case 1:
                return "xms_reviewLogin_succ";
            case 2:
                return "sms_reviewLogin_succ";
            case 3:
                return "master_reviewLogin_succ";
            case 6:
                return "wx_reviewLogin_succ";
            case 7:
                return "qq_reviewLogin_succ";
            default:
                return getRpage();
        }
    }

    @Override
    protected String getRpage() {
        return "start_reviewLogin";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9482 with resultCode -1, the value of Activity.RESULT_OK, reopens the downstream
        // SMS dialog with the token extra, or with null when no data came back.
        if(requestCode == 9482 && resultCode == -1){
            openDownSmsDialog(data != null ? data.getStringExtra("token") : null);
        }
    }

    /**
     * Passes the masked phone and request type both as arguments and to show. Only a 6-character
     * code is forwarded to authorizeUserInfo with authType 1, and the dialog is handed along so
     * failures appear inside it.
     */
    private void openDownSmsDialog(String changNumberToken){
        DownSmsVerifyDialog downSmsVerifyDialog = new DownSmsVerifyDialog();

        Bundle bundle = new Bundle();
        bundle.putString("phone", verifyHiddenPhone);
        bundle.putInt("requestType", getRequestType());
        downSmsVerifyDialog.setArguments(bundle);

        downSmsVerifyDialog.setVerifyCodeListener(new org.velreren.video.module.icommunication.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!PBUtils.isEmpty(result) && result.length() == 6) {
                    authorizeUserInfo(1, result, "", true, downSmsVerifyDialog);
                }
            }
        });
        downSmsVerifyDialog.show(getRequestType(), verifyHiddenPhone, mActivity, this, changNumberToken);
        sendVerifyPingBack("20", getRpage(), "xms_reviewLogin", "xms_empower");
    }

    /**
     * Shows at most maxVerifyItems methods in server order by moving each layout to the end of the
     * container. Example: authTypes [3, 2, 6] with max 2 shows the QR titled 验证方法一, then upstream
     * SMS titled 验证方法二, and 6 is skipped. A repeated type is shown again and its title takes the
     * later index.
     */
    private void initVerifyItem(JSONArray authTypes, JSONArray thirdAccount){
        if(authTypes == null || authTypes.length() <= 0){
            return;
        }
        // fewItem holds when only one method can show; titles are then unnumbered and the count
        // view is hidden.
        boolean fewItem = maxVerifyItems == 1 || (authTypes.length() == 1);
        for(int i = 0; i < authTypes.length() && i < maxVerifyItems; i++){
            int authType = authTypes.optInt(i);
            showVerifyItemByType(authType, getNickName(authType, thirdAccount));
            View secondViewLayout = getSecondViewLayout(authType);
            if(secondViewLayout != null){
                scrollInnerLL.removeView(secondViewLayout);
                scrollInnerLL.addView(secondViewLayout);
            }
            setTitleNumberCustom(i, authType, fewItem);
        }
        if (fewItem) {
            verifyItemNumber.setVisibility(View.GONE);
        } else {
            verifyItemNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    @Override
    protected boolean needCommonBgColor() {
        return false;
    }

    private PTV getSecondViewNumberTitle(int authType){
        switch (authType) {
            case 1:
                return downSmsNumberTitle;
            case 2:
                return secondSmsVerifyTitle;
            case 3:
                return firstScanVerifyTitle;
            case 6:
            case 7:
                return thirdVerifyNumberTitle;
            default:
                return null;
        }
    }

    /**
     * Titles for unknown types are skipped.
     */
    private void setTitleNumberCustom(int index, int authType, boolean fewItem){
        PTV titleView = getSecondViewNumberTitle(authType);
        if(titleView != null){
            titleView.setText(getOrderNumber(index, fewItem));
        }
    }

    /**
     * P00807 with a token in data stores the token, sets the third-login flags and opens the phone
     * verification page; onHiddenChanged uses that flag to pause and later refresh the QR. Any
     * other case shows the fail dialog with msg and no note.
     */
    private void loginErrorGuide(JSONObject jsonObject, int authType) {
        if (jsonObject == null) {
            return;
        }
        String code = PsdkJsonUtils.readString(jsonObject, "code");
        JSONObject dataObj = PsdkJsonUtils.readObj(jsonObject, "data");
        String msg = PsdkJsonUtils.readString(jsonObject, "msg");
        if("P00807".equals(code)){
            String token = PsdkJsonUtils.readString(dataObj,"token","");
            if(!PBUtils.isEmpty(token)){
                LoginFlow.get().setMustverify_token(token);
                LoginFlow.get().setThirdpartyLogin(true);
                LoginFlow.get().setPwdLogin(false);
                LoginFlow.get().setSecondThirdLoginClick(true);
                mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                return;
            }
        }

        showVerifyFailDialog(authType, msg, false);
    }


    /**
     * Indexes 0 to 4 give numbered titles; higher indexes and fewItem give the plain title.
     */
    private String getOrderNumber(int index, boolean fewItem){
        if(fewItem){
            return "验证方法";
        }
        switch (index){
            case 0:
                return "验证方法一";
            case 1:
                return "验证方法二";
            case 2:
                return "验证方法三";
            case 3:
                return  "验证方法四";
            case 4:
                return  "验证方法五";
            default:
                return "验证方法";
        }
    }
}
