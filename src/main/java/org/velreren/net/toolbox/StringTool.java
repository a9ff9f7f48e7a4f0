package org.velreren.net.toolbox;

import okhttp3.Call;
import okhttp3.Protocol;

/**
 * Null-safe text of OkHttp calls and protocols for the event listeners.
 */
public class StringTool {
    public static String getUrl(Call call) {
        // Any step may be null; the answer is then null rather than "".
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        }
        return null;
    }

    public static String getProtocol(Protocol protocol) {
        return protocol != null ? protocol.toString() : null;
    }
}
