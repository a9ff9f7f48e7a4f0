/*
 * Detail response for one vote. resData pairs an ExclusiveVoteEntity.VoteBean with a moreList of
 * TopicRecommendEntity entries, the same layout ExclusiveTopicDetailEntity uses for topics.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ExclusiveVoteDetailEntity extends SSBaseEntity {
    private ResData resData;

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    /**
     * data is null until set, and moreList carries the same recommendation type as the topic
     * detail.
     */
    public static class ResData {
        private List<TopicRecommendEntity> moreList;
        private ExclusiveVoteEntity.VoteBean data;

        public ExclusiveVoteEntity.VoteBean getData() {
            return data;
        }

        public void setData(ExclusiveVoteEntity.VoteBean data) {
            this.data = data;
        }

        public List<TopicRecommendEntity> getMoreList() {
            return moreList;
        }

        public void setMoreList(List<TopicRecommendEntity> moreList) {
            this.moreList = moreList;
        }
    }
}
