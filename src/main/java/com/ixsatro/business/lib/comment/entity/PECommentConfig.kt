/*
 * Two nullable string settings that start as "0" until reassigned.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

class PECommentConfig : IPEBaseEntity() {
    var openCommentIqiyi: String? = "0"

    var openCommentIqiyiHistory: String? = "0"
}
