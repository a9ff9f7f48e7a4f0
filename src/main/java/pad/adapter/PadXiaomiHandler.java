/*
 * Runs the pad third-party sign-on: doXiaomiLogin starts the SDK flow with this handler, and the
 * result comes back as a message. MSG_SUCCESS carries the access token in msg.obj.
 * processAuthResult exchanges the token for an open ID over HTTP, then uses both to fetch user
 * info. ThirdpartyLoginCallback routes each result to success handling, an error toast, or a
 * new-device, protection, security-verify or second-verify page. The activity is held by a soft
 * reference and re-read where it is used, so a collected activity stops the flow at the null
 * checks.
 */
package pad.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLogin;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.thirdparty.iface.GetXiaoMIOpenIDParser;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.pui.dialog.ConfirmDialog;

import java.lang.ref.SoftReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import org.velreren.pad.DialogLoginActivity;
import org.velreren.pad.dialog.PadSecurityVerifyDialog;
import pad.verify.PadLoginSecondVerify;

/**
 * Must be created on a thread with a Looper, because it is a Handler built with the default
 * constructor.
 */
public class PadXiaomiHandler extends Handler {

    public static final int MSG_SUCCESS = 123;
    public static final int MSG_FAIL = 321;
    // Xiaomi open platform app id
    private final Long clientId = 0L;
    private final String redirectUri = "https://passport.iqiyi.com/apis/thirdparty/callback.action";
    /**
     * A soft reference lets the activity be collected while the sign-on is pending. get() may then
     * return null, which processAuthResult and endLogin check.
     */
    private SoftReference<PBActivity> activityRef;


    public PadXiaomiHandler(PBActivity mActivity) {
        this.activityRef = new SoftReference<>(mActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SUCCESS:
                PBLoginRecord.getInstance().setResultMsg("XM0000", "token success", "xiaomiSSo");
                // msg.obj is cast straight to String; a non-String object would throw here.
                processAuthResult(activityRef.get(), (String) msg.obj);
                break;
            // A failure message and any unknown code both toast a failure and record an error.
            // They report different pingback tags, so the cases can be told apart.
            case MSG_FAIL:
                PToast.toast(PL.app(), "登录授权失败");
                PBLoginRecord.getInstance().setResultMsg("XM0001", "token erroe", "xiaomiSSo");
                PBLoginStatistics.sendLoginFailedPingbackNew("XmMsgFail");
                break;
            default:
                PToast.toast(PL.app(), "登录授权失败");
                PBLoginRecord.getInstance().setResultMsg("XM0001", "token erroe", "xiaomiSSo");
                PBLoginStatistics.sendLoginFailedPingbackNew("XmMsgDefault");
                break;
        }
    }

    /**
     * 小米授权登录 统计登录埋点
     */
    private static final String RPAGE_PINGBACK = "accguard_unprodevlogin";

    /**
     * Passes this handler to the SDK, which replies through handleMessage.
     */
    public void doXiaomiLogin() {
        PBLoginStatistics.sendLoginStartPingbackNew("XmDoLogin", "pxiaomi");
        PL.client().sdkLogin().xiaomiSSO(clientId, redirectUri, activityRef.get(), this);
    }

