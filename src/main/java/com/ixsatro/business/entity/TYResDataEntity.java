/*
 * Generic wrapper that holds a payload of any type T under the name resData.
 */
package com.ixsatro.business.entity;

public class TYResDataEntity<T> extends TYBaseEntiy {
  private T resData;

  public T getResData() {
    return resData;
  }

  public void setResData(T resData) {
    this.resData = resData;
  }
}
