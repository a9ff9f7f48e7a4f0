package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry

/**
 * 评论及赛事ui样式信息
 */
open class PECommentInfoEntry {
    /**
     * The default of 0 marks a row as comment data, so commentBean is the field expected to be
     * set.
     */
    var dataType = 0 // dataType -1=插入图片01无标题 0=评论数据 1=带筛子标题 2=数据异常或者无数据 3=往期赛事 100=赛事动画

    var commentBean: Comment? = null // 评论数据

    var commTitle: String? = null // 标题

    var voteInfoEntry: PEVoteInfoEntry? = null // 赛事动画投票信息

    var topicVoteEntries: List<PETopicVoteEntry>? = null

    /**
     * Both are nullable despite their defaults, so readers must handle null.
     */
    var showSubtitle: Boolean? = false // 是否显示标题
    var commentCount: Int? = 0 // 评论总条数
}
