/*
 * Requests watermark logo data for a content id and unwraps the response envelope before passing
 * it on. getWaterMark sends the id and type as query parameters to VIDEO_WATER_MARK_URL and parses
 * the reply as a PEWatermarkEntity. An OK reply becomes its logoInfoList, and a non-OK reply
 * becomes a PEHttpError, so the caller sees only the list or an error.
 */
package com.ixsatro.businessui.lib.components.player.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.match.entity.WatermarkEntity
import com.ixsatro.businessui.lib.components.player.entity.PEWatermarkEntity

class PEWaterMarkModel {
    fun getWaterMark(id: String?,type:String,callback: PEHttpCallback<List<WatermarkEntity>>?){
        PELogUtils.w("videoAuth", "PEVideoAuthTokenModel getAuthToken type $type Id $id")
        // LinkedHashMap keeps the parameters in insertion order, with the id key first and type
        // second. A null id is sent as an empty string through orEmpty().
        val map: MutableMap<String, String> = LinkedHashMap()
        // isAiqiyi() chooses the key for the id: matchId when true, articleId otherwise. The type
        // parameter is the same in both cases.
        if (PEBusinessLib.isAiqiyi()){
            map["matchId"] = id.orEmpty()
            map["type"] = type
        }else{
            map["articleId"] = id.orEmpty()
            map["type"] = type
        }
        PEBusinessLib.getHttpApi().get(
            PEUrlConstants.VIDEO_WATER_MARK_URL,
            null,
            map,
            PEWatermarkEntity::class.java,
            object : PEHttpCallback<PEWatermarkEntity> {
                override fun onSuccess(t: PEWatermarkEntity) {
                    if (t.isOK()) {
                        if (callback != null) {
                            callback.onSuccess(t.validRetData.logoInfoList)
                        }
                    } else {
                        // A failure reported inside a successful HTTP reply reuses the error path.
                        // A missing resCode or resMessage becomes an empty string.
                        val error = PEHttpError(t.resCode ?: "", t.resMessage ?: "")
                        if (callback != null) {
                            callback.onError(error)
                        }
                    }
                }

                override fun onError(error: PEHttpError?) {
                    if (callback != null) {
                        callback.onError(error)
                    }
                }
            }
        )
    }

    fun cancel(){

    }
}
