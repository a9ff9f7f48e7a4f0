/*
 * Carries the match menu settings: two seconds strings tied to clicking and leaving the live match
 * tab, a string flag for the score change prompt, a subscribe icon link, followed league ids, a
 * matchCourse string and the list of PEMenuEntity menus. Each field is private and reached through
 * a plain getter and setter. Because the class implements Serializable, Java serialization also
 * needs the menu list and its items to be serializable.
 */
package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;
import java.util.List;

public class PEMatchMenuEntity implements Serializable {

    //赛程占位UI
    private String clickLivingMatchTabSeconds;
    /**
     * Like the click value above, this is a string, so a reader that needs a number has to parse
     * it and handle null or non-numeric text.
     */
    private String leaveLivingMatchTabSeconds;
    /**
     * 默认0
     * 1：代表比分达到3分以上，展示进球提示UI
     */
    private String isShowScoreChange;

    //订阅赛事icon跳转地址
    private String app_team_Uri;
    //关注赛事ID，多个赛事用英文逗号分隔，如 "1,2,3"
    private String teamMemberLeagueIds;

    private String matchCourse;

    /**
     * Stored and returned as the same list reference; null when never set.
     */
    private List<PEMenuEntity> menuList;


    public String getApp_team_Uri() {
        return app_team_Uri;
    }

    public void setApp_team_Uri(String app_team_Uri) {
        this.app_team_Uri = app_team_Uri;
    }

    /**
     * No splitting happens here: callers get the whole string, or null when it was never set.
     */
    public String getTeamMemberLeagueIds() {
        return teamMemberLeagueIds;
    }

    public void setTeamMemberLeagueIds(String teamMemberLeagueIds) {
        this.teamMemberLeagueIds = teamMemberLeagueIds;
    }

    public String getMatchCourse() {
        return matchCourse;
    }

    public void setMatchCourse(String matchCourse) {
        this.matchCourse = matchCourse;
    }

    public List<PEMenuEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<PEMenuEntity> menuList) {
        this.menuList = menuList;
    }

    public String getClickLivingMatchTabSeconds() {
        return clickLivingMatchTabSeconds;
    }


    public void setClickLivingMatchTabSeconds(String clickLivingMatchTabSeconds) {
        this.clickLivingMatchTabSeconds = clickLivingMatchTabSeconds;
    }

    public String getLeaveLivingMatchTabSeconds() {
        return leaveLivingMatchTabSeconds;
    }

    public void setLeaveLivingMatchTabSeconds(String leaveLivingMatchTabSeconds) {
        this.leaveLivingMatchTabSeconds = leaveLivingMatchTabSeconds;
    }

    /**
     * The flag comes back as a string, null when unset, so callers compare it as text such as "1"
     * rather than as a number.
     */
    public String getIsShowScoreChange() {
        return isShowScoreChange;
    }

    public void setIsShowScoreChange(String isShowScoreChange) {
        this.isShowScoreChange = isShowScoreChange;
    }
}
