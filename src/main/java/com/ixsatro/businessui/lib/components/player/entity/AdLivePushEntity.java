package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** Ads pushed to a live room while it plays. */
public class AdLivePushEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public static class RetData implements Serializable {
        private List<AdmBean> adm;
        private int duration; // seconds an ad stays

        /**
         * Null unless filled; each entry carries one creative.
         */
        public List<AdmBean> getAdm() {
            return adm;
        }

        /**
         * Seconds, not milliseconds as in AdCommonDataEntity.
         */
        public int getDuration() {
            return duration;
        }
    }

    /**
     * A sibling of RetData, not nested in it; both must stay Serializable for the entity to
     * serialize.
     */
    public static class AdmBean implements Serializable {
        private Creative creative;

        public Creative getCreative() {
            return creative;
        }

        public static class Creative implements Serializable {
            private String title;
            private String uri;
            private String landurl;
            private int loop; // times the marquee runs
            private List<String> img;

            public String getTitle() {
                return title;
            }

            public String getUri() {
                return uri;
            }

            public String getLandurl() {
                return landurl;
            }

            public int getLoop() {
                return loop;
            }

            /**
             * Null unless filled; check before reading images.
             */
            public List<String> getImg() {
                return img;
            }
        }
    }
}
