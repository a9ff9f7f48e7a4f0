/*
 * Holds the settings for one match chat room as a plain mutable bean: match and room identifiers,
 * display images, show flags, start times, one narrator's details and a list of props that may
 * carry gift details. Nothing is computed, so each getter returns exactly what its setter last
 * stored. The data forms a tree from MatchChatRoomInfo to PropListDTO to GiftInfoDTO, and all
 * three are Serializable. Because nothing is validated, unset references read as null and unset
 * numbers read as 0.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization uses the serial version the JVM computes from the class's members, so adding,
 * removing or retyping a field makes instances serialized before the change unreadable.
 */
public class MatchChatRoomInfo implements Serializable {
    /**
     * The announcement and filing number are stored exactly as given; an empty string and null are
     * kept distinct.
     */
    private String announcement;
    private String filingNo;
    /**
     * Both show flags are Strings, not booleans, so callers compare the stored text; null means
     * the flag was never set, which differs from any stored value.
     */
    private String isMatchShowBarrage;
    private String isMatchShowReward;
    /**
     * This flag is an int, unlike the String flags above, so it reads 0 when never set and an
     * explicit 0 cannot be told apart from an absent value.
     */
    private int isAgoraPlayer;
    /**
     * The four image fields are plain strings; nothing here checks that they are non-empty or well
     * formed.
     */
    private String bottomImg;
    private String coverImg;
    private String atmosphereImg;
    /**
     * Both start times are longs that default to 0; no unit is fixed here, so whoever sets them
     * must keep one unit for both.
     */
    private long exceptStartTime;
    private long calculateStartTime;
    /**
     * matchId and matchRoomId are stored separately, and nothing ties one to the other.
     */
    private String matchId;
    private String matchRoomId;
    /**
     * The three narrator fields describe one narrator but are set independently, so nothing keeps
     * the id, name and picture consistent.
     */
    private String narrator1Id;
    private String narrator1Name;
    private String narrator1Pic;
    private String pointText;
    private String posterPic;
    private String qipuId;
    /**
     * This room-level type is unrelated to the int type on PropListDTO and to the String type on
     * GiftInfoDTO.
     */
    private int type;
    private String upImg;
    /**
     * The setter stores the caller's list reference without copying it; serializing this object
     * succeeds only if that list implementation and every PropListDTO in it are serializable.
     */
    private List<PropListDTO> propList;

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

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getFilingNo() {
        return filingNo;
    }

    public void setFilingNo(String filingNo) {
        this.filingNo = filingNo;
    }

    public int getIsAgoraPlayer() {
        return isAgoraPlayer;
    }

    public void setIsAgoraPlayer(int isAgoraPlayer) {
        this.isAgoraPlayer = isAgoraPlayer;
    }

    public String getBottomImg() {
        return bottomImg;
    }

