/*
 * A serializable bean describing one purchasable product. It holds ids, names, numeric prices with
 * their display texts, stock, first-month pricing, auto-renew codes and display flags. It has only
 * getters and setters and no logic. Fields keep Java defaults (null, 0), except
 * displayOriPriceDesc, which starts as true. Field names mix camelCase and snake_case, and each
 * accessor name follows its field as written, so renaming either one changes the bean property
 * name.
 */
package com.ixsatro.mobile.video.paymodule.entity;

import java.io.Serializable;

public class ProductDetailEntity implements Serializable {
    private int productId;//产品id
    private String productName;//产品名称
    private String productImg;//产品图片
    private String productType;//产品类型
    private String productShortName;//产品短描述
    /**
     * Numeric prices and their text fields are stored separately. Setting one does not update the
     * other.
     */
    private int productNowPrice;//产品现价
    private String productNowPriceDesc;//产品现价文案
    private int productOriPrice;//产品原价
    private String productOriPriceDesc;//产品原价文案
    private int packageRuleId;//包周期id
    private int first_month_price;//首月优惠后价格
    private String first_month_price_desc_new;//首月优惠后价格文案
    private String liveProductName;//播单里用到的产品名称
    /**
     * Nothing here links reserve to is_stock_limit, so readers must check the flag themselves.
     */
    private int is_stock_limit;//是否限制库存1限制0无限制
    private String createTime;//创建时间
    private int reserve;//库存剩余
    /**
     * Several ids arrive comma-joined: "101,102" splits on "," into two match ids.
     */
    private String matchId;//赛事id,（套餐多赛赛事id，多个以英文逗号拼接）
    private String product_now_price_desc_new;//产品现价文案
    private String iqiyi_auto_renew_product_code;  //爱奇艺产品code
    private String product_ori_price_desc_new;        //新  删除线显示
    private String product_now_price_desc_del;        //旧  现价
    private String product_ori_price_desc_del;        //旧  原价
    /**
     * Plain string, independent of the int first_month_price and of first_month_price_desc_new.
     */
    private String first_month_price_copy;
    private String remark;//产品简介

    /**
     * Returns a Boolean wrapper. If it was set to null, unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean getDisplayOriPriceDesc() {
        return displayOriPriceDesc;
    }

    public void setDisplayOriPriceDesc(Boolean displayOriPriceDesc) {
        this.displayOriPriceDesc = displayOriPriceDesc;
    }

    /**
     * The default of true means the strike-through price shows unless a caller turns it off.
     */
    private Boolean displayOriPriceDesc=true;//产品删除线  本地设置

    public String getFirst_month_price_copy() {
        return first_month_price_copy;
    }

    public void setFirst_month_price_copy(String first_month_price_copy) {
        this.first_month_price_copy = first_month_price_copy;
    }

    /**
     * No platform values are defined or checked here.
     */
    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    private String platformType;//平台

    public String getProduct_now_price_desc_del() {
        return product_now_price_desc_del;
    }

    public void setProduct_now_price_desc_del(String product_now_price_desc_del) {
        this.product_now_price_desc_del = product_now_price_desc_del;
    }

    public String getProduct_ori_price_desc_del() {
        return product_ori_price_desc_del;
    }

    public void setProduct_ori_price_desc_del(String product_ori_price_desc_del) {
        this.product_ori_price_desc_del = product_ori_price_desc_del;
    }

    public String getLiveProductName() {
        return liveProductName;
    }

