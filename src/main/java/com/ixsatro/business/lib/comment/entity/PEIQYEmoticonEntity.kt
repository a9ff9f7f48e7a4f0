package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * 爱奇艺表情
 */
data class PEIQYEmoticonEntity(
    var id:String?,
    var name:String?,
    var eUrl:List<EUrlBean>?,
    var prefix:String?,
    var emoticonList:List<EmotionBean>?,
    var version:String?
): IPEEntity
