package com.velreren.baselib.privacy.model;

import android.content.ClipData;

public class CacheClipDataModel extends CacheCommon {
    private volatile ClipData mValue;

    public CacheClipDataModel(String methodName) {
        super(methodName);
    }

    public ClipData getValue() {
        return mValue;
    }

    public void setValue(ClipData value) {
        mValue = value;
    }

    @Override
    public boolean hasValue(String key) {
        // The key is ignored; setValue(null) makes the cache empty again.
        return mValue != null;
    }
}
