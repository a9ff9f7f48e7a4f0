package org.velreren.context;

import android.content.Context;
import android.util.Base64;

import com.velreren.baselib.security.MD5Algorithm;

import java.nio.charset.StandardCharsets;

/**
 * Request signatures of the app: qd_sc signs the parameters, qd_sf the signed request with its
 * time, qd_vf a play request. Each is keyed with the app's package, so the server can check them.
 */
public final class ProtectWrapper {

    private ProtectWrapper() {
    }

    private static String key(Context context) {
        // Every signature in this class hashes in the MD5 of the package name.
        return context == null ? "" : MD5Algorithm.md5(context.getPackageName());
    }

    public static String getQdsc(Context context, String request) {
        return MD5Algorithm.md5(request + "&key=" + key(context));
    }

    /**
     * "qd_ec=<request, base64>&qd_sc=<signature>".
     */
    public static String getQdecAndSc(Context context, String request) {
        // URL_SAFE uses '-' and '_' for '+' and '/', and NO_WRAP adds no line breaks, so ec goes
        // into a query string as is.
        String ec = Base64.encodeToString(request.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        // The signature is over the plain request, not over ec.
        return "qd_ec=" + ec + "&qd_sc=" + getQdsc(context, request);
    }

    /**
     * Signature of a request at a time: "<time>_<md5>"; cacheValidity is not used.
     */
    public static String getQdSf(Context context, long cacheValidity, String request, long timeMillis) {
        // The time appears both in the result and in the hashed text, e.g. "1000_" plus the MD5 of
        // "req|1000|key".
        return timeMillis + "_" + MD5Algorithm.md5(request + "|" + timeMillis + "|" + key(context));
    }

    public static String getQdvf(Context context, String urlParams, String psStr) {
        return MD5Algorithm.md5(urlParams + "|" + psStr + "|" + key(context));
    }
}
