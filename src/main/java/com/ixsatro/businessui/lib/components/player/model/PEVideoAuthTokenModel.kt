/*
 * Fetches a video auth token for a qpId with an HTTP GET and passes the parsed
 * PEVideoAuthTokenEntity to the caller's callback. getAuthToken builds the URL from
 * PEUrlConstants.VIDEO_AUTH_TOKEN_URL, logs it, and hands the request to the shared HTTP API. The
 * result arrives later through the wrapper callback, not as a return value.
 */
package com.ixsatro.businessui.lib.components.player.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.demand.entity.PEVideoAuthTokenEntity

class PEVideoAuthTokenModel {
    fun getAuthToken(qpId: String?,callback: PEHttpCallback<PEVideoAuthTokenEntity>?){
        var url = ""
        // When isAiqiyi() is true, the template gets two arguments: the passport uid, then qpId.
        // Otherwise it gets only qpId.
        if (PEBusinessLib.isAiqiyi()){
            val userId = PEBusinessLib.getPassportApi().getUid()
            url =
                String.format(PEUrlConstants.VIDEO_AUTH_TOKEN_URL, userId, qpId,)
        }else{
            url = String.format(PEUrlConstants.VIDEO_AUTH_TOKEN_URL,qpId)
        }

        PELogUtils.w("videoAuth", "PEVideoAuthTokenModel getAuthToken url $url")
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            null,
            PEVideoAuthTokenEntity::class.java,
            object : PEHttpCallback<PEVideoAuthTokenEntity> {
                override fun onSuccess(t: PEVideoAuthTokenEntity) {
                    // A null callback is accepted, and both success and error are then silently
                    // dropped.
                    if (callback != null){
                        callback.onSuccess(t)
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
