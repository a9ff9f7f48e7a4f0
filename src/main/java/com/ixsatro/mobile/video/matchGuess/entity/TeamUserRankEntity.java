/*
 * Holds a team and user ranking response: a wrapper whose resData bean has a rank limit, a list of
 * users, and three single entries for team info, user score and head config. All four roles share
 * TeamUserRankInfo, so each instance carries every field, and fields a response does not send stay
 * at their defaults. Data goes in through setters and public fields and comes out through getters;
 * nothing is computed or validated. isMy starts false and mDataTag starts empty, while the other
 * strings start null and ints start at 0.
 */
package com.ixsatro.mobile.video.matchGuess.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only resData to SSBaseEntity.
 */
public class TeamUserRankEntity extends SSBaseEntity implements Serializable {

    private TeamUserRankBean resData;

    public TeamUserRankBean getResData() {
        return resData;
    }

    public void setResData(TeamUserRankBean resData) {
        this.resData = resData;
    }

    public static class TeamUserRankBean implements Serializable {
        /**
         * This limit sits next to userList, and TeamUserRankInfo has its own rankLimit as well.
         * The two are not linked here.
         */
        private int rankLimit;
        /**
         * Stored by reference with no copy; null when unset.
         */
        private List<TeamUserRankInfo> userList;
        /**
         * teamInfo, userScore and headConfig are each a single TeamUserRankInfo, and any of them
         * may be null.
         */
        private TeamUserRankInfo teamInfo;
        private TeamUserRankInfo userScore;
        private TeamUserRankInfo headConfig;

        public int getRankLimit() {
            return rankLimit;
        }

        public void setRankLimit(int rankLimit) {
            this.rankLimit = rankLimit;
        }

        public List<TeamUserRankInfo> getUserList() {
            return userList;
        }

        public void setUserList(List<TeamUserRankInfo> userList) {
            this.userList = userList;
        }

        public TeamUserRankInfo getTeamInfo() {
            return teamInfo;
        }

        public void setTeamInfo(TeamUserRankInfo teamInfo) {
            this.teamInfo = teamInfo;
        }

        public TeamUserRankInfo getUserScore() {
            return userScore;
        }

        public void setUserScore(TeamUserRankInfo userScore) {
            this.userScore = userScore;
        }

        public TeamUserRankInfo getHeadConfig() {
            return headConfig;
        }

        public void setHeadConfig(TeamUserRankInfo headConfig) {
            this.headConfig = headConfig;
        }

    }

    /**
     * One type serves user rows, team info, user score and head config. Fields a given entry does
     * not use keep Java defaults.
     */
    public static class TeamUserRankInfo implements Serializable {

        private String userId;
        private String headUrl;
        private String headColor;
        private String pic;     //头像/球队logo
        private String nickName;
        private int rank;
        /**
         * rank and score are ints that default to 0, so an unset value reads as 0.
         */
        private int score;
        private String title;
        private String text;
        /**
         * The update time is kept as a string, with no parsing.
         */
        private String lastUpdateTime;

        //球队信息
        private String teanName;
        private int teamId;
        /**
         * teamScoreRank is a string, while rank and score above are ints.
         */
        private String teamScoreRank;
        private String logo;

        private String buttonText;
        /**
         * A per-entry limit, separate from TeamUserRankBean's rankLimit.
         */
        private int rankLimit;

        public int getRankLimit() {
            return rankLimit;
        }

        public void setRankLimit(int rankLimit) {
            this.rankLimit = rankLimit;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getHeadColor() {
            return headColor;
        }

        public void setHeadColor(String headColor) {
            this.headColor = headColor;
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

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getTeamScoreRank() {
            return teamScoreRank;
        }

        public void setTeamScoreRank(String teamScoreRank) {
            this.teamScoreRank = teamScoreRank;
        }

        public String getTeanName() {
            return teanName;
        }

        public void setTeanName(String teanName) {
            this.teanName = teanName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * These public fields are set and read directly. mDataTag starts empty and the others
         * start as null.
         */
        public String mDataTag = "";
        public String blockStr;
        public String dataReportBlock;
        public String clickReportBlock;
        public String showReportBlock;
        public String type;

        /**
         * Starts false, and nothing in this class sets it to true.
         */
        public boolean isMy = false;
    }

}
