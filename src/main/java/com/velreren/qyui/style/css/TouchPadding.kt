package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How far the touch area reaches beyond the view, per side.
 */
class TouchPadding(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SpacingStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to TouchPadding, so it never shares entries with other SpacingStyle
         * subclasses.
         */
        private val POOL = ConcurrentHashMap<String, TouchPadding>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TouchPadding>() {
        override fun getPool(): Map<String, TouchPadding> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TouchPadding {
            return TouchPadding(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TouchPadding) {
            // Sets only touchPadding on the style set and overwrites any earlier value.
            styleSet.touchPadding = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
