/*
 * Converts CSS-style rgba strings, hex strings and color resources into packed ARGB Ints, or
 * replaces the alpha byte of an existing color. The parsers never throw on bad input: they fall
 * back to a given default or to 0.
 */
package com.ixsatro.base.lib.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min

object PEColorUtils {

    fun parseRgba(argb: String?, defaultColor: Int): Int {
        if (TextUtils.isEmpty(argb)) return defaultColor
        // Whitespace is removed first, so "rgba( 255, 0, 0, 0.5 )" becomes "rgba(255,0,0,0.5)" and
        // index 5 starts right after "rgba(".
        val newArgb = argb!!.replace("\\s".toRegex(), "")
        if (newArgb.startsWith("rgba(") && newArgb.endsWith(")")) {
            val splitRgba = newArgb.substring(5, newArgb.length - 1)
            val splits = splitRgba.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (splits.size == 4) {
                try {
                    val red: Int = splits[0].trim { it <= ' ' }.toInt()
                    val green: Int = splits[1].trim { it <= ' ' }.toInt()
                    val blue: Int = splits[2].trim { it <= ' ' }.toInt()
                    val alpha: Float = splits[3].trim { it <= ' ' }.toFloat()
                    if (red < 0
                        || red >= 256
                        || green < 0
                        || green > 255
                        || blue < 0
                        || blue > 255
                        || alpha !in 0f..1f
                    ) {
                        return defaultColor
                    }
                    // Alpha is scaled and truncated: 0.5 gives 127, not 128.
                    return Color.argb((alpha * 255).toInt(), red, green, blue)
                } catch (e: Exception) {
                    // Number-format failures, such as "12.5" for a channel, end here and fall
                    // through to defaultColor.
                    e.printStackTrace()
                }
            }
        }
        return defaultColor
    }
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        // Alpha is clamped to 0..255 before shifting: 0.5 gives 127, so 0x7F000000, and 1.5 gives
        // 255.
        val a = min(255, max(0, (alpha * 255).toInt())) shl 24
        val rgb = 0x00ffffff and baseColor
        // The alpha byte and the masked RGB bits do not overlap, so the addition acts as a bitwise
        // OR.
        return a + rgb
    }

    fun getColorRes(context: Context, res: Int): Int {
        return ContextCompat.getColor(context, res)
    }

    fun parseColor(color: String): Int {
        if (TextUtils.isEmpty(color)) {
            return 0
        }
        // A missing '#' is added, so "FF0000" is parsed as "#FF0000".
        val colorStr = if (color.toCharArray()[0] != '#') {
            "#$color"
        } else {
            color
        }
        try {
            return Color.parseColor(colorStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Unparseable input yields 0, which is fully transparent black.
        return 0
    }


}
