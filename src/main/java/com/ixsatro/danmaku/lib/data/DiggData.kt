package com.ixsatro.danmaku.lib.data

import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData

/**
 * 点赞特征：点赞状态（1 已点赞）与点赞图标
 */
class DiggData {
    /**
     * 1 means liked; 0, the default, means not liked.
     */
    var diggState = 0
    /**
     * This stays null until an icon is set.
     */
    var diggIcon: BitmapData? = null
}
