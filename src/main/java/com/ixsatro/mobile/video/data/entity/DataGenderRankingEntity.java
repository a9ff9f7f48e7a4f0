package com.ixsatro.mobile.video.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.data.config.ConfigData;

import java.util.List;

/**
 * Response of the men's / women's player ranking list.
 */
public class DataGenderRankingEntity extends SSBaseEntity {

    /**
     * Wrapped, unlike the club and market lists: the rows sit under retData.data, next to pubTime.
     */
    private RetDataWrapper retData;

    public RetDataWrapper getRetData() {
        return retData;
    }

    public void setRetData(RetDataWrapper retData) {
        this.retData = retData;
    }

    /**
     * The rows together with the time the ranking was published.
     */
    public static class RetDataWrapper {
        private List<RetDataDTO> data;
        /**
         * Publish time text as sent; not parsed here.
         */
        private String pubTime;

        public List<RetDataDTO> getData() {
            return data;
        }

        public void setData(List<RetDataDTO> data) {
            this.data = data;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }
    }

    /**
     * One player row. viewType is not read from JSON: rows start as content rows.
     */
    public static class RetDataDTO extends IEntity {
        /**
         * Ids and ranking values are strings and are shown as given.
         */
        private String playerId;
        private String playerName;
        private String playerLogo;
        private String countryName;
        private String countryLogo;
        private String leagueId;
        private String ranking;
        private String points;
        /**
         * Change in points as sent. Any sign or format comes from the server.
         */
        private String pointsChanged;
        /**
         * Jackson reads this from the key "top", through isTop()/setTop().
         */
        private boolean isTop;
        /**
         * Ignored by JSON. The default is the gender content kind, not the ranking content kind
         * the other ranking rows use. Keep the two distinct so each list picks its own layout.
         */
        @JsonIgnore
        private int viewType = ConfigData.VIEW_TYPE_GENDER_CONTENT;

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

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCountryLogo() {
            return countryLogo;
        }

        public void setCountryLogo(String countryLogo) {
            this.countryLogo = countryLogo;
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

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getPointsChanged() {
            return pointsChanged;
        }

        public void setPointsChanged(String pointsChanged) {
            this.pointsChanged = pointsChanged;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        /**
         * Returns the stored kind, so setViewType can turn a row into another kind.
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
