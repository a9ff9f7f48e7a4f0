/*
 * Requests for a paged focus feed, voting on an item, and liking an article.
 */
package com.ixsatro.mobile.video.worldCup.presenter;

public interface ITopicVoteAllPresenter {

    void getExclusiveAllData(String focusId, int pageNo, String url);

    void vote(String articleId, String voteItemid);

    void dz(String articleId);
}
