/*
 * Four read-only nullable flags; data class supplies value equality and copy().
 */
package com.ixsatro.business.lib.comment.entity

data class CloudControl (
    val publishCommentAllowed: Boolean?,
    val agreeCommentAllowed: Boolean?,
    val emojiGifAllowed: Boolean?,
    val topicAllowed: Boolean?
    )
