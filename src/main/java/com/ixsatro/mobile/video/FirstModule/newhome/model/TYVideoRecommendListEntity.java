/*
 * Response entity for a video recommendation list. resData holds a bean whose similar list carries
 * the recommendation items, each with a vid, qipuid, picture, jump URI, play time, title and
 * content-type marker, all kept as strings. The classes hold only getters and setters, so no value
 * is checked or converted on the way in or out.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class TYVideoRecommendListEntity extends SSBaseEntity implements Serializable {

    /**
     * Null until setResData is called, so readers check it before asking for the similar list.
     */
    private TYVideoRecommendListBean resData;

    public TYVideoRecommendListBean getResData() {
        return resData;
    }

    public void setResData(TYVideoRecommendListBean resData) {
        this.resData = resData;
    }

    /**
     * Static nested, so it can be created without an outer entity instance.
     */
    public static class TYVideoRecommendListBean {

        private List<TYVideoRecommendBean> similar;

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller show in this
         * bean; it is null until setSimilar runs.
         */
        public List<TYVideoRecommendBean> getSimilar() {
            return similar;
        }

        public void setSimilar(List<TYVideoRecommendBean> similar) {
            this.similar = similar;
        }


    }
    /**
     * One recommendation item; each field starts null until its setter runs.
     */
    public static class TYVideoRecommendBean{
        private String vid;
        private String qipuid;
        private String recommendPic;
        private String jumpUri;
        /**
         * Kept as text; no conversion to a number happens here.
         */
        private String playTime;
        private String title;
        private String contentTypeMarker;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        public String getRecommendPic() {
            return recommendPic;
        }

        public void setRecommendPic(String recommendPic) {
            this.recommendPic = recommendPic;
        }

        public String getJumpUri() {
            return jumpUri;
        }

        public void setJumpUri(String jumpUri) {
            this.jumpUri = jumpUri;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContentTypeMarker() {
            return contentTypeMarker;
        }

        public void setContentTypeMarker(String contentTypeMarker) {
            this.contentTypeMarker = contentTypeMarker;
        }
    }
}
