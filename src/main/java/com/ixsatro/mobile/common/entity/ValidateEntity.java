package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class ValidateEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    /**
     * Null when unset; check before reading content or vr.
     */
    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * The chat text as the filter passed it: what gets sent instead of the raw input.
     */
    public static class RetData implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /** 1 the text passed the check */
        private int vr;
        /** why it did not */
        private String errMsg;

        /**
         * A primitive int, so a missing vr stays 0 and reads as not passed, the same as an
         * explicit failure.
         */
        public int getVr() {
            return vr;
        }

        public void setVr(int vr) {
            this.vr = vr;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }
    }
}
