/*
 * Response wrapper carrying a TYQueryTopicVoteListBean as resData on top of the shared TYBaseEntiy
 * fields.
 */
package com.ixsatro.business.entity;

public class TYQueryTopicVoteListEntity extends TYBaseEntiy {

  private TYQueryTopicVoteListBean resData;


  public TYQueryTopicVoteListBean getResData() {
    return resData;
  }

  public void setResData(TYQueryTopicVoteListBean resData) {
    this.resData = resData;
  }

}
