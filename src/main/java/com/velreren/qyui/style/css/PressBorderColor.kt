package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The border colour while pressed. Parsed as [Color].
 */
class PressBorderColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to PressBorderColor, so it never shares entries with other Color
         * subclasses.
         */
        private val POOL = ConcurrentHashMap<String, PressBorderColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<PressBorderColor>() {
        override fun getPool(): Map<String, PressBorderColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressBorderColor {
            return PressBorderColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressBorderColor) {
            // Overwrites any pressed border colour already set on this style set.
            styleSet.pressBorderColor = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
