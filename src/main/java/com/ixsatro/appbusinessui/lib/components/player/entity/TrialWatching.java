/*
 * Holds a trial-watch message: a preview type string, message text, a code, a preview time, a
 * message id and a nested Data block. Data holds a state int, several short-named strings, a time
 * type, and the rtime, tip_type, content_type and rest_time values. Every value is a plain stored
 * field with a getter and a setter. Nothing here converts previewType to a number or links
 * previewTime to Data's time fields.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

public class TrialWatching {

    /**
     * A String constant, so comparing it with previewType needs equals rather than ==; it matches
     * the "3" value named in the previewType comment.
     */
    public static final String PREVIEW_TYPE_REMAINING = "3";

    private String previewType; // 1: 试看几分钟 ，2：免费直播 , 3:剩余时间试看 (全局可试看)
    private String msg;
    private String code;
    private int previewTime; //试看时间
    /**
     * Null until setData, so callers must check it before reading Data fields.
     */
    private Data data;
    private String messageId;


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public String getPreviewType() {
        return previewType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }


    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Nested payload; its int fields (st, rtime, content_type, rest_time) read 0 when never set,
     * and its String fields read null.
     */
    public static class Data {

        private int st;
        private String prv;
        private String u;
        private String v;
        private String cid;
        private String timeType;
        private int rtime;
        private String tip_type;
        private int content_type;
        private int rest_time;

        public void setSt(int st) {
            this.st = st;
        }

        public int getSt() {
            return st;
        }

        public void setPrv(String prv) {
            this.prv = prv;
        }

        public String getPrv() {
            return prv;
        }

        public void setU(String u) {
            this.u = u;
        }

        public String getU() {
            return u;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getV() {
            return v;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCid() {
            return cid;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setRtime(int rtime) {
            this.rtime = rtime;
        }

        public int getRtime() {
            return rtime;
        }

        public void setTip_type(String tip_type) {
            this.tip_type = tip_type;
        }

        public String getTip_type() {
            return tip_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setRest_time(int rest_time) {
            this.rest_time = rest_time;
        }

        public int getRest_time() {
            return rest_time;
        }
    }
}
