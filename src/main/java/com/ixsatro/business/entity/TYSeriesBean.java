/*
 * Holds a list of album videos, an end flag kept as text and an id for the next video to continue
 * with.
 */
package com.ixsatro.business.entity;

import java.util.List;

public class TYSeriesBean implements ITYEntity {

  private List<TYSeriesVideoListInfoBean> contentList;

  private String isEnd;

  private String chaseUpdateId; // 下一个该追剧的视频id

  public List<TYSeriesVideoListInfoBean> getContentList() {
    return contentList;
  }

  public void setContentList(List<TYSeriesVideoListInfoBean> contentList) {
    this.contentList = contentList;
  }

  public String getIsEnd() {
    return isEnd;
  }

  public void setIsEnd(String isEnd) {
    this.isEnd = isEnd;
  }

  public String getChaseUpdateId() {
    return chaseUpdateId;
  }

  public void setChaseUpdateId(String chaseUpdateId) {
    this.chaseUpdateId = chaseUpdateId;
  }

  /**
   * Returns true only when isEnd is exactly "1". With the constant on the left of equals, "1"
   * gives true, while "0", "true", " 1" or null give false, and a null never throws.
   */
  public boolean getIsEndBoolean() {
    return "1".equals(this.isEnd);
  }
}
