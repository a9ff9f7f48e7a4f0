package com.ixsatro.businessui.lib.components.player.entity;

import org.json.JSONObject;

import java.io.Serializable;

/** What the ad system is told about a play: the ad code, sport and pay type, league and extra params. */
public class PECupidPlayData implements Serializable {
    private final String codeForAd;
    private final int sportType;
    private final int payType;
    private final int categoryID;
    private final int leagueID;
    /**
     * JSONObject is not Serializable, so this field is transient. After Java deserialization it is
     * null while the other fields survive.
     */
    private final transient JSONObject adCommonParams;

    /**
     * All fields are fixed once built. Anything the builder was not given is null or 0.
     */
    private PECupidPlayData(Builder b) {
        codeForAd = b.codeForAd;
        sportType = b.sportType;
        payType = b.payType;
        categoryID = b.categoryID;
        leagueID = b.leagueID;
        adCommonParams = b.adCommonParams;
    }

    public String getCodeForAd() {
        return codeForAd;
    }

    public int getSportType() {
        return sportType;
    }

    public int getPayType() {
        return payType;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public int getLeagueID() {
        return leagueID;
    }

    public JSONObject getAdCommonParams() {
        return adCommonParams;
    }

    public static class Builder {
        private String codeForAd;
        private int sportType;
        private int payType;
        private int categoryID;
        private int leagueID;
        private JSONObject adCommonParams;

        public Builder codeForAd(String codeForAd) {
            this.codeForAd = codeForAd;
            return this;
        }

        public Builder sportType(int sportType) {
            this.sportType = sportType;
            return this;
        }

        public Builder payType(int payType) {
            this.payType = payType;
            return this;
        }

        public Builder setCategoryID(int categoryID) {
            this.categoryID = categoryID;
            return this;
        }

        public Builder setLeagueID(int leagueID) {
            this.leagueID = leagueID;
            return this;
        }

        /**
         * The object is kept by reference, not copied, so later changes to it show through
         * getAdCommonParams().
         */
        public Builder setAdCommonParams(JSONObject adCommonParams) {
            this.adCommonParams = adCommonParams;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * build several.
         */
        public PECupidPlayData build() {
            return new PECupidPlayData(this);
        }
    }
}
