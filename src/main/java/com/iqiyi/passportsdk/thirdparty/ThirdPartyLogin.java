/*
 * Runs third-party and carrier-token logins against the passport server and maps each server code
 * to a callback. login sends type 29 through the WeChat request and every other type through the
 * save-auth-token request, and both replies go to handleResponse. On success, handleResponse
 * exchanges the cookie from LoginFlow's third-login response for a full login and copies extra
 * fields onto the new login response. getAuthcookieByMobileToken takes its own path: it picks
 * carrier and app id from the SIM operator, requests an auth cookie, logs in with it and sends a
 * timed result pingback on each outcome. All requests run asynchronously through PL's HTTP proxy
 * and report only through the passed callbacks.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.text.TextUtils;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.LoginManager;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.iface.GetAtokenAndPhoneParser;
import com.iqiyi.passportsdk.thirdparty.iface.SaveAuthTokenParser;
import com.iqiyi.passportsdk.thirdparty.iface.WeChatLoginParser;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBVerifyRecord;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class ThirdPartyLogin {

    public static void login(int loginType, String authCode, String accessToken, String appId, String refreshToken, String noticeSwitch, ThirdpartyLoginCallback thirdpartyLoginCallback) {
        // beforeLogin fires before any check, so it also runs when the WeChat path returns early.
        thirdpartyLoginCallback.beforeLogin();

        // 29 is the WeChat login type
        if (loginType == 29) {
            weChatLogin(appId, thirdpartyLoginCallback);
        } else {
            thirdAuthToken(loginType, authCode, accessToken, appId, refreshToken, noticeSwitch, thirdpartyLoginCallback);
        }
    }

    /**
     * A repeat call that PassportSpUtils.isFastWxRequest judges too fast returns with only a log
     * line, so the callback gets no further call.
     */
    private static void weChatLogin(String authCode, final ThirdpartyLoginCallback thirdpartyLoginCallback) {


        if (PassportSpUtils.isFastWxRequest(authCode)) {
            PassportLog.d("ThirdpartyLogin", "wetchat request fast");
            return;
        }

        final WeChatLoginParser parser = new WeChatLoginParser();
        String url = parser.getUrl();
        LoginFlow.get().setThirdBtype("pwechat");
        final PBVerifyRecord pbVerifyRecord = PBVerifyRecord.getInstance();
        pbVerifyRecord.setVerifyStartMsg("pwechat","weixin_callback.action");
        PBLoginStatistics.sendVerifyStartPingback("");

        // POST-style method 1, one retry and disableAddOtherParams match the save-auth-token
        // request below; the verify record started here is completed with the result code in
        // onSuccess.
        HttpRequest<UserInfo.LoginResponse> request = HttpRequest.create(UserInfo.LoginResponse.class).url(url).method(1).
                params(parser.getNameValue(authCode)).parser(parser).maxRetry(1).disableAddOtherParams().callback(new ICallback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(UserInfo.LoginResponse loginResponse) {
                pbVerifyRecord.setResultMsg(loginResponse.code, loginResponse.msg);
                PBLoginRecord.getInstance().setResultMsg(loginResponse.code, loginResponse.msg,"weixin_callback.action");
                // Passing 29 makes handleResponse derive its btype from the same type that
                // selected this path.
                handleResponse(29, loginResponse.code, loginResponse.msg, thirdpartyLoginCallback);
            }

            @Override
            public void onFailed(Object o) {
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("DoWx",o,"weixin_callback.action");
                // Transport failures reach the caller as onFailed with empty code and message, not
                // as a separate network-error callback.
                thirdpartyLoginCallback.onFailed("", "");
            }
        });
        PL.getHttpProxy().request(request);
    }


    public static void thirdAuthToken(int loginType, String authCode, String accessToken, String appId, String refreshToken, String noticeSwitch, final ThirdpartyLoginCallback thirdpartyLoginCallback) {

        String btype = PsdkUtils.transLoginType(loginType);
        LoginFlow.get().setThirdBtype(btype);
        final SaveAuthTokenParser parser = new SaveAuthTokenParser();
        HttpRequest<UserInfo.LoginResponse> request = HttpRequest.create(UserInfo.LoginResponse.class).url(parser.getUrl()).method(1).
                params(parser.getNameValue(loginType, authCode, accessToken, appId, refreshToken, noticeSwitch)).parser(parser).maxRetry(1).disableAddOtherParams().callback(new ICallback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(UserInfo.LoginResponse loginResponse) {
                PBLoginRecord.getInstance().setResultMsg(loginResponse.code, loginResponse.msg,"sat.action");
                // loginType is captured from the enclosing parameter, so the code mapping uses the
                // caller's type.
                handleResponse(loginType, loginResponse.code, loginResponse.msg, thirdpartyLoginCallback);
            }

            @Override
            public void onFailed(Object o) {
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("",o,"sat.action");
                thirdpartyLoginCallback.onFailed("", "");
            }
        });
        PL.getHttpProxy().request(request);
    }

    /** As {@link #handleResponse(int, String, String, ThirdpartyLoginCallback)}, noting the request. */
    public static void handleResponse(String reqUrl, int loginType, String code, String msg,
                                      final ThirdpartyLoginCallback thirdpartyLoginCallback) {
        LoginFlow.get().setReqUrl(reqUrl);
        handleResponse(loginType, code, msg, thirdpartyLoginCallback);
    }

    /**
     * Dispatches each server code to exactly one callback; any unlisted code goes to onFailed with
     * code and message unchanged. Only A00000 leads to a further network call, through AuthLogin.
     */
    public static void handleResponse(int loginType, String code, String msg, final ThirdpartyLoginCallback thirdpartyLoginCallback) {
        String btype = PsdkUtils.transLoginType(loginType);
        switch (code) {
            case "A00000":
                AuthLogin(btype, thirdpartyLoginCallback);
                break;
            case "P00803":
                thirdpartyLoginCallback.onNewDeviceH5();
                break;
            case "P00180":
            case "P00182":
                PBLoginStatistics.sendLoginFailedPingbackNew("ThirdPartyLogin");
                thirdpartyLoginCallback.onRemoteSwitchOff(code, msg);
                break;
            case "P00807":
                thirdpartyLoginCallback.onMustVerifyPhone();
                break;
            case "P00801":
                // The message is stored on LoginFlow before onNewDevice, so it is already
                // available when that callback runs.
                LoginFlow.get().setNewDeviceVerifyTips(msg);
                thirdpartyLoginCallback.onNewDevice();
                break;
            case "P01118":
                thirdpartyLoginCallback.onShowRegisterDialog(code, msg);
                break;
            case "P00908":
                thirdpartyLoginCallback.onProtect(msg);
                break;
            case "P00950":
            case "P00951":
                //双向认证失败
                LoginFlow.get().setCurrentLoginWay("");
                thirdpartyLoginCallback.onLoginSecondVerify(code, msg);
                break;
            default:
                thirdpartyLoginCallback.onFailed(code, msg);
                break;
        }
    }

    /**
     * Relies on LoginFlow already holding the third-login response; its cookie_qencry is exchanged
     * for a full login and all three outcomes are forwarded.
     */
    private static void AuthLogin(String btype, final ThirdpartyLoginCallback thirdpartyLoginCallback) {
        PL.loginByAuthReal(LoginFlow.get().getThirdLoginResponse().cookie_qencry, true, btype, new RequestCallback() {
            @Override
            public void onNetworkError() {
                thirdpartyLoginCallback.onFailed("", "");
            }

            @Override
            public void onSuccess() {
                UserInfo.LoginResponse loginResponse = PL.user().getLoginResponse();
                // Each of choose_content, privilege_content, accept_notice and bind_type is copied
                // only when non-empty, so an empty field in the third-login response never
                // overwrites a value already on the new login response.
                if(!TextUtils.isEmpty(LoginFlow.get().getThirdLoginResponse().choose_content)) {
                    loginResponse.choose_content = LoginFlow.get().getThirdLoginResponse().choose_content;
                }
                if(!TextUtils.isEmpty(LoginFlow.get().getThirdLoginResponse().privilege_content)) {
                    loginResponse.privilege_content = LoginFlow.get().getThirdLoginResponse().privilege_content;
                }
                if(!TextUtils.isEmpty(LoginFlow.get().getThirdLoginResponse().accept_notice)) {
                    loginResponse.accept_notice = LoginFlow.get().getThirdLoginResponse().accept_notice;
                }
                if(!TextUtils.isEmpty(LoginFlow.get().getThirdLoginResponse().bind_type)) {
                    loginResponse.bind_type = LoginFlow.get().getThirdLoginResponse().bind_type;
                }
                thirdpartyLoginCallback.onSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                thirdpartyLoginCallback.onFailed(code, msg);
            }
        });
    }


    /**
     * SIM operator 3 selects CTCC with its app id, 2 keeps CUCC and may add a channel type, and
     * any other value selects CMCC with its app id. For example, operator 2 with provider 1 and a
     * non-empty pToken sends channelType MOB with that pToken, while provider 2 sends UNICOM with
     * an empty pToken.
     */
    public static void getAuthcookieByMobileToken(String token, final long startTime, final RequestCallback loginCallback) {
        String btype = PsdkUtils.transMobileType();

        int simOpera = LoginFlow.get().getSimOperator();
        final PsdkContantsBean contantBean = PsdkBaseController.getInstance().getContantsBean();

        HttpRequest<JSONObject> request;
        // CUCC stays as the carrier for operator 2 because only the other branches overwrite it.
        String carrier = "CUCC";
        String appId = "";
        String channelType = "";
        String pToken = "";
        if (simOpera == 3) {
            appId = contantBean.psdkCtccAppID;
            carrier = "CTCC";
        } else if (simOpera == 2) {
            appId = PBUtils.getCuccAppId(contantBean);
            if (PBLoginFlow.get().getProvider() == 1 && !PBUtils.isEmpty(PBLoginFlow.get().getpToken())) {
                channelType = "MOB";
                pToken = PBLoginFlow.get().getpToken();
            } else if (PBLoginFlow.get().getProvider() == 2) {
                channelType = "UNICOM";
            }
        } else {
            appId = PassportUtil.getCmccLoginAppIdAdnKey().first;
            carrier = "CMCC";
        }
        HttpRequest<JSONObject> msgRequst = PL.getPassportApi().getAuthcookieByMobileTokenNew(token, carrier, LoginManager.getInstance().getQC005(), PBModules.getEnvinfo(), appId, 1, channelType, pToken);
        request = msgRequst.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    // A null body is routed to onFailed, so it is reported as a network error with
                    // pingback fail type 1.
                    onFailed(null);
                    return;
                }
                // Prefetch status and cached mobile info are cleared for every non-null reply,
                // success or not, before the code is read.
                PBSP.saveKeyValue("PSDK_PREFETCH_STATUS_TAG_SP", false, "com.iqiyi.passportsdk.SharedPreferences");
                PBLoginFlow.get().clearMobileCacheInfo();
                boolean newUser = false;
                PassportLog.d("ThirdpartyLogin", json.toString());
                String code = PsdkJsonUtils.readString(json, "code");
                String msg = PsdkJsonUtils.readString(json, "msg");
                PBLoginRecord.getInstance().setResultMsg(code, msg,"silent_login.action");
                JSONObject data = PsdkJsonUtils.readObj(json, "data");
                if ("A00000".equals(code)) {
                    // Result pingbacks use stage 4 with fail type 0 on success, 1 on a server
                    // error or generic failure and 8 on a socket timeout, each with milliseconds
                    // elapsed since startTime.
                    PBPingback.sendMobileResultPingback(simOpera, 4, 0, code, PBLoginFlow.get().getS2(), System.currentTimeMillis() - startTime);
                    PBLoginStatistics.sendVerifySuccessPingback("");
                    String authCookie = PsdkJsonUtils.readString(data, "authcookie");
                    // newUser is true only when data holds newUser equal to 1; a missing field
                    // defaults to 0.
                    if (1 == PsdkJsonUtils.readInt(data, "newUser", 0)) {
                        newUser = true;
                    }
                    loginByAuthForMobileLogin(authCookie, btype, newUser, loginCallback);
                } else {
                    // P01118 and P02040 first store data from the reply on LoginFlow or through
                    // PbSportMergeHelper, and every non-success code is still reported through
                    // onFailed.
                    if ("P01118".equals(code)) {
                        //合并手机号
                        LoginFlow.get().setRegisterConfirmToken(PsdkJsonUtils.readString(data, "token"));
                    } else if ("P02040".equals(code)) {
                        //体育合并
                        PbSportMergeHelper.parseSportMergeMsg(data, LoginFlow.get().getSecurityphone(), "86");
                    }
                    PBPingback.sendMobileResultPingback(simOpera, 4, 1, code, PBLoginFlow.get().getS2(), System.currentTimeMillis() - startTime);
                    if (null != loginCallback) {
                        loginCallback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object o) {
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("MobileLogin",o,"silent_login.action");
                // The caller is notified before the pingback is sent; a SocketTimeoutException
                // changes only the pingback fail type, not which callback runs.
                loginCallback.onNetworkError();
                int failType = 1;
                if (o instanceof SocketTimeoutException) {
                    failType = 8;
                }
                PBPingback.sendMobileResultPingback(simOpera, 4, failType, "", PBLoginFlow.get().getS2(), System.currentTimeMillis() - startTime);
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * Unlike AuthLogin, this passes newUser to the login call and copies no extra fields,
     * forwarding each outcome unchanged.
     */
    private static void loginByAuthForMobileLogin(String cookieQency, String btype, boolean newUser, final RequestCallback loginCallback) {

        PL.loginByAuthReal(cookieQency, true, btype, newUser, new RequestCallback() {
            @Override
            public void onSuccess() {
                loginCallback.onSuccess();

            }

            @Override
            public void onFailed(String code, String msg) {
                loginCallback.onFailed(code, msg);
            }

            @Override
            public void onNetworkError() {
                loginCallback.onNetworkError();
            }
        });
    }


    /**
     * Returns the URL as soon as the request is queued, before any response; the result arrives
     * only through callback, and no method or params are set on this request.
     */
    public static String getAccTokenAndPhone(ICallback<JSONObject> callback) {

        GetAtokenAndPhoneParser parser = new GetAtokenAndPhoneParser();
        String url = parser.getUrl();
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class).
                url(url).parser(parser).maxRetry(1).disableAddOtherParams().callback(callback);
        PL.getHttpProxy().request(request);
        return url;
    }
}
