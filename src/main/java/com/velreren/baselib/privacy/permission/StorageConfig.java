/*
 * Holds the settings for one external-storage read or write request: the context, action flags,
 * MIME type, scene and business parameters, target file title and path, and the result callbacks.
 * A StorageConfig can only be created through Builder, whose setters fill one private instance
 * that build hands back. The two callback interfaces take the same values that
 * StorageListenerManager reads from its broadcast extras, so a request's callback can be
 * registered there to receive its result.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class StorageConfig {

    /**
     * These are bit flags with values 1 and 2, so both can be combined as ACTION_READ |
     * ACTION_WRITE = 3. ActionFlag sets flag = true so that lint accepts such combinations.
     */
    public static final int ACTION_READ = 1;
    public static final int ACTION_WRITE = 1 << 1;
    public static final String MIME_TYPE_IMAGE = "image/*";
    public static final String MIME_TYPE_VIDEO = "video/*";

    private Context context;
    private @ActionFlag int action = ACTION_READ;
    private @MimeType String mimeType = MIME_TYPE_IMAGE;
    private String sceneType;
    private Map<String, String> bizParams;
    private String savedFileTitle;
    private String savedFilePath;
    private StorageWriteCallback storageWriteCallback;
    private StorageReadCallback storageReadCallback;

    private StorageConfig() {
    }

    public Context getContext() {
        return context;
    }

    public String getSceneType() {
        return sceneType;
    }

    public Map<String, String> getBizParams() {
        return bizParams;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getAction() {
        return action;
    }

    public String getSavedFileTitle() {
        return savedFileTitle;
    }

    public String getSavedFilePath() {
        return savedFilePath;
    }

    public StorageWriteCallback getStorageWriteCallback() {
        return storageWriteCallback;
    }

    public StorageReadCallback getStorageReadCallback() {
        return storageReadCallback;
    }

    public interface StorageWriteCallback {
        void onResult(boolean success, Uri uri, String message);
    }

    public interface StorageReadCallback {
        void onResult(boolean success, Uri uri, String fileName, String mimeType, String message);
    }

    public static final class Builder {
        /**
         * The builder owns a single config from the start, and build returns that same object.
         * Setters called after build therefore still change the config that was already handed
         * out.
         */
        private final StorageConfig storageConfig = new StorageConfig();

        public Builder(Context context) {
            this.storageConfig.context = context;
        }

        public Builder setSceneType(String sceneType) {
            this.storageConfig.sceneType = sceneType;
            return this;
        }

        public Builder setBizParams(Map<String, String> bizParams) {
            this.storageConfig.bizParams = bizParams;
            return this;
        }

        public Builder setMimeType(@MimeType String mimeType) {
            this.storageConfig.mimeType = mimeType;
            return this;
        }

        public Builder setAction(int action) {
            this.storageConfig.action = action;
            return this;
        }

        public Builder setSavedFileTitle(String fileTitle) {
            this.storageConfig.savedFileTitle = fileTitle;
            return this;
        }

        public Builder setSavedFilePath(String path) {
            this.storageConfig.savedFilePath = path;
            return this;
        }

        public Builder setStorageWriteCallback(StorageWriteCallback callback) {
            this.storageConfig.storageWriteCallback = callback;
            return this;
        }

        public Builder setStorageReadCallback(StorageReadCallback callback) {
            this.storageConfig.storageReadCallback = callback;
            return this;
        }

        public StorageConfig build() {
            return this.storageConfig;
        }

    }

    /**
     * Source retention keeps these annotations for lint checks only. At run time, mimeType can be
     * any String and action any int.
     */
    @StringDef({MIME_TYPE_IMAGE, MIME_TYPE_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MimeType {
    }

    @IntDef(flag = true, value = {
            ACTION_READ,
            ACTION_WRITE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionFlag {
    }

}
