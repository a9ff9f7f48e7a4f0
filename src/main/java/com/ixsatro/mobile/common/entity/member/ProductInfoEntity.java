/*
 * Holds one sellable product's data as a mutable bean: prices as Double, display and description
 * text as String, and Integer or String flags, grouped by suffixes such as _ott, _apple, _del and
 * _new. Every field has exactly one public getter and one public setter, and each reads or assigns
 * its field directly. There is no validation, default or derived value, so whatever a caller sets
 * is what later callers read. The upBuyConfigReq field holds a nested UpBuyConfigReqDTO, which in
 * turn holds a list of BagConfigListDTO entries, forming a three-level tree. There are no static
 * fields, so instances share no state, and no call order is needed beyond setting a value before
 * reading it.
 */
package com.ixsatro.mobile.common.entity.member;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every field starts as
 * null. There is no equals, hashCode or toString override, so two instances with identical values
 * are equal only when they are the same object.
 */
public class ProductInfoEntity {
    /**
     * A boxed Integer rather than int, so an unset id is null; assigning getProductId() to an int
     * unboxes it and throws NullPointerException when nothing was set.
     */
    private Integer productId;
    private String productName;
    /**
     * Stored as binary floating point: for example 30.0 - 19.9 yields 10.100000000000001, so sums
     * or differences of these prices need rounding before display. Two Double objects holding the
     * same price compare false under ==, because only equals compares their values.
     */
    private Double productNowPrice;
    private Double productOriPrice;
    /**
     * The text fields are kept apart from the numeric prices, and nothing here links them:
     * setProductNowPrice(19.9) leaves productNowPriceDesc exactly as it was, so both must be set
     * together.
     */
    private String productNowPriceDesc;
    private String productOriPriceDesc;
    /**
     * Under JavaBeans naming, the getter getProduct_now_price_desc_new gives the property name
     * product_now_price_desc_new. Reflection-based tools therefore see the mixed snake_case and
     * camelCase spellings taken from the accessor names, and renaming an accessor changes the name
     * they see.
     */
    private String product_now_price_desc_new;
    private String remark;
    private String promotionCopy;
    private String product_now_price_desc_del;
    private String product_ori_price_desc_del;
    private String product_ori_price_desc_new;
    /**
     * Integer flags like this one may be null as well as any number, and the class keeps no list
     * of allowed values. A check such as getIs_display_not_product_now_price() == 1 unboxes the
     * field and throws when it was never set.
     */
    private Integer is_display_not_product_now_price;
    /**
     * validityDays and days are independent fields; setting one never updates the other.
     */
    private Integer validityDays;  //有效天数
    private Integer days;           //显示的时长
    /**
     * flag and flagNum are separate fields despite sharing a comment; each setter changes only its
     * own field.
     */
    private Integer flag;                  // 会员商品标识
    private Integer flagNum;                  // 会员商品标识
    private Integer reserve;
    private Integer is_display_first_month_price_tip;
    private Integer is_display_member_price_tip;
    private Integer is_display_bubble_color;
    /**
     * The apple_id group holds only identifiers and description text. The matching numeric prices
     * are productNowPriceApple and productOriPriceApple further down, and no code keeps the two
     * groups consistent.
     */
    private String apple_id;     // apple生成的productId
    private String product_now_price_apple_id;  //  苹果商品现价ID
    private String product_ori_price_apple_desc;  //  苹果商品原价介绍
    private String product_ori_price_apple_desc_del;  //  苹果商品原价介绍 首月
    private String product_ori_price_apple_desc_new;  //  苹果商品原价介绍 续费
    private String apple_copy;
    /**
     * matchId and setId are held as String, so ids compare by their text with equals: "07" and "7"
     * are different values here.
     */
    private String matchId; // 比赛ID
    private String setId;
    private String liveProductName; // 刷比赛订阅比赛名称
    private String first_signing_giftbag; // 首次开通礼包

    // ott 续费文案
    private String product_ori_price_desc_ott;
    /**
     * The _ott fields mirror the base price fields with their own text and numbers.
     * product_ori_price_ott and product_now_price_ott are not read from productOriPrice or
     * productNowPrice, so an unset _ott price stays null even when the base price is set.
     */
    private String product_ori_price_desc_new_ott;
    private Double product_ori_price_ott;
    private Double product_now_price_ott;

