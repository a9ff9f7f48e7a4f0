package com.qualafen.crashreporter.utils;

import android.content.Context;
import android.os.Build;

import com.qualafen.crashreporter.CrashReporter;
import com.qualafen.crashreporter.anno.MessageAnnotation;
import com.qualafen.crashreporter.generic.CrashReportParams;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Builds and sends the report messages: a statistics bean's fields and the public params of the
 * reporter go into the query of the bean's endpoint (see MessageAnnotation).
 */
public class DeliverUtils {
    /**
     * @return the bean's endpoint with its fields, the public params and the app version v as query
     */
    public static String constructUrl(Context context, Object statistics, String v) {
        MessageAnnotation anno = statistics.getClass().getAnnotation(MessageAnnotation.class);
        // Without the annotation, encoding is on and the base is empty, so only the query is
        // returned.
        boolean encode = anno == null || anno.isEncode();
        StringBuilder sb = new StringBuilder(anno == null ? "" : anno.requestUrl());
        // Uses & when the endpoint already carries a query.
        char sep = sb.indexOf("?") < 0 ? '?' : '&';
        Map<String, String> all = beanFields(statistics);
        // Public params replace bean fields with the same key, and LinkedHashMap keeps that key's
        // first position. getDeclaredFields has no specified order.
        all.putAll(publicParams(v));
        for (Map.Entry<String, String> e : all.entrySet()) {
            // Keys are never encoded; values are appended raw when isEncode is false.
            sb.append(sep).append(e.getKey()).append('=').append(encode ? encoding(e.getValue()) : e.getValue());
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * Copies the bean's fields and the public params into the message body, keeping keys it has.
     */
    public static void addMirrorPublicParamsToBody(Context context, JSONObject body, Object statistics) {
        Map<String, String> all = beanFields(statistics);
        // With null, v comes from the reporter params.
        all.putAll(publicParams(null));
        for (Map.Entry<String, String> e : all.entrySet()) {
            try {
                // Keys already in the body keep their values.
                if (!body.has(e.getKey())) {
                    body.put(e.getKey(), e.getValue());
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * POSTs msg gzip-compressed; true only for HTTP 200.
     */
    public static boolean postWithGzip(String msg, String url) {
        HttpURLConnection conn = null;
        try {
            String server = System.getProperty("app.server");
            // When the app.server property is set, it replaces scheme, host and port; getFile
            // keeps the path and query of url.
            conn = (HttpURLConnection) new URL(server == null || server.isEmpty() ? url : server + new URL(url).getFile()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Encoding", "gzip");
            // Closing the gzip stream writes its trailer and must happen before the response is
            // read.
            try (OutputStream os = new GZIPOutputStream(conn.getOutputStream())) {
                os.write(msg.getBytes("UTF-8"));
            }
            // Only 200 counts; any other status, even another 2xx, returns false.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * URL-encodes text as UTF-8; null gives "".
     */
    public static String encoding(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private static Map<String, String> beanFields(Object bean) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Field f : bean.getClass().getDeclaredFields()) {
            // Static fields are skipped, so constants declared static are never sent.
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object value = f.get(bean);
                // Null fields are left out; fields that can't be read are dropped silently.
                if (value != null) {
                    map.put(f.getName(), String.valueOf(value));
                }
            } catch (Exception ignore) {
            }
        }
        return map;
    }

    private static Map<String, String> publicParams(String v) {
        Map<String, String> map = new LinkedHashMap<>();
        CrashReportParams p = CrashReporter.getInstance().getReportParams();
        // Before init, only os and ua_model are sent.
        if (p != null) {
            put(map, "appid", p.getAppId());
            put(map, "pf", p.getPf());
            put(map, "p", p.getP());
            put(map, "p1", p.getP1());
            put(map, "u", p.getU());
            put(map, "pu", p.getPu());
            put(map, "mkey", p.getMkey());
            put(map, "qyid", p.getQyid());
            // A non-empty v argument wins over the v in params.
            put(map, "v", v != null && !v.isEmpty() ? v : p.getV());
        }
        put(map, "os", Build.VERSION.RELEASE);
        put(map, "ua_model", Build.MODEL);
        return map;
    }

    /**
     * Null values are left out; empty strings are kept.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
