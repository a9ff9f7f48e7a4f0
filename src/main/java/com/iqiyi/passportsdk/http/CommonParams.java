package com.iqiyi.passportsdk.http;

import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.context.QyContext;

/**
 * The parameters every passport request carries: who the client is (agent type, ptid, app
 * version, language) and which device (install id, fingerprint).
 */
public final class CommonParams {

    private CommonParams() {
    }

    static Map<String, String> common() {
        // A LinkedHashMap, so the keys go into the address in this order.
        Map<String, String> p = new LinkedHashMap<>();
        IContext getter = PB.getter();
        // Each getter value goes through nonNull and a missing getter gives "", so none of these
        // keys is ever null.
        p.put("agenttype", getter == null ? "" : nonNull(getter.getAgentType()));
        p.put("ptid", getter == null ? "" : nonNull(getter.getPtid()));
        p.put("device_id", QyContext.getAppContext() == null ? "" : QyContext.getQiyiId(QyContext.getAppContext()));
        p.put("dfp", getter == null ? "" : nonNull(getter.getDfp()));
        p.put("lang", getter == null ? "" : nonNull(getter.getLang()));
        p.put("app_lm", getter == null ? "" : nonNull(getter.getApp_lm()));
        p.put("app_version", PackageUtils.getVersionName(PB.app()));
        return p;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String append(String url, Map<String, String> params) {
        // An empty url comes back unchanged, and null stays null.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A key already in the url keeps its own value and the common one is skipped:
            // "a?lang=en" keeps lang=en.
            if (uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String appendParamsForGet(String url) {
        return append(url, common());
    }

    /**
     * Adds the common parameters that the request's own map does not hold.
     */
    public static void appendParamsForPost(Map<String, String> params, String url) {
        // The map is changed in place and null is ignored.
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : common().entrySet()) {
            // The request's own value wins for any key it set, even an empty one.
            if (!params.containsKey(e.getKey())) {
                params.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Web pages of the account only learn the agent type and version.
     */
    public static String appendParamsForH5(String url) {
        Map<String, String> p = new LinkedHashMap<>();
        IContext getter = PB.getter();
        p.put("agenttype", getter == null ? "" : nonNull(getter.getAgentTypeForH5()));
        p.put("app_version", PackageUtils.getVersionName(PB.app()));
        return append(url, p);
    }

    public static String appendAppVersionForGet(String url) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("app_version", PackageUtils.getVersionName(PB.app()));
        return append(url, p);
    }
}
