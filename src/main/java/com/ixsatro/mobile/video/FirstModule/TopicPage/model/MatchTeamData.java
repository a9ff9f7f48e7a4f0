/*
 * Carries one match, or one team row of a points table, for a topic page. Its fields cover header
 * details such as titles, league id, start time and skin; the home and guest teams with their
 * scores and penalty scores; support and subscription state; status text; and several jump links
 * for before, during and after the match. Position fields place the item in a tab or content list.
 * It is a plain bean filled through setters, and only isHighlight() and isCanBuy() derive a value,
 * each from a raw field that also has its own getter. The single-team fields sit beside the home
 * and guest fields, so per their comments one object can serve either a points row or a fixture.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

public class MatchTeamData {
    // 赛事头部信息
    private String matchTitle;   // 赛事标题
    private String matchLeagueTitle;   // 赛事标题
    private String regionRankDesc;//国内排名
    /**
     * Kept as the raw server string. isCanBuy() counts only the exact text "0" as buyable, so "1",
     * "", null or " 0" all read as not buyable.
     */
    private String isCanBuy;//是否能购买
    private String pointInfoIcon;//积分图标
    private String pointInfoJumpUrl;//积分跳转
    private String pointInfoTitle;//排名
    private String groupName;//小组赛文本
    private String leagueId;//赛事ID
    /**
     * The start time is held twice, as this long and as text in matchStartTime. Each has its own
     * setter, so the two agree only if the caller keeps them in step.
     */
    private long startTimeStamp;//开赛时间戳
    private String leagueType;//赛事皮肤

    /**
     * matchStatus and liveType are plain ints with no constants defined here; the accessors store
     * and return them unchanged.
     */
    private int matchStatus; // 赛事状态
    private int liveType;//客户端自定义状态

    // 赛事队伍数据
    private String teamId; // 积分页用的ID
    private String teamLogoUrl; // 积分页球队Logo
    private String teamName; // 积分页球队名字
    private String homeSupport;
    private String guestSupport;
    private String homeTeamID;   // 主队ID
    private String homeTeamName; // 主队名字
    private String homeTeamIcon; // 主队Icon
    /**
     * Scores are ints defaulting to 0, so an unset score reads the same as a real score of zero.
     */
    private int homeTeamScore; // 主队比分
    private int homeTeamPenaltyScore; // 主队点球比分
    private String guestTeamID;  // 客队ID
    private String guestTeamName; // 客队名字
    private String guestTeamIcon; // 客队Icon
    private int guestTeamScore; // 客队比分
    private int guestTeamPenaltyScore; // 客队点球比分
    /**
     * Kept as a String, not a number, so any formatting or arithmetic is up to the caller.
     */
    private String supportNum;//支持人数
    /**
     * Read through isSubscribe() and written through setSubscribe(), whose capitalized parameter
     * still assigns this field.
     */
    private boolean isSubscribe;//是否预约

    /**
     * These three flags are set independently. Nothing here keeps home and guest support exclusive
     * or ties them to isSupport, so the caller decides which combinations occur.
     */
    private boolean isSupport;//是否支持
    private boolean isSupportHome;//是否支持主队
    private boolean isSupportGuest;//是否支持客队
    /**
     * Held as an id string; comparing it with homeTeamID or guestTeamID to find the winner is left
     * to callers.
     */
    private String winTeamId;//赢的队伍主键

    private String statusDesc;// 赛程状态文字描述
    /**
     * Separate from leagueId; both are free-form strings with no link checked between them.
     */
    private String matchID;   // 赛事ID 跳转页面用到

    private String matchStartTime;//比赛开赛时间
    /**
     * There are five jump links in all. No accessor picks one by match state, so choosing the link
     * for a given moment lies with the caller.
     */
    private String jumpUrl;
    private String jumpLivedUrl;

    private String jumpPreUrl;//赛前跳转
    private String jumpEndLivedUrl;//赛后跳转
    private String jumpEndHighlightUrl;//赛后集锦跳转

    /**
     * Any value other than exactly 1, such as 2 or -1, makes isHighlight() false, while
     * getIsHighlight() still returns the raw value.
     */
    private int isHighlight = 0;  //是否有直播间 1是有 0是无
    /**
     * These position and size fields are stored and returned as given, with no range check against
     * any list.
     */
    private int originalContentPosition;
    private int originalContentSize;
    private int tabPosition;

    //埋点
    private String channelId;

    /**
     * Stored exactly as set; this class does not compare it with tabPosition.
     */
    private int tabContentIndex;  //tab选中index

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Reads a field declared further down the class; in Java the place of a field declaration does
     * not affect access from methods.
     */
    public int getGroupMatchStatus() {
        return groupMatchStatus;
    }

    public void setGroupMatchStatus(int groupMatchStatus) {
        this.groupMatchStatus = groupMatchStatus;
    }

    public String getPointInfoIcon() {
        return pointInfoIcon;
    }

    public void setPointInfoIcon(String pointInfoIcon) {
        this.pointInfoIcon = pointInfoIcon;
    }

    public String getPointInfoJumpUrl() {
        return pointInfoJumpUrl;
    }

    public void setPointInfoJumpUrl(String pointInfoJumpUrl) {
        this.pointInfoJumpUrl = pointInfoJumpUrl;
    }

    public String getPointInfoTitle() {
        return pointInfoTitle;
    }

    public void setPointInfoTitle(String pointInfoTitle) {
        this.pointInfoTitle = pointInfoTitle;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Behaves like the fields declared at the top; it defaults to 0 until set.
     */
    private int groupMatchStatus;//小组赛程状态

    public int getOriginalContentSize() {
        return originalContentSize;
    }

    public void setOriginalContentSize(int originalContentSize) {
        this.originalContentSize = originalContentSize;
    }

    public int getOriginalContentPosition() {
        return originalContentPosition;
    }

    public void setOriginalContentPosition(int originalContentPosition) {
        this.originalContentPosition = originalContentPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getTabContentIndex() {
        return tabContentIndex;
    }

    public void setTabContentIndex(int tabContentIndex) {
        this.tabContentIndex = tabContentIndex;
    }

    /**
     * Returns the raw int, for callers that need the exact value rather than the yes/no reading.
     */
    public int getIsHighlight() {
        return isHighlight;
    }

    /**
     * Derives a boolean from the int field, true only when it equals 1: 1 gives true, while 0 and
     * 2 give false.
     */
    public boolean isHighlight() {
        return isHighlight == 1;
    }

    public void setIsHighlight(int isHighlight) {
        this.isHighlight = isHighlight;
    }

    public String getRegionRankDesc() {
        return regionRankDesc;
    }

    public void setRegionRankDesc(String regionRankDesc) {
        this.regionRankDesc = regionRankDesc;
    }

    public String getTeamId() {
        return teamId;
    }


    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamLogoUrl() {
        return teamLogoUrl;
    }

    public void setTeamLogoUrl(String teamLogoUrl) {
        this.teamLogoUrl = teamLogoUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getHomeTeamID() {
        return homeTeamID;
    }

    public void setHomeTeamID(String homeTeamID) {
        this.homeTeamID = homeTeamID;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public int getHomeTeamPenaltyScore() {
        return homeTeamPenaltyScore;
    }

    public void setHomeTeamPenaltyScore(int homeTeamPenaltyScore) {
        this.homeTeamPenaltyScore = homeTeamPenaltyScore;
    }

    public String getGuestTeamID() {
        return guestTeamID;
    }

    public void setGuestTeamID(String guestTeamID) {
        this.guestTeamID = guestTeamID;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamIcon() {
        return guestTeamIcon;
    }

    public void setGuestTeamIcon(String guestTeamIcon) {
        this.guestTeamIcon = guestTeamIcon;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public int getGuestTeamPenaltyScore() {
        return guestTeamPenaltyScore;
    }

    public void setGuestTeamPenaltyScore(int guestTeamPenaltyScore) {
        this.guestTeamPenaltyScore = guestTeamPenaltyScore;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public String getMatchLeagueTitle() {
        return matchLeagueTitle;
    }

    public void setMatchLeagueTitle(String matchLeagueTitle) {
        this.matchLeagueTitle = matchLeagueTitle;
    }

    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean Subscribe) {
        isSubscribe = Subscribe;
    }

    public String getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public boolean isSupportHome() {
        return isSupportHome;
    }

    public void setSupportHome(boolean supportHome) {
        isSupportHome = supportHome;
    }

    public boolean isSupportGuest() {
        return isSupportGuest;
    }

    public void setSupportGuest(boolean supportGuest) {
        isSupportGuest = supportGuest;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpLivedUrl() {
        return jumpLivedUrl;
    }

    public void setJumpLivedUrl(String jumpLivedUrl) {
        this.jumpLivedUrl = jumpLivedUrl;
    }

    public String getHomeSupport() {
        return homeSupport;
    }

    public void setHomeSupport(String homeSupport) {
        this.homeSupport = homeSupport;
    }

    public String getGuestSupport() {
        return guestSupport;
    }

    public void setGuestSupport(String guestSupport) {
        this.guestSupport = guestSupport;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public void setWinTeamId(String winTeamId) {
        this.winTeamId = winTeamId;
    }

    /**
     * 是否可以购买,0-可以购买
     */
    public boolean isCanBuy() {
        // Calling equals on the literal means a null field returns false instead of throwing.
        return "0".equals(isCanBuy);
    }

    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getJumpPreUrl() {
        return jumpPreUrl;
    }

    public void setJumpPreUrl(String jumpPreUrl) {
        this.jumpPreUrl = jumpPreUrl;
    }

    public String getJumpEndLivedUrl() {
        return jumpEndLivedUrl;
    }

    public void setJumpEndLivedUrl(String jumpEndLivedUrl) {
        this.jumpEndLivedUrl = jumpEndLivedUrl;
    }

    public String getJumpEndHighlightUrl() {
        return jumpEndHighlightUrl;
    }

    public void setJumpEndHighlightUrl(String jumpEndHighlightUrl) {
        this.jumpEndHighlightUrl = jumpEndHighlightUrl;
    }
}
