package com.velreren.baselib.privacy.model;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists of installed packages by query flags.
 */
public class CachePackageInfoListModel extends CacheCommon {
    private final Map<String, List<PackageInfo>> mValues = new ConcurrentHashMap<>();

    public CachePackageInfoListModel(String methodName) {
        super(methodName);
    }

    public List<PackageInfo> getValue(String key) {
        List<PackageInfo> list = key == null ? null : mValues.get(key);
        // A miss gives a new empty list that is not stored; a hit gives the stored list itself.
        return list == null ? new ArrayList<PackageInfo>() : list;
    }

    public void setValue(String key, List<PackageInfo> value) {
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
