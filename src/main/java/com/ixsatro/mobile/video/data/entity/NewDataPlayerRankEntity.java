package com.ixsatro.mobile.video.data.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * Player statistic ranking of one menu item: per scope (e.g. regular season / playoffs) its ranked players; anchorRound names the scope to show first.
 */
public class NewDataPlayerRankEntity extends SSBaseEntity {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Names the scope to open first. Nothing here checks that it matches a scope in list, so
         * callers must handle no match.
         */
        private String anchorRound;
        /**
         * One entry per scope, in the order received.
         */
        private List<NewDataPlayerRankBean> list;

        public String getAnchorRound() {
            return anchorRound;
        }

        public void setAnchorRound(String anchorRound) {
            this.anchorRound = anchorRound;
        }

        public List<NewDataPlayerRankBean> getList() {
            return list;
        }

        public void setList(List<NewDataPlayerRankBean> list) {
            this.list = list;
        }
    }

    /**
     * Carries both scope fields (scope, scopeName, data) and single-player fields. Which set is
     * filled depends on the response, so read only the group you expect.
     */
    public static class NewDataPlayerRankBean {
        private String scope;
        private String scopeName;
        /**
         * Ranked players of this scope; null when the key is absent.
         */
        private List<NewDataPlayerRankBasketBean> data;
        /**
         * An int, so an absent value reads as 0, the same as a sent 0.
         */
        private int ranking;
        private String playerId;
        private String playerName;
        private String playerLogo;
        private String teamName;
        /**
         * Statistic value as a display string; parse it before doing arithmetic.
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

        public List<NewDataPlayerRankBasketBean> getData() {
            return data;
        }

        public void setData(List<NewDataPlayerRankBasketBean> data) {
            this.data = data;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getPlayerLogo() {
            return playerLogo;
        }

        public void setPlayerLogo(String playerLogo) {
            this.playerLogo = playerLogo;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * One ranked player inside a scope.
     */
    public static class NewDataPlayerRankBasketBean {
        /**
         * Defaults to 0 when the key is absent.
         */
        private int ranking;
        private String playerId;
        private String playerName;
        private String playerLogo;
        private String teamName;
        private String score;
        /**
         * Matches played, as a display string.
         */
        private String matches;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getPlayerLogo() {
            return playerLogo;
        }

        public void setPlayerLogo(String playerLogo) {
            this.playerLogo = playerLogo;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getMatches() {
            return matches;
        }

        public void setMatches(String matches) {
            this.matches = matches;
        }
    }
}
