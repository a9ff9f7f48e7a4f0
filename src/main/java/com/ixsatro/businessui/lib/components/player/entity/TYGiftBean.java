/*
 * Describes one gift as a network entity: identity, images, listing status and sort order,
 * per-platform prices, purchase limits, cool-down timers, free-gift counters and a corner-marker
 * badge. Nearly every member is a plain getter or setter. The only logic is in getFreeNumbs, which
 * reports negative counts as zero, and isLimitTimeFree, which compares limitTimeFree with
 * GIFT_FREE_TYPE_YES. The string constants give the codes for the string flags, and the int
 * constants give the cornerMarker badge codes.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

/**
 * 礼物信息
 */
public class TYGiftBean implements IPEEntity {
    /**
     * isLimitTimeFree returns true only when limitTimeFree equals this exact string; the
     * comparison is case-sensitive and does not trim.
     */
    public static final String GIFT_FREE_TYPE_YES = "1";
    /**
     * A string because both bean price fields are strings; matching them needs equals, and text
     * such as "0.0" or " 0" does not equal it.
     */
    public static final String BEAN_PRICE_FREE = "0";
    private String id;
    private String giftName;
    private String previewImage;
    private String sendReceiveImage;
    private String thumbnailImage;
    private String checkGitImage;
    private String notUseImage;
    private int status;//礼物状态,0待上架,1已上架,2已下架",
    private int sort;//排序,值越大越靠前

    /**
     * Both prices are strings, so any arithmetic on them has to parse them first; each is null
     * until set.
     */
    private String beanPriceAndroid;//android端书豆价格
    private String beanPriceIos;//iOS端书豆价格
    /**
     * The ordinary and VIP limits are separate fields with no checks, so zero or negative values
     * are stored as given.
     */
    private int buyLimitGeneral; //=3, //"普通用户限购数量",
    private int buyLimitVip; // =3, //"VIP用户限购数量",
    private int callNumbers; //=7, //"被召唤上场数",
    private String explains; //="该活动仅参与活动的用户可见", //"描述",
    private String giftType; //="djj", //"礼物分类标识",
    private String landscapeShow;//横屏显示名称
    private boolean isDoubleHit;//是否双击发送


    private String belongLeagueType;//场次
    private int discardRate;//卡片废弃率
    private String type;//送礼积分：0-加积分（普通礼）、1-加积分（Pro礼）、2-加积分（足迹小窗礼）、3-不加积分（普通礼）、5-不加积分（叮当猫礼物）、6-不加积分（足迹小窗礼)
    private String useMode;//礼物消耗方式，0-非消耗类(展示效果为全屏or红包雨)，1-消耗类(展示效果为小窗，支持全屏)

    private long updateTime;//更新时间 :1565009028000

    /**
     * Kept as the raw string; isLimitTimeFree is the boolean view of it, and getLimitTimeFree
     * returns the raw text.
     */
    private String limitTimeFree;//是否限时免费礼物，0-否，1-是

    /**
     * Meant to hold one of the CORNERMARKER_* codes below, but the setter does not check the
     * range, so any int is stored.
     */
    private int cornerMarker;//角标
    private String cornerMarkerImages;//角标图片
    /**
     * coolDownTime and remainingCountdownTime are independent ints; nothing here keeps the
     * remaining time within the cool-down or above zero.
     */
    private int coolDownTime; //= 60, //"冷却时间",
    private int remainingCountdownTime; //= 40, //"剩余倒计时",
    private String createTime;//创建时间
    private String teamId;//队伍id
    /**
     * Read through getFreeNumbs, which reports any value at or below zero as 0 while the field
     * keeps what was set.
     */
    private int freeNumbs;//免费礼物累计次数，默认0
    /**
     * Unlike freeNumbs, this count comes back exactly as stored, negatives included.
     */
    private int limitedFreeCount;//限时免费礼物累计次数

    private String actTab;//活动2-首页的频道tab
    private String actTips;//活动2-文案
    private String notVipGiftTips;//非VIP限时免费礼物 提示文案
    private String vipGiftTips;//VIP限时免费礼物 提示文案

    /**
     * 0 is also the int default, so a gift whose marker was never set reads as CORNERMARKER_NONE.
     */
    public static final int CORNERMARKER_NONE = 0;//普通
    public static final int CORNERMARKER_LIMIT = 1;//限时免费
    public static final int CORNERMARKER_FREE = 2;//每日免费礼物
    public static final int CORNERMARKER_VIP = 3;//VIP送
    public static final int CORNERMARKER_SPECIAL = 4;//限量+卡牌

