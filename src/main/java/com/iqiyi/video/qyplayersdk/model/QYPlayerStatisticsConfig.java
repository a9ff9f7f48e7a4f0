/*
 * Holds a player's reporting switches: upload and recording flags, two lazy-cat type numbers, a
 * player type and a behaviour-recorder tag. Values are set through Builder and fixed after build,
 * and getDefault returns one shared instance with the builder defaults. equals compares all eleven
 * fields, while hashCode uses a subset, so equal configs still hash alike.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.util.Arrays;

/**
 * 播放器的配置信息 包括统计VV, 统计IR, 是否对接上报系统等
 */
public class QYPlayerStatisticsConfig {

    public static final int PLAYER_TYPE_DEFAULT = 0;
    public static final int PLAYER_TYPE_VERTICAL = 1;

    private static final QYPlayerStatisticsConfig DEFAULT = new Builder().build();
    public static QYPlayerStatisticsConfig getDefault(){
        return DEFAULT;
    }

    /**
     * The constructor replaces every one of these initialisers, so the effective defaults are the
     * ones in Builder.
     */
    private boolean mIsNeedUploadNewVV = true;
    private boolean mIsNeedUploadOldVV = true;
    private boolean mIsNeedUploadIR = true;
    private boolean mIsNeedUploadQiyi = true;
    private int mPlayerType = PLAYER_TYPE_DEFAULT;
    private int mLazyCatVideoType = -1;
    private boolean mIsNeedRecordPlayTime = true;
    private boolean mNeedBehaviorRecord = false;
    private boolean mNeedTrafficStatistics = false;
    private int mLazyCatBranchType;
    private String mBehaviorRecorderTag = "default";
    private volatile int hashCode;


    private QYPlayerStatisticsConfig(Builder builder) {
        mIsNeedUploadOldVV = builder.isNeedUploadOldVV;
        mIsNeedUploadNewVV = builder.isNeedUploadNewVV;
        mIsNeedUploadIR = builder.isNeedUploadIR;
        mIsNeedUploadQiyi = builder.isNeedUploadQiyi;
        mLazyCatVideoType = builder.lazyCatVideoType;
        mLazyCatBranchType = builder.lazyCatBranchType;
        mIsNeedRecordPlayTime = builder.isNeedRecordPlayTime;
        mNeedBehaviorRecord = builder.needBehaviorRecord;
        mNeedTrafficStatistics = builder.needTrafficStatistics;
        mBehaviorRecorderTag = builder.behaviorRecorderTag;
        mPlayerType = builder.playerType;
    }

    /**
     * True when either VV kind is enabled, so it stays true if only one of them was switched off.
     */
    public boolean isNeedUploadVV() {
        return mIsNeedUploadNewVV || mIsNeedUploadOldVV;
    }

    public boolean isNeedUploadNewVV(){
        return mIsNeedUploadNewVV;
    }

    public boolean isNeedUploadOldVV(){
        return mIsNeedUploadOldVV;
    }

    public boolean needTrafficStatistics(){
        return mNeedTrafficStatistics;
    }

    /**
     * Still part of equals, hashCode and copyFrom.
     */
    @Deprecated
    public boolean isNeedUploadIR() {
        return mIsNeedUploadIR;
    }

    public boolean isNeedRecordPlayTime() {
        return mIsNeedRecordPlayTime;
    }

    public boolean isNeedUploadQiyi() {
        return mIsNeedUploadQiyi;
    }

    public int getLazyCatVideoType() {
        return mLazyCatVideoType;
    }

    public int getLazyCatBranchType() {
        return mLazyCatBranchType;
    }

    public boolean needBehaviorRecord() {
        return mNeedBehaviorRecord;
    }

