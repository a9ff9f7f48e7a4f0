/*
 * Stand-in for the China Telecom one-tap login SDK, an outside SDK that no registry serves.
 * Without it no phone number can be fetched: every request answers the SDK's failure JSON
 * {"result": -8001, "msg": ...}.
 */
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;

public final class CtAuth {
    private static TraceLogger sLogger;

    private CtAuth() {
    }

    public static void init(int connTimeout, int readTimeout, int totalTimeout, TraceLogger logger) {
        sLogger = logger;
    }

    public static void requestPreAuthCode(Context context, String appId, String appSecret, PreCodeListener listener) {
        if (sLogger != null) {
            sLogger.info("CtAuth", "one-tap login unavailable");
        }
        if (listener != null) {
            listener.onResult("{\"result\":-8001,\"msg\":\"one-tap login unavailable\"}");
        }
    }
}