    public static final int CORNERMARKER_ACTIVITY = 5;//活动礼物，角标显示累计免费次数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBeanPriceAndroid() {
        return beanPriceAndroid;
    }

    public void setBeanPriceAndroid(String beanPriceAndroid) {
        this.beanPriceAndroid = beanPriceAndroid;
    }

    public int getBuyLimitGeneral() {
        return buyLimitGeneral;
    }

    public void setBuyLimitGeneral(int buyLimitGeneral) {
        this.buyLimitGeneral = buyLimitGeneral;
    }

    public int getBuyLimitVip() {
        return buyLimitVip;
    }

    public void setBuyLimitVip(int buyLimitVip) {
        this.buyLimitVip = buyLimitVip;
    }

    public int getCallNumbers() {
        return callNumbers;
    }

    public void setCallNumbers(int callNumbers) {
        this.callNumbers = callNumbers;
    }

    public String getCheckGitImage() {
        return checkGitImage;
    }

    public void setCheckGitImage(String checkGitImage) {
        this.checkGitImage = checkGitImage;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public boolean isDoubleHit() {
        return isDoubleHit;
    }

    /**
     * The setter is named setIsDoubleHit while the getter is isDoubleHit; both use the isDoubleHit
     * field.
     */
    public void setIsDoubleHit(boolean isDoubleHit) {
        this.isDoubleHit = isDoubleHit;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getSendReceiveImage() {
        return sendReceiveImage;
    }

    public void setSendReceiveImage(String sendReceiveImage) {
        this.sendReceiveImage = sendReceiveImage;
    }

    /**
     * showSize is declared further down, after these accessors; field order makes no difference in
     * Java.
     */
    public String getShowSize() {
        return showSize;
    }

    public void setShowSize(String showSize) {
        this.showSize = showSize;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getNotUseImage() {
        return notUseImage;
    }

    public void setNotUseImage(String notUseImage) {
        this.notUseImage = notUseImage;
    }

    /**
     * null until setShowSize is called; no other member writes it.
     */
    private String showSize;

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

    public int getCornerMarker() {
        return cornerMarker;
    }

    public String getCornerMarkerImages() {
        return cornerMarkerImages;
    }

    public void setCornerMarkerImages(String cornerMarkerImages) {
        this.cornerMarkerImages = cornerMarkerImages;
    }

    public void setCornerMarker(int cornerMarker) {
        this.cornerMarker = cornerMarker;
    }

    public int getCoolDownTime() {
        return coolDownTime;
    }

    public void setCoolDownTime(int coolDownTime) {
        this.coolDownTime = coolDownTime;
    }

    public int getRemainingCountdownTime() {
        return remainingCountdownTime;
    }

    public void setRemainingCountdownTime(int remainingCountdownTime) {
        this.remainingCountdownTime = remainingCountdownTime;
    }

    public int getFreeNumbs() {
        // Example: a stored -3 or 0 reads as 0, and 5 reads as 5; setFreeNumbs(-3) still stores
        // -3, so only this getter hides it.
        if (freeNumbs <= 0) {
            return 0;
        }
        return freeNumbs;
    }

    public void setFreeNumbs(int freeNumbs) {
        this.freeNumbs = freeNumbs;
    }

    public int getLimitedFreeCount() {
        return limitedFreeCount;
    }

    public void setLimitedFreeCount(int limitedFreeCount) {
        this.limitedFreeCount = limitedFreeCount;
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

    public String getNotVipGiftTips() {
        return notVipGiftTips;
    }

    public void setNotVipGiftTips(String notVipGiftTips) {
        this.notVipGiftTips = notVipGiftTips;
    }

    public String getVipGiftTips() {
        return vipGiftTips;
    }

    public void setVipGiftTips(String vipGiftTips) {
        this.vipGiftTips = vipGiftTips;
    }

    public String getLandscapeShow() {
        return landscapeShow;
    }

    public void setLandscapeShow(String landscapeShow) {
        this.landscapeShow = landscapeShow;
    }

    public String getBeanPriceIos() {
        return beanPriceIos;
    }

    public void setBeanPriceIos(String beanPriceIos) {
        this.beanPriceIos = beanPriceIos;
    }

    public String getBelongLeagueType() {
        return belongLeagueType;
    }

    public void setBelongLeagueType(String belongLeagueType) {
        this.belongLeagueType = belongLeagueType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDiscardRate() {
        return discardRate;
    }

    public void setDiscardRate(int discardRate) {
        this.discardRate = discardRate;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }


    /**
     * 是否是限时免费礼物
     */
    public boolean isLimitTimeFree() {
        // Calling equals on the constant means a null limitTimeFree gives false rather than an
        // exception; "0", " 1" and any other text also give false.
        return GIFT_FREE_TYPE_YES.equals(limitTimeFree);
    }
}
