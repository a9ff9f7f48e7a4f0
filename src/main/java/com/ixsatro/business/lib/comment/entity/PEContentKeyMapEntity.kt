package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * 分类key对应的名称
 */
class PEContentKeyMapEntity(
    var contentKeyMap: MutableMap<String, String> = mutableMapOf(),
    ): IPEEntity
