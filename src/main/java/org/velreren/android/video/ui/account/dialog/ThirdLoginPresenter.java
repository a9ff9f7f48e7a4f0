/*
 * Drives third-party and mobile one-tap login for a login view. Each entry method checks its
 * preconditions, records the intended login way and a start pingback, and shows the view's loading
 * state. It then hands off to an SDK handler or an async callback. The callbacks dismiss loading
 * and send each outcome to a matching view method: success, failure, new device, protection, phone
 * verification, remote switch-off or register protocol. WeChat login is guarded by a shared click
 * flag in PsdkClickUtils: doWeixinLogin clears it before authorizing, and each thirdpartyLogin
 * outcome sets it again. Mobile login keeps its start time in a field that mobileAuthorize writes
 * and getAuthByMobileToken reads.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLogin;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.login.third.SingleAppLoginHandler;
import com.iqiyi.pui.util.PsdkClickUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Every view call is guarded by a null check on mView, so a presenter built with a null view still
 * runs the login requests, statistics and toasts.
 */
public class ThirdLoginPresenter implements ThirdLoginContract.Presenter {
    public static final String TAG = "ThirdLoginPresenter-->";
    private final ThirdLoginContract.View mView;
    /**
     * Wall-clock milliseconds taken when mobileAuthorize starts and passed with the token request
     * in getAuthByMobileToken; it stays 0 if doMobileSdkLogin is called without mobileAuthorize
     * having run.
     */
    private long startTime = 0l;
    /**
     * Compared against the action of the wxSdk strategy in checkWxSdkLogin: TOAST and DIALOG each
     * block WeChat login, and any other action lets it proceed.
     */
    private static final int TOAST = 1;
    private static final int DIALOG = 2;

    public ThirdLoginPresenter(ThirdLoginContract.View view) {
        this.mView = view;
    }

    public void initHuaweiLogin(Activity activity) {
    }

    public void initFacebookSdk() {
         PL.client().sdkLogin().facebook_init(mView, this);
    }

    public void doFacebookLogin(Fragment fragment) {
         PL.client().sdkLogin().doFacebookLogin(fragment );
    }

    public void onFacebookLoginResult(int requestCode, int resultCode, Intent data) {
         PL.client().sdkLogin().onFacebookLoginResult(requestCode, resultCode, data);
    }

    /**
     * Sends the credentials to ThirdPartyLogin.login with an empty sixth argument and maps each
     * outcome callback to one view method. loginType is final so the callbacks can report it back.
     * Every outcome callback also re-enables the WeChat click flag, even for non-WeChat types.
     */
    public void thirdpartyLogin(final int loginType, String accessToken, String accessSecret, String openId, String userInfo) {
        // Types 29, 4, 2 and 56 are the values that doWeixinLogin, doQQSdkLogin,
        // doSinaWeiboSdkLogin and doDouYinLogin record as the login way. For these types a local
        // broadcast carrying the type as a string goes out before the request, whatever its
        // outcome. Type 15, used by mobile login, gets no broadcast.
        if (loginType == 29 || loginType == 4
                || loginType == 2 || loginType == 56) {
            Intent callbackSend = new Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM");
            callbackSend.putExtra("KEY_LOGIN_TYPE", String.valueOf(loginType));
            LocalBroadcastManager.getInstance(PL.app()).sendBroadcast(callbackSend);
        }

        ThirdPartyLogin.login(loginType, accessToken, accessSecret, openId, userInfo, "", new ThirdpartyLoginCallback() {
            // On the WeChat path doWeixinLogin has already dismissed its own loading, so this
            // shows loading again for the credential exchange.
            public void beforeLogin() {
                if (mView != null)
                    mView.showLoading();
            }

            public void onSuccess() {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onThirdLoginSuccess(loginType);
                }
                enableWechatClick();
            }

            public void onFailed(String errorCode, String msg) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onThirdLoginFailed(loginType, errorCode, msg);
                }
                enableWechatClick();
            }

