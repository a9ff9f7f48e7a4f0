package org.velreren.context.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velreren.baselib.net.NetWorkTypeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

/**
 * The common parameters that requests to the app's servers carry.
 * urlSplit: 0 appends the pairs right away, 1 starts with '?', 2 with '&', 3 picks '?' or '&' by
 * whether the url already has a query.
 */
public final class UrlAppendCommonParamTool {

    private UrlAppendCommonParamTool() {
    }

    private static Map<String, String> commonParams(Context context) {
        // Insertion order gives the query a fixed key order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_k", QyContext.getAppChannelKey());
        params.put("app_v", versionName(context));
        params.put("dev_os", Build.VERSION.RELEASE);
        params.put("dev_ua", Build.MODEL);
        params.put("net_sts", NetWorkTypeUtils.getNetWorkType(context));
        params.put("qyid", QyContext.getQiyiId(context));
        params.put("secure_p", "GPhone");
        params.put("secure_v", "1");
        params.put("lang", ModeContext.getSysLangString());
        return params;
    }

    private static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName or an unknown package gives "" instead of failing the request.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static void append(StringBuilder sb, Context context, int urlSplit, boolean encode) {
        switch (urlSplit) {
            case 1:
                sb.append('?');
                break;
            case 2:
                sb.append('&');
                break;
            case 3:
                // Example for 3: "h/p" gets '?', "h/p?a=1" gets '&', while "h/p?" and "h/p?a=1&"
                // get nothing. Only whether a '?' exists matters, not where.
                int q = sb.indexOf("?");
                if (q < 0) {
                    sb.append('?');
                } else if (q != sb.length() - 1 && sb.charAt(sb.length() - 1) != '&') {
                    sb.append('&');
                }
                break;
            default:
                break;
        }
        boolean first = true;
        for (Map.Entry<String, String> e : commonParams(context).entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // A null value is written as "key=" rather than "key=null".
            String value = e.getValue() == null ? "" : e.getValue();
            // Without encoding, values go in as they are, so one holding '&', '=' or a space
            // changes the query; the AllSafe variant escapes them.
            sb.append(e.getKey()).append('=').append(encode ? encode(value) : value);
        }
    }

    private static String encode(String value) {
        try {
            // URLEncoder writes a space as '+'. UTF-8 is always supported, so the catch is not
            // reached in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static StringBuilder appendCommonParams(StringBuilder sb, Context context, int urlSplit) {
        append(sb, context, urlSplit, false);
        return sb;
    }

    @Deprecated
    public static StringBuffer appendCommonParams(StringBuffer sb, Context context, int urlSplit) {
        // The separator check works on a StringBuilder, so the text is copied, extended and
        // written back into sb.
        StringBuilder builder = new StringBuilder(sb);
        append(builder, context, urlSplit, false);
        sb.setLength(0);
        sb.append(builder);
        return sb;
    }

    /**
     * Like appendCommonParams, with every value URL-encoded.
     */
    public static StringBuilder appendCommonParamsAllSafe(StringBuilder sb, Context context, int urlSplit) {
        append(sb, context, urlSplit, true);
        return sb;
    }

    /**
     * The parameters the network layer adds to identify the client: install id, version, OS.
     */
    public static Map<String, String> getNetworkSecurityParams(Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("qyid", QyContext.getQiyiId(context));
        params.put("app_v", versionName(context));
        params.put("dev_os", Build.VERSION.RELEASE);
        return params;
    }
}
