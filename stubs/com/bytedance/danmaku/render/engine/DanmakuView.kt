/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves):
 * the view that hosts the engine. It holds a controller and draws nothing.
 */
package com.bytedance.danmaku.render.engine

import android.content.Context
import android.view.View
import com.bytedance.danmaku.render.engine.control.DanmakuController

class DanmakuView(context: Context) : View(context) {
    val controller = DanmakuController(this)
}
