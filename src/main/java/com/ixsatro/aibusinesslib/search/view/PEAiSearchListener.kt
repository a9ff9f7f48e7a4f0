/*
 * Declares the callbacks that the AI search result view sends to its host. They cover markdown
 * text resizing, resending or rating an answer, the end of the printed answer, and taps on
 * recommended inputs, videos, matches, news, content items, links and jump prompts. Every method
 * returns Unit, so the host only reacts to these events.
 */
package com.ixsatro.aibusinesslib.search.view

import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultData

interface PEAiSearchListener {
        fun onMarkdownTextViewSizeChanged(width: Int, height: Int)
        fun onReSendQuestion(isNetError: Boolean, isReAnswer: Boolean)
        fun onEvaluateClick(answerId: String, value: String)
        fun onAnswerPrintFinish(isAnswerFinish: Boolean)
        fun onRecommendUserInputClick(input: String, uri: String)
        fun onOutLimitToBuyCLick()
        fun onRecommendVideoClick(result: String, index: Int)
        fun onRecommendVideoMoreClick()
        fun onRecommendMatchClick(result: String, index: Int)
        fun onRecommendMatchMoreClick()
        fun onRecommendNewsClick(result: String, index: Int)
        fun onRecommendNewsMoreClick()
        fun onLinkClick(content: String)
        fun onRecommendContentDataClick(uri: String, index: Int)
        /**
         * Along with the question and index, this passes the recommendation category, so one
         * callback can serve every content type.
         */
        fun onRecommendContentMoreClick(question: String, type: PEAiSearchResultData.PEAiSearchContentRecommendType, index: Int)
        fun onJumpTextClick(uri: String)
        fun onCancelJumpClick()
    }
