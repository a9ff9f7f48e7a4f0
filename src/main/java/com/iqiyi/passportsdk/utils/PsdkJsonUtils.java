package com.iqiyi.passportsdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON reading and writing that never throws: missing or mistyped values give the default.
 */
public final class PsdkJsonUtils {

    private PsdkJsonUtils() {
    }

    public static String readString(JSONObject json, String key) {
        return readString(json, key, "");
    }

    public static String readString(JSONObject json, String key, String def) {
        // An explicit JSON null gives the default here. optString alone would return the text
        // "null".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        return json.optString(key, def);
    }

    public static int readInt(JSONObject json, String key) {
        return readInt(json, key, 0);
    }

    public static int readInt(JSONObject json, String key, int def) {
        // optInt parses numbers given as strings, so "12" gives 12, and it truncates decimals, so
        // 12.9 gives 12. Anything else gives the default.
        return json == null || key == null ? def : json.optInt(key, def);
    }

    public static long readLong(JSONObject json, String key) {
        return readLong(json, key, 0L);
    }

    public static long readLong(JSONObject json, String key, long def) {
        return json == null || key == null ? def : json.optLong(key, def);
    }

    public static boolean readBoolean(JSONObject json, String key, boolean def) {
        return json == null || key == null ? def : json.optBoolean(key, def);
    }

    public static JSONObject readObj(JSONObject json, String key) {
        // Null when the key is missing or holds no object.
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONObject readObj(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray readArray(JSONObject json, String key) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    /**
     * A null json or key is ignored. A null value removes the key. A value JSON cannot hold, such
     * as NaN, is dropped silently.
     */
    public static void putJson(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putJson(JSONObject json, String key, int value) {
        // The cast boxes the value so the call reaches the Object overload instead of calling
        // itself.
        putJson(json, key, (Object) value);
    }

    public static void putJson(JSONObject json, String key, long value) {
        putJson(json, key, (Object) value);
    }

    public static void putJson(JSONObject json, String key, boolean value) {
        putJson(json, key, (Object) value);
    }

    /**
     * The biz params of a page jump: a JSON object, or a query string, as a map.
     */
    public static Map<String, String> getBizParamsMap(String bizParams) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(bizParams)) {
            return map;
        }
        try {
            // A JSON object wins. Only text that fails to parse as JSON is read as a query string:
            // {"a":1} gives a=1, and a=1&b=2 gives a=1 and b=2.
            JSONObject json = new JSONObject(bizParams);
            JSONArray names = json.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String k = names.optString(i);
                    // Every value is stored as its text, so a nested object becomes a JSON string.
                    map.put(k, json.optString(k));
                }
            }
            return map;
        } catch (JSONException e) {
            // The leading ? lets Uri read the whole text as a query. Values come back decoded.
            Uri uri = Uri.parse("?" + bizParams);
            for (String k : uri.getQueryParameterNames()) {
                map.put(k, uri.getQueryParameter(k));
            }
            return map;
        }
    }
}
