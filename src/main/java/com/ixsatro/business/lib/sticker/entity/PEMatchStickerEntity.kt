/*
 * Response entity for the sticker matching config. It passes code, message and token to the base
 * class and keeps the payload in a mutable resData; a null token becomes empty.
 */
package com.ixsatro.business.lib.sticker.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

class PEMatchStickerEntity(
    resCode: String,
    resMessage: String,
    resData: MatchSticker,
    userToken: String?
) : IPEBaseEntity(
    resCode,
    resMessage,
    userToken ?: ""
) {

    var resData: MatchSticker = resData

    /**
     * Both emoticon maps and every field may be null, so readers need null checks.
     */
    data class MatchSticker(
        val emoticons: HashMap<String, List<PEStickerPkgEntity>>?, //配置信息贴纸包ID
        val sysEmoticons: HashMap<String, List<PEStickerPkgEntity>>?, //配置信息贴纸包ID
        val expressionEntrancePicVAndroid: String?, //上下场景入口竖图
        val expressionEntrancePicHAndroid: String?, //上下场景入口横图
        val isOpenAndroid: String?, //是否显示入口
    ) : IPEEntity
}
