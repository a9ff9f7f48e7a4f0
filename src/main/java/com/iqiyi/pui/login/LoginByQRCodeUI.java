/*
 * Runs a QR-code login page: it asks the server for a login token, shows it as a QR image, then
 * checks every two seconds whether the token has been used, while a one-shot timer requests a
 * fresh code after sixty seconds. Both timers are posted on one Handler, which stopPolling cancels
 * and drops before each new code is requested and whenever the page pauses. A "P01006" reply
 * during polling swaps in the scanned-state panel and changes the rpage used for pingbacks. A
 * successful poll returns an auth code, which authLogin exchanges for a login through
 * PL.loginByAuthReal. The hooks getQrAction and isFromConLoginType return 0 and false here and
 * decide which kind of token request getQrcode sends.
 */
package com.iqiyi.pui.login;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import psdk.v.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.v.PLL;
import psdk.v.PRL;

public class LoginByQRCodeUI extends AbsMultiAccountUI
        implements View.OnClickListener {
    public static final String PAGE_TAG = "LoginByQRCodeUI";
    /**
     * Delay in milliseconds: 60000 ms is 60 s from the moment a code is displayed until
     * laterRefreshQrcode asks for a new one.
     */
    private static final int REFRESH_PERIOD = 60000;
    /**
     * Gap in milliseconds between status checks of one token; each check is scheduled only after
     * the previous reply arrives.
     */
    private static final int POLLING_PERIOD = 2000;
    private PDV iv_qrlogin;
    private ImageView iv_qrlogin_refresh;
    protected TextView tv_qrlogin_tip;
    private PCheckBox checkBox;
    private PRL pr_qr;
    private PLL pl_qr_scan_success;
    private Handler handler;
    /**
     * Makes sure the "psprt_qrcode" pingback is sent only for the first successful image load in
     * this instance; refreshes do not reset it.
     */
    private boolean showQRSuccess = true;
    /**
     * Set once a poll reports the scanned state; getRpage then returns "qr_login_ok". The
     * back-to-scan click clears it.
     */
    private boolean isQrCodeSuccess = false;
    /**
     * Limits the scanned-state show pingback to once per scan cycle; the back-to-scan click sets
     * it again.
     */
    private boolean isFirstShowQrCodeSuccess = true;

    protected String mdevice_name;
    /**
     * Used as the phone sent with the token request when toVerifyAccount is empty.
     */
    protected String newdevice_phone;
    /**
     * When non-empty, takes priority over newdevice_phone and forces iden to "1".
     */
    protected String toVerifyAccount;
    /**
     * Decides whether tv_qrlogin_tip becomes visible once a code image has loaded.
     */
    protected boolean showQrLoginTip = true;

    /**
     * Holds the last non-null bean from PsdkLoginSecVerifyManager, so a later refresh still has a
     * uidEnc after the manager returns null.
     */
    private PsdkLoginSecondVerifyBean verifyTemp;


    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected int getContentLayoutId() {
        // Requesting the layout also records this page tag on LoginFlow as a side effect.
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_qr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before initView, because initView finds every view through includeView.
        includeView = view;
        initView();

        PL.client().listener().onLoginUiCreated(mActivity.getIntent(), LoginFlow.get().getQrloginRpage());
        onUICreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new code is requested on every resume when nobody is logged in or an account switch is
        // under way. Because onPause drops the timers, coming back starts a fresh token rather
        // than resuming the old one.
        if (!PL.isLogin() || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            getQrcode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels both the refresh timer and the polling chain, so nothing is polled while the
        // page is not in the foreground.
        stopPolling();
    }

    private OWV other_way_view;

    public void initView() {
        TextView psdkTvProtocol = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText( mActivity, psdkTvProtocol);

        iv_qrlogin = (PDV) includeView.findViewById(R.id.iv_qrlogin);
        iv_qrlogin_refresh = (ImageView) includeView.findViewById(R.id.iv_qrlogin_refresh);
        tv_qrlogin_tip = (TextView) includeView.findViewById(R.id.tv_qrlogin_tip);
        pr_qr = (PRL) includeView.findViewById(R.id.pr_qr);
        pl_qr_scan_success = (PLL) includeView.findViewById(R.id.pl_qr_scan_success);
        TextView tv_back_to_scan = (TextView) includeView.findViewById(R.id.tv_back_to_scan);
        RelativeLayout rl_qr = (RelativeLayout) includeView.findViewById(R.id.rl_qr);

        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_info);
        // The protocol checkbox is wired to the activity's listener and icon only when the host is
        // PhoneAccountActivity.
        if (mActivity instanceof PhoneAccountActivity) {
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(((PhoneAccountActivity) mActivity).onCheckedChangeListener);
                ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
            }
        }

        // The stored size is in dp. Only a value above 0 is converted to pixels and applied to
        // both width and height of rl_qr, which keeps the container square; 0 or less keeps the
        // layout's own size.
        int loginQrSize = PassportSpUtils.getLoginQrSize();
        if (loginQrSize > 0) {
            loginQrSize = PsdkUtils.dip2px(loginQrSize);
            ViewGroup.LayoutParams layoutParams = rl_qr.getLayoutParams();
            layoutParams.height = loginQrSize;
            layoutParams.width = loginQrSize;
        }
        tv_back_to_scan.setOnClickListener(this);

        // Taps reload the code only after a token or image failure has set qrLoadFail; otherwise
        // they do nothing.
        iv_qrlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qrLoadFail) {
                    PBPingback.click("psprt_qrcodechg", getRpage());
                    getQrcode();
                }
            }
        });

        // The help link, the other-way view and the top-right button are set up only when
        // getPageTag returns this class's own tag. Otherwise other_way_view stays null, which
        // onActivityResult and onDestroyView both check.
        if (PAGE_TAG.equals(getPageTag())) {
            TextView tv_help = (TextView) includeView.findViewById(R.id.tv_help);
            if (PL.uiconfig().isShowHelpFeedback()) { // 控制是否显示帮助与反馈
                tv_help.setOnClickListener(this);
            } else {
                tv_help.setVisibility(View.GONE);
            }

            other_way_view = (OWV) includeView.findViewById(R.id.other_way_view);
            other_way_view.setFragment(this);
            initTopRightButton();

        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            PBPingback.click("psprt_help", getRpage());
            PL.client().startOnlineServiceActivity(mActivity);
        } else if (id == R.id.tv_back_to_scan) {
            PBPingback.click("psprt_qragain",getRpage());
            isQrCodeSuccess = false;
            isFirstShowQrCodeSuccess = true;
            LoginFlow.get().setQrCodeSuccess( false);
            stopPolling();
            pl_qr_scan_success.setVisibility(View.GONE);
            pr_qr.setVisibility(View.VISIBLE);
            getQrcode();
        }

    }

    private void showRefresh() {
        if (iv_qrlogin_refresh != null) {
            iv_qrlogin_refresh.setVisibility(View.VISIBLE);
            Animation refresh_anim = AnimationUtils.loadAnimation(mActivity,
                    R.anim.psdk_phone_account_vcode_refresh_anim);
            iv_qrlogin_refresh.setAnimation(refresh_anim);
            iv_qrlogin_refresh.startAnimation(refresh_anim);
        }
    }

    private void dismissRefresh() {
        if (iv_qrlogin_refresh != null) {
            iv_qrlogin_refresh.clearAnimation();
            iv_qrlogin_refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Set to true on any token or image failure and to false at the start of each getQrcode; it
     * gates reloading by tapping the image.
     */
    private boolean qrLoadFail;

    private void getQrcode() {
        qrLoadFail = false;
        // Drops the timers of the previous token so they cannot fire while the new token is
        // pending.
        stopPolling();
        showRefresh(); // 显示转圈
        if (iv_qrlogin != null) {
            iv_qrlogin.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        if (tv_qrlogin_tip != null) {
            tv_qrlogin_tip.setVisibility(View.INVISIBLE);
        }
        String phone = "";
        String uidEnc = "";
        String iden = "0";
        String action_type = "0";
        String account = this.newdevice_phone;
        // The request type follows a fixed order. With toVerifyAccount empty, newdevice_phone "x"
        // and getQrAction 2, action_type becomes "1", iden becomes "1" and phone becomes "x". A
        // non-empty toVerifyAccount always yields iden "1".
        int qrAction = getQrAction();
        if(qrAction==2){
            action_type = "1";
        }
        if (!PsdkUtils.isEmpty(this.toVerifyAccount)) {
            account = this.toVerifyAccount;
            iden = "1";
        } else {
            iden = action_type;
        }
        if(!PsdkUtils.isEmpty(account)){

            phone = account;
        }else{
            // When there is no account at all, iden falls back to "0", even when getQrAction is 2.
            iden="0";
        }

        // Phone path: sends iden and phone with an empty uidEnc, then returns so the second
        // request below is never sent.
        if (!isFromConLoginType()) {
            PassportApi.genQrloginToken(iden, phone, "", new ICallback<String>() {
                @Override
                public void onSuccess(String token) {
                    // The fragment may have been detached by the time the callback runs, so UI
                    // work is skipped. The failure branch still sets qrLoadFail before its own
                    // check.
                    if (!isAdded()) {
                        return;
                    }
                    createQrCode(token);
                }

                @Override
                public void onFailed(Object object) {
                    qrLoadFail = true;
                    if (!isAdded()) {
                        return;
                    }
                    if (iv_qrlogin != null) {
                        iv_qrlogin.setImageResource((R.drawable.psdk_qrlogin_bg));
                    }
                    dismissRefresh();
                    // A String error is shown as the dialog message. Any other object is treated
                    // as a network failure and gets a timeout pingback and a toast.
                    if (object instanceof String) {
                        ConfirmDialog.show(mActivity, (String) object, null, "");
                    } else {
                        PBPingback.click("psprt_timeout", getRpage());
                        PToast.toast(mActivity,
                                R.string.psdk_tips_network_fail_and_try);
                    }
                }
            });
            return;
        }

        // Second-verify path: request type "3", an empty phone, and the uidEnc taken from the
        // verify bean.
        String reqType = "3";
        PsdkLoginSecondVerifyBean verifyBean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
        // Falls back to the cached bean when the manager has none, and otherwise refreshes the
        // cache.
        if(verifyBean==null){
            verifyBean = verifyTemp;
        }else{
            verifyTemp = verifyBean;
        }
        // If neither a current nor a cached bean exists, uidEnc is sent as the empty string set
        // above.
        if(verifyBean!=null){
            uidEnc = verifyBean.getUidEnc();
        }
        phone = "";
        PassportApi.genQrloginToken(reqType, phone, uidEnc, new ICallback<String>() {
            @Override
            public void onSuccess(String token) {
                if (!isAdded()) {
                    return;
                }
                createQrCode(token);
            }

            @Override
            public void onFailed(Object object) {
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                if (iv_qrlogin != null) {
                    iv_qrlogin.setImageResource((R.drawable.psdk_qrlogin_bg));
                }
                dismissRefresh();
                if (object instanceof String) {
                    ConfirmDialog.show(mActivity, (String) object, null, "");
                } else {
                    PBPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity,
                            R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * 生成二维码
     *
     * @param token
     */
    private void createQrCode(final String token) {
        // The URI is built from the token and getQrAction. Timers start in onFinalImageSet only
        // after the image is displayed, so the 60 s refresh and the polling are counted from
        // display, not from the token reply.
        iv_qrlogin.setImageURI(PassportUtil.getLoginQrcodeURI("240", token, getQrAction()),
                new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        if (!isAdded()) {
                            return;
                        }
                        PassportLog.d(PAGE_TAG, "onFinalImageSet success ,id is :" + id);
                        dismissRefresh(); // 加载成功释放转圈
                        onQrcodeSet(token);
                        if (showQRSuccess) {
                            PBPingback.click("psprt_qrcode", getRpage());
                            showQRSuccess = false;
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // On an image failure no timers start, so this code gets no automatic
                        // refresh. Only a tap, allowed by qrLoadFail, or a resume will load
                        // another.
                        qrLoadFail = true;
                        if (!isAdded()) {
                            return;
                        }
                        PassportLog.d(PAGE_TAG, "onFinalImageSet failed : " +
                                "" + throwable);
                        if (iv_qrlogin != null) {
                            iv_qrlogin.setImageResource((R.drawable.psdk_qrlogin_bg));
                        }
                        dismissRefresh();

                        // Writes "nul" to the log when Fresco passes no throwable.
                        PassportLog.getInstance().addLog((throwable != null) ? throwable.toString() : "nul");
                    }
                });
    }
    private void onQrcodeSet(final String token) {
        if (showQrLoginTip) {
            tv_qrlogin_tip.setVisibility(View.VISIBLE);
        } else {
            tv_qrlogin_tip.setVisibility(View.INVISIBLE);
        }
        // A new Handler is made per shown code. Any earlier one is dropped by stopPolling first.
        stopPolling();
        handler = new Handler();
        // Two independent jobs share the handler: a single refresh at 60 s and a self-rescheduling
        // polling chain.
        laterRefreshQrcode();
        laterIsQrcodeLogin(token);
    }

    /**
     * @Description: 二维码刷新
     */
    private void laterRefreshQrcode() {
        // A null handler means stopPolling has already run, so nothing is scheduled.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PBPingback.click("psprt_qrcodechg", getRpage());
                    // getQrcode starts with stopPolling, which ends the polling chain of the
                    // expired token before the new one is requested.
                    getQrcode();
                }
            }, REFRESH_PERIOD);
        }
    }

    /**
     * @Description: 轮询状态位
     * @param token
     */
    private void laterIsQrcodeLogin(final String token) {
        // The next check is scheduled only from onFailed, so the chain continues until a success,
        // a detach or a stopPolling. Each gap is 2 s plus the request time, so at most about 30
        // checks start before the 60 s refresh.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PassportApi.isQrTokenLogin(token, new ICallback<String>() {
                        @Override
                        public void onSuccess(String authCode) {
                            // Called before the isAdded check, so the refresh timer is cancelled
                            // even if the fragment has been detached.
                            stopPolling();
                            if (!isAdded()) {
                                return;
                            }
                            authLogin(authCode);
                        }

                        @Override
                        public void onFailed(Object object) {
                            // Returning here without rescheduling ends the chain for a detached
                            // fragment.
                            if (!isAdded()) {
                                return;
                            }
                            /**
                             * 如果等于scan则展示扫码成功的UI，否则展示二维码
                             */
                            if (object instanceof String && "P01006".equals(object)){
                                // The scanned panel replaces the QR image, but polling continues
                                // because login has not completed yet.
                                pr_qr.setVisibility(View.GONE);
                                pl_qr_scan_success.setVisibility(View.VISIBLE);
                                isQrCodeSuccess = true;
                                if (isFirstShowQrCodeSuccess){
                                    isFirstShowQrCodeSuccess = false;
                                    PBPingback.show(getRpage());
                                }
                                LoginFlow.get().setQrCodeSuccess(true);
                            }
                            // Reschedules through laterIsQrcodeLogin, which does nothing if the
                            // handler is null at that moment.
                            laterIsQrcodeLogin(token);
                        }
                    });
                }
            }, POLLING_PERIOD);
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending runnable, and nulling the field turns
     * later scheduling calls into no-ops. A request already sent is not cancelled and its callback
     * still runs.
     */
    private void stopPolling() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 二维码登录
     *
     * @param token
     */
    private void authLogin(String token) {
        // Every callback below dismisses this loading bar, but only while the fragment is still
        // added.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        final RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess() {
                // Recorded before the isAdded check, so the last login way is saved even when the
                // fragment has been detached.
                UserBehavior.setLastLoginWay(getPageTag());
                if (!isAdded()) {
                    return;
                }
                if (isFromConLoginType()) {
                    PBPingback.show("viplgctrl_qrsuc");
                }
                mActivity.dismissLoadingBar();
                // The success pingback is chosen by rpage first and then by page tag; any other
                // tag sends none.
                if ("al_hriskqr".equals(LoginFlow.get().getQrloginRpage())) {
                    PBPingback.show("al_hriskqr_lgnok");
                } else if (PAGE_TAG.equals(getPageTag())) {
                    PBPingback.show("mbaqrlgnok");
                } else if ("PhoneVerifyQRCodeUI".equals(getPageTag())) {
                    PBPingback.show("psprt_xsbqrok");
                }
                mActivity.doLogicAfterLoginSuccess();

            }

            @Override
            public void onFailed(String code, String message) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // Records the failure code with the rpage, which is "qr_login_ok" if the code had
                // been scanned.
                PBPingback.appendClickPingback(getRpage(), false, code);
                ConfirmDialog.show(mActivity, message, code, getRpage());
                PBLoginRecord.getInstance().setResultMsg(code, message,
                        "loginByAuthReal_qr");
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();

                PBPingback.click("psprt_timeout", getRpage());
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                // 异步登录失败日志
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew(getRpage(), null,
                        "loginByAuthReal_qr");
            }
        };
        // Exchanges the auth code returned by the poll for a real login; the result comes back
        // through requestCallback.
        PL.loginByAuthReal(token, true, "pqr", requestCallback);
    }

    @Override
    protected void endLogin() {
        // The "actionid" extra defaults to 1. Only -2 replaces the page with UNDERLOGIN; any other
        // value shows the fingerprint guide dialog.
        int actionId = mActivity.getIntent().getIntExtra("actionid", 1);
        if (actionId == -2) {
            mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.showFingerGuideDialog(mActivity);
        }
    }

    @Override
    protected String getRpage() {
        // After a scan, every pingback that uses getRpage is reported under "qr_login_ok" instead
        // of the LoginFlow value.
        if (isQrCodeSuccess){
            return "qr_login_ok";
        }else {
            return LoginFlow.get().getQrloginRpage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (other_way_view != null) {
            other_way_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns 0 here. A value of 2 makes getQrcode send action_type "1", and the value is also
     * passed into the QR image URI.
     */
    protected int getQrAction() {
        return 0;
    }

    /**
     * Returns false here, so getQrcode always takes the phone path and never reaches the
     * request-type "3" branch.
     */
    protected boolean isFromConLoginType() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (other_way_view != null) {
            other_way_view.release();
        }
        // Drops the cached verify bean when the view is destroyed.
        verifyTemp = null;
    }

    /**
     * Gives the host access to the protocol checkbox; the result is null before initView runs or
     * if the layout lacks that view.
     */
    public PCheckBox getCheckBox(){
        return checkBox;
    }
}
