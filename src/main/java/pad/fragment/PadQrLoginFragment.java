/*
 * Shows a login QR code in a pad dialog and logs the user in once a phone scans and confirms it.
 * On every resume, or when the user taps to refresh, getQrcode asks the passport service for a
 * token and refreshQrCode loads that token's image. When the image is set, onQrcodeSet creates a
 * Handler that ends the code after a minute and checks the token status two seconds after each
 * reply. A confirmed token returns an auth cookie, and authLogin exchanges it for a session before
 * the activity closes. The handler field holds the polling state: stopPolling clears and nulls it,
 * which makes every later reschedule a no-op, and onPause calls it so nothing polls while the
 * fragment is hidden.
 */
package pad.fragment;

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
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;

import org.velreren.pad.DialogLoginActivity;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLL;
import org.velreren.pad.fragment.PadBaseFragment;

public class PadQrLoginFragment extends PadBaseFragment implements View.OnClickListener{
    private static final String TAG = "PadQrLoginFragment";

    /**
     * 60,000 ms, counted from when the image appears; when it runs out, laterRefreshQrcode shows
     * the refresh panel and stops polling.
     */
    private static final int REFRESH_PERIOD = 60 * 1000;
    /**
     * 2,000 ms between a status reply and the next check; each check schedules the next one only
     * from its callback, so checks run one after another rather than on a fixed clock.
     */
    private static final int POLLING_PERIOD = 2 * 1000;
    /**
     * Cleared after the first image that loads, so the "psprt_qrcode" pingback is sent once per
     * fragment instance even across refreshes.
     */
    private boolean showQRSuccess = true;//二维码图片展示打点
    private PDV ivQrLogin;
    private Handler handler;
    private ImageView qrLoginRefreshIv;
    private PLL qrCodeRefreshPll;
    private PLL qrScanSuccessPll;  //扫码成功界面
    /**
     * Set when the token request or the image load fails; while it is true, tapping the QR image
     * calls getQrcode again.
     */
    private boolean qrLoadFail;
    private View includeView;
    /**
     * Limits the scanned pingback to once per scan, because polling keeps returning the scanned
     * code; the back-to-scan button sets it to true again.
     */
    private boolean isFirstShowQrCodeSuccess = true;

