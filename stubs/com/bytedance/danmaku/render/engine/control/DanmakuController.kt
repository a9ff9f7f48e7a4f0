/*
 * Stand-in for the ByteDance DanmakuRenderEngine (an outside renderer that no registry serves).
 * It keeps the engine's state (items, play state, settings, listeners, factories) and draws
 * nothing: the renderer is not rebuilt.
 */
package com.bytedance.danmaku.render.engine.control

import android.view.View
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

class DanmakuController(private val view: View) {

    val config = DanmakuConfig()

    private val items = ArrayList<DanmakuData>()
    private val listeners = ArrayList<IEventListener>()
    private val factories = HashMap<Int, IDrawItemFactory>()
    private var playing = false
    private var startTime = 0L

    fun registerDrawItemFactory(factory: IDrawItemFactory) {
        factories[factory.getDrawType()] = factory
    }

    fun addEventListener(listener: IEventListener) {
        listeners.add(listener)
    }

    /**
     * Adds one item now (an item the user just sent); past bufferSize, the items with the smallest
     * bufferDiscardRule value are dropped.
     */
    fun addFakeData(data: DanmakuData) {
        items.add(data)
        val rule = config.common.bufferDiscardRule
        while (items.size > config.scroll.bufferSize) {
            items.remove(items.minByOrNull(rule))
        }
        view.postInvalidate()
    }

    fun start(playTime: Long) {
        startTime = playTime
        playing = true
        view.postInvalidate()
    }

    fun pause() {
        playing = false
    }

    fun stop() {
        playing = false
        items.clear()
    }

    fun clear() {
        items.clear()
        view.postInvalidate()
    }

    fun clear(layerType: Int) {
        items.removeAll { it.layerType == layerType }
        view.postInvalidate()
    }

    fun invalidateView() {
        view.postInvalidate()
    }
}
