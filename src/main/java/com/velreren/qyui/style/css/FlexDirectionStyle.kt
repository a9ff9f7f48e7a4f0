package com.velreren.qyui.style.css

import com.facebook.yoga.YogaFlexDirection
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The main axis of a flex container.
 */
open class FlexDirectionStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaFlexDirection>(name, cssValueText, styleProvider), Serializable {
    /**
     * Case-insensitive, and "_" works as "-", so "ROW_REVERSE" parses; only the four directions
     * are accepted, anything else gives null.
     */
    override fun parse(cssValueText: String): YogaFlexDirection? = when (cssValueText.trim().lowercase().replace("_", "-")) {
        "row" -> YogaFlexDirection.ROW
        "row-reverse" -> YogaFlexDirection.ROW_REVERSE
        "column" -> YogaFlexDirection.COLUMN
        "column-reverse" -> YogaFlexDirection.COLUMN_REVERSE
        else -> null
    }

    companion object {
        /**
         * Fixed so earlier serialized forms still load.
         */
        private const val serialVersionUID = 1L
        /**
         * Only FlexDirectionStyle values live in this map.
         */
        private val POOL = ConcurrentHashMap<String, FlexDirectionStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexDirectionStyle>() {
        override fun getPool(): Map<String, FlexDirectionStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexDirectionStyle {
            return FlexDirectionStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexDirectionStyle) {
            // Sets flexDirectionStyle alone.
            styleSet.flexDirectionStyle = attribute
        }

        companion object {
            /**
             * Single shared parser.
             */
            internal var sParser = Parser()
        }
    }
}
