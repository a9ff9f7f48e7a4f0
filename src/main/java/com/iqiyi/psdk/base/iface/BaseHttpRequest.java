/*
 * Static helpers that send passport HTTP requests and turn each JSON reply into a call on the
 * caller's callback. Every method follows the same order: get a request from a PB API (or build
 * one directly), optionally set a parser, retry count, timeout or work-thread delivery, attach an
 * ICallback, and only then submit it through PB.getHttpProxy(). Inside the callback the reply's
 * "code", "msg" and "data" fields are read, and the result is passed to an ICallback,
 * AreaCodeCallback, RequestCallback or Callback. Several handlers also write to shared singletons
 * such as PBVerifyRecord, PBLoginRecord, PBSpUtil and PsdkLoginSecVerifyManager, or to pingback
 * statistics. The session-based methods check PB.isLogin() first and send the stored authcookie.
 */
package com.iqiyi.psdk.base.iface;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.iface.parser.GetAreaCodeParser;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.AreaCodeCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBVerifyRecord;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginExceptionPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBSwitchInfoParser;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

/**
 * Holds no state of its own: every method is static and returns void, so results reach callers
 * only through the callback they pass in.
 */
public class BaseHttpRequest {
    /**
     * Prefix for the PBLog debug lines written by the handlers below.
     */
    private static final String TAG = "PBAPI--->";

    /**
     * 检查账号
     */
    public static void checkAccount(final String areaCode, final String phoneNum, final ICallback<Boolean> iCallback) {
        // The instance fetched here is captured by the callback, so the same record gets both the
        // start message and the server's result.
        final PBVerifyRecord VerifyRecord = PBVerifyRecord.getInstance();
        VerifyRecord.setVerifyStartMsg("psms", "check_account.action");
        PBLoginStatistics.sendVerifyStartPingback("");
        // Only the exact stored value "1" turns on encryption; a missing key yields the default ""
        // and sends the phone number in plain form. The last request argument tells the server
        // which form was sent: 1 when encrypted, 0 otherwise.
        boolean useRsa = "1".equals(PBSP.getValue("pas_check_account_use_rsa", "", "com.iqiyi.passportsdk.SharedPreferences"));
        final HttpRequest<JSONObject> request = PB.getHttpApi(BaseHttpApi.class).checkAccount(areaCode, useRsa ? HttpParamsEncrypt.encrypt(phoneNum) : phoneNum, "1", 1, useRsa ? 1 : 0);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");
                VerifyRecord.setResultMsg(code, msg);
                PBLoginRecord.getInstance().setResultMsg(code, msg, "check_account.action");
                // "A00000" is the only code handled as success. readBoolean defaults to true, so a
                // reply with no boolean "data" reports true.
                if ("A00000".equals(code)) {
                    PBLoginStatistics.sendVerifySuccessPingback("");
                    boolean account = PsdkJsonUtils.readBoolean(result, "data", true);
                    // A "msg" of "A00302" forces true whatever "data" held.
                    if ("A00302".equals(msg)) {
                        account = true;
                    }
                    if (iCallback != null) {
                        iCallback.onSuccess(account);
                    }
                } else {
                    // All pingbacks in this failure branch sit inside the null check, so they are
                    // sent only when a callback was supplied.
                    if (iCallback != null) {
                        // For this code and the next one the code itself is passed to onFailed,
                        // and the verify pingback is still sent as a success. For every other code
                        // the server's msg is passed instead, and a failed pingback is sent.
                        if ("P00159".equals(code)) {
                            iCallback.onFailed("P00159");
                            PBLoginStatistics.sendVerifySuccessPingback("");
                        } else if ("P02040".equals(code)) {//合并弹窗
                            // The merge payload is handed over together with the plain,
                            // unencrypted phone and area code that the caller passed in. This
                            // happens before the caller is told of the failure.
                            PbSportMergeHelper.parseSportMergeMsg(PsdkJsonUtils.readObj(result, "data"), phoneNum, areaCode);
                            iCallback.onFailed(code);
                            PBLoginStatistics.sendVerifySuccessPingback("");
                        } else {
                            iCallback.onFailed(msg);
                            PBLoginStatistics.sendVerifyFailedPingback("", code, msg);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                // A transport failure is recorded as a login exception for this action, and the
                // raw failure object is forwarded unchanged.
                PBLoginExceptionPingback.sendLoginExceptionPingbackNew("", object, "check_account.action");
                if (iCallback != null) {
                    iCallback.onFailed(object);
                }
            }
        });
        PB.getHttpProxy().request(request);
    }


