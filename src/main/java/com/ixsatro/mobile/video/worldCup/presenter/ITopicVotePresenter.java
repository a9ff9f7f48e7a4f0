/*
 * A single request that loads the base data for one focus id.
 */
package com.ixsatro.mobile.video.worldCup.presenter;

public interface ITopicVotePresenter {

    void getTopicVoteData(String focusId);
}
