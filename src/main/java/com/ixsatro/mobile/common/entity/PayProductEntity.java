/*
 * Stores a product listing as nested plain objects: the outer entity wraps one RetDataBean, which
 * groups a PackageInfoBean, a CouponBean and a list of ProductBean entries. Each class only stores
 * values through getters and setters, with no logic, validation or copying, so a getter hands back
 * the very object or list that was stored. Every nested type implements Serializable, so the whole
 * object graph can go through Java serialization along with the outer entity. Almost all values,
 * prices included, are strings, and a few ProductBean fields start with defaults instead of null.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single payload field to SSBaseEntity; nothing in this class fills it, so it stays null
 * until setRetData is called.
 */
public class PayProductEntity extends SSBaseEntity implements Serializable{

    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Groups the three parts of the payload; each one may be null on its own, since no setter
     * checks its argument.
     */
    public static class RetDataBean implements Serializable {

        private PackageInfoBean packageInfo;
        private CouponBean coupon;
        /**
         * The list is stored as given: getProductList_android returns the same List instance, so
         * adding or removing items through it changes this bean's contents, and a null list stays
         * null rather than becoming empty.
         */
        private List<ProductBean> productList_android;

        public PackageInfoBean getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(PackageInfoBean packageInfo) {
            this.packageInfo = packageInfo;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public List<ProductBean> getProductList_android() {
            return productList_android;
        }

        public void setProductList_android(List<ProductBean> productList_android) {
            this.productList_android = productList_android;
        }



    }

    /**
     * Describes the package the products sit in; every field, including id, sort and the is_
     * flags, is a String, so sorting on sort as text puts "10" before "9" and numeric order needs
     * parsing first.
     */
    public static class PackageInfoBean implements Serializable {

        private String is_iqiy;
        private String is_ixsatro;
        /**
         * package_rule_id here and ProductBean.packageRuleId are separate fields with different
         * spellings; nothing in these classes links them, so any match between a package and its
         * products has to be made outside them.
         */
        private String package_rule_id;
        private String id;
        private String sort;
        private String package_cn_name;
        private String display;
        private String platform;
        private String league_id;
        private String icon_android;
        private String createtime;
        private String league_icon_id;

        public String getIs_iqiy() {
            return is_iqiy;
        }

        public void setIs_iqiy(String is_iqiy) {
            this.is_iqiy = is_iqiy;
        }

        public String getIs_ixsatro() {
            return is_ixsatro;
        }

        public void setIs_ixsatro(String is_ixsatro) {
            this.is_ixsatro = is_ixsatro;
        }

        public String getPackage_rule_id() {
            return package_rule_id;
        }