    /**
     * 获取国家/地区列表
     */
    public static void getAreaCode(final int type, final AreaCodeCallback requestCallback) {
        // GetAreaCodeParser converts the reply into a map from a string key to a list of regions.
        // That parsed map is what onSuccess receives.
        HttpRequest<Map<String, List<Region>>> request = PB.getBaseApi().getAreaCode(1, 1, type);
        request.parser(new GetAreaCodeParser(false));
        request.callback(new ICallback<Map<String, List<Region>>>() {
            @Override
            public void onSuccess(Map<String, List<Region>> regionList) {
                // A null map counts as failure. AreaCodeCallback.onFailed takes no arguments, so
                // parse and network errors both reach the caller without detail.
                if (regionList != null) {
                    if (requestCallback != null) {
                        requestCallback.onSuccess(regionList);
                    }
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed();
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (requestCallback != null) {
                    requestCallback.onFailed();
                }
            }
        });

        PB.getHttpProxy().request(request);
    }

    /**
     * 请求移动登录appkey
     */
    public static void requestMobileAppKey() {
        HttpRequest<JSONObject> request = PB.getBaseApi().getMobileLoginAppKey(PBUtils.getFromSDK());
        // Asks the proxy to deliver this callback on a work thread. The handlers here only log,
        // write preferences and parse switches.
        request.callBackOnWorkThread();
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, "requestMobileAppKey result is : " + result);
                String code = PsdkJsonUtils.readString(result, "code");
                if ("A00000".equals(code)) {
                    JSONObject data = PsdkJsonUtils.readObj(result, "data");
                    if (data != null) {
                        // The config time is stamped only when the code is "A00000" and "data" is
                        // an object. It is stamped before the switches are parsed. On any other
                        // outcome the stored time keeps its earlier value.
                        PBSpUtil.setLastConfigTime(System.currentTimeMillis());
                        PBSwitchInfoParser.parseSwitchInfo(PB.app(), data);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                PBLog.d(TAG, "requestMobileAppKey result onFailed");
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 拉取编辑个人信息描述
     */
    public static void requestEditInfoDes(final ICallback<String> callback) {
        // Built directly instead of through a PB API interface. On "A00000" the "value" string is
        // cached with PBSpUtil.setEditInfoDes before it is handed to the caller. Any other code,
        // or a transport failure, gives onFailed(null) and leaves the cache untouched.
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class)
                .method(0)
                .url("https://config.example/kestrel/fetch?key=passport-{msg-[all]}")
                .callback(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        String code = PsdkJsonUtils.readString(data, "code");
                        if ("A00000".equals(code)) {
                            String value = PsdkJsonUtils.readString(data, "value");
                            PBSpUtil.setEditInfoDes(value);
                            if (callback != null) {
                                callback.onSuccess(value);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object o) {
                        PBLog.d(TAG, "requestStrategy failed");
                        if (callback != null) {
                            callback.onFailed(null);
                        }
                    }
                });
        PB.getHttpProxy().request(request);
    }

    /**
     * 传递用户授权状态到服务端
     *
     * @param uid     : 用户ID
     * @param qyid    : qyid
     * @param authSts : 授权状态
     */
    public static void updateUserAppAuthStatus(String uid, String qyid, final int authSts) {
        // The result is only logged and there is no callback parameter, so the caller never learns
        // whether the update succeeded.
        HttpRequest<JSONObject> request = PB.getBaseApi().updateAppAuthStatus(uid, qyid, authSts);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, "updateUserAppAuthStatus : " + result);
            }

            @Override
            public void onFailed(Object object) {
                PBLog.d(TAG, "updateUserAppAuthStatus onFailed ");
            }
        });
        PB.getHttpProxy().request(request);
    }

    public static void sportMergeGetAuthCookie(final RequestCallback requestCallback) {
        // The bean must already be set in PBLoginFlow, because its fields are read without a null
        // check. A null bean throws NullPointerException here.
        SportMergeBean bean = PBLoginFlow.get().getSportMergeBean();
        String phone = "";
        String userAreaCode = "";

        // Phone and area code stay "" unless the bean lacks its own value. Example: cellPhoneNum
        // empty → phone becomes the encrypted userEnterPhoneNum. cellPhoneNum non-empty → "" is
        // sent.
        if (PBUtils.isEmpty(bean.cellPhoneNum)) {
            phone = HttpParamsEncrypt.encrypt(bean.userEnterPhoneNum);
        }

        if (PBUtils.isEmpty(bean.areaCode)) {
            userAreaCode = bean.userEnterAreaCode;
        }

        HttpRequest<JSONObject> request = PB.getBaseApi().sportMergeLogin(bean.mergeConfirmToken, bean.loginType, bean.serviceId, bean.requestType, bean.authCode, phone, userAreaCode);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, "sportMergeGetAuthCookie is : " + result);
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");

                // On success the returned authcookie is passed to loginByAuth together with the
                // same callback. The caller's final success or failure therefore comes from that
                // login step, not from this reply.
                if ("A00000".equals(code)) {
                    JSONObject json = PsdkJsonUtils.readObj(result, "data");
                    String authCookie = PsdkJsonUtils.readString(json, "authcookie");
                    PBLoginMgr.getInstance().loginByAuth(authCookie, requestCallback);
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed(code, msg);
                    }
                }
            }

            // A transport failure is reported as onNetworkError, which keeps it apart from a
            // server error delivered as onFailed(code, msg).
            @Override
            public void onFailed(Object object) {
                if (requestCallback != null) {
                    requestCallback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 体育帐号合并
     */
    public static void exchangeSportXAuthCookie(final UserInfo.LoginResponse response, String cookie, final RequestCallback requestCallback) {
        // If no cookie is passed in, the cookie_qencry already held by the login response is used.
        if (PBUtils.isEmpty(cookie)) {
            cookie = response.cookie_qencry;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().exchangeSportXauthCookie(cookie);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                PBLog.d(TAG, "exchangeSportXAuthCookie is : " + result);
                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");
                String data = PsdkJsonUtils.readString(result, "data");

                // The caller's response object is changed whenever "data" is non-empty, even when
                // the code is not "A00000". This happens before the callback fires.
                if (!PBUtils.isEmpty(data)) {
                    response.sportAuthCookie = data;
                }

                if ("A00000".equals(code)) {
                    if (requestCallback != null) {
                        requestCallback.onSuccess();
                    }
                } else {
                    if (requestCallback != null) {
                        requestCallback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                if (requestCallback != null) {
                    requestCallback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 风险校验
     */
    public static void checkAccountSecStatus(final String areaCode, final String phone, final RequestCallback sCallback, String network_type) {
        // Unlike checkAccount, this method always encrypts the phone, with no preference switch.
        String enterNumber = HttpParamsEncrypt.encrypt(phone);
        HttpRequest<JSONObject> request = PB.getBaseApi().checkAccSecConStatus(areaCode, enterNumber, "0", "1", PBUtils.getQyId(), network_type);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // With no callback the reply is dropped entirely, and PBLoginRecord is not updated
                // either.
                if (sCallback == null) {
                    return;
                }

                // A null reply counts as passing, and so does a transport failure (see onFailed).
                // Only the two codes handled below can produce onFailed.
                if (result == null) {
                    sCallback.onSuccess();
                    return;
                }

                String code = PsdkJsonUtils.readString(result, "code");
                String msg = PsdkJsonUtils.readString(result, "msg");
                PBLoginRecord.getInstance().setResultMsg(code, msg, "account_status.action");

                JSONObject data = PsdkJsonUtils.readObj(result, "data");

                // "P01120" is forwarded as is, without reading "data".
                if ("P01120".equals(code)) {
                    sCallback.onFailed(code, msg);

                } else if ("P00950".equals(code) && data != null && !PBUtils.isEmpty(PsdkJsonUtils.readString(data, "uid_enc"))) {

                    String phoneNum = PsdkJsonUtils.readString(data, "phone");
                    // If "data" has no "phone", the number formatted from the caller's area code
                    // and plain phone is inserted. The data handed to the verify manager therefore
                    // always contains a phone.
                    if (PBUtils.isEmpty(phoneNum)) {
                        String formatPhone = PBUtils.getFormatNumber(areaCode, phone);
                        PsdkJsonUtils.putJson(data, "phone", formatPhone);
                    }

                    // The verify manager receives the data before the caller is told of the
                    // failure, so it is ready when the caller reacts.
                    PsdkLoginSecVerifyManager.INSTANCE.parseData(code, data);

                    sCallback.onFailed(code, msg);
                } else {
                    sCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Object object) {
                if (sCallback != null) {
                    sCallback.onSuccess();
                }
            }
        });
        PB.getHttpProxy().request(request);

    }

    /**
     * 上报登出原因
     */
    public static void sendLogoutReason(final String uid, final String vipTypes) {
        // When logged out nothing is sent. No callback is involved in either case.
        if (!PB.isLogin()) {
            return;
        }

        // The cookie is read before the asynchronous call, so the reports send the cookie that was
        // actually checked.
        final String authCookie = PBUtil.getAuthcookie();

        // Uses the same endpoint and "3" argument as checkAuthStatus below.
        final HttpRequest<JSONObject> request = PB.getBaseApi().checkAuthStatus(authCookie, "3");
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                // Only "A00001" is handled; other codes and failures are ignored. Reports go out
                // only for a non-empty reason, but traceLogout runs in every "A00001" case, even
                // with an empty reason.
                if ("A00001".equals(obj.optString("code"))) {
                    JSONObject data = PsdkJsonUtils.readObj(obj, "data");
                    String reason = PsdkJsonUtils.readString(data, "reason");
                    int scene = PsdkJsonUtils.readInt(data, "scene");
                    if (!PBUtils.isEmpty(reason)) {
                        PBLoginStatistics.sendLogoutReason(reason, uid, vipTypes, authCookie, scene);
                        PBLoginStatistics.sendLogoutReasonPingback(false, reason, uid, vipTypes, 0L, scene);
                    }
                    PBLog.traceLogout(false, false, reason, scene);
                }
            }

            @Override
            public void onFailed(Object object) {
            }
        });

        PB.getHttpProxy().request(request);
    }


    /**
     * 查询用户是否可触达
     */
    public static void checkAdInfo(final RequestCallback authCallback) {
        // authCallback is used without a null check, so it must be non-null. When logged out the
        // error is reported at once, before any request is made.
        if (!PB.isLogin()) {
            authCallback.onNetworkError();
            return;
        }

        HttpRequest<JSONObject> request = PB.getBaseApi().authTask(PBUtil.getAuthcookie(), "show_user_reach");
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    authCallback.onNetworkError();
                    return;
                }

                String code = object.optString("code");
                if ("A00000".equals(code)) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        JSONObject userinfo = data.optJSONObject("userinfo");
                        // optInt returns 0 for a missing key, so a userinfo without
                        // "userReachable" gives onFailed(code, "0"). If userinfo is missing or the
                        // value is, for example, 2, no callback is invoked at all.
                        if (userinfo != null && userinfo.optInt("userReachable") == 1) {
                            authCallback.onSuccess();
                        } else if (userinfo != null && userinfo.optInt("userReachable") == 0) {
                            authCallback.onFailed(code, "0");
                        }
                    } else {
                        // An "A00000" reply without "data" is passed on as a failure that carries
                        // the server's msg.
                        authCallback.onFailed(code, object.optString("msg"));
                    }
                } else {
                    authCallback.onFailed(code, object.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object object) {
                authCallback.onNetworkError();
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 检测authcookie是否有效
     */
    public static void checkAuthStatus(final RequestCallback authCallback) {
        // When logged out, "logout" is reported as both code and message, at once and without any
        // request.
        if (!PB.isLogin()) {
            authCallback.onFailed("logout", "logout");
            return;
        }

        HttpRequest<JSONObject> request = PB.getBaseApi().checkAuthStatus(PBUtil.getAuthcookie(), "3");
        // The request may be retried once before onFailed reports a network error.
        request.maxRetry(1);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String code = PsdkJsonUtils.readString(response, "code");
                if ("A00000".equals(code)) {
                    authCallback.onSuccess();
                } else if ("A00001".equals(code)) {
                    JSONObject data = PsdkJsonUtils.readObj(response, "data");
                    String reason = PsdkJsonUtils.readString(data, "reason");
                    authCallback.onFailed(code, reason);
                } else {
                    String msg = PsdkJsonUtils.readString(response, "msg");
                    authCallback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object object) {
                authCallback.onNetworkError();
            }
        });

        PB.getHttpProxy().request(request);
    }

    /**
     * A null callback stops the method before the login check, so nothing is sent.
     */
    public static void getConcurrentDevices(final Callback<String> callback, String qyid) {
        if (callback == null) {
            return;
        }

        if (!PB.isLogin()) {
            callback.onFail("logout");
            return;
        }
        // The request carries the authcookie, the app's own qiyi id, the caller's qyid, the
        // current time in milliseconds as a string, and two empty strings.
        HttpRequest<JSONObject> request = PB.getBaseApi().getConcurrentDevices(PBUtil.getAuthcookie(), QyContext.getQiyiId(QyContext.getAppContext()), qyid, System.currentTimeMillis() + "", "", "");
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // No code is checked: any non-null reply is passed on as its full JSON text, error
                // replies included.
                if (object != null) {
                    callback.onSuccess(object.toString());
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFailed(Object object) {
                callback.onFail(object);
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * 判断token是否是扫码账号
     */
    public static void chargeScanTokenType(final Callback<JSONObject> callback, String token) {
        if (callback == null) return;
        // An empty token or a logged-out state fails at once with a null reason, without sending
        // anything.
        if (PBUtils.isEmpty(token) || !PB.isLogin()) {
            callback.onFail(null);
            return;
        }
        HttpRequest<JSONObject> request = PB.getBaseApi().chargeScanTokenType(token);
        // Sets a short timeout for this check, so onFailed fires if the reply is slow.
        request.timeout(2000);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                // A null reply invokes no callback at all. Only "A00000" with a "data" object
                // succeeds; anything else gives onFail(null).
                if (obj != null) {
                    String code = PsdkJsonUtils.readString(obj, "code");
                    JSONObject data = PsdkJsonUtils.readObj(obj, "data");
                    if ("A00000".equals(code) && data != null) {
                        // The caller is told first. The QoS pingback with the data JSON is sent
                        // afterwards, and only when "camera" is 1.
                        callback.onSuccess(data);
                        int camera = PsdkJsonUtils.readInt(data, "camera");
                        if (camera == 1) {
                            PBLoginStatistics.sendPassportQosSmsInit("scan_image_stop", data.toString());
                        }
                    } else {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                callback.onFail(object);
            }
        });
        PB.getHttpProxy().request(request);
    }


}
