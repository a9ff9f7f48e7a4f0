package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import java.util.List;
import java.util.Map;

/**
 * Response entity for the ball-ticket shop. The payload sits in retDataean and is reached only
 * through getRetDataean and setRetDataean.
 */
public class BallTicketShoppingEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retDataean;

    public RetDataBean getRetDataean() {
        return retDataean;
    }

    public void setRetDataean(RetDataBean retDataean) {
        this.retDataean = retDataean;
    }

    /**
     * One product shown in the shop. The coupon type is the one nested in MemberListEntity, so a
     * change to that class changes this one. All prices are strings and must be parsed before any
     * arithmetic.
     */
    public static class MemberProductBean implements Serializable {
        private MemberListEntity.RetDataBean.VipBean.ProductsBean.CouponBean coupon;
        private boolean displayOriPriceDesc;
        private String productOriPrice;
        private String productOriPriceDesc;
        private String packageRuleId;
        private String productId;
        private String productName;
        private String coupon_type;
        /**
         * first_month_price, productOriPrice and the two desc strings are separate values, and
         * none is computed from another here.
         */
        private String first_month_price;
        private String product_ori_price_desc_new;
        private String product_ori_price_desc_del;
        private String product_short_name;
        private String remark;

        public MemberListEntity.RetDataBean.VipBean.ProductsBean.CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(MemberListEntity.RetDataBean.VipBean.ProductsBean.CouponBean coupon) {
            this.coupon = coupon;
        }

        /**
         * This getter is named get, not is. Callers of a boolean bean getter must use this name.
         */
        public boolean getDisplayOriPriceDesc() {
            return displayOriPriceDesc;
        }

        public void setDisplayOriPriceDesc(boolean displayOriPriceDesc) {
            this.displayOriPriceDesc = displayOriPriceDesc;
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

        public String getPackageRuleId() {
            return packageRuleId;
        }

        public void setPackageRuleId(String packageRuleId) {
            this.packageRuleId = packageRuleId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getFirst_month_price() {
            return first_month_price;
        }

        public void setFirst_month_price(String first_month_price) {
            this.first_month_price = first_month_price;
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

        public String getProduct_short_name() {
            return product_short_name;
        }

        public void setProduct_short_name(String product_short_name) {
            this.product_short_name = product_short_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }

    /**
     * The share texts of one package. RetDataBean stores them in shareInfo, keyed by package rule
     * id.
     */
    public static class ShareInfoBean implements Serializable {
        private String shareImage;
        private String shareContent;
        private String shareTitle;
        private String shareURLH5;

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareURLH5() {
            return shareURLH5;
        }

        public void setShareURLH5(String shareURLH5) {
            this.shareURLH5 = shareURLH5;
        }

    }

    /**
     * Has no fields, so each entry of leagueList carries no data of its own.
     */
    public static class LeagueBean implements Serializable {
    }

    /**
     * The shop payload. memberProduct_list and memberProduct are separate fields: the single
     * product is not taken from the list here. Any list or map field may be null.
     */
    public static class RetDataBean implements Serializable {
        private List<LeagueBean> leagueList;
        private List<MemberProductBean> memberProduct_list;
        private MemberProductBean memberProduct;
        private List<MemberAdItemBean> memberAd;
        /** The share texts of the shop's packages, by package rule id. */
        private Map<String, ShareInfoBean> shareInfo;
        private Member_ticket_copy member_ticket_copy;
        private String member_desc_shop;
        private String ticket_desc_shop;
        /**
         * Public and also reachable by getter and setter. BallTickExpandBean has no fields, so its
         * entries carry no data.
         */
        public List<BallTickExpandBean> ballTickExpandBeans;

        public List<LeagueBean> getLeagueList() {
            return leagueList;
        }

        public void setLeagueList(List<LeagueBean> leagueList) {
            this.leagueList = leagueList;
        }

        public List<MemberProductBean> getMemberProduct_list() {
            return memberProduct_list;
        }

        public void setMemberProduct_list(List<MemberProductBean> memberProduct_list) {
            this.memberProduct_list = memberProduct_list;
        }

        public MemberProductBean getMemberProduct() {
            return memberProduct;
        }

        public void setMemberProduct(MemberProductBean memberProduct) {
            this.memberProduct = memberProduct;
        }

        public List<MemberAdItemBean> getMemberAd() {
            return memberAd;
        }

        public void setMemberAd(List<MemberAdItemBean> memberAd) {
            this.memberAd = memberAd;
        }

        public Member_ticket_copy getMember_ticket_copy() {
            return member_ticket_copy;
        }

        public void setMember_ticket_copy(Member_ticket_copy member_ticket_copy) {
            this.member_ticket_copy = member_ticket_copy;
        }

        public String getMember_desc_shop() {
            return member_desc_shop;
        }

        public void setMember_desc_shop(String member_desc_shop) {
            this.member_desc_shop = member_desc_shop;
        }

        public String getTicket_desc_shop() {
            return ticket_desc_shop;
        }

        public void setTicket_desc_shop(String ticket_desc_shop) {
            this.ticket_desc_shop = ticket_desc_shop;
        }

        public List<BallTickExpandBean> getBallTickExpandBeans() {
            return ballTickExpandBeans;
        }

        public void setBallTickExpandBeans(List<BallTickExpandBean> ballTickExpandBeans) {
            this.ballTickExpandBeans = ballTickExpandBeans;
        }

        /**
         * Returns the stored map itself, so changes through the result change this bean.
         */
        public Map<String, ShareInfoBean> getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(Map<String, ShareInfoBean> shareInfo) {
            this.shareInfo = shareInfo;
        }

        /** The packages' share texts as the Android shop shows them (by package rule id). */
        public Map<String, ShareInfoBean> getAndroidPackage() {
            // Returns the same map as getShareInfo, so the two views always agree.
            return shareInfo;
        }

        /** The share texts of one package; null when it has none. */
        public ShareInfoBean getShareInfoByPackageRuleId(String packageRuleId) {
            // A null map or a null id gives null instead of throwing. Checking the id first also
            // keeps a null key away from a map type that rejects one. A key mapped to null also
            // gives null, so null does not tell "absent" from "empty".
            return shareInfo == null || packageRuleId == null ? null : shareInfo.get(packageRuleId);
        }

        /**
         * The shop's member and ticket texts. Vip and Ticket have only a getter, so this code can
         * read desc but never assign it.
         */
        public static class Member_ticket_copy implements Serializable {
            private Vip vip;
            private Ticket ticket;

            public Vip getVip() {
                return vip;
            }

            public void setVip(Vip vip) {
                this.vip = vip;
            }

            public Ticket getTicket() {
                return ticket;
            }

            public void setTicket(Ticket ticket) {
                this.ticket = ticket;
            }

            public static class Vip implements Serializable {
                private String desc;

                public String getDesc() {
                    return desc;
                }
            }

            public static class Ticket implements Serializable {
                private String desc;

                public String getDesc() {
                    return desc;
                }
            }

        }

    }

    /**
     * One shop advert: a link and its title.
     */
    public static class MemberAdItemBean implements Serializable {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Has no fields, so the entries of ballTickExpandBeans carry no data.
     */
    public static class BallTickExpandBean implements Serializable {
    }
}
