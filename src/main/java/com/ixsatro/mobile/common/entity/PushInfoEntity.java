/*
 * Holds a push message payload: PushInfoEntity wraps one RetData object that carries the jump
 * settings, display position, league, match, coupon and shop product identifiers for the push.
 * Every value in RetData is kept as a string, including the numeric codes, and is read and written
 * through plain getters and setters with no checks, defaults or conversion. Both classes implement
 * Serializable, and Java serialization also requires the type of the jumpInfo field to be
 * serializable whenever that field is non-null.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class PushInfoEntity extends SSBaseEntity implements Serializable {

    /**
     * Null until setRetData is called; there is no default, so callers of getRetData must handle
     * null.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * String concatenation turns a null retData into the text null; otherwise RetData's own
     * toString is used, and RetData does not override it, so its fields are not listed.
     */
    @Override
    public String toString() {
        return "PushInfoEntity{" +
                "retData=" + retData +
                '}';
    }

    /**
     * Static nested class, so it can be created without a PushInfoEntity instance and keeps no
     * link back to the wrapper.
     */
    public static class RetData implements Serializable {

        private String channel;
        private String jumpTargets;
        private String jumpPosition;      //0  无跳转， 1  app关键页面  2跳转H5  3NBA， 4NBA头条
        private String id;
        private String displayPosition;   //0 首页推荐、1 waptitle、 2 H5页面、 3首页banner、4购物车展示
        private String content;           //跳转到app关键页面上的专区，专属标题（选择某一个球赛的id，就跳转到那个球赛的），跳转到H5页面为其url地址
        private String leageId;
        private String league_icon_id;
        private String leagueType;
        private String image;
        private String match_room;
        private String package_rule_id;
        private String coupon_type;
        private String league_package_icon_id;  //商铺图标
        private String league_package_product_id;//商品id
        private String article;
        private String match;

        /**
         * Public with no getter or setter, unlike the other fields here, so it is read and
         * assigned directly; it is also the only field that is not a string.
         */
        public JumpInfoBean jumpInfo; // 目标页面配置

        public String getArticle() {
            return article;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public String getMatch() {
            return match;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getMatch_room() {
            return match_room;
        }

        public void setMatch_room(String match_room) {
            this.match_room = match_room;
        }

        public String getPackage_rule_id() {
            return package_rule_id;
        }

        public void setPackage_rule_id(String package_rule_id) {
            this.package_rule_id = package_rule_id;
        }

        public String getLeague_package_product_id() {
            return league_package_product_id;
        }

        public void setLeague_package_product_id(String league_package_product_id) {
            this.league_package_product_id = league_package_product_id;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Returns the stored text as is: an absent value is null rather than "0", and a code such
         * as 2 must be compared as the string "2".
         */
        public String getJumpPosition() {
            return jumpPosition;
        }

        public void setJumpPosition(String jumpPosition) {
            this.jumpPosition = jumpPosition;
        }

        public String getJumpTargets() {
            return jumpTargets;
        }

        public void setJumpTargets(String jumpTargets) {
            this.jumpTargets = jumpTargets;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Follows the same rule as the jump code: the value comes back as raw text or null, with
         * no range check against the listed positions.
         */
        public String getDisplayPosition() {
            return displayPosition;
        }

        public void setDisplayPosition(String displayPosition) {
            this.displayPosition = displayPosition;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLeageId() {
            return leageId;
        }

        public void setLeageId(String leageId) {
            this.leageId = leageId;
        }

        public String getLeague_icon_id(){
            return league_icon_id;
        }
        public void setLeague_icon_id(String league_icon_id){
            this.league_icon_id  = league_icon_id;
        }

        public String getLeague_package_icon_id() {
            return league_package_icon_id;
        }

        public void setLeague_package_icon_id(String league_package_icon_id) {
            this.league_package_icon_id = league_package_icon_id;
        }

        public String getLeagueType() {
            return leagueType;
        }

        public void setLeagueType(String leagueType) {
            this.leagueType = leagueType;
        }
    }
}
