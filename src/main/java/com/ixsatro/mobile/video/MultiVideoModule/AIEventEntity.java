/*
 * Data model for an event list response: AIEventEntity carries one RetData, which holds a match
 * id, a device string and a list of SplitDataEntity rows. Every field is a plain string or list
 * with an unchecked getter and setter, so each is null until set, except itemType. SplitDataEntity
 * overrides neither equals nor hashCode, so the list lookups and comparisons in AIEventAdapter
 * match only the identical object.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class AIEventEntity extends SSBaseEntity {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        private String matchId;
        private String device;
        /**
         * Stays null if never set, and passing null straight to AIEventAdapter.setAiEvents throws
         * in addAll.
         */
        private List<SplitDataEntity> splitData;

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public List<SplitDataEntity> getSplitData() {
            return splitData;
        }

        public void setSplitData(List<SplitDataEntity> splitData) {
            this.splitData = splitData;
        }
    }

    public static class SplitDataEntity {
        /**
         * Defaults to the empty string, so a row built without it counts as an event row;
         * AIEventAdapter uses the header layout only when this equals TYPE_HEADER.
         */
        private String itemType = "";//自定义类型 用于标识当前item是头部文字
        private String clipType;
        private String msgSendingStatus;
        private String numArMatchTid;
        private String numArticleId;
        private String numMatchId;
        private String numRelType;
        private String qipuid;
        /**
         * AIEventAdapter loads this as the icon URI, and hides the icon when it is null or empty
         * or when the load fails.
         */
        private String splitIcon;
        private String time;
        /**
         * Shown as the row title; null or empty clears the title.
         */
        private String content;//事件文字
        /**
         * Shown in the order label, which is hidden and cleared when this is null or empty.
         */
        private String iconContent;//icon文字

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIconContent() {
            return iconContent;
        }

        public void setIconContent(String iconContent) {
            this.iconContent = iconContent;
        }

        public String getClipType() {
            return clipType;
        }

        public void setClipType(String clipType) {
            this.clipType = clipType;
        }

        public String getMsgSendingStatus() {
            return msgSendingStatus;
        }

        public void setMsgSendingStatus(String msgSendingStatus) {
            this.msgSendingStatus = msgSendingStatus;
        }

        public String getNumArMatchTid() {
            return numArMatchTid;
        }

        public void setNumArMatchTid(String numArMatchTid) {
            this.numArMatchTid = numArMatchTid;
        }

        public String getNumArticleId() {
            return numArticleId;
        }

        public void setNumArticleId(String numArticleId) {
            this.numArticleId = numArticleId;
        }

        public String getNumMatchId() {
            return numMatchId;
        }

        public void setNumMatchId(String numMatchId) {
            this.numMatchId = numMatchId;
        }

        public String getNumRelType() {
            return numRelType;
        }

        public void setNumRelType(String numRelType) {
            this.numRelType = numRelType;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        public String getSplitIcon() {
            return splitIcon;
        }

        public void setSplitIcon(String splitIcon) {
            this.splitIcon = splitIcon;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
