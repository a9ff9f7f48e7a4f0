/*
 * Implements the passport module interface by forwarding queries to passport helpers and by
 * adapting their callback types to the module's Callback. Simple getters return helper results
 * directly. Asynchronous operations wrap RequestCallback, ICallback, RequestCallbackNew or
 * INetReqCallback in an anonymous class and report outcomes through Callback, often via
 * callOnFail, which skips a null callback. Several login entry points store a listener on the
 * shared LoginFlow.get() object before opening an account page, so the listener must be in place
 * before the page can finish. Mini-program login and WeChat subscription keep a callback and a
 * LocalBroadcastManager receiver in fields; each receiver reads those fields and unregisters
 * itself on its first broadcast. Calls with no local handling are forwarded to the
 * "passport_extra" module, which is looked up again on every call.
 */
package com.iqiyi.passportsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.CommonParams;
import com.iqiyi.passportsdk.youth.PsdkYouthApi;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.api.HttpAuthApi;
import com.iqiyi.passportsdk.interflow.api.HttpAuthRequest;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.IOnSelfInfoGuideListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.LoginManager;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.open.LoginQrHelper;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.RequestCallbackNew;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLogin;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.passportsdk.utils.PBVerifyUtils;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PayUserHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.login.SimpleEndCallback;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.psdk.base.utils.PsdkYouthUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.helper.PassportLoginTypeOuterHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;

