package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The border width. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class BorderWidth(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Fixed to keep earlier serialized forms readable.
         */
        private const val serialVersionUID = 1L
        /**
         * Pool for BorderWidth only, returned by getPool.
         */
        private val POOL = ConcurrentHashMap<String, BorderWidth>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BorderWidth>() {
        override fun getPool(): Map<String, BorderWidth> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderWidth {
            return BorderWidth(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderWidth) {
            // Sets borderWidth; colour and line style come from other parsers.
            styleSet.borderWidth = attribute
        }

        companion object {
            /**
             * Shared by every obtainParser call.
             */
            internal var sParser = Parser()
        }
    }
}
