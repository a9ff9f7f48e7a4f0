package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Only a holder type; the article data lives in the nested Article.
 */
public class ArticleEntity implements Serializable {
    public static class Article implements Serializable {
        /**
         * Some fields are public and also have accessors. Both routes reach the same field.
         */
        public String numarticleid;
        public String vc2title;
        private String vc2video;
        private String vc2picurl;
        private String vc2keyword;
        private String numkeywordid;
        public long publish_time;
        private int seekToPosition;
        private String album_id;
        /** The video that goes with a news article. */
        private Article relation_video;
        private String vc2timelen;
        private String ssportspayflag;
        private String content;
        private String vc2source;
        public String vc2thumbpicurl;
        public String videotime;
        private String tag_bg_ixsatro;
        private String tag_ixsatro;
        public String vc2type;
        private String qipuid;
        private String is_have_logo;
        private String logo_position;
        private String logo_url;
        private String new_version_type;
        private String new_version_action;
        private String isCash;
        /**
         * Serializing an Article whose share is set also needs ShareEntity to be Serializable.
         * Otherwise Java throws NotSerializableException.
         */
        private ShareEntity share;
        private String jumpAdCopy;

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

        public String getVc2video() {
            return vc2video;
        }

        public void setVc2video(String vc2video) {
            this.vc2video = vc2video;
        }

        public String getVc2picurl() {
            return vc2picurl;
        }

        public void setVc2picurl(String vc2picurl) {
            this.vc2picurl = vc2picurl;
        }

        public String getVc2keyword() {
            return vc2keyword;
        }

        public void setVc2keyword(String vc2keyword) {
            this.vc2keyword = vc2keyword;
        }

        public String getNumkeywordid() {
            return numkeywordid;
        }

        public void setNumkeywordid(String numkeywordid) {
            this.numkeywordid = numkeywordid;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(long publish_time) {
            this.publish_time = publish_time;
        }

        public int getSeekToPosition() {
            return seekToPosition;
        }

        public void setSeekToPosition(int seekToPosition) {
            this.seekToPosition = seekToPosition;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public Article getRelation_video() {
            return relation_video;
        }

        /**
         * Same type as the enclosing article, so the related video has the full Article shape. It
         * may be null.
         */
        public void setRelation_video(Article relation_video) {
            this.relation_video = relation_video;
        }

        public String getVc2timelen() {
            return vc2timelen;
        }

        public void setVc2timelen(String vc2timelen) {
            this.vc2timelen = vc2timelen;
        }

        public String getSsportspayflag() {
            return ssportspayflag;
        }

        public void setSsportspayflag(String ssportspayflag) {
            this.ssportspayflag = ssportspayflag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVc2source() {
            return vc2source;
        }

        public void setVc2source(String vc2source) {
            this.vc2source = vc2source;
        }

        public String getVc2thumbpicurl() {
            return vc2thumbpicurl;
        }

        public void setVc2thumbpicurl(String vc2thumbpicurl) {
            this.vc2thumbpicurl = vc2thumbpicurl;
        }

        public String getVideotime() {
            return videotime;
        }

        public void setVideotime(String videotime) {
            this.videotime = videotime;
        }

        public String getTag_bg_ixsatro() {
            return tag_bg_ixsatro;
        }

        public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
            this.tag_bg_ixsatro = tag_bg_ixsatro;
        }

        public String getTag_ixsatro() {
            return tag_ixsatro;
        }

        public void setTag_ixsatro(String tag_ixsatro) {
            this.tag_ixsatro = tag_ixsatro;
        }

        public String getVc2type() {
            return vc2type;
        }

        public void setVc2type(String vc2type) {
            this.vc2type = vc2type;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        public String getIs_have_logo() {
            return is_have_logo;
        }

        public void setIs_have_logo(String is_have_logo) {
            this.is_have_logo = is_have_logo;
        }

        public String getLogo_position() {
            return logo_position;
        }

        public void setLogo_position(String logo_position) {
            this.logo_position = logo_position;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getNew_version_type() {
            return new_version_type;
        }

        public void setNew_version_type(String new_version_type) {
            this.new_version_type = new_version_type;
        }

        public String getNew_version_action() {
            return new_version_action;
        }

        public void setNew_version_action(String new_version_action) {
            this.new_version_action = new_version_action;
        }

        public String getIsCash() {
            return isCash;
        }

        public void setIsCash(String isCash) {
            this.isCash = isCash;
        }

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public String getJumpAdCopy() {
            return jumpAdCopy;
        }

        public void setJumpAdCopy(String jumpAdCopy) {
            this.jumpAdCopy = jumpAdCopy;
        }

    }
}
