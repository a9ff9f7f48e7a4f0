/*
 * Holds one sub-group's points table for a topic page: the group title, a heading, a jump URI and
 * the list of MatchScoreData rows. It is a plain bean, and getSubListRankTable returns null until
 * its setter is called.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import java.util.List;

public class ScoreRankData {
    private String subGroupTitle; // 小组名
    private String jumpUri; // 跳转地址
    private String title; // 标题
    private List<MatchScoreData> subListRankTable;  // 积分表数据

    public String getSubGroupTitle() {
        return subGroupTitle;
    }

    public void setSubGroupTitle(String subGroupTitle) {
        this.subGroupTitle = subGroupTitle;
    }

    public List<MatchScoreData> getSubListRankTable() {
        return subListRankTable;
    }

    public void setSubListRankTable(List<MatchScoreData> subListRankTable) {
        this.subListRankTable = subListRankTable;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
