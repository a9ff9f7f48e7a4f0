/*
 * Holds a goal-list result: the inherited base-entity fields plus a resData payload that pairs one
 * list-wide ConfigDTO with a list of MatchGoalDTO items. Every nested type only stores and returns
 * values through plain accessors. Nothing validates, copies or derives data, so any field never
 * set stays null, or 0 for the two int scores. A caller reaches one goal through getResData(),
 * then getList(), then an index, and has to check each step for null because no constructor fills
 * them in.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * Extends SSBaseEntity for its shared base fields and adds only resData.
 */
public class MatchGoalEntity extends SSBaseEntity {

    /**
     * Null until setResData runs; getResData hands back the same object reference that was stored.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * Splits the payload into settings shared by the whole list and the per-goal entries; both
     * start null.
     */
    public static class ResDataDTO {

        private ConfigDTO config;
        /**
         * setList keeps the caller's List object itself, so changes made later through that list
         * or through getList() show up here; the list may be null or empty, so callers iterating
         * it must guard for null.
         */
        private List<MatchGoalDTO> list;

        public ConfigDTO getConfig() {
            return config;
        }

        public void setConfig(ConfigDTO config) {
            this.config = config;
        }

        public List<MatchGoalDTO> getList() {
            return list;
        }

        public void setList(List<MatchGoalDTO> list) {
            this.list = list;
        }
    }

    /**
     * List-wide settings: eight string fields held exactly as given, so the color fields are not
     * parsed or checked here and a bad format only surfaces where they are used.
     */
    public static class ConfigDTO {

        private String adPic;
        private String goalListBottomColor;
        /**
         * Each MatchGoalDTO has its own goalListCardColor of the same name; nothing in this file
         * merges the two or decides which one applies.
         */
        private String goalListCardColor;
        private String vipContent;
        private String vipPic;
        private String vipUri;
        private String entrancePic;
        private String headTitle;

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getGoalListBottomColor() {
            return goalListBottomColor;
        }

        public void setGoalListBottomColor(String goalListBottomColor) {
            this.goalListBottomColor = goalListBottomColor;
        }

        public String getGoalListCardColor() {
            return goalListCardColor;
        }

        public void setGoalListCardColor(String goalListCardColor) {
            this.goalListCardColor = goalListCardColor;
        }

        public String getVipContent() {
            return vipContent;
        }

        public void setVipContent(String vipContent) {
            this.vipContent = vipContent;
        }

        public String getVipPic() {
            return vipPic;
        }

        public void setVipPic(String vipPic) {
            this.vipPic = vipPic;
        }

        public String getVipUri() {
            return vipUri;
        }

        public void setVipUri(String vipUri) {
            this.vipUri = vipUri;
        }

        public String getEntrancePic() {
            return entrancePic;
        }

        public void setEntrancePic(String entrancePic) {
            this.entrancePic = entrancePic;
        }

        public void setHeadTitle(String headTitle) {
            this.headTitle = headTitle;
        }

        public String getHeadTitle() {
            return headTitle;
        }
    }

    /**
     * One goal entry combining match, league, team, score, player and media fields, all held as
     * given, with no consistency checked between fields such as matchId and leagueId.
     */
    public static class MatchGoalDTO {

        private String adPic;
        private String articleId;
        private String articleTitle;
        private String gifUrl;
        /**
         * Kept as a String, unlike the int scores, so code that needs a number must parse it and
         * cope with null or non-numeric text itself.
         */
        private String goalCount;
        private String goalListCardColor;
        private String goalPlayer;
        /**
         * goalTime and matchStartTime are plain strings, so no time format is assumed or checked
         * here.
         */
        private String goalTime;
        private String goalTeamLogoUrl;
        private String guestTeamLogo;
        private String guestTeamName;
        /**
         * A primitive int, so an unset score reads as 0 and cannot be told apart from a real score
         * of 0; the same holds for homeTeamScore.
         */
        private int guestTeamScore;
        private String homeTeamLogo;
        private String homeTeamName;
        private int homeTeamScore;
        private String icon;
        private String leagueId;
        private String leagueTitle;
        private String matchId;
        private String matchStartTime;
        private String picUrl;
        private String qipuid;
        private String timelen;
        private String title;
        private String titleIcon;
        private String type;

        public void setTitleIcon(String titleIcon) {
            this.titleIcon = titleIcon;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        /**
         * Public field with no getter or setter, so it can only be read or written directly; no
         * member of this class uses it, and it starts null.
         */
        public  String clkStr;

        public String getGoalListCardColor() {
            return goalListCardColor;
        }

        public void setGoalListCardColor(String goalListCardColor) {
            this.goalListCardColor = goalListCardColor;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getLeagueTitle() {
            return leagueTitle;
        }

        public void setLeagueTitle(String leagueTitle) {
            this.leagueTitle = leagueTitle;
        }

        public String getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(String matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getHomeTeamLogo() {
            return homeTeamLogo;
        }

        public void setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
        }

        public int getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(int homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public String getGuestTeamLogo() {
            return guestTeamLogo;
        }

        public void setGuestTeamLogo(String guestTeamLogo) {
            this.guestTeamLogo = guestTeamLogo;
        }

        public int getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(int guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public String getGoalPlayer() {
            return goalPlayer;
        }

        public void setGoalPlayer(String goalPlayer) {
            this.goalPlayer = goalPlayer;
        }

        public String getGoalTime() {
            return goalTime;
        }

        public void setGoalTime(String goalTime) {
            this.goalTime = goalTime;
        }

        public String getGoalCount() {
            return goalCount;
        }

        public void setGoalCount(String goalCount) {
            this.goalCount = goalCount;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getTimelen() {
            return timelen;
        }

        public void setTimelen(String timelen) {
            this.timelen = timelen;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getGoalTeamLogoUrl() {
            return goalTeamLogoUrl;
        }

        public void setGoalTeamLogoUrl(String goalTeamLogoUrl) {
            this.goalTeamLogoUrl = goalTeamLogoUrl;
        }
    }
}
