/*
 * Models one gift entry as a plain bean filled field by field: platform prices, buy limits,
 * images, cooldown and free-use counters, corner marker and activity labels. Almost every accessor
 * stores or returns its field unchanged. The two exceptions are getFreeNumbs, which never returns
 * a negative count, and isLimitTimeFree, which turns the limitTimeFree string flag into a boolean.
 * The constants give the known corner marker codes and the string codes for a free price and for
 * the limited-time-free flag.
 */
package com.ixsatro.business.entity.gift;

import com.ixsatro.business.entity.ITYEntity;

public class TYGiftBean implements ITYEntity{

    /**
     * 角标无
     */
    public static final int CORNERMARKER_NONE = 0;
    /**
     * 角标限免
     */
    public static final int CORNERMARKER_LIMIT = 1;
    /**
     * 角标特别限免
     */
    public static final int CORNERMARKER_FREE = 2;
    /**
     * 角标限VIP
     */
    public static final int CORNERMARKER_VIP = 3;
    /**
     * 角标限特殊
     */
    public static final int CORNERMARKER_SPECIAL = 4;
    /**
     * 活动角标
     */
    public static final int CORNERMARKER_ACTIVITY = 5;

    /**
     * Prices are Strings, so matching against this constant is by exact text: "0" matches, but
     * "0.0" or "00" does not.
     */
    public static final String BEAN_PRICE_FREE = "0";//限时免费
    /**
     * isLimitTimeFree reads this constant. Any other value of limitTimeFree, null included, counts
     * as not limited-time free.
     */
    public static final String GIFT_FREE_TYPE_YES = "1";//是否限时免费礼物

    /**
     * Kept separate from beanPriceIos and held as a String, so this class does no arithmetic or
     * range check on it.
     */
    private String beanPriceAndroid;
    /**
     * The general and VIP buy limits are separate ints with no relation enforced between them.
     * Both stay 0 if never set.
     */
    private int buyLimitGeneral;
    private int buyLimitVip;
    private int callNumbers;
    private String checkGitImage;
    private String explains;
    private String giftName;
    private String giftType;
    /**
     * id is a String, so gifts are told apart by exact text. No equals or hashCode is defined
     * here, so two beans with the same id are still distinct objects in sets and maps.
     */
    private String id;
    private boolean isDoubleHit;
    private String previewImage;
    private String sendReceiveImage;
    private String showSize;
    private int sort;
    private int status;
    private String teamId;
    private String type;
    private long updateTime;
    private String notUseImage;//不可使用的礼物图片
    private String limitTimeFree;//是否限时免费礼物
    private String useMode;//礼物使用方式
    /**
     * The setter accepts any int, so values outside the CORNERMARKER_ codes 0 to 5 are stored as
     * they are.
     */
    private int cornerMarker;//礼物角标
    private String cornerMarkerImages;
    /**
     * Both cooldown values are stored as given. Nothing here counts remainingCountdownTime down or
     * keeps it at or below coolDownTime.
     */
    private int coolDownTime;//冷却时间
    private int remainingCountdownTime;//冷却剩余时间
    /**
     * freeNumbs is read through getFreeNumbs, which clamps it at zero, while limitedFreeCount is
     * returned raw. No check keeps the used count at or below the total.
     */
    private int freeNumbs;//限免已使用数量
    private int limitedFreeCount;//限免总数
    private String actTab;//送礼统计参数,活动标签
    private String actTips;//活动标签提示语
    private String notVipGiftTips; //暂未开放提示
    private String vipGiftTips; //暂未开放提示
    private String thumbnailImage; //送礼缩略图
    private String landscapeShow; //礼物是否在横屏展示： 0不展示 1展示

    private String beanPriceIos;
    private String belongLeagueType;//所属联赛
    /**
     * createTime is a String while updateTime is a long, so the two cannot be compared without
     * parsing.
     */
    private String createTime;
    /**
     * Stored as a plain int with no bounds check, so negative or very large values pass through
     * unchanged.
     */
    private int discardRate;//丢弃概率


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

    /**
     * Clamps the stored count from below: a stored -3 returns 0 and a stored 5 returns 5. The
     * field itself keeps -3, and setFreeNumbs does no clamping.
     */
    public int getFreeNumbs() {
        if(freeNumbs <= 0){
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

    /**
     * Comparing the constant to the field means a null field gives false rather than an exception.
     * Only the exact text "1" returns true, so "true" or " 1" return false.
     */
    public boolean isLimitTimeFree(){
        return GIFT_FREE_TYPE_YES.equals(limitTimeFree);
    }

    /**
     * Returns the raw string without interpretation, so any value other than the documented "0"
     * and "1" passes through.
     */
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
}
