/*
 * Gathers one content item's data into a single Serializable object: many nested info objects, a
 * related link, a list of related articles, an origin string and an article count. Accessors store
 * and return references directly, so any part may be null, and callers share the nested objects
 * and the list rather than copying them. A public tag string and a private int view type follow
 * the bean fields and sit outside every nested object.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;
import java.util.List;

public class RetDataBean implements Serializable {

    private String origin;
    private MatchBaseInfoBean matchBaseInfo;
    /**
     * Kept as a String, so it is never parsed into a number here and reads null when absent.
     */
    private String article_count;
    private PicInfoBean picInfo;
    private JumpInfoBean jumpInfo;
    private PlayInfoBean playInfo;
    private OtherInfoBean otherInfo;
    private AlbumInfoBean albumInfo;

    /**
     * Uses RelatedLinkBean's own nested types, while relatedArticleList entries use the top-level
     * types of this package, so values cannot move between the two without copying fields.
     */
    private RelatedLinkBean relatedLink;

    private SportNumberInfoBean sportNumberInfo;
    private CommonBaseInfoBean commonBaseInfo;
    private ContentInfoBean contentInfo;
    private SpecialBaseInfoBean specialBaseInfo;
    private List<RelatedArticleListBean> relatedArticleList;

    public MatchBaseInfoBean getMatchBaseInfo() {
        return matchBaseInfo;
    }

    public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
        this.matchBaseInfo = matchBaseInfo;
    }

    public String getArticle_count() {
        return article_count;
    }

    public void setArticle_count(String article_count) {
        this.article_count = article_count;
    }

    public PicInfoBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfoBean picInfo) {
        this.picInfo = picInfo;
    }

    public JumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public AlbumInfoBean getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(AlbumInfoBean albumInfo) {
        this.albumInfo = albumInfo;
    }

    public RelatedLinkBean getRelatedLink() {
        return relatedLink;
    }

    public void setRelatedLink(RelatedLinkBean relatedLink) {
        this.relatedLink = relatedLink;
    }

    public SportNumberInfoBean getSportNumberInfo() {
        return sportNumberInfo;
    }

    public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
        this.sportNumberInfo = sportNumberInfo;
    }

    public CommonBaseInfoBean getCommonBaseInfo() {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
        this.commonBaseInfo = commonBaseInfo;
    }

    public ContentInfoBean getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfoBean contentInfo) {
        this.contentInfo = contentInfo;
    }

    public SpecialBaseInfoBean getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    public List<RelatedArticleListBean> getRelatedArticleList() {
        return relatedArticleList;
    }

    /**
     * Stores the caller's list itself and accepts null. Later changes to that list show through
     * getRelatedArticleList.
     */
    public void setRelatedArticleList(List<RelatedArticleListBean> relatedArticleList) {
        this.relatedArticleList = relatedArticleList;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Public field with no accessors, read and written directly. It starts non-null, unlike the
     * other String fields.
     */
    public String mDataTag = "";
    /**
     * Defaults to 0, and the setter accepts any int without range checks.
     */
    private int viewType = 0;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
