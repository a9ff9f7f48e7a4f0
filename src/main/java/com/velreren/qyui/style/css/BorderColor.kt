package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The border colour. Parsed as [Color].
 */
class BorderColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Changing it makes earlier serialized BorderColor objects unreadable.
         */
        private const val serialVersionUID = 1L
        /**
         * Not COLORPOOL: border colours get their own map, typed to BorderColor.
         */
        private val POOL = ConcurrentHashMap<String, BorderColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BorderColor>() {
        override fun getPool(): Map<String, BorderColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderColor {
            return BorderColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderColor) {
            // Fills borderColor, not the gradient start or end fields.
            styleSet.borderColor = attribute
        }

        companion object {
            /**
             * Single shared instance.
             */
            internal var sParser = Parser()
        }
    }
}
