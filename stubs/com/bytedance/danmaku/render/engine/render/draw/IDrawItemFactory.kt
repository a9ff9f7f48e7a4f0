/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves):
 * a factory the engine uses for items whose drawType it declares.
 */
package com.bytedance.danmaku.render.engine.render.draw

interface IDrawItemFactory {
    fun getDrawType(): Int
}
