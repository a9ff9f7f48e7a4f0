/*
 * Holds the settings for one location request: scene, biz parameters, policy, timeout, result
 * callback and context. The nested Builder creates a single instance up front and each setter
 * writes straight into it, so build() hands back that same object rather than a copy, and a setter
 * called after build() still changes the returned config. Fields that are never set stay null, or
 * 0 for the policy and timeout.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;

import java.util.Map;

public class LocationConfig {
    /**
     * 场景值：在哪个页面，在哪个tab，在做什么事情
     */
    private String sceneType;
    /**
     * Biz参数，重要：biz_name，module_name，其他随意
     */
    private Map<String, String> bizParams;
    /**
     * 定位策略
     */
    private int locationPolicy;
    /**
     * 等待定位时间
     */
    private long timeout;
    /**
     * 定位结果回调
     */
    private LocationCallback locationCallback;
    private Context context;

    /**
     * Private so that instances come only from Builder, which sets the fields directly.
     */
    private LocationConfig() {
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

    public long getTimeout() {
        return timeout;
    }

    public int getLocationPolicy() {
        return locationPolicy;
    }

    public LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public static final class Builder {
        private final LocationConfig locationConfig;

        /**
         * The context is the only value set here; every other field is optional.
         */
        public Builder(Context context) {
            locationConfig = new LocationConfig();
            locationConfig.context = context;
        }

        public Builder setSceneType(String sceneType) {
            locationConfig.sceneType = sceneType;
            return this;
        }

        public Builder setBizParams(Map<String, String> bizParams) {
            locationConfig.bizParams = bizParams;
            return this;
        }

        public Builder setLocationPolicy(int locationPolicy) {
            locationConfig.locationPolicy = locationPolicy;
            return this;
        }

        public Builder setTimeout(long timeout) {
            locationConfig.timeout = timeout;
            return this;
        }

        public Builder setLocationCallback(LocationCallback locationCallback) {
            locationConfig.locationCallback = locationCallback;
            return this;
        }

        /**
         * No validation and no copy: calling build() twice returns the same instance.
         */
        public LocationConfig build() {
            return locationConfig;
        }
    }
}
