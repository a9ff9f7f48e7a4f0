/*
 * Holds match attributes on top of what MatchBaseInfoBean declares, as private fields with one
 * plain getter and one setter each, with no checks or conversion. Six accessors carry @Override,
 * so code holding the object through the base type reads and writes this class's own cycleTime,
 * fillerqpid and matchId fields. No method calls another, so setters may run in any order and
 * nothing is computed or validated on read.
 */
package com.ixsatro.business.entity.match;

import com.fenrenor.XAPlugin.livevideomodule.model.MatchBaseInfoBean;

public class TYMatchBaseInfoBean extends MatchBaseInfoBean {

    private String aiRecLotteryDarkIcon;

    private String aiRecLotteryIcon;

    private String changeRoom;

    /**
     * Kept as an int, so a missing value reads as 0 rather than null; the overridden getCycleTime
     * and setCycleTime work on this field.
     */
    private int cycleTime;

    private String dualMatchPic;

    private String fillerqpid;

    private String groupName;

    private String guestTeamCall;

    private String homeTeamCall;

    /**
     * The is-prefixed fields mix types: isAiRecLottery, isAndroidPre, isFlowLimit, isIosPre,
     * isMatchGuess, isOttPre and isRecLottery are ints that default to 0, while isBigClubs, isFree
     * and the two tvIsShow fields are Strings that stay null until set, so callers must compare
     * the two groups differently.
     */
    private int isAiRecLottery;

    private int isAndroidPre;

    /**
     * A String, unlike the int flags around it, so an unset value is null and comparisons need
     * equals.
     */
    private String isBigClubs;

    private int isFlowLimit;

    private String isFree;

    private int isIosPre;

    private int isMatchGuess;

    private int isOttPre;

    private int isRecLottery;

    private String matchGuessPic;

    /**
     * Private to this class; getMatchId and setMatchId override the base accessors, so any read
     * through MatchBaseInfoBean returns this field.
     */
    private String matchId;

    private String pictureMark;

    private String recLotteryDarkIcon;

    private String recLotteryIcon;

    private String roundsStageId;

    private String tvIsShowMoment;

    private String tvIsShowTime;

    private String winTeamId;

    public String getAiRecLotteryDarkIcon() {
        return aiRecLotteryDarkIcon;
    }

    public void setAiRecLotteryDarkIcon(String aiRecLotteryDarkIcon) {
        this.aiRecLotteryDarkIcon = aiRecLotteryDarkIcon;
    }

    public String getAiRecLotteryIcon() {
        return aiRecLotteryIcon;
    }

    public void setAiRecLotteryIcon(String aiRecLotteryIcon) {
        this.aiRecLotteryIcon = aiRecLotteryIcon;
    }

    public String getChangeRoom() {
        return changeRoom;
    }

    public void setChangeRoom(String changeRoom) {
        this.changeRoom = changeRoom;
    }

    /**
     * Overrides the base accessor, so callers that only know MatchBaseInfoBean still get the int
     * stored in this subclass; returns 0 if never set.
     */
    @Override
    public int getCycleTime() {
        return cycleTime;
    }

    @Override
    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public String getDualMatchPic() {
        return dualMatchPic;
    }

    public void setDualMatchPic(String dualMatchPic) {
        this.dualMatchPic = dualMatchPic;
    }

    /**
     * Overridden like cycleTime, so the base type's accessor reads this class's private field and
     * returns null until setFillerqpid runs.
     */
    @Override
    public String getFillerqpid() {
        return fillerqpid;
    }

    @Override
    public void setFillerqpid(String fillerqpid) {
        this.fillerqpid = fillerqpid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGuestTeamCall() {
        return guestTeamCall;
    }

    public void setGuestTeamCall(String guestTeamCall) {
        this.guestTeamCall = guestTeamCall;
    }

    public String getHomeTeamCall() {
        return homeTeamCall;
    }

    public void setHomeTeamCall(String homeTeamCall) {
        this.homeTeamCall = homeTeamCall;
    }

    public int getIsAiRecLottery() {
        return isAiRecLottery;
    }

    public void setIsAiRecLottery(int isAiRecLottery) {
        this.isAiRecLottery = isAiRecLottery;
    }

    public int getIsAndroidPre() {
        return isAndroidPre;
    }

    public void setIsAndroidPre(int isAndroidPre) {
        this.isAndroidPre = isAndroidPre;
    }

    public String getIsBigClubs() {
        return isBigClubs;
    }

    public void setIsBigClubs(String isBigClubs) {
        this.isBigClubs = isBigClubs;
    }

    public int getIsFlowLimit() {
        return isFlowLimit;
    }

    public void setIsFlowLimit(int isFlowLimit) {
        this.isFlowLimit = isFlowLimit;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public int getIsIosPre() {
        return isIosPre;
    }

    public void setIsIosPre(int isIosPre) {
        this.isIosPre = isIosPre;
    }

    public int getIsMatchGuess() {
        return isMatchGuess;
    }

    public void setIsMatchGuess(int isMatchGuess) {
        this.isMatchGuess = isMatchGuess;
    }

    public int getIsOttPre() {
        return isOttPre;
    }

    public void setIsOttPre(int isOttPre) {
        this.isOttPre = isOttPre;
    }

    public int getIsRecLottery() {
        return isRecLottery;
    }

    public void setIsRecLottery(int isRecLottery) {
        this.isRecLottery = isRecLottery;
    }

    public String getMatchGuessPic() {
        return matchGuessPic;
    }

    public void setMatchGuessPic(String matchGuessPic) {
        this.matchGuessPic = matchGuessPic;
    }

    /**
     * Returns this class's matchId even for callers typed as MatchBaseInfoBean, because the method
     * overrides the base one; null until set.
     */
    @Override
    public String getMatchId() {
        return matchId;
    }

    /**
     * Stores into this class's field with no trimming or null check, so passing null clears the id
     * seen through both types.
     */
    @Override
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getPictureMark() {
        return pictureMark;
    }

    public void setPictureMark(String pictureMark) {
        this.pictureMark = pictureMark;
    }

    public String getRecLotteryDarkIcon() {
        return recLotteryDarkIcon;
    }

    public void setRecLotteryDarkIcon(String recLotteryDarkIcon) {
        this.recLotteryDarkIcon = recLotteryDarkIcon;
    }

    public String getRecLotteryIcon() {
        return recLotteryIcon;
    }

    public void setRecLotteryIcon(String recLotteryIcon) {
        this.recLotteryIcon = recLotteryIcon;
    }

    public String getRoundsStageId() {
        return roundsStageId;
    }

    public void setRoundsStageId(String roundsStageId) {
        this.roundsStageId = roundsStageId;
    }

    public String getTvIsShowMoment() {
        return tvIsShowMoment;
    }

    public void setTvIsShowMoment(String tvIsShowMoment) {
        this.tvIsShowMoment = tvIsShowMoment;
    }

    public String getTvIsShowTime() {
        return tvIsShowTime;
    }

    public void setTvIsShowTime(String tvIsShowTime) {
        this.tvIsShowTime = tvIsShowTime;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public void setWinTeamId(String winTeamId) {
        this.winTeamId = winTeamId;
    }
}
