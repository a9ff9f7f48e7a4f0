/*
 * Models a country ranking response: the base entity carries retData, which wraps a list of
 * country rows and a publication time string. Each row extends IEntity and reports its row kind
 * through a viewType field that starts as VIEW_TYPE_COUNTRY_CONTENT. Jackson skips that field
 * because of @JsonIgnore, so a row's kind comes only from the default or from a later setViewType
 * call.
 */
package com.ixsatro.mobile.video.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.data.config.ConfigData;

import java.util.List;

public class DataCountryRankingEntity extends SSBaseEntity {


    private RetDataWrapper retData;

    public RetDataWrapper getRetData() {
        return retData;
    }

    public void setRetData(RetDataWrapper retData) {
        this.retData = retData;
    }

    public static class RetDataWrapper {

        private List<RetDataDTO> data;
        /**
         * Kept as the raw string from the response; nothing here parses it.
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

    public static class RetDataDTO extends IEntity {
        private String countryId;
        private String countryLogo;
        private String countryName;
        /**
         * Points, their change and the rank stay strings, so any ordering or arithmetic needs
         * parsing by the caller.
         */
        private String points;
        private String pointsChanged;
        private String ranking;
        /**
         * Under Jackson's default bean naming, the accessors isTop and setTop name this property
         * top, so top is the key it binds to.
         */
        private boolean isTop;

        @JsonIgnore
        private int viewType= ConfigData.VIEW_TYPE_COUNTRY_CONTENT;


        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getCountryLogo() {
            return countryLogo;
        }

        public void setCountryLogo(String countryLogo) {
            this.countryLogo = countryLogo;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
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

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        @Override
        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
