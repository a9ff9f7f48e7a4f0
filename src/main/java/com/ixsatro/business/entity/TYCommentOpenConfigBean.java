/*
 * Holds two comment-switch settings as strings, one for current comments and one for history, with
 * plain accessors. Nothing here parses them into booleans.
 */
package com.ixsatro.business.entity;

public class TYCommentOpenConfigBean implements ITYEntity {

  private String openCommentIqiyi;
  private String openCommentIqiyiHistory;

  public String getOpenCommentIqiyi() {
    return openCommentIqiyi;
  }

  public void setOpenCommentIqiyi(String openCommentIqiyi) {
    this.openCommentIqiyi = openCommentIqiyi;
  }

  public String getOpenCommentIqiyiHistory() {
    return openCommentIqiyiHistory;
  }

  public void setOpenCommentIqiyiHistory(String openCommentIqiyiHistory) {
    this.openCommentIqiyiHistory = openCommentIqiyiHistory;
  }
}
