/*
 * Detail response for one topic. resData pairs the topic itself, as an
 * ExclusiveTopicEntity.TopicBean, with a list of TopicRecommendEntity entries in moreList, using
 * plain accessors only.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ExclusiveTopicDetailEntity extends SSBaseEntity {
    private ResData resData;

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    /**
     * Reuses the list entity's TopicBean, so a detail and a list row share one shape and one set
     * of fields.
     */
    public static class ResData {
        private List<TopicRecommendEntity> moreList;
        private ExclusiveTopicEntity.TopicBean data;

        public ExclusiveTopicEntity.TopicBean getData() {
            return data;
        }

        public void setData(ExclusiveTopicEntity.TopicBean data) {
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
