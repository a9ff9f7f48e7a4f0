/*
 * Hands the history list, empty or not, unchanged to dealHistory.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.ai.entity.PEAiSearchHistoryEntity

internal fun PEAiSearchViewModel.onReceiveHistory(history: List<PEAiSearchHistoryEntity>) {
    dealHistory(history)
}
