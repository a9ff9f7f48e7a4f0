package com.velreren.baselib.privacy.model;

/**
 * What the privacy layer remembers of one system API: the strategy level of the last call, whether
 * the value was read with permission, when, and how often the system was asked.
 */
public abstract class CacheCommon {
    private final String mMethodName;
    /**
     * Holds a PrivacyStrategy level (LEVEL_CACHE, LEVEL_SYSTEM or LEVEL_PACKAGE_ONLY).
     */
    private int mValueStrategy;
    /**
     * PrivacyStrategy serves a cached value only when this is true.
     */
    private boolean mReadWithPermission;
    private long mTimeStamp;
    private int mCallNumber;

    protected CacheCommon(String methodName) {
        mMethodName = methodName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public int getValueStrategy() {
        return mValueStrategy;
    }

    public void setValueStrategy(int valueStrategy) {
        mValueStrategy = valueStrategy;
    }

    public boolean isReadWithPermission() {
        return mReadWithPermission;
    }

    public void setReadWithPermission(boolean readWithPermission) {
        mReadWithPermission = readWithPermission;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    /**
     * Synchronized so concurrent system reads are each counted.
     */
    public synchronized void addCallNumber() {
        mCallNumber++;
    }

    public int getCallNumber() {
        return mCallNumber;
    }

    /**
     * Whether a value for the key (null: the single value) has been read.
     */
    public abstract boolean hasValue(String key);
}
