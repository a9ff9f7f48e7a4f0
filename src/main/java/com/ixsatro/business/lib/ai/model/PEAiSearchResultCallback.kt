/*
 * Callback contract through which AI search results reach the caller: streamed status and answer
 * text with its chat id and end marker, plus recommendations, configuration, history, remaining
 * times, and notices about limits, login state, errors and WebSocket failure.
 */
package com.ixsatro.business.lib.ai.model

import com.ixsatro.business.lib.ai.entity.PEAiSearchHistoryEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchJumpEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchRecommendInputEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchResultConfigEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity

interface PEAiSearchResultCallback {
    fun onReceiveStatus(status: String)
    fun onReceiveAnswer(answer: String)
    fun onReceiveRecommendQuestion(question: List<PEAiSearchRecommendInputEntity>)
    fun onReceiveConfigInfo(configInfo: PEAiSearchResultConfigEntity)
    fun onReceiveJump(msg: PEAiSearchJumpEntity)
    fun onReceiveOutLimit(msg: String)
    fun onReceiveNotLogin(msg: String)
    fun onReceiveError(type: String, msg: String)
    fun onReceiveHistory(history: List<PEAiSearchHistoryEntity>)
    fun onReceiveRemainTimes(times: String)
    fun onReceiveRecommendInput(inputList: List<PEAiSearchRecommendInputEntity>)
    /**
     * Each of the three lists is nullable on its own, so implementations must check the match,
     * video and news lists separately.
     */
    fun onReceiveRecommendAVM(matchList: List<PERelatedRecMatchEntity>?, videoList: List<PERelatedRecMatchEntity>?, newsList: List<PERelatedRecMatchEntity>?)
    fun onWebSocketFailure(msg: String)
    fun onReceiveAnswerEnd()
    fun onReceiveG(g: String)
    fun onReceiveAnswerChatId(id: String)
    fun onReceiveReady()
    fun onReceiveOpen()
}