    // 首月价格
    private String first_month_price_apple_id;     // 苹果产品ID
    /**
     * A String, not a number; the class does not parse it, so any duration format a caller writes
     * is returned unchanged.
     */
    private String duration_first_month_price;
    private String first_month_price_copy;  // 首月特殊文案
    private String first_month_price_copy_ott;  // 首月特殊文案 ott
    /**
     * Apart from first_month_price and first_month_price_ott at the end of this group, this is the
     * only Double here. The surrounding _desc, _del and _new fields are text and are not built
     * from it.
     */
    private Double first_month_price_apple; //苹果首月价格
    private String first_month_price_apple_desc; //首月价格描述 苹果
    private String first_month_price_apple_desc_del; //首月价格描述 首月
    private String first_month_price_apple_desc_new; //首月价格描述 续费
    private String first_month_price_desc; //首月价格描述 安卓
    private String first_month_price_desc_ott; //首月价格描述 ott
    private String first_month_price_desc_del; //首月价格描述 首月
    private String first_month_price_desc_new; //首月价格描述 续费
    private String first_month_price_desc_new_ott; //首月价格描述 续费ott
    /**
     * Starts a parallel set of first-month fields under the iqiyi_ prefix. These are separate from
     * the unprefixed first_month_price_apple_* fields, and setting one set never fills the other.
     */
    private String iqiyi_first_month_price_apple_id;
    private String iqiyi_first_month_price_apple_desc;
    private String iqiyi_first_month_price_apple_desc_del; // 爱奇艺首月价格描述 首月
    private String iqiyi_first_month_price_apple_desc_new; // 爱奇艺首月价格描述 续费
    private String iqiyi_apple_auditing_id; // iqy 审核ID
    /**
     * A String while the group's prices are Double, so it must be parsed before any arithmetic:
     * Double.parseDouble("12.5") gives 12.5, and a null argument throws NullPointerException.
     */
    private String iqiyi_apple_auditing_price;
    private String first_month_price_apple_copy;
    private Double first_month_price; //首月价格
    private Double first_month_price_ott; //首月价格 TV

    // 购买前弹窗文案
    private String weiXinContent;
    /**
     * weiXinContent, zhiFuBaoContent and yiWangTongContent are three independent texts; an unset
     * one is null.
     */
    private String zhiFuBaoContent;
    private String yiWangTongContent;

    private String channel_type;        // 渠道类型

    /**
     * This field and the three after it repeat the apple_id group under the iqiyi_ prefix; each is
     * set and read on its own.
     */
    private String iqiyi_apple_id;  // productId
    private String iqiyi_product_now_price_apple_id;
    private String iqiyi_product_ori_price_apple_desc_del;
    private String iqiyi_product_ori_price_apple_desc_new;

    /**
     * Plain text that nothing here parses or checks, so sorting or comparing two values works on
     * characters, not on points in time.
     */
    private String createTime;  //用户创建时间
    private String productType;  //产品类型

    // 爱奇艺IPAD活动
    private String iqiyi_ipad_apple_id;     // 爱奇艺IPAD苹果订阅ID
    private String iqiyi_ipad_product_now_price_apple_id;  // 爱奇艺IPAD苹果订阅ID价格
    private String iqiyi_ipad_product_ori_price_apple_desc;  // 爱奇艺IPAD苹果订阅ID原价介绍
    private String iqiyi_ipad_first_month_price_apple_id;  // 爱奇艺IPAD苹果订阅ID首月价格
    private Double iqiyi_ipad_first_month_price_apple;    // 爱奇艺IPAD苹果首月价格
    private String iqiyi_ipad_copy;         //  爱奇艺IPAD活动 短文案
    private Double iqiyiIpadProductOriPriceApple;  // 爱奇艺IPAD苹果产品原价
    private Double iqiyiIpadProductNowPriceApple;  // 爱奇艺IPAD苹果产品现价
    private String iqiyi_ipad_first_month_price_copy; //iqiyi首月特殊文案

    /**
     * Separate from productNowPrice and productOriPrice: setting a base price leaves these null
     * until they are set on their own.
     */
    private Double productNowPriceApple;  // 苹果产品现价
    private Double productOriPriceApple;  // 苹果产品原价

    /**
     * is_iqiy and is_ixsatro are Strings, while is_tv_iqiyi and is_tv_ixsatro below are Integers.
     * Compare each one by its own type: a String check such as "1".equals(...) would never match
     * an Integer field.
     */
    private String is_iqiy;       // 是否是爱奇艺
    /**
     * To test this String without a NullPointerException when it is unset, call equals on the
     * constant: "1".equals(getIs_ixsatro()) returns false for null, while
     * getIs_ixsatro().equals("1") throws.
     */
    private String is_ixsatro;

