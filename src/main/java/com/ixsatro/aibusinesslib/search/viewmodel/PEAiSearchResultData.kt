/*
 * Holds the mutable data for one row of the AI search result list. The type field picks the kind
 * of row, and the other fields carry whatever that kind needs: question, streamed answer text and
 * status, history, recommendation lists, jump target and favourite or dislike flags. Every field
 * has a default, so a row can be built empty and filled in later. The nested enums name the
 * question kinds, the answer lifecycle states, how much of a row to refresh, and the content
 * recommendation categories.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import com.ixsatro.business.lib.ai.entity.PEAiSearchHistoryEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchJumpEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchRecommendInputEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchResultConfigEntity
import com.ixsatro.business.lib.api.net.IPEEntity
import com.ixsatro.markdown.lib.fluid.markdown.markdown.widget.PrinterMarkDownTextView

class PEAiSearchResultData : IPEEntity {
    var type = 0
    var configInfo: PEAiSearchResultConfigEntity? = null
    var questionList: List<PEAiSearchRecommendInputEntity>? = null
    var questionInfo: PEAiSearchRecommendInputEntity? = null
    var historyList: List<PEAiSearchHistoryEntity>? = null
    var isNetError = false
    var isReAnswer = true
    var text: String? = null
    var changeHistoryText: String? = null
    /**
     * A new row starts in ANSWERING until its status is set explicitly.
     */
    var answerStatus = AnswerStatus.ANSWERING
    var answerId: String = ""
    var answerIndex = 0
    /**
     * Each row creates its own print-state instance, so rows never share markdown printing
     * progress.
     */
    var mdPrintData = PrinterMarkDownTextView.MarkDownPrintData()
    var refreshType = PEAiSearchResultDataRefreshType.NORMAL
    var isFavorite = false
    var isUnLike = false
    var matchList: List<PEAiSearchContentRecommendData>? = null
    var videoList: List<PEAiSearchContentRecommendData>? = null
    var newsList: List<PEAiSearchContentRecommendData>? = null
    var recommendContentList: List<PEAiSearchContentRecommendData>? = null
    var ts = 0L
    var question = ""
    var recommendType = PEAiSearchContentRecommendType.VIDEO
    var jumpInfo: PEAiSearchJumpEntity? = null
    var isJumped = false
    /**
     * Together with progressEnd, this defaults to the full 0 to 100 range.
     */
    var progressStart = 0
    var progressEnd = 100
    var isLimitHeight = false

    enum class PEAiSearchQuestionType {
        QUESTION, WELCOME, HISTORY, IDLE
    }

    enum class AnswerStatus {
        READY_TO_ANSWER, REQUEST, ANSWERING, ANSWERING_INSERT_CONTENT, USER_STOP, SERVER_ANSWER_END, HISTORY_ANSWER
    }

    //NORMAL：全部刷新
    enum class PEAiSearchResultDataRefreshType {
        NORMAL,
        UPDATE_ANSWER_STATUS,
        UPDATE_ANSWER_CONTENT
    }

    enum class PEAiSearchContentRecommendType {
        MATCH, VIDEO, NEWS, PLAYBACK
    }
}
