/*
 * Lets a reply list be driven from outside: full updates with a count and paging flags, new
 * replies, scrolling to a position, and a loading state started by loading() and ended by
 * loadingEnd().
 */
package com.ixsatro.businessui.lib.components.comment.interfaces

import com.ixsatro.business.lib.comment.entity.Comment

interface PECommentReplyView {
    fun updateReplyData(
        replyCount: Int,
        commentBeans: List<Comment?>?,
        isCanLoadMore: Boolean,
        isShowMore: Boolean
    )

    fun scrollToPosition(position: Int)
    fun refreshNewReply(commentBean: List<Comment?>?)
    fun loading()
    fun loadingEnd()
}
