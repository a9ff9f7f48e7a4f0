package com.velreren.baselib.privacy.model;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists of installed applications by query flags.
 */
public class CacheApplicationInfoListModel extends CacheCommon {
    /**
     * A concurrent map, so lists can be stored and read from any thread; null keys and values are
     * never stored.
     */
    private final Map<String, List<ApplicationInfo>> mValues = new ConcurrentHashMap<>();

    public CacheApplicationInfoListModel(String methodName) {
        super(methodName);
    }

    public List<ApplicationInfo> getValue(String key) {
        List<ApplicationInfo> list = key == null ? null : mValues.get(key);
        // A miss gives a new empty list that is not stored; a hit gives the stored list itself.
        return list == null ? new ArrayList<ApplicationInfo>() : list;
    }

    public void setValue(String key, List<ApplicationInfo> value) {
        if (key != null && value != null) {
            mValues.put(key, value);
        }
    }

    @Override
    public boolean hasValue(String key) {
        // An empty list that was stored still counts as a value.
        return key != null && mValues.containsKey(key);
    }
}
