/*
 * Holds the response data for one match's purchase offers as a tree of plain serializable holders
 * with no logic beyond field reads, writes and three toString methods. The outer entity carries a
 * single RetData, which links the match details, the ordinary product list and single product, the
 * match member product, the member list, the text fields and the ticket copy. That copy in turn
 * holds two Ticket values. Product, ProductGift and ProductList form a separate chain that RetData
 * does not reference. No method validates, parses or derives a value, so every price, flag and id
 * stays text exactly as it was set.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only retData to what SSBaseEntity provides. No serialVersionUID is declared in this class
 * or in any nested class, so Java computes one from each class's structure. Adding, removing or
 * retyping a field therefore makes previously serialized instances unreadable. Since field names
 * are not annotated, anything that reads or writes these fields by name depends on their exact
 * spelling, underscores included.
 */
public class MatchProductEntity extends SSBaseEntity implements Serializable{


    /**
     * Stays null until setRetData is called, because nothing here creates it. A chain such as
     * getRetData().getMatchInfo() needs a null check at each step.
     */
    private RetData retData;

    /**
     * Returns the stored instance itself, so changes made through it show up in this entity.
     */
    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }


    /**
     * 活动面板奖励
     */
    public static class ProductGift implements Serializable{

        /**
         * May be null or empty when no gift text was set; nothing here supplies a default.
         */
        private String setRemark;//活动文案
        private String triggerId;
        private String setId;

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

        public String getSetId() {
            return setId;
        }

        public void setSetId(String setId) {
            this.setId = setId;
        }
    }

    /**
     * 套餐
     */
    public static class Product implements Serializable{

        private String product_id;
        private String title;//标题
        private String ori_price;//原价
        /**
         * Null unless a ProductGift was set. Code reading getGift_bag_set().getSetRemark() must
         * check for null first.
         */
        private ProductGift gift_bag_set;//活动挂件
        private String price_probability;//购买概率描述
        private String package_rule_id;//套餐规则id
        private String price_remark;//价格描述
        private String apple_ori_price;//apple原价
        private String apple_now_price;//apple现价
        private String remark;
        private String now_price;//现价
        private String apple_id;//apple_id
        private String apple_price_remark;//推荐的那一项在没买时有提示文案
        /**
         * Because this is a String, the vip case is a text comparison against "0", and a null
         * value must be handled before calling equals on it. A value such as " 0", with a space,
         * is not equal to "0".
         */
        private String not_vip;// 0 表示vip 其他都是非vip
        private String not_vip_remark;//非会员提示文案
    

        /**
         * Every accessor in Product is a direct field read or write with no checks, so null and
         * empty strings are stored and returned as given.
         */
        public String getPrice_remark() {
            return price_remark;
        }

        public void setPrice_remark(String price_remark) {
            this.price_remark = price_remark;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNow_price() {
            return now_price;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public String getApple_id() {
            return apple_id;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
        }

        /**
         * Returns the same ProductGift instance that was set, so editing it changes this Product
         * as well.
         */
        public ProductGift getGift_bag_set() {
            return gift_bag_set;
        }

        /**
         * Stores the caller's instance by reference rather than copying it.
         */
        public void setGift_bag_set(ProductGift gift_bag_set) {
            this.gift_bag_set = gift_bag_set;
        }

        public String getPackage_rule_id() {
            return package_rule_id;
        }

        public void setPackage_rule_id(String package_rule_id) {
            this.package_rule_id = package_rule_id;
        }

        public String getApple_price_remark() {
            return apple_price_remark;
        }

        public void setApple_price_remark(String apple_price_remark) {
            this.apple_price_remark = apple_price_remark;
        }

        public String getPrice_probability() {
            return price_probability;
        }

        public void setPrice_probability(String price_probability) {
            this.price_probability = price_probability;
        }

        public String getApple_ori_price() {
            return apple_ori_price;
        }

        public void setApple_ori_price(String apple_ori_price) {
            this.apple_ori_price = apple_ori_price;
        }

        public String getApple_now_price() {
            return apple_now_price;
        }

        public void setApple_now_price(String apple_now_price) {
            this.apple_now_price = apple_now_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOri_price() {
            return ori_price;
        }

        public void setOri_price(String ori_price) {
            this.ori_price = ori_price;
        }

        public String getNot_vip() {
            return not_vip;
        }

        public void setNot_vip(String not_vip) {
            this.not_vip = not_vip;
        }

        public String getNot_vip_remark() {
            return not_vip_remark;
        }

        public void setNot_vip_remark(String not_vip_remark) {
            this.not_vip_remark = not_vip_remark;
        }
    }

    /**
     * 比赛信息
     */
    public static class MatchInfo implements Serializable{

        private String leagueId;
        /**
         * Kept as a String like the other flags, so callers must compare it as text; no code here
         * interprets it.
         */
        private String isGuess;
        private String vedioType; // 0 视频 1 直播
        private String matchId;
        private String is_free; // 0 免费赛事 1付费赛事
        /**
         * Starts as false for each new instance. It is not transient, so default Java
         * serialization writes it along with the match data.
         */
        private boolean mSelect;

        /**
         * Named getSelect, whereas OridinaryProduct names its flag reader isSelect. Code handling
         * both types must call the matching name for each.
         */
        public boolean getSelect() {
            return mSelect;
        }

        /**
         * Sets only this instance's flag. Other MatchInfo objects are untouched, so keeping one
         * selection across several is up to the caller.
         */
        public void setSelect(boolean select) {
            mSelect = select;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getIsGuess() {
            return isGuess;
        }

        public void setIsGuess(String isGuess) {
            this.isGuess = isGuess;
        }

        public String getVedioType() {
            return vedioType;
        }

        public void setVedioType(String vedioType) {
            this.vedioType = vedioType;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        /**
         * Home and guest teams are each kept as a separate id and name. Each of the four is set
         * independently, and nothing keeps an id consistent with its name.
         */
        private String homeTeamId;
        private String homeTeamName;
        private String guestTeamId;
        private String guestTeamName;


        public String getHomeTeamId() {
            return homeTeamId;
        }

        public void setHomeTeamId(String homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getGuestTeamId() {
            return guestTeamId;
        }

        public void setGuestTeamId(String guestTeamId) {
            this.guestTeamId = guestTeamId;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }
    }

    /**
     * 单挑套餐 赛事专属
     */
    public static class MemberProduct implements Serializable{

        private String productId;
        private String packageRuleId;
        private String productName;
        private String productOriPrice;
        private String productOriPriceDesc;
        /**
         * Text like every price here; productNowPriceDesc beside it is a separate string and is
         * never derived from this one.
         */
        private String productNowPrice;
        private String productNowPriceDesc;
        private String productImg;
        private String image;
        private String proImage;
        private String productGiftId;
        private String productType;
        private String gorb;
        private String productIsput;
        private String reserve;
        /**
         * A single String here, not a list. Any separator inside it is not split by this class.
         */
        private String matchs;
        private String attr;
        private String sizeString;
        private String sizes;
        private String createTime;
        private String flag;
        private String teamId;
        private String match_id;
        private String coupon_type;
        private String teamRank;
        private String apple_id;
        /**
         * The Apple price pair is separate from productNowPrice and productOriPrice, and no method
         * chooses between the two pairs.
         */
        private String product_now_price_apple;
        private String product_ori_price_apple;
        private String days;
        private String bagGiftStatus;
        private String bagGiftRemark;
        private String remark;
        /**
         * Independent of the other price fields; nothing computes it from productNowPrice or days.
         */
        private String first_month_price;
        private String is_iqiy;
        private String is_ixsatro;
        private String sort;
        private String platform;
        private String matchStartDate;
        private String matchEndDate;

        /**
         * The accessors below are one-line reads and writes with no validation; none of them
         * trims, parses or defaults a value.
         */
        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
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

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getProImage() {
            return proImage;
        }

        public void setProImage(String proImage) {
            this.proImage = proImage;
        }

        public String getProductGiftId() {
            return productGiftId;
        }

        public void setProductGiftId(String productGiftId) {
            this.productGiftId = productGiftId;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getGorb() {
            return gorb;
        }

        public void setGorb(String gorb) {
            this.gorb = gorb;
        }

        public String getProductIsput() {
            return productIsput;
        }

        public void setProductIsput(String productIsput) {
            this.productIsput = productIsput;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        public String getMatchs() {
            return matchs;
        }

        public void setMatchs(String matchs) {
            this.matchs = matchs;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getSizeString() {
            return sizeString;
        }

        public void setSizeString(String sizeString) {
            this.sizeString = sizeString;
        }

        public String getSizes() {
            return sizes;
        }

        public void setSizes(String sizes) {
            this.sizes = sizes;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        /**
         * match_id is separate from RetData.matchId and MatchInfo.matchId, and no code here checks
         * that they agree.
         */
        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getTeamRank() {
            return teamRank;
        }

        public void setTeamRank(String teamRank) {
            this.teamRank = teamRank;
        }

        public String getApple_id() {
            return apple_id;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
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

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getBagGiftStatus() {
            return bagGiftStatus;
        }

        public void setBagGiftStatus(String bagGiftStatus) {
            this.bagGiftStatus = bagGiftStatus;
        }

        public String getBagGiftRemark() {
            return bagGiftRemark;
        }

        public void setBagGiftRemark(String bagGiftRemark) {
            this.bagGiftRemark = bagGiftRemark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFirst_month_price() {
            return first_month_price;
        }

        public void setFirst_month_price(String first_month_price) {
            this.first_month_price = first_month_price;
        }

        /**
         * The is_ixsatro and is_iqiy accessors store independent text flags. This class gives no
         * meaning to their values.
         */
        public String getIs_ixsatro() {
            return is_ixsatro;
        }

        public void setIs_ixsatro(String is_ixsatro) {
            this.is_ixsatro = is_ixsatro;
        }


        public String getIs_iqiy() {
            return is_iqiy;
        }

        public void setIs_iqiy(String is_iqiy) {
            this.is_iqiy = is_iqiy;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getMatchStartDate() {
            return matchStartDate;
        }

        public void setMatchStartDate(String matchStartDate) {
            this.matchStartDate = matchStartDate;
        }

        public String getMatchEndDate() {
            return matchEndDate;
        }

        public void setMatchEndDate(String matchEndDate) {
            this.matchEndDate = matchEndDate;
        }
    }


    /**
     * 优惠券
     */
    public static class Coupon implements Serializable{

    }


    /**
     * 非单挑套餐
     */
    public static class OridinaryProduct implements Serializable {

        /**
         * Kept apart from first_month_price; setting one never changes the other.
         */
        private String first_month_price_copy;
        /**
         * The four _del and _new price texts are independent of productNowPriceDesc and
         * productOriPriceDesc. Nothing derives one from another, so each must be set separately.
         */
        private String product_now_price_desc_del;
        private String product_now_price_desc_new;
        private String product_ori_price_desc_del;
        private String product_ori_price_desc_new;

        /**
         * These five setters are declared ahead of their getters; declaration order has no effect
         * on behaviour or on default serialization.
         */
        public void setFirst_month_price_copy(String first_month_price_copy) {
            this.first_month_price_copy = first_month_price_copy;
        }

        public void setProduct_now_price_desc_del(String product_now_price_desc_del) {
            this.product_now_price_desc_del = product_now_price_desc_del;
        }

        public void setProduct_now_price_desc_new(String product_now_price_desc_new) {
            this.product_now_price_desc_new = product_now_price_desc_new;
        }

        public void setProduct_ori_price_desc_del(String product_ori_price_desc_del) {
            this.product_ori_price_desc_del = product_ori_price_desc_del;
        }

        public void setProduct_ori_price_desc_new(String product_ori_price_desc_new) {
            this.product_ori_price_desc_new = product_ori_price_desc_new;
        }

        public String getFirst_month_price_copy() {
            return first_month_price_copy;
        }

        public String getProduct_now_price_desc_del() {
            return product_now_price_desc_del;
        }

        public String getProduct_now_price_desc_new() {
            return product_now_price_desc_new;
        }

        public String getProduct_ori_price_desc_del() {
            return product_ori_price_desc_del;
        }

        public String getProduct_ori_price_desc_new() {
            return product_ori_price_desc_new;
        }

        /**
         * Declared among the methods, but it is an ordinary instance field like the rest and is
         * serialized with them.
         */
        private String promotion_copy;

        public void setPromotion_copy(String promotion_copy) {
            this.promotion_copy = promotion_copy;
        }

        public String getPromotion_copy() {
            return promotion_copy;
        }

        /**
         * Defaults to false and is not transient, so a serialized instance keeps its selected
         * state.
         */
        private boolean mSelect;

        /**
         * Marks only this instance. Selecting one element of productList_android does not clear
         * the others, so a single-selection rule must be kept by the caller.
         */
        public void setSelect(boolean select) {
            this.mSelect = select;
        }

        public boolean isSelect() {
            return mSelect;
        }

        private String productId;
        private String packageRuleId;
        private String productName;
        private String productOriPrice;
        private String productOriPriceDesc;
        private String productNowPrice;
        private String productNowPriceDesc;
        private String productImg;
        private String image;
        /**
         * A list here, unlike MemberProduct.proImage. It is null until set, which is different
         * from an empty list.
         */
        private List<String> proImage;
        private String productGiftId;
        private String productType;
        private String gorb;
        private String productIsput;
        private String reserve;
        /**
         * Null until set; an empty list and a null list are different states that callers must
         * tell apart.
         */
        private List<String> matchs;
        private String attr;
        private String sizeString;
        /**
         * Separate from sizeString, and nothing keeps the list and the string in step.
         */
        private List<String> sizes;
        private String createTime;
        private String flag;
        private String teamId;
        private String match_id;
        private String coupon_type;
        private String teamRank;
        private String apple_id;
        private String product_now_price_apple;
        private String product_ori_price_apple;
        private String days;
        private String bagGiftStatus;
        private String bagGiftRemark;
        private String remark;
        private String first_month_price;
        private String is_iqiy;
        private String is_ixsatro;
        private String sort;
        private String platform;
        private String matchStartDate;
        private String matchEndDate;

        /**
         * The accessors from here on are plain reads and writes. The three list getters return the
         * stored list itself.
         */
        public String getApple_id() {
            return apple_id;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
        }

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

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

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

        public String getMatchStartDate() {
            return matchStartDate;
        }

        public void setMatchStartDate(String matchStartDate) {
            this.matchStartDate = matchStartDate;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        /**
         * Returns the stored list rather than a copy, so adding or removing elements through it
         * changes this product.
         */
        public List<String> getMatchs() {
            return matchs;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up here.
         */
        public void setMatchs(List<String> matchs) {
            this.matchs = matchs;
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

        /**
         * Returns the same list instance that setProImage stored; null if it was never set.
         */
        public List<String> getProImage() {
            return proImage;
        }

        /**
         * Stores the list reference as given, without copying it.
         */
        public void setProImage(List<String> proImage) {
            this.proImage = proImage;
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

        public String getSizeString() {
            return sizeString;
        }

        public void setSizeString(String sizeString) {
            this.sizeString = sizeString;
        }

        /**
         * Returns the stored list; null when setSizes was never called.
         */
        public List<String> getSizes() {
            return sizes;
        }

        /**
         * Keeps the caller's list by reference, like the other list setters in this class.
         */
        public void setSizes(List<String> sizes) {
            this.sizes = sizes;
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

    /**
     * Pairs one Product with a name and two type strings. RetData does not reference it, so it is
     * built and read apart from the RetData tree. view_type and type are text and are not
     * interpreted here.
     */
    public static class ProductList implements Serializable {

        private String productName;
        private String view_type;
        private String type;
        /**
         * Null until setProduct is called. getProduct returns the same instance, so edits through
         * it affect this entry.
         */
        private Product product;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getView_type() {
            return view_type;
        }

        public void setView_type(String view_type) {
            this.view_type = view_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }
    }







    /**
     * Unlike the other nested types, this class is not static. Each instance holds an implicit
     * reference to an enclosing MatchProductEntity, so it must be created from one, as in
     * entity.new RetData(). When it is serialized, that enclosing entity is written along with it,
     * which works only because the outer class is Serializable too.
     */
    public class RetData implements Serializable {

        /**
         * Separate from matchInfo.matchId and from the match_id of each product; no code here
         * keeps them equal.
         */
        private String matchId;
        private MatchInfo matchInfo;
        /**
         * Null until set. An empty list means the list was set with no products, which is a
         * different state from null.
         */
        private List<OridinaryProduct> productList_android;
        /**
         * MemberProduct and singleProduct_android are different types. MemberProduct keeps
         * proImage, matchs and sizes as strings, while the single product keeps them as lists.
         */
        private MemberProduct memberProduct;
        private OridinaryProduct singleProduct_android;
        private String match_member_right_icon;

        /**
         * The four description strings combine two offer kinds, ticket and member, with two
         * formats, video and live. Those formats match the two vedioType values on MatchInfo, but
         * no method here chooses among the four.
         */
        private String ticket_desc_video;
        private String ticket_desc_live;
        private String member_desc_live;
        private String member_desc_video;
        /**
         * Null until set. It holds the module text plus the ticket and vip Ticket values.
         */
        private MemberTicketCopy member_ticket_copy;

        public MemberTicketCopy getMember_ticket_copy() {
            return member_ticket_copy;
        }

        public void setMember_ticket_copy(MemberTicketCopy member_ticket_copy) {
            this.member_ticket_copy = member_ticket_copy;
        }

        public void setTicket_desc_live(String ticket_desc_live) {
            this.ticket_desc_live = ticket_desc_live;
        }

        public void setTicket_desc_video(String ticket_desc_video) {
            this.ticket_desc_video = ticket_desc_video;
        }

        public String getTicket_desc_live() {
            return ticket_desc_live;
        }

        public String getTicket_desc_video() {
            return ticket_desc_video;
        }

        /**
         * The element type belongs to BallTicketShoppingEntity rather than to this file. The
         * stored list is returned itself, not a copy.
         */
        public List<BallTicketShoppingEntity.MemberProductBean> getMemberProduct_list() {
            return memberProduct_list;
        }

        public void setMemberProduct_list(List<BallTicketShoppingEntity.MemberProductBean> memberProduct_list) {
            this.memberProduct_list = memberProduct_list;
        }

        public String getMember_desc_live() {
            return member_desc_live;
        }

        public void setMember_desc_live(String member_desc_live) {
            this.member_desc_live = member_desc_live;
        }

        public String getMember_desc_video() {
            return member_desc_video;
        }

        public void setMember_desc_video(String member_desc_video) {
            this.member_desc_video = member_desc_video;
        }

        /**
         * Declared after its accessors; Java field order in the source changes nothing about how
         * it is read, written or serialized.
         */
        private List<BallTicketShoppingEntity.MemberProductBean> memberProduct_list;//会员列表

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public MatchInfo getMatchInfo() {
            return matchInfo;
        }

        public void setMatchInfo(MatchInfo matchInfo) {
            this.matchInfo = matchInfo;
        }

        public List<OridinaryProduct> getProductList_android() {
            return productList_android;
        }

        public void setProductList_android(List<OridinaryProduct> productList_android) {
            this.productList_android = productList_android;
        }

        public MemberProduct getMemberProduct() {
            return memberProduct;
        }

        public void setMemberProduct(MemberProduct memberProduct) {
            this.memberProduct = memberProduct;
        }

        public String getMatch_member_right_icon() {
            return match_member_right_icon;
        }

        public void setMatch_member_right_icon(String match_member_right_icon) {
            this.match_member_right_icon = match_member_right_icon;
        }

        public OridinaryProduct getSingleProduct_android() {
            return singleProduct_android;
        }

        public void setSingleProduct_android(OridinaryProduct singleProduct_android) {
            this.singleProduct_android = singleProduct_android;
        }

        /**
         * Builds the text by string concatenation, so a null field prints as null. Quoted fields
         * wrap it in quotes, as in matchId='null'. MatchInfo, MemberProduct and OridinaryProduct
         * do not override toString here, so they print as class name plus hash code, and lists
         * print their elements in brackets. member_ticket_copy is not part of the output. For
         * example, with matchId "12" and every other field null, the text begins
         * RetData{matchId='12', matchInfo=null.
         */
        @Override
        public String toString() {
            return "RetData{" +
                    "matchId='" + matchId + '\'' +
                    ", matchInfo=" + matchInfo +
                    ", productList_android=" + productList_android +
                    ", memberProduct=" + memberProduct +
                    ", singleProduct_android=" + singleProduct_android +
                    ", match_member_right_icon='" + match_member_right_icon + '\'' +
                    ", ticket_desc_video='" + ticket_desc_video + '\'' +
                    ", ticket_desc_live='" + ticket_desc_live + '\'' +
                    ", member_desc_live='" + member_desc_live + '\'' +
                    ", member_desc_video='" + member_desc_video + '\'' +
                    ", memberProduct_list=" + memberProduct_list +
                    '}';
        }
    }


    /**
     * Both fields have no access modifier, so any class in this package can read or assign them
     * directly without going through the setters.
     */
    public static class Ticket implements Serializable{
        String type;
        String desc;


        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        /**
         * Concatenation turns null into the text null, so type "1" with desc unset prints
         * Ticket{type='1', desc='null'}.
         */
        @Override
        public String toString() {
            return "Ticket{" +
                    "type='" + type + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * Holds one module string and two Ticket slots of the same type, one named ticket and one
     * named vip. Like Ticket's fields, these are package-visible, and any slot may be null.
     */
    public static class MemberTicketCopy implements Serializable {
        String module;
        Ticket ticket;
        Ticket vip;

        public String getModule() {
            return module;
        }

        public Ticket getTicket() {
            return ticket;
        }

        public Ticket getVip() {
            return vip;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setTicket(Ticket ticket) {
            this.ticket = ticket;
        }

        public void setVip(Ticket vip) {
            this.vip = vip;
        }

        /**
         * Nests Ticket.toString for both slots. For example, module "m", ticket type "1" with desc
         * "a", and vip unset print MemberTicketCopy{module='m', ticket=Ticket{type='1', desc='a'},
         * vip=null}.
         */
        @Override
        public String toString() {
            return "MemberTicketCopy{" +
                    "module='" + module + '\'' +
                    ", ticket=" + ticket +
                    ", vip=" + vip +
                    '}';
        }
    }
}
