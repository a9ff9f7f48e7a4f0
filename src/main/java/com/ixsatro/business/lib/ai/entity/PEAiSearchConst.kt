/*
 * Collects the chat service endpoints, the short type codes that tag each server message, and the
 * markers for rel_id tags embedded in answer text.
 */
package com.ixsatro.business.lib.ai.entity

import kotlin.text.Regex
import kotlin.text.RegexOption

object PEAiSearchConst {
    const val SEARCH_SOCKET_URL = "wss://chat.app.example/ws/chat"

    const val SEARCH_RECOMMEND_CONTENT_URL = "https://chat.app.example/content/getContent?"

    const val SEARCH_RECOMMEND_CONTENT_MORE_URI = "xytynew://event?page_key=searchResult"

    const val SEARCH_RESULT_TYPE_READY = "r" //r            服务端返回成功结果
    const val SEARCH_RESULT_TYPE_ERROR = "eo" //eo            服务报错信息
    const val SEARCH_RESULT_TYPE_REMAIN_TIMES = "rt" //rt            剩余次数
    const val SEARCH_RESULT_TYPE_OUT_LIMIT = "rc" //rc            超过字符限制信息
    const val SEARCH_RESULT_TYPE_NOT_LOGIN = "rl" //rl            用户未登陆信息
    const val SEARCH_RESULT_TYPE_CHAT_ID = "ci" //ci            对话id
    const val SEARCH_RESULT_TYPE_ANSWER_CONTENT = "a" //            答案内容
    const val SEARCH_RESULT_TYPE_ANSWER_STATUS = "qs" //            问题状态
    const val SEARCH_RESULT_TYPE_ANSWER_END = "ac" //            答案结束
    const val SEARCH_RESULT_TYPE_JUMP = "jp" //            跳转链接
    const val SEARCH_RESULT_TYPE_G = "g" //            G
    const val SEARCH_RESULT_TYPE_CONFIG = "c" //            配置
    const val SEARCH_RESULT_TYPE_HISTORY = "h" //            历史记录
    const val SEARCH_RESULT_TYPE_BUSY = "rb" //            服务繁忙
    const val SEARCH_RESULT_TYPE_RECOMMEND_QUESTION = "rq" //       推荐常见问题
    const val SEARCH_RESULT_TYPE_RECOMMEND_INPUT = "gq" //    推荐输入
    const val SEARCH_RESULT_TYPE_RECOMMEND_LIST = "avm" //    推荐列表

    /**
     * Non-greedy match of one rel_id tag pair that captures the text between the tags;
     * DOT_MATCHES_ALL lets a match span line breaks, and IGNORE_CASE also accepts upper-case tags.
     * For "a<rel_id>7</rel_id>b<rel_id>9</rel_id>" it finds two matches, capturing "7" and "9".
     */
    val SEARCH_RESULT_RECOMMEND_REGEX = Regex("<rel_id>(.*?)</rel_id>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
    /**
     * Same pattern as a plain string with neither option, so a Regex built from it matches
     * case-sensitively and its dot stops at line breaks.
     */
    const val SEARCH_RESULT_TEXT_RECOMMEND_REGEX = "<rel_id>(.*?)</rel_id>"
    const val SEARCH_RESULT_TEXT_RECOMMEND_START = "<rel_id>"
    const val SEARCH_RESULT_TEXT_RECOMMEND_END = "</rel_id>"
    /**
     * L_1 through L_8 are the opening tag's prefixes of length one to eight, so L_8 equals the
     * full tag.
     */
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_1 = "<"
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_2 = "<r"
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_3 = "<re"
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_4 = "<rel"
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_5 = "<rel_"
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_6 = "<rel_i"
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_7 = "<rel_id"
    const val SEARCH_RESULT_TEXT_RECOMMEND_L_8 = "<rel_id>"
}
