package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * A colour: "#RGB", "#ARGB", "#RRGGBB", "#AARRGGBB" (alpha first), "rgb(r,g,b)",
 * "rgba(r,g,b,a)" (a as 0..1 or 0..255) or "transparent". Text that is no colour parses to 0 and
 * is not valid.
 */
open class Color(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {

    /**
     * True only when the last parse read a real colour; "transparent" and unreadable text both
     * give 0.
     */
    private var mParsed = false

    override fun parse(cssValueText: String): Int? {
        val color = parseColorOrNull(cssValueText)
        mParsed = color != null
        return color ?: 0
    }

    override fun valid(): Boolean {
        // mParsed is only written in parse, so initStyle is called before reading it.
        initStyle()
        return mParsed
    }

    companion object {
        private const val serialVersionUID = 1L
        private val COLORPOOL = ConcurrentHashMap<String, Color>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser

        /** The colour of a CSS colour text, or null when it is none. */
        @JvmStatic
        fun parseColorOrNull(text: String?): Int? {
            if (text == null) return null
            // Locale.ROOT keeps case folding the same under every device locale.
            val t = text.trim().lowercase(Locale.ROOT)
            if (t.isEmpty()) return null
            if (t == "transparent") return 0
            if (t.startsWith("#")) return parseHex(t.substring(1))
            if (t.startsWith("rgb")) return parseRgb(t)
            return null
        }

        private fun parseHex(h: String): Int? {
            // Also rules out '+' and '-', which toLong(16) would take; empty text passes here and
            // falls to null below.
            if (!h.all { it in '0'..'9' || it in 'a'..'f' }) return null
            return when (h.length) {
                3 -> (0xFF shl 24) or expand(h)
                // First digit is alpha: "8f00" gives 0x88FF0000.
                4 -> (Character.digit(h[0], 16) * 17 shl 24) or expand(h.substring(1))
                6 -> (0xFF000000.toInt()) or h.toLong(16).toInt()
                // Via Long since "ff000000" overflows Int; toInt keeps the low 32 bits.
                8 -> h.toLong(16).toInt()
                else -> null
            }
        }

        private fun expand(rgb: String): Int {
            // Each digit doubles: "f" gives 15 * 17 = 255.
            val r = Character.digit(rgb[0], 16) * 17
            val g = Character.digit(rgb[1], 16) * 17
            val b = Character.digit(rgb[2], 16) * 17
            return (r shl 16) or (g shl 8) or b
        }

        private fun parseRgb(t: String): Int? {
            val open = t.indexOf('(')
            val close = t.lastIndexOf(')')
            if (open < 0 || close <= open) return null
            val parts = t.substring(open + 1, close).split(',').map { it.trim() }
            if (parts.size < 3) return null
            // Truncated, then clamped: "12.9" gives 12, "300" gives 255; a non-number makes
            // parseRgb itself return null.
            val rgb = parts.take(3).map { it.toFloatOrNull()?.toInt()?.coerceIn(0, 255) ?: return null }
            var a = 255
            if (parts.size >= 4) {
                val av = parts[3].removeSuffix("%").toFloatOrNull() ?: return null
                a = when {
                    parts[3].endsWith("%") -> (av * 2.55f + 0.5f).toInt()
                    // So "1" means opaque, not 1/255; "0.5" and "50%" both give 128.
                    av <= 1f -> (av * 255f + 0.5f).toInt()
                    else -> av.toInt()
                }.coerceIn(0, 255)
            }
            return (a shl 24) or (rgb[0] shl 16) or (rgb[1] shl 8) or rgb[2]
        }
    }

    private class Parser : AbsAttributeParser<Color>() {
        override fun getPool(): Map<String, Color> = COLORPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Color {
            return Color(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Color) {
            styleSet.color = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
