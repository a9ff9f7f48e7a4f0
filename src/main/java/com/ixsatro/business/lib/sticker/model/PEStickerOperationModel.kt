/*
 * Builds the query for sending one sticker and sends it as a GET to PEUrlConstants.EMOTION_HINT
 * through PEHttpRequesterApi. The parsed PEStickerSendingResultEntity goes to the caller's
 * callback. Any missing or empty value from the caller or the account is sent as an empty string,
 * so the key set is always the same. A hashed msgId is added unless hashing throws.
 */
package com.ixsatro.business.lib.sticker.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PESecurityUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpRequesterApi
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerSendingResultEntity
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import java.util.Random

class PEStickerOperationModel : IPEStickerContract.IStickerOperationModel {
    override fun requestSendSticker(
        matchId: String?,
        emoticonId: String?,
        emoticon: PEStickerInfoEntity.StickerInfo?,
        chartId: String?,
        camp: String?,
        callBack: PEHttpCallback<PEStickerSendingResultEntity>?
    ) {
        // LinkedHashMap keeps insertion order, so the logged string lists keys in the order they
        // are set here.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["matchId"] = if (PEStringUtils.isNotEmpty(matchId)) matchId!! else ""
        val uid = PEBusinessLib.getPassportApi().getUid()
        params["userId"] = if (PEStringUtils.isNotEmpty(uid)) uid!! else ""
        params["emoticonId"] = if (PEStringUtils.isNotEmpty(emoticonId)) emoticonId!! else ""
        // The !! is reached only after isNotEmpty has passed for the same expression.
        params["expressionId"] =
            if (PEStringUtils.isNotEmpty(emoticon?.expressionId)) emoticon?.expressionId!! else ""
        params["emoticonType"] =
            if (PEStringUtils.isNotEmpty(emoticon?.emoticonType)) emoticon?.emoticonType!! else ""
        params["chartId"] = if (PEStringUtils.isNotEmpty(chartId)) chartId!! else ""
        params["camp"] = if (PEStringUtils.isNotEmpty(camp)) camp!! else ""
        val deviceId = PEBusinessLib.getHostApi().getDeviceId()
        params["senderId"] = if (PEStringUtils.isNotEmpty(deviceId)) deviceId!! else ""
        val avatarUrl = PEBusinessLib.getPassportApi().getAvatarUrl()
        params["avatar"] = if (PEStringUtils.isNotEmpty(avatarUrl)) avatarUrl!! else ""
        // The VIP flags are mapped to "1" or "0", so the isNotEmpty checks on them that follow
        // always pass.
        val userLevel = if (PEBusinessLib.getPassportApi().isSportVipNormal()) "1" else "0"
        params["userLevel"] = if (PEStringUtils.isNotEmpty(userLevel)) userLevel else ""
        val userLevelPlus = if (PEBusinessLib.getPassportApi().isSportVipPro()) "1" else "0"
        params["userLevelPlus"] = if (PEStringUtils.isNotEmpty(userLevelPlus)) userLevelPlus else ""
        val userIsPkg = PEBusinessLib.getPassportApi().getUserIsPkg()
        params["isPkg"] = if (PEStringUtils.isNotEmpty(userIsPkg)) userIsPkg else ""
        params["deviceType"] = "android"
        try {
            // msgId joins the current millis, a random number from 0 to 99999 and uid, then hashes
            // the result with MD5. For example, 1000 + 42 + "u1" gives "100042u1". A null uid is
            // appended as the text "null".
            val randomNum = Random().nextInt(100000)
            val msgId = java.lang.String.valueOf(System.currentTimeMillis()) + randomNum + uid
            params["msgId"] = PESecurityUtils.md5(msgId)
        } catch (e: Exception) {
            // If building or hashing throws, the trace is printed and the request goes out without
            // a msgId key.
            e.printStackTrace()
        }
        PELogUtils.i("Sticker_BIZ", params.toString())
        // Null is passed for headers, and toMap hands the requester a copy of the parameters.
        PEHttpRequesterApi.get(
            PEUrlConstants.EMOTION_HINT,
            null,
            params.toMap(),
            PEStickerSendingResultEntity::class.java,
            callBack
        )
    }
}
