/*
 * Describes a gradient as colour tokens with optional stop positions and an angle, and maps the
 * angle to a GradientDrawable orientation.
 */
package com.velreren.qyui.component.token

import android.graphics.drawable.GradientDrawable

/**
 * Token：渐变色
 * @param colors 渐变颜色数组
 * @param location 渐变颜色位置
 * @param angle 渐变角度
 */
data class UIGradient (
    var colors: Array<UIColor>,
    var location:FloatArray?= null,
    var angle:Int? = null
) {
    fun getAngleOrientation(): GradientDrawable.Orientation {
        var orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // Only multiples of 45 from 0 to 315 get their own orientation, with 0 meaning
        // bottom-to-top and each step of 45 turning clockwise; 90, null, negative values, 360 and
        // non-multiples such as 30 all give LEFT_RIGHT.
        if (angle != null && angle!! % 45 == 0) {
            orientation = when (angle) {
                0 -> GradientDrawable.Orientation.BOTTOM_TOP
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.LEFT_RIGHT
                135 -> GradientDrawable.Orientation.TL_BR
                180 -> GradientDrawable.Orientation.TOP_BOTTOM
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.RIGHT_LEFT
                315 -> GradientDrawable.Orientation.BR_TL
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
        }
        return orientation
    }
}
