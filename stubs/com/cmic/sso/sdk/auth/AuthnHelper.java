/*
 * Stand-in for the China Mobile one-tap login SDK, an outside SDK that no registry serves.
 * Without it no phone number or token can be had: every request answers the SDK's failure code
 * ("resultCode": "200010").
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper sInstance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        fail(listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        fail(listener);
    }

    private static void fail(TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("resultCode", "200010");
            o.put("desc", "one-tap login unavailable");
        } catch (JSONException ignored) {
            // constant keys
        }
        listener.onGetTokenComplete(o);
    }
}
