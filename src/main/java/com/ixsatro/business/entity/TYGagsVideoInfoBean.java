/*
 * Describes one video card in a related list: ids, cover picture, title, length, type and an
 * optional picture marker, plus an ExtVO tag that Java serialization skips.
 */
package com.ixsatro.business.entity;

import com.fenrenor.XAPlugin.livevideomodule.model.PicInfoV2Item;

public class TYGagsVideoInfoBean implements ITYEntity {

  private String aid;
  private String pic;
  private String qipuid;
  private String title;
  /**
   * Length and type are kept as raw strings; nothing here parses or checks them.
   */
  private String timelen;
  private String type;

  private PicInfoV2Item picMarkerInfo;
  /**
   * Because this field is transient, Java serialization leaves it out, so on a deserialized copy
   * getExtOV returns null until setExtOV is called again.
   */
  private transient ExtVO mExtOV;

  public void setAid(String aid) {
    this.aid = aid;
  }

  public String getAid() {
    return aid;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public String getPic() {
    return pic;
  }

  public void setQipuid(String qipuid) {
    this.qipuid = qipuid;
  }

  public String getQipuid() {
    return qipuid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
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

  public PicInfoV2Item getPicMarkerInfo() {
    return picMarkerInfo;
  }

  public void setPicMarkerInfo(PicInfoV2Item picMarkerInfo) {
    this.picMarkerInfo = picMarkerInfo;
  }


  public ExtVO getExtOV() {
    return mExtOV;
  }

  public void setExtOV(ExtVO extOV) {
    mExtOV = extOV;
  }

  /**
   * An immutable pair of album id and video type fixed at construction. Because both fields are
   * final, changing either value means building a new ExtVO and passing it to setExtOV.
   */
  public static class ExtVO implements ITYEntity {
    public final String seriesId; // 所属专辑id
    public final int videoType;   // 视频当前的类型

    public ExtVO(String seriesId, int videoType) {
      this.seriesId = seriesId;
      this.videoType = videoType;
    }
  }
}
