/*
 * Sends third-party login requests: Xiaomi with an openId and access token, and WeChat with an
 * authorization code. It also fetches an access token and phone number. Each method asks its
 * parser for the URL, builds an HttpRequest with disableAddOtherParams, dispatches it through the
 * HTTP proxy, and returns the URL immediately. The login methods first record the request name and
 * third-party type in LoginFlow. They pass response codes to ThirdPartyLogin.handleResponse,
 * except code P01119, which makes the method call itself again with the same arguments.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.iface.GetAtokenAndPhoneParser;
import com.iqiyi.passportsdk.thirdparty.iface.Mi2QiyiAuthcookieParser;
import com.iqiyi.passportsdk.thirdparty.iface.WeChatLoginParser;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBVerifyRecord;

import org.json.JSONObject;

public class ThirdpartyApi {

    /**
     * 请求小米登录功能
     *
     * @param openId
     * @param accessToken
     * @param callback
     * @return 请求的url
     */
    public static String getXiaoMiUserInfo(final String openId, final String accessToken, final ThirdpartyLoginCallback callback) {
        // One parser instance both builds the URL and parses the response into a LoginResponse.
        final Mi2QiyiAuthcookieParser mi2QiyiAuthcookie = new Mi2QiyiAuthcookieParser();
        String url = mi2QiyiAuthcookie.getUrl(openId, accessToken);
        // LoginFlow is set before dispatch, so the request name and type are in place when
        // handleResponse runs.
        LoginFlow.get().setThirdBtype("pxiaomi");
        LoginFlow.get().setReqUrl("xm_sso.action");
        HttpRequest<UserInfo.LoginResponse> httpRequest = HttpRequest.create(UserInfo.LoginResponse.class)
                .url(url)
                .parser(mi2QiyiAuthcookie)
                .disableAddOtherParams()
                .callback(new ICallback<UserInfo.LoginResponse>() {
                    @Override
                    public void onSuccess(UserInfo.LoginResponse data) {
                        // The result is recorded before the branch, so every attempt is logged,
                        // including those repeated on P01119.
                        PBLoginRecord.getInstance().setResultMsg(data.code, data.msg, "xm_sso.action");
                        // Each P01119 response sends a fresh request with the same openId and
                        // accessToken. That request resets LoginFlow and produces its own
                        // callback.
                        if ("P01119".equals(data.code)) {
                            //重新发起请求
                            getXiaoMiUserInfo(openId, accessToken, callback);
                        } else {
                            // All other codes, success included, go to handleResponse with the
                            // action name and 30. The WeChat path passes 29 instead.
                            ThirdPartyLogin.handleResponse("xm_sso.action", 30, data.code, data.msg, callback);
                        }
                    }

                    @Override
                    public void onFailed(Object data) {
                        // The callback receives empty code and message first. The exception
                        // pingback then carries the raw failure object.
                        callback.onFailed("", "");
                        PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", data, "xm_sso.action");
                    }
                });
        PL.getHttpProxy().request(httpRequest);
        return url;
    }

    /**
     * 获取和保存微信登录获取到的授权码
     *
     * @param weixinCode
     * @param callback
     * @return 请求的url
     */
    public static String weixinLogin(final String weixinCode, final ThirdpartyLoginCallback callback) {
        final WeChatLoginParser weixinLoginTask = new WeChatLoginParser();
        String url = weixinLoginTask.getUrl();
        LoginFlow.get().setReqUrl("weixin_callback.action");
        LoginFlow.get().setThirdBtype("pwechat");
        // The same record instance is captured so onSuccess writes the result against the
        // verification started here.
        final PBVerifyRecord record = PBVerifyRecord.getInstance();
        record.setVerifyStartMsg("pwechat", "weixin_callback.action");
        PBLoginStatistics.sendVerifyStartPingback("");
        // The authorization code travels in params built by the parser, not in the URL. Retries
        // are capped at one.
        HttpRequest<UserInfo.LoginResponse> httpRequest = HttpRequest.create(UserInfo.LoginResponse.class)
                .url(url)
                .method(1)
                .params(weixinLoginTask.getNameValue(weixinCode))
                .parser(weixinLoginTask)
                .maxRetry(1)
                .disableAddOtherParams()
                .callback(new ICallback<UserInfo.LoginResponse>() {
                    @Override
                    public void onSuccess(UserInfo.LoginResponse data) {
                        record.setResultMsg(data.code, data.msg);
                        PBLoginRecord.getInstance().setResultMsg(data.code, data.msg, "weixin_callback.action");
                        if ("P01119".equals(data.code)) {//重新发起请求
                            // A verify-failed pingback is sent before the repeat. The recursive
                            // call then records a new verify start and sends another start
                            // pingback.
                            PBLoginStatistics.sendVerifyFailedPingback("", weixinCode, data.msg);
                            weixinLogin(weixinCode, callback);
                        } else {
                            ThirdPartyLogin.handleResponse("weixin_callback.action", 29, data.code, data.msg, callback);
                        }
                    }

                    @Override
                    public void onFailed(Object data) {
                        // Failures send both a verify exception pingback and a login exception
                        // pingback, after the caller hears of the failure.
                        callback.onFailed("", "");
                        PBLoginExceptionPingback.sendVerifyExceptionPingback("", data);
                        PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", data, "weixin_callback.action");
                    }
                });
        PL.getHttpProxy().request(httpRequest);
        return url;
    }

    /**
     * 获取手机号和access_token
     *
     * @param callback
     * @return 请求的url
     */
    public static String getAtokenAndPhone(final ICallback<JSONObject> callback) {
        // No LoginFlow or pingback state is set here. The parser's JSON result goes straight to
        // the caller's callback, with at most one retry.
        GetAtokenAndPhoneParser getAtokenAndPhoneTask = new GetAtokenAndPhoneParser();
        String url = getAtokenAndPhoneTask.getUrl();

        HttpRequest<JSONObject> httpRequest = HttpRequest.create(JSONObject.class)
                .url(url)
                .parser(getAtokenAndPhoneTask)
                .maxRetry(1)
                .disableAddOtherParams()
                .callback(callback);
        PL.getHttpProxy().request(httpRequest);
        return url;
    }

}
