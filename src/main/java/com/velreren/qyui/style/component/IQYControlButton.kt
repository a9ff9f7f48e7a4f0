/*
 * Button control contract: implementers apply a button's look through setters. Each Int parameter
 * takes a companion constant from a group tied to a source-retained @IntDef, so lint flags stray
 * literals at compile time but nothing checks them at runtime. The default arguments declared here
 * hold for every implementation, because Kotlin overrides cannot restate them.
 */
package com.velreren.qyui.style.component

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 上层实现此接口
 */
interface IQYControlButton : IQYControlView {

    /**
     * Returns the ViewGroup behind the button; it is nullable, so callers must handle getting no
     * view.
     */
    fun getView(): ViewGroup?

    /**
     * 主次按钮
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(PRIMARY, SECONDARY, TERTIARY)
    annotation class Type

    /**
     * button shape 圆、方形等
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SQUARE, ROUND, CIRCLE, BOTTOM_ROUND, TOP_ROUND)
    annotation class Shape

    /**
     * button icon 位置 左右
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LEFT, RIGHT)
    annotation class IconPosition

    /**
     * button 主题 填充色、文字等
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(FILL, TEXT, ICON, GRADIENT_BRAND)
    annotation class Variant

    /**
     * 主次按钮
     */
    fun setQyType(@Type type: Int = PRIMARY)

    /**
     * 圆形、方形
     */
    fun setQyShape(@Shape shape: Int = ROUND)

    /**
     * 单独按钮状态
     */
    fun setQyStatic(isStatic: Boolean)

    /**
     *  是否禁用
     */
    fun setQyDisabled(disable: Boolean = false)

    /**
     * 按钮主题
     */
    fun setQyVariant(@Variant variant: Int = FILL)

    /**
     *  按钮icon
     */
    fun setQyIcon(hasIcon: Boolean = false)

    /**
     * 设置icon 的位置
     */
    fun setQyIconPosition(@IconPosition iconPos: Int = LEFT)

    /**
     * 是否完成态
     */
    fun setQyCompleted(complete: Boolean = false)


    /**
     * Redeclared without a body, so every button implementation must supply setSizes itself.
     */
    override fun setSizes(size: Int)

    fun setQyBtnIconRes(icon: Drawable? = null)

    fun setQyBtnIconUrl(iconUrl: String? = null)

    /**
     * Groups reuse the same numbers (PRIMARY, SQUARE, LEFT and FILL are all 0), so only the
     * parameter's annotation tells which group a value belongs to.
     */
    companion object {

        const val PRIMARY = 0
        const val SECONDARY = 1
        const val TERTIARY = 2

        const val SQUARE = 0
        const val ROUND = 1
        const val CIRCLE = 2
        // These two shapes sit at 100 and 101, outside the 0–2 run of the other shapes, so compare
        // against the constants rather than a range.
        const val BOTTOM_ROUND = 100
        const val TOP_ROUND = 101

        const val LEFT = 0
        const val RIGHT = 1

        const val FILL = 0
        const val TEXT = 1
        const val ICON = 2
        const val GRADIENT_BRAND = 3
    }
}
