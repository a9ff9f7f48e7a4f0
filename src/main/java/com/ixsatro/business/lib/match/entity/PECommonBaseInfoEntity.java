/*
 * Mutable bean for one list item's base data: string ids and labels, an optional nested PayInfo
 * with five string-valued rights flags, two counters and a status string. It can be filled field
 * by field through setters after the no-argument constructor, or all at once through the
 * thirteen-argument constructor. Neither path validates anything.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

/**
 * 列表item 基本信息
 */

public class PECommonBaseInfoEntity implements IPEEntity {
    private String key;//控制块ID
    private String seriesId;
    private String qipuid;//Album的id
    private String style;
    private String type;
    private String value;

    /**
     * Returns the stored PayInfo itself, not a copy, and null when none was set, so callers must
     * null-check before reading any right.
     */
    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Declared below its accessors; where a field is declared has no effect on behaviour.
     */
    private PayInfo payInfo;//付费信息

    /**
     * Both counters start at 0, which the no-argument constructor keeps; the full constructor
     * overwrites them with whatever is passed.
     */
    private int articleCount = 0;
    private int reviewShow = 0;

    public int getReviewShow() {
        return reviewShow;
    }

    public void setReviewShow(int reviewShow) {
        this.reviewShow = reviewShow;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    private String status;//赛事状态

    private String customerMakerName;
    /**
     * The name ends in ld, and its getter and setter use the same spelling, so any lookup by
     * property name must match it exactly.
     */
    private String selectionsld;
    private String selectionsQipuid;
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerMakerName() {
        return customerMakerName;
    }

    public void setCustomerMakerName(String customerMakerName) {
        this.customerMakerName = customerMakerName;
    }

    public String getSelectionsld() {
        return selectionsld;
    }

    public void setSelectionsld(String selectionsld) {
        this.selectionsld = selectionsld;
    }

    public String getSelectionsQipuid() {
        return selectionsQipuid;
    }

    public void setSelectionsQipuid(String selectionsQipuid) {
        this.selectionsQipuid = selectionsQipuid;
    }

    /**
     * Every rights flag is a String rather than a boolean, so callers compare text values; nothing
     * here parses them or supplies defaults.
     */
    public static class PayInfo implements IPEEntity {
        private String isFree;//是否免费
        private String isPublicRight;//正常的权益判断
        private String isSingleRight;//单片权益
        private String isSpecificRight;
        private String isPublic2Right;
        /**
         * Leaves all five flags null.
         */
        public PayInfo() {


        }
        /**
         * Arguments are taken in field order. Five adjacent String parameters mean a swapped pair
         * still compiles without complaint.
         */
        public PayInfo(String isFree, String isPublicRight, String isSingleRight, String isSpecificRight, String isPublic2Right) {
            this.isFree = isFree;
            this.isPublicRight = isPublicRight;
            this.isSingleRight = isSingleRight;
            this.isSpecificRight = isSpecificRight;
            this.isPublic2Right = isPublic2Right;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getIsPublicRight() {
            return isPublicRight;
        }

        public void setIsPublicRight(String isPublicRight) {
            this.isPublicRight = isPublicRight;
        }

        public String getIsSingleRight() {
            return isSingleRight;
        }

        public void setIsSingleRight(String isSingleRight) {
            this.isSingleRight = isSingleRight;
        }

        public String getIsSpecificRight() {
            return isSpecificRight;
        }

        public void setIsSpecificRight(String isSpecificRight) {
            this.isSpecificRight = isSpecificRight;
        }

        public String getIsPublic2Right() {
            return isPublic2Right;
        }

        public void setIsPublic2Right(String isPublic2Right) {
            this.isPublic2Right = isPublic2Right;
        }
    }

    /**
     * Leaves every reference field null and both counters at 0, ready to be filled through
     * setters.
     */
    public PECommonBaseInfoEntity() {
    }

    /**
     * Parameters run key, seriesId, qipuid, style, type, value, payInfo, then the two counters,
     * status and the three trailing strings. Ten of them are Strings, so a swapped pair compiles
     * silently, and payInfo is stored by reference.
     */
    public PECommonBaseInfoEntity(String key, String seriesId, String qipuid, String style, String type, String value, PayInfo payInfo, int articleCount, int reviewShow, String status, String customerMakerName, String selectionsld, String selectionsQipuid) {
        this.key = key;
        this.seriesId = seriesId;
        this.qipuid = qipuid;
        this.style = style;
        this.type = type;
        this.value = value;
        this.payInfo = payInfo;
        this.articleCount = articleCount;
        this.reviewShow = reviewShow;
        this.status = status;

        this.customerMakerName = customerMakerName;
        this.selectionsld = selectionsld;
        this.selectionsQipuid = selectionsQipuid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
