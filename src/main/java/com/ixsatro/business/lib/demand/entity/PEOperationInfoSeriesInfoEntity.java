/*
 * Holds the operation settings of one series as a mutable bean: an article type, a series id and
 * name, a describe text, several picture strings, a list of tag entities and a selected qpid.
 * Values come either from the nine-argument constructor or from setters after the no-argument one,
 * and tagInfoList and selectedQpid can only be filled through setters. equals, hashCode and
 * toString each cover a different subset of the fields, so two instances that differ only in
 * selectedQpid compare equal.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;
import com.ixsatro.business.lib.newsinfo.entity.PETagInfoEntity;

import java.util.List;
import java.util.Objects;

public class PEOperationInfoSeriesInfoEntity implements IPEEntity {

    private Integer articleType;
    //最底部详情区域背景图
    private String atmosphereBottomPic;
    //搜索框底部背景图
    private String atmosphereTopPic;
    private String describe;
    private String playerProgressPic;
    /**
     * Boxed rather than int, so an absent id stays null instead of 0, and equals treats two null
     * ids as equal.
     */
    private Integer seriesId;
    //搜索区域背景图
    private String tabBgPic;
    private String seriesName;
    private String titlePic;
    //子模块  标签
    private List<PETagInfoEntity> tagInfoList;
    /**
     * Not compared in equals, not hashed and not printed by toString, and only setSelectedQpid
     * assigns it.
     */
    private String selectedQpid;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public PEOperationInfoSeriesInfoEntity() {
    }


    /**
     * Sets the nine scalar and picture fields, while tagInfoList and selectedQpid stay null.
     */
    public PEOperationInfoSeriesInfoEntity(Integer articleType, String atmosphereBottomPic, String atmosphereTopPic,
            String describe, String playerProgressPic, Integer seriesId, String tabBgPic, String seriesName,
            String titlePic) {
        this.articleType = articleType;
        this.atmosphereBottomPic = atmosphereBottomPic;
        this.atmosphereTopPic = atmosphereTopPic;
        this.describe = describe;
        this.playerProgressPic = playerProgressPic;
        this.seriesId = seriesId;
        this.tabBgPic = tabBgPic;
        this.seriesName = seriesName;
        this.titlePic = titlePic;
    }

    public Integer getArticleType() {
        return articleType;
    }

    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public String getAtmosphereBottomPic() {
        return atmosphereBottomPic;
    }

    public void setAtmosphereBottomPic(String atmosphereBottomPic) {
        this.atmosphereBottomPic = atmosphereBottomPic;
    }

    public String getAtmosphereTopPic() {
        return atmosphereTopPic;
    }

    public void setAtmosphereTopPic(String atmosphereTopPic) {
        this.atmosphereTopPic = atmosphereTopPic;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPlayerProgressPic() {
        return playerProgressPic;
    }

    public void setPlayerProgressPic(String playerProgressPic) {
        this.playerProgressPic = playerProgressPic;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Integer seriesId) {
        this.seriesId = seriesId;
    }

    public String getTabBgPic() {
        return tabBgPic;
    }

    public void setTabBgPic(String tabBgPic) {
        this.tabBgPic = tabBgPic;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public List<PETagInfoEntity> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<PETagInfoEntity> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    public String getSelectedQpid() {
        return selectedQpid;
    }

    public void setSelectedQpid(String selectedQpid) {
        this.selectedQpid = selectedQpid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance is never equal to a plain instance, even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PEOperationInfoSeriesInfoEntity that = (PEOperationInfoSeriesInfoEntity) o;
        // Objects.equals makes each comparison null-safe, and tagInfoList uses List equality,
        // which needs the same elements in the same order and depends on PETagInfoEntity's own
        // equals.
        return Objects.equals(articleType, that.articleType)
                && Objects.equals(atmosphereBottomPic, that.atmosphereBottomPic)
                && Objects.equals(atmosphereTopPic, that.atmosphereTopPic)
                && Objects.equals(describe, that.describe) && Objects.equals(playerProgressPic,
                that.playerProgressPic)
                && Objects.equals(seriesId, that.seriesId) && Objects.equals(tabBgPic, that.tabBgPic)
                && Objects.equals(seriesName, that.seriesName)
                && Objects.equals(tagInfoList, that.tagInfoList)
                && Objects.equals(titlePic, that.titlePic);
    }

    @Override
    public int hashCode() {
        // Hashes nine fields and leaves out tagInfoList and selectedQpid; every hashed field is
        // also compared in equals, so equal instances still get equal hashes.
        return Objects.hash(articleType, atmosphereBottomPic, atmosphereTopPic, describe, playerProgressPic,
                seriesId, tabBgPic, seriesName, titlePic);
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside quotes; seriesId 5 and seriesName A give ",
        // seriesId=5, seriesName='A'".
        return "PEOperationInfoSeriesInfoEntity{" +
                "articleType=" + articleType +
                ", atmosphereBottomPic='" + atmosphereBottomPic + '\'' +
                ", atmosphereTopPic='" + atmosphereTopPic + '\'' +
                ", describe='" + describe + '\'' +
                ", playerProgressPic='" + playerProgressPic + '\'' +
                ", seriesId=" + seriesId +
                ", tabBgPic='" + tabBgPic + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", titlePic='" + titlePic + '\'' +
                '}';
    }
}
