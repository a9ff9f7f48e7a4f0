/*
 * Pairs an integer type code, which defaults to 1, with an optional match entity that can be
 * passed around as an IPEEntity.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity

data class PEAiSearchContentRecommendData(
    var type: Int = 1,
    var data: PERelatedRecMatchEntity? = null
) : IPEEntity {
}
