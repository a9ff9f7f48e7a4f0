/*
 * Models one product-catalogue response for match video purchases. retData holds a
 * MatchVideoAllProduct, which carries a list of member adverts, four product groups (videoPlay,
 * live, vip, vipPro) and a sort list of strings naming the order of those groups. Each group is a
 * MatchProdcutType that bundles its purchasable MatchProduct entries, its ProductRight list (each
 * with nested ProductRightInfo items) and a ProductDesc of marketing copy. Every type here is a
 * plain holder with no logic. Data flows one way, from whatever fills the setters down to readers
 * of the getters, and anything the response omits stays null, except the ProductDesc strings,
 * which default to "".
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps one MatchVideoAllProduct under retData. That reference starts null, so callers must check
 * it before walking into the groups.
 */
public class MatchVideoAllProductEntity extends SSBaseEntity implements Serializable {
    private MatchVideoAllProduct retData;

    public MatchVideoAllProduct getRetData() {
        return retData;
    }

    public void setRetData(MatchVideoAllProduct retData) {
        this.retData = retData;
    }

    /**
     * Holds the adverts and the four product groups as separate fields rather than a collection,
     * so any group absent from the response reads back as null from its getter.
     */
    public static class MatchVideoAllProduct implements Serializable {
        /**
         * Adverts sit at this level, beside the groups rather than inside one, so they do not
         * depend on any group being present.
         */
        private List<AdEntity> memberAd;
        private MatchProdcutType videoPlay;  //视频会员
        private MatchProdcutType live; //赛事通会员
        private MatchProdcutType vip; //赛事通会员
        private MatchProdcutType vipPro; //赛事通会员
        /**
         * Nothing in this class ties these entries to the four group fields. A reader must map
         * each string to videoPlay, live, vip or vipPro itself. An entry with no matching group,
         * or a group with no entry, goes unnoticed here.
         */
        private List<String> sort; //列表排序字段，记录以上类型的顺序，顺序是string类型
        public MatchProdcutType getVipPro() {
            return vipPro;
        }

        public void setVipPro(MatchProdcutType vipPro) {
            this.vipPro = vipPro;
        }

        public MatchProdcutType getVip() {
            return vip;
        }

        public void setVip(MatchProdcutType vip) {
            this.vip = vip;
        }

        public MatchProdcutType getLive() {
            return live;
        }

        public void setLive(MatchProdcutType live) {
            this.live = live;
        }

        public MatchProdcutType getVideoPlay() {
            return videoPlay;
        }

        public void setVideoPlay(MatchProdcutType videoPlay) {
            this.videoPlay = videoPlay;
        }

        public List<String> getSort() {
            return sort;
        }

        public void setSort(List<String> sort) {
            this.sort = sort;
        }

        public List<AdEntity> getMemberAd() {
            return memberAd;
        }

        public void setMemberAd(List<AdEntity> memberAd) {
            this.memberAd = memberAd;
        }
    }
    /**
     * One product group: its purchasable products, the rights shown for it and its copy. The three
     * parts are independent, and any of them may be null.
     */
    public static class MatchProdcutType implements Serializable {
        /**
         * Kept as a String, so code testing the type compares text, such as "7".equals(value), not
         * an int.
         */
        private String prodouct_type; //产品类型 1直播 2点播 7V+(满天星)
        private List<MatchProduct> products;
        private List<ProductRight> rights;
        /**
         * ProductDesc fills its own fields with empty strings, but this reference to it still
         * starts null.
         */
        private ProductDesc copywriting;

        public String getProdouct_type() {
            return prodouct_type;
        }

        public void setProdouct_type(String prodouct_type) {
            this.prodouct_type = prodouct_type;
        }

        public List<MatchProduct> getProducts() {
            return products;
        }

        public void setProducts(List<MatchProduct> products) {
            this.products = products;
        }

        public List<ProductRight> getRights() {
            return rights;
        }

        public void setRights(List<ProductRight> rights) {
            this.rights = rights;
        }

        public ProductDesc getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(ProductDesc copywriting) {
            this.copywriting = copywriting;
        }
    }

