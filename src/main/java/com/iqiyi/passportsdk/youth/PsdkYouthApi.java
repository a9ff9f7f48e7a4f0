/*
 * Wraps the youth-mode passport endpoints: checking whether a youth password exists, setting,
 * verifying and changing it, and the steps used to reset it (appeal status, real-name checks,
 * identity tail number). Every method is static and follows one path: read the auth cookie, return
 * early if it is empty, build an HttpRequest through PL.getPassportApi(), attach an ICallback that
 * maps the JSON reply onto a RequestCallbackNew, then hand the request to PL.getHttpProxy(). The
 * class keeps no state besides the log tag, so values such as request_id that link the reset steps
 * are carried between calls by the caller.
 */
package com.iqiyi.passportsdk.youth;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RequestCallbackNew;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;

/**
 * 青少年模式相关API
 */

public class PsdkYouthApi {
    /**
     * Prefix for every PBLog line written here, including the raw server replies logged in each
     * onSuccess.
     */
    private static final String TAG = "PsdkYouthApi----->";

    /**
     * get请求，查询用户是否设置过青少年密码
     */
    public static void queryIfSetYouthPwd(final RequestCallbackNew<Boolean> callback) {
        // The cookie is read on each call rather than cached in this class, so every request uses
        // whatever PBUtil holds at that moment.
        String authCookie = PBUtil.getAuthcookie();
        if(PBUtils.isEmpty(authCookie)){
            if (callback != null) {
                // An empty cookie is reported through onNetworkError with a null argument, the
                // same method used for transport failures, and no request is sent.
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie is null ,so return");
            return;
        }

        // The callback is attached before the request is passed to the HTTP proxy at the end of
        // the method, so the proxy has a handler when the reply comes back.
        HttpRequest<JSONObject> request = PL.getPassportApi().queryIfSetYouthPwd(authCookie);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Using "A00000".equals(code) rather than code.equals(...) means a missing or null
                // code falls into the onFailed branch instead of throwing.
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");
                // The whole reply is logged before it is examined, so failed replies are visible
                // in the log too.
                PBLog.d(TAG, String.valueOf(object));
                if ("A00000".equals(code)) {
                    JSONObject jsData = PsdkJsonUtils.readObj(object, "data");
                    // The flag is taken from the nested data object; when has_ym_secret is not
                    // present, the false default is what the caller receives.
                    boolean isSet = PsdkJsonUtils.readBoolean(jsData, "has_ym_secret", false);
                    if (callback != null) {
                        callback.onSuccess(isSet);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                // A transport-level failure passes the raw failure object straight to the caller,
                // separate from the onFailed(code, msg) path used when the server answers with a
                // non-success code.
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * post请求，设置青少年模式密码
     * */
    public static void setYouthPwd(String secret, final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        // Both the secret and the cookie must be non-empty before anything is sent; either one
        // empty ends the call through onNetworkError(null).
        if(PBUtils.isEmpty(secret) || PBUtils.isEmpty(authCookie)){
            if (callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        HttpRequest<JSONObject> request = PL.getPassportApi().setYouthPwd(authCookie, secret);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");
                PBLog.d(TAG, String.valueOf(object));
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        // Success carries an empty string, so callers learn only that the call
                        // succeeded and get no payload.
                        callback.onSuccess("");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * post请求，校验青少年模式密码
     * */
    public static void verifyYouthPwd(String secret, final RequestCallbackNew<JSONObject> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if(PBUtils.isEmpty(secret) || PBUtils.isEmpty(authCookie)){
            if (callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        HttpRequest<JSONObject> request = PL.getPassportApi().verifyYouthPwd(authCookie, secret);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");
                PBLog.d(TAG, String.valueOf(object));
                if ("A00000".equals(code)) {
                    // The data object is passed on as it is, leaving the caller to read whatever
                    // fields the verification returns.
                    JSONObject data = PsdkJsonUtils.readObj(object, "data");
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * post请求，修改青少年模式密码
     */
    public static void modifyYouthPwd(String oldSecret, String newSecret, final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        // The old secret and the cookie must be non-empty before anything is sent.
        if(PBUtils.isEmpty(oldSecret) ||PBUtils.isEmpty(authCookie) ){
            if (callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        HttpRequest<JSONObject> request = PL.getPassportApi().modifyYouthPwd(authCookie, oldSecret, newSecret);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");
                PBLog.d(TAG, String.valueOf(object));
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        // As with setYouthPwd, success is signalled with an empty string.
                        callback.onSuccess("");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * 查询申诉状态，用于重置密码
     */

    public static void queryAppealStatus(final RequestCallbackNew<JSONObject> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if(PBUtils.isEmpty(authCookie)){
            if (callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }

        // The current time in milliseconds goes to the API together with the cookie; the same is
        // done by the three reset-step methods below.
        long millTime = System.currentTimeMillis();

        HttpRequest<JSONObject> request = PL.getPassportApi().queryAppealStatus(authCookie, millTime);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Unlike the other methods, this one checks no code: every reply that arrives,
                // whatever its code, goes to onSuccess as the full JSON object, so the caller must
                // read code and msg itself.
                PBLog.d(TAG, String.valueOf(object));
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * post请求，验证真实姓名，用于重置青少年模式密码
     */
    public static void verifyRealName(String request_id,String key_one, String key_two,final RequestCallbackNew<JSONObject> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if(PBUtils.isEmpty(authCookie)){
            if (callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }
        // request_id, key_one and key_two are forwarded without checks; only the cookie gates the
        // request.
        long millTime = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PL.getPassportApi().verifyRealName(authCookie, request_id, key_one, key_two, millTime);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                PBLog.d(TAG, String.valueOf(object));
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");
                if ("A00000".equals(code)) {
                    // On success the caller gets the data object, from which it takes what the
                    // next reset step needs.
                    JSONObject data = PsdkJsonUtils.readObj(object, "data");
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * post请求，输入新的密码，用于重置青少年模式密码
     */
    public static void checkRealName(String request_id, String xml_Request, String xml_Signature, String newSecret, final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if(PBUtils.isEmpty(authCookie)){
            if (callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }
        // Besides the cookie, this step forwards request_id, the two xml values and the new
        // secret, none of which is checked here.
        long millTime = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PL.getPassportApi()
                .checkRealName(authCookie, request_id, xml_Request, xml_Signature, newSecret, millTime);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");
                PBLog.d(TAG, String.valueOf(object));
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        // Success delivers the server's msg text rather than an empty string,
                        // unlike the set and modify calls.
                        callback.onSuccess(msg);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }

    /**
     * 查询身份证尾号,用于重置青少年模式密码
     */
    public static void verifyIdentityTailNum(String requestId, String identityNum,final RequestCallbackNew<String> callback) {
        String authCookie = PBUtil.getAuthcookie();
        if(PBUtils.isEmpty(authCookie)){
            if (callback != null) {
                callback.onNetworkError(null);
            }
            PBLog.d(TAG, "authcookie or secret is null ,so return");
            return;
        }
        long millTime = System.currentTimeMillis();
        HttpRequest<JSONObject> request = PL.getPassportApi()
                .verifyIdentityTailNum(authCookie, requestId, identityNum, millTime);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String code = PsdkJsonUtils.readString(object, "code");
                String msg = PsdkJsonUtils.readString(object, "msg");
                PBLog.d(TAG, String.valueOf(object));
                if ("A00000".equals(code)) {
                    // Here data is read as a string, not as a JSON object as in verifyRealName,
                    // and that string is what onSuccess receives.
                    String data = PsdkJsonUtils.readString(object,"data");
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object t) {
                if (callback != null) {
                    callback.onNetworkError(t);
                }
            }
        });
        PL.getHttpProxy().request(request);
    }
}
