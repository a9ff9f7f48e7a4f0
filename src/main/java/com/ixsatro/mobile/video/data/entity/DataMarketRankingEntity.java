package com.ixsatro.mobile.video.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.data.config.ConfigData;

import java.util.List;

/**
 * Response of the players' market value ranking.
 */
public class DataMarketRankingEntity extends SSBaseEntity {

    /**
     * A bare list under retData; null when the key is absent.
     */
    private List<RetDataDTO> retData;

    public List<RetDataDTO> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataDTO> retData) {
        this.retData = retData;
    }

    /**
     * One player row. viewType is not read from JSON: rows start as content rows.
     */
    public static class RetDataDTO extends IEntity {
        private String playerId;
        private String playerName;
        private String playerLogo;
        private String leagueId;
        private String ranking;
        /**
         * Age and market value are display strings; parse them before sorting, e.g. "9" > "10" as
         * text.
         */
        private String age;
        private String position;
        private String marketValue;
        /**
         * Bound to the key "top" by Jackson, through isTop()/setTop().
         */
        private boolean isTop;
        /**
         * Not read from or written to JSON. Rows are content rows until setViewType says
         * otherwise.
         */
        @JsonIgnore
        private int viewType = ConfigData.VIEW_TYPE_RANKING_CONTENT;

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        /**
         * Returns the stored kind, content by default.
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