    /**
     * 赛事信息
     */
    public static class MatchProduct implements Serializable {
        /**
         * lpp_sort is a String, so sorting these values as text puts "10" before "2". Apart from
         * coupon, every field below is a String with no default, so anything omitted reads back as
         * null.
         */
        private String lpp_sort;
        private String productId;
        private String productName;
        /**
         * Both prices are held as display text. This class does no parsing, so a value such as
         * "9.9" stays a string, and any comparison or arithmetic must convert it first.
         */
        private String productOriPrice; //产品划线的价格
        private String productNowPrice; //产品现价
        private String promotionCopy; //产品推荐内容
        private String productShortName; //产品简称
        /**
         * The first-month price comes as a raw value plus Desc, DescNew, DescDel and Copy
         * variants. Each is stored on its own, and none is derived from another here.
         */
        private String firstMonthPriceDesc;
        private String firstMonthPrice;
        private String firstMonthPriceCopy; //抵多少文字描述
        /**
         * The original price likewise has Desc, DescNew and DescDel variants, all stored
         * independently, so setting one leaves the others unchanged.
         */
        private String productOriPriceDesc;
        private String productOriPriceDescNew; //新增原价描述字段（已区分展示预览信息和气泡VIP信息）
        private String firstMonthPriceDescNew; //新增首月价格描述字段（已区分展示预览信息和气泡VIP信息）
        /**
         * productNowPriceAppleId, appleId and firstMonthPriceAppleId are three independent
         * strings. Nothing here keeps them consistent with the prices they sit beside.
         */
        private String productNowPriceAppleId;
        private String appleId;
        private String firstMonthPriceAppleId;
        private String packageRuleId; //月包code
        /**
         * Null when the response has no coupon object. Its kind is given by coupon_type on this
         * product, not by the Coupon itself.
         */
        private Coupon coupon; //优惠券信息
        private String show_now_price; //当前价格展示，1时文案
        private String is_display_member_price_tip; //是否显示送会员权益，1是0否
        /**
         * Flags here, like show_now_price and is_display_member_price_tip, are Strings. A check is
         * a text comparison such as "1".equals(value), which also treats null as not set.
         */
        private String isAutoRenew;
        private String isShowFirst;
        private String product_img; // 商品图标
        /**
         * League name and id are a separate pair, and the id is text rather than a number.
         */
        private String lg_league_name;
        private String lg_league_id;
        private String remark; //直播球队标签名字
        private String productOriPriceDescDel; //删除样式原价
        private String firstMonthPriceDescDel; //删除样式首月价

        /**
         * Declared apart from coupon, so it can carry a value while coupon is null, and the
         * reverse.
         */
        private String coupon_type; //优惠券类型 普通券:1 会员时长券：2

        /**
         * The accessors below read and write fields directly, with no validation, copying or
         * defaults.
         */
        public String getIsShowFirst() {
            return isShowFirst;
        }

        public void setIsShowFirst(String isShowFirst) {
            this.isShowFirst = isShowFirst;
        }

        public String getIsAutoRenew() {
            return isAutoRenew;
        }

        public void setIsAutoRenew(String isAutoRenew) {
            this.isAutoRenew = isAutoRenew;
        }

        public String getIs_display_member_price_tip() {
            return is_display_member_price_tip;
        }

        public void setIs_display_member_price_tip(String is_display_member_price_tip) {
            this.is_display_member_price_tip = is_display_member_price_tip;
        }

        public String getShow_now_price() {
            return show_now_price;
        }

        public void setShow_now_price(String show_now_price) {
            this.show_now_price = show_now_price;
        }

        public String getProductOriPrice() {
            return productOriPrice;
        }

        public void setProductOriPrice(String productOriPrice) {
            this.productOriPrice = productOriPrice;
        }

        public String getPromotionCopy() {
            return promotionCopy;
        }

        public void setPromotionCopy(String promotionCopy) {
            this.promotionCopy = promotionCopy;
        }

        public String getProductNowPrice() {
            return productNowPrice;
        }

        public void setProductNowPrice(String productNowPrice) {
            this.productNowPrice = productNowPrice;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }


        public String getProductNowPriceAppleId() {
            return productNowPriceAppleId;
        }

        public void setProductNowPriceAppleId(String productNowPriceAppleId) {
            this.productNowPriceAppleId = productNowPriceAppleId;
        }

        public String getFirstMonthPriceDescNew() {
            return firstMonthPriceDescNew;
        }

