package com.ixsatro.mobile.video;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ixsatro.mobile.video";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ixsatro";
    public static final int VERSION_CODE = 1381;
    public static final String VERSION_NAME = "13.8.1";
    public static final String PLATFORM = "all";
    public static final String MESSAGE = "I am the base apk";
}
