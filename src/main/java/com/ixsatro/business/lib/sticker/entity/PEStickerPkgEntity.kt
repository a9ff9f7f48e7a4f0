package com.ixsatro.business.lib.sticker.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * 【leagueId】联赛id
 * 【emoticonId】表情包id
 * 【emoticonName】表情包名称
 * 【emoticonCoverPic】表情包封面图片
 * 【emoticonType】表情包标签
 * 【leagueList】所属赛事
 * 【teamId】所属球队
 * 【expressionList】表情
 * 【isSystem】表情包是否系统表情包
 */
data class PEStickerPkgEntity constructor(
    val leagueId: String?,
    val emoticonId: String?,
    val emoticonName: String?,
    val emoticonCoverPic: String?,
    val emoticonType: String?,
    val leagueList: String?,
    val teamId: String?,
    val expressionList: String?,
    val version: Long?,
    val sizeType:Int?,
    val isSystem:Int?
):IPEEntity
