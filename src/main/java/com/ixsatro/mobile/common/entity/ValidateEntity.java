package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class ValidateEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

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
    }
}
