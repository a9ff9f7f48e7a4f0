package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity

/**
 * A content tag: its id and name, an optional logo, and where a tap leads (jumpInfoV2 first, url
 * as the fallback).
 */
class PETagInfoEntity : IPEEntity {
    var tagId: String? = null
    var tagName: String? = null
    var relLogo: String? = null
    var url: String? = null
    /**
     * All fields default to null, so a tag may have neither jumpInfoV2 nor url.
     */
    var jumpInfoV2: PEJumpInfoEntity? = null
}
