/*
 * Holds one request's URL, method, headers and sorted body parameters, and encodes the parameters
 * as a form string. method defaults to GET, and setMethod ignores empty values.
 */
package com.mob.secverify.pure.network;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestParams implements Serializable {

    private String url;

    private String method = "GET";

    private HashMap<String, Object> headers;

    /**
     * A TreeMap, so buildQueryString emits parameters in ascending key order.
     */
    private TreeMap<String, Object> params;

    /**
     * Skips entries with a null value or an empty name, and URL-encodes values but not names:
     * {b="x y", a=1} gives a=1&b=x+y. Null params, or a map where nothing is appended, gives null,
     * because removing the trailing & from an empty buffer throws and the catch clears the buffer.
     */
    public static String buildQueryString(TreeMap<String, Object> params) {
        StringBuilder buf = null;
        if (params != null) {
            try {
                buf = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String name = entry.getKey();
                    Object valObj = entry.getValue();
                    if (valObj != null && !TextUtils.isEmpty(name)) {
                        String value = URLEncoder.encode(valObj.toString(), "UTF-8");
                        buf.append(name).append("=").append(value).append("&");
                    }
                }
                buf.deleteCharAt(buf.length() - 1);
            } catch (Exception e) {
                buf = null;
            }
        }

        return buf == null ? null : buf.toString();
    }

    public final String getMethod() {
        return method;
    }

    public final void setMethod(String method) {
        if (!TextUtils.isEmpty(method)) {
            this.method = method;
        }
    }


    public final void setHeaders(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final TreeMap<String, Object> getParams() {
        return params;
    }

    public final void setParams(TreeMap<String, Object> params) {
        this.params = params;
    }

    public final HashMap<String, Object> getHeaders() {
        return headers;
    }
}
