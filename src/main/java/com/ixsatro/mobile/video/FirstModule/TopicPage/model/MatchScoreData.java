package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

/**
 * One row of a group's points table: the team and its played/won/drawn/lost/goal counts, or the header and footer rows (showType) of the table.
 */
public class MatchScoreData {
    /**
     * A plain bean with unchecked accessors; absent keys leave strings null and ints 0.
     */
    private String channelId;
    /**
     * The counts are kept as strings, shown as sent. Sorting or summing them needs parsing first,
     * which can fail on empty or non-numeric values.
     */
    private String enterNum;
    private String failNum;
    private String flatNum;
    /**
     * An int flag, 0 when absent; this class gives no other value a meaning.
     */
    private int isHighlight;
    private String jumpUri;
    private String labelName;
    private String leagueID;
    private String matchID;
    private String matchNum;
    private String outNum;
    private String promotionId;
    private String scoreNum;
    /**
     * Tells header and footer rows from team rows. A header or footer row need not carry team
     * fields, so those may be null there.
     */
    private int showType;
    private String teamID;
    private String teamIcon;
    private String teamName;
    private String title;
    private String winNum;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEnterNum() {
        return enterNum;
    }

    public void setEnterNum(String enterNum) {
        this.enterNum = enterNum;
    }

    public String getFailNum() {
        return failNum;
    }

    public void setFailNum(String failNum) {
        this.failNum = failNum;
    }

    public String getFlatNum() {
        return flatNum;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public int getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(int isHighlight) {
        this.isHighlight = isHighlight;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLeagueID() {
        return leagueID;
    }

    public void setLeagueID(String leagueID) {
        this.leagueID = leagueID;
    }

    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public String getOutNum() {
        return outNum;
    }

    public void setOutNum(String outNum) {
        this.outNum = outNum;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getScoreNum() {
        return scoreNum;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamIcon() {
        return teamIcon;
    }

    public void setTeamIcon(String teamIcon) {
        this.teamIcon = teamIcon;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWinNum() {
        return winNum;
    }

    public void setWinNum(String winNum) {
        this.winNum = winNum;
    }
}
