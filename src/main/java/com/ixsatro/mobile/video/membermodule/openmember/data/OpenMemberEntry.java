package com.ixsatro.mobile.video.membermodule.openmember.data;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * The open-member page's data: the page of member rights (member_h5) and the product offered,
 * with its prices and the coupon that comes with it.
 */
public class OpenMemberEntry extends SSBaseEntity implements Serializable {
    /**
     * Every nested type implements Serializable too; a field of a type that doesn't would make
     * serializing the whole entry throw NotSerializableException.
     */
    private RetData retData;

    public static class RetData implements Serializable {
        /**
         * member_h5 is a string only; nothing here checks its form.
         */
        private String member_h5;
        private MemberProductBean member_product;

        public String getMember_h5() {
            return member_h5;
        }

        public void setMember_h5(String member_h5) {
            this.member_h5 = member_h5;
        }

        public MemberProductBean getMember_product() {
            return member_product;
        }

        public void setMember_product(MemberProductBean member_product) {
            this.member_product = member_product;
        }
    }

    /**
     * packageRuleId and productId are strings as well, taken as they come.
     */
    public static class MemberProductBean implements Serializable {
        private String packageRuleId;
        private String productId;
        private String productName;
        /**
         * Both prices are kept as the strings sent; nothing here parses or compares them.
         */
        private String productNowPrice;
        private String productOriPrice;
        private CouponBean coupon;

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

        public String getProductNowPrice() {
            return productNowPrice;
        }

        public void setProductNowPrice(String productNowPrice) {
            this.productNowPrice = productNowPrice;
        }

        public String getProductOriPrice() {
            return productOriPrice;
        }

        public void setProductOriPrice(String productOriPrice) {
            this.productOriPrice = productOriPrice;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }
    }

    /**
     * Its only field is setRemark, so getSetRemark is the getter and setSetRemark the setter of
     * that one string.
     */
    public static class CouponBean implements Serializable {
        private String setRemark;

        public String getSetRemark() {
            return setRemark;
        }

        public void setSetRemark(String setRemark) {
            this.setRemark = setRemark;
        }
    }

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }
}