    public static void show(DialogLoginActivity activity, int viewId) {
        new PadQrLoginFragment().show(activity, "PadQrLoginFragment", viewId);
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
        // Keeps forced dark mode from recoloring the QR image, which could stop scanners from
        // reading it; the call is made only above API 29.
        if (Build.VERSION.SDK_INT > 29) {
            ivQrLogin.setForceDarkAllowed(false);
        }
        qrLoginRefreshIv = includeView.findViewById(R.id.iv_qrlogin_refresh);
        qrScanSuccessPll = includeView.findViewById(R.id.pad_scan_success_pll);
        //二维码扫描成功 二维码无效点去扫码
        View backToScan = includeView.findViewById(R.id.pad_back_to_scan);
        backToScan.setOnClickListener(this);
        ivQrLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A code that loaded fine ignores taps; only a failed load can be retried from the
                // image.
                if (qrLoadFail) {
                    getQrcode();
                }
            }
        });
        //二维码刷新/二维码失效
        qrCodeRefreshPll = includeView.findViewById(R.id.pad_scan_time_out_pll);
        PB refreshButton = includeView.findViewById(R.id.pad_qr_code_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the timeout panel before the request so the spinner and the new code are
                // visible.
                qrCodeRefreshPll.setVisibility(View.GONE);
                getQrcode();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // A new code on every resume, together with stopPolling in onPause, means a code that may
        // have expired while paused is never shown again.
        getQrcode();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    /**
     * Clears the failure flag and cancels the old token's timeout and polling before anything
     * else, so stale timers cannot act on the new code; it then shows the spinner and placeholder
     * and requests a token. A String failure payload is shown in a dialog, and any other payload
     * gives a network toast and pingback.
     */
    private void getQrcode() {
        qrLoadFail = false;
        stopPolling();
        showRefresh();
        ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
        String nonDefaultQrIcon = "";
        // getQrAction returns 0 in this class, so action is "0" unless a subclass returns 2.
        String action = getQrAction() == 2 ? "1" : "0";
        String iconSVal = !PsdkUtils.isEmpty(nonDefaultQrIcon) ? action : "0";
        PassportApi.genQrloginToken(iconSVal, "", "", new ICallback<String>() {
            @Override
            public void onSuccess(final String token) {
                // Replies can arrive after the fragment is detached; each callback returns early
                // then so it never touches views or mActivity.
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                refreshQrCode(token);
            }

            @Override
            public void onFailed(Object obj) {
                // Set before the isAdded check, so the flag records the failure even if the
                // fragment was detached.
                qrLoadFail = true;
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                dismissRefresh();
                if(obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                } else {
                    PassportPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    private void refreshQrCode(final String token) {
        // Polling and the timeout start only from onFinalImageSet, so the 60-second limit counts
        // from when the code becomes visible, not from the token request.
        ivQrLogin.setImageURI(PassportUtil.getLoginQrcodeURI("220", token, getQrAction()), new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                dismissRefresh();
                onQrcodeSet(token);
                //二维码图片展示打点
                if(showQRSuccess) {
                    PassportPingback.click("psprt_qrcode", getRpage());
                    showQRSuccess = false;
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // No polling starts on a failed load; the user retries by tapping the image, which
                // works because qrLoadFail is now true.
                qrLoadFail = true;
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                ivQrLogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                dismissRefresh();
                // A placeholder is logged when no throwable is supplied, so every failure still
                // leaves a log entry.
                String throwableString = "nul";
                if(throwable != null) {
                    throwableString = throwable.toString();
                }
                PassportLog.getInstance().addLog(throwableString);
            }
        });
    }

    /**
     * 当二维码图片显示后获取该二维码状态（是否过期，是否超时）
     */
    private void onQrcodeSet(String token) {
        // 开启延时任务轮询扫码登录动作
        handler = new Handler();
        // A new Handler per code; getQrcode has already nulled the previous one, so only the
        // latest token's timers are live.
        laterRefreshQrcode();
        laterIsQrcodeLogin(token);
    }

    /**
     * 二维码刷新
     **/
    private void laterRefreshQrcode() {
        // Once stopPolling has nulled the handler, nothing is scheduled.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A code that was scanned but not confirmed is also replaced by the refresh
                    // panel when it times out.
                    qrScanSuccessPll.setVisibility(View.GONE);
                    qrCodeRefreshPll.setVisibility(View.VISIBLE);
                    //当超时后二维码刷新，停止扫码轮询
                    stopPolling();
                }
            }, REFRESH_PERIOD);
        }
    }

    /**
     * 检测二维码是否被扫码
     **/
    private void laterIsQrcodeLogin(final String token) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIsLogin(token);
                }
            }, POLLING_PERIOD);
        }
    }

    /**
     * 查询二维码token状态
     **/
    private void checkIsLogin(final String token) {
        PassportApi.isQrTokenLogin(token, new INetReqCallback<String>() {
            @Override
            public void onSuccess(String authcookie) {
                // Stopped before the isAdded check so the pending timeout cannot put the refresh
                // panel over a login in progress.
                stopPolling();
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                authLogin(authcookie);
            }

            @Override
            public void onFailed(String code, String errmsg) {
                if(!PadQrLoginFragment.this.isAdded()) {
                    return;
                }

                // A scanned but unconfirmed code shows the success panel, sets the LoginFlow flag
                // and falls through to keep polling until the user confirms.
                if ("P01006".equals(code)) {//已扫码
                    qrScanSuccessPll.setVisibility(View.VISIBLE);
                    if(isFirstShowQrCodeSuccess) {
                        isFirstShowQrCodeSuccess = false;
                        PassportPingback.show(getRpage());
                    }
                    LoginFlow.get().setQrCodeSuccess(true);
                    // 扫码其实相当于登录点击
                    PBLoginStatistics.sendLoginStartPingbackNew(mActivity.getRpage(), "pqr");

                } else if ("P01007".equals(code)) { //过期
                    qrScanSuccessPll.setVisibility(View.GONE);
                    //二维码过期后，关闭轮询
                    stopPolling();
                    // getQrcode fetches a new token that starts its own polling once loaded, so
                    // this branch returns instead of rescheduling the expired token.
                    getQrcode();
                    return;
                }
                // Reached for the scanned code and for any other failure code; both check again
                // two seconds later.
                laterIsQrcodeLogin(token);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                if(!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                // Network errors do not end polling; the next check is simply scheduled.
                laterIsQrcodeLogin(token);
            }
        });
    }

    /**
     * 轮询扫码状态，登录成功后
     */
    private void authLogin(String cookie) {
        // Shows a loading bar and exchanges the auth cookie for a login. Success records the login
        // way and finishes through doUnderTakeAndFinishActivity. On failure, closing the error
        // dialog leaves the refresh panel showing so the user can request a new code.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        PL.loginByAuth(cookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                // Recorded before the isAdded check, so the login way is saved even if the
                // fragment is already gone.
                UserBehavior.setLastLoginWay(TAG);
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PassportPingback.show("mbaqrlgnok");
                doUnderTakeAndFinishActivity();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PassportPingback.append(getRpage(), code);
                ConfirmDialog.show(mActivity, msg, code, getRpage(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (qrCodeRefreshPll != null) {
                            qrCodeRefreshPll.setVisibility(View.VISIBLE);
                            //关闭二维码登录成功状态
                            qrScanSuccessPll.setVisibility(View.GONE);
                        }
                    }
                });
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }

            @Override
            public void onNetworkError() {
                if (!PadQrLoginFragment.this.isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_timeout", getRpage());
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        });
    }

    /**
     * 显示二维码刷新动画
     */
    private void showRefresh() {
        qrLoginRefreshIv.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
        qrLoginRefreshIv.setAnimation(animation);
        qrLoginRefreshIv.startAnimation(animation);
    }

    /**
     * 隐藏二维码刷新动画
     */
    private void dismissRefresh() {
        // Stops the rotation started by showRefresh before the view is hidden.
        qrLoginRefreshIv.clearAnimation();
        qrLoginRefreshIv.setVisibility(View.GONE);
    }

    /**
     * 停止轮询
     */
    private void stopPolling() {
        // Passing null removes both the timeout and the next poll. Nulling the field also makes
        // later calls from replies still in flight schedule nothing until onQrcodeSet creates a
        // new Handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Drops the scanned state (pingback guard, LoginFlow flag, success panel) and polling,
        // then loads a fresh code.
        if (view.getId() == R.id.pad_back_to_scan) {
            //点击二维码无效
            isFirstShowQrCodeSuccess = true;
            LoginFlow.get().setQrCodeSuccess(false);
            stopPolling();
            qrScanSuccessPll.setVisibility(View.GONE);
            getQrcode();
        }
    }

    /**
     * Passed to getLoginQrcodeURI and read by getQrcode; 0 here, so the action string is "0"
     * unless a subclass returns 2.
     */
    protected int getQrAction() {
        return 0;
    }

    @Override
    public String getRpage(){
        return "login_page";
    }
}
