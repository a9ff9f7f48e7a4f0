/*
 * Holds nullable topic and vote details in mutable fields that callers can set after construction.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class SendCommentExt(
    var topicTitle: String?,
    var topicId: String?,
    var moduleType: Int?,
    var voteStyle: String?,
    var voteName: String?
) : IPEEntity