            public void onNewDevice() {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onLoginNewDevice();
                }
                enableWechatClick();
            }

            public void onNewDeviceH5() {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onLoginNewDeviceH5();
                }
                enableWechatClick();
            }

            public void onProtect(String mobile) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onLoginProtect(mobile);
                }
                enableWechatClick();
            }

            @Override
            public void onMustVerifyPhone() {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onLoginMustVerifyPhone();
                }
                enableWechatClick();
            }

            @Override
            public void onRemoteSwitchOff(String title, String description) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onShowDialogWhenRemoteSwiterOff(title, description);
                }
                enableWechatClick();
            }

            @Override
            public void onShowRegisterDialog(String title, String desc) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.onShowReigsterProtocol(title, desc);
                }
                enableWechatClick();
            }

            // A second-verification request is handled exactly as a failure: the view gets
            // onThirdLoginFailed with the same code and message, and the click flag is re-enabled
            // once through onFailed.
            @Override
            public void onLoginSecondVerify(String errorCode, String msg) {
                onFailed(errorCode, msg);
            }
        });
    }

    /**
     * 关闭微信登录按钮点击
     */
    private void disableWechatClick() {
        // Called only from doWeixinLogin after all of its precondition gates pass, so a rejected
        // attempt never leaves the WeChat button locked.
        PsdkClickUtils.setWechatLoginEnd(false);
    }

    /**
     * 开放微信登录按钮点击
     */
    private void enableWechatClick() {
        // Reached from each thirdpartyLogin outcome and from doWeixinLogin's failure path,
        // releasing the lock that disableWechatClick set.
        PsdkClickUtils.setWechatLoginEnd(true);
    }

    /**
     * 获取微信登录错误提示
     */
    private String getToastMsgByErrcode(String errorCode) {
        // A null or empty code yields null, which onFail treats as no message: it then shows the
        // generic failure text and sends a failure pingback.
        if (PsdkUtils.isEmpty(errorCode)) {
            return null;
        }

        // Known codes map to specific strings, and any other non-empty code such as "-1" falls to
        // the generic auth-exception text. In doWeixinLogin this is only reached with a code other
        // than "0".
        switch (errorCode) {
            case "-4": // Common.WechatErrCode.ERR_AUTH_DENIED
                return PB.app().getString(R.string.psdk_auth_err);
            case "-2": // Common.WechatErrCode.ERR_USER_CANCEL
                return PB.app().getString(R.string.psdk_auth_canc);
            case "-6":// Common.WechatErrCode.ERR_AUTH_PACKAGE_SIGN_FAIL:
                return PB.app().getString(R.string.psdk_auth_package_sign_err);
            default:
                return PB.app().getString(R.string.psdk_auth_exc);
        }
    }

    /**
     * 微信登录失败，发送pingback
     */
    private void sendWxLoginFailedPingback() {
        PBLoginStatistics.sendLoginFailedPingbackNew("weixin_auth");
    }

    /**
     * 微信登录
     */
    public void doWeixinLogin(final Activity mActivity) {
        // Runs four gates in order: click throttle, network, client installed, then server
        // strategy. Any gate that fails calls checkFinish and returns. Only after all pass is the
        // click flag cleared, the login way recorded and authorization started.
        PassportLog.d(TAG, "doWeixinLogin start");
        // 防重复点击
        if (!PsdkClickUtils.checkCanWechatClick()) {
            PassportLog.d(TAG, "not back from wechat or duration is < 8s ,so return");
            checkFinish(mActivity);
            return;
        }

        // 判断当前网络状态
        if (!PsdkUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
            checkFinish(mActivity);
            return;
        }

        // 判断是否存在微信客户端
        if (!PackageUtils.isWechatInstalled(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_weixin_dialog_msg_no_weixin_app);
            checkFinish(mActivity);
            return;
        }

        // 检测是否可以账号微信sdk登录
        if (!checkWxSdkLogin(mActivity, mActivity.getString(R.string.psdk_wechat_cant_login))) {
            checkFinish(mActivity);
            PassportLog.d(TAG, "checkWxSdkLogin, cant login");
            return;
        }

        // 禁止重复点击
        disableWechatClick();
        // 29 is also the type handed to thirdpartyLogin once an auth code arrives.
        UserBehavior.setIntentToLoginWay(String.valueOf(29));
        PBLoginStatistics.sendLoginStartPingbackNew("DoWx", "pwechat");
        // 显示Loading
        if (mView != null) {
            mView.showLoading();
        }

        // 调用微信登录
        PassportLoginModuleHelper.obtainWxAuthInfo(new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                PassportLog.d(TAG, String.valueOf(response));
                if (mView != null) {
                    mView.dismissLoading();
                }
                if (PsdkUtils.isEmpty(response)) {
                    // An empty response and an empty code are both recorded with result code
                    // Z10002 plus a distinguishing message, and onFail(null) then shows the
                    // default text.
                    PBLoginRecord.getInstance().setResultMsg("Z10002", "emptyResult", "weixin_auth");
                    onFail(null);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String wxErrorCode = PsdkJsonUtils.readString(jsonObject, "wx_error_code");
                        String wxErrorMsg = PsdkJsonUtils.readString(jsonObject, "wx_error_msg");
                        // The raw code and message are recorded before branching, so the record
                        // holds them even for "0"; the empty-code branch then overwrites it.
                        PBLoginRecord.getInstance().setResultMsg(wxErrorCode, wxErrorMsg, "weixin_auth");
                        if ("0".equals(wxErrorCode)) {
                            String authCode = PsdkJsonUtils.readString(jsonObject, "code");
                            if (PBUtils.isEmpty(authCode)) {
                                PBLoginRecord.getInstance().setResultMsg("Z10002", "emptyCode", "weixin_auth");
                                onFail(null);
                                return;
                            }
                            // This branch does not call enableWechatClick itself;
                            // thirdpartyLogin's callbacks re-enable the flag when the exchange
                            // ends.
                            PToast.toast(mActivity, R.string.psdk_auth_ok);
                            thirdpartyLogin(29, "", "", authCode, "");
                        } else {
                            // Codes "-2" and "-4" count as cancellations and all others as
                            // failures. onFail then receives the non-empty mapped text, so it
                            // skips its own failure pingback as long as that string resource is
                            // non-empty.
                            if ("-2".equals(wxErrorCode)
                                    || "-4".equals(wxErrorCode)) {
                                PBLoginStatistics.sendLoginCancelPingbackNew("weixin_auth");
                            } else {
                                PBLoginStatistics.sendLoginFailedPingbackNew("weixin_auth");
                            }
                            onFail(getToastMsgByErrcode(wxErrorCode));
                        }
                    } catch (JSONException e) {
                        PBExceptionUtils.printStackTrace(e);
                        // A malformed response is recorded under Z10002 with "JSONException" and
                        // ends like an empty response.
                        PBLoginRecord.getInstance().setResultMsg("Z10002", "JSONException", "weixin_auth");
                        onFail(null);
                    }
                }
            }

            @Override
            public void onFail(Object data) {
                if (mView != null) {
                    mView.dismissLoading();
                }
                // 展示微信登录失败
                String defMsg = mActivity.getString(R.string.psdk_sns_login_fail,
                        mActivity.getString(R.string.psdk_sns_title_weixin));
                if (data instanceof String && !PBUtils.isEmpty((String) data)) {
                    defMsg = (String) data;
                } else {
                    // 发送失败pingback
                    sendWxLoginFailedPingback();
                }
                PToast.toast(mActivity, defMsg);

                // Every failure path ends here, finishing the activity for outer logins and
                // releasing the click lock taken before authorization.
                checkFinish(mActivity);
                enableWechatClick();
            }
        });
    }

    /**
     * 检测是否可以账号微信sdk登录
     */
    private boolean checkWxSdkLogin(final Activity activity, String defaultMsg) {
        // When the wxSdk strategy is present, its own non-empty msg replaces defaultMsg. Action
        // TOAST or DIALOG blocks login, while a null strategy or any other action allows it. The
        // dialog's dismiss listener calls checkFinish again.
        ThirdLoginStrategy.Strategy wxSdk = LoginFlow.get().getThirdLoginStrategy().wxSdk;
        if (wxSdk != null) {
            String msg = wxSdk.msg;
            if (!TextUtils.isEmpty(msg)) {
                defaultMsg = msg;
            }
            if (wxSdk.action == TOAST) {
                PToast.toast(activity, defaultMsg);
                checkFinish(activity);
                return false;
            }
            if (wxSdk.action == DIALOG) {
                PB.UI.showDialog(activity, defaultMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkFinish(activity);
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * 检测acitivity是否需要关闭
     */
    private void checkFinish(final Activity activity) {
        // Closes the activity only when the login flow came from an outer login; otherwise the
        // host stays open after a rejected or failed attempt. A null activity is ignored.
        if (activity != null && LoginFlow.get().isFromOuterLogin()) {
            activity.finish();
        }
    }

    /**
     * 微博登录，本地可用时走本地sdk，否则走插件
     */
    public void doSinaWeiboSdkLogin(Context mContext) {
        // Loading is shown before the dispatch and is not dismissed here. Both handlers receive
        // mView and this presenter to report back through.
        PBUserBehavior.setIntentToLoginWay(String.valueOf(2));
        PBLoginStatistics.sendLoginStartPingbackNew("TpDoSina", "psina");
        if (mView != null) {
            mView.showLoading();
        }
        if (PassportHelper.checkWeiboLocalLogin()) {
            PassportLog.d(TAG, "doSinaWeiboSdkLogin with local");
            new SingleAppLoginHandler().doWeiboSDKLogin(mContext, mView, this);
        } else {
            PassportLog.d(TAG, "doSinaWeiboSdkLogin with plugin");
             PL.client().sdkLogin().doWeiboSDKLogin(mContext, mView, this);
        }
    }

    /**
     * Follows the same pattern as doSinaWeiboSdkLogin. It prefers SingleAppLoginHandler when
     * PassportHelper reports local QQ login is usable, and otherwise takes the SDK path.
     */
    public void doQQSdkLogin(Context mContext) {
        PBUserBehavior.setIntentToLoginWay(String.valueOf(4));
        PBLoginStatistics.sendLoginStartPingbackNew("TpDoQq", "pqq");
        if (mView != null) {
            mView.showLoading();
        }
        if (PassportHelper.checkQqLocalLogin()) {
            PassportLog.d(TAG, "doQQSdkLogin with local");
            new SingleAppLoginHandler().doQQSDKLogin(mContext, mView, this);
        } else {
            PassportLog.d(TAG, "doQQSdkLogin with plugin");
             PL.client().sdkLogin().doQQSDKLogin(mContext, mView, this);
        }
    }

    public void doHuaweiLogin() {
    }

    /**
     * A non-empty token goes straight to getAuthByMobileToken on the calling thread. An empty one
     * posts the prefetch_error failure to PBUtils.sUIHandler, while the verify-failed pingback is
     * sent from the calling thread.
     */
    public void doMobileSdkLogin(final String authcode) {
        if (!PsdkUtils.isEmpty(authcode)) {
            getAuthByMobileToken(authcode);
        } else {
            PBUtils.sUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.dismissLoading();
                        mView.onThirdLoginFailed(15, "prefetch_error", "");
                    }
                }
            });
            PBLoginStatistics.sendVerifyFailedPingback("", "one_key_auth", "one_key_auth");
        }
    }

    @Override
    public void mobileAuthorize(Context mContext) {
        // Set at the click and passed along with the later token request.
        startTime = System.currentTimeMillis();
        if (mView != null)
            mView.showLoading();
        PBLoginStatistics.sendLoginStartPingbackNew("MobileLogin", PsdkUtils.transMobileType());
        UserBehavior.setIntentToLoginWay("login_last_by_mobile");
        PBLog.d(TAG, "click mobile login");
        //手机认证登录
        MobileLoginHelper.obtainMobileTokenAsync(mContext, new Callback<String>() {

            @Override
            public void onSuccess(String token) {
                doMobileSdkLogin(token);
            }

            @Override
            public void onFail(Object data) {
                doMobileSdkLogin("");
            }
        });
    }

    private void getAuthByMobileToken(final String token) {
        ThirdPartyLogin.getAuthcookieByMobileToken(token, startTime, new RequestCallback() {

            @Override
            public void onSuccess() {
                // Origin value 3 sends the register-success pingback, and any other origin sends
                // the login-success one.
                if (PBLoginFlow.get().getMobileLoginOrigin() == 3) {
                    PBPingback.show("quick_regok");
                } else {
                    PBPingback.show("quick_logok");
                }

                if (mView != null) {
                    mView.dismissLoading();
                    mView.onThirdLoginSuccess(15);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // P01119 repeats the request with the same token through doMobileSdkLogin. Loading
                // stays shown and the mobile cache is kept.
                if ("P01119".equals(errorCode)) {
                    doMobileSdkLogin(token);
                } else {
                    if (mView != null) {
                        mView.dismissLoading();
                        mView.onThirdLoginFailed(15, errorCode, errorMsg);
                    }
                    //登录失败时清空缓存
                    MobileLoginHelper.clearMobileCacheMsg();
                }
            }

            @Override
            public void onNetworkError() {
                // A network error is handled as a failure with an empty code and message. It
                // reaches the view as onThirdLoginFailed(15, "", "") and clears the mobile cache.
                onFailed("", "");
            }
        });
    }


    /**
     * A non-Activity context returns silently, because the handler below takes an Activity; being
     * offline only toasts. Unlike doWeixinLogin, neither early exit calls checkFinish.
     */
    public void doDouYinLogin(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (!PsdkUtils.isNetworkAvailable(context)) {
            PToast.toast(context, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        PassportLog.d(TAG, "doDouYinLogin start");
        UserBehavior.setIntentToLoginWay(String.valueOf(56));
        PBLoginStatistics.sendLoginStartPingbackNew("DoDouYin", "pdouyin");
        if (mView != null) {
            mView.showLoading();
        }
        new SingleAppLoginHandler().doDouYinLogin((Activity) context, mView, this);
    }
}
