/*
 * Shows a non-cancelable, centered dialog that asks the user to scan a QR code with a main device
 * to verify a risky or device-locked login, then completes the login with the auth code the scan
 * yields. The static show creates an instance whose constructor inflates the layout, reads the
 * bundle into fields, sets texts for the verification case and requests a QR token at once. Once
 * the QR image loads, a Handler polls the token every two seconds and expires the code after one
 * minute. stopPolling clears that Handler on refresh, rescan, expiry and dismiss, and network
 * callbacks return early once the dialog is no longer showing.
 */
package org.velreren.pad.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.pad.PadLoginUtils;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLL;
import psdk.v.PTV;

/**
 * 登录风险校验-二维码校验页面
 */

public class PadScanVerifyDialog {

    private static final String TAG = "PadScanVerifyDialog";

    /**
     * Host activity that supplies the loading bar, the rpage for pingbacks and the post-login
     * handling, and that may open the SMS login page.
     */
    private final PBActivity mActivity;
    private PDV qrScanCodeIv;

    /**
     * Filled from LoginFlow in initData, and used as the default phone for the token request
     * unless a later rule in getQrcode replaces it.
     */
    protected String newdevice_phone;
    /**
     * When non-empty, replaces newdevice_phone in the token request and forces verifyType "1".
     */
    protected String toVerifyAccount;
    private Dialog mDialog;
    private View mRootView;

    private PTV dialogHintTextSecond;
    private PTV dialogHintTextTop;

    protected String mdevice_name;
    private boolean showQRSuccess = true;
    private PLL qrScanSuccess;
    private ImageView qrScanRefresh;
    /**
     * Non-null only between a successful QR image load and the next stopPolling; the expiry timer
     * and the polling chain both post to it.
     */
    private Handler handler;
    private String phoneNumber;
    private boolean phoneEncrypt;
    private boolean security;
    private PLL qrCodeRefreshPll;
    private PB qrCodeRefreshPb;
    private PTV dialogTitle;
    /**
     * Compared with 61 by isFromSecondVerifyPage; it is 0 when the bundle lacks the key.
     */
    private int mPageNumFrom;
    public static final String PWD_PROTECT_DEVICE_AUTH_UID = "PWD_PROTECT_DEVICE_AUTH_UID";
    /**
     * A non-empty value selects the device-lock texts and verifyType "2", with this value sent as
     * the auth code.
     */
    private String pwdDeviceAuthUid = "";
    //二维码是否获取失败
    private boolean qrLoadFail;

    private PadScanVerifyDialog(PBActivity mActivity, Bundle bundle) {
        this.mActivity = mActivity;
        createDialog(bundle);
    }

    private void initView() {
        PBLog.d(TAG, "initView");
        // Dismissing fires the dismiss listener set in createDialog, which stops polling.
        mRootView.findViewById(R.id.risk_verify_qr_close).setOnClickListener(view -> mDialog.dismiss());
        mRootView.findViewById(R.id.risk_verify_qr_msg_hint).setOnClickListener(view -> gotoSmsLogin());
        mRootView.findViewById(R.id.pad_back_to_scan).setOnClickListener(view -> backToReScan());
        qrScanCodeIv = mRootView.findViewById(R.id.iv_qrlogin);
        // setForceDarkAllowed exists only from API 29; here it runs only above Q, so system
        // force-dark does not recolor the QR image.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            qrScanCodeIv.setForceDarkAllowed(false);
        }
        qrScanRefresh = mRootView.findViewById(R.id.iv_qrlogin_refresh);

        qrScanSuccess = (PLL) mRootView.findViewById(R.id.pad_scan_success_pll);

