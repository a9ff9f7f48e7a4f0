/*
 * Holds a recommendation response in which resData carries three optional lists of
 * PERelatedRecMatchEntity, and resData or any single list may be null.
 */
package com.ixsatro.business.lib.ai.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity

class PEGetRecommendEntity : IPEBaseEntity() {

    var resData: RetData? = null

    data class RetData(
        var ziXunArticleList: List<PERelatedRecMatchEntity>? = null,
        var dianBoArticleList: List<PERelatedRecMatchEntity>? = null,
        var matchList: List<PERelatedRecMatchEntity>? = null
    ) : IPEEntity
}
