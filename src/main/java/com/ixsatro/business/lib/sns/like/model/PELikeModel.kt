/*
 * Builds like-state and like/unlike URLs by filling placeholders in constant templates, then sends
 * each as a GET through the shared HTTP API with the caller's callback. Both methods fill the same
 * three placeholders in the same way.
 */
package com.ixsatro.business.lib.sns.like.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.sns.like.entity.PELikeStateEntity

class PELikeModel {
    fun reqLikeState(fid: String?, type: String?, cb: PEHttpCallback<PELikeStateEntity>) {
        val map = mutableMapOf<String, String>()
        // A null fid or type becomes empty and {device} is always emptied, so fid "42" with a null
        // type gives the template with articleId 42 and empty device and type.
        val url = PEUrlConstants.LIKE_STATE.replace("{articleId}", fid ?: "")
            .replace("{device}", "")
            .replace("{type}", type ?: "")

        PELogUtils.d("PENewsInfo","reqLikeState: url $url")

        // The map is always empty here, and toMap hands over a read-only copy.
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            map.toMap(), PELikeStateEntity::class.java, cb
        )
    }

    fun reqLike(fid: String?, type: String?, isLike: Boolean?, cb: PEHttpCallback<IPEBaseEntity>?, ) {
        var host = PEUrlConstants.LIKE
        // Null and false both select LIKE_DEL, so only an explicit true sends a like.
        if (isLike != true) {
            host = PEUrlConstants.LIKE_DEL
        }
        val url = host.replace("{articleId}", fid ?: "")
            .replace("{device}", "")
            .replace("{type}", type ?: "")

        PELogUtils.d("PENewsInfo","reqLike: url $url")

        PEBusinessLib.getHttpApi()
            .get(url, null, null, IPEBaseEntity::class.java, cb)
    }

}