        public void setPackage_rule_id(String package_rule_id) {
            this.package_rule_id = package_rule_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getPackage_cn_name() {
            return package_cn_name;
        }

        public void setPackage_cn_name(String package_cn_name) {
            this.package_cn_name = package_cn_name;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getLeague_id() {
            return league_id;
        }

        public void setLeague_id(String league_id) {
            this.league_id = league_id;
        }

        public String getIcon_android() {
            return icon_android;
        }

        public void setIcon_android(String icon_android) {
            this.icon_android = icon_android;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getLeague_icon_id() {
            return league_icon_id;
        }

        public void setLeague_icon_id(String league_icon_id) {
            this.league_icon_id = league_icon_id;
        }
    }

    /**
     * Three string values with no defaults; a RetDataBean without a coupon holds null here, so
     * getCoupon() must be checked before its fields are read.
     */
    public static class CouponBean implements Serializable {

        private String setId;
        private String setRemark;
        private String triggerId;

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
     * One item of productList_android. Its fields are declared in several places between the
     * accessors, which Java allows because members can be used anywhere in the class body; when
     * adding or looking for a field, search the whole class, not only the top block.
     */
    public static class ProductBean implements Serializable {

        private String matchs;
        private String days;
        private String productId;
        private String packageRuleId;
        private String sort;
        private String remark;
        private String platform;
        private String createTime;
        private String reserve;
        private String matchStartDate;
        private String productType;
        private String gorb;
        private String image;
        private String attr;
        private String matchEndDate;
        /**
         * Price descriptions come in _new and _del pairs for both the current and the original
         * price; they are separate from productNowPriceDesc and productOriPriceDesc, and none of
         * the four has a default, so each is null until set.
         */
        private String product_now_price_desc_new;
        private String product_now_price_desc_del;
        private String productName;
        private String teamId;
        private String product_ori_price_desc_new;
        private String product_ori_price_desc_del;
        private String productGiftId;
        private String productImg;
        private String productIsput;
        /**
         * The _apple prices are separate fields from productNowPrice and productOriPrice; setting
         * one pair does not update the other.
         */
        private String product_now_price_apple;
        private String product_ori_price_apple;
        private String flag;
        private String coupon_type;
        /**
         * Primitive boolean, so a new ProductBean starts unselected (false); ProductEntity.Fans,
         * by contrast, starts its selection flag at true.
         */
        private boolean select;

        /**
         * 膜拜等级
         */
        private String teamRank;


        /**
         * first_month_price_copy has no initial value and returns null until set, unlike
         * first_month_price, which starts as "0.0"; the two are not kept in sync.
         */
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

        /**
         * Returns the boxed Boolean, which starts as true but can be set to null; assigning the
         * result to a primitive boolean would then throw a NullPointerException during unboxing.
         */
        public Boolean getDisplayOriPriceDesc() {
            return displayOriPriceDesc;
        }

        public void setDisplayOriPriceDesc(Boolean displayOriPriceDesc) {
            this.displayOriPriceDesc = displayOriPriceDesc;
        }

        private Boolean displayOriPriceDesc = true;
        /**
         * is_iqiy, is_ixsatro and platform repeat names also found on PackageInfoBean; values set
         * on one object are never copied to the other.
         */
        private String is_iqiy;
        private String is_ixsatro;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Starts as the string "0.0", so Double.parseDouble on a fresh bean yields 0.0 rather than
         * throwing on null.
         */
        private String first_month_price = "0.0";

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }


        public String getApple_id() {
            return apple_id;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
        }

        private String apple_id;
        private String proImage;
        private String sizes;
        private String sizeString;
        /**
         * The four price fields start as "0.0" rather than null, so parsing them gives zero for a
         * product whose price was never set, e.g. Float.parseFloat(getProductNowPrice()) returns
         * 0.0f on a new bean; an explicit setProductNowPrice(null) removes that guarantee.
         */
        private String productNowPrice = "0.0";
        private String productNowPriceDesc = "0.0";
        private String productOriPrice = "0.0";
        private String productOriPriceDesc = "0.0";
        private String first_month_price_copy;

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getBagGiftRemark() {
            return bagGiftRemark;
        }

        public void setBagGiftRemark(String bagGiftRemark) {
            this.bagGiftRemark = bagGiftRemark;
        }

        public String getBagGiftStatus() {
            return bagGiftStatus;
        }

        public void setBagGiftStatus(String bagGiftStatus) {
            this.bagGiftStatus = bagGiftStatus;
        }

        /**
         * No defaults: both return null until their setters run.
         */
        private String bagGiftRemark;
        private String bagGiftStatus;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * days is text, so arithmetic on it needs parsing, and a null value must be handled first.
         */
        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getFirst_month_price() {
            return first_month_price;
        }

        public void setFirst_month_price(String first_month_price) {
            this.first_month_price = first_month_price;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getGorb() {
            return gorb;
        }

        public void setGorb(String gorb) {
            this.gorb = gorb;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIs_iqiy() {
            return is_iqiy;
        }

        public void setIs_iqiy(String is_iqiy) {
            this.is_iqiy = is_iqiy;
        }

        public String getIs_ixsatro() {
            return is_ixsatro;
        }

        public void setIs_ixsatro(String is_ixsatro) {
            this.is_ixsatro = is_ixsatro;
        }

        public String getMatchEndDate() {
            return matchEndDate;
        }

        public void setMatchEndDate(String matchEndDate) {
            this.matchEndDate = matchEndDate;
        }

        public String getMatchs() {
            return matchs;
        }

        public void setMatchs(String matchs) {
            this.matchs = matchs;
        }

        /**
         * Match dates are plain strings; this class neither parses them nor checks that
         * matchStartDate comes before matchEndDate.
         */
        public String getMatchStartDate() {
            return matchStartDate;
        }

        public void setMatchStartDate(String matchStartDate) {
            this.matchStartDate = matchStartDate;
        }

        public String getPackageRuleId() {
            return packageRuleId;
        }

        public void setPackageRuleId(String packageRuleId) {
            this.packageRuleId = packageRuleId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getProduct_now_price_apple() {
            return product_now_price_apple;
        }

        public void setProduct_now_price_apple(String product_now_price_apple) {
            this.product_now_price_apple = product_now_price_apple;
        }

        public String getProduct_ori_price_apple() {
            return product_ori_price_apple;
        }

        public void setProduct_ori_price_apple(String product_ori_price_apple) {
            this.product_ori_price_apple = product_ori_price_apple;
        }

        public String getProductGiftId() {
            return productGiftId;
        }

        public void setProductGiftId(String productGiftId) {
            this.productGiftId = productGiftId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getProductIsput() {
            return productIsput;
        }

        public void setProductIsput(String productIsput) {
            this.productIsput = productIsput;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductNowPrice() {
            return productNowPrice;
        }

        public void setProductNowPrice(String productNowPrice) {
            this.productNowPrice = productNowPrice;
        }

        public String getProductNowPriceDesc() {
            return productNowPriceDesc;
        }

        public void setProductNowPriceDesc(String productNowPriceDesc) {
            this.productNowPriceDesc = productNowPriceDesc;
        }

        public String getProductOriPrice() {
            return productOriPrice;
        }

        public void setProductOriPrice(String productOriPrice) {
            this.productOriPrice = productOriPrice;
        }

        public String getProductOriPriceDesc() {
            return productOriPriceDesc;
        }

        public void setProductOriPriceDesc(String productOriPriceDesc) {
            this.productOriPriceDesc = productOriPriceDesc;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProImage() {
            return proImage;
        }

        public void setProImage(String proImage) {
            this.proImage = proImage;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        public String getSizes() {
            return sizes;
        }

        public void setSizes(String sizes) {
            this.sizes = sizes;
        }

        public String getSizeString() {
            return sizeString;
        }

        /**
         * sizes and sizeString are stored separately; setting one leaves the other unchanged.
         */
        public void setSizeString(String sizeString) {
            this.sizeString = sizeString;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }


        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamRank() {
            return teamRank;
        }

        public void setTeamRank(String teamRank) {
            this.teamRank = teamRank;
        }
    }
}
