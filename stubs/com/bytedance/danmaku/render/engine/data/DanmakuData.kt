/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves):
 * the base of every item the engine shows. Only the members the project uses.
 */
package com.bytedance.danmaku.render.engine.data

open class DanmakuData {
    /** Time on the video timeline at which the item appears, in milliseconds. */
    open var showAtTime: Long = 0L

    /** Layer the item belongs to (e.g. 1001 scrolling). */
    open var layerType: Int = 0

    /** Selects the draw-item factory registered for this type. */
    open var drawType: Int = 0
}
