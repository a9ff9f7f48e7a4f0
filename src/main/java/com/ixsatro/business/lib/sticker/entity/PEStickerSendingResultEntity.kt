/*
 * Holds the response to sending a sticker. The code, message and token go straight to the
 * IPEBaseEntity constructor, a null token becomes an empty string, and resData holds the result
 * type.
 */
package com.ixsatro.business.lib.sticker.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

class PEStickerSendingResultEntity(
    resCode:String,
    resMessage:String,
    resData:StickerSendingResult,
    userToken:String?
    ):IPEBaseEntity(resCode,resMessage,userToken ?: "") {

    var resData: StickerSendingResult = resData

    data class StickerSendingResult constructor(
        val type:Int?
    ):IPEEntity
}
