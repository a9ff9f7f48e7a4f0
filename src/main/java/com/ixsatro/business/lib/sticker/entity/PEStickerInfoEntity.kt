/*
 * Response entity mapping keys to sticker details. Unlike the match entity, it calls the base
 * no-arg constructor and then sets code, message, payload and token in init.
 */
package com.ixsatro.business.lib.sticker.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

class PEStickerInfoEntity(
    resCode: String,
    resMessage: String,
    resData: Map<String, StickerInfo>,
    userToken: String?
) :
    IPEBaseEntity() {

    var resData: Map<String, StickerInfo> = resData

    init {
        this.resCode = resCode
        this.resMessage = resMessage
        this.resData = resData
        // A null token is stored as an empty string rather than null.
        this.userToken = userToken ?: ""
    }

    /**
     * All fields are nullable and sizeType is mutable, so callers may adjust size after parsing.
     */
    data class StickerInfo(
        val expressionId: String?, //贴纸id
        val expressionName: String?, //贴纸名称
        val expressionPreviewPic: String?, //贴纸图片url
        val expressionGifUrl: String?, //贴纸文件
        val emoticonType: String?, //贴纸类型
        var sizeType: Int?, //尺寸
        val isOnlyVerticalDisplay: Int?
    ) : IPEEntity {
        /**
         * The output is labelled EmoticonInfo, not StickerInfo, which matters when searching logs.
         */
        override fun toString(): String {
            return "EmoticonInfo(expressionId=$expressionId, expressionName=$expressionName, expressionPreviewPic=$expressionPreviewPic, expressionGifUrl=$expressionGifUrl, emoticonType=$emoticonType, sizeType=$sizeType, isOnlyVerticalDisplay=$isOnlyVerticalDisplay)"
        }
    }
}
