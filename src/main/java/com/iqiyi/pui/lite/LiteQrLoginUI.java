/*
 * Shows a login QR code in the lite account activity and polls until it is scanned and confirmed.
 * On each resume, getQrcode requests a token from PassportApi, refreshQrCode loads the QR image
 * for that token, and only after the image is displayed does onQrcodeSet schedule a 60-second
 * refresh and start status polling on the shared handler. Poll results drive the page: success
 * finishes the activity, one code switches to the scanned layout and cancels the refresh timer,
 * another regenerates the code, and other codes show a dialog that regenerates on dismiss. Every
 * regeneration and onPause first cancel the pending refresh and stop polling.
 */
package com.iqiyi.pui.lite;

import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.utils.LoginQrInnerUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.v.PLL;
import psdk.v.PRL;

public class LiteQrLoginUI extends LiteBaseFragment implements View.OnClickListener {
    /**
     * Also used as the fragment tag in show and recorded as the last login way when polling
     * reports success.
     */
    private static final String TAG = "LoginByQRCodeUI";
    /**
     * 60000 ms is 60 seconds, the delay between a code being displayed and timeOutRunnable
     * regenerating it.
     */
    private static final int REFRESH_PERIOD = 60000; /*ms*/

    /**
     * Shared by the refresh timer and LoginQrInnerUtils polling; stopTimeOutRunnable removes only
     * timeOutRunnable from it.
     */
    private final Handler handler = new Handler();
    /**
     * Set when the token request or image load fails; while true, tapping the QR image requests a
     * new code. getQrcode clears it first.
     */
    private boolean qrLoadFail;
    private PDV ivQrLogin; // 二维码图片
    private ImageView qrLoginRefreshIv; // 刷新图标
    private TextView qrLoginTip;
    private View includeView; // 二维码layout
    private PRL qrSubTitleLayout; // 登录格言布局
    private PLL qrScanSuccessPll; // 扫码成功布局
    private PCheckBox checkBox; // 协议选项

    /**
     * Limits the "psprt_qrcode" pingback to the first code shown by this instance; it is never
     * reset.
     */
    private boolean showQRSuccess = true; // 二维码显示成功pingback
    /**
     * Limits the scanned-state pingback to once per code; reset by the back-to-scan button and by
     * the "P01007" poll result.
     */
    private boolean isFirstShowQrCodeSuccess = true;
    /**
     * Read by getQrcode for the token request; toVerifyAccount takes precedence when it is
     * non-empty.
     */
    protected String newDevicePhone;
    protected String toVerifyAccount;

    private View getContentView() {
        return View.inflate(this.mActivity, R.layout.psdk_lite_qr, null);
    }

    public static void show(LiteAccountActivity activity) {
        LiteQrLoginUI LiteQrLoginUI = new LiteQrLoginUI();
        LiteQrLoginUI.show(activity, TAG);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        includeView = getContentView();
        initView();
        return createContentView(includeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        getQrcode();
    }

    @Override
    public void onPause() {
        // Without this the refresh timer and polling would keep running in the background, and the
        // next onResume would start a second cycle.
        super.onPause();
        // 不在也要 stop
        stopPolling();
    }

    public void initView() {
        // 底部协议
        TextView mProtocol = includeView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(this.mActivity, mProtocol);

        ivQrLogin = includeView.findViewById(R.id.iv_qrlogin);
        qrLoginRefreshIv = includeView.findViewById(R.id.iv_qrlogin_refresh);
        qrLoginTip = includeView.findViewById(R.id.tv_qrlogin_tip);
        qrSubTitleLayout = includeView.findViewById(R.id.pr_qr);
        qrScanSuccessPll = includeView.findViewById(R.id.pl_qr_scan_success);
        checkBox = includeView.findViewById(R.id.psdk_cb_protocol_info);
        // The checkbox is hidden, but getCheckBox still exposes it and its wrapper below still
        // toggles it.
        checkBox.setVisibility(View.GONE);

        PLL checkbox_pll = includeView.findViewById(R.id.psdk_icon_select_check_box_pll);
        if (checkbox_pll != null) {
            checkbox_pll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            });
        }

