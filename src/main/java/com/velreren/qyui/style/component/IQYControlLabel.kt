/*
 * Label control contract: setVariant takes a value from a single @IntDef that mixes color,
 * MIDDLE/STRONG/ULTRASTRONG and icon-position constants, and setIcon switches the icon on or off.
 */
package com.velreren.qyui.style.component

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 上层实现此接口
 */
interface IQYControlLabel : IQYControlView {

    /**
     * button Variant 颜色、icon 等
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(COLOR_GRAY, COLOR_RED, COLOR_BLUE, MIDDLE, STRONG, ULTRASTRONG, ICON_NONE, ICON_LEFT, ICON_RIGHT, ICON_FULL, COLOR_GOLDEN, COLOR_ORANGE, COLOR_GREEN, COLOR_BLUE_GRAY, COLOR_YELLOW, COLOR_GRAY_ORANGE, COLOR_GRAY_RED, COLOR_GRAY_YELLOW)
    annotation class Variant
    /**
     * button icon 位置 左右
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ICON_NONE, ICON_LEFT, ICON_RIGHT, ICON_FULL)
    annotation class IconPosition

    /**
     * 按钮主题
     */
    fun setVariant(@Variant variant: Int)


    /**
     *  按钮icon
     */
    fun setIcon(hasIcon: Boolean)

    /**
     * Groups overlap in value (COLOR_GRAY, WEAK and ICON_NONE are all 0), so an int passed to
     * setVariant does not by itself say which group it came from.
     */
    companion object {

        // The color values are declared out of order, yet the eleven COLOR_ constants cover 0 to
        // 10 with each number used once.
        const val COLOR_GRAY = 0
        const val COLOR_RED = 1
        const val COLOR_BLUE = 3

        const val COLOR_ORANGE = 2
        const val COLOR_GOLDEN = 4

        const val WEAK = 0
        const val MIDDLE = 1
        const val STRONG = 2
        const val ULTRASTRONG = 3

        // ICON_ values 0–3 also make up the IconPosition group.
        const val ICON_NONE = 0
        const val ICON_LEFT = 1
        const val ICON_RIGHT = 2

        const val ICON_FULL = 3

        const val COLOR_GREEN = 7
        const val COLOR_BLUE_GRAY = 6
        const val COLOR_YELLOW = 5

        const val COLOR_GRAY_ORANGE = 8
        const val COLOR_GRAY_RED = 9
        const val COLOR_GRAY_YELLOW = 10
    }
}
