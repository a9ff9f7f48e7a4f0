package com.ixsatro.business;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixsatro.business";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final boolean HOST_IS_PLUGIN = false;
  public static final String HOST_SPORT_QIQIYI = "https://json.vendor.example";
}
