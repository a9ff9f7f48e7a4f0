/*
 * Holds the integer codes for recommendation entries: video, match and a trailing "more" item.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

object PEAiSearchRecommendTypeConst {
    const val TYPE_VIDEO = 1//视频
    const val TYPE_MATCH = 2//对阵
    const val TYPE_MORE = 3//更多
}
