/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves):
 * an event the engine reports to its listeners.
 */
package com.bytedance.danmaku.render.engine.control

class DanmakuEvent(val what: Int)
