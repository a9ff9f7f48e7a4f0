/*
 * Carries two strings, a flag named isUserMatchSingle and a message, with plain accessors; the
 * flag is text, so any yes/no meaning is left to readers.
 */
package com.ixsatro.business.entity;

public class TYAricleTtipsBean implements ITYEntity {

  private String isUserMatchSingle;
  private String singleMsg;

  public String getIsUserMatchSingle() {
    return isUserMatchSingle;
  }

  public void setIsUserMatchSingle(String isUserMatchSingle) {
    this.isUserMatchSingle = isUserMatchSingle;
  }

  public String getSingleMsg() {
    return singleMsg;
  }

  public void setSingleMsg(String singleMsg) {
    this.singleMsg = singleMsg;
  }
}
