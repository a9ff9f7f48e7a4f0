/*
 * Groups one sticker package's id, name, cover, label, version and size type with its stickers,
 * held as a nullable list of nullable sticker lists.
 */
package com.ixsatro.business.lib.sticker.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class PEStickerPkgWrapper constructor(
    val emoticonId: String?,//表情包id
    val emoticonName: String?,//表情包名称
    val emoticonCoverPic: String?,//表情包封面图片
    val emoticonType: String?,//表情包标签
    var emoticonEntityList: List<List<PEStickerInfoEntity.StickerInfo>?>?,//表情列表
    val version:Long?,//版本号
    val sizeType:Int?//是否含有动态表情
):IPEEntity
