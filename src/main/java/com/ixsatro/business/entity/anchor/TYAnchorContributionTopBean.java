/*
 * Holds a contribution ranking: a total like count, an ordered list of top contributor entries and
 * a link string, each read and written through plain accessors. Entries are the nested item type,
 * which keeps avatar, contribution amount, nickname and rank as strings.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.ITYEntity;

import java.util.List;

public class TYAnchorContributionTopBean implements ITYEntity {

    /**
     * A long, so counts beyond the int range fit.
     */
    private long likeNums;
    /**
     * Null until set; the getter returns this list itself, not a copy.
     */
    private List<ContributionTopItemBean> topList;
    private String iqiyiUri;

    public long getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(long likeNums) {
        this.likeNums = likeNums;
    }

    public List<ContributionTopItemBean> getTopList() {
        return topList;
    }

    public void setTopList(List<ContributionTopItemBean> topList) {
        this.topList = topList;
    }

    public String getIqiyiUri() {
        return iqiyiUri;
    }

    public void setIqiyiUri(String iqiyiUri) {
        this.iqiyiUri = iqiyiUri;
    }

    /**
     * Contribution amount and sort are kept as strings, so any numeric ordering or arithmetic
     * needs an explicit parse by the caller.
     */
    public static class ContributionTopItemBean implements ITYEntity {

        private String avator;
        private String contributionNums;
        private String nickName;
        private String sort;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getContributionNums() {
            return contributionNums;
        }

        public void setContributionNums(String contributionNums) {
            this.contributionNums = contributionNums;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
