/*
 * Assigns integer codes to the row kinds of the AI search result list, and turns a code back into
 * the name of its constant. The codes are all distinct but not contiguous, so every lookup
 * compares by value and never by position.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

object PEAiSearchResultTypeConst {
    const val TYPE_HEADER = 1

    const val TYPE_USER_INPUT = 2
    const val TYPE_HISTORY_ANSWER = 3
    /**
     * The value 31 breaks the sequence beside TYPE_HISTORY_ANSWER; a code only has to differ from
     * all the others.
     */
    const val TYPE_HISTORY_ANSWER_HOR = 31
    const val TYPE_TITLE = 4
    const val TYPE_RECOMMEND_INPUT = 5
    const val TYPE_FAVORITE = 6
    const val TYPE_ANSWER_STATUS = 7
    const val TYPE_ANSWER_CONTENT = 8
    /**
     * The values 9 to 11 are not assigned to any constant, so getTypeString returns TYPE_UNKNOWN
     * for them.
     */
    const val TYPE_USER_STOP = 12
    const val TYPE_USER_RE_SEND = 13

    const val TYPE_HOR_LINE = 14
    const val TYPE_ANSWER_RECOMMEND_QUESTION = 15
    const val TYPE_BLANK = 16
    const val TYPE_BLANK_MARKDOWN = 17
    const val TYPE_ANSWER_RECOMMEND_AVM = 18
    const val TYPE_CONTENT_RECOMMEND = 19

    const val TYPE_REMAIN_TIMES = 20
    const val TYPE_OUT_LIMIT = 21
    /**
     * The value 33 is declared out of order next to TYPE_OUT_LIMIT, and getTypeString still
     * matches it by value.
     */
    const val TYPE_TO_BUY = 33


    const val TYPE_ERROR = 22

    const val TYPE_NOT_LOGIN = 23
    const val TYPE_READY = 24
    const val TYPE_WEBSOCKET_FAILURE = 25
    const val TYPE_GET_RECOMMEND_INFO = 26
    const val TYPE_G = 27
    const val TYPE_CHAT_ID = 28
    const val TYPE_HISTORY_HINT = 29
    const val TYPE_WS_OPEN = 30

    const val TYPE_JUMP = 32

    /**
     * Returns the constant's own name for each of the 30 codes declared above. For example, 31
     * gives "TYPE_HISTORY_ANSWER_HOR" and 9 gives "TYPE_UNKNOWN". Any new constant needs its own
     * branch here, or it will come back as unknown.
     */
    fun getTypeString(type: Int): String {
        // This fallback is kept for any code with no matching branch, such as 0, a negative number
        // or an unused gap.
        var result = "TYPE_UNKNOWN"
        when (type) {
            TYPE_HEADER -> result = "TYPE_HEADER"
            TYPE_USER_INPUT -> result = "TYPE_USER_INPUT"
            TYPE_HISTORY_ANSWER -> result = "TYPE_HISTORY_ANSWER"
            TYPE_TITLE -> result = "TYPE_TITLE"
            TYPE_RECOMMEND_INPUT -> result = "TYPE_RECOMMEND_INPUT"
            TYPE_FAVORITE -> result = "TYPE_FAVORITE"
            TYPE_ANSWER_STATUS -> result = "TYPE_ANSWER_STATUS"
            TYPE_ANSWER_CONTENT -> result = "TYPE_ANSWER_CONTENT"
            TYPE_USER_STOP -> result = "TYPE_USER_STOP"

            TYPE_USER_RE_SEND -> result = "TYPE_USER_RE_SEND"
            TYPE_HOR_LINE -> result = "TYPE_HOR_LINE"
            TYPE_ANSWER_RECOMMEND_QUESTION -> result = "TYPE_ANSWER_RECOMMEND_QUESTION"
            TYPE_BLANK -> result = "TYPE_BLANK"
            TYPE_BLANK_MARKDOWN -> result = "TYPE_BLANK_MARKDOWN"
            TYPE_ANSWER_RECOMMEND_AVM -> result = "TYPE_ANSWER_RECOMMEND_AVM"
            TYPE_CONTENT_RECOMMEND -> result = "TYPE_CONTENT_RECOMMEND"

            TYPE_REMAIN_TIMES -> result = "TYPE_REMAIN_TIMES"
            TYPE_OUT_LIMIT -> result = "TYPE_OUT_LIMIT"
            TYPE_ERROR -> result = "TYPE_ERROR"

            TYPE_NOT_LOGIN -> result = "TYPE_NOT_LOGIN"
            TYPE_READY -> result = "TYPE_READY"
            TYPE_WEBSOCKET_FAILURE -> result = "TYPE_WEBSOCKET_FAILURE"
            TYPE_GET_RECOMMEND_INFO -> result = "TYPE_GET_RECOMMEND_INFO"

            TYPE_G -> result = "TYPE_G"
            TYPE_CHAT_ID -> result = "TYPE_CHAT_ID"
            TYPE_HISTORY_HINT -> result = "TYPE_HISTORY_HINT"

            TYPE_WS_OPEN -> result = "TYPE_WS_OPEN"

            // This branch is listed out of numeric order, which is harmless because when matches
            // each branch by equality.
            TYPE_HISTORY_ANSWER_HOR -> result = "TYPE_HISTORY_ANSWER_HOR"

            TYPE_JUMP -> result = "TYPE_JUMP"
            // TYPE_TO_BUY comes last, after TYPE_JUMP (32), even though its value 33 is declared
            // near TYPE_OUT_LIMIT.
            TYPE_TO_BUY -> result = "TYPE_TO_BUY"
        }
        return result
    }
}
