/*
 * Builds Android background drawables in code: a bitmap wrapper, rounded rectangles filled or
 * outlined in one color, gradient-filled shapes, and rounded rectangles with a gradient border.
 * The gradient-border builders stack two GradientDrawables in a LayerDrawable, with a gradient
 * rectangle below and a solid fill above. They then inset the fill by the stroke width so that
 * only a ring of gradient shows. Each call returns a new drawable, and no state is shared between
 * calls.
 */
package com.ixsatro.base.lib.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

class PEDrawableUtils {

    companion object {

        /**
         * 将Bitmap转化为Drawable
         */
        @JvmStatic
        fun convertToDrawable(bitmap: Bitmap?): Drawable {
            return BitmapDrawable(null, bitmap)
        }


        /**
         * 得到圆角背景
         * @param radius 弧度
         * @param color 颜色
         * @param isFill 是否填充
         * @param strokeWidth 不填充时的描边宽度
         */
        @JvmStatic
        fun getRoundRectDrawable(
            radius: Int,
            color: Int,
            isFill: Boolean,
            strokeWidth: Int
        ): GradientDrawable {
            val value = radius.toFloat()
            val gradientDrawable = GradientDrawable()
            // The radius is repeated eight times because cornerRadii takes an x and a y radius for
            // each of the four corners, so radius 12 gives a 12-pixel arc on every corner.
            gradientDrawable.cornerRadii = floatArrayOf(value, value, value, value, value, value, value, value)
            // With isFill true the shape is painted solid and the stroke width becomes 0. With
            // isFill false the body is transparent and only the outline shows: (8, RED, false, 2)
            // gives a 2-pixel red ring.
            gradientDrawable.setColor(if (isFill) color else Color.TRANSPARENT)
            gradientDrawable.setStroke(if (isFill) 0 else strokeWidth, color)
            return gradientDrawable
        }

        /**
         * fillType：0 只填充，1 只描边，其他值填充并描边
         */
        @JvmStatic
        fun getRoundRectDrawable(
            radius: FloatArray?,
            color: Int,
            fillType: Int,
            strokeWidth: Int
        ): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            // The array is passed through unchanged, so the caller must supply the eight x/y
            // values.
            gradientDrawable.cornerRadii = radius
            // fillType 1 clears the body and fillType 0 zeroes the stroke. Any other value, such
            // as 2, keeps both, giving a solid shape outlined in the same color.
            gradientDrawable.setColor(if (fillType == 1) Color.TRANSPARENT else color)
            gradientDrawable.setStroke(if (fillType == 0) 0 else strokeWidth, color)
            return gradientDrawable
        }


        @JvmStatic
        fun getDrawable(
            radius: FloatArray?,
            colors: IntArray?,
            strokeColor: Int,
            isFill: Boolean,
            strokeWidth: Int,
            orientation: GradientDrawable.Orientation?
        ): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadii = radius
            gradientDrawable.orientation = orientation
            // With isFill false the colors become the single value 0, which is fully transparent,
            // so the orientation shows nothing and only the strokeColor outline is visible.
            gradientDrawable.setColors(if (!isFill) intArrayOf(0) else colors)
            gradientDrawable.setStroke(if (isFill) 0 else strokeWidth, strokeColor)
            return gradientDrawable
        }


        /**
         * 得到圆角渐变描边背景
         * @param radius       圆角，可为 FloatArray 或数值，其他类型按0处理
         * @param fillColor    填充颜色
         * @param strokeColors 描边渐变颜色
         * @param strokeWidth  描边宽度
         * @param orientation  渐变方向，为空时使用TOP_BOTTOM
         * @return LayerDrawable 渐变描边背景
         */
        @JvmStatic
        fun getRoundRectDrawableWithGradientStroke(
            radius: Any,
            fillColor: Int,
            strokeColors: IntArray,
            strokeWidth: Float,
            orientation: GradientDrawable.Orientation?
        ): LayerDrawable {
            // 无法识别的类型时圆角按0处理
            val radii: FloatArray = when (radius) {
                is FloatArray -> radius
                is Number -> {
                    // Any Number, such as Int 10 or Double 10.5, is turned into one float and
                    // copied into all eight slots.
                    val value = radius.toFloat()
                    floatArrayOf(value, value, value, value, value, value, value, value)
                }

                else -> FloatArray(8) { 0f }
            }

            // This bottom layer is a full-size gradient rectangle, and only its edge stays visible
            // once the fill layer is inset over it.
            val strokeDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = radii
                val resolvedOrientation = orientation ?: GradientDrawable.Orientation.TOP_BOTTOM
                this.orientation = resolvedOrientation
                setColors(strokeColors)
            }

            val fillDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = radii
                setColor(fillColor)
            }

            return LayerDrawable(arrayOf(strokeDrawable, fillDrawable)).apply {
                // The width is truncated to whole pixels, so 2.7 gives a 2-pixel border and any
                // value below 1 gives no border.
                val insetPx = strokeWidth.toInt()
                setLayerInset(1, insetPx, insetPx, insetPx, insetPx)
            }
        }

        /**************
         * 得到圆角渐变描边背景（固定8个圆角）
         * radius   圆角值
         * strokeWidth 边框宽度
         * @return 渐变描边背景
         */
        @JvmStatic
        fun getRoundRectDrawableWithGradientStroke(
            radius: Float,
            fillColor: Int,
            strokeStartColor: Int,
            strokeEndColor: Int,
            strokeWidth: Float,
            gradientAngle: Int
        ): LayerDrawable {
            // 固定8个圆角：topLeft, topRight, bottomRight, bottomLeft
            val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

            // 1. 渐变描边 Drawable（外部）
            val gradientDrawable = GradientDrawable().apply {
                // gradientAngle follows the XML convention (0 = left to right, 90 = bottom to top),
                // rounded to the nearest multiple of 45.
                shape = GradientDrawable.RECTANGLE
                cornerRadii = radii
                // The angle is first folded into 0..359, so -45 becomes 315. Adding 22 before
                // dividing by 45 rounds it to the nearest step: 315 gives 7 (TL_BR), 67 gives 1
                // (BL_TR), 68 gives 2 (BOTTOM_TOP), and 350 gives 8, which % 8 wraps to 0
                // (LEFT_RIGHT).
                this.orientation = when (((((gradientAngle % 360) + 360) % 360) + 22) / 45 % 8) {
                    0 -> GradientDrawable.Orientation.LEFT_RIGHT
                    1 -> GradientDrawable.Orientation.BL_TR
                    2 -> GradientDrawable.Orientation.BOTTOM_TOP
                    3 -> GradientDrawable.Orientation.BR_TL
                    4 -> GradientDrawable.Orientation.RIGHT_LEFT
                    5 -> GradientDrawable.Orientation.TR_BL
                    6 -> GradientDrawable.Orientation.TOP_BOTTOM
                    else -> GradientDrawable.Orientation.TL_BR
                }
                setColors(intArrayOf(strokeStartColor, strokeEndColor))
            }

            // 2. Fill Drawable（内部）
            val fillDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = radii
                setColor(fillColor)
            }

            // 3. LayerDrawable 设置边框
            val layers = arrayOf(gradientDrawable, fillDrawable)
            val layerDrawable = LayerDrawable(layers).apply {
                // The same truncation applies as in the other overload: a strokeWidth of 1.5
                // leaves a 1-pixel gradient edge.
                val widthPx = strokeWidth.toInt()
                // index 1 是 fillDrawable，留出 strokeWidth 作为描边
                setLayerInset(1, widthPx, widthPx, widthPx, widthPx)
            }

            return layerDrawable
        }
    }
}