    private String buyButtonContent;  // 购买按钮内容
    private String productShortName;  // 商品简称
    private Integer packageRuleId;  // 打包售卖ID
    /**
     * is_tv_iqiyi and is_tv_ixsatro are Integer objects. Two of them compared with == match only
     * by identity, which holds for equal values from -128 to 127 through Integer.valueOf caching
     * but not for 128, so use equals.
     */
    private Integer is_tv_iqiyi;  // 二合一包iqiyi
    private Integer is_tv_ixsatro;  // 二合一包ssports
    private String coupon_type;
    // 加购配置
    private UpBuyConfigReqDTO upBuyConfigReq;

    /**
     * A String rather than a Boolean, and no conversion is done here, so callers compare its text
     * directly.
     */
    private String is_auto_renew;           // 是否自动续订

    private String sizeString;                // 活动按钮样式

    /**
     * autoRenewalHuaweiCode and ottProductOriPriceHuaweiId are separate String codes; neither is
     * derived from the other or from any price field.
     */
    private String autoRenewalHuaweiCode;   // 华为自动续订商品编码

    private String promotion_copy_ott;

    /**
     * Compared by text only; the class defines no set of allowed values.
     */
    private String platformType;        // 支付平台
    private String ottProductOriPriceHuaweiId;


    /**
     * Accessors follow no fixed order relative to the fields. Each getter returns its field as
     * stored, and each setter assigns its argument directly, with no null check or copying.
     */
    public String getPromotion_copy_ott() {
        return promotion_copy_ott;
    }

    public void setPromotion_copy_ott(String promotion_copy_ott) {
        this.promotion_copy_ott = promotion_copy_ott;
    }

    public String getFirst_month_price_copy() {
        return first_month_price_copy;
    }

    public void setFirst_month_price_copy(String first_month_price_copy) {
        this.first_month_price_copy = first_month_price_copy;
    }

    public String getIqiyi_first_month_price_apple_desc_new() {
        return iqiyi_first_month_price_apple_desc_new;
    }

    public void setIqiyi_first_month_price_apple_desc_new(String iqiyi_first_month_price_apple_desc_new) {
        this.iqiyi_first_month_price_apple_desc_new = iqiyi_first_month_price_apple_desc_new;
    }

    public String getOttProductOriPriceHuaweiId() {
        return ottProductOriPriceHuaweiId;
    }

