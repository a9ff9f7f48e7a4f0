/*
 * Callback contract the series hand and like overlays use to pass their current topic/vote entry
 * back on close, click, exposure report and like.
 */
package com.ixsatro.appbusinessui.lib.components.player.series;

import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;

public interface ISeriesTopicAndVoteListener {

    void onTopicAndVoteClose(PETopicVoteEntry topicVoteEntry);

    void onTopicAndVoteClick(PETopicVoteEntry topicVoteEntry);

    void onTopicAndVoteReport(String code, PETopicVoteEntry topicVoteEntry);

    void onVideoTopicVoteLike(PETopicVoteEntry topicVoteEntry);
}
