/*
 * Adds single items or lists at a position, clears barrage, and toggles or reports enabling.
 */
package com.ixsatro.danmaku.lib

interface IPEDanmakuController {
    fun addDanmaku(danmaku: PEDanmakuItem)
    fun addDanmakuList(danmakuList: List<PEDanmakuItem>, position: Long)
    fun setDanmakuEnabled(enabled: Boolean)
    fun clearDanmaku()
    fun isDanmakuEnabled(): Boolean
}
