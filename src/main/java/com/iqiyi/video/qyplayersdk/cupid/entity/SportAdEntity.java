package com.iqiyi.video.qyplayersdk.cupid.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the sports ad server for one ad slot of the player (pre-roll): the slot's settings
 * and its ads.
 */
public class SportAdEntity extends SSBaseEntity implements Serializable {
    /**
     * No setters or constructor: only a reflective parser, such as a JSON mapper, fills these
     * fields. A field left out of the answer stays null.
     */
    private RetDataBean retData;

    /**
     * The slot: its duration and skip rules (durations in milliseconds), and its ads.
     */
    public static class RetDataBean implements Serializable {
        private String rid;
        /**
         * duration, skip and skip_duration arrive as strings. Readers have to parse them and
         * handle null.
         */
        private String duration;
        private String skip;
        private String skip_duration;
        private String skiptext;
        /**
         * Reuses the ad creative type for the slot's skip creative.
         */
        private AdmBean.CreativeBean skipCreative;
        private List<AdmBean> adm;

        public static class AdmBean implements Serializable {
            private CreativeBean creative;

            /**
             * One ad: its template, texts, landing uri or deeplink, duration (seconds), video urls and the impression and click tracking urls.
             */
            public static class CreativeBean implements Serializable {
                private String rid;
                private String template;
                private String title;
                private String skiptext;
                private String landtext;
                private String uri;
                private String deeplink;
                /**
                 * Seconds here, while the slot's durations are in milliseconds, and both are
                 * strings. For example, 15 here matches 15000 in the slot.
                 */
                private String duration;
                /**
                 * The getters hand out these lists themselves, so a caller's changes show up in
                 * the entity.
                 */
                private List<String> video;
                private List<String> imp;
                private List<String> clk;

                public String getRid() {
                    return rid;
                }

                public String getTemplate() {
                    return template;
                }

                public String getTitle() {
                    return title;
                }

                public String getSkiptext() {
                    return skiptext;
                }

                public String getLandtext() {
                    return landtext;
                }

                public String getUri() {
                    return uri;
                }

                public String getDeeplink() {
                    return deeplink;
                }

                public String getDuration() {
                    return duration;
                }

                public List<String> getVideo() {
                    return video;
                }

                public List<String> getImp() {
                    return imp;
                }

                public List<String> getClk() {
                    return clk;
                }
            }

            public CreativeBean getCreative() {
                return creative;
            }
        }

        public String getRid() {
            return rid;
        }

        public String getDuration() {
            return duration;
        }

        public String getSkip() {
            return skip;
        }

        public String getSkip_duration() {
            return skip_duration;
        }

        public String getSkiptext() {
            return skiptext;
        }

        public AdmBean.CreativeBean getSkipCreative() {
            return skipCreative;
        }

        public List<AdmBean> getAdm() {
            return adm;
        }
    }

    public RetDataBean getRetData() {
        return retData;
    }
}
