/*
 * Holds a ranking response: a base entity whose RetData carries a total like count, a URI and a
 * list of TopList rows. All members are plain fields with accessors and no logic.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ILRRankListEntity extends SSBaseEntity {

    private RetData data;

    public RetData getData() {
        return data;
    }

    public void setData(RetData data) {
        this.data = data;
    }

    public static class RetData {
        private String ixsatroUri;
        /**
         * A long that defaults to 0 when unset.
         */
        private long likeNums;
        /**
         * Can be null. The rows keep the order in which the list was set, because nothing here
         * sorts them by sort.
         */
        private List<TopList> topList;

        public long getLikeNums() {
            return likeNums;
        }

        public void setLikeNums(long likeNums) {
            this.likeNums = likeNums;
        }

        public String getIxsatroUri() {
            return ixsatroUri;
        }

        public void setIxsatroUri(String ixsatroUri) {
            this.ixsatroUri = ixsatroUri;
        }

        public List<TopList> getTopList() {
            return topList;
        }

        public void setTopList(List<TopList> topList) {
            this.topList = topList;
        }
    }

    public static class TopList {
        private String avator;
        /**
         * contributionNums is a String, not a number, so parse it before doing any arithmetic or
         * numeric comparison.
         */
        private String contributionNums;
        private String nickName;
        /**
         * An int that defaults to 0 when unset.
         */
        private int sort;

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

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