    public void setLiveProductName(String liveProductName) {
        this.liveProductName = liveProductName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNowPrice() {
        return productNowPrice;
    }

    public void setProductNowPrice(int productNowPrice) {
        this.productNowPrice = productNowPrice;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * 自动续期产品编码
     */
    public String getIxsatro_auto_renew_product_code() {
        return ixsatro_auto_renew_product_code;
    }

    public void setIxsatro_auto_renew_product_code(String ixsatro_auto_renew_product_code) {
        this.ixsatro_auto_renew_product_code = ixsatro_auto_renew_product_code;
    }

    /**
     * Stored independently of iqiyi_auto_renew_product_code, and neither one is derived from the
     * other.
     */
    private String ixsatro_auto_renew_product_code;

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public int getIs_stock_limit() {
        return is_stock_limit;
    }

    public void setIs_stock_limit(int is_stock_limit) {
        this.is_stock_limit = is_stock_limit;
    }

    /**
     * String flag whose accepted values are not checked here.
     */
    public String getIs_iqiy() {
        return is_iqiy;
    }

    public void setIs_iqiy(String is_iqiy) {
        this.is_iqiy = is_iqiy;
    }

    private String is_iqiy;  //是否含有爱奇艺权益

    public String getProductNowPriceDesc() {
        return productNowPriceDesc;
    }

    public void setProductNowPriceDesc(String productNowPriceDesc) {
        this.productNowPriceDesc = productNowPriceDesc;
    }

    public String getFirst_month_price_desc_new() {
        return first_month_price_desc_new;
    }

    public void setFirst_month_price_desc_new(String first_month_price_desc_new) {
        this.first_month_price_desc_new = first_month_price_desc_new;
    }

    public int getFirst_month_price() {
        return first_month_price;
    }

    public void setFirst_month_price(int first_month_price) {
        this.first_month_price = first_month_price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIqiyi_auto_renew_product_code() {
        return iqiyi_auto_renew_product_code;
    }

    public void setIqiyi_auto_renew_product_code(String iqiyi_auto_renew_product_code) {
        this.iqiyi_auto_renew_product_code = iqiyi_auto_renew_product_code;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Defaults to 0 when never set.
     */
    private int days;

    public int getProductOriPrice() {
        return productOriPrice;
    }

    public void setProductOriPrice(int productOriPrice) {
        this.productOriPrice = productOriPrice;
    }

    public String getProduct_ori_price_desc_new() {
        return product_ori_price_desc_new;
    }

    public void setProduct_ori_price_desc_new(String product_ori_price_desc_new) {
        this.product_ori_price_desc_new = product_ori_price_desc_new;
    }

    /**
     * Held as an int here, whereas PayVipParams keeps packageRuleId as a String read from order
     * JSON. Any conversion is up to the caller.
     */
    public int getPackageRuleId() {
        return packageRuleId;
    }

    public void setPackageRuleId(int packageRuleId) {
        this.packageRuleId = packageRuleId;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public void setProductShortName(String productShortName) {
        this.productShortName = productShortName;
    }

    public String getProduct_now_price_desc_new() {
        return product_now_price_desc_new;
    }

    public void setProduct_now_price_desc_new(String product_now_price_desc_new) {
        this.product_now_price_desc_new = product_now_price_desc_new;
    }

    public String getIs_auto_renew() {
        return is_auto_renew;
    }

    public void setIs_auto_renew(String is_auto_renew) {
        this.is_auto_renew = is_auto_renew;
    }

    /**
     * A String, not a boolean, so callers must compare exact text. PayVipParams carries its own
     * isAutoRenew String.
     */
    private String is_auto_renew; // 该参数用来标识是否自动续费

    /**
     * The Java int default of 0 matches the documented default of not showing the tag.
     */
    public int getIs_display_member_price_tip() {
        return is_display_member_price_tip;
    }

    public void setIs_display_member_price_tip(int is_display_member_price_tip) {
        this.is_display_member_price_tip = is_display_member_price_tip;
    }

    //        是否显示会员价标签  0 不显示 1显示 默认0
    private int is_display_member_price_tip;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * PayVipParams reads a field of the same name from the order JSON. This bean only stores the
     * value.
     */
    public String getProductOriPriceDesc() {
        return productOriPriceDesc;
    }

    public void setProductOriPriceDesc(String productOriPriceDesc) {
        this.productOriPriceDesc = productOriPriceDesc;
    }

    public String getDuration_first_month_price() {
        return duration_first_month_price;
    }

    public void setDuration_first_month_price(String duration_first_month_price) {
        this.duration_first_month_price = duration_first_month_price;
    }

    /**
     * A string kept apart from the int first_month_price. Setting one does not change the other.
     */
    private String duration_first_month_price;

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Per the field note the value is "Y" or "N". Comparisons must match that exact text, since a
     * null or other value is not normalized here.
     */
    public String getIs_ixsatro() {
        return is_ixsatro;
    }

    public void setIs_ixsatro(String is_ixsatro) {
        this.is_ixsatro = is_ixsatro;
    }

    //        是否有直播权益 Y，N
    private String is_ixsatro;

    /**
     * An unset value reads as 0, which is the documented default of not showing the color.
     */
    public int getIs_display_bubble_color() {
        return is_display_bubble_color;
    }

    public void setIs_display_bubble_color(int is_display_bubble_color) {
        this.is_display_bubble_color = is_display_bubble_color;
    }

    //        是否显示气泡颜色 0 不显示 1显示 默认0
    private int is_display_bubble_color;

}
