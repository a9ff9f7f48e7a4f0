package com.velreren.baselib.privacy.model;

import android.content.ClipDescription;

public class CacheClipDescriptionModel extends CacheCommon {
    private volatile ClipDescription mValue;

    public CacheClipDescriptionModel(String methodName) {
        super(methodName);
    }

    public ClipDescription getValue() {
        return mValue;
    }

    public void setValue(ClipDescription value) {
        mValue = value;
    }

    @Override
    public boolean hasValue(String key) {
        // The key is ignored; setValue(null) makes the cache empty again.
        return mValue != null;
    }
}
