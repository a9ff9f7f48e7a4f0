package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The last colour of a gradient background. Parsed as [Color].
 */
class EndColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Fixed so earlier serialized EndColor objects stay readable.
         */
        private const val serialVersionUID = 1L
        /**
         * Own pool, separate from COLORPOOL and the border gradient's end colour.
         */
        private val POOL = ConcurrentHashMap<String, EndColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<EndColor>() {
        override fun getPool(): Map<String, EndColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): EndColor {
            return EndColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: EndColor) {
            // Background gradient end only; borders use BorderEndColor.
            styleSet.endColor = attribute
        }

        companion object {
            /**
             * Shared instance.
             */
            internal var sParser = Parser()
        }
    }
}
