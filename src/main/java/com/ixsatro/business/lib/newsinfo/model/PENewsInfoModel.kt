/*
 * Builds the request for a news article's detail and for its related recommendations, and sends
 * both as GET calls through the shared business HTTP API. Parsed entities come back through the
 * caller's callback. No state is kept between calls, so the two methods can be called in any
 * order.
 */
package com.ixsatro.business.lib.newsinfo.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoDetailEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsRelatedRecEntity

class PENewsInfoModel {

    fun reqNewsInfoDetail(qpId: String?, cb: PEHttpCallback<PENewsInfoDetailEntity>?) {
        var url = PEUrlConstants.NEWS_INFO_DETAIL
        // A null qpId puts an empty string in place of the {id} placeholder, so the request is
        // still sent instead of failing here.
        url = PEStringUtils.replace(url, "{id}", qpId ?: "")
        PELogUtils.d("PENewsInfo", "reqNewsInfoDetail: url $url")
        PEBusinessLib.httpApi.get(url, null, mutableMapOf(), PENewsInfoDetailEntity::class.java, cb)
    }

    fun requestRelatedRecommendations(qpId: String?, cb: PEHttpCallback<PENewsRelatedRecEntity>?) {
        // The id goes in the params map under articleId rather than into the URL path, and a null
        // id becomes an empty string.
        val params = mutableMapOf("articleId" to (qpId ?: ""))
        val url = PEUrlConstants.NEWS_INFO_RELATED_REC
        // This wrapper passes success and error straight through to cb, so a null cb means the
        // result is dropped without notice.
        PEBusinessLib.httpApi.get(url, null, params.toMap(), PENewsRelatedRecEntity::class.java, object : PEHttpCallback<PENewsRelatedRecEntity> {
            override fun onSuccess(t: PENewsRelatedRecEntity) {
                cb?.onSuccess(t)
            }

            override fun onError(error: PEHttpError?) {
                cb?.onError(error)
            }
        })
    }
}
