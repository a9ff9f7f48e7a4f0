/*
 * Plain bean for one scorer-list row: player logo, name and ids, goals, team name and logo, unit,
 * jump URI and rank icon, each a string with a getter and setter. TYTopicScorerModel fills it in
 * one of two ways depending on the JSON shape it receives. jumpUri and rankBgIcon are set only by
 * its array parser, and teamgoals and contributionrate by neither parser.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

public class TYTopicScorerEntity {

    private String playerLogo;
    private String teamId;
    private String nummemberid;
    private String playername;
    /**
     * Holds the goal figure as text: the object parser reads playergoals, the array parser reads
     * record.
     */
    private String playergoals;
    private String teamLogoURL;
    private String playerDistanceUnit;
    private String teamname;
    /**
     * Stays null when the row comes from the object parser; the array parser sets it, to "" if the
     * key is missing.
     */
    private String jumpUri;//跳转连接
    private String rankBgIcon;//数字图片


    /**
     * Neither parser in TYTopicScorerModel sets this or contributionrate, so both stay null unless
     * a setter is called.
     */
    private String teamgoals;
    private String contributionrate;

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public String getRankBgIcon() {
        return rankBgIcon;
    }

    public void setRankBgIcon(String rankBgIcon) {
        this.rankBgIcon = rankBgIcon;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public String getTeamgoals() {
        return teamgoals;
    }

    public void setTeamgoals(String teamgoals) {
        this.teamgoals = teamgoals;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getContributionrate() {
        return contributionrate;
    }

    public void setContributionrate(String contributionrate) {
        this.contributionrate = contributionrate;
    }

    public String getNummemberid() {
        return nummemberid;
    }

    public void setNummemberid(String nummemberid) {
        this.nummemberid = nummemberid;
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getPlayergoals() {
        return playergoals;
    }

    public void setPlayergoals(String playergoals) {
        this.playergoals = playergoals;
    }

    public String getTeamLogoURL() {
        return teamLogoURL;
    }

    public void setTeamLogoURL(String teamLogoURL) {
        this.teamLogoURL = teamLogoURL;
    }

    public String getPlayerDistanceUnit() {
        return playerDistanceUnit;
    }

    public void setPlayerDistanceUnit(String playerDistanceUnit) {
        this.playerDistanceUnit = playerDistanceUnit;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }


}
