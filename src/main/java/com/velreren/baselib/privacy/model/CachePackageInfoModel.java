package com.velreren.baselib.privacy.model;

import android.content.pm.PackageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package infos by "<package>_<flags>".
 */
public class CachePackageInfoModel extends CacheCommon {
    /**
     * Keyed per package and flags (e.g. "com.example.app_64"), so the same package read with other
     * flags is a separate entry.
     */
    private final Map<String, PackageInfo> mValues = new ConcurrentHashMap<>();

    public CachePackageInfoModel(String methodName) {
        super(methodName);
    }

    public PackageInfo getValue(String key) {
        return key == null ? null : mValues.get(key);
    }

    public void setValue(String key, PackageInfo value) {
        if (key != null && value != null) {
            mValues.put(key, value);
        }
    }

    @Override
    public boolean hasValue(String key) {
        // True once any non-null info is stored under the key.
        return key != null && mValues.containsKey(key);
    }
}
