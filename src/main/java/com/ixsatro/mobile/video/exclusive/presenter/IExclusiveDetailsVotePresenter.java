/*
 * Declares loading vote data by event id and spot, voting and dz.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

public interface IExclusiveDetailsVotePresenter {
    void getExclusiveVoteData(String eventId, int voteSpot);
    void vote(String eventId, String option);
    void dz(String params);
}
