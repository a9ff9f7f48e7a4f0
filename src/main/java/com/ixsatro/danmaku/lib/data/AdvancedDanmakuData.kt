/*
 * Holds the render data for one danmaku: optional text and digg icon parts plus background and
 * stroke styling, which PEDanmakuDataParser fills in.
 */
package com.ixsatro.danmaku.lib.data

import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.text.TextData

/**
 * 高级弹幕数据
 * 增加了背景、文本、点赞特性
 * @see TextData
 * @see AdvancedDanmakuData
 */
class AdvancedDanmakuData() : DanmakuData() {
    /**
     * 文本特征，漂浮弹幕特性
     */
    var textData: TextData? = null


    /**
     * 点赞图标特征，聚合弹幕特性
     */
    var diggData: DiggData? = null

    var backgroundColor: Int? = null
    var strokeColor: Int? = null
    var strokeWidth: Float? = null
    override var drawType = 2000
    /**
     * PEDanmakuDataParser sets this to true, together with the white stroke, when the item's
     * userId matches the configured uid.
     */
    var isSelfSent = false
}
