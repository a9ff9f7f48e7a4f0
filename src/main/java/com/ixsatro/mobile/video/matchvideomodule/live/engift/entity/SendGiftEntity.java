/*
 * Holds one gift-send event as a serializable bean: who sends it, whom or which team it targets,
 * which gift and how many, and where its animation assets are stored. Every field is set and read
 * through plain accessors with no checks, so an unset String stays null and unset numbers and
 * flags stay zero or false. Only getSendType computes its answer, by mapping targetType onto one
 * of the three type codes.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SendGiftEntity implements Serializable {

    /**
     * Two-character codes that getSendType compares against targetType; TYPE_OTHER is the fallback
     * for any value that matches neither of the other two.
     */
    public static final String TYPE_USER = "00";
    public static final String TYPE_TEAM = "01";
    public static final String TYPE_OTHER ="02";

    /**
     * Animation title, color and name are kept as raw Strings with no parsing or validation, so a
     * color in any format passes through unchanged.
     */
    private String animationTitle;
    private String animationColor;
    private String animationName;

    /**
     * Unlike sendNumb, this count is a long and stays 0 when never set.
     */
    private long winCount;
    private String fusionTargetId;
    private String useMode;
    private String uid;
    /**
     * Number of gifts, kept as text; nothing here parses it, so callers must handle null or
     * non-numeric values themselves.
     */
    private String sendNumb;
    /**
     * isDoubleClick and isBigAnim follow the bean pattern where the getter keeps the "is" prefix
     * and the setter drops it, as in setDoubleClick and setBigAnim.
     */
    private boolean isDoubleClick;
    private boolean isBigAnim = false;
    private String chartId;
    private String subId;
    private String sendType;
    /**
     * Three separate destinations for animation assets, as JSON, MP4 or image paths; the class
     * does not choose among them, and any of them may be null.
     */
    private String animJsonDest;
    private String animMp4Dest;
    private String animImagesDest;


    private String nickName;
    private String nickIcon;
    private String supportTeamId;
    private String supportTeamName;
    private String targetName;
    private String tagetIcon;
    private String targetId;
    private String targetType;
    /**
     * Free-text message sent along with the gift, stored exactly as given.
     */
    private String sendMsgContent;
    private String giftId;
    private String giftName;
    private String giftSize;
    private String giftThumb;

    private String seconndGiftPath;
    private boolean needShowClose;

    public boolean isShowFusionCard() {
        return showFusionCard;
    }

    public void setShowFusionCard(boolean showFusionCard) {
        this.showFusionCard = showFusionCard;
    }

    public long getFusionCardTime() {
        return fusionCardTime;
    }

    public void setFusionCardTime(long fusionCardTime) {
        this.fusionCardTime = fusionCardTime;
    }

    /**
     * Declared after the accessors that use them, which Java allows; both are initialised when the
     * object is constructed, so isShowFusionCard starts false and getFusionCardTime starts at 0.
     */
    private boolean showFusionCard = false;
    private long fusionCardTime =0;


    public boolean isNeedShowClose() {
        return needShowClose;
    }

    public void setNeedShowClose(boolean needShowClose) {
        this.needShowClose = needShowClose;
    }

    public String getSeconndGiftPath() {
        return seconndGiftPath;
    }

    public void setSeconndGiftPath(String seconndGiftPath) {
        this.seconndGiftPath = seconndGiftPath;
    }

    public String getFusionTargetId() {
        return fusionTargetId;
    }

    public void setFusionTargetId(String fusionTargetId) {
        this.fusionTargetId = fusionTargetId;
    }

    public String getUseMode() {
        return useMode;
    }

    public void setUseMode(String useMode) {
        this.useMode = useMode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSendNumb() {
        return sendNumb;
    }

    public void setSendNumb(String sendNumb) {
        this.sendNumb = sendNumb;
    }

    public boolean isDoubleClick() {
        return isDoubleClick;
    }

    public void setDoubleClick(boolean doubleClick) {
        isDoubleClick = doubleClick;
    }

    public boolean isBigAnim() {
        return isBigAnim;
    }

    public void setBigAnim(boolean bigAnim) {
        isBigAnim = bigAnim;
    }

    public String getChartId() {
        return chartId;
    }

    public void setChartId(String chartId) {
        this.chartId = chartId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getAnimJsonDest() {
        return animJsonDest;
    }

    public void setAnimJsonDest(String animJsonDest) {
        this.animJsonDest = animJsonDest;
    }

    public String getAnimMp4Dest() {
        return animMp4Dest;
    }

    public void setAnimMp4Dest(String animMp4Dest) {
        this.animMp4Dest = animMp4Dest;
    }

    public String getAnimImagesDest() {
        return animImagesDest;
    }

    public void setAnimImagesDest(String animImagesDest) {
        this.animImagesDest = animImagesDest;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickIcon() {
        return nickIcon;
    }

    public void setNickIcon(String nickIcon) {
        this.nickIcon = nickIcon;
    }

    public String getSupportTeamId() {
        return supportTeamId;
    }

    public void setSupportTeamId(String supportTeamId) {
        this.supportTeamId = supportTeamId;
    }

    public String getSupportTeamName() {
        return supportTeamName;
    }

    public void setSupportTeamName(String supportTeamName) {
        this.supportTeamName = supportTeamName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTagetIcon() {
        return tagetIcon;
    }

    public void setTagetIcon(String tagetIcon) {
        this.tagetIcon = tagetIcon;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getSendMsgContent() {
        return sendMsgContent;
    }

    public void setSendMsgContent(String sendMsgContent) {
        this.sendMsgContent = sendMsgContent;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftSize() {
        return giftSize;
    }

    public void setGiftSize(String giftSize) {
        this.giftSize = giftSize;
    }

    public String getGiftThumb() {
        return giftThumb;
    }

    public void setGiftThumb(String giftThumb) {
        this.giftThumb = giftThumb;
    }

    /**
     * Derived from targetType instead of stored. TextUtils.equals accepts null, so a targetType of
     * "01" returns TYPE_TEAM, "00" returns TYPE_USER, and null, "" or "03" all return TYPE_OTHER
     * ("02").
     */
    public String getSendType() {
        if(TextUtils.equals(targetType,TYPE_TEAM)) {
            return TYPE_TEAM;
        }else if(TextUtils.equals(targetType,TYPE_USER)) {
            return TYPE_USER;
        }else {
            return TYPE_OTHER;
        }
    }

    /**
     * Plain long accessor; setWinCount applies no range, sign or overflow check to the value it
     * stores.
     */
    public long getWinCount() {
        return winCount;
    }

    public void setWinCount(long winCount) {
        this.winCount = winCount;
    }

    public String getAnimationTitle() {
        return animationTitle;
    }

    public void setAnimationTitle(String animationTitle) {
        this.animationTitle = animationTitle;
    }

    /**
     * Compact one-line accessors for the animation fields, which behave the same as the multi-line
     * accessors above.
     */
    public String getAnimationColor() { return animationColor; }

    public void setAnimationColor(String animationColor) { this.animationColor = animationColor; }

    public String getAnimationName() { return animationName; }

    public void setAnimationName(String animationName) { this.animationName = animationName; }
}
