package com.ixsatro.mobile.video.swochina;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the SWO China splash ad request: an error message, or the ads, each with its video,
 * title, landing url and the show, click and video-progress tracking urls (type "0" start, "1"
 * middle, "2" end).
 */
public class SWChinaAdBean extends SSBaseEntity implements Serializable {
    private String error;
    /**
     * The answer carries either an error message or ads; check both, since either may be absent.
     */
    private List<AdBeanEntry> ads;

    /**
     * Serializable like the outer bean, because serializing the bean serializes every ad and
     * monitor entry in it. A new field of a non-serializable type here would make that fail.
     */
    public static class AdBeanEntry implements Serializable {
        private String videoUrl;
        private String mainTitle;
        private String linkUrl;
        /**
         * Each list may hold several urls. One event, such as a show or a click, is reported to
         * every url in its list.
         */
        private List<String> showMonitorUrl;
        private List<String> clickMonitorUrl;
        private List<VideoMonitorUrlEntry> videoMonitorUrl;

        public static class VideoMonitorUrlEntry implements Serializable {
            /**
             * The type is compared as a string, "0", "1" or "2", not as a number.
             */
            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public List<String> getShowMonitorUrl() {
            return showMonitorUrl;
        }

        public void setShowMonitorUrl(List<String> showMonitorUrl) {
            this.showMonitorUrl = showMonitorUrl;
        }

        public List<String> getClickMonitorUrl() {
            return clickMonitorUrl;
        }

        public void setClickMonitorUrl(List<String> clickMonitorUrl) {
            this.clickMonitorUrl = clickMonitorUrl;
        }

        public List<VideoMonitorUrlEntry> getVideoMonitorUrl() {
            return videoMonitorUrl;
        }

        public void setVideoMonitorUrl(List<VideoMonitorUrlEntry> videoMonitorUrl) {
            this.videoMonitorUrl = videoMonitorUrl;
        }
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<AdBeanEntry> getAds() {
        return ads;
    }

    public void setAds(List<AdBeanEntry> ads) {
        this.ads = ads;
    }
}