    public void setBottomImg(String bottomImg) {
        this.bottomImg = bottomImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getAtmosphereImg() {
        return atmosphereImg;
    }

    public void setAtmosphereImg(String atmosphereImg) {
        this.atmosphereImg = atmosphereImg;
    }

    public long getExceptStartTime() {
        return exceptStartTime;
    }

    /**
     * An int argument is widened to long and stored in the same field as the long overload further
     * down; for example, setExceptStartTime(90) binds here and stores 90L, the same value the long
     * overload would store.
     */
    public void setExceptStartTime(int exceptStartTime) {
        this.exceptStartTime = exceptStartTime;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchRoomId() {
        return matchRoomId;
    }

    public void setMatchRoomId(String matchRoomId) {
        this.matchRoomId = matchRoomId;
    }

    public String getNarrator1Id() {
        return narrator1Id;
    }

    public void setNarrator1Id(String narrator1Id) {
        this.narrator1Id = narrator1Id;
    }

    public String getNarrator1Name() {
        return narrator1Name;
    }

    public void setNarrator1Name(String narrator1Name) {
        this.narrator1Name = narrator1Name;
    }

    public String getNarrator1Pic() {
        return narrator1Pic;
    }

    public void setNarrator1Pic(String narrator1Pic) {
        this.narrator1Pic = narrator1Pic;
    }

    public String getPointText() {
        return pointText;
    }

    public void setPointText(String pointText) {
        this.pointText = pointText;
    }

    public String getPosterPic() {
        return posterPic;
    }

    public void setPosterPic(String posterPic) {
        this.posterPic = posterPic;
    }

    public String getQipuId() {
        return qipuId;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpImg() {
        return upImg;
    }

    public void setUpImg(String upImg) {
        this.upImg = upImg;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes props changes this object's
     * list too.
     */
    public List<PropListDTO> getPropList() {
        return propList;
    }

    public void setPropList(List<PropListDTO> propList) {
        this.propList = propList;
    }

    /**
     * Stores the value unchanged; values outside the int range, such as 3000000000L, can only be
     * set through this overload.
     */
    public void setExceptStartTime(long exceptStartTime) {
        this.exceptStartTime = exceptStartTime;
    }

    public long getCalculateStartTime() {
        return calculateStartTime;
    }

    public void setCalculateStartTime(long calculateStartTime) {
        this.calculateStartTime = calculateStartTime;
    }

    /**
     * One prop in the room's list, holding an icon, a link, an animation and optional gift
     * details. giftInfo reads null until it is set.
     */
    public static class PropListDTO implements Serializable {
        private GiftInfoDTO giftInfo;
        private String icon;
        /**
         * This prop type is independent of the room's type and of the gift's String type.
         */
        private int type;
        private String url;
        private String animation;

        /**
         * Returns the nested gift object itself rather than a copy, so changes made through it are
         * visible from this prop.
         */
        public GiftInfoDTO getGiftInfo() {
            return giftInfo;
        }

        public void setGiftInfo(GiftInfoDTO giftInfo) {
            this.giftInfo = giftInfo;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        /**
         * Gift details carried by a prop. Most fields are Strings, including prices, limits and
         * times, so callers must parse them before doing arithmetic or date handling. Only
         * discardRate, cornerMarker and landscapeShow are ints, and they read 0 when unset.
         */
        public static class GiftInfoDTO implements Serializable {
            private String id;
            private String giftName;
            private String actTab;
            private String actTips;
            private String checkGitImage;
            /**
             * The two platform prices are separate strings; nothing derives one from the other or
             * keeps them equal.
             */
            private String beanPriceAndroid;
            private String beanPriceIos;
            /**
             * Both buy limits are text, so comparing them with a count needs parsing first, and
             * null means no value was set.
             */
            private String buyLimitGeneral;
            private String buyLimitVip;
            private String notUseImage;
            private String sendReceiveImage;
            /**
             * Creation and update times are stored as text, and no date format is enforced.
             */
            private String createTime;
            private String updateTime;
            private String status;
            /**
             * type and giftType are two independent String fields; setting one leaves the other
             * unchanged.
             */
            private String type;
            private String thumbnailImage;
            private String previewImage;
            private String giftType;
            private int discardRate;
            private String callNumbers;
            private int cornerMarker;
            /**
             * sort is a String, so ordering by it with string comparison puts "10" before "9";
             * numeric ordering needs the value parsed first.
             */
            private String sort;
            private String teamId;
            private int landscapeShow;
            /**
             * The double-hit and limited-free flags are text like the room's show flags, so checks
             * compare strings rather than booleans.
             */
            private String isDoubleHit;
            private String limitTimeFree;
            private String useMode;
            private String belongLeagueType;
            private String showSize;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public String getActTab() {
                return actTab;
            }

            public void setActTab(String actTab) {
                this.actTab = actTab;
            }

            public String getActTips() {
                return actTips;
            }

            public void setActTips(String actTips) {
                this.actTips = actTips;
            }

            public String getCheckGitImage() {
                return checkGitImage;
            }

            public void setCheckGitImage(String checkGitImage) {
                this.checkGitImage = checkGitImage;
            }

            public String getBeanPriceAndroid() {
                return beanPriceAndroid;
            }

            public void setBeanPriceAndroid(String beanPriceAndroid) {
                this.beanPriceAndroid = beanPriceAndroid;
            }

            public String getBeanPriceIos() {
                return beanPriceIos;
            }

            public void setBeanPriceIos(String beanPriceIos) {
                this.beanPriceIos = beanPriceIos;
            }

            public String getBuyLimitGeneral() {
                return buyLimitGeneral;
            }

            public void setBuyLimitGeneral(String buyLimitGeneral) {
                this.buyLimitGeneral = buyLimitGeneral;
            }

            public String getBuyLimitVip() {
                return buyLimitVip;
            }

            public void setBuyLimitVip(String buyLimitVip) {
                this.buyLimitVip = buyLimitVip;
            }

            public String getNotUseImage() {
                return notUseImage;
            }

            public void setNotUseImage(String notUseImage) {
                this.notUseImage = notUseImage;
            }

            public String getSendReceiveImage() {
                return sendReceiveImage;
            }

            public void setSendReceiveImage(String sendReceiveImage) {
                this.sendReceiveImage = sendReceiveImage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getThumbnailImage() {
                return thumbnailImage;
            }

            public void setThumbnailImage(String thumbnailImage) {
                this.thumbnailImage = thumbnailImage;
            }

            public String getPreviewImage() {
                return previewImage;
            }

            public void setPreviewImage(String previewImage) {
                this.previewImage = previewImage;
            }

            public String getGiftType() {
                return giftType;
            }

            public void setGiftType(String giftType) {
                this.giftType = giftType;
            }

            public int getDiscardRate() {
                return discardRate;
            }

            public void setDiscardRate(int discardRate) {
                this.discardRate = discardRate;
            }

            public String getCallNumbers() {
                return callNumbers;
            }

            public void setCallNumbers(String callNumbers) {
                this.callNumbers = callNumbers;
            }

            public int getCornerMarker() {
                return cornerMarker;
            }

            public void setCornerMarker(int cornerMarker) {
                this.cornerMarker = cornerMarker;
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

            public int getLandscapeShow() {
                return landscapeShow;
            }

            public void setLandscapeShow(int landscapeShow) {
                this.landscapeShow = landscapeShow;
            }

            public String getIsDoubleHit() {
                return isDoubleHit;
            }

            public void setIsDoubleHit(String isDoubleHit) {
                this.isDoubleHit = isDoubleHit;
            }

            public String getLimitTimeFree() {
                return limitTimeFree;
            }

            public void setLimitTimeFree(String limitTimeFree) {
                this.limitTimeFree = limitTimeFree;
            }

            public String getUseMode() {
                return useMode;
            }

            public void setUseMode(String useMode) {
                this.useMode = useMode;
            }

            public String getBelongLeagueType() {
                return belongLeagueType;
            }

            public void setBelongLeagueType(String belongLeagueType) {
                this.belongLeagueType = belongLeagueType;
            }

            public String getShowSize() {
                return showSize;
            }

            public void setShowSize(String showSize) {
                this.showSize = showSize;
            }
        }
    }
}