        public void setFirstMonthPriceDescNew(String firstMonthPriceDescNew) {
            this.firstMonthPriceDescNew = firstMonthPriceDescNew;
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

        public String getAppleId() {
            return appleId;
        }

        public void setAppleId(String appleId) {
            this.appleId = appleId;
        }

        public String getFirstMonthPrice() {
            return firstMonthPrice;
        }

        public void setFirstMonthPrice(String firstMonthPrice) {
            this.firstMonthPrice = firstMonthPrice;
        }

        public String getPackageRuleId() {
            return packageRuleId;
        }

        public void setPackageRuleId(String packageRuleId) {
            this.packageRuleId = packageRuleId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductShortName() {
            return productShortName;
        }

        public void setProductShortName(String productShortName) {
            this.productShortName = productShortName;
        }

        public String getProductOriPriceDescNew() {
            return productOriPriceDescNew;
        }

        public void setProductOriPriceDescNew(String productOriPriceDescNew) {
            this.productOriPriceDescNew = productOriPriceDescNew;
        }

        public String getFirstMonthPriceAppleId() {
            return firstMonthPriceAppleId;
        }

        public void setFirstMonthPriceAppleId(String firstMonthPriceAppleId) {
            this.firstMonthPriceAppleId = firstMonthPriceAppleId;
        }

        public String getFirstMonthPriceDesc() {
            return firstMonthPriceDesc;
        }

        public void setFirstMonthPriceDesc(String firstMonthPriceDesc) {
            this.firstMonthPriceDesc = firstMonthPriceDesc;
        }

        public String getFirstMonthPriceCopy() {
            return firstMonthPriceCopy;
        }

        public void setFirstMonthPriceCopy(String firstMonthPriceCopy) {
            this.firstMonthPriceCopy = firstMonthPriceCopy;
        }

        public String getLpp_sort() {
            return lpp_sort;
        }

        public void setLpp_sort(String lpp_sort) {
            this.lpp_sort = lpp_sort;
        }

        public String getProductOriPriceDescDel() {
            return productOriPriceDescDel;
        }

        public void setProductOriPriceDescDel(String productOriPriceDescDel) {
            this.productOriPriceDescDel = productOriPriceDescDel;
        }

        public String getFirstMonthPriceDescDel() {
            return firstMonthPriceDescDel;
        }

        public void setFirstMonthPriceDescDel(String firstMonthPriceDescDel) {
            this.firstMonthPriceDescDel = firstMonthPriceDescDel;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }

        public String getLg_league_name() {
            return lg_league_name;
        }

        public void setLg_league_name(String lg_league_name) {
            this.lg_league_name = lg_league_name;
        }

        public String getLg_league_id() {
            return lg_league_id;
        }

        public void setLg_league_id(String lg_league_id) {
            this.lg_league_id = lg_league_id;
        }

        public String getProduct_img() {
            return product_img;
        }

        public void setProduct_img(String product_img) {
            this.product_img = product_img;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }
    }

    /**
     * 优惠券信息
     */
    public static class  Coupon implements Serializable {
        /**
         * Four strings stored exactly as set. The class neither parses nor checks them.
         */
        private String setId;
        private String bagGiftStauts;
        private String triggerId  ;
        private String setRemark ;

        public String getBagGiftStauts() {
            return bagGiftStauts;
        }

        public void setBagGiftStauts(String bagGiftStauts) {
            this.bagGiftStauts = bagGiftStauts;
        }

        public String getSetId() {
            return setId;
        }

        public void setSetId(String setId) {
            this.setId = setId;
        }

        public String getSetRemark() {
            return setRemark;
        }

        public void setSetRemark(String setRemark) {
            this.setRemark = setRemark;
        }

        public String getTriggerId() {
            return triggerId;
        }

        public void setTriggerId(String triggerId) {
            this.triggerId = triggerId;
        }
    }

    /**
     * 权益列表
     */
    public static class ProductRight implements Serializable {
        /**
         * One group of rights: its id, a display name, a real name, a platform_type string and the
         * nested items that make up the group.
         */
        private String id;
        private String rights_name;
        private String rights_real_name;
        private String platform_type;
        /**
         * Kept in the order it was set. No sorting by ProductRightInfo.sort happens in this class.
         */
        private List<ProductRightInfo> rightsInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public String getRights_name() {
            return rights_name;
        }

        public void setRights_name(String rights_name) {
            this.rights_name = rights_name;
        }

        public String getRights_real_name() {
            return rights_real_name;
        }

        public void setRights_real_name(String rights_real_name) {
            this.rights_real_name = rights_real_name;
        }

        public List<ProductRightInfo> getRightsInfo() {
            return rightsInfo;
        }

        public void setRightsInfo(List<ProductRightInfo> rightsInfo) {
            this.rightsInfo = rightsInfo;
        }
    }

    /**
     * 具体权益信息
     */
    public static class ProductRightInfo implements Serializable {
        /**
         * A single right item with its name, picture, copy text and two icon variants, plus a
         * numeric sort key.
         */
        private String id;
        private String name;
        private String pic;
        private String copy;
        /**
         * icon and icon_special are stored side by side, and neither falls back to the other when
         * it is null.
         */
        private String icon;
        private String icon_special;
        /**
         * The only numeric field among these nested types. A new instance holds 0 until set, so a
         * missing value ties with an explicit 0 when sorting.
         */
        private int sort;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getCopy() {
            return copy;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_special() {
            return icon_special;
        }

        public void setIcon_special(String icon_special) {
            this.icon_special = icon_special;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Marketing text for one product group: three copy lines and a league name.
     */
    public static class ProductDesc implements Serializable {
        /**
         * Each string starts as "" so a fresh instance returns empty text rather than null.
         * Calling a setter with null still stores null.
         */
        private String copy = "";
        private String copy1 = "";
        private String copy2 = "";
        private String sellingShowLeagueName  = "";

        public String getCopy() {
            return copy;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public String getCopy1() {
            return copy1;
        }

        public void setCopy1(String copy1) {
            this.copy1 = copy1;
        }

        public String getCopy2() {
            return copy2;
        }

        public void setCopy2(String copy2) {
            this.copy2 = copy2;
        }

        public String getSellingShowLeagueName() {
            return sellingShowLeagueName;
        }

        public void setSellingShowLeagueName(String sellingShowLeagueName) {
            this.sellingShowLeagueName = sellingShowLeagueName;
        }
    }

    /**
     * 协议广告
     */
    public static class AdEntity implements Serializable {
        /**
         * One advert entry with name, picture, link and id. isAd marks its kind as a String flag
         * rather than a boolean.
         */
        private String name;
        private String pic;
        private String url;
        private String id;
        private String isAd;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsAd() {
            return isAd;
        }

        public void setIsAd(String isAd) {
            this.isAd = isAd;
        }
    }
}
