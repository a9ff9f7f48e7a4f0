package com.velreren.qyui.style.css

import android.graphics.Typeface
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The font style: "italic" or "normal" (a [android.graphics.Typeface] style).
 */
class FontStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Only case and outer spaces are normalized. "oblique" draws as italic, and "bold" or
     * "bold-italic" yield null, because weight is set through FontWeight.
     */
    override fun parse(cssValueText: String): Int? = when (cssValueText.trim().lowercase()) {
        "italic", "oblique" -> Typeface.ITALIC
        "normal" -> Typeface.NORMAL
        else -> null
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is typed to FontStyle, so it is never shared with FontWeight, which also parses
         * to Int.
         */
        private val POOL = ConcurrentHashMap<String, FontStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FontStyle>() {
        override fun getPool(): Map<String, FontStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontStyle {
            return FontStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontStyle) {
            styleSet.fontStyle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
