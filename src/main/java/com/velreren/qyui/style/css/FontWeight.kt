package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The font weight: "bold"/"normal" or 100..900 (bold from 600, see [isBold]).
 */
class FontWeight(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Keywords map to fixed numbers, so "bolder" is always 700 and never relative to anything.
     * Other text is read as an integer, e.g. "650" gives 650, while "semibold" yields null.
     */
    override fun parse(cssValueText: String): Int? = when (cssValueText.trim().lowercase()) {
        "bold", "bolder" -> 700
        "normal", "regular" -> 400
        "light", "lighter" -> 300
        "medium" -> 500
        else -> cssValueText.trim().toIntOrNull()
    }

    /** Whether the weight draws bold (600 and above). */
    val isBold: Boolean
        get() = attribute >= 600

    /**
     * && short-circuits, so the range is checked only after super.valid() passes. "0" and "1200"
     * parse but are rejected, and "1000" is still accepted.
     */
    override fun valid(): Boolean = super.valid() && attribute in 1..1000

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FontWeight>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FontWeight>() {
        override fun getPool(): Map<String, FontWeight> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontWeight {
            return FontWeight(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontWeight) {
            styleSet.fontWeight = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
