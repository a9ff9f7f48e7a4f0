/*
 * Response wrapper with a code, a message and a config payload. Unlike the other wrappers, it
 * declares these fields itself instead of extending TYBaseEntiy, and it has no setters.
 */
package com.ixsatro.business.entity;

public class TYCommentOpenConfigEntity implements ITYEntity {

  private String resCode;
  private String resMessage;
  private TYCommentOpenConfigBean retData;


  public TYCommentOpenConfigBean getRetData() {
    return retData;
  }


  public String getErrCode() {
    return resCode;
  }

  public String getErrMsg() {
    return resMessage;
  }

}
