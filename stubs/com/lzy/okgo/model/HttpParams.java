package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for OkGo's request parameters, an outside library that no registry serves here: form
 * fields in insertion order.
 */
public class HttpParams {
    /**
     * One value per key here; OkGo keeps a list of values per key.
     */
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    public void clear() {
        urlParamsMap.clear();
    }

    public void put(Map<String, String> params, boolean replace) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (replace || !urlParamsMap.containsKey(e.getKey())) {
                urlParamsMap.put(e.getKey(), e.getValue());
            }
        }
    }

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
