package com.velreren.baselib.privacy.model;

public class CacheIntModel extends CacheCommon {
    private volatile int mValue;
    /**
     * Tells a stored 0 from no value at all.
     */
    private volatile boolean mSet;

    public CacheIntModel(String methodName) {
        super(methodName);
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        // The value is written before the flag, so a reader that sees mSet true also sees this
        // value.
        mValue = value;
        mSet = true;
    }

    @Override
    public boolean hasValue(String key) {
        return mSet;
    }
}
