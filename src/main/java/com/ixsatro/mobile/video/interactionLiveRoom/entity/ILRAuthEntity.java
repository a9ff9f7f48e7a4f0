/*
 * Holds an authorization response: a base entity with one RetData payload, which in turn carries a
 * list of Line entries. Every member is a plain field with a getter and setter and no logic. Unset
 * fields keep Java defaults: object fields are null, and long and int fields are 0. Getters return
 * the stored references themselves, not copies, so a list obtained from getLines and then changed
 * is changed inside the entity too.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ILRAuthEntity extends SSBaseEntity {
    /**
     * Stays null until setData is called, so callers must check it before reading nested fields.
     */
    private RetData data;

    public RetData getData() {
        return data;
    }

    public void setData(RetData data) {
        this.data = data;
    }

    public static class RetData {
        /**
         * A long that reads 0 when the response never set it.
         */
        private long exceptTimes;
        /**
         * Can be null and can be empty, so guard both cases before taking an element such as
         * lines.get(0).
         */
        private List<Line> lines;
        private String put;
        private String qiyi;
        private String ixsatro;

        private String appId;
        private String adText;
        /**
         * openId is a long, while the identifiers in Line are Strings.
         */
        private long openId;
        /**
         * Both height and width default to 0, so check them before using them as a divisor, for
         * example for an aspect ratio.
         */
        private int height;
        private int width;
        private String deviceId;

        public long getExceptTimes() {
            return exceptTimes;
        }

        public void setExceptTimes(long exceptTimes) {
            this.exceptTimes = exceptTimes;
        }

        public List<Line> getLines() {
            return lines;
        }

        public void setLines(List<Line> lines) {
            this.lines = lines;
        }

        public String getPut() {
            return put;
        }

        public void setPut(String put) {
            this.put = put;
        }

        public String getQiyi() {
            return qiyi;
        }

        public void setQiyi(String qiyi) {
            this.qiyi = qiyi;
        }

        public String getIxsatro() {
            return ixsatro;
        }

        public void setIxsatro(String ixsatro) {
            this.ixsatro = ixsatro;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAdText() {
            return adText;
        }

        public void setAdText(String adText) {
            this.adText = adText;
        }

        public long getOpenId() {
            return openId;
        }

        public void setOpenId(long openId) {
            this.openId = openId;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /**
     * Describes one entry of RetData.lines. Its String fields are null until set, and bid defaults
     * to 0.
     */
    public static class Line {
        private String format;
        private String qpId;
        private String sWRoomId;
        private String swToken;
        private String title;
        private String platType;
        private int bid;

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getQpId() {
            return qpId;
        }

        public void setQpId(String qpId) {
            this.qpId = qpId;
        }

        /**
         * The accessor pair is getsWRoomId and setsWRoomId, matching the field sWRoomId. Renaming
         * only the field leaves the accessors out of step with it.
         */
        public String getsWRoomId() {
            return sWRoomId;
        }

        public void setsWRoomId(String sWRoomId) {
            this.sWRoomId = sWRoomId;
        }

        public String getSwToken() {
            return swToken;
        }

        public void setSwToken(String swToken) {
            this.swToken = swToken;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlatType() {
            return platType;
        }

        public void setPlatType(String platType) {
            this.platType = platType;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }
    }
}
