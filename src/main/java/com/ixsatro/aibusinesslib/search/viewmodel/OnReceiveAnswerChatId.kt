/*
 * Logs each incoming answer chat id, then passes it to dealCi.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.ai.logger.PEAISearchLogger

internal fun PEAiSearchViewModel.onReceiveAnswerChatId(id: String) {
    PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel onReceiveAnswerChatId curAnswerStatus=${curAnswerStatus} id=${id}")
    // Once the user has stopped the answer, later ids are dropped and only logged.
    if (curAnswerStatus == PEAiSearchResultData.AnswerStatus.USER_STOP) return
    
    dealCi(id)
}
