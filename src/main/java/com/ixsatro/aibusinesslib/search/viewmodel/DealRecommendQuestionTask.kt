/*
 * Wraps a list of recommended questions in a suspend task that, when invoked, passes the list on
 * to dealRecommendQuestion.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.ai.entity.PEAiSearchRecommendInputEntity
import kotlinx.coroutines.CoroutineScope

internal class DealRecommendQuestionTask(
    private val model: PEAiSearchViewModel,
    private val question: List<PEAiSearchRecommendInputEntity>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.dealRecommendQuestion(question)
    }
}
