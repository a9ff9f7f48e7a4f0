/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves):
 * the text part of an item. Only the members the project uses.
 */
package com.bytedance.danmaku.render.engine.render.draw.text

import com.bytedance.danmaku.render.engine.data.DanmakuData

open class TextData : DanmakuData() {
    var text: String? = null
    var textColor: Int? = null
    var textStrokeWidth: Float? = null
}
