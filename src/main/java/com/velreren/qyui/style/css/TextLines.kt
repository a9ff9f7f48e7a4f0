package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * A fixed number of text lines.
 */
class TextLines(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Only a trimmed whole number parses; "2.5" or empty text gives null.
     */
    override fun parse(cssValueText: String): Int? = cssValueText.trim().toIntOrNull()

    /**
     * Rejects 0 and negatives, so the smallest accepted count is 1.
     */
    override fun valid(): Boolean = super.valid() && attribute > 0

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, TextLines>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TextLines>() {
        override fun getPool(): Map<String, TextLines> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextLines {
            return TextLines(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextLines) {
            // Overwrites any line count already set on this style set.
            styleSet.textLines = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
