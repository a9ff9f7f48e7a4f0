package com.ixsatro.mobile.video.data.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * Team statistic ranking of one menu item: per scope its ranked teams; anchorRound names the scope to show first.
 */
public class NewDataTeamRankEntity extends SSBaseEntity {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Names the scope to open first. Callers must handle a value that matches no scope.
         */
        private String anchorRound;
        /**
         * One entry per scope, in the order received.
         */
        private List<NewDataTeamRankBean> list;

        public String getAnchorRound() {
            return anchorRound;
        }

        public void setAnchorRound(String anchorRound) {
            this.anchorRound = anchorRound;
        }

        public List<NewDataTeamRankBean> getList() {
            return list;
        }

        public void setList(List<NewDataTeamRankBean> list) {
            this.list = list;
        }
    }

    /**
     * Holds both scope fields (scope, scopeName, data) and single-team fields. Which are filled
     * depends on the response.
     */
    public static class NewDataTeamRankBean {
        private String scope;
        private String scopeName;
        /**
         * Ranked teams of this scope; null when the key is absent.
         */
        private List<NewDataTeamRankBasketBean> data;
        /**
         * An int, so a missing value reads as 0.
         */
        private int ranking;
        private String teamId;
        private String teamName;
        private String teamLogo;
        /**
         * Statistic value as a display string; parse it before comparing.
         */
        private String score;

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getScopeName() {
            return scopeName;
        }

        public void setScopeName(String scopeName) {
            this.scopeName = scopeName;
        }

        public List<NewDataTeamRankBasketBean> getData() {
            return data;
        }

        public void setData(List<NewDataTeamRankBasketBean> data) {
            this.data = data;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * One ranked team inside a scope. Its ranking is 0 when absent.
     */
    public static class NewDataTeamRankBasketBean {
        private int ranking;
        private String teamId;
        private String teamName;
        private String teamLogo;
        private String score;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
