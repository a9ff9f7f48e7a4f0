package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so changing their members breaks
 * reading older serialized copies. getRetData returns null until set, and every user field is
 * reached through it.
 */
public class UserEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * sportNo, signature, sex, birthday, region, memberAssets and firstMergeGBId are public, so
     * they can change without going through a setter. All but firstMergeGBId also have a getter
     * that reads the same field.
     */
    public static class RetData implements Serializable {
        private String userId;
        /**
         * Holds a login credential. Along with tel and email, it is written out whenever this
         * object is serialized.
         */
        private String authToken;
        public String sportNo;
        private String nickName;
        public String signature;
        public String sex;
        public String birthday;
        public String region;
        private String sportNoLevel;
        private String tel;
        private String email;
        private String avatarX;
        private String vip;
        /**
         * The one primitive flag: it reads false when unset, while the String flags around it read
         * null.
         */
        private boolean hasBuyed;
        private MemberShipBean membership;
        /**
         * isMember, isVipPlus and isVip are Strings, so checks must compare their text.
         */
        private String isMember;
        private String isVipPlus;
        private String isVip;
        private String is_pkg;
        /**
         * Null when unset; check before iterating.
         */
        private List<UserMemberCardEntity> card_list;
        private String score;
        private String isSign;
        private VolumeNum volume_num;
        public List<UserMemberAssetsEntity> memberAssets;
        private String openId;
        private String isVerify;
        private RegisterTips register_tips;
        /** Set when this login merged accounts for the first time. */
        public String firstMergeGBId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public String getSportNo() {
            return sportNo;
        }

        public void setSportNo(String sportNo) {
            this.sportNo = sportNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getSportNoLevel() {
            return sportNoLevel;
        }

        public void setSportNoLevel(String sportNoLevel) {
            this.sportNoLevel = sportNoLevel;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAvatarX() {
            return avatarX;
        }

        public void setAvatarX(String avatarX) {
            this.avatarX = avatarX;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public boolean isHasBuyed() {
            return hasBuyed;
        }

        public void setHasBuyed(boolean hasBuyed) {
            this.hasBuyed = hasBuyed;
        }

        public MemberShipBean getMembership() {
            return membership;
        }

        public void setMembership(MemberShipBean membership) {
            this.membership = membership;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getIsVipPlus() {
            return isVipPlus;
        }

        public void setIsVipPlus(String isVipPlus) {
            this.isVipPlus = isVipPlus;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getIs_pkg() {
            return is_pkg;
        }

        public void setIs_pkg(String is_pkg) {
            this.is_pkg = is_pkg;
        }

        public List<UserMemberCardEntity> getCard_list() {
            return card_list;
        }

        public void setCard_list(List<UserMemberCardEntity> card_list) {
            this.card_list = card_list;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public VolumeNum getVolume_num() {
            return volume_num;
        }

        public void setVolume_num(VolumeNum volume_num) {
            this.volume_num = volume_num;
        }

        public List<UserMemberAssetsEntity> getMemberAssets() {
            return memberAssets;
        }

        public void setMemberAssets(List<UserMemberAssetsEntity> memberAssets) {
            this.memberAssets = memberAssets;
        }

        /**
         * The third-party (QQ) account id a login came with.
         */
        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        /**
         * "true" when a third-party login still has to bind a phone.
         */
        public String getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(String isVerify) {
            this.isVerify = isVerify;
        }

        /**
         * The tip a first registration may show.
         */
        public RegisterTips getRegister_tips() {
            return register_tips;
        }

        public void setRegister_tips(RegisterTips register_tips) {
            this.register_tips = register_tips;
        }


        /** the user's avatar */
        private String photo_url;

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }
    }

    /**
     * The user's counts of viewing vouchers (volume) and discount coupons (discount).
     */
    public static class VolumeNum implements Serializable {
        /**
         * Both counts are Strings; parse them before arithmetic, and expect null when a count is
         * missing.
         */
        private String volume;
        private String discount;

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

        /**
         * deadline is a String, so ordering by date needs parsing first.
         */
        public static class TeamBean implements Serializable {
        private String deadline;
        private String teamId;

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

    }

    /**
     * vip_plus has a getter but no setter, so only code that writes fields directly fills it.
     */
    public static class MemberShipBean implements Serializable {
        private String vip;
        private String vip_plus;

        public String getVip_plus() {
            return vip_plus;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

    }

    /**
     * display is text, not a boolean; callers compare its value.
     */
    public static class RegisterTips implements Serializable {
        private String display;
        private String info;

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

    }
}
