package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The maximum width. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class MaxWidth(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to MaxWidth and kept apart from MinWidth's, even though both parse
         * the same text the same way.
         */
        private val POOL = ConcurrentHashMap<String, MaxWidth>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<MaxWidth>() {
        override fun getPool(): Map<String, MaxWidth> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): MaxWidth {
            return MaxWidth(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: MaxWidth) {
            // Overwrites any max width already set on this style set.
            styleSet.maxWidth = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
