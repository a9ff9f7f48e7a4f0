/*
 * Describes one purchasable item for the pay flow as a Serializable bean: identifiers for product,
 * package and match, several price strings and display texts, coupon details, an icon URL and
 * share info. PayEntry holds up to two of these, a member one and a product one, and joins their
 * productId, productPrice and packageId into comma lists. No field is parsed, validated or
 * defaulted here, so every value is exactly what a caller set, null included.
 */
package com.ixsatro.mobile.video.paymodule.manager;

import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;

import java.io.Serializable;

public class PayEntity implements Serializable {

    /**
     * Status and the isFirst and isAutoRenew flags are strings rather than booleans; this class
     * never interprets them, so callers decide which values count as true.
     */
    private String status;
    private String isFirst;
    private String isAutoRenew;
    private String productName;
    /**
     * Read by PayEntry.toProductIds, which leaves out a null or empty id instead of writing an
     * empty slot into the comma list.
     */
    private String productId;
    /**
     * Read by PayEntry.toProductPackageIds under the same skip-if-empty rule.
     */
    private String packageId;
    //原价
    private String originallPrice;

    private String priceUnit;
    private String remark;
    private String subProductName;
    private String matchId;
    /**
     * A text price, never turned into a number here; PayEntry.toProductPrices copies it verbatim,
     * so "9.9" stays "9.9" in the joined list.
     */
    private String productPrice;

    /** 首月价格copy文案 */
    private String first_month_price_copy;

    //原价
    private String product_ori_price_desc_new;
    /**
     * Each price description comes as a _new and a _del string stored separately; neither is
     * derived from the other or from productPrice.
     */
    private String product_ori_price_desc_del;

    //现价
    private String product_now_price_desc_new;
    private String product_now_price_desc_del;

    //优惠券名称
    private String couponName;
    //优惠券类型
    private String coupon_type;
    //图标
    private String ballImgUrl;
    //是否展示 原价 删除线展示
    private Boolean displayoriginallPrice;

    //首购会员价格
    private String firstBuyMemberPrice;

    /**
     * Because PayEntity is Serializable and this field is not transient, Java serialization of an
     * entity whose shareInfoBean is set succeeds only if that object is itself serializable.
     */
    private BallTicketShoppingEntity.ShareInfoBean shareInfoBean;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIsAutoRenew() {
        return isAutoRenew;
    }

    public void setIsAutoRenew(String isAutoRenew) {
        this.isAutoRenew = isAutoRenew;
    }

    public String getFirst_month_price_copy() {
        return first_month_price_copy;
    }

    public void setFirst_month_price_copy(String first_month_price_copy) {
        this.first_month_price_copy = first_month_price_copy;
    }

    public String getProduct_ori_price_desc_new() {
        return product_ori_price_desc_new;
    }

    public void setProduct_ori_price_desc_new(String product_ori_price_desc_new) {
        this.product_ori_price_desc_new = product_ori_price_desc_new;
    }

    public String getProduct_ori_price_desc_del() {
        return product_ori_price_desc_del;
    }

    public void setProduct_ori_price_desc_del(String product_ori_price_desc_del) {
        this.product_ori_price_desc_del = product_ori_price_desc_del;
    }

    public String getProduct_now_price_desc_new() {
        return product_now_price_desc_new;
    }

    public void setProduct_now_price_desc_new(String product_now_price_desc_new) {
        this.product_now_price_desc_new = product_now_price_desc_new;
    }

    public String getProduct_now_price_desc_del() {
        return product_now_price_desc_del;
    }

    public void setProduct_now_price_desc_del(String product_now_price_desc_del) {
        this.product_now_price_desc_del = product_now_price_desc_del;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getBallImgUrl() {
        return ballImgUrl;
    }

    public void setBallImgUrl(String ballImgUrl) {
        this.ballImgUrl = ballImgUrl;
    }

    /**
     * Returns the Boolean wrapper, which is null until set; unboxing that into a primitive boolean
     * throws NullPointerException.
     */
    public Boolean getDisplayoriginallPrice() {
        return displayoriginallPrice;
    }

    public void setDisplayoriginallPrice(Boolean displayoriginallPrice) {
        this.displayoriginallPrice = displayoriginallPrice;
    }

    public BallTicketShoppingEntity.ShareInfoBean getShareInfoBean() {
        return shareInfoBean;
    }

    public void setShareInfoBean(BallTicketShoppingEntity.ShareInfoBean shareInfoBean) {
        this.shareInfoBean = shareInfoBean;
    }

    public String getFirstBuyMemberPrice() {
        return firstBuyMemberPrice;
    }

    public void setFirstBuyMemberPrice(String firstBuyMemberPrice) {
        this.firstBuyMemberPrice = firstBuyMemberPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getSubProductName() {
        return subProductName;
    }

    public void setSubProductName(String subProductName) {
        this.subProductName = subProductName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
    /**
     * Returns the raw string as set, or null; callers that need arithmetic must parse it
     * themselves.
     */
    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getOriginallPrice() {
        return originallPrice;
    }

    public void setOriginallPrice(String originallPrice) {
        this.originallPrice = originallPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
