package com.ixsatro.mobile.video.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.data.config.ConfigData;

import java.util.List;

/**
 * Response of the club (or women's) world ranking list.
 */
public class DataClubOrGenderRankingEntity extends SSBaseEntity {

    /**
     * A list straight under retData, unlike the wrapped players' list; null when the key is
     * absent.
     */
    private List<RetDataDTO> retData;

    public List<RetDataDTO> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataDTO> retData) {
        this.retData = retData;
    }

    /**
     * One team row. viewType is not read from JSON: rows start as content rows.
     */
    public static class RetDataDTO extends IEntity {
        private String teamId;
        private String teamName;
        private String teamLogo;
        private String leagueId;
        /**
         * Ranking, change and points arrive as strings and are shown as given. Parse them before
         * comparing, since "10" sorts before "9" as text.
         */
        private String ranking;
        private String rankChange;
        private String previousPoints;
        private String points;
        /**
         * With Jackson, the accessors isTop()/setTop() name this property "top", not "isTop".
         * Renaming them changes the key that is read.
         */
        private boolean isTop;
        /**
         * Kept out of JSON both ways, so no response can change the row kind. Only setViewType
         * does.
         */
        @JsonIgnore
        private int viewType = ConfigData.VIEW_TYPE_RANKING_CONTENT;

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

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getRankChange() {
            return rankChange;
        }

        public void setRankChange(String rankChange) {
            this.rankChange = rankChange;
        }

        public String getPreviousPoints() {
            return previousPoints;
        }

        public void setPreviousPoints(String previousPoints) {
            this.previousPoints = previousPoints;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        /**
         * Returns the stored kind: the content row unless setViewType changed it.
         */
        @Override
        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
