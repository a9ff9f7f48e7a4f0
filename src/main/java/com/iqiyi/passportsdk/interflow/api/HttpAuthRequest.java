package com.iqiyi.passportsdk.interflow.api;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.callback.AuthLoginTokenCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;

/**
 * Makes one-time login keys of the user and logs in with such a key.
 */
public class HttpAuthRequest {

    /**
     * Type 0: a key for an app.
     */
    public static void generateOptKey(AuthLoginTokenCallback callback) {
        generateOptKey(0, callback);
    }

    public static void generateOptKey(int type, AuthLoginTokenCallback callback) {
        // Without a logged-in user, onFail is called at once and no request is made.
        if (!PB.isLogin()) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        HttpRequest<JSONObject> request = api().generate_opt(PBUtil.getAuthcookie(), type);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback == null) {
                    return;
                }
                // A success code with an empty key still counts as a failure.
                String key = PsdkJsonUtils.readString(PsdkJsonUtils.readObj(result, "data"), "opt_key");
                if ("A00000".equals(PsdkJsonUtils.readString(result, "code")) && !PBUtils.isEmpty(key)) {
                    callback.onGetToken(key);
                } else {
                    callback.onFail();
                }
            }

            // Transport failures also go to onFail, so callers have a single failure path.
            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    public static void optLogin(String optKey, RequestCallback callback) {
        // Sends an empty login way and keeps the current user.
        optLogin(false, optKey, "", callback);
    }

    public static void optLogin(String optKey, String loginWay, RequestCallback callback) {
        optLogin(false, optKey, loginWay, callback);
    }

    /**
     * Logs in with the key; {@code force} switches the logged-in user to the key's one.
     */
    public static void optLogin(boolean force, String optKey, String loginWay, RequestCallback callback) {
        HttpRequest<JSONObject> request = api().optLogin(optKey, loginWay);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                String authcookie = PsdkJsonUtils.readString(PsdkJsonUtils.readObj(result, "data"), "authcookie");
                // A success code without an authcookie counts as a failure, with the server's code
                // and message.
                if (!"A00000".equals(code) || PBUtils.isEmpty(authcookie)) {
                    if (callback != null) {
                        callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
                    }
                    return;
                }
                // The same callback goes on to the login with the authcookie, so it hears that
                // login's result.
                if (force) {
                    PB.changLoginByAuth(authcookie, callback);
                } else {
                    PB.loginByAuth(authcookie, callback);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }

    /**
     * Registers the interface with PB on first use, then returns it.
     */
    static HttpAuthApi api() {
        HttpAuthApi api = PB.getHttpApi(HttpAuthApi.class);
        if (api == null) {
            PB.addHttpApi(HttpAuthApi.class);
            api = PB.getHttpApi(HttpAuthApi.class);
        }
        return api;
    }
}
