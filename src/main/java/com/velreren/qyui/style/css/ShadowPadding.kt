package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The room kept around the background for its shadow, per side.
 */
class ShadowPadding(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SpacingStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to ShadowPadding, so it never shares entries with other SpacingStyle
         * subclasses.
         */
        private val POOL = ConcurrentHashMap<String, ShadowPadding>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<ShadowPadding>() {
        override fun getPool(): Map<String, ShadowPadding> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): ShadowPadding {
            return ShadowPadding(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: ShadowPadding) {
            // Sets only shadowPadding on the style set; margin and padding fields are untouched.
            styleSet.shadowPadding = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
