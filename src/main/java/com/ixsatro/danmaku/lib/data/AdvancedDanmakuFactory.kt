package com.ixsatro.danmaku.lib.data

import android.content.Context
import com.bytedance.danmaku.render.engine.render.draw.IDrawItemFactory

/**
 * 高级弹幕的绘制工厂：引擎遇到 drawType 与 AdvancedDanmakuData 相同的数据时使用它
 */
class AdvancedDanmakuFactory(private val context: Context) : IDrawItemFactory {
    /**
     * A new AdvancedDanmakuData is built on each call just to read its type, which keeps this
     * factory matched to the data class.
     */
    override fun getDrawType(): Int = AdvancedDanmakuData().drawType
}
