package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The text colour while pressed. Parsed as [Color].
 */
class PressedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to PressedColor, so it never shares entries with other Color
         * subclasses.
         */
        private val POOL = ConcurrentHashMap<String, PressedColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<PressedColor>() {
        override fun getPool(): Map<String, PressedColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressedColor {
            return PressedColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressedColor) {
            // Overwrites any pressed text colour already set on this style set.
            styleSet.pressedColor = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
