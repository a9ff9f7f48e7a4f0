package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The view width (exact, percent of the parent, relative to its height, or auto). Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class Width(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Shared by all width parsing; AbsAttributeParser.parse keys it by provider name, property
         * name and value text, and stores only valid styles.
         */
        private val POOL = ConcurrentHashMap<String, Width>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<Width>() {
        override fun getPool(): Map<String, Width> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Width {
            return Width(name, content, styleProvider)
        }

        /**
         * Only called with styles that passed valid().
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: Width) {
            styleSet.width = attribute
        }

        companion object {
            /**
             * The one instance obtainParser hands out.
             */
            internal var sParser = Parser()
        }
    }
}
