/*
 * Models a message made of a type string and a body holding one live-broadcast record: tv and
 * channel ids, start, end and server times, a replay flag and a vod id. The record works out the
 * broadcast's length, and whether it is still on, from the three times, which are boxed Longs.
 * Those methods always unbox endTime and startTime, but unbox serverTime only when the length is
 * positive, so the needed fields must be set first.
 */
package com.ixsatro.mobile.iqyplayer.player.entity;

public class IQYEpgLiveDataEntity {

    private MsgBodyDTO msgBody;
    private String msgType;

    public MsgBodyDTO getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(MsgBodyDTO msgBody) {
        this.msgBody = msgBody;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public static class MsgBodyDTO {

        private EpgLiveData eposideInfo;

        public EpgLiveData getEposideInfo() {
            return eposideInfo;
        }

        public void setEposideInfo(EpgLiveData eposideInfo) {
            this.eposideInfo = eposideInfo;
        }

        /**
         * Times are compared as plain numbers, so startTime, endTime and serverTime must share one
         * unit.
         */
        public static class EpgLiveData {

            private String tvID;
            private String channelID;
            private Long startTime;
            private Long endTime;
            private Boolean canReplay;
            private String vodID;
            private Long serverTime;

            public String getTvID() {
                return tvID;
            }

            public void setTvID(String tvID) {
                this.tvID = tvID;
            }

            public String getChannelID() {
                return channelID;
            }

            public void setChannelID(String channelID) {
                this.channelID = channelID;
            }

            public Long getStartTime() {
                return startTime;
            }

            public void setStartTime(Long startTime) {
                this.startTime = startTime;
            }

            public Long getEndTime() {
                return endTime;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
            }

            public Boolean getCanReplay() {
                return canReplay;
            }

            public void setCanReplay(Boolean canReplay) {
                this.canReplay = canReplay;
            }

            public String getVodID() {
                return vodID;
            }

            public void setVodID(String vodID) {
                this.vodID = vodID;
            }

            public Long getServerTime() {
                return serverTime;
            }

            public void setServerTime(Long serverTime) {
                this.serverTime = serverTime;
            }

            @Override
            public String toString() {
                return "EposideInfoDTO{" +
                        "tvID='" + tvID + '\'' +
                        ", channelID='" + channelID + '\'' +
                        ", startTime=" + startTime +
                        ", endTime=" + endTime +
                        ", canReplay=" + canReplay +
                        ", vodID='" + vodID + '\'' +
                        ", serverTime=" + serverTime +
                        '}';
            }

            /**
             * 直播时长，为0表示一直直播
             */
            public long getLiveDuration() {
                // An end of 4000 with a start of 1000 gives 3000; an end equal to or before the
                // start gives 0. A null endTime or startTime throws NullPointerException on
                // unboxing.
                return endTime > startTime ? endTime - startTime : 0;
            }

            /**
             * 是否还在直播
             */
            public boolean isLiving() {
                // A zero length counts as live without reading serverTime; otherwise the broadcast
                // is live while endTime is at or after serverTime, so an end of 4000 is live at
                // server time 4000 and not at 4001.
                return getLiveDuration() <= 0 || endTime >= serverTime;
            }
        }
    }

}
