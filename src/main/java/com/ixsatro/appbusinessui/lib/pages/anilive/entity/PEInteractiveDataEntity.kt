/*
 * Parsed payload of interactive items; each item carries text, an optional image and jump target,
 * and string codes that the adapter maps to rows and icons.
 */
package com.ixsatro.appbusinessui.lib.pages.anilive.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity

/**
 * 互动弹幕
 */
data class PEInteractiveDataEntity(var retData: List<RetDataItem>? = null) : IPEBaseEntity() {
    data class RetDataItem(var data: String? = null,
                           var sourceType: String? = null,
                           var imageUrl: String? = null,
                           var main: String? = null,
                           var position: String? = null,
                           var time: String? = null,
                           var type: String? = null,
                           var matchId : String? = null,
                           var jumpInfo: PEJumpInfoEntity? = null,
                           var jumpType: String? = null,
                           var jumpValue: String? = null) {
        @Transient var cachedDisplayWidth: Int = 0
        @Transient var cachedDisplayHeight: Int = 0
    }
}
