package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The text size. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class FontSize(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {
    /**
     * This is the only override. Returning true marks this size as a text size, while parsing
     * stays as SizeStyle does it.
     */
    override val isFont: Boolean
        get() = true

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map holds FontSize only, so it is kept apart from the layout size pools even for
         * equal text.
         */
        private val POOL = ConcurrentHashMap<String, FontSize>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FontSize>() {
        override fun getPool(): Map<String, FontSize> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontSize {
            return FontSize(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontSize) {
            styleSet.fontSize = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
