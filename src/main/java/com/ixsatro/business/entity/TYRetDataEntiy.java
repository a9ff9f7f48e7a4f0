/*
 * Generic wrapper shaped like TYResDataEntity, except that the payload field is named retData.
 */
package com.ixsatro.business.entity;

public class TYRetDataEntiy<T> extends TYBaseEntiy {

  private T retData;

  public void setRetData(T retData) {
    this.retData = retData;
  }

  public T getRetData() {
    return retData;
  }

}
