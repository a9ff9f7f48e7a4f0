package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The first colour of a gradient background. Parsed as [Color].
 */
class StartColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to StartColor, so it never shares entries with other Color
         * subclasses.
         */
        private val POOL = ConcurrentHashMap<String, StartColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<StartColor>() {
        override fun getPool(): Map<String, StartColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): StartColor {
            return StartColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: StartColor) {
            // Overwrites any start colour already set on this style set.
            styleSet.startColor = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
