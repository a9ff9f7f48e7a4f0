/*
 * Wraps a list of recommended inputs in a suspend task that, when invoked, hands the list to the
 * view model's dealInput.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.ai.entity.PEAiSearchRecommendInputEntity
import kotlinx.coroutines.CoroutineScope

internal class DealRecommendInputTask(
    private val model: PEAiSearchViewModel,
    private val inputList: List<PEAiSearchRecommendInputEntity>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.dealInput(inputList)
    }
}
