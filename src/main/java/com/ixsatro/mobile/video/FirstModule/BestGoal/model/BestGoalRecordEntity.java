/*
 * Plain holder that pairs a comment string with a long score.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.model;

public class BestGoalRecordEntity {
    public String comment="";
    public long score = 0l;

}
