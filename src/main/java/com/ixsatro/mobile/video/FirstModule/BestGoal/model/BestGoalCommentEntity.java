/*
 * Response entity whose resData carries a comment bean: an article id and an integer score, which
 * start as an empty string and zero.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.model;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class BestGoalCommentEntity extends SSBaseEntity implements Serializable {
    private BestGoalCommentBean resData;

    public BestGoalCommentBean getResData() {
        return resData;
    }

    public void setResData(BestGoalCommentBean resData) {
        this.resData = resData;
    }

    public static class BestGoalCommentBean {
        public String articleid = "";
        public int score = 0;
    }
}
