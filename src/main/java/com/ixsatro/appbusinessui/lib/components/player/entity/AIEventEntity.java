/*
 * Models a response whose payload is one RetData: a match id, a device string and an ordered list
 * of SplitDataEntity records. Each record is a flat set of strings: content, icon text, clip type,
 * send status, several ids, a split icon and a time. Nothing here parses, checks or converts these
 * values, so every field, the list included, stays null until something assigns it. Callers go
 * from getRetData to getSplitData to each entry's getters, and must null-check at each of these
 * levels.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Only retData is added on top of the inherited base entity fields, so a response with no payload
 * leaves getRetData returning null.
 */
public class AIEventEntity extends IPEBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * One split record; every field is a String, including those named as ids and the time, so any
     * numeric or date use needs parsing by the caller.
     */
    public static class SplitDataEntity {
        private String content;
        private String iconContent;
        private String clipType;
        private String msgSendingStatus;
        private String numArMatchTid;
        private String numArticleId;
        private String numMatchId;
        private String numRelType;
        private String qipuid;
        private String splitIcon;
        private String time;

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

    /**
     * Payload block; matchId and device are plain strings with no format enforced here.
     */
    public static class RetData {
        private String matchId;
        private String device;
        /**
         * Null until set; getSplitData hands back this same list reference, so changes made
         * through it are visible through the entity.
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
}
