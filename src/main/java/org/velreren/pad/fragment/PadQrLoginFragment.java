/*
 * Shows a QR login code in a pad login dialog and watches whether it gets scanned. getQrcode asks
 * PassportApi for a token, refreshQrCode loads the QR image for that token, and onQrcodeSet starts
 * two things only after the image is shown: a 60-second timeout on the shared handler and polling
 * of the login status. Polling results switch between two overlay panels, scan-success and
 * time-out refresh, and a successful login finishes the activity. Each new request first cancels
 * the pending timeout and stops polling. A new code is requested on every resume, and polling
 * stops on pause.
 */
package org.velreren.pad.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.controller.BaseControllerListener;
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
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.pad.PadLoginUtils;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLL;

public class PadQrLoginFragment extends PadBaseFragment implements View.OnClickListener {

    private PDV ivQrLogin;
    private ImageView qrLoginRefreshIv;
    private PLL qrScanSuccessPll;
    private PLL qrCodeRefreshPll;
    /**
     * Handler bound to the looper of the thread that creates the fragment, shared by the timeout
     * runnable and the login polling, so both must be cleared before a new code is issued.
     */
    private final Handler handler = new Handler();
    /**
     * Milliseconds a displayed code stays before the refresh panel replaces it: 60000 ms is 60
     * seconds.
     */
    private static final int REFRESH_PERIOD = 60000;
    private View includeView;

    /**
     * Limits the QR-shown pingback to the first image loaded in this fragment instance; later
     * refreshes skip it.
     */
    private boolean showQRSuccess = true;
    /**
     * Limits the scan pingback to once per scan cycle; it is reset on code P01007 or when the user
     * goes back to scan.
     */
    private boolean isFirstShowQrCodeSuccess = true;

    // 由于网络问题二维码显示异常导致的判断
    private boolean qrLoadFail;

    private final static String TAG = "PadQrLoginFragment";

