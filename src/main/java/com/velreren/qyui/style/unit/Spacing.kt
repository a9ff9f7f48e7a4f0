package com.velreren.qyui.style.unit

import java.io.Serializable

/**
 * Four sides in screen px (margin, padding, touch and shadow padding).
 */
class Spacing(val left: Int, val top: Int, val right: Int, val bottom: Int) : Serializable {

    /**
     * Sides are listed in constructor order: left, top, right, bottom.
     */
    override fun toString(): String = "Spacing($left, $top, $right, $bottom)"

    override fun equals(other: Any?): Boolean =
        other is Spacing && other.left == left && other.top == top && other.right == right && other.bottom == bottom

    /**
     * Uses the same four fields as equals, so equal spacings hash alike.
     */
    override fun hashCode(): Int = ((left * 31 + top) * 31 + right) * 31 + bottom

    companion object {
        private const val serialVersionUID = 1L

        /**
         * CSS shorthand: one value for all sides, two for vertical/horizontal, three for
         * top/horizontal/bottom, four for top, right, bottom, left. Each value is a [Sizing].
         * Null for an empty text or more than four values.
         */
        @JvmStatic
        fun parse(text: String?): Spacing? {
            if (text.isNullOrBlank()) return null
            // Values are split on any run of spaces or commas, and each goes through Sizing before
            // the side mapping below.
            val v = text.trim().split(Regex("[\\s,]+")).map { Sizing.obtain(it).sizeInt }
            return when (v.size) {
                1 -> Spacing(v[0], v[0], v[0], v[0])
                // The constructor takes left first, but the CSS order starts at top. For example,
                // "1 2" gives top 1, bottom 1, left 2, right 2.
                2 -> Spacing(v[1], v[0], v[1], v[0])
                3 -> Spacing(v[1], v[0], v[1], v[2])
                // "a b c d" gives top a, right b, bottom c, left d.
                4 -> Spacing(v[3], v[0], v[1], v[2])
                else -> null
            }
        }
    }
}
