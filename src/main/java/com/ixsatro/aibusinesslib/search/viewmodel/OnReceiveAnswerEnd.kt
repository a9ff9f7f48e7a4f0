/*
 * Finishes the answer through dealAnswerEnd with an empty string, but only while one is in
 * progress.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

internal fun PEAiSearchViewModel.onReceiveAnswerEnd() {
    // Any other status, USER_STOP included, makes this call do nothing.
    if (curAnswerStatus == PEAiSearchResultData.AnswerStatus.ANSWERING
        || curAnswerStatus == PEAiSearchResultData.AnswerStatus.ANSWERING_INSERT_CONTENT) {
        
        dealAnswerEnd("")
    }
}
