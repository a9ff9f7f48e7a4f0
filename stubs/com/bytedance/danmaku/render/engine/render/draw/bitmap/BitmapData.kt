/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves):
 * an image part of an item, drawn at the given size. Only the members the project uses.
 */
package com.bytedance.danmaku.render.engine.render.draw.bitmap

import android.graphics.Bitmap
import com.bytedance.danmaku.render.engine.data.DanmakuData

open class BitmapData : DanmakuData() {
    var bitmap: Bitmap? = null
    var width: Int = 0
    var height: Int = 0
}
