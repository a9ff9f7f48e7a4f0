package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable

/**
 * A corner radius: one length for all corners ([radius] is set) or four, clockwise from the top
 * left ([radius] is null and [radii] holds the eight x/y values a GradientDrawable takes).
 */
abstract class RadiusStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<FloatArray>(name, cssValueText, styleProvider), Serializable {

    /**
     * Not serialized; it is refilled only when parse runs.
     */
    @Transient
    private var mSingle: Float? = null

    override fun parse(cssValueText: String): FloatArray? {
        // Splits on spaces or commas, so "4, 8" gives two tokens.
        val values = cssValueText.trim().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }.map { Sizing.obtain(it).size }
        // Follows CSS order: "4 8" gives corners 4, 8, 4, 8 and "4 8 2" gives 4, 8, 2, 8. No
        // tokens, or more than four, gives null.
        val corners = when (values.size) {
            1 -> floatArrayOf(values[0], values[0], values[0], values[0])
            2 -> floatArrayOf(values[0], values[1], values[0], values[1])
            3 -> floatArrayOf(values[0], values[1], values[2], values[1])
            4 -> floatArrayOf(values[0], values[1], values[2], values[3])
            else -> return null
        }
        mSingle = if (values.size == 1) values[0] else null
        // Each corner is doubled into x and y, so "4 8" becomes 4,4,8,8,4,4,8,8.
        return floatArrayOf(corners[0], corners[0], corners[1], corners[1], corners[2], corners[2], corners[3], corners[3])
    }

    /**
     * One negative corner makes the whole value invalid.
     */
    override fun valid(): Boolean = super.valid() && attribute.all { it >= 0f }

    /** The radius of all corners when one length was given; null for per-corner radii. */
    val radius: Float?
        get() {
            // Must run first, because mSingle is set only by parse.
            initStyle()
            return mSingle
        }

    /** The eight corner values (x and y per corner, clockwise from top left). */
    val radii: FloatArray?
        get() = if (valid()) attribute else null

    companion object {
        private const val serialVersionUID = 1L
    }
}
