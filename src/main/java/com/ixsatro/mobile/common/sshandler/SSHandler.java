package com.ixsatro.mobile.common.sshandler;

import com.ixsatro.mobile.common.logger.Logcat;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * TLS set-up of the app's plain HTTPS connections (HttpsURLConnection): their default socket
 * factory comes from a TLS context with the platform's own trust store, so that handshakes use
 * the newest TLS version the device offers.
 */
public final class SSHandler {

    private static final String TAG = "SSHandler";

    private SSHandler() {
    }

    public static void handleSSLHandshake() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null managers and random source make init use the platform defaults, so certificate
            // checks stay the system's own.
            context.init(null, null, null);
            // Affects only connections created afterwards; connections already made keep their
            // factory. On failure the old default stays.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            Logcat.e(TAG, "TLS set-up failed: " + e.getMessage());
        }
    }
}
