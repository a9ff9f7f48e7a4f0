/*
 * Response wrapper whose resData is a TYAricleTtipsBean; getErrCode and getErrMsg only forward to
 * the inherited getResCode and getResMessage.
 */
package com.ixsatro.business.entity;

public class TYAricleTtipsEntity extends TYBaseEntiy {

  private TYAricleTtipsBean resData;

  public TYAricleTtipsBean getResData() {
    return resData;
  }

  public String getErrCode() {
    return getResCode();
  }

  public String getErrMsg() {
    return getResMessage();
  }
}
