/*
 * Base for the senders that post pingbacks over HTTP. Subclasses implement send and build each
 * request through requestBuilder, which adds a shared User-Agent header. They then pass the
 * response to handleResponse, which reports the whole batch to the callback as a single success or
 * a single failure.
 */
package org.velreren.android.pingback.internal.sender;

import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.HttpResponse;

import java.util.List;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.PingbackProperties;
import org.velreren.android.pingback.internal.logger.PingbackLog;

abstract class AbstractSender {

    protected static final String TAG = "PingbackManager.Sender";

    /**
     * The first constructor call builds this once per process. It is volatile so that the
     * double-checked lock below makes the value visible to other threads.
     */
    private static volatile String sUserAgent;

    AbstractSender() {
        if (sUserAgent == null) {
            synchronized (AbstractSender.class) {
                if (sUserAgent == null) {
                    sUserAgent    = "pingback sdk v" + PingbackProperties.getSdkVersionName();
                }
            }
        }
    }

    abstract void send(SenderCallback callback);

    <T> HttpRequest.Builder<T> requestBuilder() {
       return new HttpRequest.Builder<T>().addHeader("User-Agent", sUserAgent);
    }

    void handleResponse(List<Pingback> pingbacks, HttpResponse<Object> response, SenderCallback callback) {

        if (response == null) {
            PingbackLog.e(TAG, "Null response, Dropping pingback. Have you initialized Network library?");
            return;
        }

        if (callback == null) {
            return;
        }

        // Both callbacks receive the same list, so every pingback in a request shares one outcome,
        // and a failure carries only the response's exception.
        if (response.isSuccessful()) {
            callback.onSuccess(pingbacks);
        } else {
            Exception exception = response.getException();
            callback.onFailure(pingbacks, exception);
            if (PingbackLog.isEnableDetailLog()) {
                PingbackLog.w(TAG, "Failed: ", pingbacks.size(), " ", pingbacks);
            }
            if (exception != null) {
                PingbackLog.w(TAG, exception);
            }
        }
    }
}
