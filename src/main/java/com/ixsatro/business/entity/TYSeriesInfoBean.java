/*
 * Holds album header data: ids of the selected video, the album's name and description, two
 * atmosphere pictures, an article type and a tag list, all behind plain accessors.
 */
package com.ixsatro.business.entity;

import java.util.List;

public class TYSeriesInfoBean implements ITYEntity {

  /**
   * These constants are ints but articleType is a String, so a caller has to parse it before
   * comparing. For example, Integer.parseInt("3") gives 3, which matches ARTICLETYPE_SERIES_GAPS,
   * while null or non-numeric text makes parseInt throw NumberFormatException.
   */
  public static final int ARTICLETYPE_VIDEO = 0x01; // art_type 若为1 则视频合辑
  public static final int ARTICLETYPE_VIDEO_GAPS = 0x02; // art_type 若为2 则 "摸鱼" 合辑
  public static final int ARTICLETYPE_SERIES_GAPS = 0x03; // art_type 若为3 则信息流所在专辑类型(合辑)

  private String seriesId;// 专辑id
  private String selectedAid;//视频aid
  /**
   * Stored separately from selectedAid; setting one leaves the other unchanged.
   */
  private String selectedQpid;
  private String seriesName;//专辑名字
  private String describe;//简介
  private String atmosphereBottomPic;//底部氛围图
  private String atmosphereTopPic;//顶部氛围图
  /**
   * Nothing here checks that the value is one of the three type constants above.
   */
  private String articleType;
  /**
   * Stored as given, so it may be null or empty; readers must handle both.
   */
  private List<TYSeriesTagInfoBean> tagInfoList;

  public void setAtmosphereTopPic(String atmosphereTopPic) {
    this.atmosphereTopPic = atmosphereTopPic;
  }

  public String getAtmosphereTopPic() {
    return atmosphereTopPic;
  }

  public void setSeriesName(String seriesName) {
    this.seriesName = seriesName;
  }

  public String getSeriesName() {
    return seriesName;
  }

  public void setTagInfoList(List<TYSeriesTagInfoBean> tagInfoList) {
    this.tagInfoList = tagInfoList;
  }

  public List<TYSeriesTagInfoBean> getTagInfoList() {
    return tagInfoList;
  }

  public void setDescribe(String describe) {
    this.describe = describe;
  }

  public String getDescribe() {
    return describe;
  }

  public void setSeriesId(String seriesId) {
    this.seriesId = seriesId;
  }

  public String getSeriesId() {
    return seriesId;
  }

  public void setAtmosphereBottomPic(String atmosphereBottomPic) {
    this.atmosphereBottomPic = atmosphereBottomPic;
  }

  public String getAtmosphereBottomPic() {
    return atmosphereBottomPic;
  }

  public String getSelectedAid() {
    return selectedAid;
  }

  public void setSelectedAid(String selectedAid) {
    this.selectedAid = selectedAid;
  }

  public String getSelectedQpid() {
    return selectedQpid;
  }

  public void setSelectedQpid(String selectedQpid) {
    this.selectedQpid = selectedQpid;
  }

  public String getArticleType() {
    return articleType;
  }

  public void setArticleType(String articleType) {
    this.articleType = articleType;
  }
}
