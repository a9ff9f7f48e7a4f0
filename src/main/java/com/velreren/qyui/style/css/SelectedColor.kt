package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The text colour while selected. Parsed as [Color].
 */
class SelectedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is typed to SelectedColor, so it never shares entries with other Color
         * subclasses.
         */
        private val POOL = ConcurrentHashMap<String, SelectedColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<SelectedColor>() {
        override fun getPool(): Map<String, SelectedColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): SelectedColor {
            return SelectedColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: SelectedColor) {
            // Overwrites any selected text colour already set on this style set.
            styleSet.selectedColor = attribute
        }

        companion object {
            /**
             * There is one parser per type, shared by every obtainParser() call.
             */
            internal var sParser = Parser()
        }
    }
}
