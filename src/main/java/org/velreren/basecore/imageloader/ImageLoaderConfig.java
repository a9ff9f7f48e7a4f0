package org.velreren.basecore.imageloader;

import android.content.Context;

import org.velreren.basecore.imageloader.statistics.ExceptionDeliver;

/**
 * How the image loader is set up: which loaders are on, debug, limits.
 */
public class ImageLoaderConfig {
    private final Context mContext;
    private final boolean mFrescoEnable;
    private final boolean mGlideEnable;
    private final boolean mDebug;
    private final boolean mNeedMD5Key;
    private final int mMaxBitmapSize;
    private final boolean mCaplistOpen;
    private final ExceptionDeliver mExceptionDeliver;
    private volatile String mWhiteListData;

    private ImageLoaderConfig(ImageLoaderConfigBuilder builder) {
        mContext = builder.mContext;
        mFrescoEnable = builder.mFrescoEnable;
        mGlideEnable = builder.mGlideEnable;
        mDebug = builder.mDebug;
        mNeedMD5Key = builder.mNeedMD5Key;
        mMaxBitmapSize = builder.mMaxBitmapSize;
        mCaplistOpen = builder.mCaplistOpen;
        mExceptionDeliver = builder.mExceptionDeliver;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean frescoEnable() {
        return mFrescoEnable;
    }

    public boolean glideEnable() {
        return mGlideEnable;
    }

    public boolean debug() {
        return mDebug;
    }

    public boolean isNeedMD5Key() {
        return mNeedMD5Key;
    }

    public int getMaxBitmapSize() {
        return mMaxBitmapSize;
    }

    public boolean isCaplistOpen() {
        return mCaplistOpen;
    }

    public ExceptionDeliver getExceptionDeliver() {
        return mExceptionDeliver;
    }

    public String getWhiteListData() {
        return mWhiteListData;
    }

    public void setWhiteListData(String data) {
        mWhiteListData = data;
    }

    public static class ImageLoaderConfigBuilder {
        private final Context mContext;
        private boolean mFrescoEnable;
        private boolean mGlideEnable;
        private boolean mDebug;
        private boolean mNeedMD5Key;
        private int mMaxBitmapSize = 4096;
        private boolean mCaplistOpen;
        private ExceptionDeliver mExceptionDeliver;

        public ImageLoaderConfigBuilder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public ImageLoaderConfigBuilder frescoEnable(boolean enable) {
            mFrescoEnable = enable;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
