package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The background colour while pressed. Parsed as [Color].
 */
class BackgroundPressedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Changing this makes earlier serialized instances unreadable.
         */
        private const val serialVersionUID = 1L
        /**
         * Separate from Color's COLORPOOL, so it only ever holds BackgroundPressedColor values.
         */
        private val POOL = ConcurrentHashMap<String, BackgroundPressedColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BackgroundPressedColor>() {
        override fun getPool(): Map<String, BackgroundPressedColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BackgroundPressedColor {
            return BackgroundPressedColor(name, content, styleProvider)
        }

        /**
         * Only backgroundPressedColor is filled; plain Color text lands in the set's color field.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundPressedColor) {
            styleSet.backgroundPressedColor = attribute
        }

        companion object {
            /**
             * Shared by every obtainParser call.
             */
            internal var sParser = Parser()
        }
    }
}
