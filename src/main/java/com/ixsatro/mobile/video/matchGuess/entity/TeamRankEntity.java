package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the hot team ranking. resData is null until set.
 */
public class TeamRankEntity extends SSBaseEntity implements Serializable {
    private TeamRankBean resData;

    /**
     * The ranked teams, the user's own team and the page head (picture, update time, colour and the
     * rule text).
     */
    public static class TeamRankBean implements Serializable {
        /**
         * May be null or empty. TeamListActivity then shows a no_data row, but only when a head is
         * present.
         */
        private List<TeamRankInfo> teamList;
        /**
         * Null when absent. TeamListActivity marks it isMy and places it right after the header
         * row.
         */
        private TeamRankInfo myTeam;
        /**
         * When present, TeamListActivity adds the header row, shows the rule button and fills the
         * rule dialog from it.
         */
        private HeadConfigInfo headConfigInfo;

        public List<TeamRankInfo> getTeamList() {
            return teamList;
        }

        public void setTeamList(List<TeamRankInfo> teamList) {
            this.teamList = teamList;
        }

        public TeamRankInfo getMyTeam() {
            return myTeam;
        }

        public void setMyTeam(TeamRankInfo myTeam) {
            this.myTeam = myTeam;
        }

        public HeadConfigInfo getHeadConfigInfo() {
            return headConfigInfo;
        }

        public void setHeadConfigInfo(HeadConfigInfo headConfigInfo) {
            this.headConfigInfo = headConfigInfo;
        }
    }

    public static class HeadConfigInfo implements Serializable {
        private String headUrl;
        private String headColor;
        private String lastUpdateTime;
        private String title;
        private String text;
        private String buttonText;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getHeadColor() {
            return headColor;
        }

        public void setHeadColor(String headColor) {
            this.headColor = headColor;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }

    /**
     * One row of the list: a team with its rank, wins, popularity score and the url of its user
     * ranking; the header row (type "header") carries headConfigInfo instead.
     */
    public static class TeamRankInfo implements Serializable {
        private int teamId;
        private String teamName;
        private String logo;
        private int rank;
        private long score;
        private int sucNum;
        private String userRankUrl;
        /**
         * Only the header and no_data rows that TeamListActivity builds carry this. Team rows
         * leave it null.
         */
        private HeadConfigInfo headConfigInfo;
        /**
         * type and isMy are plain public fields that TeamListActivity sets. A team row leaves type
         * null and isMy false.
         */
        public String type;
        public boolean isMy = false;

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public int getSucNum() {
            return sucNum;
        }

        public void setSucNum(int sucNum) {
            this.sucNum = sucNum;
        }

        public String getUserRankUrl() {
            return userRankUrl;
        }

        public void setUserRankUrl(String userRankUrl) {
            this.userRankUrl = userRankUrl;
        }

        public HeadConfigInfo getHeadConfigInfo() {
            return headConfigInfo;
        }

        public void setHeadConfigInfo(HeadConfigInfo headConfigInfo) {
            this.headConfigInfo = headConfigInfo;
        }
    }

    public TeamRankBean getResData() {
        return resData;
    }

    public void setResData(TeamRankBean resData) {
        this.resData = resData;
    }
}
