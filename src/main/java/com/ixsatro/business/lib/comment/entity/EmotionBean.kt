/*
 * Mutable data record describing one emotion entry; order, shortcut and textEmoji are non-null
 * Ints, all other fields nullable strings.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class EmotionBean(
        var order: Int,
        var id: String?,
        var name: String?,
        var alias: String?,
        var preview: String?,
        var keyword: String?,
        var content: String?,
        var picUrl: String?,
        var shortcut: Int,
        var textEmoji: Int,
        var programIds: String?) : IPEEntity
