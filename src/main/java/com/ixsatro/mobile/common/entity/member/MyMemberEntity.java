/*
 * Carries a member-list response as plain data: MyMemberEntity holds one RetData, RetData holds a
 * list of MemberBean, and each MemberBean is a set of String fields with getters and setters. The
 * classes do no parsing, checking or conversion, so every value stays exactly as it was set. All
 * three types implement Serializable so a filled object graph can be written out and read back as
 * a whole.
 */
package com.ixsatro.mobile.common.entity.member;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The whole payload sits behind retData, which stays null until setRetData is called, so readers
 * must check it before reaching vipShow.
 */
public class MyMemberEntity extends SSBaseEntity implements Serializable {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }


    /**
     * RetData is a non-static inner class, so creating one needs an enclosing MyMemberEntity
     * (outer.new RetData()), and serializing it also writes the hidden reference to that outer
     * instance.
     */
    public class RetData implements Serializable{
        private List<MemberBean> vipShow;

        /**
         * Returns the stored list itself, so changes made through the returned list show up in
         * this object; null until setVipShow is called.
         */
        public List<MemberBean> getVipShow() {
            return vipShow;
        }

        public void setVipShow(List<MemberBean> vipShow) {
            this.vipShow = vipShow;
        }
    }

    /**
     * Unlike RetData, MemberBean is a static nested class and can be created and serialized
     * without any MyMemberEntity.
     */
    public static class MemberBean implements Serializable {

        private String memberName;
        private String memberType;
        private String packageName;
        private String leagueId;
        private String teamId;
        private String background_icon;
        private String logo_icon;

        /**
         * These accessors come before the field they use; Java allows a field to be declared
         * anywhere in the class body.
         */
        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        private String expired;

        /**
         * The suffixed icon fields are stored independently of logo_icon and background_icon;
         * nothing in this class chooses between them or falls back from one to another.
         */
        public String getLogo_icon_ixsatro() {
            return logo_icon_ixsatro;
        }

        public void setLogo_icon_ixsatro(String logo_icon_ixsatro) {
            this.logo_icon_ixsatro = logo_icon_ixsatro;
        }

        private String logo_icon_ixsatro;

        public String getBackground_icon_ixsatro() {
            return background_icon_ixsatro;
        }

        public void setBackground_icon_ixsatro(String background_icon_ixsatro) {
            this.background_icon_ixsatro = background_icon_ixsatro;
        }

        private String background_icon_ixsatro;

        public String getLogo_icon_iqiyi() {
            return logo_icon_iqiyi;
        }

        public void setLogo_icon_iqiyi(String logo_icon_iqiyi) {
            this.logo_icon_iqiyi = logo_icon_iqiyi;
        }

        private String logo_icon_iqiyi;

        public String getLogo_icon() {
            return logo_icon;
        }

        public void setLogo_icon(String logo_icon) {
            this.logo_icon = logo_icon;
        }

        public String getBackground_icon() {
            return background_icon;
        }

        public void setBackground_icon(String background_icon) {
            this.background_icon = background_icon;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        private String couponType;

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        /**
         * deadline and expired are kept as raw text, with no date parsing or format check here.
         */
        private String deadline;
        private String productShortName;
        private String interestExplain;



        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getProductShortName() {
            return productShortName;
        }

        public void setProductShortName(String productShortName) {
            this.productShortName = productShortName;
        }

        public String getInterestExplain() {
            return interestExplain;
        }

        public void setInterestExplain(String interestExplain) {
            this.interestExplain = interestExplain;
        }
    }
}