        includeView.findViewById(R.id.tv_back_to_scan).setOnClickListener(this);
        // Taps only matter after a failure; while a code is loading or valid they are ignored.
        ivQrLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrLoadFail) {
                    PBPingback.click("psprt_qrcodechg", getRpage());
                    getQrcode();
                }
            }
        });
        initChangeLoginType();
        initLandUi();
    }

    /**
     * SMS and password switches are always shown; the mobile one-tap switch appears only when
     * MobileLoginHelper reports the mobile SDK enabled for the flow's S2 value.
     */
    private void initChangeLoginType() {
        TextView tvLeft = includeView.findViewById(R.id.psdk_change_left_tv);
        tvLeft.setText(getString(R.string.psdk_login_by_sms));
        tvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LiteSmsLoginUI.show(mActivity);
            }
        });

        TextView tvMiddle = includeView.findViewById(R.id.psdk_change_middle_tv);
        View line = includeView.findViewById(R.id.psdk_change_middle_line);
        line.setVisibility(View.VISIBLE);
        tvMiddle.setVisibility(View.VISIBLE);
        tvMiddle.setText(getString(R.string.psdk_login_by_pwd));
        tvMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LitePhonePwdLoginUI.show(mActivity);
            }
        });

        if (MobileLoginHelper.isMobileSdkEnable(mActivity, LoginFlow.get().getS2())) {
            TextView tvRight = includeView.findViewById(R.id.psdk_change_right_tv);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(getString(R.string.psdk_login_by_mobile));
            includeView.findViewById(R.id.psdk_change_right_line).setVisibility(View.VISIBLE);

            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileLoginHelper.obtainPhoneNumAndJump(mActivity, LiteQrLoginUI.this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_help) {
            PBPingback.click("psprt_help", getRpage());
            PL.client().startOnlineServiceActivity(mActivity);
        } else if (i == R.id.tv_back_to_scan) {
            PBPingback.click("psprt_qragain", getRpage());
            isFirstShowQrCodeSuccess = true;
            LoginFlow.get().setQrCodeSuccess(false);
            getQrcode();
        }

    }

    /**
     * 显示刷新二维码逻辑
     */
    private void showRefresh() {
        // The spinner stays visible from a token request until the image loads or fails, when
        // dismissRefresh hides it.
        qrLoginRefreshIv.setVisibility(View.VISIBLE);

        Animation qrRefreshAni = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
        qrLoginRefreshIv.setAnimation(qrRefreshAni);
        qrLoginRefreshIv.startAnimation(qrRefreshAni);
    }

    /**
     * 隐藏刷新二维码逻辑
     */
    private void dismissRefresh() {
        qrLoginRefreshIv.clearAnimation();
        qrLoginRefreshIv.setVisibility(View.GONE);
    }

    /**
     * 获取二维码
     */
    private void getQrcode() {
        // Resets the failure flag and returns from the scanned layout to the subtitle layout
        // before anything else.
        qrLoadFail = false;
        qrScanSuccessPll.setVisibility(View.GONE);
        qrSubTitleLayout.setVisibility(View.VISIBLE);

        // 先停止上一次的轮询倒计时
        stopPolling();
        // The old timer and polling are stopped first so a refresh scheduled for the previous code
        // cannot fire against the new one.
        showRefresh();
        // Placeholder shown while the token and image load, and again after a failure.
        ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
        // In the center view the tip is removed from layout; otherwise it keeps its space and
        // onQrcodeSet makes it visible again.
        if (mActivity.isCenterView()) {
            qrLoginTip.setVisibility(View.GONE);
        } else {
            qrLoginTip.setVisibility(View.INVISIBLE);
        }

        // Scene defaults to "0" with newDevicePhone; getQrAction() of 2 gives "1"; a non-empty
        // toVerifyAccount replaces the phone and gives "1"; an empty result resets to "" and "0".
        // Example: action 2 with no phones still sends scene "0".
        String phone = newDevicePhone;
        String authenticationScene = "0";
        if (getQrAction() == 2) {
            authenticationScene = "1";
        }
        if (!PsdkUtils.isEmpty(toVerifyAccount)) {
            phone = toVerifyAccount;
            authenticationScene = "1";
        }
        if (PsdkUtils.isEmpty(phone)) {
            phone = "";
            authenticationScene = "0";
        }
        PassportApi.genQrloginToken(authenticationScene, phone, "", new ICallback<String>() {
            @Override
            public void onSuccess(final String token) {
                // The callback can arrive after the fragment is detached; views are only touched
                // while it is added.
                if (!isAdded()) {
                    return;
                }
                refreshQrCode(token);
            }

            @Override
            public void onFailed(Object obj) {
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                dismissRefresh();
                // A String failure is shown as the dialog message; any other object is treated as
                // a network timeout with a pingback and toast.
                if (obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                } else {
                    PBPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });

    }

    /**
     * 设置二维码
     *
     * @param token 二维码token
     */
    private void refreshQrCode(final String token) {
        // The timer and polling start only from onFinalImageSet, so they never run for a code
        // whose image failed to display.
        ivQrLogin.setImageURI(PassportUtil.getLoginQrcodeURI("220", token, getQrAction()), new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (!isAdded()) {
                    return;
                }
                dismissRefresh();
                onQrcodeSet(token);
                if (showQRSuccess) {
                    PBPingback.click("psprt_qrcode", getRpage());
                    showQRSuccess = false;
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Marks the failure so a tap retries, and logs the throwable text or "nul" when
                // there is none.
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                dismissRefresh();
                PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
            }
        });
    }

    /**
     * 二维码显示成功
     *
     * @param qrToken 用于轮询登录状态
     */
    private void onQrcodeSet(final String qrToken) {
        // Center view keeps the tip hidden, matching initLandUi.
        if (!mActivity.isCenterView()) {
            qrLoginTip.setVisibility(View.VISIBLE);
        }
        // Both steps use the same handler; the refresh is armed before polling starts.
        laterRefreshQrcode();
        laterIsQrcodeLogin(qrToken);
    }

    /**
     * 60s 后刷新二维码逻辑
     */
    private void laterRefreshQrcode() {
        // Fires once, unless stopTimeOutRunnable removes it earlier on a scan or a stop.
        handler.postDelayed(timeOutRunnable, REFRESH_PERIOD);
    }

    private final Runnable timeOutRunnable = new Runnable() {

        @Override
        public void run() {
            // getQrcode itself stops polling before requesting the next token, so the cycle
            // restarts cleanly.
            PBPingback.click("psprt_qrcodechg", getRpage());
            getQrcode();
        }
    };

    /**
     * 二维码轮询
     */
    private void laterIsQrcodeLogin(String qrToken) {
        LoginQrInnerUtils.startPollingCheckLogin(handler, qrToken, new INetReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Recorded before the isAdded check, so it is saved even if the fragment has
                // already been detached.
                UserBehavior.setLastLoginWay(TAG);
                if (!isAdded()) {
                    return;
                }
                // Chooses the success pingback by the rpage stored in LoginFlow, then closes the
                // whole activity.
                if ("al_hriskqr".equals(LoginFlow.get().getQrloginRpage())) {
                    PBPingback.show("al_hriskqr_lgnok");
                } else {
                    PBPingback.show("mbaqrlgnok");
                }
                finishActivity();
            }

            @Override
            public void onFailed(String code, String errorInfo) {
                if (!isAdded()) {
                    return;
                }

                // "P01006": shows the scanned layout, marks LoginFlow, sends the login-start
                // pingback and cancels the refresh timer so the code is not replaced while polling
                // continues.
                if ("P01006".equals(code)) {
                    qrSubTitleLayout.setVisibility(View.GONE);
                    qrScanSuccessPll.setVisibility(View.VISIBLE);
                    if (isFirstShowQrCodeSuccess) {
                        isFirstShowQrCodeSuccess = false;
                        PBPingback.show(getRpage());
                    }
                    LoginFlow.get().setQrCodeSuccess(true);

                    PBLoginStatistics.sendLoginStartPingbackNew(mActivity.getRpage(), "pqr");
                    stopTimeOutRunnable();
                } else if ("P01007".equals(code)) {
                    isFirstShowQrCodeSuccess = true;
                    LoginFlow.get().setQrCodeSuccess(false);
                    getQrcode();
                } else {
                    // Any other code shows the server message, or a default message when it is
                    // empty; dismissing the dialog fetches a new code.
                    String msg = PBUtils.isEmpty(errorInfo) ? "登录失败，请刷新二维码重试" : errorInfo;
                    ConfirmDialog.show(mActivity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getQrcode();
                        }
                    });
                    PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                }
            }

            @Override
            public void onNetworkError(Throwable error) {
                // Same dialog path as an unknown failure, using the network-failure text.
                ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_tips_network_fail_and_try), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getQrcode();
                    }
                });
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        });
    }


    /**
     * Cancels the pending refresh first, then asks LoginQrInnerUtils to stop polling with false.
     */
    private void stopPolling() { //手动停止全部
        stopTimeOutRunnable();
        LoginQrInnerUtils.stopPollingCheckLogin(false);
    }

    private void stopTimeOutRunnable() {
        handler.removeCallbacks(timeOutRunnable);
    }


    @Override
    protected void showLoading() {
        // Loading indicators are delegated to the hosting activity.
        mActivity.showLoginLoadingBar(null);
    }

    @Override
    protected void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        finishActivity();
    }

    @Override
    public PCheckBox getCheckBox() {
        return checkBox;
    }

    private void initLandUi() {
        // The tip is hidden up front in the center view; getQrcode and onQrcodeSet keep it that
        // way.
        if (mActivity.isCenterView()) {
            if (qrLoginTip != null) {
                qrLoginTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 0 here; subclasses may override it. The value goes into the QR image URI, and 2 selects
     * authentication scene "1".
     */
    protected int getQrAction() {
        return 0;
    }

    @Override
    public String getRpage() {
        return "pssdkhf-qr";
    }
}
