/*
 * Holds the response to a sticker-package rights query. The init block copies the code, message
 * and token into the fields inherited from IPEBaseEntity, and resData keeps the typed
 * StickerRightsInfo payload.
 */
package com.ixsatro.business.lib.sticker.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

class PEStickerPkgRightsEntity(resCode: String, resMessage: String, resData: StickerRightsInfo, userToken: String?):IPEBaseEntity() {
    var resData: StickerRightsInfo = resData

    init {
        this.resCode = resCode
        this.resMessage = resMessage
        this.resData = resData
        // A null token is stored as an empty string, so the base field never holds null.
        this.userToken = userToken ?: ""
    }

    data class StickerRightsInfo constructor(
        val content: String?,
        val buttonContent: String?,
        val clickUrl: String?,
        val hasBought: String?
    ):IPEEntity{
        override fun toString(): String {
            return "StickerInfo(content=$content, buttonContent=$buttonContent, clickUrl=$clickUrl, hasBought=$hasBought)"
        }
    }
}
