package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** The player ad system's common ad answer: its ads, each with a creative. */
public class AdCommonDataEntity implements Serializable {
    private long startTime; // ms into the video where the slot starts
    private List<AdsData> ads;

    public long getStartTime() {
        return startTime;
    }

    /**
     * Null unless filled; check before iterating.
     */
    public List<AdsData> getAds() {
        return ads;
    }

    public static class AdsData implements Serializable {
        private String adId;
        private int clickThroughType;
        private String clickThroughUrl;
        private long duration; // ms
        private double transparency; // the fraction to fade the ad out
        private CreativeObject creativeObject;
        private boolean finish; // set once the ad is closed

        public String getAdId() {
            return adId;
        }

        public int getClickThroughType() {
            return clickThroughType;
        }

        public String getClickThroughUrl() {
            return clickThroughUrl;
        }

        /**
         * Milliseconds, unlike AdLivePushEntity's duration in seconds.
         */
        public long getDuration() {
            return duration;
        }

        public double getTransparency() {
            return transparency;
        }

        public CreativeObject getCreativeObject() {
            return creativeObject;
        }

        public boolean isFinish() {
            return finish;
        }

        /**
         * The only setter: finish is the one field that can change here.
         */
        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        /**
         * Must stay Serializable, like AdsData, for the outer entity to serialize.
         */
        public static class CreativeObject implements Serializable {
            private String creativeUrl;

            public String getCreativeUrl() {
                return creativeUrl;
            }
        }
    }
}
