/*
 * Converts a PEDanmakuItem into an AdvancedDanmakuData for the render engine, and returns null
 * when the item is null. parseTxt builds a text-only danmaku, and parseImg adds a DiggData that
 * wraps a copy of the given bitmap at the given size. Both methods put the danmaku on layer 1001
 * and take the show time from timeLine. Both read font and background colors through PEColorUtils.
 * Both add a white one-dp stroke and set isSelfSent when the configured uid equals the item's
 * userId.
 */
package com.ixsatro.danmaku.lib.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.bytedance.danmaku.render.engine.render.draw.bitmap.BitmapData
import com.bytedance.danmaku.render.engine.render.draw.text.TextData
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.danmaku.lib.IPEDanmakuConfigModel
import com.ixsatro.danmaku.lib.PEDanmakuItem

/**
 * 将漂浮弹幕转换成通用弹幕
 */
class PEDanmakuDataParser {

    /**
     * 文字类型弹幕
     */
    fun parseTxt(barrageBean: PEDanmakuItem?, context: Context, mDanmakuConfig: IPEDanmakuConfigModel?): DanmakuData? {
        if (null == barrageBean) {
            return null
        }
        val danmakuData = AdvancedDanmakuData()
        val textData = TextData()
        textData.text = barrageBean.content
        // The multiplication promotes the result to Long, so a timeLine of 12 gives 12000. The
        // same value is set again on the danmaku itself below.
        textData.showAtTime = barrageBean.timeLine * 1000.toLong()
        textData.textColor = PEColorUtils.parseRgba(barrageBean.fontColor, Color.WHITE)
        // 滚动弹幕层
        textData.layerType = 1001
        // Only items whose station is "3" get a zero text stroke width; all others keep TextData's
        // default.
        if (TextUtils.equals(barrageBean.station, "3")) {
            textData.textStrokeWidth = 0f
        }
        danmakuData.textData = textData
        danmakuData.showAtTime = barrageBean.timeLine * 1000.toLong()
        // The fallback value of 0 is a fully transparent ARGB color int.
        danmakuData.backgroundColor = PEColorUtils.parseRgba(barrageBean.backgroundColor, 0)

        // TextUtils.equals returns true when both values are null, so a null config or uid also
        // matches items that have no userId.
        if (TextUtils.equals(mDanmakuConfig?.getUid(), barrageBean.userId)) {//我发的弹幕，添加描边效果
            danmakuData.strokeColor = Color.WHITE
            danmakuData.strokeWidth = (1 * PEScreenUtils.dip2px(context, 1)).toFloat()
            danmakuData.isSelfSent = true
        }
        danmakuData.layerType = 1001
        return danmakuData
    }

    /**
     * 图片 类型弹幕
     */
    fun parseImg(barrageBean: PEDanmakuItem?, bitmap: Bitmap?, iconWidth: Int, iconHeight: Int, context: Context, mDanmakuConfig: IPEDanmakuConfigModel?): DanmakuData? {
        if (null == barrageBean) {
            return null
        }
        //文字内容
        val textData = TextData()
        textData.text = barrageBean.content
        textData.textColor = PEColorUtils.parseRgba(barrageBean.fontColor, Color.WHITE)
        if (TextUtils.equals(barrageBean.station, "3")) {
            textData.textStrokeWidth = 0f
        }

        //点赞图片
        val digg = BitmapData()
        digg.width = iconWidth
        digg.height = iconHeight
        // The copy is immutable and falls back to ARGB_8888 when the source config is null, so the
        // danmaku never holds the caller's bitmap. A null bitmap leaves the field null.
        digg.bitmap = bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)

        val diggData = DiggData()
        // Every image danmaku starts with diggState 1.
        diggData.diggState = 1

        diggData.diggIcon = digg

        val danmakuData = AdvancedDanmakuData()
        danmakuData.textData = textData
        danmakuData.diggData = diggData
        // The show time is set on the danmaku itself, not on its TextData.
        danmakuData.showAtTime = barrageBean.timeLine * 1000.toLong()
        danmakuData.layerType = 1001
        danmakuData.backgroundColor = PEColorUtils.parseRgba(barrageBean.backgroundColor, 0)

        if (TextUtils.equals(mDanmakuConfig?.getUid(), barrageBean.userId)) {//我发的弹幕，添加描边效果
            danmakuData.strokeColor = Color.WHITE
            danmakuData.strokeWidth = (1 * PEScreenUtils.dip2px(context, 1)).toFloat()
            danmakuData.isSelfSent = true
        }
        return danmakuData
    }
}
