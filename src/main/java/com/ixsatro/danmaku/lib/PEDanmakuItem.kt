/*
 * Serializable, mutable barrage record holding time, author, text and style fields, all defaulted
 * so it can be built with no arguments. It also nests a source-only marker annotation and a
 * scroll/top/bottom enum.
 */
package com.ixsatro.danmaku.lib

import java.io.Serializable

data class PEDanmakuItem(
    var createTimeStamp: Long = 0,
    var minutes: Int = 0,
    var seconds: Int = 0,
    var timeLine: Long = 0,
    var station: String? = null,
    var userId: String? = null,
    var content: String? = null,
    var fontColor: String? = null,
    var avatarUrl: String? = null,
    var backgroundColor: String? = null,
    var type: String? = null,
) :
    Serializable {


    /**
     * With the literal on the left, the check is null-safe: a null station gives false.
     */
    val isPriority: Boolean
        get() = "3" == station

    /** Marks a barrage position type value (the "type" a send request carries). */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DanmuPosTypeImpl

    public enum class DanmakuType {
        SCROLL,
        TOP,
        BOTTOM
    }
}
