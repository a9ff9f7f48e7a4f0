package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The extra space between lines of text. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class TextLineSpace(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * One pool per style type, keyed by string; ConcurrentHashMap allows concurrent access
         * without outer locking.
         */
        private val POOL = ConcurrentHashMap<String, TextLineSpace>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TextLineSpace>() {
        override fun getPool(): Map<String, TextLineSpace> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextLineSpace {
            // isFont is not overridden, so Sizing.obtain reads this as a general length, not a
            // font size.
            return TextLineSpace(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextLineSpace) {
            // Overwrites any line spacing already set on this style set.
            styleSet.textLineSpace = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
