package com.velreren.baselib.privacy.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A text value, or one text per key (slot index, interface name ...).
 */
public class CacheStringModel extends CacheCommon {
    /**
     * Starts as "" and never holds null, so hasValue(null) is false until a non-empty value is
     * set.
     */
    private volatile String mValue = "";
    private final Map<String, String> mExtras = new ConcurrentHashMap<>();

    public CacheStringModel(String methodName) {
        super(methodName);
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value == null ? "" : value;
    }

    public String getValue(String key) {
        String v = key == null ? null : mExtras.get(key);
        return v == null ? "" : v;
    }

    public void setValue(String key, String value) {
        if (key != null) {
            // Null is stored as "", which hasValue treats as not read.
            mExtras.put(key, value == null ? "" : value);
        }
    }

    /**
     * The keyed values, one single-entry map each.
     */
    public List<Map<String, String>> getExtrasValue() {
        // A new list built on each call; later changes to the cache do not show in it.
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : mExtras.entrySet()) {
            list.add(Collections.singletonMap(e.getKey(), e.getValue()));
        }
        return list;
    }

    @Override
    public boolean hasValue(String key) {
        // An empty string counts as no value, so an empty read is tried again from the system next
        // time.
        return !TextUtils.isEmpty(key == null ? mValue : getValue(key));
    }
}
