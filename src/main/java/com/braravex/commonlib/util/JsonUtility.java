package com.braravex.commonlib.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

/**
 * JSON helpers of the AI ball library (fastjson); malformed input gives null.
 */
public class JsonUtility {
    public static <T> T convertJS2Obj(String json, Class<T> clazz) {
        // Malformed text, or text of the wrong shape, gives null after a debug log, so callers
        // must check for it.
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.i("JsonUtility", "convertJS2Obj " + e);
            return null;
        }
    }

    public static <T> List<T> convertJS2List(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Logger.i("JsonUtility", "convertJS2List " + e);
            return null;
        }
    }

    public static String obj2JOStr(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * @return the member key of the JSON object text as text ("" when absent), or null when the
     *         text is no JSON object
     */
    public static String optString(String json, String key) {
        try {
            // Parsed with org.json, not fastjson. A number member comes back as text, e.g. 5 as
            // "5".
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
