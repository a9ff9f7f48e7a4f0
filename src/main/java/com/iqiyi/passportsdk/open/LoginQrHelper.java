package com.iqiyi.passportsdk.open;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.utils.PBPingback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * A login QR code for another app to show, and the polling that waits until a logged-in device
 * scanned and confirmed it.
 */
public class LoginQrHelper {
    /** How often the QR token's state is asked. */
    static final long POLL_INTERVAL_MS = 2000L;
    /** A token is given up after this long (the code expired). */
    static final long POLL_TIMEOUT_MS = 3 * 60 * 1000L;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Only the token stored here is polled. Starting with another token, stopping, or any ending
     * outcome makes pending polls and answers for the old token drop out.
     */
    private static volatile String sPollingToken;

    /** A new QR token: {"token", "url"} as JSON text, or the failure's message. */
    public static void getQrLoginString(Callback<String> callback) {
        PassportApi.genQrloginToken("0", "", "", new ICallback<String>() {
            @Override
            public void onSuccess(String token) {
                JSONObject o = new JSONObject();
                PsdkJsonUtils.putJson(o, "token", token);
                PsdkJsonUtils.putJson(o, "url", PassportUtil.getLoginQrcodeURI("240", token, 0).toString());
                if (callback != null) {
                    callback.onSuccess(o.toString());
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    // Only a String error is passed on; any other error object arrives as null.
                    callback.onFail(error instanceof String ? error : null);
                }
            }
        });
    }

    /** Asks every two seconds whether the token logged in; the callback hears the auth cookie. */
    public static void startPollingCheckLogin(String token, INetReqCallback<String> callback, Bundle bundle) {
        sPollingToken = token;
        final long start = System.currentTimeMillis();
        String rpage = bundle == null ? "" : bundle.getString("rpage", "");
        PBPingback.show(rpage);
        poll(token, start, callback);
    }

    public static void stopPollingCheckLogin() {
        sPollingToken = null;
        // Clears every pending message on the shared main-thread handler, not only this token's
        // polls.
        HANDLER.removeCallbacksAndMessages(null);
    }

    private static void poll(String token, long start, INetReqCallback<String> callback) {
        if (token == null || !token.equals(sPollingToken)) {
            return;
        }
        // Measured from the first poll, so after 180000 ms the callback hears P00501 once and
        // polling ends.
        if (System.currentTimeMillis() - start > POLL_TIMEOUT_MS) {
            sPollingToken = null;
            if (callback != null) {
                callback.onFailed("P00501", "expired");
            }
            return;
        }
        PassportApi.isQrTokenLogin(token, new INetReqCallback<String>() {
            @Override
            public void onSuccess(String authcookie) {
                // An answer for a token that is no longer polled is dropped, so a stopped or
                // replaced session never reports.
                if (!token.equals(sPollingToken)) {
                    return;
                }
                sPollingToken = null;
                if (callback != null) {
                    callback.onSuccess(authcookie);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Any server failure, including a token not yet scanned, just schedules the next
                // ask two seconds later. Only success, the timeout or a network error end polling.
                HANDLER.postDelayed(() -> poll(token, start, callback), POLL_INTERVAL_MS);
            }

            @Override
            public void onNetworkError(Throwable error) {
                if (!token.equals(sPollingToken)) {
                    return;
                }
                sPollingToken = null;
                if (callback != null) {
                    callback.onNetworkError(error);
                }
            }
        });
    }
}
