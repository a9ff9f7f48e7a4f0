package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class WatchVocherEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    /**
     * Null when unset; check before reading the counts or the list.
     */
    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * The counts, hasNext and every date below are Strings, so arithmetic or comparison must parse
     * them first; null means unset.
     */
    public static class RetDataBean implements Serializable {
        private String unusedCount;
        private String usedCount;
        private String overdueCount;
        /**
         * May be null; check before iterating.
         */
        private List<CouponBean> list;
        /**
         * Text, not a boolean, so a non-null value is not by itself true.
         */
        private String hasNext;
        private String nextRemark;
        /**
         * Each *NextTitle field has a matching *Next field, but the two are set independently, so
         * one may be null while the other is not.
         */
        private String appNextTitle;
        private String appNext;
        private String ottNextTitle;
        private String ottNext;

        public String getUnusedCount() {
            return unusedCount;
        }

        public void setUnusedCount(String unusedCount) {
            this.unusedCount = unusedCount;
        }

        public String getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(String usedCount) {
            this.usedCount = usedCount;
        }

        public String getOverdueCount() {
            return overdueCount;
        }

        public void setOverdueCount(String overdueCount) {
            this.overdueCount = overdueCount;
        }

        public List<CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponBean> list) {
            this.list = list;
        }

        public String getHasNext() {
            return hasNext;
        }

        public void setHasNext(String hasNext) {
            this.hasNext = hasNext;
        }

        public String getNextRemark() {
            return nextRemark;
        }

        public void setNextRemark(String nextRemark) {
            this.nextRemark = nextRemark;
        }

        public String getAppNextTitle() {
            return appNextTitle;
        }

        public void setAppNextTitle(String appNextTitle) {
            this.appNextTitle = appNextTitle;
        }

        public String getAppNext() {
            return appNext;
        }

        public void setAppNext(String appNext) {
            this.appNext = appNext;
        }

        public String getOttNextTitle() {
            return ottNextTitle;
        }

        public void setOttNextTitle(String ottNextTitle) {
            this.ottNextTitle = ottNextTitle;
        }

        public String getOttNext() {
            return ottNext;
        }

        public void setOttNext(String ottNext) {
            this.ottNext = ottNext;
        }

    }

    /**
     * startDate, endDate and exchangeTime are Strings; parse them before comparing, because text
     * order only matches time order for fixed-width formats.
     */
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