    /**
     * Creates a fresh fragment and shows it in the given dialog activity with the given background
     * resource, tagged "PadQrLoginFragment".
     */
    public static void show(DialogLoginActivity mActivity, int mBgResId) {
        new PadQrLoginFragment().show(mActivity, "PadQrLoginFragment",  mBgResId);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {

        includeView = getContentView();
        PBLog.d(TAG, "onCreateContentView");
        initView();

        return includeView;
    }

    private View getContentView() {
        return View.inflate(mActivity, R.layout.pad_dialog_qr_layout, null);
    }

    private void initView() {
        ivQrLogin = includeView.findViewById(R.id.iv_qrlogin);
        // Opts the QR view out of automatic force-dark recoloring, and only on API levels above Q
        // (29).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ivQrLogin.setForceDarkAllowed(false);
        }

        qrLoginRefreshIv = includeView.findViewById(R.id.iv_qrlogin_refresh);

        qrScanSuccessPll = includeView.findViewById(R.id.pad_scan_success_pll);
        View backToScan = includeView.findViewById(R.id.pad_back_to_scan);
        backToScan.setOnClickListener(this);

        // A tap on the QR image retries only after a token request or image load has failed; taps
        // on a good code do nothing.
        ivQrLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 由于网络问题二维码显示异常导致
                if (qrLoadFail) {
                    getQrcode();
                }
            }
        });

        qrCodeRefreshPll = includeView.findViewById(R.id.pad_scan_time_out_pll);
        PB qrCodeRefresh = includeView.findViewById(R.id.pad_qr_code_refresh);
        // The refresh button on the time-out panel hides that panel and requests a new code.
        qrCodeRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeRefreshPll.setVisibility(View.GONE);
                getQrcode();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new code is requested on every resume, which replaces any code shown before the pause.
        getQrcode();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops status polling while the fragment is paused; polling restarts only after onResume
        // loads a new code.
        stopPolling();
    }

    /**
     * Clearing qrLoadFail, the pending timeout and the polling first keeps callbacks for an old
     * token from changing the panels of the new one. The spinner and placeholder image stay until
     * the token and image arrive.
     */
    private void getQrcode() {
        qrLoadFail = false;
        removeRunnable();
        stopPolling();
        showRefresh();

        qrScanSuccessPll.setVisibility(View.GONE);
        ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);

        String qrAction = getQrAction() == 2 ? "1" : "0";
        String mAuthTime = "";
        if (PsdkUtils.isEmpty(mAuthTime)) {
            qrAction = "0";
        }

        PassportApi.genQrloginToken(qrAction, "", "", new ICallback<String>() {
            @Override
            public void onSuccess(String qrToken) {
                // The token can arrive after the fragment is detached, and in that case views and
                // mActivity are left untouched.
                if (!isAdded()) {
                    return;
                }

                refreshQrCode(qrToken);

            }

            @Override
            public void onFailed(Object failReason) {
                // The flag is set before the isAdded check, so the failure is recorded even if the
                // fragment is detached.
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                dismissRefresh();
                // A String reason is shown as-is in a confirm dialog. Any other reason is treated
                // as a network failure and gets a timeout pingback and a toast.
                if (failReason instanceof String) {
                    ConfirmDialog.show(mActivity, (String) failReason, null, "");
                } else {
                    PBPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    private void refreshQrCode(String qrToken) {
        // PassportUtil builds the image URI from the fixed argument "220", the token and
        // getQrAction. Fresco reports the load result through the listener below.
        ivQrLogin.setImageURI(PassportUtil.getLoginQrcodeURI("220", qrToken, getQrAction()),
                new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        //由于图片加载时间长会导致界面已经销毁
                        if (!isAdded()) {
                            return;
                        }
                        // On success the spinner and both panels are hidden before the timeout and
                        // polling start, so a code reloaded after a time-out or back-to-scan shows
                        // without overlays.
                        dismissRefresh();
                        qrCodeRefreshPll.setVisibility(View.GONE);
                        qrScanSuccessPll.setVisibility(View.GONE);
                        // 二维码加载成功
                        onQrcodeSet(qrToken);
                        if (showQRSuccess) {
                            PBPingback.click("psprt_qrcode", getRpage());
                            showQRSuccess = false;
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        qrLoadFail = true;
                        if (!isAdded()) {
                            return;
                        }
                        ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                        dismissRefresh();
                        // Logs the throwable text, or "nul" when none is given. The placeholder
                        // stays in view, and a tap on it retries because qrLoadFail is set.
                        PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
                    }
                });
    }

    private void onQrcodeSet(final String qrToken) {
        // The timeout and polling start together, so the 60 seconds count from when the image
        // appeared, not from the token request.
        laterRefreshQrcode();
        laterIsQrcodeLogin(qrToken);
    }

    private void laterRefreshQrcode() {
        handler.postDelayed(showTimeOutRunnable, REFRESH_PERIOD);
    }

    /**
     * Runs REFRESH_PERIOD after a code is shown unless removeRunnable cancels it first. It swaps
     * the scan-success panel for the refresh panel and stops polling the old token.
     */
    private final Runnable showTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            qrScanSuccessPll.setVisibility(View.GONE);
            qrCodeRefreshPll.setVisibility(View.VISIBLE);
            stopPolling();
        }
    };

    private void removeRunnable() {
        handler.removeCallbacks(showTimeOutRunnable);
    }

    /**
     * 轮询二维码登录状态，超过 REFRESH_PERIOD 后停止轮询
     */
    private void laterIsQrcodeLogin(String qrToken) {
        // Polling runs through LoginQrInnerUtils on the shared handler, and stopPolling ends it
        // through the same utility.
        LoginQrInnerUtils.startPollingCheckLogin(handler, qrToken, new INetReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The last login way is recorded before the isAdded check, so it is kept even if
                // the fragment is gone.
                UserBehavior.setLastLoginWay("PadQrLoginFragment");
                if (!isAdded()) {
                    return;
                }
                PadLoginUtils.INSTANCE.sendPadShowPingBack("mbaqrlgnok");

                doUnderTakeAndFinishActivity();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                // Code P01006 shows the scan-success panel and cancels the timeout, so the refresh
                // panel cannot cover it. LoginFlow is then marked as scanned and the start
                // pingback is sent.
                if ("P01006".equals(code)) {
                    qrScanSuccessPll.setVisibility(View.VISIBLE);
                    if (isFirstShowQrCodeSuccess) {
                        isFirstShowQrCodeSuccess = false;
                        PBPingback.show(getRpage());
                    }
                    removeRunnable();
                    LoginFlow.get().setQrCodeSuccess(true);
                    PBLoginStatistics.sendLoginStartPingbackNew(mActivity.getRpage(), "pqr");
                } else if ("P01007".equals(code)) {
                    isFirstShowQrCodeSuccess = true;
                    qrScanSuccessPll.setVisibility(View.GONE);
                    LoginFlow.get().setQrCodeSuccess(false);
                    getQrcode();
                } else if (!PBUtils.isEmpty(msg)) {
                    ConfirmDialog.show(mActivity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            qrCodeRefreshPll.setVisibility(View.VISIBLE);
                            qrScanSuccessPll.setVisibility(View.GONE);
                        }
                    });
                    PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());

                } else {
                    qrCodeRefreshPll.setVisibility(View.VISIBLE);
                    qrScanSuccessPll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                if (!isAdded()) {
                    return;
                }
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                // A network error also ends in the refresh panel, shown once the dialog closes.
                ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_tips_network_fail_and_try), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        qrCodeRefreshPll.setVisibility(View.VISIBLE);
                        qrScanSuccessPll.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Shows the refresh icon and starts the loading animation on it while a token or image is
     * loading.
     */
    private void showRefresh() {
        qrLoginRefreshIv.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
        qrLoginRefreshIv.setAnimation(anim);
        qrLoginRefreshIv.startAnimation(anim);
    }

    private void dismissRefresh() {
        qrLoginRefreshIv.clearAnimation();
        qrLoginRefreshIv.setVisibility(View.GONE);
    }

    private void stopPolling() {
        LoginQrInnerUtils.stopPollingCheckLogin(false);
    }

    @Override
    public void onClick(View v) {
        // Back-to-scan resets the scan pingback flag and LoginFlow's scanned state, then issues a
        // fresh code, the same way the P01007 path does.
        if (v.getId() == R.id.pad_back_to_scan) {
            isFirstShowQrCodeSuccess = true;
            LoginFlow.get().setQrCodeSuccess(false);
            qrScanSuccessPll.setVisibility(View.GONE);
            getQrcode();
        }
    }

    /**
     * Action value passed into the QR image URI. It returns 0 here, and subclasses may override
     * it.
     */
    protected int getQrAction() {
        return 0;
    }

    @Override
    public String getRpage() {
        // Page name attached to this fragment's pingbacks.
        return "login_page";
    }
}
