/*
 * Runs an SSO login for the pad UI and turns its result into a passport login. doXiaomiLogin hands
 * this handler to the SDK's xiaomiSSO, and results come back through handleMessage, where
 * MSG_SUCCESS carries the access token in msg.obj. processAuthResult exchanges the token for an
 * open ID over HTTP, then passes both to ThirdpartyApi.getXiaoMiUserInfo. That call's callback
 * either finishes the login or opens a verification or error path. The activity is held only
 * softly, and processAuthResult and endLogin check it for null before use.
 */
package org.velreren.pad.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyApi;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.thirdparty.iface.GetXiaoMIOpenIDParser;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.pui.dialog.ConfirmDialog;

import java.lang.ref.SoftReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.pad.DialogLoginActivity;
import org.velreren.pad.PadLoginUtils;
import org.velreren.pad.dialog.PadSecurityVerifyDialog;
import org.velreren.pad.verify.PadLoginSecondVerify;

public class PadXiaomiHandler extends Handler {

    /**
     * handleMessage treats any what other than these two as a user cancel.
     */
    public static final int MSG_SUCCESS = 123;
    public static final int MSG_FAIL = 321;
    // 小米开放平台分配的 AppId
    private final Long clientId = 0L;
    // 授权回调地址
    private final String redirectUri = "https://passport.example/apis/thirdparty/callback.action";
    /**
     * A soft reference lets the activity be reclaimed while an auth request is pending, so get()
     * may return null by the time a result arrives.
     */
    private SoftReference<PBActivity> activityRef;

    /**
     * Page tag passed to the new-device and protect pages opened from the login callback.
     */
    private static final String RPAGE_PINGBACK = "accguard_unprodevlogin";

    public PadXiaomiHandler(PBActivity activity) {
        activityRef = new SoftReference<PBActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Each branch first records a result code in PBLoginRecord, then toasts or continues the
        // flow.
        switch (msg.what) {
            case MSG_SUCCESS:
                PBLoginRecord.getInstance().setResultMsg("XM0000", "token success", "xiaomiSSo");
                // The success message must carry the token as a String in obj. processAuthResult
                // quietly drops a result whose activity is gone or whose token is empty.
                String accessToken = (String) msg.obj;
                processAuthResult(activityRef.get(), accessToken);
                break;
            case MSG_FAIL:
                // The toast uses the application context, so it still shows when the activity has
                // been released.
                PToast.toast(PL.app(), "登录授权失败");
                PBLoginRecord.getInstance().setResultMsg("XM0001", "token erroe", "xiaomiSSo");
                PBLoginStatistics.sendLoginFailedPingbackNew("XmMsgFail");
                break;
            default:
                PToast.toast(PL.app(), "登录授权取消");
                PBLoginRecord.getInstance().setResultMsg("XM0002", "cancel", "xiaomiSSo");
                PBLoginStatistics.sendLoginCancelPingbackNew("XmMsgDefault");
                break;
        }
    }

    public void doXiaomiLogin() {
        PBLoginStatistics.sendLoginStartPingbackNew("XmDoLogin", "pxiaomi");
        // Passing this as the handler routes the SSO outcome into handleMessage.
        PL.client()
            .sdkLogin()
            .xiaomiSSO(clientId, redirectUri, activityRef.get(), this);
    }

