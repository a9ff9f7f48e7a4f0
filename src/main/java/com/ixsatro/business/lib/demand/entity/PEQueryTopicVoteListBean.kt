/*
 * Topic vote query payload: nullable top and bottom vote lists plus count fields held as nullable
 * strings.
 */
package com.ixsatro.business.lib.demand.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class PEQueryTopicVoteListBean(
    var topList: List<PETopicVoteEntry>? = null,
    var bottomList: List<PETopicVoteEntry>? = null,
    var articleCmtCnt: String? = null,
    //话题评论条数
    var topicVoteCmtCnt: String? = null,
    var dmCnt: String? = null

) : IPEEntity
