/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves).
 */
package com.bytedance.danmaku.render.engine.control

interface IEventListener {
    fun onEvent(event: DanmakuEvent)
}
