package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class WatchVocherEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
    }

    public static class CouponBean implements Serializable {
        private String tag;
        private String rangeName;
        private String tagLive;
        private String tagVod;
        private String startDate;
        private String endDate;
        private String terminalName;
        private String remark;
        private String exchangeTime;
        private String productName;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getRangeName() {
            return rangeName;
        }

        public void setRangeName(String rangeName) {
            this.rangeName = rangeName;
        }

        public String getTagLive() {
            return tagLive;
        }

        public void setTagLive(String tagLive) {
            this.tagLive = tagLive;
        }

        public String getTagVod() {
            return tagVod;
        }

        public void setTagVod(String tagVod) {
            this.tagVod = tagVod;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }
}
