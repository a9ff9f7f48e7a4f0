package org.velreren.video.v2.util;

import android.content.Context;

import org.velreren.video.SecIQ;
import org.velreren.video.v2.IParamProvider;

/**
 * The host's parameters (through the SDK's param provider; empty when it gave none).
 */
public final class ParamUtil {
    private ParamUtil() {
    }

    public static String getChannelKey() {
        IParamProvider p = SecIQ.getParamProvider();
        // "" both when no provider is installed and when the provider returns null.
        String v = p == null ? null : p.getChannelKey();
        return v == null ? "" : v;
    }

    public static String getQiyiId(Context context) {
        IParamProvider p = SecIQ.getParamProvider();
        String v = p == null ? null : p.getQiyiId(context);
        return v == null ? "" : v;
    }
}
