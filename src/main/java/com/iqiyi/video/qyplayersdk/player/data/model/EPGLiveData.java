/*
 * Holds one read-only set of live-playback values: message and failure text, replay and living
 * flags, channel and video ids, several time values, qd, pd and charge details. Instances come
 * from the nested Builder, whose fields mirror the outer ones one to one; the constructor copies
 * each of them and no setters exist afterwards. To change a value, Builder.copyFrom reads every
 * field of an existing instance back into a builder, the caller overrides some, and build creates
 * a new object, leaving the original untouched.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.io.Serializable;

public class EPGLiveData implements Serializable {
    private String msgType;
    private boolean canReplay;
    private String failType;
    private String vrsResult;
    private long liveDuration;
    private boolean isLiving;
    private String channelId;
    private long startTime;
    private long endTime;
    private long startFillerTime;
    private long serverTime;
    private long updateServerTime;
    private String tvId;
    private String vodId;
    private int qd;
    private int pd;
    /**
     * Marked transient, so Java serialization skips it and a deserialized instance returns null
     * from getBossInfo while every other field survives.
     */
    private transient BossInfo bossInfo;
    private boolean isCharge;

    /**
     * Takes every field from the builder, so a value never set there arrives as Java's default:
     * null, 0 or false.
     */
    public EPGLiveData(Builder builder) {
        this.msgType = builder.msgType;
        this.canReplay = builder.canReplay;
        this.failType = builder.failType;
        this.vrsResult = builder.vrsResult;
        this.liveDuration = builder.liveDuration;
        this.isLiving = builder.isLiving;
        this.channelId = builder.channelId;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.serverTime = builder.serverTime;
        this.updateServerTime = builder.updateServerTime;
        this.tvId = builder.tvId;
        this.vodId = builder.vodId;
        this.qd = builder.qd;
        this.pd = builder.pd;
        // The builder keeps this value under the name is_charge.
        this.isCharge = builder.is_charge;
        this.bossInfo = builder.bossInfo;
        // Read last here, but each field is assigned independently, so the order of these
        // assignments has no effect.
        this.startFillerTime = builder.startFillerTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public boolean isCanReplay() {
        return this.canReplay;
    }

    public String getFailType() {
        return this.failType;
    }

    public String getVrsResult() {
        return this.vrsResult;
    }

    public long getLiveDuration() {
        return this.liveDuration;
    }

    public boolean isLiving() {
        return this.isLiving;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public long getStartFillerTime() {
        return startFillerTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public long getUpdateServerTime() {
        return this.updateServerTime;
    }

    public String getTvId() {
        return this.tvId;
    }

    public String getVodId() {
        return this.vodId;
    }

    public int getQd() {
        return this.qd;
    }

    public int getPd() {
        return this.pd;
    }


    public boolean isCharge() {
        return this.isCharge;
    }

    public BossInfo getBossInfo() {
        return bossInfo;
    }

    @Override
    public String toString() {
        // Lists all eighteen fields for logging, with string values in single quotes; bossInfo
        // prints through its own toString, or as null.
        return "EPGLiveData{" +
                "msgType='" + msgType + '\'' +
                ", canReplay=" + canReplay +
                ", failType='" + failType + '\'' +
                ", vrsResult='" + vrsResult + '\'' +
                ", liveDuration=" + liveDuration +
                ", isLiving=" + isLiving +
                ", channelId='" + channelId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", startFillerTime=" + startFillerTime +
                ", serverTime=" + serverTime +
                ", updateServerTime=" + updateServerTime +
                ", tvId='" + tvId + '\'' +
                ", vodId='" + vodId + '\'' +
                ", qd=" + qd +
                ", pd=" + pd +
                ", isCharge=" + isCharge +
                ", bossInfo=" + bossInfo +
                '}';
    }

    /**
     * Mutable collector for one EPGLiveData. Each setter stores its value and returns this so
     * calls chain. build may be called more than once; each call creates a separate instance from
     * the values held at that moment.
     */
    public static class Builder {
        private String msgType;
        private boolean canReplay;
        private String failType;
        private String vrsResult;
        private long liveDuration;
        private boolean isLiving;
        private String channelId;
        private long startTime;

        private long endTime;
        private long startFillerTime;
        private long serverTime;
        private long updateServerTime;
        private String tvId;
        private String vodId;
        private int qd;
        private int pd;
        private boolean is_charge;
        private transient BossInfo bossInfo;

        public Builder copyFrom(EPGLiveData data) {
            // Refills all eighteen builder fields from data, overwriting anything set before, so
            // setter calls made afterwards override single fields. Example: new
            // Builder().copyFrom(old).isLiving(false).build() gives an object matching old except
            // for isLiving, with strings and bossInfo shared by reference. data must be non-null,
            // because its getters are called directly.
            return msgType(data.getMsgType()).canReplay(data.isCanReplay()).failType(data.getFailType()).vrsResult(data.getVrsResult()).liveDuration(data.getLiveDuration()).isLiving(data.isLiving()).channelId(data.getChannelId()).startTime(data.getStartTime()).endTime(data.getEndTime()).serverTime(data.getServerTime()).updateServerTime(data.getUpdateServerTime()).tvId(data.getTvId()).vodId(data.getVodId()).qd(data.getQd()).pd(data.getPd()).isCharge(data.isCharge()).bossInfo(data.getBossInfo()).startFillerTime(data.getStartFillerTime());
        }

        public Builder msgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder canReplay(boolean canReplay) {
            this.canReplay = canReplay;
            return this;
        }

        public Builder startFillerTime(long fillerTime) {
            this.startFillerTime = fillerTime;
            return this;
        }

        public Builder failType(String failType) {
            this.failType = failType;
            return this;
        }

        public Builder vrsResult(String vrsResult) {
            this.vrsResult = vrsResult;
            return this;
        }

        public Builder liveDuration(long duration) {
            this.liveDuration = duration;
            return this;
        }

        public Builder isLiving(boolean isLiving) {
            this.isLiving = isLiving;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder startTime(long time) {
            this.startTime = time;
            return this;
        }

        public Builder endTime(long time) {
            this.endTime = time;
            return this;
        }

        public Builder serverTime(long time) {
            this.serverTime = time;
            return this;
        }

        public Builder updateServerTime(long time) {
            this.updateServerTime = time;
            return this;
        }

        public Builder tvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public Builder vodId(String vodId) {
            this.vodId = vodId;
            return this;
        }

        public Builder qd(int qd) {
            this.qd = qd;
            return this;
        }

        public Builder pd(int pd) {
            this.pd = pd;
            return this;
        }

        public Builder isCharge(boolean ischarge) {
            // Stored as is_charge, which the outer constructor copies into isCharge.
            this.is_charge = ischarge;
            return this;
        }

        public Builder bossInfo(BossInfo bossInfo) {
            // Keeps the reference as given, so the built instance and the source of copyFrom share
            // the same BossInfo object.
            this.bossInfo = bossInfo;
            return this;
        }

        public EPGLiveData build() {
            // Passes this builder to the constructor, which reads its fields directly, so later
            // builder changes do not reach an instance already built.
            return new EPGLiveData(this);
        }
    }
}
