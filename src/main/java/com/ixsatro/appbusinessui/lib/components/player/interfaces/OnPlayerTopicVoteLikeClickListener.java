/*
 * Callback that receives the topic vote entry whose like control was clicked.
 */
package com.ixsatro.appbusinessui.lib.components.player.interfaces;

import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;

public interface OnPlayerTopicVoteLikeClickListener {
    void onTopicVoteLickClick(PETopicVoteEntry topicVoteEntry);
}
