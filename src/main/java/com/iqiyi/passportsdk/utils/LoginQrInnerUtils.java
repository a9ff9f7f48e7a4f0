/*
 * Polls the server to learn whether a QR token has been confirmed, then logs in with the auth
 * cookie it returns. startPollingCheckLogin picks a handler and checks at once. Each non-final
 * failure schedules the next check on that handler, while final codes, network errors and success
 * stop polling. handler and hasStart are static, so a second start replaces the handler used by
 * the first.
 */
package com.iqiyi.passportsdk.utils;

import android.os.Handler;

import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.register.INetReqCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBUtils;

public class LoginQrInnerUtils {

    /**
     * Runs the delayed checks; null means polling has stopped, and laterIsQrcodeLogin then
     * schedules nothing.
     */
    protected static Handler handler;
    /**
     * Failure and network-error reports from checks already in flight reach the caller only while
     * this is true.
     */
    protected static boolean hasStart;

    /**
     * A null handler falls back to the UI handler. The first check runs immediately, and 2000 ms
     * is the gap between later checks.
     */
    public static void startPollingCheckLogin(Handler handler, final String qrToken, final INetReqCallback<String> callback) {
        if (handler == null) {
            LoginQrInnerUtils.handler = PBUtils.sUIHandler;
        } else {
            LoginQrInnerUtils.handler = handler;
        }
        hasStart = true;
        checkIsLogin(qrToken, 2000, callback);
    }

    public static void stopPollingCheckLogin() {
        stopPollingCheckLogin(true);
    }

    /**
     * isClear false keeps the login-flow fields; the success path passes false.
     */
    public static void stopPollingCheckLogin(boolean isClear) {
        if (handler != null) {
            // The null argument removes every pending callback and message on this handler, not
            // only the polling ones.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        hasStart = false;
        clearSourceData(isClear);
    }

    /**
     * Does nothing once polling has stopped, because handler is then null.
     */
    private static void laterIsQrcodeLogin(final String qrToken, final long pollingDuration, final INetReqCallback<String> callback) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIsLogin(qrToken, pollingDuration, callback);
                }
            }, pollingDuration);
        }
    }

    protected static void checkIsLogin(final String qrToken, final long pollingDuration, final INetReqCallback<String> callback) {
        PassportApi.isQrTokenLogin(qrToken, new INetReqCallback<String>() {
            @Override
            public void onSuccess(String authcookie) {
                // Success stops polling but keeps the login-flow fields, then logs in with the
                // cookie from the server.
                stopPollingCheckLogin(false);
                loginWithAuthCookie(authcookie, callback);
            }

            @Override
            public void onFailed(String code, String msg) {
                // P01006 is reported to the caller but is not final; it falls to the else branch
                // below and polling goes on.
                if ("P01006".equals(code) && callback != null && hasStart) {
                    callback.onFailed(code, msg);
                }
                // P00100, A00102, P01005 and P01007 are reported and end polling; any other code
                // schedules another check after pollingDuration ms.
                if ("P00100".equals(code) || "A00102".equals(code) || "P01005".equals(code) || "P01007".equals(code)) {
                    if (callback != null && hasStart) {
                        callback.onFailed(code, msg);
                    }
                    stopPollingCheckLogin();
                } else {
                    laterIsQrcodeLogin(qrToken, pollingDuration, callback);
                }

            }

            @Override
            public void onNetworkError(Throwable throwable) {
                // A network error ends polling instead of retrying.
                if (callback != null && hasStart) {
                    callback.onNetworkError(throwable);
                }
                stopPollingCheckLogin();
            }
        });
    }

    /**
     * Forwards the login result to the caller; on a network error the caller gets null, since
     * RequestCallback supplies no throwable.
     */
    private static void loginWithAuthCookie(final String authcookie, final INetReqCallback<String> callback) {
        PBLoginMgr.getInstance().loginByAuth(authcookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(authcookie);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError(null);
                }
            }
        });
    }

    /**
     * Sets three login-flow fields to empty strings, but only when isClear is true.
     */
    private static void clearSourceData(boolean isClear) {
        if (!isClear) {
            return;
        }
        PBLoginFlow.get().setS2("");
        PBLoginFlow.get().setS3("");
        PBLoginFlow.get().setS4("");
    }

}
