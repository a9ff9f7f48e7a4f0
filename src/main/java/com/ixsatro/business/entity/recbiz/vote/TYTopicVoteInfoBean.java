/*
 * Holds topic vote lists and comment counts copied from a TYQueryTopicVoteListBean, refilled by
 * setData and cleared by reset. setData takes both lists by reference and dmCnt unchanged, but
 * parses the two comment counts into ints.
 */
package com.ixsatro.business.entity.recbiz.vote;

import com.ixsatro.business.entity.ITYEntity;
import com.ixsatro.business.entity.TYQueryTopicVoteListBean;

import java.util.List;

/**
 * 直播间竞猜贴相关
 */
public class TYTopicVoteInfoBean implements ITYEntity {
    private List<TopicVoteEntry> topList;
    private List<TopicVoteEntry> bottomList;
    private int articleCmtCnt;
    private int topicVoteCmtCnt;
    private String dmCnt;

    public List<TopicVoteEntry> getTopList() {
        return topList;
    }

    public void setTopList(List<TopicVoteEntry> topList) {
        this.topList = topList;
    }

    public List<TopicVoteEntry> getBottomList() {
        return bottomList;
    }

    public int getArticleCmtCnt() {
        return articleCmtCnt;
    }

    public int getTopicVoteCmtCnt() {
        return topicVoteCmtCnt;
    }

    public String getDmCnt() {
        return dmCnt;
    }

    /**
     * Same as setData(null): lists become null, counts 0 and dmCnt empty.
     */
    public void reset() {
        setData(null);
    }

    public void setData(final TYQueryTopicVoteListBean bean) {
        if (null != bean) {
            topList = bean.getTopList();
            bottomList = bean.getBottomList();
            articleCmtCnt = parseIntOpt(bean.getArticleCmtCnt());
            topicVoteCmtCnt = parseIntOpt(bean.getTopicVoteCmtCnt());
            dmCnt = bean.getDmCnt();
        } else {
            topList = null;
            bottomList = null;
            articleCmtCnt = 0;
            topicVoteCmtCnt = 0;
            dmCnt = "";
        }
    }

    /**
     * Falls back to 0 when parsing fails: null, "" or "12a" give 0 while "12" gives 12, and a
     * value beyond int range such as "3000000000" also gives 0.
     */
    private int parseIntOpt(final String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {

        }
        return 0;
    }
}