    /**
     * 获取小米 openID 后执行登录
     * @param accessToken 小米授权返回的 token
     */
    private void processAuthResult(final PBActivity mActivity, final String accessToken) {
        // Without an activity there is no loading bar or page to drive. Without a token there is
        // nothing to exchange, so both cases end the flow silently.
        if (mActivity == null || TextUtils.isEmpty(accessToken)) {
            return;
        }
        // The parser both builds the open-ID URL from the client id and token and parses the
        // response into the String delivered to onSuccess.
        final GetXiaoMIOpenIDParser parser = new GetXiaoMIOpenIDParser();

        // The loading bar shown here is dismissed by showLoginError and by each callback branch
        // except beforeLogin, which does nothing.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));

        HttpRequest<String> request = HttpRequest.create(String.class).parser(parser).url(parser.getUrl(clientId.toString(), accessToken))
                .method(0).disableAddOtherParams()
                .callback(new ICallback<String>() {
                    @Override
                    public void onFailed(Object object) {
                        // A request failure records the open-ID failure code and shows the generic
                        // retry message, because an empty msg is replaced in showLoginError.
                        PBLoginRecord.getInstance().setResultMsg("XM0002", "openid fail", "openidV2");
                        showLoginError("");
                        PassportLog.d("XiaoMi", "get xiaomi openID  onNetWorkException");
                        PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", object, "openidV2");
                    }
                    @Override
                    public void onSuccess(String data) {
                        // A null parsed open ID is handled like a failure but additionally sends
                        // the XmError pingback.
                        if (data != null) {
                            PBLoginRecord.getInstance().setResultMsg("A00000", "openid success", "openidV2");
                            // The open ID and the original token are exchanged for a passport
                            // login, and the callback below picks the next screen.
                            ThirdpartyApi.getXiaoMiUserInfo(data, accessToken, new ThirdpartyLoginCallback() {
                                @Override
                                public void beforeLogin() {

                                }

                                @Override
                                public void onFailed(String code, String msg) {
                                    showLoginError(msg);
                                }

                                @Override
                                public void onSuccess() {
                                    // Login type 30 is stored both in the login manager and, as
                                    // the string "30", as the last login way, so the two records
                                    // stay in step.
                                    PBLoginMgr.getInstance().setLoginType(30);
                                    UserBehavior.setLastLoginWay(String.valueOf(30));
                                    PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_xiaomi");

                                    mActivity.dismissLoadingBar();
                                    PToast.toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success,
                                            mActivity.getString(R.string.psdk_sns_title_xiaomi)));
                                    // endLogin runs after the success toast, handing control back
                                    // to the hosting activity.
                                    endLogin();
                                }

                                @Override
                                public void onShowRegisterDialog(String token, String userIcon) {
                                    mActivity.dismissLoadingBar();
                                    // A registration prompt is not offered in this flow; it is
                                    // reported as a failed login with a fixed message.
                                    showLoginError("登录失败");
                                }

                                @Override
                                public void onNewDevice() {
                                    mActivity.dismissLoadingBar();
                                    // Both new-device variants open the same pad new-device page.
                                    PassportHelper.showPadLoginNewDevicePage(mActivity, RPAGE_PINGBACK);
                                }

                                @Override
                                public void onNewDeviceH5() {
                                    mActivity.dismissLoadingBar();
                                    PassportHelper.showPadLoginNewDevicePage(mActivity, RPAGE_PINGBACK);
                                }

                                @Override
                                public void onProtect(String url) {
                                    mActivity.dismissLoadingBar();
                                    PassportHelper.showLoginPadProtectPage(mActivity, url, RPAGE_PINGBACK);
                                }

                                @Override
                                public void onMustVerifyPhone() {
                                    mActivity.dismissLoadingBar();
                                    // The phone-verification dialog is shown with no second
                                    // argument.
                                    PadSecurityVerifyDialog.show(mActivity, null);
                                }

                                @Override
                                public void onRemoteSwitchOff(String message, String url) {
                                    mActivity.dismissLoadingBar();
                                    ConfirmDialog.showWhenRemoteSwiterOff(mActivity, url, null);

                                }

                                @Override
                                public void onLoginSecondVerify(String cipherMobile, String hint) {
                                    mActivity.dismissLoadingBar();
                                    // The masked mobile and hint are forwarded unchanged to the
                                    // second-verification step.
                                    PadLoginSecondVerify.handleSecondLoginCode(mActivity, cipherMobile, hint);
                                }
                            });
                        } else {
                            PBLoginRecord.getInstance().setResultMsg("XM0002", "openid fail", "openidV2");
                            showLoginError("");
                            sendErrorPingback();
                        }
                    }

                    // Shared error display: it is skipped while the activity is finishing, an
                    // empty message falls back to the generic retry text, and the loading bar is
                    // dismissed before the toast.
                    private void showLoginError(String msg) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        if (PsdkUtils.isEmpty(msg)) {
                            msg = mActivity.getString(R.string.psdk_login_failed_retry);
                        }
                        mActivity.dismissLoadingBar();
                        PToast.toast(PL.app(), msg);
                    }
                });
        PL.getHttpProxy().request(request);
    }

    /**
     * 发送Pingback
     */
    private void sendErrorPingback() {
        // Sent only when the open-ID response parsed to null.
        PBLoginStatistics.sendLoginFailedPingbackNew("XmError");
    }

    private void endLogin() {
        // The activity is read afresh from the soft reference rather than reusing mActivity.
        // DialogLoginActivity runs its post-login logic, any other activity is just finished, and
        // a released activity leaves nothing to do.
        PBActivity activity = activityRef.get();
        if (activity instanceof DialogLoginActivity) {
            ((DialogLoginActivity) activity).doLogicAfterLoginSuccess();
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
