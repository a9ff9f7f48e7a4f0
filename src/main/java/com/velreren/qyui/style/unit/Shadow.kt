package com.velreren.qyui.style.unit

import com.velreren.qyui.style.css.Color
import java.io.Serializable

/**
 * A shadow: x and y offset, blur radius (screen px) and colour.
 */
class Shadow(val dx: Float, val dy: Float, val radius: Float, val color: Int) : Serializable {

    override fun toString(): String = "Shadow($dx, $dy, $radius, $color)"

    companion object {
        private const val serialVersionUID = 1L

        /** Default shadow colour: black at 30%. */
        const val DEFAULT_COLOR = 0x4D000000

        /**
         * "dx dy blur [color]" (lengths as [Sizing]); the colour may come first or last and
         * defaults to [DEFAULT_COLOR]. Null unless at least dx and dy are given.
         */
        @JvmStatic
        fun parse(text: String?): Shadow? {
            if (text.isNullOrBlank()) return null
            var color: Int? = null
            val lengths = ArrayList<Float>()
            for (word in splitWords(text.trim())) {
                // Only words starting with "#" or "rgb" are tried as colours; every other word is
                // read as a length.
                val c = if (word.startsWith("#") || word.startsWith("rgb", true)) Color.parseColorOrNull(word) else null
                // A second colour replaces the first.
                if (c != null) color = c else lengths.add(Sizing.obtain(word).size)
            }
            if (lengths.size < 2) return null
            // Lengths after the third are ignored; blur defaults to 0 when only dx and dy are
            // given.
            return Shadow(lengths[0], lengths[1], lengths.getOrElse(2) { 0f }, color ?: DEFAULT_COLOR)
        }

        private fun splitWords(s: String): List<String> {
            val out = ArrayList<String>()
            var depth = 0
            val cur = StringBuilder()
            for (c in s) {
                when {
                    c == '(' -> { depth++; cur.append(c) }
                    c == ')' -> { depth--; cur.append(c) }
                    // Whitespace inside parentheses does not split, so "rgb(0, 0, 0)" stays one
                    // word.
                    c.isWhitespace() && depth == 0 -> { if (cur.isNotEmpty()) out.add(cur.toString()); cur.setLength(0) }
                    else -> cur.append(c)
                }
            }
            if (cur.isNotEmpty()) out.add(cur.toString())
            return out
        }
    }
}
