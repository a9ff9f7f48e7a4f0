package com.iqiyi.passportsdk.login;

import android.content.Intent;
import android.net.Uri;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * Logging another device in by scanning its QR code with this logged-in app. The code holds a
 * link with the login token ("token=") and what scanning it does ("action=").
 */
public class ScanOpt {
    /** Result of the authorisation page: the user agreed. */
    public static final int AUTH_OK = 1;
    /**
     * Only one code waits at a time: a new scan replaces it, and reading the result clears it.
     * volatile so the thread that reads the result sees the write.
     */
    private static volatile String sPendingToken;

    /** Whether the scanned content is a login code that needs the user's agreement first. */
    public static boolean ifgoAuthrization(String scanned) {
        // Only content that parses as a link with a non-empty token parameter counts.
        return !PBUtils.isEmpty(tokenOf(scanned));
    }

    /** Handles scanned content: a login code opens the authorisation page; others fail. */
    public static void doOptLogin(String scanned, Callback callback) {
        String token = tokenOf(scanned);
        if (PBUtils.isEmpty(token)) {
            fail(callback, "not a login code");
            return;
        }
        if (!PB.isLogin()) {
            fail(callback, "not logged in");
            return;
        }
        // Kept before the page starts so onAuthorizationResult can confirm it; the token also goes
        // in the intent.
        sPendingToken = token;
        Intent intent = new Intent("com.velreren.video.passport.action.AUTHORIZATION");
        // setPackage keeps the action inside this app; NEW_TASK lets the page start from a context
        // that is not an activity.
        intent.setPackage(PB.app().getPackageName());
        intent.putExtra("token", token);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no page for the action, startActivity throws ActivityNotFoundException, a
        // RuntimeException.
        try {
            PB.app().startActivity(intent);
        } catch (RuntimeException e) {
            fail(callback, "no authorization page");
        }
    }

    /** Confirms the scanned login right away. */
    public static void doOPTLoginDirect(String scanned, Callback callback) {
        // Content without a token parameter is taken to be the token itself.
        String token = tokenOf(scanned);
        if (PBUtils.isEmpty(token)) {
            token = scanned;
        }
        confirm(token, callback);
    }

    /** Confirms the scanned login; success carries "" and a failure the server's message. */
    public static void doOptLoginReal(String scanned, Callback<String> callback) {
        // Same as doOPTLoginDirect; the type parameter only states that success carries a String.
        doOPTLoginDirect(scanned, callback);
    }

    /** The user's answer on the authorisation page of the last scanned code. */
    public static void onAuthorizationResult(int result, Callback callback) {
        // Read and clear together so one answer is used for one scan only.
        String token = sPendingToken;
        sPendingToken = null;
        if (result != AUTH_OK || PBUtils.isEmpty(token)) {
            // The server hears the cancel only when a scan was pending; otherwise only the
            // callback hears "cancel".
            if (token != null) {
                com.iqiyi.passportsdk.PassportApi.cancelAuthFromScan(PBUtil.getAuthcookie());
            }
            fail(callback, "cancel");
            return;
        }
        confirm(token, callback);
    }

    /** Logs a TV or car device in with the token it showed. */
    public static void ott_token_bind(String token, Callback callback) {
        // Adapts to the RequestCallback form: success gives null, a server failure its msg, a
        // network error null.
        ott_token_bind(token, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                fail(callback, msg);
            }

            @Override
            public void onNetworkError() {
                fail(callback, null);
            }
        });
    }

    public static void ott_token_bind(String token, RequestCallback callback) {
        HttpRequest<JSONObject> request = PL.getPassportApi().ottTokenBind(PBUtil.getAuthcookie(), token);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Without a callback the answer is dropped, but the request is still sent.
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                if ("A00000".equals(code)) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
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

    static String tokenOf(String scanned) {
        if (PBUtils.isEmpty(scanned)) {
            return "";
        }
        try {
            // trim drops whitespace and line breaks around the scanned text. Example: a link with
            // a path and ?token=ab gives "ab".
            Uri uri = Uri.parse(scanned.trim());
            // getQueryParameter throws on opaque URIs, so an opaque one like tel:1?token=ab gives
            // "".
            if (uri.isHierarchical()) {
                String token = uri.getQueryParameter("token");
                return token == null ? "" : token;
            }
        } catch (RuntimeException ignored) {
            // not a link
        }
        return "";
    }

    /**
     * Callback is used raw, so passing "" to onSuccess is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static void confirm(String token, Callback callback) {
        HttpRequest<JSONObject> request = PL.getPassportApi().confirmQrLogin(PBUtil.getAuthcookie(), token);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = PsdkJsonUtils.readString(result, "code");
                if ("A00000".equals(code)) {
                    if (callback != null) {
                        // Success carries "", never null, so callers can read it as a String.
                        callback.onSuccess("");
                    }
                } else {
                    fail(callback, PsdkJsonUtils.readString(result, "msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                fail(callback, null);
            }
        });
        PB.getHttpProxy().request(request);
    }

    private static void fail(Callback callback, Object error) {
        if (callback != null) {
            callback.onFail(error);
        }
    }
}
