/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves):
 * the engine settings the project reads and writes.
 */
package com.bytedance.danmaku.render.engine.control

import android.graphics.Typeface
import com.bytedance.danmaku.render.engine.data.DanmakuData

class DanmakuConfig {
    val common = CommonConfig()
    val text = TextConfig()
    val scroll = ScrollConfig()

    class CommonConfig {
        /** 0..255 */
        var alpha: Int = 255
        /** Items with the smallest value are dropped first when the buffer is full. */
        var bufferDiscardRule: (DanmakuData?) -> Long = { it?.showAtTime ?: 0L }
    }

    class TextConfig {
        /** Text size in pixels. */
        var size: Float = 0f
        var typeface: Typeface? = null
        var includeFontPadding: Boolean = true
    }

    class ScrollConfig {
        /** How long an item takes to cross the view, in milliseconds. */
        var moveTime: Long = 8000L
        var lineCount: Int = 4
        var lineHeight: Float = 0f
        var lineMargin: Float = 0f
        var itemMargin: Float = 0f
        var bufferSize: Int = 500
        var bufferMaxTime: Long = 60_000L
    }
}
