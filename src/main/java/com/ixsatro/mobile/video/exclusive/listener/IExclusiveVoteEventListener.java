/*
 * Callbacks for a vote on one option of an article, and for liking an article.
 */
package com.ixsatro.mobile.video.exclusive.listener;

public interface IExclusiveVoteEventListener {
    void  voteClick(String articleId, String voteItemId, int codeIndex);
    void dzClick(String articleId);
}
