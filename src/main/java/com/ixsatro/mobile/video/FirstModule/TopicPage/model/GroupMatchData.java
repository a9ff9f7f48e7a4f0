/*
 * Holds one group's data for a tournament topic page: its name, the team names, the score table
 * rows, and two separate MatchTeamData lists, one for content and one for tabs. It also keeps
 * support figures, a selected flag, the chosen tab index, the group schedule status, a tracking
 * channel id and the points-info icon, link and title. Apart from getters and setters there is no
 * logic, except that the tab list getter creates an empty list on first access so callers can add
 * to it without a null check.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import java.util.ArrayList;
import java.util.List;

public class GroupMatchData {
    private String groupName; // 小组名
    private List<String> teamNameList; // 对阵球队队名
    private List<MatchScoreData> matchScoreDataList; // 小组积分列表
    private List<MatchTeamData> contentMatchTeamDataList; // 队伍内容列表
    private List<MatchTeamData> tabMatchTeamDataList;  // Tab列表
    private String homeSupport;
    private String guestSupport;
    private boolean isSelected;
    /**
     * Stored exactly as given; nothing here checks it against the size of the tab list.
     */
    private int tabContentIndex;  //tab选中index位置
    private int groupMatchStatus;//小组赛程状态
    private String channelId;//埋点
    //积分信息
    private String pointInfoIcon;
    private String pointInfoJumpUrl;
    private String pointInfoTitle;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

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
     * Unlike the tab list getter, this returns null until a list has been set.
     */
    public List<String> getTeamNameList() {
        return teamNameList;
    }

    public void setTeamNameList(List<String> teamNameList) {
        this.teamNameList = teamNameList;
    }

    public List<MatchScoreData> getMatchScoreDataList() {
        return matchScoreDataList;
    }

    public void setMatchScoreDataList(List<MatchScoreData> matchScoreDataList) {
        this.matchScoreDataList = matchScoreDataList;
    }

    /**
     * May return null until set; the content list and the tab list are held separately, so filling
     * one never fills the other.
     */
    public List<MatchTeamData> getContentMatchTeamDataList() {
        return contentMatchTeamDataList;
    }

    public void setContentMatchTeamDataList(List<MatchTeamData> contentMatchTeamDataList) {
        this.contentMatchTeamDataList = contentMatchTeamDataList;
    }

    /**
     * When the field is null, an empty ArrayList is created and stored, so items a caller adds to
     * the returned list stay in this object.
     */
    public List<MatchTeamData> getTabMatchTeamDataList() {
        if (tabMatchTeamDataList == null) {
            tabMatchTeamDataList = new ArrayList<>();
        }
        return tabMatchTeamDataList;
    }

    /**
     * Passing null here resets the list; the next get then creates a fresh empty list in its
     * place.
     */
    public void setTabMatchTeamDataList(List<MatchTeamData> tabMatchTeamDataList) {
        this.tabMatchTeamDataList = tabMatchTeamDataList;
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

    /**
     * The getter and setter drop the is prefix of the field name: isSelected() reads it and
     * setSelected() writes it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getTabContentIndex() {
        return tabContentIndex;
    }

    public void setTabContentIndex(int tabContentIndex) {
        this.tabContentIndex = tabContentIndex;
    }
}
