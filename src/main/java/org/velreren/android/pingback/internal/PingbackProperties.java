package org.velreren.android.pingback.internal;

import android.content.Context;
import android.text.TextUtils;

/**
 * Version of the library and the host that pingbacks go to. The host is set by the app
 * (PingbackManager.setPingbackHost); until then the default below is used.
 */
public final class PingbackProperties {
    /**
     * Fixed strings that are returned as they are.
     */
    private static final String SDK_VERSION_NAME = "2.4.0";
    private static final String SDK_VERSION_CODE = "240";
    private static final String DEFAULT_HOST = "msg.pingback.example";

    /**
     * Volatile so a host set on one thread is seen by the senders on theirs.
     */
    private static volatile String sHost = DEFAULT_HOST;

    private PingbackProperties() {
    }

    public static void init(Context context) {
        // nothing is read from the context: the host and versions are fixed or set by the app
    }

    /**
     * Accepts "host", "http://host" or "https://host"; the scheme is added by the url getters.
     */
    public static void setPingbackHost(String host) {
        // A null or empty host is ignored and the previous host stays.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String h = host;
        if (h.startsWith("http://")) {
            h = h.substring(7);
        } else if (h.startsWith("https://")) {
            h = h.substring(8);
        }
        // Only one trailing slash is removed.
        if (h.endsWith("/")) {
            h = h.substring(0, h.length() - 1);
        }
        sHost = h;
    }

    public static String getBaseUrl() {
        // The scheme comes from the getter, not from the host that was passed in.
        return "http://" + sHost;
    }

    public static String getHttpsBaseUrl() {
        return "https://" + sHost;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public static String getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }
}
