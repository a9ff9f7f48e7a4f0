/*
 * Holds a topic-vote query result: two independent lists of TopicVoteEntry, named top and bottom,
 * and three counts kept as strings, all with plain accessors.
 */
package com.ixsatro.business.entity;

import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;

import java.util.List;

public class TYQueryTopicVoteListBean implements ITYEntity {

  private List<TopicVoteEntry> topList;
  /**
   * topList and bottomList are set separately; nothing here merges them, keeps them disjoint or
   * replaces a null with an empty list.
   */
  private List<TopicVoteEntry> bottomList;

  //新闻评论数
  private String articleCmtCnt;
  //话题投票结果评论数
  private String topicVoteCmtCnt;
  //弹幕数
  private String dmCnt;

  public List<TopicVoteEntry> getTopList() {
    return topList;
  }

  public void setTopList(List<TopicVoteEntry> topList) {
    this.topList = topList;
  }

  public void setBottomList(List<TopicVoteEntry> bottomList) {
    this.bottomList = bottomList;
  }

  public List<TopicVoteEntry> getBottomList() {
    return bottomList;
  }

  /**
   * The counts are strings, so parsing them and handling null or non-numeric text is left to the
   * caller before any arithmetic.
   */
  public String getArticleCmtCnt() {
    return articleCmtCnt;
  }

  public void setArticleCmtCnt(String articleCmtCnt) {
    this.articleCmtCnt = articleCmtCnt;
  }

  public String getTopicVoteCmtCnt() {
    return topicVoteCmtCnt;
  }

  public void setTopicVoteCmtCnt(String topicVoteCmtCnt) {
    this.topicVoteCmtCnt = topicVoteCmtCnt;
  }

  public String getDmCnt() {
    return dmCnt;
  }

  public void setDmCnt(String dmCnt) {
    this.dmCnt = dmCnt;
  }
}
