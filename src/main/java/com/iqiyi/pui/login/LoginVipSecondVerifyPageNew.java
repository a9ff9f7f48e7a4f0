/*
 * Runs the second verification step of a member login. Depending on the verify types in the
 * PsdkLoginSecondVerifyBean held by PsdkLoginSecVerifyManager, it offers a QR code to scan, an
 * uplink SMS to send from the bound phone, or both. onViewCreated restores the transition-page
 * values and calls initView, which binds the views and lets initVerifyItem choose the sections.
 * The QR path fetches a token, shows it, polls every two seconds on a Handler until the token is
 * confirmed and authLogin finishes, and replaces the code every sixty seconds. The SMS path loads
 * the service number, content and up-token; once the user sends the message, a Timer checks the
 * status every two seconds for about thirty seconds and reports back through SMSHandler so the
 * presenter can complete the login.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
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
import com.iqiyi.psdk.base.verify.VerifyType;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.CountdownDialog;
import com.iqiyi.pui.dialog.LoadingProgressDialog;
import com.iqiyi.pui.util.ReceiveSmsHandler;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;
import com.velreren.baselib.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLL;
import psdk.v.PTV;

/** 会员登录二次验证页 */
public class LoginVipSecondVerifyPageNew extends AccountBaseUIPage
        implements ISmsCodeContract.IView, View.OnClickListener
{

    /**
     * Delay before the shown QR code is replaced: 60000 ms, so each token is displayed for one
     * minute before getQrcode runs again.
     */
    private static final int REFRESH_PERIOD = 60000;
    /**
     * Delay between QR confirmation checks in laterIsQrcodeLogin; the SMS status Timer uses the
     * same 2000 ms interval as a literal.
     */
    private static final int POLLING_PERIOD = 2000; // 轮询

    /**
     * Carries SMS check results from the Timer's background thread to the Looper of the thread
     * that created it. initSmsHandler runs during view setup, so that is the UI thread. It holds
     * the page only weakly, so queued messages do not keep a destroyed page alive, and messages
     * that arrive after the page is gone are dropped.
     */
    private static class SMSHandler extends Handler {
        /**
         * Any what value other than SUCCESS, FAIL included, is handled as a failure.
         */
        static final int SUCCESS = -1;
        static final int FAIL = 1;
        private final WeakReference<LoginVipSecondVerifyPageNew> smsuiWeakReference;

        SMSHandler(LoginVipSecondVerifyPageNew smsui) {
            smsuiWeakReference = new WeakReference<>(smsui);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginVipSecondVerifyPageNew smsui = smsuiWeakReference.get();
            if (smsui == null) {
                return;
            }
            if (msg.what == SUCCESS) {
                smsui.onSendMessageSuccess();
            } else {
                // The timeout path carries no server code, so onSendMessageFail receives nulls and
                // falls through to its generic handling.
                smsui.onSendMessageFail(null, null);
            }
        }
    }

    private static final String TAG = "LoginVipSecondVerifyPageNew";
    /**
     * Number of Timer ticks since the current SMS check started; showCountDownDialogAndCheckResult
     * resets it to zero.
     */
    private int mCountNum = 0;
    private SMSHandler mHandler;
    /**
     * SMS body the user must send, taken from the up-SMS info reply; it is also prefilled into the
     * SMS app.
     */
    private String mContent;
    private CountdownDialog mCountdownDialog;
    private PTV secondSmsVerifyMessageTv;
    /**
     * Token from the up-SMS info reply that identifies this SMS session when checkUpSmsStatus is
     * polled.
     */
    private String mUpToken;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Encrypted uid captured in initSmsData. onSendMessageSuccess uses it as a fallback during a
     * switch-login flow when the verify bean is gone. It is reset to empty after use and in
     * onDestroy.
     */
    private String uiEncdTemp = "";
    private String mServiceNum;
    /**
     * Set once the SMS app was launched; the next onResume consumes it to start status polling, so
     * polling begins only after the user comes back.
     */
    private boolean mHaveSentMessage = false;
    /**
     * True while a status-check TimerTask is active; it blocks a second concurrent check and makes
     * a late success or timeout be ignored once the other one has won.
     */
    private boolean mIsTimerTaskRunning = false;
    /**
     * Code returned by a successful status check, handed to the presenter through getUserAuthCode.
     */
    private String mAuthCode;
    private LoadingProgressDialog mLoadingBar;
    private PsdkSmsCodePresenter mSmsCodePresenter;

    /**
     * Handler for QR refresh and polling. onQrcodeSet creates it fresh and stopPolling sets it to
     * null, so null means no QR timers are pending.
     */
    private Handler handler;
    private boolean fromTransUi = false;
    /**
     * verifyReason comes from the verify bean; only the value 1 makes resetSourceParams rewrite
     * the pingback source.
     */
    private int transType = -1, verifyReason = -1;
    private PLL firstVerifyLayout, secondVerifyLayout;
    private PTV verifyItemNumber, firstScanVerifyTitle, secondSmsVerifyTitle, secondSmsVerifyOther;
    private PB secondSmsPhoneSendPb;
    private ImageView refreshImage;   /*刷新图片 只作为刷新动画,不支持任何点击行为*/
    private PDV scanVerifyQrCode; /*二维码*/
    private String transBgUrl = "";
    private PsdkLoginSecondVerifyBean verifyBeanTemp;
    /**
     * Lets onResume skip regenerating the QR code on the first resume, because initVerifyItem
     * already requested one during view creation.
     */
    private boolean isFirstIn = true;

    /**
     * Picks the visible sections from the bean's verify types: type 1 shows the scan section and
     * type 2 the SMS section. The bean comes from the manager's current slot, or else from the
     * temp slot that onKeyDown fills, so the page can still find it when reopened after back.
     */
    private void initVerifyItem() {
        verifyBeanTemp = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        if(verifyBeanTemp == null){
            verifyBeanTemp  = PsdkLoginSecVerifyManager.INSTANCE.getVerifyTempBean();
        }
        if (verifyBeanTemp != null) {
            verifyReason = verifyBeanTemp.getReasonType();
        }

        boolean isShowScan= false;
        boolean isShowSms = false;
        final boolean isSuccess = true;
        if (verifyBeanTemp != null && !CollectionUtils.isEmptyList(verifyBeanTemp.getVerifyTypeList())) {
            for (VerifyType vt : verifyBeanTemp.getVerifyTypeList()) {
                if (vt != null && vt.getType() != null && vt.getType() == 1) {
                    isShowScan = isSuccess;
                }
                if (vt != null && vt.getType() != null && vt.getType() == 2) {
                    isShowSms = isSuccess;
                }
            }
        }

        if (isShowScan) {
            showScanView();
        } else {
            firstVerifyLayout.setVisibility(View.GONE);
        }
        // The SMS section is hidden only when scan is offered and SMS is not. With no bean or an
        // empty type list both flags stay false, so the page falls back to SMS alone. Example:
        // types [1] show scan only, [2] or [] show SMS only, and [1,2] show both.
        if (!isShowSms && isShowScan) {
            secondVerifyLayout.setVisibility(View.GONE);
        } else {
            showSmsVerifyView();
        }
        // With a single section, the numbering view is hidden and the visible title names the one
        // method; with both sections, they are labelled method one and method two.
        if (firstVerifyLayout.getVisibility() == View.GONE || secondVerifyLayout.getVisibility() == View.GONE) {
            verifyItemNumber.setVisibility(View.GONE);
            if (firstVerifyLayout.getVisibility() == View.GONE) {
                secondSmsVerifyTitle.setText("验证方法");
            } else {
                firstScanVerifyTitle.setText("验证方法");
            }
        } else {
            verifyItemNumber.setVisibility(View.VISIBLE);
            firstScanVerifyTitle.setText("验证方法一");
            secondSmsVerifyTitle.setText("验证方法二");
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording while the QR code is on screen; onPause
     * and onDestroy clear it again.
     */
    private void showScanView(){
        PBPingback.showBlock(getRpage(),"scan1_reviewLogin");
        firstVerifyLayout.setVisibility(View.VISIBLE);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getQrcode();
    }

    /**
     * Starts loading the SMS number and content, then builds the Timer, dialogs and presenter used
     * after the user sends the message. The presenter is created only here, so it exists only when
     * the SMS section is shown.
     */
    private void showSmsVerifyView(){
        PBPingback.showBlock(getRpage(),"scan2_reviewLogin");
        secondVerifyLayout.setVisibility(View.VISIBLE);
        initSmsData();
        initSmsHandler();
        mSmsCodePresenter = new PsdkSmsCodePresenter(this);
    }

    /**
     * Binds the views of both sections and installs the click handlers, then calls initVerifyItem
     * last because it needs every field bound here.
     */
    private void initView(){
        verifyItemNumber = includeView.findViewById(R.id.vip_login_second_verify_item_tv);

        /*第一种验证方式*/
        firstVerifyLayout = includeView.findViewById(R.id.vip_login_second_verify_first_layout);
        firstScanVerifyTitle = includeView.findViewById(R.id.vip_login_second_verify_first_title);
        scanVerifyQrCode = includeView.findViewById(R.id.vip_login_second_verify_qrlogin);
        refreshImage = includeView.findViewById(R.id.vip_login_second_verify_qr_refresh);

        /*第二种验证方式*/
        secondVerifyLayout = includeView.findViewById(R.id.vip_login_second_verify_second_layout);
        secondSmsVerifyTitle = includeView.findViewById(R.id.vip_login_second_verify_second_title);
        secondSmsVerifyMessageTv = includeView.findViewById(R.id.vip_login_second_verify_sms_message);
        secondSmsPhoneSendPb = includeView.findViewById(R.id.vip_login_second_verify_send_sms_by_phone);
        secondSmsPhoneSendPb.setOnClickListener(this);
        secondSmsVerifyMessageTv.setOnClickListener(this);
        secondSmsVerifyOther = includeView.findViewById(R.id.vip_login_second_verify_send_sms_other);
        secondSmsVerifyOther.setOnClickListener(this);

        PTV ptv = includeView.findViewById(R.id.vip_login_second_verify_problem_tv);
        // The feedback link is shown only for the packages these checks accept; otherwise it keeps
        // whatever visibility the layout gives it.
        if (PackageUtils.isGpadPackage(mActivity) || PackageUtils.isIqiyiPackage(mActivity)) {
            ptv.setVisibility(View.VISIBLE);
            ptv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("loginType", "second_verify_page");
                PL.client().sdkLogin().jumpToFeedback(mActivity, bundle);
            });
        }

        // Tapping the QR image retries only after a failed token request or image load; while a
        // code is loading or shown, taps do nothing.
        scanVerifyQrCode.setOnClickListener( v -> {
            if (qrLoadFail) {
                PBPingback.click("psprt_qrcodechg", getRpage());
                getQrcode();
            }
        });
        initVerifyItem();
    }

    @Override
    protected boolean needCommonBgColor() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_vip_second_verify_page_new;
    }

    @Override
    protected String getPageTag() {
        return TAG;
    }

    @Override
    protected String getRpage() {
        return "start_reviewLogin";
    }

    @Override
    public void onViewCreated(View includeView, Bundle savedInstanceState) {
        super.onViewCreated(includeView, savedInstanceState);
        if(savedInstanceState == null){
            Object transformData = mActivity.getTransformData();
            if(transformData instanceof Bundle){
                Bundle bundle = ((Bundle)transformData);
                fromTransUi = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
                transType = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
                transBgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
            }
        }
        else{
            fromTransUi = savedInstanceState.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            transType = savedInstanceState.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG",-1);
            transBgUrl = savedInstanceState.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
        }
        // includeView must be set before initView, which looks up every view through it.
        this.includeView = includeView;
        initView();
        PBPingback.show(getRpage());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", fromTransUi);
        outState.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG",transType);
        outState.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transBgUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVerifyLayout.getVisibility() == View.VISIBLE && !isFirstIn) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            if (!PL.isLogin() || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
                getQrcode();
            }
        }
        isFirstIn = false;
        // Clears the selected state of the SMS buttons so the send button works again after
        // returning from the SMS app.
        resetBtnSelectStatus();
        // The flag is consumed before the check starts, so a later resume does not start a second
        // check.
        if (mHaveSentMessage) {
            mHaveSentMessage = false;
            checkSmsStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
        if (firstVerifyLayout.getVisibility() == View.VISIBLE){
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Shows the spinning refresh image over the QR area while a token or image is loading.
     */
    private void showRefresh() {
        if (null != refreshImage) {
            refreshImage.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
            refreshImage.setAnimation(operatingAnim);
            refreshImage.startAnimation(operatingAnim);
        }
    }

    private void dismissRefresh() {
        if (null != refreshImage) {
            refreshImage.clearAnimation();
            refreshImage.setVisibility(View.GONE);
        }
    }

    private boolean qrLoadFail;

    /**
     * Requests a new QR login token for the bean's encrypted uid, or an empty uid without a bean.
     * stopPolling first cancels any pending refresh or poll of the previous token, so only one
     * token is polled at a time. The placeholder image stays until createQrCode replaces it.
     */
    private void getQrcode() {
        qrLoadFail = false;
        stopPolling();
        showRefresh();
        if (scanVerifyQrCode != null) {
            scanVerifyQrCode.setImageResource(R.drawable.psdk_qrlogin_bg);
        }

        PsdkLoginSecondVerifyBean verifyBean = verifyBeanTemp;
        PassportApi.genQrloginToken("3", "",
                (verifyBean !=null)? verifyBean.getUidEnc() : "", new ICallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        if (!isAdded()) {
                            return;
                        }
                        createQrCode(token);
                    }

                    @Override
                    public void onFailed(Object obj) {
                        // Set before the isAdded check, so the failure is recorded even if the
                        // page is detached; it enables retry by tapping the QR image.
                        qrLoadFail = true;
                        if (!isAdded()) {
                            return;
                        }
                        if (null != scanVerifyQrCode) {
                            scanVerifyQrCode.setImageResource(R.drawable.psdk_qrlogin_bg);
                        }
                        dismissRefresh();
                        // A String failure is treated as a server message and shown in a dialog;
                        // anything else gets the generic network toast.
                        if (obj instanceof String) {
                            ConfirmDialog.show(mActivity, (String) obj, null, "");
                        } else {
                            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                        }
                    }
                });
    }

    /**
     * Loads the QR image for the token. Refresh and polling start only when the image is actually
     * set, through onQrcodeSet, so a code that never appears is never polled.
     */
    private void createQrCode(final String token){
        scanVerifyQrCode.setImageURI(PassportUtil.getLoginQrcodeURI("240",token, 2),
                new BaseControllerListener() {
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
                        if (null != scanVerifyQrCode) {
                            scanVerifyQrCode.setImageResource(R.drawable.psdk_qrlogin_bg);
                        }
                        dismissRefresh();
                        PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
                    }
                });
    }

    /**
     * Replaces the handler for each displayed token; getQrcode's stopPolling has already cleared
     * the callbacks of the previous one.
     */
    private void onQrcodeSet(final String token) {
        handler = new Handler();
        laterRefreshQrcode();
        laterIsQrcodeLogin(token);
    }

    private void laterRefreshQrcode() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getQrcode();
                }
            }, REFRESH_PERIOD);
        }
    }

    /**
     * Waits POLLING_PERIOD, then asks whether the token was confirmed, and rescheduling happens
     * only after a failed answer. Checks therefore run roughly every 2 s plus request time until
     * one succeeds, stopPolling runs, or the 60 s refresh replaces the token. Example: a code
     * shown at t=0 is checked near 2 s, 4 s and so on, until getQrcode at 60 s ends the chain.
     */
    private void laterIsQrcodeLogin(final String token) {
        if (null != handler) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PassportApi.isQrTokenLogin(token, new ICallback<String>() {
                        @Override
                        public void onSuccess(String qrToken) {
                            // Stops refresh and polling before logging in, so the code is not
                            // regenerated mid-login.
                            stopPolling();
                            if (!isAdded()) {
                                return;
                            }
                            authLogin(qrToken);
                        }

                        @Override
                        public void onFailed(Object obj) {
                            if (!isAdded()) {
                                return;
                            }
                            // Reschedules through the handler field; if stopPolling has nulled it
                            // in the meantime, nothing is posted and the chain ends.
                            laterIsQrcodeLogin(token);
                        }
                    });
                }
            }, POLLING_PERIOD);
        }
    }

    /**
     * Removes all pending refresh and poll runnables and drops the handler. This also ends a
     * running poll chain, because laterIsQrcodeLogin and laterRefreshQrcode post nothing when the
     * handler is null.
     */
    private void stopPolling(){
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Completes the login with the confirmed QR token. On success it records the last login way,
     * resets the pingback source when verifyReason asks for it, and hands over to the activity's
     * post-login logic; on failure it shows the server error and records it.
     */
    private void authLogin(String qrToken){
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        PL.loginByAuthReal(qrToken, true, "pqr", new RequestCallback() {
            @Override
            public void onSuccess() {
                // Recorded before the isAdded check, so it happens even if the page is already
                // detached.
                UserBehavior.setLastLoginWay(getPageTag());
                if (!isAdded()) {
                    return;
                }
                PBPingback.show("viplgctrl_qrsuc");
                mActivity.dismissLoadingBar();
                resetSourceParams();
                mActivity.doLogicAfterLoginSuccess();
            }

            @Override
            public void onFailed(String code, String error) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                ConfirmDialog.show(mActivity, error, code, getRpage());
                PBLoginRecord.getInstance().setResultMsg(code, error, "loginByAuthReal_qr");
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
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
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
        }
        if (mSmsCodePresenter != null) {
            mSmsCodePresenter.detachView();
        }
        uiEncdTemp = "";
    }

    /**
     * Requests the uplink SMS info for request type 43. The reply arrives in requestCallback,
     * which fills mServiceNum, mContent and mUpToken and updates the message text. The message
     * text and the failure dialog also call this as a retry.
     */
    private void initSmsData() {
        if (!isAdded()) {
            return;
        }
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        String queryTime = "";
        PsdkLoginSecondVerifyBean verifyBean = verifyBeanTemp;
        // The assignment inside the condition also keeps the uid in uiEncdTemp for
        // onSendMessageSuccess; without a bean an empty uid is sent.
        String uidEnc = (verifyBean != null) ? uiEncdTemp = verifyBean.getUidEnc() : "";
        PassportApi.getUpSmsInfo(getRequestType(), "", queryTime, uidEnc,
                requestCallback);
    }

    /**
     * Must run on the UI thread: SMSHandler binds to the current Looper, and the Timer created
     * here is the one showCountDownDialogAndCheckResult schedules on.
     */
    private void initSmsHandler() {
        mHandler = new SMSHandler(this);
        mTimer = new Timer();
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        mLoadingBar = new LoadingProgressDialog(mActivity);
        Window window = mLoadingBar.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        mLoadingBar.setProgressStyle(android.R.attr.progressBarStyleSmall);
        mLoadingBar.setMessage(getString(R.string.psdk_sms_checking_message));
        mLoadingBar.setIndeterminate(true);
        mLoadingBar.setCancelable(false);//设置进度条是否可以按退回按键取消
        mLoadingBar.setCanceledOnTouchOutside(false);
        // The key listener returns true for every key, so together with the two calls above, the
        // checking dialog cannot be dismissed by the user.
        mLoadingBar.setOnKeyListener((dialog, keyCode, event) -> true);
        mLoadingBar.setDisplayedText(getString(R.string.psdk_sms_checking_message));
        mCountdownDialog = new CountdownDialog(mActivity);
        // Thirty-second countdown, matching the Timer window of ticks every 2 s with the timeout
        // on the 16th tick at about 30 s.
        mCountdownDialog.setCountdownNum(30);
        mCountdownDialog.setTipsText(getString(R.string.psdk_sms_checking_message_countdown));
    }

    /**
     * Shows the instruction to send mContent to mServiceNum from the bound phone, with a copy icon
     * that copies the service number when tapped.
     */
    private void showSuccessPage() {
        PsdkLoginSecondVerifyBean verifyBean = verifyBeanTemp;
        String phoneNum = (verifyBean != null) ? verifyBean.getPhone() : "";
        String tempText = "请使用手机" + phoneNum +"发送短信\"" + mContent + "\"到\"" + mServiceNum + "\" 。将由运营商收取普通短信资费，无额外收费";
        SpannableString stringSpan = new SpannableString(tempText);
        Drawable drawable1 = mActivity.getResources().getDrawable(R.drawable.psdk_copy_24);
        drawable1.setBounds(0, 0, PBUtils.dip2px(13), PBUtils.dip2px(13));
        // The icon replaces the character 21 positions from the end. The fixed tail, from the
        // closing quote after the number to the end, is 22 characters, so the index lands on the
        // space right after that quote. Editing the tail text moves the icon.
        int index = tempText.length() - 21;
        ImageSpan span = new ImageSpan(drawable1);
        ClickableSpan onClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!PBUtils.isEmpty(mServiceNum)) {
                    CopyPhoneNumber(mActivity, mServiceNum, true);
                }
            }
        };
        // Both spans cover the same single character, so the icon itself is the tap target; the
        // LinkMovementMethod set below is what makes the ClickableSpan respond.
        stringSpan.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSpan.setSpan(onClick, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondSmsVerifyMessageTv.setText(stringSpan);
        secondSmsVerifyMessageTv.setHighlightColor(Color.TRANSPARENT);
        secondSmsVerifyMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showErrorPager() {
        PassportLog.d(TAG, "get sms code error");
        // Tapping this text reloads the SMS info, because onClick retries whenever any of the
        // three SMS values is empty.
        secondSmsVerifyMessageTv.setText("获取上行短信失败，请点击重试。");
    }

    private void checkSmsStatus(){
        showCountDownDialogAndCheckResult();
    }

    /**
     * Shows the countdown and starts status checks, at most one run at a time. The first tick runs
     * immediately and later ones every 2000 ms on the Timer's thread.
     */
    private void showCountDownDialogAndCheckResult() {
        if (!mIsTimerTaskRunning) {
            mCountdownDialog.show();
            mCountNum = 0;
            initTimerTask();
            mIsTimerTaskRunning = true;
            mTimer.schedule(mTimerTask, 0, 2000);
        }
    }

    /**
     * Runs on the UI thread through SMSHandler after a status check returned an auth code. It
     * passes page action 4, the code and an encrypted uid to the presenter to finish the login.
     */
    private void onSendMessageSuccess() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        resetBtnSelectStatus();
        String uidEnc = "";
        // The uid comes from the bean when present. Otherwise the copy kept by initSmsData is used
        // only in a switch-login flow, and it is cleared either way so it cannot be reused.
        if (verifyBeanTemp != null) {
            uidEnc = verifyBeanTemp.getUidEnc();
        } else if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff() && !PBUtils.isEmpty(uiEncdTemp)) {
            uidEnc = uiEncdTemp;
        }
        uiEncdTemp = "";
        mSmsCodePresenter.handleSmsCode(getCurrentPageAction(), getUserAuthCode(), uidEnc);
    }

    private void dismissLoading() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        if (mLoadingBar != null) {
            mLoadingBar.dismiss();
        }
    }

    /**
     * Handles both the timeout, which passes a null code and message, and coded errors. The two
     * listed codes get a dedicated dialog and nothing else. Other codes go to
     * PsdkLoginSecondVerify, and only if it does not take them is a generic dialog shown, whose OK
     * reloads the SMS info.
     */
    private void onSendMessageFail(String errorCode, String errorMsg) {
        resetBtnSelectStatus();
        dismissLoading();
        PBPingback.show("sxdx_yzsb");
        if ("P00180".equals(errorCode) || "P00182".equals(errorCode)) {
            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, errorMsg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PBPingback.click("sxdx_yzsb", "sxdx_yzsb_qr");
                }
            });
            return;
        }
        final boolean intercept = new PsdkLoginSecondVerify(mActivity).
                handleSecondLoginCode(errorCode, errorMsg);
        if (!intercept) {
            // The back key is swallowed, so the dialog can only be left through its button.
            ConfirmDialog.show(mActivity,
                            getString(R.string.psdk_sms_check_fail_tips),
                            getString(R.string.psdk_btn_OK),
                            v -> initSmsData())
                    .setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    /**
     * Each tick increments mCountNum: ticks 1 through 15 send a status request, and tick 16 posts
     * FAIL and cancels the task. Example: started at t=0, requests go out at 0, 2 and so on up to
     * 28 s, and the timeout fires at 30 s unless onCheckStatusSuccess has already cleared
     * mIsTimerTaskRunning.
     */
    private void initTimerTask() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountNum++;
                if (mCountNum > 15) {
                    // A success may already have ended the run; this flag stops a late tick from
                    // also reporting failure.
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
     * Asks whether the uplink SMS for mUpToken has arrived. Failures are only logged, so the next
     * Timer tick simply asks again.
     */
    private void requestAuthCode() {
        String queryId = "" + getRequestType();
        String time = "";
        PassportApi.checkUpSmsStatus(queryId, HttpParamsEncrypt.encrypt(time), "", "1",
                mUpToken, new ICallback<String>() {
                    @Override
                    public void onSuccess(String code) {
                        onCheckStatusSuccess(code);
                    }

                    @Override
                    public void onFailed(Object obj) {
                        PassportLog.d(TAG, "check message fail");
                    }
                });
    }
    /**
     * Only the first success while the run is active counts. It stores the code, posts SUCCESS to
     * the UI thread and cancels the task, so no further requests or timeout follow.
     */
    private void onCheckStatusSuccess(String code) {
        if (mIsTimerTaskRunning) {
            mAuthCode = code;
            Message message = new Message();
            message.what = SMSHandler.SUCCESS;
            mHandler.sendMessage(message);
            mTimerTask.cancel();
            mTimerTask = null;
            mIsTimerTaskRunning = false;
            PassportLog.d(TAG, "check message success");
        }
    }

    @Override
    public void showLoadingBar(String text) {
        mActivity.showLoginLoadingBar(text);
    }

    @Override
    public void dismissLoadingBar() {
        mActivity.dismissLoadingBar();
    }

    /**
     * This page has no phone, area code or device input, so these presenter callbacks return empty
     * strings.
     */
    @Override
    public String getCurAreaCode() {
        return "";
    }

    @Override
    public String getCurPhoneNum() {
        return "";
    }

    @Override
    public String getUserAuthCode() {
        return mAuthCode;
    }

    @Override
    public String getToDeleteDeviceId() {
        return "";
    }

    @Override
    public String getSecurePhoneNum() {
        return "";
    }

    @Override
    public String getPageRpage() {
        return getRpage();
    }

    @Override
    public AccountBaseUIPage getAttachPage() {
        return this;
    }

    /**
     * Treats the multi-account result like a completed login: resets the pingback source and runs
     * the activity's post-login logic.
     */
    @Override
    public void isMatchMultiAccount() {
        resetSourceParams();
        mActivity.doLogicAfterLoginSuccess();
    }

    @Override
    public boolean isFromSecondInspect() {
        return false;
    }

    @Override
    public boolean isInspectFlow() {
        return false;
    }

    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        return null;
    }

    @Override
    public boolean isMainDeviceChangePhone() {
        return false;
    }


    @Override
    public PUIPageActivity getAttachActivity() {
        return mActivity;
    }

    @Override
    public int getCurrentPageAction() {
        return 4;
    }

    @Override
    public boolean isPageAvailable() {
        return isAdded();
    }

    @Override
    public void onVerifyAuthCodeFailed() {
    }

    /**
     * The selected state doubles as a guard against repeated taps on the send button; clearing it
     * enables the button again.
     */
    private void resetBtnSelectStatus() {
        secondSmsPhoneSendPb.setSelected(false);
        secondSmsVerifyOther.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSmsCodePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vip_login_second_verify_send_sms_by_phone) {
            // The button is marked selected before the SMS app is launched, so a second tap does
            // nothing until onResume or a result resets it.
            if (!secondSmsPhoneSendPb.isSelected()) {
                secondSmsPhoneSendPb.setSelected(true);
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mServiceNum));
                intent.putExtra("sms_body", mContent);
                try {
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        startActivity(intent);
                        // Polling is armed only when the SMS app actually opened; the check itself
                        // begins in onResume after the user comes back.
                        mHaveSentMessage = true;
                    } else {
                        PBLog.d("passport", "can not send message");
                        PToast.toast(com.iqiyi.psdk.base.PB.app(), "本机无法发送信息");
                    }
                } catch (Throwable throwable) {
                    PBExceptionUtils.printStackTrace(throwable);
                }
            }
        } else if (id == R.id.vip_login_second_verify_send_sms_other) {
            // For a message sent some other way, the user confirms first, and then the same status
            // check starts right away.
            String tipText = getString(R.string.psdk_sms_confirm_tips);
            ConfirmDialog.show(mActivity, tipText,
                    getString(R.string.psdk_btn_cancel),
                    (v3) -> PBPingback.click("sxdx_fbjts_qx", "duanxin_qtsx"),
                    getString(R.string.psdk_btn_OK),
                    (v3) -> checkSmsStatus());
        } else if (id ==  R.id.vip_login_second_verify_sms_message) {
            // Reloads the SMS info only when the last load left any of the three values empty.
            if (PsdkUtils.isEmpty(mServiceNum)
                    || PsdkUtils.isEmpty(mContent)
                    || PsdkUtils.isEmpty(mUpToken)) {
                initSmsData();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键：重新打开引导页并结束当前页
            PBLoginFlow.get().setFromUpBack(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("CLEAR_CALLBACK", false);
            bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", fromTransUi);
            bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", transType);
            bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transBgUrl);
            bundle.putString("rpage", PBLoginFlow.get().getS2());
            bundle.putString("block", PBLoginFlow.get().getS3());
            LiteAccountActivity.show(mActivity,
                    67, bundle);
            if (verifyBeanTemp != null) {
               PsdkLoginSecVerifyManager.INSTANCE.setVerifyTempData(verifyBeanTemp);
               verifyBeanTemp  = null;
            }
            mActivity.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clipboard access happens on the UI thread: directly when already there, otherwise posted
     * through runOnUiThread.
     */
    private void CopyPhoneNumber(final Context context, final String phoneNumber, final boolean needShowToast) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            copyToClipBoard(context, phoneNumber, needShowToast);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    copyToClipBoard(context, phoneNumber, needShowToast);
                }
            });
        }
    }

    private void copyToClipBoard(Context context, String phoneNumber, boolean needShowToast) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", phoneNumber);  // 将要复制的内容复制到粘贴板。
            if (clipboard != null) {
                clipboard.setPrimaryClip(clipData);
                // Success is judged by whether the clipboard holds a clip after the write.
                if (clipboard.hasPrimaryClip()) {
                    showClipToast("复制成功", needShowToast);
                } else {
                    showClipToast("复制失败", needShowToast);
                }
            } else {
                showClipToast("复制失败", needShowToast);
            }
        } catch (SecurityException se) {
            // A SecurityException means there is no clipboard access; the user gets a
            // no-permission toast instead of a crash.
            PBExceptionUtils.printStackTrace(se);
            // 无剪贴板权限
            showClipToast("无复制权限", needShowToast);
        }
    }

    private void showClipToast(String msg, boolean needShowToast) {
        if (needShowToast) {
            PToast.toast(mActivity, msg);
        }
    }

    /**
     * Request type sent with both up-SMS calls: initSmsData passes it as an int and
     * requestAuthCode as a string.
     */
    private int getRequestType() {
        return 43;
    }

    /**
     * Only when verifyReason is 1, sets the flow's s2 and s3 pingback source to this page's values
     * before login completes.
     */
    private void resetSourceParams() {
        PBLog.d(TAG, "resetSourceParams before");
        if (verifyReason == 1) {
            // 重置埋点来源
            PBLog.d(TAG, "resetSourceParams start");
            PBLoginFlow.get().setS2("start_reviewLogin");
            PBLoginFlow.get().setS3("scan_reviewLogin");
        }
    }

    /**
     * Handles the up-SMS info reply. Only code A00000 with non-empty serviceNum, content and
     * upToken shows the instructions. Any other code is routed to onFailed, and a success with a
     * missing value shows the retry text.
     */
    private final ICallback<JSONObject> requestCallback = new ICallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject json) {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            String code = PsdkJsonUtils.readString(json, "code");
            String msg = PsdkJsonUtils.readString(json, "msg");
            PBLoginRecord.getInstance().setResultMsg(code, msg, "ubi.action-get");
            final String success = "A00000";
            if (success.equals(code)) {
                JSONObject dataObj = PsdkJsonUtils.readObj(json, "data");
                // Without a data object the fields keep their earlier values, so the emptiness
                // check below judges whatever was loaded before.
                if (dataObj != null) {
                    JSONObject data = dataObj;
                    mServiceNum = data.optString("serviceNum");
                    mContent = data.optString("content");
                    mUpToken = data.optString("upToken");
                }
                if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent) || PsdkUtils.isEmpty(mUpToken)) {
                    showErrorPager();
                    mActivity.dismissLoadingBar();
                } else {
                    showSuccessPage();
                }
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object object) {
            if (!isAdded()) {
                return;
            }
            showErrorPager();
            mActivity.dismissLoadingBar();
        }
    };
}
