package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The most lines of text shown (the rest ellipsized).
 */
class TextMaxLines(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Only a trimmed whole number parses; "2.5" or empty text gives null.
     */
    override fun parse(cssValueText: String): Int? = cssValueText.trim().toIntOrNull()

    /**
     * Rejects 0 and negatives, so the smallest accepted maximum is 1.
     */
    override fun valid(): Boolean = super.valid() && attribute > 0

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, TextMaxLines>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TextMaxLines>() {
        override fun getPool(): Map<String, TextMaxLines> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextMaxLines {
            return TextMaxLines(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextMaxLines) {
            // Overwrites any maximum line count already set on this style set.
            styleSet.textMaxLines = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
