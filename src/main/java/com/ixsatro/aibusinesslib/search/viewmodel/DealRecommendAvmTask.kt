/*
 * Wraps the related match, video and news recommendation lists in a suspend task that, when
 * invoked, hands them to the view model's dealRecommendAVM.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import kotlinx.coroutines.CoroutineScope

/**
 * 推荐triple
 */
internal class DealRecommendAvmTask(
    private val model: PEAiSearchViewModel,
    private val matchList: List<PERelatedRecMatchEntity>?,
    private val videoList: List<PERelatedRecMatchEntity>?,
    private val newsList: List<PERelatedRecMatchEntity>?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any null list is passed on as it is.
        model.dealRecommendAVM(matchList, videoList, newsList)
    }
}
