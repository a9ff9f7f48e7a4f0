/*
 * Serializable snapshot of one programme's live or replay state: message type, failure reason,
 * replay and live flags, channel and programme ids, start and end times, server times and charge
 * data. Every instance needs a Builder, because the only constructor takes one, and build simply
 * passes the builder to it. There are no setters, so a changed state is made by copying an old
 * instance into a Builder with copyFrom, overriding some fields, then calling build. The BossInfo
 * reference is transient, so it is lost under Java serialization while every other field survives.
 */
package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;

public class EPGLiveData implements Serializable {

    private String msgType;// 消息类型
    private boolean canReplay;// 是否支持回看的标志
    private String failType;// 失败原因
    private String vrsResult;// vrs返回结果
    private long liveDuration;// 正在选播的节目时长
    private boolean isLiving;// 现场【直播】直播状态
    private String channelId;// 正在选播的节目所在台
    private long startTime;// 正在选播的节目的开始时间
    private long endTime;// 正在选播的节目的结束时间
    private long serverTime;// 服务器时间或者客户端本地时间戳
    private long updateServerTime;// 更新后的服务器时间或者客户端本地时间戳
    private String tvId;// 节目的tvid
    private String vodId;
    private int qd;
    private int pd;
    private boolean isCharge;
    /**
     * BossInfo does not implement Serializable, so without transient, serializing an instance
     * whose bossInfo is non-null would throw NotSerializableException. After deserialization this
     * field is null.
     */
    private transient BossInfo bossInfo;
    // 正在播放的节目开始播放的时间
    private long startFillerTime;

    /**
     * Copies each builder field once. The fields are primitives, Strings and one BossInfo
     * reference, so later builder calls leave this instance unchanged, though the BossInfo object
     * itself is shared with the builder. A null builder throws NullPointerException on the first
     * read.
     */
    public EPGLiveData(EPGLiveData.Builder builder) {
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
        // The builder calls this flag is_charge and it is stored here as isCharge, so a rename
        // must update both sides.
        this.isCharge = builder.is_charge;
        this.bossInfo = builder.bossInfo;
        this.startFillerTime = builder.startFillerTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public boolean isCanReplay() {
        return canReplay;
    }

    public String getFailType() {
        return failType;
    }

    public String getVrsResult() {
        return vrsResult;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getStartFillerTime() {
        return startFillerTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getUpdateServerTime() {
        return updateServerTime;
    }

    public String getTvId() {
        return tvId;
    }

    public String getVodId() {
        return vodId;
    }

    public int getQd() {
        return qd;
    }

    public int getPd() {
        return pd;
    }

    public boolean isCharge() {
        return isCharge;
    }

    /**
     * Returns null for an instance that came out of Java deserialization, because the field is
     * transient.
     */
    public BossInfo getBossInfo() {
        return bossInfo;
    }

    @Override
    public String toString() {
        // Prints every field, including bossInfo through BossInfo.toString, or null when it is
        // absent.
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
     * Unset fields keep Java defaults: null strings, false flags and zero numbers. The same
     * builder can call build repeatedly, and each call yields a separate instance holding its
     * current values.
     */
    public static class Builder {

        private String msgType;// 消息类型
        private boolean canReplay;// 是否支持回看的标志
        private String failType;// 失败原因
        private String vrsResult;// vrs返回结果
        private long liveDuration;// 正在选播的节目时长
        private boolean isLiving;// 现场【直播】直播状态
        private String channelId;// 正在选播的节目所在台
        private long startTime;// 正在选播的节目的开始时间
        private long endTime;// 正在选播的节目的结束时间
        private long serverTime;// 服务器时间或者客户端本地时间戳
        private long updateServerTime;// 更新后的服务器时间或者客户端本地时间戳
        private long startFillerTime;
        private String tvId;// 节目的tvid
        private String vodId;
        private int qd;
        private int pd;
        private boolean is_charge;
        private transient BossInfo bossInfo;

        public Builder() {

        }

        /**
         * Loads all eighteen fields from an existing instance through the setters, overwriting
         * anything set earlier, so setters chained after it change only those fields. For example,
         * new Builder().copyFrom(old).updateServerTime(t).build() yields a copy of old that
         * differs only in updateServerTime. The bossInfo reference is shared, not duplicated, and
         * a null argument throws NullPointerException.
         */
        public Builder copyFrom(EPGLiveData data) {
            msgType(data .getMsgType());
            canReplay(data.isCanReplay());
            failType(data.getFailType());
            vrsResult(data.getVrsResult());
            liveDuration(data.getLiveDuration());
            isLiving(data.isLiving());
            channelId(data.getChannelId());
            startTime(data.getStartTime());
            endTime(data.getEndTime());
            serverTime(data.getServerTime());
            updateServerTime(data.getUpdateServerTime());
            tvId(data.getTvId());
            vodId(data.getVodId());
            qd(data.getQd());
            pd(data.getPd());
            isCharge(data.isCharge());
            bossInfo(data.getBossInfo());
            startFillerTime(data.getStartFillerTime());
            return this;
        }

        public Builder msgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder canReplay(boolean canReplay) {
            this.canReplay = canReplay;
            return this;
        }

        public Builder startFillerTime(long startFillerTime) {
            this.startFillerTime = startFillerTime;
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

        public Builder liveDuration(long liveDuration) {
            this.liveDuration = liveDuration;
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

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder serverTime(long serverTime) {
            this.serverTime = serverTime;
            return this;
        }

        public Builder updateServerTime(long updateServerTime) {
            this.updateServerTime = updateServerTime;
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

        public Builder isCharge(boolean is_charge) {
            this.is_charge = is_charge;
            return this;
        }

        public Builder bossInfo(BossInfo bossInfo) {
            this.bossInfo = bossInfo;
            return this;
        }

        /**
         * Each call creates a new EPGLiveData from the builder's current values without resetting
         * the builder.
         */
        public EPGLiveData build() {
            return new EPGLiveData(this);
        }
    }
}
