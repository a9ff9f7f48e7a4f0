/*
 * Holds picture addresses and marker strings for one item as plain strings with getters and
 * setters, with no checks or conversions. PEPicInfoV2Entity.getPayTypeMarker reads payTypeMarker
 * from an instance of this class as a fallback when its own lookup finds nothing. That makes this
 * object an older source of the same marker value.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PEPicInfoEntity implements IPEEntity {
        //审核推荐封面图（竖图）
        private String recommendPic1;
        //审核推荐封面图(竖图)
        private String recommendPic2;
        //审核推荐封面图（横图）
        private String recommendPic3;
        //审核推荐封面图（原图）
        private String recommendPicOrigin;

        //视频列表付费栏目(1:真永久，2：新永久，3：点播会员，4：按场计费，5：按分钟计费,6:vip点播,7：一、二级单场直播全部可以看)
        private String contentTypeMarker;
        //竞猜和礼包待领取
        private String payTypeMarker;
        /**
         * The fallback in PEPicInfoV2Entity reads only payTypeMarker from this class, never
         * customTypeMarker or contentTypeMarker.
         */
        private String customTypeMarker;
        /**
         * A separate string from liveCover; neither getter falls back to the other, so each stays
         * null until its own setter runs.
         */
        private String liveCoverQipu;
        private String customTypeMarkerPad;//横屏活动角标
        /**
         * videoCover and videoCoverQipu are independent in the same way as the live cover pair.
         */
        private String videoCover;
        private String videoCoverQipu;
        private String liveCover;//赛事详情页直播海报封面图

    /**
     * Getters return strings as stored and do not tell null from empty. The PEPicInfoV2Entity
     * helpers use TextUtils.isEmpty, which treats both as missing.
     */
    public String getRecommendPicOrigin() {
        return recommendPicOrigin;
    }

    public void setRecommendPicOrigin(String recommendPicOrigin) {
        this.recommendPicOrigin = recommendPicOrigin;
    }

    public String getRecommendPic1() {
        return recommendPic1;
    }

    public void setRecommendPic1(String recommendPic1) {
        this.recommendPic1 = recommendPic1;
    }

    public String getRecommendPic2() {
        return recommendPic2;
    }

    public void setRecommendPic2(String recommendPic2) {
        this.recommendPic2 = recommendPic2;
    }

    public String getRecommendPic3() {
        return recommendPic3;
    }

    public void setRecommendPic3(String recommendPic3) {
        this.recommendPic3 = recommendPic3;
    }

    public String getContentTypeMarker() {
        return contentTypeMarker;
    }

    public void setContentTypeMarker(String contentTypeMarker) {
        this.contentTypeMarker = contentTypeMarker;
    }

    /**
     * This is the value PEPicInfoV2Entity.getPayTypeMarker returns when the V2 iqiyiApp item gives
     * null or an empty string.
     */
    public String getPayTypeMarker() {
        return payTypeMarker;
    }

    public void setPayTypeMarker(String payTypeMarker) {
        this.payTypeMarker = payTypeMarker;
    }

    public String getCustomTypeMarker() {
        return customTypeMarker;
    }

    public void setCustomTypeMarker(String customTypeMarker) {
        this.customTypeMarker = customTypeMarker;
    }

    public String getLiveCoverQipu() {
        return liveCoverQipu;
    }

    public void setLiveCoverQipu(String liveCoverQipu) {
        this.liveCoverQipu = liveCoverQipu;
    }

    public String getCustomTypeMarkerPad() {
        return customTypeMarkerPad;
    }

    public void setCustomTypeMarkerPad(String customTypeMarkerPad) {
        this.customTypeMarkerPad = customTypeMarkerPad;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoCoverQipu() {
        return videoCoverQipu;
    }

    public void setVideoCoverQipu(String videoCoverQipu) {
        this.videoCoverQipu = videoCoverQipu;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }
}
