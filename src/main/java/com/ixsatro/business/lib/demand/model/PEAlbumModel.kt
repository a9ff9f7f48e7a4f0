/*
 * Builds demand detail requests: the "{id}" placeholder of a URL constant gets the given id, the
 * URL is logged, and a GET is sent through the shared HTTP API with no headers and an empty
 * parameter map. The response is parsed into the entity class passed with it and handed to the
 * caller's callback. Nothing is stored between calls.
 */
package com.ixsatro.business.lib.demand.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import java.util.LinkedHashMap

class PEAlbumModel {

    fun reqNewsInfoDetails(
        isSeries: Int,
        id: String?,
        cb: PEHttpCallback<PEDemandListDetailEntity>?
    ) {
        // An isSeries of exactly 1 picks the series detail URL. Any other value, such as 0 or 2,
        // falls back to the album detail URL.
        val baseUrl = if (isSeries == 1) {
            PEUrlConstants.DEMAND_SERIES_DETAIL
        } else {
            PEUrlConstants.DEMAND_ALBUM_DETAIL
        }
        // A null id becomes an empty string, so the request is still sent with the placeholder
        // replaced by nothing.
        val url = PEStringUtils.replace(baseUrl, "{id}", id ?: "")
        PELogUtils.d("PENewsInfo", "reqListDetails: url $url")

        PEBusinessLib.getHttpApi().get(
            url,
            null, LinkedHashMap(),
            PEDemandListDetailEntity::class.java, cb
        )
    }

    fun reqArticleDetails(qpId: String?, cb: PEHttpCallback<PEDemandInfoDetailEntity>?) {
        val url = PEStringUtils.replace(PEUrlConstants.DEMAND_INFO_DETAIL, "{id}", qpId ?: "")
        PELogUtils.d("PENewsInfo", "reqArticleDetails: url $url")

        PEBusinessLib.getHttpApi().get(
            url,
            null, LinkedHashMap(),
            PEDemandInfoDetailEntity::class.java, cb
        )
    }
}