    /**
     * Returns quietly when the activity is gone or the token is empty. No loading bar has been
     * shown yet at that point, so nothing is left on screen.
     */
    private void processAuthResult(final PBActivity mActivity, final String accessToken) {
        if (null == mActivity) {
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        final GetXiaoMIOpenIDParser openIdParser = new GetXiaoMIOpenIDParser();
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        //从网络中获取openId
        HttpRequest<String> request = HttpRequest.create(String.class)
                .parser(openIdParser)
                .url(openIdParser.getUrl(Long.toString(clientId), accessToken))
                .method(0)
                .disableAddOtherParams()
                .callback(new ICallback<String>() {
                    @Override
                    public void onSuccess(String val) {
                        // A null result from the parser counts as failure and takes the else
                        // branch below.
                        if (val != null) {
                            PBLoginRecord.getInstance().setResultMsg("A00000", "openid success", "openidV2");
                            String openIdDes = val;
                            ThirdPartyLogin.getXiaoMiUserInfo(openIdDes, accessToken, new ThirdpartyLoginCallback() {
                                @Override
                                public void beforeLogin() {
                                }

                                @Override
                                public void onSuccess() {
                                    // Records login type 30 and saves it as the last login way
                                    // before any later step can read it.
                                    PBLoginMgr.getInstance().setLoginType(30);
                                    UserBehavior.setLastLoginWay(String.valueOf(30));
                                    PassportPingback.show("mba3rdlgnok_xiaomi");
                                    mActivity.dismissLoadingBar();
                                    PToast.toast(mActivity,mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(R.string.psdk_sns_title_xiaomi)));
                                    // Runs only after the loading bar is dismissed and the success
                                    // toast is shown.
                                    endLogin();
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    showLoginError(errorMsg);
                                }

                                // Both new-device outcomes open the same pad page.
                                @Override
                                public void onNewDevice() {
                                    mActivity.dismissLoadingBar();
                                    PassportHelper.showPadLoginNewDevicePage(mActivity,RPAGE_PINGBACK);
                                }

                                @Override
                                public void onNewDeviceH5() {
                                    mActivity.dismissLoadingBar();
                                    PassportHelper.showPadLoginNewDevicePage(mActivity,RPAGE_PINGBACK);
                                }

                                @Override
                                public void onProtect(String phone) {
                                    mActivity.dismissLoadingBar();
                                    PassportHelper.showLoginPadProtectPage(mActivity,phone,RPAGE_PINGBACK);
                                }

                                @Override
                                public void onMustVerifyPhone() {
                                    mActivity.dismissLoadingBar();
                                    PadSecurityVerifyDialog.show(mActivity,null);
                                }

                                @Override
                                public void onRemoteSwitchOff(String title, String message) {
                                    mActivity.dismissLoadingBar();
                                    ConfirmDialog.showWhenRemoteSwiterOff(mActivity, message, null);
                                }

                                @Override
                                public void onShowRegisterDialog(String title, String message) {
                                    // The register-dialog case shows the fixed failure text from
                                    // this call instead of the title and message it receives.
                                    mActivity.dismissLoadingBar();
                                    showLoginError("登录失败");
                                }

                                @Override
                                public void onLoginSecondVerify(String rpage, String mBlock) {
                                    mActivity.dismissLoadingBar();
                                    PadLoginSecondVerify.handleSecondLoginCode(mActivity, rpage, mBlock);
                                }
                            });
                        } else {
                            // Same user-facing error as a network failure, but sends the failure
                            // pingback instead of the exception pingback.
                            PBLoginRecord.getInstance().setResultMsg("XM0002", "openid fail", "openidV2");
                            showLoginError("");
                            sendErrorPingback();
                        }
                    }

                    @Override
                    public void onFailed(Object obj) {
                        PBLoginRecord.getInstance().setResultMsg("XM0002", "openid fail", "openidV2");
                        showLoginError("");
                        PassportLog.d("XiaoMi", "get xiaomi openID  onNetWorkException");
                        PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", obj, "openidV2");
                    }

                    // Does nothing if the activity is finishing. An empty message falls back to
                    // the generic retry string, so calls that pass "" still show text.
                    private void showLoginError(String msg) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        msg = PsdkUtils.isEmpty(msg) ? mActivity.getString(R.string.psdk_login_failed_retry) : msg;
                        mActivity.dismissLoadingBar();
                        PToast.toast(PL.app(), msg);
                    }
                });
        PL.getHttpProxy().request(request);
    }

    private void sendErrorPingback() {
        PBLoginStatistics.sendLoginFailedPingbackNew("XmError");
    }

    /**
     * Reads the activity again from the soft reference. A DialogLoginActivity runs its post-login
     * logic, any other activity is finished, and a collected one is ignored.
     */
    private void endLogin() {
        PBActivity mActivity = activityRef.get();
        if (mActivity instanceof DialogLoginActivity) {
            ((DialogLoginActivity) mActivity).doLogicAfterLoginSuccess();
        } else if (null != mActivity) {
            mActivity.finish();
        }
    }
}