        dialogTitle = mRootView.findViewById(R.id.risk_verify_qr_title);
        dialogHintTextTop = mRootView.findViewById(R.id.risk_verify_qr_hint);
        dialogHintTextSecond = mRootView.findViewById(R.id.risk_verify_qr_scan);
        // Tapping the code retries only after the token request or the image load failed; on a
        // loaded code the tap does nothing.
        qrScanCodeIv.setOnClickListener(view -> {
            if (qrLoadFail) {
                PBPingback.click("psprt_qrcodechg", getRpage());
                getQrcode();
            }
        });
        qrCodeRefreshPll = (PLL) mRootView.findViewById(R.id.pad_scan_time_out_pll);
        qrCodeRefreshPb = (PB) mRootView.findViewById(R.id.pad_qr_code_refresh);
        // Hides the expiry panel before requesting a fresh token, which also restarts polling once
        // the new image is set.
        qrCodeRefreshPb.setOnClickListener(v -> {
            qrCodeRefreshPll.setVisibility(View.GONE);
            getQrcode();
        });

        initVerifyView();
    }

    private void initVerifyView() {
        // Branches run in order of precedence: QR protect, then the security flag, then device
        // lock, then the default new-device tips.
        if (LoginFlow.get().isQrProtect()) {
            dialogHintTextTop.setText(LoginFlow.get().getNewDeviceVerifyTips());
            dialogHintTextSecond.setVisibility(View.GONE);
        } else if (security) {
            dialogTitle.setText("当前登录存在风险");
            dialogHintTextTop.setText("为了您的账号安全");
        } else if (!PBUtils.isEmpty(pwdDeviceAuthUid)) {
            dialogTitle.setText("您的账号已开启设备锁");
            dialogHintTextTop.setText(getPadProtectTips());
        } else {
            dialogHintTextTop.setText(LoginFlow.get().getNewDeviceVerifyTips());
            dialogHintTextSecond.setVisibility(View.GONE);
        }
        // Runs after the branches above and overwrites their texts, because the second-verify case
        // must win over all of them.
        if (isFromSecondVerifyPage()) {
            mRootView.findViewById(R.id.risk_verify_qr_msg_hint).setVisibility(View.INVISIBLE);
            dialogHintTextTop.setText("使用主设备打开爱奇艺\n点击页面右上角“+”-“扫一扫”\n扫描下方二维码，授权登录");
            dialogHintTextSecond.setVisibility(View.GONE);
            if (null != dialogTitle) {
                dialogTitle.setText("主设备扫码验证");
            }
            mRootView.findViewById(R.id.risk_verify_qr_back).setVisibility(View.VISIBLE);
            // Going back closes this dialog (stopping polling) and reopens the second verify
            // dialog in its place.
            mRootView.findViewById(R.id.risk_verify_qr_back).setOnClickListener(view -> {
                mDialog.dismiss();
                PadSecondVerifyDialog.show(mActivity);
            });
        } else {
            mRootView.findViewById(R.id.risk_verify_qr_back).setVisibility(View.GONE);
        }
    }

    /**
     * Fixed at 2, so getQrcode always starts from verifyType "1", and createQrCode passes the same
     * value into the QR URI.
     */
    protected int getQrAction() {
        return 2;
    }

    private String getPadProtectTips() {
        if (PBUtils.isEmpty(phoneNumber)) {
            return "当前登录账号开启了设备锁";
        } else {
            // Shows the number through PBUIHelper.getFormatNumber, with a line break before the
            // lock notice.
            return "账号(" + PBUIHelper.getFormatNumber("", phoneNumber) + ")\n开启了设备锁";
        }
    }

    /**
     * Keys missing from the bundle leave defaults: false for the booleans, 0 for the page number
     * and null for the strings.
     */
    private void initData(Bundle bundle) {
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
            phoneEncrypt = bundle.getBoolean("phoneEncrypt");
            security = bundle.getBoolean("security");
            toVerifyAccount = bundle.getString("to_verify_account");
            mPageNumFrom = bundle.getInt("psdk_key_page_from");
            pwdDeviceAuthUid = bundle.getString(PWD_PROTECT_DEVICE_AUTH_UID);
        }
        mdevice_name = LoginFlow.get().getMaster_device();
        newdevice_phone = LoginFlow.get().getNewdevice_phone();
    }

    private void createDialog(Bundle bundle) {
        // A missing bundle is replaced by one with security true, so the risk texts appear unless
        // LoginFlow reports QR protect.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean("security", true);
        }
        // The view is inflated with no parent, then made the dialog's content below.
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.pad_dialog_risk_verify_qr, null);
        com.iqiyi.pui.util.PBUIHelper.setLiteBgWithAllRound(mRootView, PBUtils.dip2px(12));
        mDialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
        mDialog.setContentView(mRootView);
        mDialog.setCancelable(false);
        // The dismiss listener is the single cleanup point, so every path that closes the dialog
        // also stops polling.
        mDialog.setOnDismissListener(dialogInterface -> onDialogDismiss());

        // Centers the dialog at 270 by 370 dp with a transparent background, so only the rounded
        // view background set above shows.
        Window window = mDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            //位置居中
            lp.gravity = Gravity.CENTER;
            //Dialog宽度
            lp.width = PBUtils.dip2px(270);
            //Dialog高度
            lp.height = PBUtils.dip2px(370);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Order matters: initView reads the fields set by initData, and getQrcode needs both the
        // views and those fields.
        initData(bundle);
        initView();
        getQrcode();
    }

    /**
     * 显示 二维码正在加载中 Loading
     */
    private void showRefresh() {
        if (qrScanRefresh != null) {
            qrScanRefresh.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
            qrScanRefresh.setAnimation(animation);
            qrScanRefresh.startAnimation(animation);
        }

    }

    /**
     * 获取二维码
     */
    private void getQrcode() {
        // Clears the failure flag and stops any earlier polling, so an old token is no longer
        // polled or expired once a new one is requested.
        qrLoadFail = false;
        stopPolling();
        if (qrScanCodeIv != null) {
            qrScanCodeIv.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        showRefresh();
        // Each later check overrides the earlier ones. For example, an empty toVerifyAccount and
        // empty newdevice_phone give "0" with an empty phone, a device-lock uid then gives "2",
        // and the second verify page finally gives "3" with the bean's encrypted uid.
        String verifyType = "0";
        String phone = newdevice_phone;
        String authCode = "";
        if (getQrAction() == 2) {
            verifyType = "1";
        }
        if (!PsdkUtils.isEmpty(toVerifyAccount)) {
            phone = toVerifyAccount;
            verifyType = "1";
        }
        if (PsdkUtils.isEmpty(phone)) {
            phone = "";
            verifyType = "0";
        }
        if (!PBUtils.isEmpty(pwdDeviceAuthUid)) {
            authCode = pwdDeviceAuthUid;
            verifyType = "2";
            phone = "";
        }
        if (isFromSecondVerifyPage()) {
            verifyType = "3";
            PsdkLoginSecondVerifyBean bean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
            if (bean != null) {
                authCode = bean.getUidEnc();
            }
            phone = "";
        }
        // The token only builds the image; polling starts later, in createQrCode, after the image
        // is actually set.
        PassportApi.genQrloginToken(verifyType, phone, authCode, new ICallback<String>() {
            @Override
            public void onSuccess(String token) {
                if (!isDialogShow()) {
                    return;
                }
                createQrCode(token);
            }

            @Override
            public void onFailed(Object obj) {
                // Set before the showing check, so a tap on the image can retry even if this
                // callback arrives while the dialog is hidden.
                qrLoadFail = true;
                if (!isDialogShow()) {
                    return;
                }

                if (qrScanCodeIv != null) {
                    qrScanCodeIv.setImageResource(R.drawable.psdk_qrlogin_bg);
                }
                dismissRefresh();
                // A String failure is shown as its own message in a confirm dialog; any other
                // failure gets the generic network toast.
                if (obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }

        });
    }

    /**
     * 生成二维码
     *
     * @param token 二维码ID
     */
    private void createQrCode(final String token) {
        // The image URI is built from the token and getQrAction, and the listener decides whether
        // polling begins.
        qrScanCodeIv.setImageURI(PassportUtil.getLoginQrcodeURI("240", token, getQrAction()), new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (!isDialogShow()) {
                    return;
                }
                PassportLog.d(TAG, "onFinalImageSet success ,id is :" + id);
                dismissRefresh();
                // Polling and the one-minute expiry start only here, so a code that never renders
                // is never polled.
                onQrcodeSet(token);
                if (showQRSuccess) {
                    showQRSuccess = false;
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Marks the failure so a tap on the placeholder image retries through getQrcode.
                qrLoadFail = true;
                if (!isDialogShow()) {
                    return;
                }
                PassportLog.d(TAG, "onFinalImageSet failed : " + throwable);
                if (qrScanCodeIv != null) {
                    qrScanCodeIv.setImageResource(R.drawable.psdk_qrlogin_bg);
                }
                dismissRefresh();
                PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
            }
        });
    }

    private void authLogin(String authcode) {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        // Exchanges the auth code from a confirmed scan for a real login.
        PL.loginByAuthReal(authcode, true, "pqr", new RequestCallback() {
            @Override
            public void onSuccess() {
                // Recorded before the showing check, so the last login way is saved even if the
                // dialog was already closed.
                UserBehavior.setLastLoginWay(getPageTag());
                if (!isDialogShow()) {
                    return;
                }
                PadLoginUtils.INSTANCE.sendPadShowPingBack("mbaqrlgnok");

                mActivity.dismissLoadingBar();
                mDialog.dismiss();
                mActivity.doLogicAfterLoginSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isDialogShow()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PBPingback.appendClickPingback(getRpage(), true, code);
                // The scanned code is used up after a failed login, so closing the confirm dialog
                // shows the refresh panel instead of the scanned panel.
                ConfirmDialog.show(mActivity, msg, code, getRpage(), dialog -> {
                    if (qrCodeRefreshPll != null) {
                        qrCodeRefreshPll.setVisibility(View.VISIBLE);
                        qrScanSuccess.setVisibility(View.GONE);
                    }
                });
                PBLoginRecord.getInstance().setResultMsg(code, msg, "loginByAuthReal_qr");
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }

            @Override
            public void onNetworkError() {
                if (!isDialogShow()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PBPingback.click("psprt_timeout", getRpage());
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew(getRpage(), null, "loginByAuthReal_qr");
            }
        });
    }

    private void onQrcodeSet(final String token) {
        // A fresh Handler is created for each loaded code; the timer and the poll share it, so one
        // stopPolling cancels both.
        handler = new Handler();
        laterRefreshQrcode();
        laterIsQrcodeLogin(token);
    }

    /**
     * 1分钟后显示二维码过期刷新提示并停止轮询
     */
    private void laterRefreshQrcode() {
        // If polling has not ended by then, after REFRESH_PERIOD it swaps to the expiry panel and
        // stops polling, leaving the refresh button as the way forward.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qrScanSuccess.setVisibility(View.GONE);
                    qrCodeRefreshPll.setVisibility(View.VISIBLE);
                    stopPolling();
                }
            }, REFRESH_PERIOD);
        }

    }

    /**
     * Both periods are in milliseconds: 60 000 for expiry and 2 000 between polls.
     */
    private static final int REFRESH_PERIOD = 60 * 1000;
    private static final int POLLING_PERIOD = 2 * 1000;

    /**
     * 二维码登录轮询接口
     *
     * @param token 二维码ID
     */
    private void laterIsQrcodeLogin(final String token) {
        // Once stopPolling has nulled the handler, this does nothing, which is what ends the chain
        // of re-posted polls.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PassportApi.isQrTokenLogin(token, new INetReqCallback<String>() {
                        @Override
                        public void onSuccess(String authcode) {
                            // Stopping first keeps the expiry timer from showing the refresh panel
                            // while the login request is running.
                            stopPolling();
                            if (!isDialogShow()) {
                                return;
                            }
                            authLogin(authcode);
                        }

                        @Override
                        public void onFailed(String errcode, String msg) {
                            if (!isDialogShow()) {
                                return;
                            }
                            // One code shows the scanned panel, sets the flag in LoginFlow and
                            // keeps polling. Another shows the expiry panel and ends polling. Any
                            // other error polls again after two seconds.
                            if ("P01006".equals(errcode)) {
                                qrScanSuccess.setVisibility(View.VISIBLE);
                                qrCodeRefreshPll.setVisibility(View.GONE);
                                LoginFlow.get().setQrCodeSuccess(true);

                            } else if ("P01007".equals(errcode)) {
                                qrScanSuccess.setVisibility(View.GONE);
                                qrCodeRefreshPll.setVisibility(View.VISIBLE);
                                stopPolling();
                                return;
                            }
                            laterIsQrcodeLogin(token);
                        }

                        @Override
                        public void onNetworkError(Throwable e) {
                            if (!isDialogShow()) {
                                return;
                            }
                            // Network errors do not end polling; the next attempt is scheduled as
                            // usual.
                            laterIsQrcodeLogin(token);
                        }
                    });
                }
            }, POLLING_PERIOD);
        }
    }

    private void dismissRefresh() {
        if (qrScanRefresh != null) {
            qrScanRefresh.clearAnimation();
            qrScanRefresh.setVisibility(View.GONE);
        }
    }

    private void onDialogDismiss() {
        stopPolling();
    }

    /**
     * 重新扫描
     */
    private void backToReScan() {
        // Clears the scanned flag set during polling before requesting a new code.
        LoginFlow.get().setQrCodeSuccess(false);
        stopPolling();
        qrScanSuccess.setVisibility(View.GONE);
        getQrcode();
    }

    private void stopPolling() {
        if (handler != null) {
            // Passing null removes every pending runnable, and nulling the field makes later
            // scheduling calls no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private boolean isDialogShow() {
        // Used by every async callback so it does nothing after dismiss or before the dialog is
        // shown.
        return mDialog != null && mDialog.isShowing();
    }

    private void gotoSmsLogin() {
        // Dismissing first stops polling via the dismiss listener before handing off to SMS login.
        mDialog.dismiss();
        com.iqiyi.psdk.base.login.PBLoginFlow.get().setPhoneEncrypt(phoneEncrypt);
        com.iqiyi.psdk.base.login.PBLoginFlow.get().setUserEnterNumber(phoneNumber);
        Bundle bundle = new Bundle();
        // rpage comes from LoginFlow's S2 when set, else from the activity. block and rseat are
        // added only when non-empty.
        if (PBUtils.isEmpty(LoginFlow.get().getS2())) {
            bundle.putString("rpage", getRpage());
        } else {
            bundle.putString("rpage", LoginFlow.get().getS2());
        }
        if (!PBUtils.isEmpty(LoginFlow.get().getS3()))
            bundle.putString("block", LoginFlow.get().getS3());
        if (!PBUtils.isEmpty(LoginFlow.get().getS4()))
            bundle.putString("rseat", LoginFlow.get().getS4());

        // Only a DialogLoginActivity host can open the SMS page; with any other host the dialog
        // just closes.
        if (mActivity instanceof DialogLoginActivity) {
            ((DialogLoginActivity) mActivity).openSmsLoginPage(bundle);
        }
    }

    // 61: opened from the second verify page
    private boolean isFromSecondVerifyPage() {
        return mPageNumFrom == 61;
    }

    protected String getPageTag() {
        return "PadScanVerifyDialog";
    }

    private void show() {
        mDialog.show();
    }

    /**
     * Builds and shows in one step; the token request has already started in the constructor.
     */
    public static void show(PBActivity mActivity, Bundle bundle) {
        new PadScanVerifyDialog(mActivity, bundle).show();
    }

    /**
     * Delegates to the host activity so pingbacks and confirm dialogs report the activity's page.
     */
    private String getRpage() {
        return mActivity.getRpage();
    }
}