    public String getBehaviorRecorderTag() {
        return mBehaviorRecorderTag;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, only exact instances of this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        QYPlayerStatisticsConfig config = (QYPlayerStatisticsConfig) o;
        // Any one differing field makes the configs unequal. The tag is compared with equals, so
        // it must be non-null.
        if (mIsNeedUploadIR != config.mIsNeedUploadIR ||
                mIsNeedUploadQiyi != config.mIsNeedUploadQiyi ||
                mIsNeedRecordPlayTime != config.mIsNeedRecordPlayTime ||
                mLazyCatVideoType != config.mLazyCatVideoType ||
                mNeedBehaviorRecord != config.mNeedBehaviorRecord ||
                !mBehaviorRecorderTag.equals(config.mBehaviorRecorderTag) ||
                mIsNeedUploadNewVV != config.mIsNeedUploadNewVV ||
                mIsNeedUploadOldVV != config.mIsNeedUploadOldVV ||
                mLazyCatBranchType != config.mLazyCatBranchType ||
                mNeedTrafficStatistics != config.mNeedTrafficStatistics ||
                mPlayerType != config.mPlayerType
        ){
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        int h = hashCode;
        if (h == 0) {
            // The hash covers five flags plus whether each of the two type numbers equals 1. Type
            // values 2 and 3 therefore hash alike, and the tag, player type, behaviour and traffic
            // flags are left out; equals tells such configs apart.
            h = Arrays.hashCode(new boolean[]{mIsNeedUploadOldVV,
                    mIsNeedUploadNewVV, mIsNeedUploadIR, mIsNeedUploadQiyi, mLazyCatVideoType == 1, mLazyCatBranchType == 1, mIsNeedRecordPlayTime});
            hashCode = h;
        }
        return hashCode;
    }
    
    @Override
    public String toString(){

        StringBuilder builder = new StringBuilder();
        builder.append("QYPlayerStatisticsConfig{");
        // The text leaves out the behaviour and traffic flags and the tag, so two configs with the
        // same string can still be unequal.
        builder.append("mIsNeedUploadNewVV=").append(mIsNeedUploadNewVV)
                .append(", mIsNeedUploadOldVV=").append(mIsNeedUploadOldVV)
                .append(", mIsNeedUploadIR=").append(mIsNeedUploadIR)
                .append(", mIsNeedUploadQiyi=").append(mIsNeedUploadQiyi)
                .append(", mLazyCatVideoType=").append(mLazyCatVideoType)
                .append(", mLazyCatBranchType=").append(mLazyCatBranchType)
                .append(", mIsNeedRecordPlayTime=").append(mIsNeedRecordPlayTime)
                .append(", mPlayerType=").append(mPlayerType)
                .append("}");

        return builder.toString();
    }

    public static class Builder {
        private boolean isNeedUploadIR = true;
        private boolean isNeedUploadOldVV = true;
        private boolean isNeedUploadNewVV = true;
        private boolean isNeedUploadQiyi = true;
        private boolean isNeedRecordPlayTime = true;
        private int playerType = PLAYER_TYPE_DEFAULT;
        private int lazyCatVideoType = -1;
        private int lazyCatBranchType = 0;
        private boolean needBehaviorRecord = false;
        private boolean needTrafficStatistics = false;
        private String behaviorRecorderTag = "default";

        /**
         * Copies all eleven fields, so a config can be rebuilt with a few changes. A null source
         * leaves the builder untouched.
         */
        public Builder copyFrom(QYPlayerStatisticsConfig qyPlayerStatisticsConfig){
            if (qyPlayerStatisticsConfig == null){
                return this;
            }
            this.isNeedUploadIR = qyPlayerStatisticsConfig.mIsNeedUploadIR;
            this.isNeedUploadQiyi = qyPlayerStatisticsConfig.mIsNeedUploadQiyi;
            this.lazyCatVideoType = qyPlayerStatisticsConfig.mLazyCatVideoType;
            this.lazyCatBranchType = qyPlayerStatisticsConfig.mLazyCatBranchType;
            this.isNeedRecordPlayTime = qyPlayerStatisticsConfig.mIsNeedRecordPlayTime;
            this.needBehaviorRecord = qyPlayerStatisticsConfig.mNeedBehaviorRecord;
            this.needTrafficStatistics = qyPlayerStatisticsConfig.mNeedTrafficStatistics;
            this.behaviorRecorderTag = qyPlayerStatisticsConfig.mBehaviorRecorderTag;
            this.isNeedUploadNewVV = qyPlayerStatisticsConfig.mIsNeedUploadNewVV;
            this.isNeedUploadOldVV = qyPlayerStatisticsConfig.mIsNeedUploadOldVV;
            this.playerType = qyPlayerStatisticsConfig.mPlayerType;
            return this;
        }

        /**
         * Sets both VV kinds at once. A later isNeedUploadOldVV or isNeedUploadNewVV call
         * overrides one of them, because the last setter called wins.
         */
        public Builder isNeedUploadVV(boolean isNeedUploadVV) {
            this.isNeedUploadOldVV = isNeedUploadVV;
            this.isNeedUploadNewVV = isNeedUploadVV;
            return this;
        }

        public Builder isNeedUploadOldVV(boolean isNeedUploadOldVV){
            this.isNeedUploadOldVV = isNeedUploadOldVV;
            return this;
        }

        public Builder isNeedUploadNewVV(boolean isNeedUploadNewVV){
            this.isNeedUploadNewVV = isNeedUploadNewVV;
            return this;
        }

        public Builder needBeahaviroRecord(boolean needBehaviorRecord) {
            this.needBehaviorRecord = needBehaviorRecord;
            return this;
        }

        public Builder needTrafficStatistics(boolean needTrafficStatistics){
            this.needTrafficStatistics = needTrafficStatistics;
            return this;
        }

        /**
         * Stored as given; a null tag makes equals throw NullPointerException.
         */
        public Builder behaviorRecorderTag(String tag) {
            this.behaviorRecorderTag = tag;
            return this;
        }

        public Builder isNeedUploadIR(boolean isNeedUploadIR) {
            this.isNeedUploadIR = isNeedUploadIR;
            return this;
        }

        public Builder isNeedUploadQiyi(boolean isNeedUploadQiyi) {
            this.isNeedUploadQiyi = isNeedUploadQiyi;
            return this;
        }

        /**
         * Stored without a check, and only whether it equals 1 enters hashCode.
         */
        public Builder lazyCatVideoType(int lazyCatVideoType) {
            this.lazyCatVideoType = lazyCatVideoType;
            return this;
        }

        public Builder lazyCatBranchType(int lazyCatBranchType) {
            this.lazyCatBranchType = lazyCatBranchType;
            return this;
        }

        public Builder isNeedRecordPlayTime(boolean isNeedRecordPlayTime) {
            this.isNeedRecordPlayTime = isNeedRecordPlayTime;
            return this;
        }

        /**
         * 统计播放器类型
         *
         * @param playerType 播放器类型，当前支持横版和竖版
         */
        public Builder playerType(int playerType){
            // Any int is accepted. PLAYER_TYPE_DEFAULT (0) and PLAYER_TYPE_VERTICAL (1) are the
            // named values.
            this.playerType = playerType;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder changes don't alter the built
         * config.
         */
        public QYPlayerStatisticsConfig build() {
            return new QYPlayerStatisticsConfig(this);
        }
    }
}
