/*
 * Suspend task that, when invoked, passes the remaining-times string to the view model's
 * dealRemainTimes.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class DealRemainTimesTask(private val model: PEAiSearchViewModel, private val times: String){
    suspend operator fun invoke(scope: CoroutineScope){
        model.dealRemainTimes(times)
    }
}
