/*
 * Holds a product payload in three parts under retData: a Show block of text fields, one
 * FullSeason offer and a list of Fans items. Show points twice to ShowFans, once for fans and once
 * for full_season, and each ShowFans can carry a FansRights icon with integer width and high
 * values. All classes are plain holders whose getters return the stored object, array or list
 * itself, so edits made through a returned reference change the entity. Prices are typed
 * differently across classes, float in some fields and String in others, so callers must check
 * each type.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other nested types, RetData is a non-static inner class, so a RetData instance can
 * only be created with an enclosing ProductEntity.
 */
public class ProductEntity extends SSBaseEntity implements Serializable{

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public class RetData {

        /**
         * product_show, product_fullseason and product_fans start as null; none of the setters
         * validates or copies its argument.
         */
        private Show product_show;
        private FullSeason product_fullseason;
        private List<Fans> product_fans;

        public FullSeason getProduct_fullseason() {
            return product_fullseason;
        }

        public void setProduct_fullseason(FullSeason product_fullseason) {
            this.product_fullseason = product_fullseason;
        }

        public List<Fans> getProduct_fans() {
            return product_fans;
        }

        public void setProduct_fans(List<Fans> product_fans) {
            this.product_fans = product_fans;
        }

        public Show getProduct_show() {
            return product_show;
        }

        public void setProduct_show(Show product_show) {
            this.product_show = product_show;
        }
    }

    /**
     * Both fans and full_season use the same ShowFans type, so any change to ShowFans affects both
     * blocks.
     */
    public static class Show {

        private String title;
        private ShowFans fans;
        private ShowFans full_season;
        /**
         * featured_first is an array stored and returned by reference, so changing an element
         * through the getter's result changes this object; a null array stays null.
         */
        private String[] featured_first;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ShowFans getFans() {
            return fans;
        }

        public void setFans(ShowFans fans) {
            this.fans = fans;
        }

        public ShowFans getFull_season() {
            return full_season;
        }

        public void setFull_season(ShowFans full_season) {
            this.full_season = full_season;
        }

        public String[] getFeatured_first() {
            return featured_first;
        }

        public void setFeatured_first(String[] featured_first) {
            this.featured_first = featured_first;
        }
    }

    /**
     * A single offer object, unlike product_fans, which is a list; isBuy, appleId and expireTime
     * are kept with it as plain strings.
     */
    public static class FullSeason {

        /**
         * oriPrice is a String while price is a float that defaults to 0.0f, so a missing price
         * reads as 0 and cannot be told apart from a real zero, whereas a missing oriPrice reads
         * as null.
         */
        private String oriPrice;
        private String productId;
        private float price;
        private String packageName;
        private String productName;
        private String packageRuleId;
        private String type;
        /**
         * isBuy is kept as text; this class does not interpret its value.
         */
        private String isBuy;
        private String appleId;
        private String expireTime;//到期时间



        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getOriPrice() {
            return oriPrice;
        }

        public void setOriPrice(String oriPrice) {
            this.oriPrice = oriPrice;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPackageRuleId() {
            return packageRuleId;
        }

        public void setPackageRuleId(String packageRuleId) {
            this.packageRuleId = packageRuleId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAppleId() {
            return appleId;
        }

        public void setAppleId(String appleId) {
            this.appleId = appleId;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }

    /**
     * One item of product_fans. As in PayProductEntity.ProductBean, many fields are declared
     * further down between accessors, so a field can appear after the method that uses it.
     */
    public static class Fans {

        private String expireTime;
        private String productImg;
        private String productId;
        private String productName;
        private String packageRuleId;
        private String image;
        private String isBuy;

        private String teamId;
        private String matchStartDate;
        private String matchEndDate;

        /**
         * Starts true, so every new Fans item counts as selected until setSelect(false) is called;
         * the accessors are named isSelect and setSelect around this field.
         */
        private boolean isSelect = true;

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Returns a float that defaults to 0.0f, while the matching productNowPriceDesc text has
         * no default; a new item therefore gives 0.0 here but null from getProductNowPriceDesc.
         */
        public float getProductNowPrice() {
            return productNowPrice;
        }

        public void setProductNowPrice(float productNowPrice) {
            this.productNowPrice = productNowPrice;
        }

        public String getProductNowPriceDesc() {
            return productNowPriceDesc;
        }

        public void setProductNowPriceDesc(String productNowPriceDesc) {
            this.productNowPriceDesc = productNowPriceDesc;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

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


        public float getProductOriPrice() {
            return productOriPrice;
        }

        public void setProductOriPrice(float productOriPrice) {
            this.productOriPrice = productOriPrice;
        }

        public String getProductOriPriceDesc() {
            return productOriPriceDesc;
        }

        public void setProductOriPriceDesc(String productOriPriceDesc) {
            this.productOriPriceDesc = productOriPriceDesc;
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

        private String proImage;

        public String getProductGiftId() {
            return productGiftId;
        }

        public void setProductGiftId(String productGiftId) {
            this.productGiftId = productGiftId;
        }

        private String productGiftId;

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        private String productType;

        public String getGorb() {
            return gorb;
        }

        public void setGorb(String gorb) {
            this.gorb = gorb;
        }

        private String gorb;

        public String getProductIsput() {
            return productIsput;
        }

        public void setProductIsput(String productIsput) {
            this.productIsput = productIsput;
        }

        private String productIsput;

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        private String reserve;

        public String getMatchs() {
            return matchs;
        }

        public void setMatchs(String matchs) {
            this.matchs = matchs;
        }

        /**
         * matchs, attr, sizes and sizeString are independent strings with no defaults, all null
         * until set.
         */
        private String matchs;
        private String attr;
        private String sizeString;
        private String productNowPriceDesc;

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

        private String sizes;

        /**
         * productNowPrice and productOriPrice are floats here, whereas
         * PayProductEntity.ProductBean keeps the same kinds of price as strings defaulting to
         * "0.0", so code shared by both types has to convert between them.
         */
        private float productNowPrice;
        private float productOriPrice;
        private String productOriPriceDesc;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        private String createTime;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        private String flag;

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        /**
         * Dates are stored as unparsed strings, with no ordering check between start and end.
         */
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
     * rights may be null, and desc is an array stored and returned by reference; title and
     * title_desc are separate strings with no link between them.
     */
    public static class ShowFans {

        private FansRights rights;
        private String[] desc;
        private String title;
        private String title_desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String[] getDesc() {
            return desc;
        }

        public void setDesc(String[] desc) {
            this.desc = desc;
        }

        public String getTitle_desc() {
            return title_desc;
        }

        public void setTitle_desc(String title_desc) {
            this.title_desc = title_desc;
        }

        public FansRights getRights() {
            return rights;
        }

        public void setRights(FansRights rights) {
            this.rights = rights;
        }
    }

    /**
     * Stores an icon with int width and high, both 0 until set; nothing checks that they are
     * positive.
     */
    public static class FansRights {

        private String icon;
        private int width;
        private int high;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }
    }
}
