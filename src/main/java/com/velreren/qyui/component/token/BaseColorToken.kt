package com.velreren.qyui.component.token

import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.style.unit.Shadow
import com.velreren.qyui.style.unit.Sizing

/**
 * Builds design tokens from their CSS texts (colours, gradients, sizes, shadows).
 */
abstract class BaseColorToken {

    /** The colour of "#RRGGBB"/"#AARRGGBB" (0 when unreadable). */
    fun parseInt(color: String): Int = Color.parseColorOrNull(color) ?: 0

    /** A colour with a day and a night value. */
    fun UIColor(day: String, night: String): UIColor = UIColor(parseInt(day), parseInt(night))

    /**
     * A gradient with a day and a night form ("linear-gradient(135deg, #.. 0%, #.. 100%)"). A
     * stop may also be a token colour as printed ("UIColor(light=.., dark=..)": its night value
     * is taken). A night form that can't be read takes the day one.
     */
    fun UIGradient(day: String, night: String): UIGradient {
        val d = Gradient.parse(day)
        // Printed token colours are turned into hex first so Gradient can read them; if the night
        // text still fails, the day gradient stands in.
        val n = Gradient.parse(replacePrintedColors(night)) ?: d
        // An unreadable day gradient gives two transparent stops.
        val dayColors = d?.colors ?: intArrayOf(0, 0)
        val nightColors = n?.colors ?: dayColors
        // The day form fixes the number of stops, and a missing night stop takes the day colour.
        val colors = Array(dayColors.size) { i -> UIColor(dayColors[i], nightColors.getOrElse(i) { dayColors[i] }) }
        return UIGradient(colors, null, d?.angle)
    }

    /** A size given in rem and, equally, in px of the 375 grid; the rem form is used at all levels. */
    fun UISize(rem: String, px: String): UISize = UISize(rem, rem, rem, rem)

    /** A shadow "dx dy blur" (black at 30%). */
    fun UIShadow(css: String): UIShadow {
        val s = Shadow.parse(css)
        return UIShadow(s?.radius ?: 0f, s?.dx ?: 0f, s?.dy ?: 0f, s?.color ?: Shadow.DEFAULT_COLOR)
    }

    /**
     * A printed colour becomes "#AARRGGBB" of its dark value, or of its light value when dark is
     * null: light=-1, dark=null gives "#FFFFFFFF".
     */
    private fun replacePrintedColors(text: String): String =
        PRINTED.replace(text) { m ->
            val v = (m.groupValues[2].toIntOrNull() ?: m.groupValues[1].toInt())
            "#" + String.format("%08X", v)
        }

    companion object {
        private val PRINTED = Regex("UIColor\\(light=(-?\\d+), dark=(-?\\d+|null)[^)]*\\)")

        /** [color] with its alpha set to [alpha] (0..1). */
        @JvmStatic
        fun alphaColor(color: Int, alpha: Float): Int {
            // Rounded to the nearest step: alpha 0.5 gives 128, so alphaColor(0xFF112233, 0.5f) is
            // 0x80112233.
            val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt()
            return (a shl 24) or (color and 0x00FFFFFF)
        }

        /** A token size in screen px. */
        @JvmStatic
        fun size(text: String): Float = Sizing.obtain(text).size
    }
}
