/*
 * Describes a match chat room as a network entity: an announcement, three switches stored as
 * "0"/"1" strings, a list of shortcut items, and fields for match, narrator and image data. The
 * nested ShortcutItem describes one shortcut entry with a string type code, an optional gift, an
 * icon, an animation and a jump url. Apart from getIsAgoraPlayerBoolean, which turns the player
 * switch into a boolean, every member is a plain accessor.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TYMatchChatRoomInfosEntity implements IPEEntity {

    private String announcement;
    /**
     * setPropList stores the reference it is given without copying, and the getter returns that
     * same list, or null if none was set.
     */
    private List<ShortcutItem> propList;//礼物列表
    /**
     * A string; getIsAgoraPlayerBoolean treats only exactly "1" as true, so null, "0" or any other
     * text reads as false.
     */
    private String isAgoraPlayer;//是否走声网播放器 0=不走，1=走
    /**
     * Neither this switch nor the reward switch below has a boolean helper, so the getters return
     * the raw string.
     */
    private String isMatchShowBarrage;//比赛弹幕开关 0=关，1=开
    private String isMatchShowReward;//比赛打赏开关 0=关，1=开

    /**
     * 快捷入口项
     */
    public static class ShortcutItem implements IPEEntity {

        /**
         * Codes for the String type field, so they match only by equals; setType accepts any
         * string, not just these five.
         */
        public static final String TYPE_COMMENT = "0";//  评论
        public static final String TYPE_GIFT_SEND = "1";// 送礼
        public static final String TYPE_SHOPING_CAR = "2";// 购物车
        public static final String TYPE_GIFT_LIST = "3";// 积分兑换
        public static final String TYPE_LIKE = "4";// 点赞

        /**
         * Set independently of type, so any item can carry a gift or none, whatever its code.
         */
        private TYGiftBean giftInfo; // 礼物
        private String icon; // 图标
        private String animation; // 动画
        private String url; // 跳转地址

        /**
         * With SOURCE retention the annotation is not kept in class files or at runtime; it
         * declares no elements and is not placed on any member here.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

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

        /**
         * Declared among the methods; null until setType is called.
         */
        private String type;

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

    /**
     * An int, unlike ShortcutItem.type, which is a string; the two fields are unrelated.
     */
    private int type;
    private String filingNo;
    /**
     * Only one narrator's id, name and picture are held.
     */
    private String narrator1Id;
    private String narrator1Name;
    private String narrator1Pic;
    private String matchId;
    private String matchRoomId;
    private String qipuId;
    private String posterPic;
    private String atmosphereImg;
    private String bottomImg;
    private String upImg;
    private String coverImg;
    private String pointText;
    /**
     * 0 until setExceptStartTime is called; the setter does not check the value.
     */
    private long exceptStartTime;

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
     * Example: "1" gives true; "0", "true" or null give false. Calling equals on the literal means
     * a null field gives false rather than a NullPointerException.
     */
    public boolean getIsAgoraPlayerBoolean(){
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
}
