package com.velreren.qyui.style.unit

import com.velreren.qyui.style.css.Color
import java.io.Serializable

/**
 * A linear gradient: an angle in degrees (null: left to right) and its colours (two or three).
 */
class Gradient(val angle: Int?, val startColor: Int, val centerColor: Int?, val endColor: Int) : Serializable {

    val colors: IntArray
        get() = if (centerColor != null) intArrayOf(startColor, centerColor, endColor) else intArrayOf(startColor, endColor)

    override fun toString(): String = "Gradient(angle=$angle, colors=${colors.joinToString()})"

    companion object {
        private const val serialVersionUID = 1L

        private val ANGLE = Regex("(-?\\d+(?:\\.\\d+)?)\\s*deg")

        /**
         * Parses "linear-gradient(135deg, #FFA400 0%, #FFCC00 100%)" (stops' positions are read
         * in order; the first and last colours are start and end, one in between is the centre),
         * or a plain list "#FFA400 #FFCC00" / "#FFA400,#FFCC00". Null when fewer than two colours
         * can be read.
         */
        @JvmStatic
        fun parse(text: String?): Gradient? {
            if (text.isNullOrBlank()) return null
            var body = text.trim()
            var angle: Int? = null
            val open = body.indexOf('(')
            if (body.startsWith("linear-gradient", true) && open >= 0) {
                // Without a ')' after the '(' the body runs to the end of the text.
                body = body.substring(open + 1, body.lastIndexOf(')').takeIf { it > open } ?: body.length)
            }
            val parts = splitTopLevel(body)
            val colors = ArrayList<Int>()
            for (p in parts) {
                val part = p.trim()
                if (part.isEmpty()) continue
                val a = ANGLE.matchEntire(part)
                if (a != null) {
                    // Fractional degrees are cut, not rounded: "22.5deg" gives 22.
                    angle = a.groupValues[1].toFloat().toInt()
                    continue
                }
                // "#xxxxxx 50%": the colour is the first word
                val colorText = if (part.startsWith("rgb", true)) part.substring(0, part.indexOf(')') + 1) else part.split(' ')[0]
                // Parts that are no colour are dropped without error.
                Color.parseColorOrNull(colorText)?.let { colors.add(it) }
            }
            if (colors.size < 2) return null
            return if (colors.size >= 3) {
                // Only first, middle and last are kept; the middle is index size / 2, so both four
                // and five colours use index 2.
                Gradient(angle, colors.first(), colors[colors.size / 2], colors.last())
            } else {
                Gradient(angle, colors[0], null, colors[1])
            }
        }

        /** Splits at commas that are not inside parentheses; a list without commas at spaces. */
        private fun splitTopLevel(s: String): List<String> {
            val out = ArrayList<String>()
            var depth = 0
            val cur = StringBuilder()
            for (c in s) {
                when {
                    // Depth is tracked so commas inside "rgb(...)" stay in their part.
                    c == '(' -> { depth++; cur.append(c) }
                    c == ')' -> { depth--; cur.append(c) }
                    c == ',' && depth == 0 -> { out.add(cur.toString()); cur.setLength(0) }
                    else -> cur.append(c)
                }
            }
            out.add(cur.toString())
            // Only a single part with no parentheses splits at spaces: "#FFA400 #FFCC00" gives two
            // parts.
            if (out.size == 1 && !s.contains('(')) {
                return s.trim().split(Regex("\\s+"))
            }
            return out
        }
    }
}
