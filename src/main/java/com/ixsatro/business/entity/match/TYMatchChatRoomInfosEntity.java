/*
 * Carries the settings for a match chat room as plain fields with getters and setters, plus a
 * nested ShortcutItem type for the entries in propList. Each ShortcutItem pairs an icon, an
 * animation and a url with an optional TYGiftBean and a String type code drawn from the TYPE_
 * constants. Flags such as isMatchShowBarrage and isMatchShowReward are Strings, not booleans;
 * only the player flag has a helper, which turns it into a boolean by matching "1". The list and
 * gift objects are stored and returned by reference, so changes a caller makes to them show
 * through the entity.
 */
package com.ixsatro.business.entity.match;

import com.ixsatro.business.entity.ITYEntity;
import com.ixsatro.business.entity.gift.TYGiftBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * @description: 聊天室信息
 */
public class TYMatchChatRoomInfosEntity implements ITYEntity {

    private String atmosphereImg;
    private String bottomImg;
    private String coverImg;
    /**
     * Kept as a long and 0 until set; no conversion happens on get or set.
     */
    private long exceptStartTime;
    private String matchId;
    private String matchRoomId;
    private String narrator1Id;
    private String narrator1Name;
    private String narrator1Pic;
    private String pointText;
    private String posterPic;
    /**
     * Ordered list of ShortcutItem entries; null until set, and the setter keeps the caller's list
     * object rather than a copy.
     */
    private List<ShortcutItem> propList;
    private String qipuId;
    /**
     * An int code with no constants in this class, unlike ShortcutItem's String type, so an unset
     * type reads as 0.
     */
    private int type;
    private String upImg;

    private String filingNo;
    private String announcement;
    /**
     * These three flags are Strings, so an unset value is null rather than false.
     */
    private String isAgoraPlayer;
    private String isMatchShowBarrage;
    private String isMatchShowReward;

    public void setAtmosphereImg(String atmosphereImg) {
        this.atmosphereImg = atmosphereImg;
    }

    public String getAtmosphereImg() {
        return atmosphereImg;
    }

    public void setBottomImg(String bottomImg) {
        this.bottomImg = bottomImg;
    }

    public String getBottomImg() {
        return bottomImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setExceptStartTime(long exceptStartTime) {
        this.exceptStartTime = exceptStartTime;
    }

    public long getExceptStartTime() {
        return exceptStartTime;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchRoomId(String matchRoomId) {
        this.matchRoomId = matchRoomId;
    }

    public String getMatchRoomId() {
        return matchRoomId;
    }

    public void setNarrator1Id(String narrator1Id) {
        this.narrator1Id = narrator1Id;
    }

    public String getNarrator1Id() {
        return narrator1Id;
    }

    public void setNarrator1Name(String narrator1Name) {
        this.narrator1Name = narrator1Name;
    }

    public String getNarrator1Name() {
        return narrator1Name;
    }

    public void setNarrator1Pic(String narrator1Pic) {
        this.narrator1Pic = narrator1Pic;
    }

    public String getNarrator1Pic() {
        return narrator1Pic;
    }

    public void setPointText(String pointText) {
        this.pointText = pointText;
    }

    public String getPointText() {
        return pointText;
    }

    public void setPosterPic(String posterPic) {
        this.posterPic = posterPic;
    }

    public String getPosterPic() {
        return posterPic;
    }

    /**
     * Keeps the reference passed in, so later edits to that list change what getPropList returns.
     */
    public void setPropList(List<ShortcutItem> propList) {
        this.propList = propList;
    }

    public List<ShortcutItem> getPropList() {
        return propList;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public String getQipuId() {
        return qipuId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUpImg(String upImg) {
        this.upImg = upImg;
    }

    public String getUpImg() {
        return upImg;
    }

    public String getFilingNo() {
        return filingNo;
    }

    public void setFilingNo(String filingNo) {
        this.filingNo = filingNo;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getIsAgoraPlayer() {
        return isAgoraPlayer;
    }

    public void setIsAgoraPlayer(String isAgoraPlayer) {
        this.isAgoraPlayer = isAgoraPlayer;
    }

    /**
     * Returns true only for the exact string "1"; null, "0", "true" or " 1" all give false, and
     * calling equals on the literal avoids a NullPointerException when the field is unset.
     */
    public boolean getIsAgoraPlayerBoolean() {
        return "1".equals(isAgoraPlayer);
    }

    public String getIsMatchShowBarrage() {
        return isMatchShowBarrage;
    }

    public void setIsMatchShowBarrage(String isMatchShowBarrage) {
        this.isMatchShowBarrage = isMatchShowBarrage;
    }

    public String getIsMatchShowReward() {
        return isMatchShowReward;
    }

    public void setIsMatchShowReward(String isMatchShowReward) {
        this.isMatchShowReward = isMatchShowReward;
    }

    /**
     * One entry of propList: type holds one of the TYPE_ strings and giftInfo holds a TYGiftBean,
     * both stored as received, with no check that the two agree.
     */
    public static class ShortcutItem implements ITYEntity {

        /**
         * An empty marker annotation with SOURCE retention, so it is dropped at compile time and
         * has no run-time effect; it lists no allowed values.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        /**
         * Type codes are Strings, so compare them with equals against these constants; an unknown
         * or null type matches none.
         */
        public static final String TYPE_COMMENT = "0";
        public static final String TYPE_GIFT_SEND = "1";
        public static final String TYPE_SHOPING_CAR = "2";
        public static final String TYPE_GIFT_LIST = "3";
        public static final String TYPE_LIKE = "4";

        private TYGiftBean giftInfo;
        private String icon;
        private String animation;
        private String type;
        private String url;

        public void setGiftInfo(TYGiftBean giftInfo) {
            this.giftInfo = giftInfo;
        }

        public TYGiftBean getGiftInfo() {
            return giftInfo;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
