package com.ixsatro.mobile.video.nomatchlive.data;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A live broadcast that is no match (its article detail): title, sharing, the stream in each
 * quality (auto "1" is the one to start with), the logo shown over the picture and the time the
 * members-only window starts and ends.
 */
public class NoMatchLiveEntry extends SSBaseEntity implements Serializable {
    /**
     * Nested types implement Serializable; the type of share must too, or serializing the entry
     * throws NotSerializableException.
     */
    private RetDataEntry retData;

    public static class RetDataEntry implements Serializable {
        private ArticleDetailEntry article_detail;

        public ArticleDetailEntry getArticle_detail() {
            return article_detail;
        }

        public void setArticle_detail(ArticleDetailEntry article_detail) {
            this.article_detail = article_detail;
        }
    }

    public static class ArticleDetailEntry implements Serializable {
        /**
         * numarticleid is the id the comment tab opens its comments with.
         */
        private String numarticleid;
        private String vc2title;
        private ShareEntity share;
        /**
         * One entry per quality of the stream, each with its own url, format and title.
         */
        private List<VideoUrlEntry> video_url_list;
        /**
         * is_have_logo and logo_position are strings as sent; nothing here parses them.
         */
        private String is_have_logo;
        private String logo_url;
        private String logo_position;
        /**
         * Both time stamps stay strings; a reader has to parse them before comparing times.
         */
        private String starttime_stamp;
        private String endtime_stamp;

        public String getNumarticleid() {
            return numarticleid;
        }

        public void setNumarticleid(String numarticleid) {
            this.numarticleid = numarticleid;
        }

        public String getVc2title() {
            return vc2title;
        }

        public void setVc2title(String vc2title) {
            this.vc2title = vc2title;
        }

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public List<VideoUrlEntry> getVideo_url_list() {
            return video_url_list;
        }

        public void setVideo_url_list(List<VideoUrlEntry> video_url_list) {
            this.video_url_list = video_url_list;
        }

        public String getIs_have_logo() {
            return is_have_logo;
        }

        public void setIs_have_logo(String is_have_logo) {
            this.is_have_logo = is_have_logo;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getLogo_position() {
            return logo_position;
        }

        public void setLogo_position(String logo_position) {
            this.logo_position = logo_position;
        }

        public String getStarttime_stamp() {
            return starttime_stamp;
        }

        public void setStarttime_stamp(String starttime_stamp) {
            this.starttime_stamp = starttime_stamp;
        }

        public String getEndtime_stamp() {
            return endtime_stamp;
        }

        public void setEndtime_stamp(String endtime_stamp) {
            this.endtime_stamp = endtime_stamp;
        }
    }

    /**
     * Not every field of an entry is required to be set; this class checks none of them.
     */
    public static class VideoUrlEntry implements Serializable {
        private String url;
        private String format;
        private String title;
        /**
         * auto is a string, so the starting quality is found by comparing with "1", not by a
         * number or boolean.
         */
        private String auto;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuto() {
            return auto;
        }

        public void setAuto(String auto) {
            this.auto = auto;
        }
    }

    public RetDataEntry getRetData() {
        return retData;
    }

    public void setRetData(RetDataEntry retData) {
        this.retData = retData;
    }
}
