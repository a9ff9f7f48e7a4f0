package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The border width while pressed. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class PressBorderWidth(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to PressBorderWidth, so it never shares entries with other SizeStyle
         * subclasses.
         */
        private val POOL = ConcurrentHashMap<String, PressBorderWidth>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<PressBorderWidth>() {
        override fun getPool(): Map<String, PressBorderWidth> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressBorderWidth {
            return PressBorderWidth(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressBorderWidth) {
            // Sets only pressBorderWidth on the style set and overwrites any earlier value.
            styleSet.pressBorderWidth = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
