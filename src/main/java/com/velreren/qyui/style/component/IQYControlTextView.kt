/*
 * Text control contract: implementers set alignment, type, a combined size-and-color variant,
 * scaling, line breaking, spacing, font, line count, a trailing View and spans through setters.
 * Int parameters are checked against source-retained @IntDef groups by lint only. The defaults
 * given here bind every implementation, because overrides cannot restate them.
 */
package com.velreren.qyui.style.component

import android.view.View
import androidx.annotation.IntDef
import com.velreren.qyui.widget.span.QYCSpan
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 上层实现此接口
 */
interface IQYControlTextView : IQYControlView {
    /**
     * 字号/颜色/行高
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(CAPTION1, CAPTION2, BODY1, BODY2, BODY3, H1, H2, H3, H4, BUTTON1, BUTTON2, BUTTON3, SCORE, SECONDARY, TERTIARY, BRAND, ERROR, WARNING, ANTI, GOLDEN, ORANGE, YELLOW, WHITE01,)
    annotation class Variant

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LEFT, RIGHT, CENTER)
    annotation class TextAlign

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(PRIMARY, SECONDARY, TERTIARY)
    annotation class Type


    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SCALE_01, SCALE_02)
    annotation class Scale


    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LINEBREAKMODE_TAIL, LINEBREAKMODE_CLIP, LINEBREAKMODE_CLIP_BY_WORD)
    annotation class LineBreakMode

    /**
     * LineSpacing accepts the SHADOW_SCALE_ constants, 0 to 2.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SHADOW_SCALE_02, SHADOW_SCALE_01,SHADOW_SCALE_03)
    annotation class LineSpacing


    fun setQyTextAlign(@TextAlign align: Int = LEFT)

    fun setQyType(@Type type: Int = 3)

    /**
     * Default 0 is CAPTION1 in the Variant group.
     */
    fun setQyVariant(@Variant variant: Int = 0)

    fun setQyAllowScale(allowScale: Boolean = true)

    fun setQyScale(@Scale scale: Int = SCALE_02)

    fun setQyEldersMode(eldersMode: Boolean = false)

    fun setQyStatic(isStatic : Boolean = false)

    fun setQyLineBreakMode(@LineBreakMode lineBreakMode: Int = LINEBREAKMODE_TAIL)

    /**
     * Default 0 equals SHADOW_SCALE_01.
     */
    fun setQyLineSpacing(@LineSpacing lineSpacing: Int = 0)

    fun setQyFont(font: Int = 0)

    /**
     * 尾标识中按键元素
     */
    fun setSuffix(label: View?)

    /**
     * Defaults to 1 when called without an argument.
     */
    fun setQyNumberOfLines(maxLines: Int = 1)

    /**
     * Empty default body, so text implementations need not handle setSizes.
     */
    override fun setSizes(size: Int){}

    fun setSpans(spans: List<QYCSpan>?)

    /**
     * Variant lists both the 0–11 size constants and the color constants, and their values collide
     * (H1 and ERROR are both 5, BUTTON3 and WHITE01 are both 11), so an int alone cannot tell the
     * two apart.
     */
    companion object {

        const val CAPTION1 = 0
        const val CAPTION2 = 1
        const val BODY1 = 2
        const val BODY2 = 3  //正文
        const val BODY3 = 4
        const val H1 = 5
        const val H2 = 6
        const val H3 = 7
        const val H4 = 8
        const val BUTTON1 = 9
        const val BUTTON2 = 10
        const val BUTTON3 = 11

        const val LEFT = 0
        const val RIGHT = 1
        const val CENTER = 2

        const val PRIMARY = 0
        const val SECONDARY = 1
        const val TERTIARY = 2

        const val BRAND = 4
        const val SCORE = 7

        const val ERROR = 5
        const val WARNING = 6
        const val ANTI = 3
        const val GOLDEN = 8
        const val ORANGE = 9

        const val YELLOW = 10
        const val WHITE01 = 11

        const val DEFAULT = 0
        const val LARGE = 1

        const val SCALE_01 = 0
        const val SCALE_02 = 1

        const val LINEBREAKMODE_TAIL = 0
        const val LINEBREAKMODE_CLIP = 1
        const val LINEBREAKMODE_CLIP_BY_WORD = 2

        const val SHADOW_SCALE_01 = 0
        const val SHADOW_SCALE_02 = 1
        const val SHADOW_SCALE_03 = 2
    }
}
