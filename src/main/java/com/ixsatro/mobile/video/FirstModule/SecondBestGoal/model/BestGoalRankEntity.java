/*
 * Response wrapper for best-goal ranking data: resData holds a bean with a clicked article id, the
 * featured hot video, a ranking list and a like list. HotVideoBean is the source that
 * TYSecondBestGoalTopModel.parseModelForBean copies from, field by field.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class BestGoalRankEntity extends SSBaseEntity implements Serializable {
    private BestGoalRankBean resData;

    public BestGoalRankBean getResData() {
        return resData;
    }

    public void setResData(BestGoalRankBean resData) {
        this.resData = resData;
    }

    /**
     * Nested beans implement Serializable as well, because Java serialization of the entity fails
     * on any field whose type does not.
     */
    public static class BestGoalRankBean implements Serializable {
        private String click_aid;
        private HotVideoBean hot_video;
        private List<RankBean> rank_list;
        private List<String> like_list;

        public String getClick_aid() {
            return click_aid;
        }

        public void setClick_aid(String click_aid) {
            this.click_aid = click_aid;
        }

        public HotVideoBean getHot_video() {
            return hot_video;
        }

        public void setHot_video(HotVideoBean hot_video) {
            this.hot_video = hot_video;
        }

        public List<RankBean> getRank_list() {
            return rank_list;
        }

        public void setRank_list(List<RankBean> rank_list) {
            this.rank_list = rank_list;
        }

        public List<String> getLike_list() {
            return like_list;
        }

        public void setLike_list(List<String> like_list) {
            this.like_list = like_list;
        }
    }

    /**
     * Public fields with no accessors; parseModelForBean reads each of them except aid and qipuId.
     */
    public static class HotVideoBean implements Serializable {
        public String matchId;
        public String matchTitle;
        public String goalTeamLogoUrl;
        public String aid;
        public String articleId;
        public String articleTitle;
        public String picUrl;
        public String qipuId;
        public String timelen;
        public String volume_count;
        public String activityDesc;
        public String onListDesc;
        public String timeBetween;
        public String roundBestTitlePic;
        public String noBestBgPic;//未开始背景图
        public String haveBestBgPic;//有数据背景图
        public String roundBestBgPic;//多个集锦card背景图
        public String bestGoalsVideoVoteMin;//海报标语
        public String voteDesc;//进球海报标语
        public String roundBestTitleText; //大集锦内文字
    }

    /**
     * One ranking entry pairing an article id with its vote count, which the existing comment
     * marks as the sort key.
     */
    public static class RankBean implements Serializable {
        public String volume_count; //排序
        public String aid;
    }
}