    public void setOttProductOriPriceHuaweiId(String ottProductOriPriceHuaweiId) {
        this.ottProductOriPriceHuaweiId = ottProductOriPriceHuaweiId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getProduct_ori_price_desc_del() {
        return product_ori_price_desc_del;
    }

    public void setProduct_ori_price_desc_del(String product_ori_price_desc_del) {
        this.product_ori_price_desc_del = product_ori_price_desc_del;
    }

    public String getFirst_month_price_apple_copy() {
        return first_month_price_apple_copy;
    }

    public void setFirst_month_price_apple_copy(String first_month_price_apple_copy) {
        this.first_month_price_apple_copy = first_month_price_apple_copy;
    }

    public String getIqiyi_first_month_price_apple_desc() {
        return iqiyi_first_month_price_apple_desc;
    }

    public void setIqiyi_first_month_price_apple_desc(String iqiyi_first_month_price_apple_desc) {
        this.iqiyi_first_month_price_apple_desc = iqiyi_first_month_price_apple_desc;
    }

    public String getIqiyi_ipad_first_month_price_apple_id() {
        return iqiyi_ipad_first_month_price_apple_id;
    }

    public void setIqiyi_ipad_first_month_price_apple_id(String iqiyi_ipad_first_month_price_apple_id) {
        this.iqiyi_ipad_first_month_price_apple_id = iqiyi_ipad_first_month_price_apple_id;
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

    public String getProduct_ori_price_apple_desc() {
        return product_ori_price_apple_desc;
    }

    public void setProduct_ori_price_apple_desc(String product_ori_price_apple_desc) {
        this.product_ori_price_apple_desc = product_ori_price_apple_desc;
    }

    public String getFirst_signing_giftbag() {
        return first_signing_giftbag;
    }

    public void setFirst_signing_giftbag(String first_signing_giftbag) {
        this.first_signing_giftbag = first_signing_giftbag;
    }

    public String getFirst_month_price_apple_id() {
        return first_month_price_apple_id;
    }

    /**
     * Stores only the id text; first_month_price_apple keeps whatever value it had.
     */
    public void setFirst_month_price_apple_id(String first_month_price_apple_id) {
        this.first_month_price_apple_id = first_month_price_apple_id;
    }

    public String getApple_copy() {
        return apple_copy;
    }

    public void setApple_copy(String apple_copy) {
        this.apple_copy = apple_copy;
    }

    /**
     * Returns null when not set, whatever productNowPrice holds.
     */
    public Double getProduct_now_price_ott() {
        return product_now_price_ott;
    }

    public void setProduct_now_price_ott(Double product_now_price_ott) {
        this.product_now_price_ott = product_now_price_ott;
    }

    public String getFirst_month_price_desc_ott() {
        return first_month_price_desc_ott;
    }

    public void setFirst_month_price_desc_ott(String first_month_price_desc_ott) {
        this.first_month_price_desc_ott = first_month_price_desc_ott;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public Double getFirst_month_price_ott() {
        return first_month_price_ott;
    }

    /**
     * Only this field changes; first_month_price is left untouched.
     */
    public void setFirst_month_price_ott(Double first_month_price_ott) {
        this.first_month_price_ott = first_month_price_ott;
    }

    public String getWeiXinContent() {
        return weiXinContent;
    }

    public void setWeiXinContent(String weiXinContent) {
        this.weiXinContent = weiXinContent;
    }

    public Double getIqiyiIpadProductNowPriceApple() {
        return iqiyiIpadProductNowPriceApple;
    }

    public void setIqiyiIpadProductNowPriceApple(Double iqiyiIpadProductNowPriceApple) {
        this.iqiyiIpadProductNowPriceApple = iqiyiIpadProductNowPriceApple;
    }

    public String getSizeString() {
        return sizeString;
    }

    public void setSizeString(String sizeString) {
        this.sizeString = sizeString;
    }

    public String getIqiyi_apple_id() {
        return iqiyi_apple_id;
    }

    public void setIqiyi_apple_id(String iqiyi_apple_id) {
        this.iqiyi_apple_id = iqiyi_apple_id;
    }

    public Integer getIs_display_first_month_price_tip() {
        return is_display_first_month_price_tip;
    }

    public void setIs_display_first_month_price_tip(Integer is_display_first_month_price_tip) {
        this.is_display_first_month_price_tip = is_display_first_month_price_tip;
    }

    public Integer getValidityDays() {
        return validityDays;
    }

    /**
     * Accepts null, zero or negative values without any check.
     */
    public void setValidityDays(Integer validityDays) {
        this.validityDays = validityDays;
    }

    public Double getProductNowPrice() {
        return productNowPrice;
    }

    /**
     * Accepts null, which clears the price; a negative value or NaN is stored as given, because no
     * range check is made.
     */
    public void setProductNowPrice(Double productNowPrice) {
        this.productNowPrice = productNowPrice;
    }

    public Double getProductOriPrice() {
        return productOriPrice;
    }

    public void setProductOriPrice(Double productOriPrice) {
        this.productOriPrice = productOriPrice;
    }

    public String getPromotionCopy() {
        return promotionCopy;
    }

    public void setPromotionCopy(String promotionCopy) {
        this.promotionCopy = promotionCopy;
    }

    public String getIqiyi_ipad_product_now_price_apple_id() {
        return iqiyi_ipad_product_now_price_apple_id;
    }

    public void setIqiyi_ipad_product_now_price_apple_id(String iqiyi_ipad_product_now_price_apple_id) {
        this.iqiyi_ipad_product_now_price_apple_id = iqiyi_ipad_product_now_price_apple_id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProduct_ori_price_apple_desc_del() {
        return product_ori_price_apple_desc_del;
    }

    public void setProduct_ori_price_apple_desc_del(String product_ori_price_apple_desc_del) {
        this.product_ori_price_apple_desc_del = product_ori_price_apple_desc_del;
    }

    public String getProduct_ori_price_desc_new() {
        return product_ori_price_desc_new;
    }

    public void setProduct_ori_price_desc_new(String product_ori_price_desc_new) {
        this.product_ori_price_desc_new = product_ori_price_desc_new;
    }

    public String getIqiyi_apple_auditing_id() {
        return iqiyi_apple_auditing_id;
    }

    public void setIqiyi_apple_auditing_id(String iqiyi_apple_auditing_id) {
        this.iqiyi_apple_auditing_id = iqiyi_apple_auditing_id;
    }

    /**
     * productImg is declared near the end of the class. Java lets methods use fields declared
     * later in the body, so this getter works wherever the field sits.
     */
    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getFirst_month_price_copy_ott() {
        return first_month_price_copy_ott;
    }

    public void setFirst_month_price_copy_ott(String first_month_price_copy_ott) {
        this.first_month_price_copy_ott = first_month_price_copy_ott;
    }

    public String getFirst_month_price_desc_new_ott() {
        return first_month_price_desc_new_ott;
    }

    public void setFirst_month_price_desc_new_ott(String first_month_price_desc_new_ott) {
        this.first_month_price_desc_new_ott = first_month_price_desc_new_ott;
    }

    public Integer getPackageRuleId() {
        return packageRuleId;
    }

    public void setPackageRuleId(Integer packageRuleId) {
        this.packageRuleId = packageRuleId;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public void setProductShortName(String productShortName) {
        this.productShortName = productShortName;
    }

    public String getBuyButtonContent() {
        return buyButtonContent;
    }

    public void setBuyButtonContent(String buyButtonContent) {
        this.buyButtonContent = buyButtonContent;
    }

    public String getProduct_ori_price_apple_desc_new() {
        return product_ori_price_apple_desc_new;
    }

    public void setProduct_ori_price_apple_desc_new(String product_ori_price_apple_desc_new) {
        this.product_ori_price_apple_desc_new = product_ori_price_apple_desc_new;
    }

    /**
     * The same holds for productIsput, declared just above setIqiyiIpadProductOriPriceApple. It
     * starts as null, so the unboxing caution for Integer fields applies.
     */
    public Integer getProductIsput() {
        return productIsput;
    }

    public void setProductIsput(Integer productIsput) {
        this.productIsput = productIsput;
    }

    public String getIqiyi_first_month_price_apple_id() {
        return iqiyi_first_month_price_apple_id;
    }

    public void setIqiyi_first_month_price_apple_id(String iqiyi_first_month_price_apple_id) {
        this.iqiyi_first_month_price_apple_id = iqiyi_first_month_price_apple_id;
    }

    public String getIqiyi_ipad_apple_id() {
        return iqiyi_ipad_apple_id;
    }

    public void setIqiyi_ipad_apple_id(String iqiyi_ipad_apple_id) {
        this.iqiyi_ipad_apple_id = iqiyi_ipad_apple_id;
    }

    public String getIqiyi_ipad_product_ori_price_apple_desc() {
        return iqiyi_ipad_product_ori_price_apple_desc;
    }

    public void setIqiyi_ipad_product_ori_price_apple_desc(String iqiyi_ipad_product_ori_price_apple_desc) {
        this.iqiyi_ipad_product_ori_price_apple_desc = iqiyi_ipad_product_ori_price_apple_desc;
    }

    public Double getProduct_ori_price_ott() {
        return product_ori_price_ott;
    }

    public void setProduct_ori_price_ott(Double product_ori_price_ott) {
        this.product_ori_price_ott = product_ori_price_ott;
    }

    public String getIqiyi_first_month_price_apple_desc_del() {
        return iqiyi_first_month_price_apple_desc_del;
    }

    public void setIqiyi_first_month_price_apple_desc_del(String iqiyi_first_month_price_apple_desc_del) {
        this.iqiyi_first_month_price_apple_desc_del = iqiyi_first_month_price_apple_desc_del;
    }

    public Double getIqiyi_ipad_first_month_price_apple() {
        return iqiyi_ipad_first_month_price_apple;
    }

    public void setIqiyi_ipad_first_month_price_apple(Double iqiyi_ipad_first_month_price_apple) {
        this.iqiyi_ipad_first_month_price_apple = iqiyi_ipad_first_month_price_apple;
    }

    public String getProduct_now_price_desc_new() {
        return product_now_price_desc_new;
    }

    public void setProduct_now_price_desc_new(String product_now_price_desc_new) {
        this.product_now_price_desc_new = product_now_price_desc_new;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getIs_auto_renew() {
        return is_auto_renew;
    }

    public void setIs_auto_renew(String is_auto_renew) {
        this.is_auto_renew = is_auto_renew;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getAutoRenewalHuaweiCode() {
        return autoRenewalHuaweiCode;
    }

    public void setAutoRenewalHuaweiCode(String autoRenewalHuaweiCode) {
        this.autoRenewalHuaweiCode = autoRenewalHuaweiCode;
    }

    public Integer getIs_display_member_price_tip() {
        return is_display_member_price_tip;
    }

    public void setIs_display_member_price_tip(Integer is_display_member_price_tip) {
        this.is_display_member_price_tip = is_display_member_price_tip;
    }

    public String getProduct_ori_price_desc_new_ott() {
        return product_ori_price_desc_new_ott;
    }

    public void setProduct_ori_price_desc_new_ott(String product_ori_price_desc_new_ott) {
        this.product_ori_price_desc_new_ott = product_ori_price_desc_new_ott;
    }

    public String getIqiyi_product_now_price_apple_id() {
        return iqiyi_product_now_price_apple_id;
    }

    public void setIqiyi_product_now_price_apple_id(String iqiyi_product_now_price_apple_id) {
        this.iqiyi_product_now_price_apple_id = iqiyi_product_now_price_apple_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductOriPriceDesc() {
        return productOriPriceDesc;
    }

    public void setProductOriPriceDesc(String productOriPriceDesc) {
        this.productOriPriceDesc = productOriPriceDesc;
    }

    public String getProduct_now_price_apple_id() {
        return product_now_price_apple_id;
    }

    public void setProduct_now_price_apple_id(String product_now_price_apple_id) {
        this.product_now_price_apple_id = product_now_price_apple_id;
    }

    public String getDuration_first_month_price() {
        return duration_first_month_price;
    }

    public void setDuration_first_month_price(String duration_first_month_price) {
        this.duration_first_month_price = duration_first_month_price;
    }

    public String getProduct_now_price_desc_del() {
        return product_now_price_desc_del;
    }

    public void setProduct_now_price_desc_del(String product_now_price_desc_del) {
        this.product_now_price_desc_del = product_now_price_desc_del;
    }

    public String getProduct_ori_price_desc_ott() {
        return product_ori_price_desc_ott;
    }

    public void setProduct_ori_price_desc_ott(String product_ori_price_desc_ott) {
        this.product_ori_price_desc_ott = product_ori_price_desc_ott;
    }

    public String getIqiyi_product_ori_price_apple_desc_new() {
        return iqiyi_product_ori_price_apple_desc_new;
    }

    public void setIqiyi_product_ori_price_apple_desc_new(String iqiyi_product_ori_price_apple_desc_new) {
        this.iqiyi_product_ori_price_apple_desc_new = iqiyi_product_ori_price_apple_desc_new;
    }

    public Integer getReserve() {
        return reserve;
    }

    public void setReserve(Integer reserve) {
        this.reserve = reserve;
    }

    public Double getProductNowPriceApple() {
        return productNowPriceApple;
    }

    public void setProductNowPriceApple(Double productNowPriceApple) {
        this.productNowPriceApple = productNowPriceApple;
    }

    public String getIs_iqiy() {
        return is_iqiy;
    }

    public void setIs_iqiy(String is_iqiy) {
        this.is_iqiy = is_iqiy;
    }

    public String getIqiyi_ipad_copy() {
        return iqiyi_ipad_copy;
    }

    public void setIqiyi_ipad_copy(String iqiyi_ipad_copy) {
        this.iqiyi_ipad_copy = iqiyi_ipad_copy;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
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

    public String getYiWangTongContent() {
        return yiWangTongContent;
    }

    public void setYiWangTongContent(String yiWangTongContent) {
        this.yiWangTongContent = yiWangTongContent;
    }

    public String getProductNowPriceDesc() {
        return productNowPriceDesc;
    }

    public void setProductNowPriceDesc(String productNowPriceDesc) {
        this.productNowPriceDesc = productNowPriceDesc;
    }

    public String getZhiFuBaoContent() {
        return zhiFuBaoContent;
    }

    public void setZhiFuBaoContent(String zhiFuBaoContent) {
        this.zhiFuBaoContent = zhiFuBaoContent;
    }

    public String getFirst_month_price_desc_new() {
        return first_month_price_desc_new;
    }

    public void setFirst_month_price_desc_new(String first_month_price_desc_new) {
        this.first_month_price_desc_new = first_month_price_desc_new;
    }

    public Integer getIs_display_not_product_now_price() {
        return is_display_not_product_now_price;
    }

    public void setIs_display_not_product_now_price(Integer is_display_not_product_now_price) {
        this.is_display_not_product_now_price = is_display_not_product_now_price;
    }

    /**
     * Returns the held object itself, not a copy, so changes made through it, such as setting its
     * title, show up in this entity. It is null until setUpBuyConfigReq is called.
     */
    public UpBuyConfigReqDTO getUpBuyConfigReq() {
        return upBuyConfigReq;
    }

    /**
     * Stores the reference. A DTO passed to two entities is shared by both, so editing it through
     * one changes what the other reports.
     */
    public void setUpBuyConfigReq(UpBuyConfigReqDTO upBuyConfigReq) {
        this.upBuyConfigReq = upBuyConfigReq;
    }

    public String getFirst_month_price_apple_desc_del() {
        return first_month_price_apple_desc_del;
    }

    public void setFirst_month_price_apple_desc_del(String first_month_price_apple_desc_del) {
        this.first_month_price_apple_desc_del = first_month_price_apple_desc_del;
    }

    public String getIs_ixsatro() {
        return is_ixsatro;
    }

    public void setIs_ixsatro(String is_ixsatro) {
        this.is_ixsatro = is_ixsatro;
    }

    public String getIqiyi_apple_auditing_price() {
        return iqiyi_apple_auditing_price;
    }

    public void setIqiyi_apple_auditing_price(String iqiyi_apple_auditing_price) {
        this.iqiyi_apple_auditing_price = iqiyi_apple_auditing_price;
    }

    public String getApple_id() {
        return apple_id;
    }

    public void setApple_id(String apple_id) {
        this.apple_id = apple_id;
    }

    public Double getFirst_month_price() {
        return first_month_price;
    }

    /**
     * Null clears the value. No relation to productNowPrice is enforced, so a first-month price
     * above the current price is stored as given.
     */
    public void setFirst_month_price(Double first_month_price) {
        this.first_month_price = first_month_price;
    }

    public String getFirst_month_price_apple_desc() {
        return first_month_price_apple_desc;
    }

    public void setFirst_month_price_apple_desc(String first_month_price_apple_desc) {
        this.first_month_price_apple_desc = first_month_price_apple_desc;
    }

    public String getFirst_month_price_desc() {
        return first_month_price_desc;
    }

    public void setFirst_month_price_desc(String first_month_price_desc) {
        this.first_month_price_desc = first_month_price_desc;
    }

    public Double getProductOriPriceApple() {
        return productOriPriceApple;
    }

    public void setProductOriPriceApple(Double productOriPriceApple) {
        this.productOriPriceApple = productOriPriceApple;
    }

    public String getFirst_month_price_desc_del() {
        return first_month_price_desc_del;
    }

    public void setFirst_month_price_desc_del(String first_month_price_desc_del) {
        this.first_month_price_desc_del = first_month_price_desc_del;
    }

    public Integer getIs_display_bubble_color() {
        return is_display_bubble_color;
    }

    public void setIs_display_bubble_color(Integer is_display_bubble_color) {
        this.is_display_bubble_color = is_display_bubble_color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIqiyi_ipad_first_month_price_copy() {
        return iqiyi_ipad_first_month_price_copy;
    }

    public void setIqiyi_ipad_first_month_price_copy(String iqiyi_ipad_first_month_price_copy) {
        this.iqiyi_ipad_first_month_price_copy = iqiyi_ipad_first_month_price_copy;
    }

    public Integer getFlagNum() {
        return flagNum;
    }

    /**
     * Only flagNum changes; flag keeps its value.
     */
    public void setFlagNum(Integer flagNum) {
        this.flagNum = flagNum;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public Integer getIs_tv_iqiyi() {
        return is_tv_iqiyi;
    }

    public void setIs_tv_iqiyi(Integer is_tv_iqiyi) {
        this.is_tv_iqiyi = is_tv_iqiyi;
    }

    public Integer getIs_tv_ixsatro() {
        return is_tv_ixsatro;
    }

    public void setIs_tv_ixsatro(Integer is_tv_ixsatro) {
        this.is_tv_ixsatro = is_tv_ixsatro;
    }

    public String getFirst_month_price_apple_desc_new() {
        return first_month_price_apple_desc_new;
    }

    public void setFirst_month_price_apple_desc_new(String first_month_price_apple_desc_new) {
        this.first_month_price_apple_desc_new = first_month_price_apple_desc_new;
    }

    public Double getFirst_month_price_apple() {
        return first_month_price_apple;
    }

    public void setFirst_month_price_apple(Double first_month_price_apple) {
        this.first_month_price_apple = first_month_price_apple;
    }

    public Double getIqiyiIpadProductOriPriceApple() {
        return iqiyiIpadProductOriPriceApple;
    }

    /**
     * Field declarations placed between methods behave the same as at the top of the class.
     * Neither field has an initializer, so their position changes nothing at run time.
     */
    private Integer productIsput;   //是否购买过该会员
    private String productImg;

    /**
     * Pairs with the getter above; the field declarations between them do not affect either
     * method.
     */
    public void setIqiyiIpadProductOriPriceApple(Double iqiyiIpadProductOriPriceApple) {
        this.iqiyiIpadProductOriPriceApple = iqiyiIpadProductOriPriceApple;
    }

    public String getIqiyi_product_ori_price_apple_desc_del() {
        return iqiyi_product_ori_price_apple_desc_del;
    }

    public void setIqiyi_product_ori_price_apple_desc_del(String iqiyi_product_ori_price_apple_desc_del) {
        this.iqiyi_product_ori_price_apple_desc_del = iqiyi_product_ori_price_apple_desc_del;
    }

    /**
     * Static nested, so it holds no reference to an enclosing ProductInfoEntity and is created
     * with new ProductInfoEntity.UpBuyConfigReqDTO(). Like the outer class, it has only the
     * implicit no-argument constructor and plain accessors.
     */
    public static class UpBuyConfigReqDTO {
        /**
         * bagConfigList : [{"bagSubtitle":"","bagTitle":"","giftBagId":0,"price":0,"productId":0,"promotionPrice":0,"id":0,"type":0}]
         * id : 0
         * productId : 0
         * status : 0
         * subtitle : string
         * title : string
         * type : 0
         */

        private List<BagConfigListDTO> bagConfigList;
        /**
         * id, productId, status and type are Integer here, while BagConfigListDTO keeps id and
         * productId as String.
         */
        private Integer id;
        /**
         * Bag ids must be converted before matching against this value:
         * Integer.valueOf(42).equals("42") is false.
         */
        private Integer productId;
        private Integer status;
        private String subtitle;
        private String title;
        private Integer type;

        /**
         * Returns the stored list itself, or null if none was set. Callers looping over it must
         * handle null separately from an empty list, and adding to the returned list changes this
         * DTO.
         */
        public List<BagConfigListDTO> getBagConfigList() {
            return bagConfigList;
        }

        /**
         * No copy is made, so later changes to the caller's list, including clearing it, are seen
         * here.
         */
        public void setBagConfigList(List<BagConfigListDTO> bagConfigList) {
            this.bagConfigList = bagConfigList;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Boxed, so null is possible; compare with equals or check for null before unboxing.
         */
        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * Static nested inside UpBuyConfigReqDTO and created as new
         * ProductInfoEntity.UpBuyConfigReqDTO.BagConfigListDTO(). Every field except type is a
         * String.
         */
        public static class BagConfigListDTO {
            /**
             * bagSubtitle :
             * bagTitle :
             * giftBagId : 0
             * price : 0
             * productId : 0
             * promotionPrice : 0
             * id : 0
             * type : 0
             */

            private String bagSubtitle;
            private String bagTitle;
            /**
             * giftBagId, productId and id hold numbers as text, so "007" and "7" are unequal here
             * even though Integer.parseInt gives 7 for both.
             */
            private String giftBagId;
            /**
             * price and promotionPrice are Strings, so ordering them as text gives
             * "10".compareTo("9") < 0 although 10 is larger. Parse them before comparing;
             * Double.parseDouble throws NumberFormatException on text such as "abc" and
             * NullPointerException on null.
             */
            private String price;
            private String productId;
            private String promotionPrice;
            private String id;
            /**
             * The only Integer in this class, so the == caution for boxed values applies to it.
             */
            private Integer type;

            public String getBagSubtitle() {
                return bagSubtitle;
            }

            public void setBagSubtitle(String bagSubtitle) {
                this.bagSubtitle = bagSubtitle;
            }

            public String getGiftBagId() {
                return giftBagId;
            }

            public void setGiftBagId(String giftBagId) {
                this.giftBagId = giftBagId;
            }

            public String getBagTitle() {
                return bagTitle;
            }

            public void setBagTitle(String bagTitle) {
                this.bagTitle = bagTitle;
            }

            /**
             * Returns text. To match it against the outer entity's Integer productId, convert one
             * side first: String.valueOf(42) gives "42".
             */
            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            /**
             * Returns the raw text with no parsing, or null when unset.
             */
            public String getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(String promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            /**
             * Independent of promotionPrice; nothing makes one lower than the other.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Null when unset; unboxing it to int would throw NullPointerException.
             */
            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}
