/*
 * Callback for a vote or topic item click, carrying an option index and three string ids.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.listener;

public interface ICommentVoteItemClickListener {

    void onVoteOrTopicItemClick(int optionIndex, String detailId, String matchId, String voteId);

}
