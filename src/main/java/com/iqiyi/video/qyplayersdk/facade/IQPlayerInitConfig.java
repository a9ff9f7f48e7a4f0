/*
 * Holds the start-up values the player SDK reads during init, filled in through the nested
 * Builder. Each Builder setter stores one value and returns the Builder for chaining. build copies
 * the collected values into a new config, so later Builder changes do not reach configs already
 * built. Any value never set stays null for strings and 0 for ints.
 */
package com.iqiyi.video.qyplayersdk.facade;

public final class IQPlayerInitConfig {
    private final String mKey;
    private final String platformCode;
    private final String businessUser;
    private final int cupidClient;
    private final int cupidClientType;

    private String qyId, deviceId, appVersion, cachePath;


    /**
     * Private so configs come only from Builder.build; every field is copied from the builder at
     * that moment.
     */
    private IQPlayerInitConfig(Builder builder) {
        mKey = builder.mKey;
        platformCode = builder.platformCode;
        businessUser = builder.businessUser;
        cupidClient = builder.cupidClient;
        cupidClientType = builder.cupidClientType;
        qyId = builder.qyId;
        deviceId = builder.deviceId;
        appVersion = builder.appVersion;
        cachePath = builder.cachePath;
    }

    public String getMKey() {
        return mKey;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getBusinessUser() {
        return businessUser;
    }

    public int getCupidClient() {
        return cupidClient;
    }

    public int getCupidClientType() {
        return cupidClientType;
    }

    public String getQyId() {
        return qyId;
    }

    public String getAppVersion(){
        return appVersion;
    }

    public String getDeviceId(){
        return deviceId;
    }
    public String getCachePath(){
        return cachePath;
    }

    /**
     * Plain mutable collector with no synchronization; one Builder can build several configs, each
     * capturing the values current at its build call.
     */
    public static final class Builder {
        public int forWho;
        private int cupidClientType;
        public String mKey;
        private String platformCode;
        private String businessUser;
        private int cupidClient;
        private String qyId, deviceId, appVersion, cachePath;


        public Builder forWho(int whoInt) {
            this.forWho = whoInt;
            return this;
        }

        public Builder cupidClientType(int type) {
            this.cupidClientType = type;
            return this;
        }

        public Builder mKey(String keyValue) {
            this.mKey = keyValue;
            return this;
        }

        public Builder platformCode(String value) {
            this.platformCode = value;
            return this;
        }

        public Builder businessUser(String user) {
            this.businessUser = user;
            return this;
        }

        public Builder cupidClient(int client) {
            this.cupidClient = client;
            return this;
        }


        public Builder qyId(String qyId) {
            this.qyId = qyId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder cachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }


        /**
         * Each call creates a fresh config. For example, build, then mKey("x"), then build again
         * gives two configs whose getMKey results differ.
         */
        public IQPlayerInitConfig build() {
            return new IQPlayerInitConfig(this);
        }
    }
}
