/*
 * Collects what one checkout needs: an optional member PayEntity and an optional product
 * PayEntity, single-match purchase details, gift flags, price strings and source flags. The three
 * to* methods read the two entities, always member first and product second, and join one field
 * from each with commas into a single string. Prices stay as strings throughout, and several
 * fields start with defaults such as "0.0", "" or false so their getters return non-null values
 * before any setter runs.
 */
package com.ixsatro.mobile.video.paymodule.manager;

import android.text.TextUtils;

import java.io.Serializable;

public class PayEntry implements Serializable {
    /**
     * Public fields with no accessors; callers read and write lp_id, lg_id and flag directly.
     */
    public String lp_id,lg_id;
    public boolean flag;
    private String abtest;
    private String payArticleId;

    private String payMatchId;
    /**
     * The single-match fields start as false or empty strings, not null, so their getters return
     * "" until a caller sets a value.
     */
    private boolean isShowSingleMatch = false;
    private String matchType = "";
    private String singleBuyProductId = "";
    private String singeBuyPackageId = "";
    private String singeBuyPrice = "";

    private boolean hasGift = false;
    /**
     * Prices are kept as strings; nothing in this class turns them into numbers. productPrice is an
     * explicit price that the pay page shows over the entities' own, so it stays unset unless a
     * caller names one.
     */
    private String totalPrice = "0.0";
    private String productPrice;

    //增值包售价
    private String addGiftBagPrice = "0.0";
    private String BuyVideoName;
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBuyVideoName() {
        return BuyVideoName;
    }

    public void setBuyVideoName(String buyVideoName) {
        BuyVideoName = buyVideoName;
    }

    /**
     * Either entity may be null; the to* methods check each before use and simply leave out a
     * missing one.
     */
    private PayEntity memberEntity;
    private PayEntity productEntity;

    /**
     * Kept apart from the public mIsFirstVip field; setting one does not update the other, so code
     * must read the one it means.
     */
    private boolean isFirstBuyMember = false;
    //是否是首购会员
    public boolean mIsFirstVip;
    //是否从购物页面跳转过来
    public boolean fromTicketShoppingMall = false;
    //是商品列表的直接购买跳转过来
    private boolean isShopBuy = false;

    public void setShopBuy(boolean shopBuy) {
        isShopBuy = shopBuy;
    }

    public boolean isShopBuy() {
        return isShopBuy;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    public String getPayArticleId() {
        return payArticleId;
    }

    public void setPayArticleId(String payArticleId) {
        this.payArticleId = payArticleId;
    }

    public boolean isFirstBuyMember() {
        return isFirstBuyMember;
    }

    public void setFirstBuyMember(boolean firstBuyMember) {
        isFirstBuyMember = firstBuyMember;
    }

    /**
     * The same fromTicketShoppingMall field is also public, so direct writes and this accessor
     * pair act on one value.
     */
    public boolean isFromTicketShoppingMall() {
        return fromTicketShoppingMall;
    }

    public void setFromTicketShoppingMall(boolean fromTicketShoppingMall) {
        this.fromTicketShoppingMall = fromTicketShoppingMall;
    }

    public boolean isShowSingleMatch() {
        return isShowSingleMatch;
    }

    public void setShowSingleMatch(boolean showSingleMatch) {
        isShowSingleMatch = showSingleMatch;
    }


    public String getSingleBuyProductId() {
        return singleBuyProductId;
    }

    public void setSingleBuyProductId(String singleBuyProductId) {
        this.singleBuyProductId = singleBuyProductId;
    }

    public String getSingeBuyPackageId() {
        return singeBuyPackageId;
    }

    public void setSingeBuyPackageId(String singeBuyPackageId) {
        this.singeBuyPackageId = singeBuyPackageId;
    }

    public String getSingeBuyPrice() {
        return singeBuyPrice;
    }

    public void setSingeBuyPrice(String singeBuyPrice) {
        this.singeBuyPrice = singeBuyPrice;
    }


    public PayEntity getMemberEntity() {
        return memberEntity;
    }

    public void setMemberEntity(PayEntity memberEntity) {
        this.memberEntity = memberEntity;
    }

    public PayEntity getProductEntity() {
        return productEntity;
    }

    public void setProductEntity(PayEntity productEntity) {
        this.productEntity = productEntity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stores whatever string it gets, null included, with no parsing; until this is called the
     * field holds "0.0", so getTotalPrice is non-null before then.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPayMatchId() {
        return payMatchId;
    }

    public void setPayMatchId(String payMatchId) {
        this.payMatchId = payMatchId;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }


    /**
     * Appends each non-empty productId with a trailing comma, member first, then trims the last
     * comma; ids "12" and "34" give "12,34", only a product id "34" gives "34", and no usable ids
     * give an empty string.
     */
    public String toProductIds() {
        StringBuffer buffer = new StringBuffer();

        if (memberEntity != null && !TextUtils.isEmpty(memberEntity.getProductId())) {
            buffer.append(memberEntity.getProductId());
            buffer.append(",");
        }

        if (productEntity != null && !TextUtils.isEmpty(productEntity.getProductId())) {
            buffer.append(productEntity.getProductId());
            buffer.append(",");
        }
        // The length check keeps deleteCharAt from running on an empty buffer, where index -1
        // would throw.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }


    /**
     * Joins the entities' own productPrice strings, not this class's productPrice or totalPrice,
     * and does no arithmetic: "30" and "9.9" give "30,9.9".
     */
    public String toProductPrices(){
        StringBuffer buffer = new StringBuffer();
        if (memberEntity != null && !TextUtils.isEmpty(memberEntity.getProductPrice())) {
            buffer.append(memberEntity.getProductPrice());
            buffer.append(",");
        }

        if (productEntity != null && !TextUtils.isEmpty(productEntity.getProductPrice())) {
            buffer.append(productEntity.getProductPrice());
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * Same pattern over packageId, so positions line up with toProductIds only when both entities
     * have both values set.
     */
    public String toProductPackageIds(){
        StringBuffer buffer = new StringBuffer();
        if (memberEntity != null && !TextUtils.isEmpty(memberEntity.getPackageId())) {
            buffer.append(memberEntity.getPackageId());
            buffer.append(",");
        }

        if (productEntity != null && !TextUtils.isEmpty(productEntity.getPackageId())) {
            buffer.append(productEntity.getPackageId());
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    /**
     * Separate from the entities' prices; toProductPrices ignores this value.
     */
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getAddGiftBagPrice() {
        return addGiftBagPrice;
    }

    /**
     * Defaults to "0.0" like totalPrice; nothing here adds it into any other price.
     */
    public void setAddGiftBagPrice(String addGiftBagPrice) {
        this.addGiftBagPrice = addGiftBagPrice;
    }
}
