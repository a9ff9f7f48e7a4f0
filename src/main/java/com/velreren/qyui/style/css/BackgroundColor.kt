package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The background colour. Parsed as [Color].
 */
class BackgroundColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * A pool of its own, apart from the one of plain Color values.
         */
        private val POOL = ConcurrentHashMap<String, BackgroundColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BackgroundColor>() {
        override fun getPool(): Map<String, BackgroundColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BackgroundColor {
            return BackgroundColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundColor) {
            // Stored as the background colour; the parsing is Color's.
            styleSet.backgroundColor = attribute
        }

        companion object {
            /**
             * A single parser, the one obtainParser returns.
             */
            internal var sParser = Parser()
        }
    }
}
