/*
 * Bundles the ad, control, statistics and function configs of a player into one value, built
 * through Builder and fixed after build. Builder starts each part at an UNSET constant made from
 * that part's empty builder, while DEFAULT takes each part's getDefault. equals compares all four
 * parts, but hashCode leaves out the function config, so equal objects still get equal hashes.
 * Both methods need every part to be non-null.
 */
package com.iqiyi.video.qyplayersdk.model;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;

/**
 * 播放器的配置信息 包括Ad, statistics, control, function
 */
public class QYPlayerConfig {
    @Deprecated
    public final static int TYPE_SURFACEVIEW = 1;
    @Deprecated
    public final static int TYPE_TEXTUREVIEW = 2;

    @Deprecated
    public final static int ORI_PORT = 1;
    @Deprecated
    public final static int ORI_LAND = 2;

    /**
     * For the function and statistics parts, the UNSET constant and getDefault are built the same
     * way and so compare equal.
     */
    public static final QYPlayerControlConfig UNSET_CTRL = new QYPlayerControlConfig.Builder().build();
    public static final QYPlayerADConfig UNSET_AD = new QYPlayerADConfig.Builder().build();
    public static final QYPlayerStatisticsConfig UNSET_STATISTICS = new QYPlayerStatisticsConfig.Builder().build();
    public static final QYPlayerFunctionConfig UNSET_FUNCTION = new QYPlayerFunctionConfig.Builder().build();
    public static final QYPlayerConfig DEFAULT = new QYPlayerConfig.Builder().
            adConfig(QYPlayerADConfig.getDefault()).
            controlConfig(QYPlayerControlConfig.getDefault()).
            functionConfig(QYPlayerFunctionConfig.getDefault()).
            statisticsConfig(QYPlayerStatisticsConfig.getDefault()).
            build();

    private QYPlayerControlConfig mControlConfig;
    private QYPlayerADConfig mAdConfig;
    private QYPlayerStatisticsConfig mStatisticsConfig;
    private QYPlayerFunctionConfig mFunctionConfig;
    /**
     * Lazily cached hash in which 0 means not yet computed. Two threads writing it at once is
     * harmless because both compute the same value.
     */
    private volatile int hashCode;

    private QYPlayerConfig(Builder builder) {
        mAdConfig = builder.adConfig;
        mControlConfig = builder.controlConfig;
        mStatisticsConfig = builder.statisticsConfig;
        mFunctionConfig = builder.functionConfig;
    }

    public QYPlayerADConfig getAdConfig() {
        return mAdConfig;
    }

    public QYPlayerControlConfig getControlConfig() {
        return mControlConfig;
    }

    public QYPlayerStatisticsConfig getStatisticsConfig() {
        return mStatisticsConfig;
    }

    public QYPlayerFunctionConfig getFunctionConfig() {
        return mFunctionConfig;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("QYPlayerConfig{");
        builder.append("mControlConfig=").append(mControlConfig)
                .append(", mAdConfig=").append(mAdConfig)
                .append(", mStaticsConfig=").append(mStatisticsConfig)
                .append(", mFunctionConfig=").append(mFunctionConfig)
                .append("}");
        return builder.toString();
    }

    /**
     * 缓存计算结果，function配置不参与计算
     */
    @Override
    public int hashCode() {
        // The volatile field is read once into a local. A result that happens to be 0 is
        // recomputed on every call.
        int h = hashCode;
        if (h == 0) {
            int result = 51;
            result = 31 * result + mAdConfig.hashCode();
            result = 31 * result + mControlConfig.hashCode();
            result = 31 * result + mStatisticsConfig.hashCode();
            hashCode = result;
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof QYPlayerConfig) {
            QYPlayerConfig config = (QYPlayerConfig) obj;
            // Configs that differ only in the function part share a hash, and only this check
            // tells them apart.
            return 
                    config.mStatisticsConfig.equals(this.mStatisticsConfig)
                            && config.mControlConfig.equals(this.mControlConfig)
                            && config.mAdConfig.equals(this.mAdConfig)
                    && config.mFunctionConfig.equals(this.mFunctionConfig);
        } else {
            return false;
        }
    }

    public static class Builder {

        /**
         * A part that is never set stays at its UNSET constant rather than null.
         */
        private QYPlayerADConfig adConfig = UNSET_AD;
        private QYPlayerControlConfig controlConfig = UNSET_CTRL;
        private QYPlayerStatisticsConfig statisticsConfig = UNSET_STATISTICS;
        private QYPlayerFunctionConfig functionConfig = UNSET_FUNCTION;

        /**
         * Copies the four part references, so the new config shares those objects with the source.
         * A null source leaves the builder unchanged.
         */
        public Builder copyFrom(QYPlayerConfig qyPlayerConfigure) {
            if (qyPlayerConfigure == null) {
                return this;
            }
            this.adConfig(qyPlayerConfigure.getAdConfig());
            this.controlConfig(qyPlayerConfigure.getControlConfig());
            this.statisticsConfig(qyPlayerConfigure.getStatisticsConfig());
            this.functionConfig(qyPlayerConfigure.getFunctionConfig());
            return this;
        }

        public Builder adConfig(QYPlayerADConfig adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public Builder controlConfig(QYPlayerControlConfig controlConfig) {
            this.controlConfig = controlConfig;
            return this;
        }

        public Builder statisticsConfig(QYPlayerStatisticsConfig statisticsConfig) {
            this.statisticsConfig = statisticsConfig;
            return this;
        }

        public Builder functionConfig(QYPlayerFunctionConfig functionConfig){
            this.functionConfig = functionConfig;
            return this;
        }

        /**
         * The config copies the builder's current parts, so the builder can be changed and reused
         * without affecting configs already built.
         */
        public QYPlayerConfig build() {
            return new QYPlayerConfig(this);
        }
    }
}
