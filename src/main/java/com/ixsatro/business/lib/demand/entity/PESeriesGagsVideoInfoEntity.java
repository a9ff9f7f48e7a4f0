/*
 * Describes one video item as a mutable bean: numeric aid, count and playId, strings such as
 * title, subTitle, periodName, qipuid, pic, logo, seriesName and a time length held as text, plus
 * nested jump and picture-marker entities. PEVideoPlayListRepository keeps lists of this type for
 * its series play list and its series gaps list and returns items by flat position. equals,
 * hashCode and toString all cover every one of the fourteen fields, so a field added later has to
 * go into all three for them to stay consistent.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity;
import com.ixsatro.business.lib.match.entity.PEPicInfoEntity;

import java.util.Objects;

/**
 * 点播剧集 花絮视频播放地址信息
 *
 */
public class PESeriesGagsVideoInfoEntity implements IPEEntity {

    /**
     * Primitive, so after the no-argument constructor this reads 0 until set, as count and playId
     * do; 0 cannot be told apart from a missing value.
     */
    private int aid;
    private int count;
    private String periodName;
    private PEJumpInfoEntity jumpInfo;
    private String pic;
    private PEPicInfoEntity picMarkerInfo;
    private String qipuid;
    /**
     * Held as text, so equality compares the exact string: "90" and "01:30" are different values.
     */
    private String timelen;
    private String type;
    private String subTitle;
    private String title;
    private int playId;
    private String logo;
    private String seriesName;

    /**
     * Leaves the reference fields null and the three int fields at 0.
     */
    public PESeriesGagsVideoInfoEntity() {
    }

    /**
     * Assigns all fourteen fields in declaration order; jumpInfo and picMarkerInfo are kept by
     * reference, so later changes to those objects show through this one.
     */
    public PESeriesGagsVideoInfoEntity(int aid, int count, String periodName, PEJumpInfoEntity jumpInfo, String pic,
            PEPicInfoEntity picMarkerInfo, String qipuid, String timelen, String type, String subTitle, String title,
            int playId, String logo, String seriesName) {
        this.aid = aid;
        this.count = count;
        this.periodName = periodName;
        this.jumpInfo = jumpInfo;
        this.pic = pic;
        this.picMarkerInfo = picMarkerInfo;
        this.qipuid = qipuid;
        this.timelen = timelen;
        this.type = type;
        this.subTitle = subTitle;
        this.title = title;
        this.playId = playId;
        this.logo = logo;
        this.seriesName = seriesName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public PEJumpInfoEntity getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(PEJumpInfoEntity jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public PEPicInfoEntity getPicMarkerInfo() {
        return picMarkerInfo;
    }

    public void setPicMarkerInfo(PEPicInfoEntity picMarkerInfo) {
        this.picMarkerInfo = picMarkerInfo;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance is never equal to a plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PESeriesGagsVideoInfoEntity that = (PESeriesGagsVideoInfoEntity) o;
        // The int fields pass through Objects.equals by autoboxing, which gives the same answer as
        // ==, while jumpInfo and picMarkerInfo compare through their own equals methods.
        return Objects.equals(aid, that.aid) && Objects.equals(count, that.count)
                && Objects.equals(periodName, that.periodName) && Objects.equals(jumpInfo, that.jumpInfo)
                && Objects.equals(pic, that.pic) && Objects.equals(picMarkerInfo, that.picMarkerInfo)
                && Objects.equals(qipuid, that.qipuid) && Objects.equals(timelen, that.timelen)
                && Objects.equals(type, that.type) && Objects.equals(subTitle, that.subTitle)
                && Objects.equals(title, that.title) && Objects.equals(playId, that.playId)
                && Objects.equals(logo, that.logo)
                && Objects.equals(seriesName, that.seriesName);
    }

    @Override
    public int hashCode() {
        // Covers the same fourteen fields as equals, so equal instances always hash alike;
        // Objects.hash builds a varargs array and boxes the ints on every call.
        return Objects.hash(aid, count, periodName, jumpInfo, pic, picMarkerInfo, qipuid, timelen, type, subTitle,
                title, playId, logo, seriesName);
    }

    @Override
    public String toString() {
        // logo and seriesName print without quotes while the other strings are quoted, so a logo
        // of x shows as "logo=x" but a title of y shows as "title='y'".
        return "PESeriesGagsVideoInfoEntity{" +
                "aid=" + aid +
                ", count=" + count +
                ", periodName='" + periodName + '\'' +
                ", jumpInfo=" + jumpInfo +
                ", pic='" + pic + '\'' +
                ", picMarkerInfo=" + picMarkerInfo +
                ", qipuid='" + qipuid + '\'' +
                ", timelen='" + timelen + '\'' +
                ", type='" + type + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", title='" + title + '\'' +
                ", playId=" + playId +
                ", logo=" + logo +
                ", seriesName=" + seriesName +
                '}';
    }

}