import java.util.LinkedList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.dialog.JumpToVipManager;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.LogoutDialogUtil;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class PassportModuleV2 extends BasepassportModule
{
    public static final String TAG = "PassportModuleV2-->";

    /**
     * Set by openLoginForMiniProgram. The receiver acts only while this field is non-null, and it
     * unregisters whatever instance the field holds when a broadcast arrives. A new call replaces
     * the field with a fresh instance.
     */
    private WXSuccessBroadcastReceiver wxSuccessBroadcastReceiver;
    /**
     * Raw Callback kept for the mini-program broadcast path; it receives the KEY_LOGIN_TYPE string
     * from the broadcast intent. Nothing in this class clears it after use.
     */
    private Callback wxSuccessCallback;

    /**
     * Set by launchWXSubscription only when a callback is given and the WeChat launch succeeded;
     * the subscription receiver checks it before doing any work.
     */
    private WXSubscriptionBroadcastReceiver wxSubscriptionBroadcastReceiver;
    /**
     * Receives the JSON string that WXSubscriptionBroadcastReceiver builds from the subscription
     * broadcast extras.
     */
    private Callback<String> wxSubscriptionCallback;
    /**
     * Key of the JSON result from checkWebviewCookie; it holds the local authcookie, or "" when
     * the user is logged out, has no cookie, or has just been logged out.
     */
    public static final String KEY_AUTHCOOKIE = "authCookie";
    /**
     * Values written here follow the existing note in checkWebviewCookie: "1" after a check with a
     * cookie, "2" when logged out or without a cookie, "3" after a logout code.
     */
    public static final String KEY_LOGIN_STATUS = "login_status";
    /**
     * Written as "2" when there is no cookie to check, "3" on a network error, "1" after a normal
     * check, and replaced by "4" once a cookie sync attempt ends.
     */
    public static final String KEY_AUTHCOOKIE_STATUS = "authCookie_status";

    @Override
    public boolean isLogin()
    {
        // Logs every query, so frequent callers add one log line per call.
        boolean isLogin = PL.isLogin();
        PassportLog.d(TAG, "user login status is : " + isLogin);
        return isLogin;
    }

    @Override
    public UserInfo getCurrentUser()
    {
        return PL.user();
    }

    @Override
    public String getAuthcookie()
    {
        return PassportUtil.getAuthcookie();
    }

    @Override
    public String getUserId()
    {
        return PassportUtil.getUserId();
    }

    @Override
    public String getUserName()
    {
        return PassportUtil.getUserName();
    }

    @Override
    public String getUserIcon()
    {
        return PassportUtil.getUserIcon();
    }

    @Override
    public String getUserPhone()
    {
        return PassportUtil.getUserPhone();
    }

    @Override
    public boolean isVipValid()
    {
        return PassportUtil.isVipValid();
    }

    @Override
    public boolean isHuangjinVip()
    {
        return PassportUtil.isHuangjinVip();
    }

    @Override
    public boolean isTaiwanVip()
    {
        return PassportUtil.isTaiwanVip();
    }

    @Override
    public boolean isMainlandVip()
    {
        return PassportUtil.isMainlandVip();
    }

    @Override
    public boolean isBaiyinVip()
    {
        return PassportUtil.isBaiyinVip();
    }

    /**
     * Answered by PassportUtil.isDiamondVip, the same call isDiamondVip makes; isBaijinVipNew and
     * isPlatinumVip instead test vip type "58".
     */
    @Override
    public boolean isBaijinVip()
    {
        return PassportUtil.isDiamondVip();
    }

    @Override
    public boolean isStudentVip()
    {
        return PassportUtil.isStudentVip();
    }

    @Override
    public boolean isVipSuspended()
    {
        return PassportUtil.isVipSuspended();
    }

    @Override
    public boolean isVipSuspendedNow()
    {
        return PassportUtil.isVipSuspendedNow();
    }

    @Override
    public boolean isVipSuspendedForever()
    {
        return PassportUtil.isVipSuspendedForever();
    }

    @Override
    public boolean isVipExpired()
    {
        return PassportUtil.isVipExpired();
    }

    @Override
    public boolean isNeedBindPhone()
    {
        return PassportUtil.isNeedBindPhone();
    }

    @Override
    public boolean isEmailActivite()
    {
        return PassportUtil.isEmailActivite();
    }

    @Override
    public String getLoginVcodeUrl(boolean newVcode)
    {
        return PassportUtil.getLoginVcodeUrl(newVcode);
    }

    @Override
    public String getVipDeadline()
    {
        return PassportUtil.getVipDeadline();
    }

    /**
     * The password, register and SMS variants below all return the same URL as getLoginVcodeUrl,
     * with newVcode passed through unchanged.
     */
    @Override
    public String getPwdLoginVcodeUrl(boolean newVcode)
    {
        return PassportUtil.getLoginVcodeUrl(newVcode);
    }

    @Override
    public String getRegisterVcodeUrl(boolean newVcode)
    {
        return PassportUtil.getLoginVcodeUrl(newVcode);
    }

    @Override
    public String getSendSmsVcodeUrl(boolean newVcode)
    {
        return PassportUtil.getLoginVcodeUrl(newVcode);
    }

    @Override
    public int getLoginType()
    {
        return PassportUtil.getLoginType();
    }

    @Override
    public boolean isBaiduSdkLogin()
    {
        return PL.client().sdkLogin().isBaiduSdkLogin();
    }

    @Override
    public int getRequestCode()
    {
        return LoginFlow.get().getRequestCode();
    }

    @Override
    public UserInfo cloneUserInfo()
    {
        return PL.cloneUserInfo();
    }

    @Override
    public int getVerificationState()
    {
        return PassportUtil.getVerificationState();
    }

    @Override
    public boolean ifgoAuthrization(String extraInfo)
    {
        // Forwarded to the extra module; see getExtraModuleV2 for how it is found.
        return getExtraModuleV2().ifgoAuthrization(extraInfo);
    }

    @Override
    public boolean isInsecure_account()
    {
        return LoginFlow.get().isInsecure_account();
    }

    @Override
    public String getLogoutCode()
    {
        return LoginFlow.get().getLogoutCode();
    }

    @Override
    public String appendForH5(String webUrl)
    {
        return CommonParams.appendParamsForH5(webUrl);
    }

    @Override
    public String getLogs()
    {
        return PassportLog.getInstance().getLogs();
    }

    @Override
    public LinkedList<String> getLogQueue()
    {
        return PassportLog.getInstance().getLogQueue();
    }

    @Override
    public String getPtid()
    {
        return PL.getter().getPtid();
    }

    @Override
    public boolean isTennisVip()
    {
        return PassportUtil.isTennisVip();
    }

    @Override
    public boolean isFunVip()
    {
        return PassportUtil.isFunVip();
    }

    @Override
    public boolean isSportVip()
    {
        return PassportUtil.isSportVip();
    }

    @Override
    public boolean isTennisVipExpired()
    {
        return PassportUtil.isTennisVipExpired();
    }

    @Override
    public boolean isFunVipExpired()
    {
        return PassportUtil.isFunVipExpired();
    }

    @Override
    public boolean isSportVipExpired()
    {
        return PassportUtil.isSportVipExpired();
    }

    @Override
    public String getTennisVipDeadline()
    {
        return PassportUtil.getTennisVipDeadline();
    }

    @Override
    public String getFunVipDeadline()
    {
        return PassportUtil.getFunVipDeadline();
    }

    @Override
    public String getSportVipDeadline()
    {
        return PassportUtil.getSportVipDeadline();
    }

    @Override
    public String getQC005()
    {
        return LoginManager.getInstance().getQC005();
    }

    @Override
    public String getApi()
    {
        return LoginFlow.get().getApi();
    }

    @Override
    public boolean isTennisVipSuspended()
    {
        return PassportUtil.isTennisVipSuspended();
    }

    @Override
    public boolean isFunVipSuspended()
    {
        return PassportUtil.isFunVipSuspended();
    }

    @Override
    public boolean isSportVipSuspended()
    {
        return PassportUtil.isSportVipSuspended();
    }

    @Override
    public boolean isTennisVIPSuspendedTem()
    {
        return PassportUtil.isTennisVIPSuspendedTem();
    }

    @Override
    public boolean isFunVIPSuspendedTem()
    {
        return PassportUtil.isFunVIPSuspendedTem();
    }

    @Override
    public boolean isSportVIPSuspendedTem()
    {
        return PassportUtil.isSportVIPSuspendedTem();
    }

    @Override
    public boolean isTennisVipSuspendedForever()
    {
        return PassportUtil.isTennisVipSuspendedForever();
    }

    @Override
    public boolean isFunVipSuspendedForever()
    {
        return PassportUtil.isFunVipSuspendedForever();
    }

    @Override
    public boolean isSportVipSuspendedForever()
    {
        return PassportUtil.isSportVipSuspendedForever();
    }

    @Override
    public boolean isReThirdLoginLast()
    {
        return UserBehavior.isReThirdLoginLast();
    }

    @Override
    public boolean isGetVipFailed()
    {
        return PassportUtil.isGetVipFailed();
    }

    @Override
    public String getGender()
    {
        return PassportUtil.getGender();
    }

    @Override
    public String getFromPlug()
    {
        return LoginFlow.get().getFromPlug();
    }

    @Override
    public String getSportVipSurplus()
    {
        return PassportUtil.getSportVipSurplus();
    }

    @Override
    public boolean isSportVipAutoRenew()
    {
        return PassportUtil.isSportVipAutoRenew();
    }

    @Override
    public String getAllVipTypes()
    {
        String allVip;
        // Outside the main package, an empty result from getAllVipTypes falls back to
        // getAllVipTypeForSingleApp. Inside the main package the first result is returned even
        // when it is empty.
        if (!PackageUtils.isIqiyiPackage(PB.app()))
        {
            //针对单版本获取vip类型为空的问题进行了定制的策略
            allVip = PassportUtil.getAllVipTypes();
            if (PBUtils.isEmpty(allVip)) {
                allVip = PassportUtil.getAllVipTypeForSingleApp();
            }
        } else
        {
            allVip = PassportUtil.getAllVipTypes();
        }
        return allVip;
    }

    @Override
    public void logout(boolean isRefreshCookie)
    {
        // The flag is inverted before the call, so logout(true) passes false and logout(false)
        // passes true. The second argument is fixed at 1, the same value logout(boolean, Bundle)
        // uses by default.
        PL.logout(!isRefreshCookie, 1);
    }

    @Override
    public void loginByAuth()
    {
        // Re-runs auth login with the currently stored authcookie and no callback, so the result
        // is not reported to the caller.
        PL.loginByAuth(PassportUtil.getAuthcookie(), null);
    }

    @Override
    public void setCurrentUser(final UserInfo userInfo)
    {
        PL.setCurrentUser(userInfo);
    }

    @Override
    public void setVipSuspendNormal()
    {
        PassportUtil.setVipSuspendNormal();
    }

    @Override
    public void setInsecure_account()
    {
        // Skipped when logged out, so the previous LoginFlow flag stays as it was. Otherwise the
        // flag is true exactly when the login response's insecure_account equals 1.
        if (PL.isLogin()) {
            LoginFlow.get().setInsecure_account(PL.user().getLoginResponse().insecure_account == 1);
        }
    }

    @Override
    public void setModifyPwdCall()
    {
        RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
    }


    @Override
    public void updateUserInfoAfterPay()
    {
        // Logged-out users have nothing to refresh, so the pay-side update is skipped.
        if (!PL.isLogin()) return;

        PayUserHelper.updateUserInfoAfterPay();
    }

    @Override
    public void upgradeAuthcookie(String authcookie)
    {
        RegisterManager.getInstance().upgradeAuthcookie(authcookie);
    }

    @Override
    public void loginByAuth(String authcookie, final Callback callback)
    {
        // Without a callback the login runs fire-and-forget. With one, success, failure and
        // network error are each mapped to a Callback outcome.
        if (callback == null)
        {
            PL.loginByAuth(authcookie, null);
        } else
        {
            PL.loginByAuth(authcookie, new RequestCallback()
            {
                @Override
                public void onSuccess()
                {
                    // The response is read after login succeeds, so the callback sees the user
                    // data that the login just stored.
                    callback.onSuccess(PL.user().getLoginResponse());
                }

                @Override
                public void onFailed(String code, String msg)
                {
                    // Failure data travels as a fresh LoginResponse that carries only code and
                    // msg, placed in errResponse of an obtained PassportExBean.
                    PassportExBean passportExBean = PassportExBean.obtain();
                    UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
                    loginResponse.code = code;
                    loginResponse.msg = msg;
                    passportExBean.errResponse = loginResponse;
                    callback.onFail(passportExBean);
                }

                @Override
                public void onNetworkError()
                {
                    // The network-error bean is sent without errResponse being set here, unlike
                    // the onFailed path above.
                    PassportExBean passportExBean = PassportExBean.obtain();
                    callback.onFail(passportExBean);
                }
            });
        }
    }

    @Override
    public void authentication(final Callback<PassportExBean> callback)
    {
        // Differs from checkAuthCookieAvailable only in passing true instead of false as the first
        // argument. Callback must be non-null, because onSuccess and onFail are called on it
        // directly.
        PBLoginMgr.getInstance().authentication(true, new RequestCallback()
        {
            @Override
            public void onSuccess()
            {
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(String code, String msg)
            {
                // The failure code is stored on LoginFlow before the caller is told, so
                // getLogoutCode returns it from inside the onFail handler.
                LoginFlow.get().setLogoutCode(code);
                callback.onFail(msg);
            }

            @Override
            public void onNetworkError()
            {
            }
        });
    }

    @Override
    public void checkAuthCookieAvailable(final Callback<PassportExBean> callback)
    {
        // Same flow as authentication but with false as the first argument; failure codes are
        // stored the same way for getLogoutCode.
        PBLoginMgr.getInstance().authentication(false, new RequestCallback()
        {
            @Override
            public void onSuccess()
            {
                callback.onSuccess(null);
            }

            @Override
            public void onFailed(String code, String msg)
            {
                LoginFlow.get().setLogoutCode(code);
                callback.onFail(msg);
            }

            @Override
            public void onNetworkError()
            {
            }
        });
    }

    @Override
    public void authAndUpdateUserInfo(final Callback callback)
    {
        PBLoginMgr.getInstance().updateUserInfoAndAuthentication(new RequestCallback()
        {
            @Override
            public void onSuccess()
            {
                if (callback != null)
                {
                    // Success hands over the refreshed LoginResponse that is current at callback
                    // time.
                    callback.onSuccess(PB.user().getLoginResponse());
                }
            }

            @Override
            public void onFailed(String code, String msg)
            {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError()
            {
            }
        });
    }

    @Override
    public void verifyStrangeLogin(final Callback callback)
    {
        // A successful verification is reported with null data.
        PassportApi.verifyStrangeLogin(new RequestCallback()
        {
            @Override
            public void onFailed(String code, String msg)
            {

            }

            @Override
            public void onNetworkError()
            {

            }

            @Override
            public void onSuccess()
            {
                if (callback != null)
                {
                    callback.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void importContacts(String authCookie, Callback callback)
    {
        getExtraModuleV2().importContacts(authCookie, callback);
    }

    @Override
    public void getBindInfo(final Callback callback)
    {
        // Bind info is passed through untouched, and the failure object reaches onFail as the
        // helper gave it.
        PassportApi.getBindInfo(new ICallback<UserBindInfo>()
        {
            @Override
            public void onSuccess(UserBindInfo data)
            {
                if (callback != null)
                {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(Object info)
            {
                callOnFail(callback, info);
            }
        });
    }

    @Override
    public void renewAuthcookie(String authcookie, final Callback callback) {
        // The trailing false is the last argument of renewAuthcookie. Failures reach the caller as
        // a Pair of code and msg, unlike most methods here, which send only msg.
        PBLoginMgr.getInstance().renewAuthcookie(authcookie, new RequestCallback() {
            @Override
            public void onSuccess()
            {
                if (callback != null)
                {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String code, String msg)
            {
                callOnFail(callback, Pair.create(code, msg));
            }

            @Override
            public void onNetworkError()
            {
            }
        }, false);
    }

    @Override
    public void baiduBind(Bundle data, final Callback callback)
    {
        getExtraModuleV2().baiduBind(data, callback);
    }

    @Override
    public void loginAndBind(String thirdLoginRes, final Callback callback)
    {
        getExtraModuleV2().loginAndBind(thirdLoginRes, callback);
    }

    @Override
    public void initBaiduSapi()
    {
        PL.client().sdkLogin().initBaiduSapi();
    }

    @Override
    public void showLogoutDialog(Context context, Callback choiseCall)
    {
        ConfirmDialog.showLogoutDialog(context, choiseCall);
    }

    @Override
    public void queryVerificationState(final Callback callback)
    {
        // A network error is reported as onFail(null), while a server failure carries msg, so a
        // caller can tell the two apart by a null info.
        LoginManager.getInstance().queryVerificationState(new RequestCallback()
        {
            @Override
            public void onSuccess()
            {
                if (callback != null)
                {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String code, String msg)
            {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError()
            {
                callOnFail(callback, null);
            }
        });
    }

    @Override
    public void doOPTLoginDirect(String uid, Callback callback)
    {
        getExtraModuleV2().doOPTLoginDirect(uid, callback);
    }

    @Override
    public void ott_token_bind(String uid, Callback callback)
    {
        getExtraModuleV2().ott_token_bind(uid, callback);
    }

    @Override
    public void onAuthorizationResult(int flag, Callback callback)
    {
        getExtraModuleV2().onAuthorizationResult(flag, callback);
    }

    @Override
    public void setOnLoginSuccessListenerForScan(final Callback callback)
    {
        // Differs from setOnLoginSuccessListener below only in passing 50000L as the listener's
        // second constructor argument and in logging nothing.
        LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener<Object>(null, 50000L)
        {
            @Override
            public void onLoginSuccess()
            {
                if (callback != null)
                {
                    callback.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void setOnLoginSuccessListener(final Callback callback)
    {
        PBLog.d(TAG, "setOnLoginSuccessListener: set callback");
        // Stores the listener on the shared LoginFlow object; other entry points in this class
        // that set a login-success listener use the same slot.
        LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener<Object>(null)
        {
            @Override
            public void onLoginSuccess()
            {
                if (callback != null) {
                    PBLog.d(TAG, "setOnLoginSuccessListener: callback success");
                    callback.onSuccess(null);
                } else {
                    PBLog.d(TAG, "setOnLoginSuccessListener: callback is null");
                }
            }
        });
    }

    @Override
    @Deprecated
    public void addLoginChangeListener(PassportCallback passportCallback) {
        // Only adding is forwarded. The remove and clear methods and showLoginRewardDialog below
        // have empty bodies.
        PBLoginFlow.get().addLoginChangeListener(passportCallback);
    }

    @Override
    @Deprecated
    public void removeLoginChangeListener(PassportCallback passportCallback) {

    }

    @Override
    @Deprecated
    public void clearLoginChangeListenerList()
    {

    }

    @Override
    @Deprecated
    public void showLoginRewardDialog(Activity activity) {

    }

    @Override
    public void registerCallbackForPaopaoPublic(final Callback<Void> callback)
    {
        // The LoginFlow reference is captured once, so the listener is cleared on the same object
        // it was registered on.
        final LoginFlow loginFlow = LoginFlow.get();

        loginFlow.setOnSelfInfoGuideListener(new IOnSelfInfoGuideListener()
        {
            @Override
            public void onSuccess(Object data)
            {
                if (callback != null)
                {
                    callback.onSuccess(null);
                }

                // Clearing the listener after its first success makes it one-shot; a second guide
                // completion finds no listener from this call.
                loginFlow.setOnSelfInfoGuideListener(null);
            }
        });
    }

    @Override
    public void setVerificationState(int state)
    {
        // Any value other than 1 is stored as 0; for example, setVerificationState(2) stores 0.
        if (state == 1)
        {
            LoginManager.getInstance().setVerificationState(1);
        } else
        {
            LoginManager.getInstance().setVerificationState(0);
        }
    }

    @Override
    public void queryVerificationStateLogic(boolean needManual, final Callback callback)
    {
        // An already verified user gets an immediate onSuccess, with no request and no dialog or
        // toast.
        if (PassportUtil.getVerificationState() == 1)
        {
            if (callback != null)
            {
                callback.onSuccess(null);
            }
        } else
        {
            // The helper is called with 0 before the query and with 1 first in every outcome, and
            // then with an outcome code. The request's onFailed and onNetworkError branches only
            // drive this helper and do not call the callback.
            PassportHelper.showdialogOrToastWhenVerifyPhone(0, null);
            LoginManager.getInstance().queryVerificationState(new RequestCallback()
            {
                @Override
                public void onSuccess()
                {
                    PassportHelper.showdialogOrToastWhenVerifyPhone(1, null);
                    // The state is read again after the query, because the query itself updates
                    // it. Still not verified: needManual picks helper code 2, otherwise 6, and
                    // both paths report onFail(null).
                    if (PassportUtil.getVerificationState() == 1)
                    {
                        PassportHelper.showdialogOrToastWhenVerifyPhone(5, null);
                        if (callback != null)
                        {
                            callback.onSuccess(null);
                        }
                    } else if (needManual)
                    {
                        callOnFail(callback, null);
                        PassportHelper.showdialogOrToastWhenVerifyPhone(2, null);
                    }
                    else
                    {
                        callOnFail(callback, null);
                        PassportHelper.showdialogOrToastWhenVerifyPhone(6, null);
                    }
                }

                @Override
                public void onFailed(String code, String msg)
                {
                    PassportHelper.showdialogOrToastWhenVerifyPhone(1, null);
                    // Code "A00101" gets helper code 3. Any other failure gets code 4 along with
                    // the server message, while a network error uses code 4 with a null message.
                    if ("A00101".equals(code))
                    {
                        PassportHelper.showdialogOrToastWhenVerifyPhone(3, null);
                    } else
                    {
                        PassportHelper.showdialogOrToastWhenVerifyPhone(4, msg);
                    }
                }

                @Override
                public void onNetworkError()
                {
                    PassportHelper.showdialogOrToastWhenVerifyPhone(1, null);
                    PassportHelper.showdialogOrToastWhenVerifyPhone(4, null);
                }
            });
        }
    }

    @Override
    public void sendBaiduAtoken()
    {
        getExtraModuleV2().sendBaiduAtoken();
    }

    @Override
    public void setSkipCheckSign(){
        // Sets the flag to true; nothing in this class sets it back.
        SignChecker.setSkipCheckSign(true);
    }

    @Override
    public void getDeviceProtectStatus(Callback callback)
    {
        getExtraModuleV2().getDeviceProtectStatus(callback);
    }

    @Override
    public void show(Context context, String date, String fromProc)
    {
        // The two trailing arguments are fixed at "" and false for every caller.
        GuideReLoginActivity.show(context, date, fromProc, "", false);
    }

    @Override
    @Deprecated
    public void getVipInfoFromBoss(final Callback callback)
    {
        // Callback must be non-null. A logged-out user gets onFail(null) right away.
        if (!PL.isLogin())
        {
            callback.onFail(null);
            return;
        }
        // The response object is captured before the request, and onSuccess reads its vip and
        // tennisVip codes afterwards.
        final UserInfo.LoginResponse loginResponse = PL.user().getLoginResponse();

        LoginManager.getInstance().getVipInfoFromBoss(loginResponse, true, null, new RequestCallback()
        {
            @Override
            public void onSuccess()
            {
                // If either the vip code or the tennis vip code equals "A00301", the caller gets
                // onFail with that code even though the request succeeded.
                if ("A00301".equals(loginResponse.vip.code) || "A00301".equals(loginResponse.tennisVip.code))
                {
                    callback.onFail("A00301");
                } else
                {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String code, String msg)
            {

            }

            @Override
            public void onNetworkError()
            {

            }
        });
    }

    @Override
    public void silentLogin()
    {
        InterflowSdk.silentLogin();
    }

    @Override
    public void getAtokenAndPhone(final Callback callback)
    {
        ThirdPartyLogin.getAccTokenAndPhone(new ICallback<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject data)
            {
                PBLog.d(TAG, "getAtokenAndPhone : " + data);
                // Success needs both access_token and phone. optString yields "" for a missing
                // key, which PsdkUtils.isEmpty rejects.
                String atoken = data.optString("access_token");
                String phone = data.optString("phone");
                if (!PsdkUtils.isEmpty(atoken) && !PsdkUtils.isEmpty(phone))
                {
                    callback.onSuccess(data);
                } else
                {
                    // Routing through this callback's own onFailed keeps one log-and-fail path, so
                    // the caller receives the string "null", not a null reference.
                    onFailed("null");
                }
            }

            @Override
            public void onFailed(Object object)
            {
                PassportLog.d("getAtokenAndPhone onFailed:", String.valueOf(object));
                callback.onFail(object);
            }
        });
    }

    @Override
    public void customLogin(Bundle data, Callback callback)
    {
        getExtraModuleV2().customLogin(data, callback);
    }

    @Override
    public void doOptLogin(String authCookie, Callback callback)
    {
        getExtraModuleV2().doOptLogin(authCookie, callback);
    }

    @Override
    public void isMdevice(Callback callback)
    {
        getExtraModuleV2().isMdevice(callback);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void prefetchMobilePhone(Context context, Callback callback)
    {
        // After an earlier successful prefetch, the cached security phone is returned without a
        // new prefetch. If that phone is empty, or callback is null, the method returns without
        // calling the callback.
        if (MobileLoginHelper.isMobilePrefechSuccess())
        {
            String phone = LoginFlow.get().getSecurityphone();
            if (!PsdkUtils.isEmpty(phone) && callback != null)
            {
                callback.onSuccess(phone);
            }
            return;
        }
        // An empty s2 from LoginFlow is replaced by "outer", the same source value used by
        // isSupportMobileOneKeyLogin.
        String s2 = LoginFlow.get().getS2();
        if (PBUtils.isEmpty(s2)) {
            s2 = "outer";
        }

        // Passed as false, so the prefetch is requested with network checking turned off.
        boolean checkNetwork = false;
        MobileLoginHelper.prefetchMobilePhone(context, callback, s2, checkNetwork);
    }

    @Override
    public void appendForPost(TreeMap<String, String> paramsMap)
    {
        CommonParams.appendParamsForPost(paramsMap, "");
    }

    @Override
    public void addLog(String log)
    {
        PassportLog.getInstance().addLog(log);
    }

    @Override
    public void request(HttpRequest request)
    {
        PL.getHttpProxy().request(request);
    }

    @Override
    public void abnormalPingback(String userId, String type, String abnormalType, String content,String uuid) {
        PayUserHelper.abnormalPingback(userId, type, abnormalType, content, uuid);
    }

    @Override
    public void cancelAuthFromScan(String token) {
        // The cancel request is sent first and the log written after.
        PassportApi.cancelAuthFromScan(token);
        PassportLog.d("passportModule", "cancel auth from QR scan");
    }

    @Override
    public void checkFingerLogin()
    {
        FingerSDKLoginHelper.checkSupportFingerType();
    }

    @Override
    public void logoutFinger()
    {
        // Does nothing unless FIDO or keystore finger login is supported. Type 1 is used when FIDO
        // is enabled and 2 otherwise, with no callback for the result.
        if (FingerSDKLoginHelper.checkSupportFidoOrKeystore()) {
            int type = RegisterManager.getInstance().isFidoEnable() ? 1 : 2;

            RegisterManager.getInstance().logoutFinger(type, null);
        }
    }

    @Override
    public void checkCanGuideRegisterFigner(final Callback callback)
    {
        // When guiding is possible, the answer is "1", "2" or "3" from checkHasLoginFinger; when
        // it is not, the caller gets onSuccess(null), so null means no guide.
        if (FingerSDKLoginHelper.checkCanGuideRegisterFigner()) {
            checkHasLoginFinger(callback);
        }
        else if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Every outcome arrives through onSuccess: "1" when the check succeeds, "2" on a server
     * failure and "3" on a network error. The cast to raw Callback lets a String through whatever
     * V is, so a caller that declares a non-String V still receives a String at runtime.
     */
    protected <V>void checkHasLoginFinger(final Callback<V> callback) {
        RegisterManager.getInstance().checkIfSetFinger(new RequestCallback() {
            @Override
            public void onFailed(String code, String msg)
            {
                if (callback != null) {
                    ((Callback) callback).onSuccess("2");
                }
            }

            @Override
            public void onNetworkError()
            {
                if (callback != null) {
                    ((Callback) callback).onSuccess("3");
                }
            }

            @Override
            public void onSuccess()
            {
                if (callback != null) {
                    ((Callback) callback).onSuccess("1");
                }
            }
        });
    }

    @Override
    public void regFingerAndLogout(Activity context)
    {
        // In youth mode the method returns at once, with no activity and no dialog.
        if (PassportHelper.checkYouthModel()) {
            return;
        }
        if (FingerLoginHelper.isExceedFingerDurationTime())
        {
            // An exceeded finger duration opens the finger page with request code 1001 from the
            // application context, not from the passed activity.
            PassportFingerLoginActivity.start(PL.app(), 1001);
        } else
        {
            showLogoutDialog(context, new Callback<String>() {
                @Override
                public void onSuccess(String data)
                {
                    // The guide-cancel broadcast goes out before the logout.
                    LocalBroadcastManager.getInstance(context.getApplicationContext())
                            .sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));

                    Bundle bundle = new Bundle();
                    bundle.putInt("PASSPORT_LOGOUT_REASON", 1);
                    // The dialog's choice decides token saving. For example, data "save" gives
                    // logout(true, bundle) with save true, and then PL.logout(false, true, 1); any
                    // other string saves nothing.
                    bundle.putBoolean("PASSPORT_LOGOUT_SAVE_TOKEN", "save".equals(data));
                    logout(true, bundle);
                }
            });
        }
    }

    @Override
    public void checkIfNeedGuidForPaopaoAndCallback(PassportExBean passportExBean, Callback callback) {
        getExtraModuleV2().checkIfNeedGuidForPaopaoAndCallback(passportExBean, callback);
    }

    protected void registerCallbackForPaopao(final Callback callback)
    {
        // Unlike registerCallbackForPaopaoPublic, LoginFlow.get() is called again when clearing.
        // The listener is still one-shot and still reports null, not the guide data.
        LoginFlow.get().setOnSelfInfoGuideListener(new IOnSelfInfoGuideListener()
        {
            @Override
            public void onSuccess(Object data)
            {
                if (callback != null)
                {
                    callback.onSuccess(null);
                }

                LoginFlow.get().setOnSelfInfoGuideListener(null);
            }
        });
    }

    @Override
    public void getCurrentLoginWayAsync(Context context, Callback callback)
    {
        PassportLoginTypeOuterHelper.getInstance().getCurrentLoginWayAsync(context, callback);
    }

    @Override
    public void showMobileLoginDialogAsync(Context context)
    {
        // A logged-in user gets any mobile login dialog removed instead of shown.
        if (PL.isLogin()) {
            PassportLoginTypeOuterHelper.getInstance().removeMobileLoginDialog(context);
        }else {
            PassportLoginTypeOuterHelper.getInstance().showMobileLoginDialogAsync(context);
        }
    }

    @Override
    public void getMobileLoginInfoAsync(Context context, Callback callback)
    {
        // A logged-in user gets onFail(null) at once, and the outer helper is not asked.
        if (PL.isLogin()) {
            callOnFail(callback, null);
            PBLog.d(TAG, "getMobileLoginInfoAsync return ,current login");
            return;
        }

        PBLog.d(TAG, "getMobileLoginInfoAsync");
        PassportLoginTypeOuterHelper.getInstance().getMobileLoginInfoAsync(context, callback);
    }

    @Override
    public void openH5Url(String extra, String url)
    {
        Bundle bundle = new Bundle();
        // The webview action is given a null title and the url exactly as passed.
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", url);
        PL.client().clientAction(bundle);
    }

    @Override
    public void loginAndSuccessCallback(Context context, final Callback<String> callback) {
        // A null context falls back to PL.app(), so the page can open without an activity.
        if (context == null) {
            context = PL.app();
        }

        // Action id 1 is used without a callback and 17 with one. The last argument to show is
        // true here, while the overload below passes false.
        int actionId = 1;
        if (callback != null) {
            actionId = 17;

            LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess()
                {
                    callback.onSuccess("");
                }

                @Override
                public void onLoginFailed()
                {
                    callback.onFail(null);
                }
            });
        }
        LiteAccountActivity.show(context, "", actionId, true);
    }

    @Override
    public void loginAndSuccessCallback(Context context, String title, int actionId, final Callback<String> callback) {
        if (context == null) {
            context = PL.app();
        }

        // The caller's title and actionId go straight to the page; only the listener depends on
        // callback being non-null.
        if (callback != null) {
            LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess()
                {
                    callback.onSuccess("");
                }

                @Override
                public void onLoginFailed()
                {
                    callback.onFail(null);
                }
            });
        }
        LiteAccountActivity.show(context, title, actionId, false);
    }

    @Override
    public void openMainDevice(Callback<String> callback)
    {
        getExtraModuleV2().openMainDevice(callback);
    }

    @Override
    public boolean checkFingerSupportPay()
    {
        return FingerSDKLoginHelper.checkFingerSupportPay();
    }

    @Override
    public void regFingerForPay(Callback<String> callback)
    {
        // When finger pay is off and a callback is given, onFail fires and the method returns
        // without setting the listener or starting the activity.
        if (!PassportSpUtils.isOpenFingerPay() && callback != null) {
            callback.onFail("");
            return;
        }
        // Failures pass only the code to the caller and drop msg. Request code 1002 distinguishes
        // this page start from the 1001 used in regFingerAndLogout.
        LoginFlow.get().setFingerForPayListener(new LoginFlow.IFingerForPayListener() {
            @Override
            public void onSuccess(String values) {
                if (callback != null) {
                    callback.onSuccess(values);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, code);
            }
        });
        PassportFingerLoginActivity.start(PL.app(), 1002);
    }

    @Override
    public void authFingerForPay(String payParamsMd5, final Callback<String> callback)
    {
        // As in regFingerForPay, the disabled check returns before the auth starts.
        if (!PassportSpUtils.isOpenFingerPay() && callback != null) {
            callback.onFail("");
            return;
        }

        // Same listener shape as regFingerForPay; the auth itself runs from payParamsMd5 once the
        // listener is stored.
        LoginFlow.get().setFingerForPayListener(new LoginFlow.IFingerForPayListener() {
            @Override
            public void onSuccess(String values) {
                if (callback != null) {
                    callback.onSuccess(values);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, code);
            }
        });
        FingerLoginHelper.authFingerForPay(payParamsMd5);
    }

    @Override
    public void setMobileAccessCode(String accessCode)
    {
        LoginFlow.get().setAccessCode(accessCode);
    }

    @Override
    @Deprecated
    public void setPrefetchPhoneNumSuccess(boolean success)
    {
        MobileLoginHelper.setMobilePrefechSuccess(success);
    }

    @Override
    @Deprecated
    public void setPrefetchPhoneNum(String phone)
    {
        LoginFlow.get().setSecurityphone(phone);
    }

    @Override
    @Deprecated
    public void sendMobilePingback(int result, String extra, int type, int operType)
    {
        // The callee takes a different argument order: type and operType come before extra,
        // followed by the fixed source "outer" and 0L.
        PBPingback.sendMobileResultPingback(result, type, operType, extra, "outer", 0L);
    }

    @Override
    public void changeAccount()
    {
        // In youth mode the user is not logged out; the request goes to the client's doOtherStuf
        // with 3 and null instead.
        if(PBSpUtil.isYouthModel())
        {
            PB.client().sdkLogin().doOtherStuf(3,null);
        }else
        {
            // Logs out first and then opens the lite page with action id 1, tagged with this
            // class's rpage and block values for tracking.
            PB.logout(false, 2);
            Bundle bundle = new Bundle();
            bundle.putString("rpage", "PassportModuleV2");
            bundle.putString("block", "changeAccount");
            LiteAccountActivity.show(PB.app(), 1, bundle);
        }
    }

    @Override
    public java.lang.String getCookieByDomain(java.lang.String domain) {
        // Returns "" when logged out without reading CookieManager, so no cookie is returned after
        // logout.
        if (!PB.isLogin()) {
            PBLog.d(TAG, "logout, so return");
            return "";
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(domain);
        // An empty cookie triggers a write of the default H5 cookie from the login response and
        // one re-read. CookieManager.getCookie can still return null if nothing matches the
        // domain.
        if (PsdkUtils.isEmpty(cookie)) {
            UserInfo.LoginResponse response = PB.user().getLoginResponse();
            PBLoginMgr.getInstance().syncDefaultCookieForH5(response);
            PBLog.d(TAG, "write default h5 cookie");
            cookie = cookieManager.getCookie(domain);
        }
        return cookie;
    }

    @Override
    public String getVipLevel()
    {
        return PassportUtil.getVipLevel();
    }

    @Override
    public String getVipLevelByType(String vipType)
    {
        return PassportUtil.getVipLevelByType(vipType);
    }

    @Override
    public String getUserSelfIntro()
    {
        return PBUtil.getUserSelfIntro();
    }

    @Override
    public void getInfoFromQQ(Callback<String> callback)
    {
        PassportLoginModuleHelper.getInfoFromQQ(callback);
    }

    @Override
    public void getInfoFromWx(Callback<String> callback)
    {
        PassportLoginModuleHelper.getInfoFromWx(callback);
    }

    @Override
    public boolean isNeedModifyUserName()
    {
        return PassportSpUtils.isNeedNickname();
    }

    @Override
    public boolean isNeedModifyUserIcon()
    {
        return PassportSpUtils.isNeedIcon();
    }

    @Override
    public String getUserBirth() {
        return PassportUtil.getBirthday();
    }


    @Override
    public void checkNeedModifySelfInfo(PassportExBean passportExBean, Callback<String> callback)
    {
        getExtraModuleV2().checkNeedModifySelfInfo(passportExBean, callback);
    }

    @Override
    public void modifyUserIcon(String icon, Callback<String> callback)
    {
        getExtraModuleV2().modifyUserIcon(icon, callback);
    }

    @Override
    public void modifyUsername(String username, Callback<String> callback)
    {
        getExtraModuleV2().modifyUsername(username, callback);
    }

    @Override
    public void importInfoFromQQ(Callback<String> callback)
    {
        getExtraModuleV2().importInfoFromQQ(callback);
    }

    @Override
    public void importInfoFromWx(Callback<String> callback)
    {
        getExtraModuleV2().importInfoFromWx(callback);
    }

    @Override
    public UserInfo.VipListBean getVipInfoByType(String vipType)
    {
        return PassportUtil.getVipInfoByType(vipType);
    }

    @Override
    public String getVipStatusByType(String vipType)
    {
        return PassportUtil.getVipStatusByType(vipType);
    }

    @Override
    public boolean isVipAuthRenewByType(String vipType)
    {
        return PassportUtil.isVipAuthRenewByType(vipType);
    }

    @Override
    public String getVipDeadlineByType(String vipType)
    {
        return PassportUtil.getVipDeadlineByType(vipType);
    }

    @Override
    public String getVipSurplusDayByType(String vipType)
    {
        return PassportUtil.getVipSurplusByType(vipType);
    }

    @Override
    public boolean isVipVaildByType(String vipType)
    {
        return PassportUtil.isVipValidByType(vipType);
    }

    @Override
    public boolean isVipSuspendedByType(String vipType)
    {
        return PassportUtil.isVipSuspendedByType(vipType);
    }

    @Override
    public boolean isVipExpiredByType(String vipType)
    {
        return PassportUtil.isVipExpiredByType(vipType);
    }

    @Override
    public String getUserAreaCode()
    {
        return PassportUtil.getUserPhoneAreaCode();
    }

    @Override
    public String getLastUserName() {
        return PassportUtil.getUserAccount();
    }

    @Override
    public boolean isSupportMobileOneKeyLogin()
    {
        // Checks one-key mobile login support for the "outer" source only.
        return MobileLoginHelper.isMobileSdkEnable(PB.app(), "outer");
    }

    @Override
    public int getLastLoginTypeForWelcomePage()
    {
        return PassportLoginTypeOuterHelper.getInstance().getLastLoginAction(PB.app());
    }

    @Override
    public void checkSetYouthPwd(final Callback<Boolean> callback)
    {
        // Youth password calls below share one shape: success passes the value on, a server
        // failure sends msg, and a network error sends the helper's data object through
        // callOnFail.
        PsdkYouthApi.queryIfSetYouthPwd(new RequestCallbackNew<Boolean>() {
            @Override
            public void onSuccess(Boolean val) {
                if (callback != null) {
                    callback.onSuccess(val);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError(Object data) {
                callOnFail(callback, data);
            }
        });
    }

    @Override
    public void setYouthPwd(String pwd, final Callback<String> callback)
    {
        PsdkYouthApi.setYouthPwd(pwd, new RequestCallbackNew<String>() {
            @Override
            public void onSuccess(String val) {
                if (callback != null) {
                    // The server's value is dropped; the caller always gets "" on success.
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError(Object data) {
                callOnFail(callback, data);
            }
        });
    }

    @Override
    public void verifyYouthPwd(String pwd, final Callback<JSONObject> callback)
    {
        PsdkYouthApi.verifyYouthPwd(pwd, new RequestCallbackNew<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError(Object data) {
                callOnFail(callback, data);
            }
        });
    }

    @Override
    public void modifyYouthPwd(String oldPwd, String newPwd, final Callback<String> callback)
    {
        PsdkYouthApi.modifyYouthPwd(oldPwd, newPwd, new RequestCallbackNew<String>() {
            @Override
            public void onSuccess(String val) {
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError(Object data) {
                callOnFail(callback, data);
            }
        });
    }

    @Override
    public void judgeLastLoginTypeForWelcomePage(Callback<JSONObject> callback)
    {
        PassportLoginTypeOuterHelper.getInstance().checkOtherLoginWay(PB.app(), callback);
    }

    @Override
    public void notifyYouthModel(boolean isYouth)
    {
        // Refreshes the youth data under the current user id, which may be empty when logged out.
        PsdkYouthUtils.refreshYouthData(PBUtil.getUserId(), isYouth);
    }

    @Override
    public void queryAppealStatus(final Callback<JSONObject> callback)
    {
        PsdkYouthApi.queryAppealStatus(new RequestCallbackNew<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError(Object data) {
                callOnFail(callback, data);
            }
        });
    }

    @Override
    public void sendLoginFailedPingback(String rpage, String exception, String code, String msg)
    {
        // The result fields are stored on the login record before the failure pingback is sent.
        PBLoginRecord.getInstance().setResultMsg(code, msg, exception);
        PBLoginStatistics.sendLoginFailedPingbackNew(rpage);
    }

    @Override
    public void loginWithSuccessCallbackByFullScreen(Context context, final Callback<String> callback)
    {
        if (context == null) {
            context = PL.app();
        }

        int actionId = 1;
        // As in loginAndSuccessCallback, action id becomes 17 with a callback, but failure goes
        // through callOnFail and the page opens via PassportHelper.toAccountActivity.
        if (callback != null) {
            //全屏登录界面
            actionId = 17;
            LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess()
                {
                    callback.onSuccess("");
                }

                @Override
                public void onLoginFailed()
                {
                    callOnFail(callback, null);
                }
            });
        }
        PassportHelper.toAccountActivity(context, actionId);
    }

    @Override
    public boolean isSupportFingerLogin()
    {
        return FingerSDKLoginHelper.matchFingerLogin();
    }

    @Override
    public String getLastNonSensitiveUserPhoneNumWithAreaCode()
    {
        String result = "";
        
        // Only logged-out users get a value; it comes from the user data still held after logout.
        // A logged-in user always gets "".
        if (!PB.isLogin())
        {
            UserInfo userInfo = PL.user();

            String userPhoneNum = userInfo.getUserPhoneNum();
            String areaCode = userInfo.getAreaCode();

            // Both an area code and an all-numeric phone are needed; otherwise the result stays
            // "".
            if (!PsdkUtils.isEmpty(areaCode) && PsdkUtils.isNumeric(userPhoneNum))
            {
                result = PBUIHelper.getFormatNumber(areaCode, userPhoneNum);
            }
        }

        return result;
    }

    @Override
    public void judgeHotLoginResponCode(String code, String msg)
    {
        PassportLoginModuleHelper.judgeHotLoginResponCode(code, msg);
    }

    @Override
    public Bundle getMobileLoginKey()
    {
        Pair<String, String> appIdAdnKeyPair = PassportUtil.getCmccLoginAppIdAdnKey();
        // Returns null unless both the app id and the key are non-empty, so callers must handle a
        // missing bundle.
        if (PBUtils.isEmpty(appIdAdnKeyPair.first) || PBUtils.isEmpty(appIdAdnKeyPair.second)) {

            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cmcc_appId", appIdAdnKeyPair.first);
        bundle.putString("cmcc_appKey", appIdAdnKeyPair.second);
        return bundle;
    }

    @Override
    public boolean isLoginFromSp() {
        // A stored last-user-login flag of true is trusted without checking the live state. Only
        // false falls back to isLogin(), so the result is true if either says logged in.
        boolean lastUserLogin = PBSpUtil.isLastUserLogin();
        PassportLog.d(TAG, "isLoginFromSp result is : " + lastUserLogin);

        if (!lastUserLogin) {
            lastUserLogin = isLogin();
        }

        return lastUserLogin;
    }

    @Override
    public void crossBridgeLogin(String token, final Callback<String> callback) {
        PassportLog.d(TAG, "crossBridgeLogin token is : " + token);
        // A logged-in user gets onFail("already login"), and no token login is sent.
        if (isLogin()) {
            callOnFail(callback, "already login");
            return;
        } else {
            // Recorded as the login way of the token login; a network error reaches the caller as
            // onFail with "".
            String loginWay = "login_last_by_sync_wechat";
            HttpAuthRequest.optLogin(token, loginWay, new RequestCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                    PassportLog.d(TAG, "crossBridgeLogin onSuccess");
                }

                @Override
                public void onFailed(String code, String msg) {
                    callOnFail(callback, msg);
                    PassportLog.d(TAG, "crossBridgeLogin failed : " + code + msg);
                }

                @Override
                public void onNetworkError() {
                    callOnFail(callback, "");
                    PassportLog.d(TAG, "crossBridgeLogin failed : onNetworkError");
                }
            });
        }

    }

    @Override
    public boolean hasPartLastLoginWay()
    {
        // Checks run in order. An empty last login way returns false even if isReThirdLoginLast
        // would say true. Finger or SMS returns true, and otherwise the third-party re-login flag
        // decides.
        String lastLoginway = PBUserBehavior.getLastLoginWay();
        if (PBUtils.isEmpty(lastLoginway)) {
            PassportLog.d(TAG, "lastLoginway is empty");
            return false;
        } else if ("login_last_by_finger".equals(lastLoginway) ||
                "LoginBySMSUI".equals(lastLoginway)) {
            PassportLog.d(TAG, "lastLoginway is finger or sms");
            return true;
        } else if (UserBehavior.isReThirdLoginLast()) {
            PassportLog.d(TAG, "lastLoginway is reThirdLogin way");
            return true;
        }
        PassportLog.d(TAG, "last login way is empty");
        return false;
    }

    @Override
    public String getUserPendantInfo()
    {
        return PassportLoginModuleHelper.getUserPendantInfo();
    }
    
    @Override
    public JSONObject getUserPendantCoreInfo()
    {
        return PassportLoginModuleHelper.getUserPendantCoreInfo();
    }

    @Override
    public String getUserPendantIconUrl()
    {
        return PassportLoginModuleHelper.getUserPendantIconUrl();
    }
    
    @Override
    public void updatePassportUserInfo()
    {
        // Shares updateUserInfoAfterPay, including its skip when logged out.
        updateUserInfoAfterPay();
    }
    
    @Override
    public JSONObject getLastLoginInfoForMy()
    {
        return PassportHelper.getLastLoginInfo();
    }
    
    @Override
    public int getUserNeedPerfectItemNum()
    {
        // Logged-out users always get 0 items to complete.
        if (!isLogin()) {
            return 0;
        }
        return PassportLoginModuleHelper.getUserEditPerfectNum();
    }
    
    @Override
    public boolean launchWechatForSubScription(String templateId)
    {
        return PassportLoginModuleHelper.launchWechatForSubsrciption(templateId);
    }

    @Override
    public void initNonSenseVerify()
    {
        // The from-plugin state in LoginFlow is cleared before verification is set up.
        LoginFlow.get().clearFromPlugin();
        PBVerifyUtils.initVerify();
    }
    
    @Override
    public long getUserRegTime()
    {
        return PBUtil.getUserRegTime();
    }

    @Override
    public long getLongestDefaultVipDeadline()
    {
        return PassportUtil.getLongestDefaultVipDeadline();
    }

    @Override
    public String getIsNewUserInfo()
    {
        // Logged out gives "". Otherwise a new user with jointime 12345 gives
        // {"is_new_user":true,"reg_time":12345}, and a returning user gets reg_time 0.
        if (!isLogin()) {
            return "";
        }
        boolean isNewUser = PBSpUtil.isNewUser();
        long regTime = 0L;
        if (isNewUser) {
            UserInfo userInfo = PB.user();
            // reg_time stays 0 when the user or its login response is null.
            if (userInfo != null && userInfo.getLoginResponse() != null) {
                regTime = userInfo.getLoginResponse().jointime;
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("is_new_user", isNewUser);
            object.put("reg_time", regTime);
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return String.valueOf(object);
    }

    @Override
    public void openLiteLoginPage(Context context, Bundle bundle)
    {
        // Passing a null callback means action id 1 and noCallback true when there is no bundle.
        openLiteLoginPageWithSuccessCallback(context, bundle, null);
    }

    @Override
    public void openLiteWithSuccessCancelCallback(Context context, Bundle bundle, final Callback callback)
    {
        int actionId = 1;
        if (callback != null) {
            // When the trans-page login is turned off by control value 1, the caller gets "cancel"
            // at once and no page opens.
            if (matchCloseTransPage(bundle)) {
                callback.onSuccess("cancel");
                return;
            }
            actionId = 17;
            LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess()
                {
                    // Both outcomes use onSuccess: "success" clears the listener, and "cancel"
                    // leaves it in place. onFail is never called from here.
                    callback.onSuccess("success");
                    LoginFlow.get().setOnLoginSuccessListener(null);
                }

                @Override
                public void onLoginFailed()
                {
                    callback.onSuccess("cancel");
                }
            });
        }
        openLiteCallback(context, bundle, callback, actionId);
    }

    @Override
    public void openLiteLoginPageWithSuccessCallback(Context context, Bundle bundle, final Callback callback)
    {
        int actionId = 1;
        if (callback != null) {
            actionId = 17;
            // On success the listener is cleared after the caller is told; a failure reports
            // onFail(null) and keeps it.
            LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess()
                {
                    callback.onSuccess("");
                    LoginFlow.get().setOnLoginSuccessListener(null);
                }

                @Override
                public void onLoginFailed()
                {
                    callOnFail(callback, null);
                }
            });
        }
        openLiteCallback(context, bundle, callback, actionId);
    }

    private void openLiteCallback(Context context, Bundle bundle, Callback callback, int actionId)
    {
        // A null context falls back to PL.app(). noCallback tells the page whether anyone is
        // waiting for a result.
        Context realContext = context == null ? PL.app() : context;
        boolean noCallback = callback == null;
        if (bundle != null) {
            // 有参数时以参数中的 actionid 为准
            int bundleActionId = bundle.getInt("actionid", 1);
            String title = bundle.getString("title");
            String rpage = bundle.getString("rpage");
            String rseat = bundle.getString("rseat");
            String block = bundle.getString("block");
            int darkLight = bundle.getInt("KEY_CHANGE_UI_DARK_LIGHT", -1);
            boolean skipIqiyiAuth = PBUtils.getBooleanExtra(bundle, "key_skip_iqiyi_auth", false);
            boolean landscape = bundle.getBoolean("key_landscape", false);
            boolean jumpEditInfo = bundle.getBoolean("KEY_PAGE_JUMP_EDIT_INFO", false);
            boolean guideUserInfo = bundle.getBoolean("KEY_GUIDE_USER_INFO_AFTER_LOGIN", false);
            boolean guideLoginByTransPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            boolean useNewPadLoginPage = bundle.getBoolean("USE_NEW_PAD_LOGIN_PAGE", false);
            int transPageBg = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            String transPageBgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
            // The jump-edit flag is set on PBLoginFlow before the page opens, so the page can read
            // it from there.
            PBLoginFlow.get().setJumpEditPage(jumpEditInfo);
            LiteAccountActivity.show(realContext, landscape, title, bundleActionId, rpage, block, rseat, noCallback,
                    skipIqiyiAuth, darkLight, guideUserInfo, guideLoginByTransPage, transPageBg, useNewPadLoginPage,
                    transPageBgUrl);
        } else {
            LiteAccountActivity.show(realContext, "", actionId, noCallback);
        }
    }

    @Override
    public void openLoginForMiniProgram(Context context, final Callback callback, String data)
    {
        if (context == null) {
            context = PL.app();
        }
        // Callback must be non-null. Login success reaches it unless the last login way is "29",
        // "4" or "2"; those cases rely on the broadcast receiver below.
        LoginFlow.get().setOnLoginSuccessListener(new OnLoginSuccessListener() {
            @Override
            public void onLoginSuccess()
            {
                String lastLoginWay = PBUserBehavior.getLastLoginWay();
                if (!String.valueOf(29).equals(lastLoginWay) && !String.valueOf(4).equals(lastLoginWay)
                        && !String.valueOf(2).equals(lastLoginWay)) {
                    callback.onSuccess(lastLoginWay);
                    PassportLog.d(TAG, "openLoginForMiniProgram callback , LoginWay is " + lastLoginWay);
                }
            }
        });
        // The receiver is registered on the context's local broadcast manager before the account
        // page opens, so the first broadcast can reach it.
        wxSuccessBroadcastReceiver = new WXSuccessBroadcastReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(wxSuccessBroadcastReceiver,
                new IntentFilter("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM"));
        wxSuccessCallback = callback;
        PassportHelper.toAccountActivityForMiniProgram(context, data);
    }

    @Override
    public void obtainSimRealPhonePreMsg(Callback<String> callback)
    {
        PassportLoginTypeOuterHelper.getInstance().obtainSimRealPhoneInfo(callback);
    }

    @Override
    public long getDefaultVipLongDeadline()
    {
        return PassportUtil.getDefaultVipDeadlineLong();
    }

    @Override
    public UserInfo.VipListBean getDefaultVipInfo()
    {
        return PassportUtil.getDefaultVipInfo();
    }

    @Override
    public boolean isDowngradeUserInfo()
    {
        return PassportUtil.isDegradeUserInfo();
    }

    @Override
    public boolean isVipInfoGetFailed()
    {
        boolean isFail = false;

        // Compares the response's msg, not its code, with "A00301"; a null user or response gives
        // false.
        UserInfo userInfo = PL.user();
        if (userInfo != null)
        {
            UserInfo.LoginResponse response = userInfo.getLoginResponse();
            if (response != null)
            {
                isFail = "A00301".equals(response.msg);
            }
        }

        return isFail;
    }

    @Override
    public void checkWebviewCookie(final String webviewCookie, final Callback<String> callback)
    {
        PBLog.d(TAG, "checkWebviewCookie webviewCookie is : " + webviewCookie);
        final JSONObject jsonObject = new JSONObject();
        // Logged out gives {login_status "2", authCookie_status "2", authCookie ""} with no
        // request; a null callback just returns.
        if (!PB.isLogin()) {
            PBLog.d(TAG, "checkWebviewCookie is logout ,so return");
            if (callback != null) {
                PsdkJsonUtils.putJson(jsonObject, KEY_LOGIN_STATUS, "2");
                PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE_STATUS, "2");
                PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE, "");
                callback.onSuccess(jsonObject.toString());
            }
            return;
        } else {
            final String authCookie = PBUtil.getAuthcookie();
            // Logged in but without a local authcookie gives the same "2", "2", "" answer as
            // logged out.
            if (PBUtils.isEmpty(authCookie)) {
                PBLog.d(TAG, "checkWebviewCookie local authcookie is empty ,so return");
                if (callback != null) {
                    PsdkJsonUtils.putJson(jsonObject, KEY_LOGIN_STATUS, "2");
                    PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE_STATUS, "2");
                    PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE, "");
                    callback.onSuccess(jsonObject.toString());
                }
                return;
            }

            // The local cookie is checked with the server first; only then is it compared with the
            // webview cookie.
            PL.loginByAuth(authCookie, new RequestCallback() {
                @Override
                public void onFailed(String code, String msg) {
                    PBLog.d(TAG, "checkWebviewCookie result is : " + msg);
                    // A logout code logs the user out and answers "3", "2", "". The logout sits
                    // inside the callback null check, so without a callback nothing is logged out.
                    if (AuthChecker.isLogoutCode(code)) {
                        if (callback != null) {
                            PB.logout(1);
                            //1：已登录，2：未登录，3：退出登录
                            PsdkJsonUtils.putJson(jsonObject, KEY_LOGIN_STATUS, "3");
                            PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE_STATUS, "2");
                            PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE, "");
                            callback.onSuccess(jsonObject.toString());
                        }
                    } else {
                        // Other failures and plain success both count as a normal network; only
                        // onNetworkError passes false.
                        checkWebviewCookieAndCallback(webviewCookie, authCookie, true, callback);
                    }
                }

                @Override
                public void onNetworkError() {
                    PBLog.d(TAG, "checkWebviewCookie result onNetworkError");
                    checkWebviewCookieAndCallback(webviewCookie, authCookie, false, callback);
                }

                @Override
                public void onSuccess() {
                    PBLog.d(TAG, "checkWebviewCookie result is success");
                    checkWebviewCookieAndCallback(webviewCookie, authCookie, true, callback);
                }
            });
        }
    }

    @Override
    public boolean isIconAuditing()
    {
        return PBSpUtil.isIconAuditing();
    }

    @Override
    public boolean isNicknameAuditing()
    {
        return PBSpUtil.isNicknameAuditing();
    }

    @Override
    public String getAgentType()
    {
        return PB.getter().getAgentType();
    }

    @Override
    public void launchWXSubscription(String templateId, Callback<String> callback) {
        // The hasSubscribeCallback flag is set even when WeChat fails to launch or no callback is
        // given.
        boolean isSuccess = PassportLoginModuleHelper.launchWechatForSubsrciption(templateId);

        LoginFlow.get().setHasSubscribeCallback(true);
        if (callback != null) {
            // Without a callback, no receiver is registered and nothing is reported.
            if (!isSuccess) {//如果微信失败直接回调结果失败
                callback.onFail("");
                return;
            }
            // Registered on the application's local broadcast manager; the receiver unregisters
            // itself after the first subscription broadcast.
            wxSubscriptionBroadcastReceiver = new WXSubscriptionBroadcastReceiver();
            LocalBroadcastManager.getInstance(PL.app()).registerReceiver(wxSubscriptionBroadcastReceiver, new IntentFilter("BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK"));
            this.wxSubscriptionCallback = callback;
        }
    }

    private void checkWebviewCookieAndCallback(String webviewCookie, final String localAuthcookie, boolean isNetworkNormal, Callback<String> callback) {
        // Starts from login_status "1" with the local cookie. Network error gives status "3", a
        // matching webview cookie gives "1", and otherwise the status becomes "4" after the sync
        // ends.
        final JSONObject jsonObject = new JSONObject();
        PsdkJsonUtils.putJson(jsonObject, KEY_LOGIN_STATUS, "1");
        PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE, localAuthcookie);
        PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE_STATUS, !isNetworkNormal ? "3" : "1");

        if (!isNetworkNormal) {
            PBLog.d(TAG, "check failed ,so return");
            if (callback != null) {
                callback.onSuccess(jsonObject.toString());
            }
            return;
        } else if (localAuthcookie.equals(webviewCookie)) {
            PBLog.d(TAG, "localAuthcookie equals webviewCookie");
            if (callback != null) {
                callback.onSuccess(jsonObject.toString());
            }
            return;
        }
        if (PBLog.isDebug()) {
            // The local and webview cookies are logged only in debug builds.
            PBLog.d(TAG, "local webview cookie is : " + PBLoginMgr.getInstance().getP00001Cookie() + " webviewCookie is : " + webviewCookie);
        }
        // The stored sync result is reset to false before the sync starts; the callback fires from
        // onEnd whatever the sync outcome.
        PBSpUtil.setSyncCookieResult(false);
        PBLoginMgr.getInstance().tryToSyncCookie(localAuthcookie, PB.user(), false, new SimpleEndCallback() {
            @Override
            public void onEnd() {
                if (callback != null)
                {
                    PsdkJsonUtils.putJson(jsonObject, KEY_AUTHCOOKIE_STATUS, "4");
                    callback.onSuccess(jsonObject.toString());
                }
            }
        });
    }
    
    @Override
    public void obtainWxAuthInfo(Callback<String> callback)
    {
        PassportLoginModuleHelper.obtainWxAuthInfo(callback);
    }
    
    @Override
    public void obtainQqAuthInfo(Callback<String> callback)
    {
        PassportLoginModuleHelper.obtainQqAuthInfo(callback);
    }

    private IPassportExtraApiV2 getExtraModuleV2() {
        // The module is looked up on every call and not cached in a field.
        return ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class);
    }

    @Override
    public void pingbackAuthcookie(String oldCookie, String newCookie) {
        // Only logs the old, new and current cookies; nothing is sent.
        PBLog.d(TAG, "old : " + oldCookie + " , new : " + newCookie + " , current: " + PassportUtil.getAuthcookie());
    }

    @Override
    public boolean isSecondVerifyTransferUser() {
        return PBUtil.isSecondVerifyTransfer();
    }

    private void startTransModifyInfoPage(Bundle bundle,final Callback<String> callback) {
        // Logged out gives onSuccess("nologin"), not a failure.
        if (!PB.isLogin()) {
            PassportLog.d("startTransModifyInfoPage", "not login");
            if (callback != null) {
                callback.onSuccess("nologin");
            }
            return;
        }

        boolean upgradeNick = false;//不升级昵称
        if (bundle != null)
        {
            upgradeNick = bundle.getBoolean("upgrade_nick");
        }

        // 升级昵称与补齐信息的检测方式不同
        boolean isNeedShowPerfectPage = upgradeNick ? PayUserHelper.isUpgradeNick() : PayUserHelper.checkIfNeedIconAndNick();

        boolean upgradeNickDirectly = false;
        if (bundle != null)
        {
            upgradeNickDirectly = bundle.getBoolean("psdk_upgrade_nick_directly");
        }
        // Action id 64 is used for nickname upgrade and 63 for filling in icon and nickname.
        int actionId = upgradeNick ? 64 : 63;

        if (upgradeNick && upgradeNickDirectly) {
            // 直接升级昵称时不论检测结果都打开页面
            isNeedShowPerfectPage = true;
        }

        if (isNeedShowPerfectPage) {//需要补齐并跳补齐页
            // The guide listener is stored before the page opens, so completion on the page
            // reaches the callback.
            registerCallback(callback);
            // A bundle that lacks a key yields null from getString; "" is used only when the
            // bundle itself is null.
            String rpage = bundle == null ? "" : bundle.getString("rpage");
            String block = bundle == null ? "" : bundle.getString("block");
            String rseat = bundle == null ? "" : bundle.getString("rseat");
            String title = bundle == null ? "" : bundle.getString("title");
            String secondTitle = bundle == null ? "" : bundle.getString("second_title");
            // Turns off the after-guide toast and passes the second title through PBLoginFlow
            // before the page starts.
            LoginFlow.get().setNeedShowToastAfterGuide(false);
            PBLoginFlow.get().setSecondTitle(secondTitle);
            LiteAccountActivity.show(PL.app(), false, title, actionId, rpage, block, rseat, true);
        } else {
            // No page is needed, so the caller gets onSuccess(null) at once.
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }
    private void registerCallback(final Callback callback) {
        // Unlike the Paopao registrations, the guide's data is forwarded; the listener still
        // clears itself after the first success.
        LoginFlow.get().setOnSelfInfoGuideListener(new IOnSelfInfoGuideListener() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
                LoginFlow.get().setOnSelfInfoGuideListener(null);
            }
        });
    }

    @Override
    public void modifyUserIconAndNick(Bundle bundle, Callback<String> callback) {
        startTransModifyInfoPage(bundle,callback);
    }

    @Override
    public void getOptLoginKey(Bundle bundle, Callback<String> callback) {
        getOptLoginKey(callback);
    }

    private void getOptLoginKey(final Callback<String> callback) {
        String authcookie;
        // PL.isLogin() gates the request, but the cookie comes from PB. If PB.isLogin() is false,
        // an empty authcookie is sent.
        if (PL.isLogin()) {
            if (PB.isLogin()) {
                authcookie = PBUtil.getAuthcookie();
            } else {
                authcookie = "";
            }
            HttpRequest<JSONObject> request = PB.getHttpApi(HttpAuthApi.class).generate_opt(authcookie, 0);
            // Every outcome goes through onSuccess: the opt key, "fail" for a non-"A00000" code,
            // missing data or an empty key, and "nologin" when logged out. Callback must be
            // non-null.
            request.callback(new ICallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    PassportLog.d(TAG, "generate_opt result is : " + data);
                    if ("A00000".equals(data.optString("code"))) {
                        JSONObject dataObj = data.optJSONObject("data");
                        if (dataObj != null) {
                            String optKey = dataObj.optString("opt_key");
                            if (!TextUtils.isEmpty(optKey)) {
                                callback.onSuccess(optKey);
                                return;
                            }
                        }
                    }
                    callback.onSuccess("fail");
                }

                @Override
                public void onFailed(Object o) {
                    callback.onSuccess("fail");
                }
            });
            // The callback is attached before the request is handed to the proxy, so a fast
            // response cannot arrive without a handler.
            PB.getHttpProxy().request(request);
        } else {
            callback.onSuccess("nologin");
            PassportLog.d("getOptLoginKey", "not login");
        }
    }

    @Override
    public String getEncUserId() {
        return PBUtil.getEncUId();

    }
    @Override
    public void checkBusinessStatus(Callback<Integer> callback) {
        // Success maps to 1, and a failure with code "A00000" and msg "0" maps to 0; any other
        // failure goes to onFail(msg).
        BaseHttpRequest.checkAdInfo(new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(1);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback == null) return;
                if ("A00000".equals(code) && "0".equals(msg)) {
                    callback.onSuccess(0);
                } else {
                    callOnFail(callback, msg);
                }
            }

            @Override
            public void onNetworkError() {
                callback.onFail("login error or network error");
            }
        });
    }

    @Override
    public void updateBusinessStatus(Callback<String> callback, int bizTypeValue) {
        // Failures send the server msg; a network error sends the fixed text "network error".
        PBLoginMgr.getInstance().updateUserTouch(bizTypeValue, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess("success");
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callOnFail(callback, msg);
            }

            @Override
            public void onNetworkError() {
                callOnFail(callback, "network error");
            }
        });
    }

    private class WXSuccessBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The field check makes the receiver do nothing once the field is null. It unregisters
            // the instance held in the field, which can be a newer one than the receiver running.
            if (wxSuccessBroadcastReceiver != null) {
                if (wxSuccessCallback != null) {
                    String loginType = intent.getStringExtra("KEY_LOGIN_TYPE");
                    wxSuccessCallback.onSuccess(loginType);
                    PassportLog.d(TAG, "openLoginForMiniProgram callback , loginType is " + loginType);
                }

                // Unregistering after the first broadcast makes the mini-program path one-shot.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(wxSuccessBroadcastReceiver);
            }
        }
    }

    private class WXSubscriptionBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wxSubscriptionBroadcastReceiver != null) {
                if (wxSubscriptionCallback != null) {
                    String openId = intent.getStringExtra("openId");
                    String templateID = intent.getStringExtra("templateID");
                    String subscribeAction = intent.getStringExtra("action");
                    String reserved = intent.getStringExtra("reserved");
                    // Scene is read with default -1 and left out of the JSON when absent. For
                    // example, extras without "scene" give only openId, templateID, action and
                    // reserved.
                    int scene = intent.getIntExtra("scene", -1);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("openId", openId);
                        object.put("templateID", templateID);
                        object.put("action", subscribeAction);
                        object.put("reserved", reserved);
                        if (scene != -1)
                            object.put("scene", scene);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (wxSubscriptionCallback != null) {
                        wxSubscriptionCallback.onSuccess(object.toString());
                    }
                }

                // Unregisters after the first broadcast, as the mini-program receiver does.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(wxSubscriptionBroadcastReceiver);
            }
        }
    }

    private boolean matchCloseTransPage(Bundle bundle) {
        // True only when the bundle asks for the trans page and the stored trans-login control
        // equals 1; a null bundle gives false.
        boolean isLiteTransPage = bundle != null && bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
        if (isLiteTransPage && PBSpUtil.getTransLoginControl() == 1) {
            return true;
        }
        return false;
    }
    @Override
    public void bindThirdPartyInfo(Context context, int type, Callback<String> callback) {
        PassportLoginModuleHelper.bindThirdPartyInfo(context, type, callback);
    }

    @Override
    public boolean isPlatinumVip() {
        // Tests vip type "58", the same check as isBaijinVipNew below.
        return PassportUtil.isVipValidByType("58");
    }

    @Override
    public boolean isDiamondVip() {
        return PassportUtil.isDiamondVip();
    }

    @Override
    public boolean isBaijinVipNew() {
        return PassportUtil.isVipValidByType("58");
    }

    @Override
    public boolean isPassportInitSuccess() {
        return PBUtil.isInitSuccess();
    }

    @Override
    public void setVipDialogResource(String resourceInfo) {
        JumpToVipManager.setResourceInfo(resourceInfo);
    }
    @Override
    public void logout(boolean withClear, Bundle bundle) {
        // Without a bundle, the reason is 1 and the token is saved. Example: regFingerAndLogout
        // passes withClear true, which becomes PL.logout(false, save, 1).
        int logoutReason = 1;
        boolean shouldSaveToken = true;
        if (bundle != null) {
            logoutReason = PsdkUtils.getIntExtra(bundle, "PASSPORT_LOGOUT_REASON", 1);
            shouldSaveToken = PsdkUtils.getBooleanExtra(bundle, "PASSPORT_LOGOUT_SAVE_TOKEN", true);
        }
        PL.logout(!withClear, shouldSaveToken, logoutReason);
    }

    @Override
    public long getCookieUpdateStamp() {
        // Logged out gives 0, with no stamp read from the login flow.
        if (PB.isLogin()) {
            return PBLoginFlow.get().getAuthCookieUpdateStamp();
        }
        return 0;
    }

    private void callOnFail(Callback callback, Object info)
    {
        // Null-safe failure path shared by most callbacks in this class; with a null callback,
        // failures are silently dropped.
        if (callback != null) {
            callback.onFail(info);
        }
    }

    @Override
    public String getValidVipSurplus() {
        // Any exception from the helper becomes "", so callers cannot tell an error from no days.
        try {
            return PBUtil.getVipDay();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean isValidVipAutoRenew() {
        try {
            // Any exception from the helper becomes false.
            return PBUtil.isValidVipAutoRenew();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isMobileNetworkEffect(int phoneType) {
        return PBUtils.isMobileNetworkEffect(phoneType);
    }

    @Override
    public void getLoginScanUrl(Callback<String> callback) {
        // A null callback returns at once. The network-off case answers through onSuccess with a
        // JSON msg, so callers must inspect msg to detect failure.
        if (callback == null) return;
        if (!PBUtils.isNetworkAvailable(PB.app())) {
            JSONObject object = new JSONObject();
            PsdkJsonUtils.putJson(object, "msg", "网络未开启");
            callback.onSuccess(object.toString());
            return;
        }
        LoginQrHelper.getQrLoginString(new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Object object) {
                // A String failure object becomes msg; anything else gets a fixed network-error
                // text. The error is still delivered through onSuccess.
                String errMsg = (object instanceof String)?(String)object:"网络异常";
                JSONObject resultObj = new JSONObject();
                PsdkJsonUtils.putJson(resultObj, "msg", errMsg);

                callback.onSuccess(resultObj.toString());
            }
        });
    }

    @Override
    public void startPollingCheckLogin(final String token, String rpage, final Callback<String> callback) {
        // Checks run in order: callback, network, then rpage and token. Each early exit answers
        // through onSuccess with a JSON msg.
        if (callback == null) return;
        if (!PBUtils.isNetworkAvailable(PB.app())) {
            JSONObject object = new JSONObject();
            PsdkJsonUtils.putJson(object, "msg", "网络未开启");
            callback.onSuccess(object.toString());
            return;
        }
        if (PBUtils.isEmpty(rpage) || PBUtils.isEmpty(token))
        {
            JSONObject object = new JSONObject();
            PsdkJsonUtils.putJson(object, "msg", "参数异常");
            callback.onSuccess(object.toString());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("rpage", rpage);

        // Every polling outcome becomes JSON through onSuccess: "A00000" with the authcookie on
        // login, the server code and msg on failure, and "NET001" on a network error.
        INetReqCallback<String> reqCallback = new INetReqCallback<String>(){
            @Override
            public void onSuccess(String data) {
                JSONObject resultObj = new JSONObject();
                PsdkJsonUtils.putJson(resultObj, "code", "A00000");
                PsdkJsonUtils.putJson(resultObj, "msg", "登录成功");
                PsdkJsonUtils.putJson(resultObj, "authcookie", data);
                callback.onSuccess(resultObj.toString());
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                JSONObject resultObj = new JSONObject();
                PsdkJsonUtils.putJson(resultObj, "code", errCode);
                PsdkJsonUtils.putJson(resultObj, "msg", errMsg);

                callback.onSuccess(resultObj.toString());
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                JSONObject resultObj = new JSONObject();
                PsdkJsonUtils.putJson(resultObj, "code", "NET001");
                PsdkJsonUtils.putJson(resultObj, "msg", "网络异常");

                callback.onSuccess(resultObj.toString());
            }
        };
        LoginQrHelper.startPollingCheckLogin(token, reqCallback, bundle);
    }

    @Override
    public void stopPollingCheckLogin() {
        LoginQrHelper.stopPollingCheckLogin();
    }

    @Override
    public void triggerLoginFeedback(final Bundle param) {
        // The feedback statistics are sent on a background task, so this call returns before they
        // are sent.
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                PBLoginStatistics.sendFeedBackQos(param);
            }
        });
    }

    @Override
    public void getAuthResultFromAuthPage(Context context, Bundle bundle, Callback<String> callback)
    {
        // Callback must be non-null; a logged-out user gets onFail("unlogin") and no page opens.
        if (!PB.isLogin()) {
            callback.onFail("unlogin");
            return;
        }

        // The callback is stored on LoginFlow before the page starts, so the page can report to
        // it.
        LoginFlow.get().setJiexuAuthPageCallback(callback);
        AuthorizationCall call = new AuthorizationCall();
        call.action = 7;
        call.agentType = bundle != null ? bundle.getString("auth_agenttype", "") : "";

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "org.velreren.android.video.ui.account.interflow.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", call);
        // NEW_TASK is needed because context may be a non-Activity context, which Android requires
        // for startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    public boolean isMobilePrefetchSuccess()
    {
        return MobileLoginHelper.isMobilePrefechSuccess();
    }

    @Override
    public void updateUserInfoFromOrderMessage(Bundle bundle)
    {
        if (bundle == null) return;
        if (!PB.isLogin())  return;

        String content = bundle.getString("im_content");
        if(PBUtils.isEmpty(content))
            return;
        try
        {
            JSONObject obj = new JSONObject(content);
            // Only vip types 1, 4, 16, 58 and 56 for the current user trigger a re-login. For
            // example, {"vipType":58,"userId":123} with current user id "123" re-logs in, while
            // vipType 2 does nothing.
            int vipType = PsdkJsonUtils.readInt(obj, "vipType");
            long uid = PsdkJsonUtils.readLong(obj, "userId");
            switch (vipType)
            {
                case 1:
                case 4:
                case 16:
                case 58:
                case 56:
                    // The numeric user id is turned into a string before comparing with the stored
                    // id.
                    if (PBUtil.getUserId().equals(uid + "")) {
                        PBLog.d(TAG, "updateUserInfoFromMessage");
                        PBLoginMgr.getInstance().loginByAuth();
                    }
                    break;
                default:
                    break;
            }
        }catch (JSONException e){
        }
    }

    @Override
    public void getConcurrentDevicesFromPassport(Callback<String> callback, int deviceType) {
        BaseHttpRequest.getConcurrentDevices(callback, deviceType + "");
    }

    @Override
    public String getBaseLineAgentType() {
        // Returns "24" for the HD package, "21" for the main package and "35" for any other app.
        return (ApkInfoUtil.isQiyiHdPackage(QyContext.getAppContext())) ? "24" : ((ApkInfoUtil.isQiyiPackage(QyContext.getAppContext())) ? "21" : "35");
    }

    @Override
    public void setLogoutReasonMap(String reasonMap) {
        JumpToVipManager.initLogoutReasonDirect(reasonMap);
    }

    @Override
    public void chargeScanTokenType(String scanToken, Callback<JSONObject> callback) {
        BaseHttpRequest.chargeScanTokenType(callback, scanToken);
    }

    @Override
    public int userPhoneAndSimPhoneState() {
        // Stays -1 when logged out; otherwise the phone-and-SIM helper decides.
        int state = -1;
        if (isLogin())
        {
            state = PBUtils.userPhoneSameAsSimCardState();
        }
        return state;
    }

    @Override
    public void startVerifyByPassport(Context context, Bundle bundle, Callback<String> callback) {
        if (context == null) {
            context = PB.app();
        }
        // A null bundle gives source -1, and a bundle without the key gives 0; both fail with
        // "sourceTypeError". The item count defaults to 2 only when the bundle is null, since
        // getInt returns 0 for a missing key.
        int verifySource = bundle != null ? bundle.getInt("verify_source") : -1;
        int itemCount = bundle != null ? bundle.getInt("PSDK_MUST_VERIFY_ITEM_NUMBER") : 2;
        // A null callback returns after reading the bundle, and no verify page opens.
        if (callback == null) return;

        if (verifySource <= 0) {
            callback.onFail("sourceTypeError");
            return;
        }
        PBUIHelper.toVerifyActivity(context, verifySource, itemCount, callback);
    }

    @Override
    public boolean isLogoutDialogShow()
    {
        return LoginFlow.get().isLogoutDialogShowing();
    }

    @Override
    public void startBindPhone(Context context, Callback<String> callback)
    {
        PBUIHelper.bindPhoneAndChargeTimes(context, callback);
    }

    @Override
    public boolean isBasicVip()
    {
        // Tests vip type "56", which is also one of the types that updateUserInfoFromOrderMessage
        // reacts to.
        return PassportUtil.isVipValidByType("56");
    }

    @Override
    public String getValidVipTypeName()
    {
        return PassportUtil.getCurrentVipTypeName();
    }

    @Override
    public void showDelayLogoutDialog(boolean show) {
        LogoutDialogUtil.triggerDelayLogout(show);
    }

    @Override
    public String getValidVipType()
    {
        if (!isLogin())
        {
            return "";
        }

        String vipType = PBUtils.getVipType();

        // A type that does not parse to a positive int, such as "0" or "abc", gives ""; "4" is
        // returned as is.
        int iVipType = PBUtils.toInt(vipType, 0);

        if (iVipType > 0)
        {
            return vipType;
        }
        return "";
    }

    /**
     * This override and the ones after it have empty bodies in this class.
     */
    @Override
    public void init(Context context, PassportConfig config, PassportCallback passportCallback) {

    }

    @Override
    public void handleLogoutInfo() {

    }

    @Override
    public void refreshPassportSwitchInfo() {

    }

    @Override
    public void requestKeyValue() {

    }

    @Override
    public void gotoAuthorization(Context context, String agentType, String dateId, int errorCode, String errorMsg) {

    }

    @Override
    public void startAuthorizaActivityForResult(Context activity, int requestCode, String dateId, String fromPlug) {

    }

}
