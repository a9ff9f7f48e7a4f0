package com.velreren.qyui.style.css

import com.facebook.yoga.YogaDisplay
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Whether a flex item is laid out ("flex") or not ("none").
 */
open class FlexDisplayStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaDisplay>(name, cssValueText, styleProvider), Serializable {
    /**
     * Underscores become hyphens and case is ignored, so " FLEX " parses. Any other value, such as
     * "block" or an empty string, yields null.
     */
    override fun parse(cssValueText: String): YogaDisplay? = when (cssValueText.trim().lowercase().replace("_", "-")) {
        "flex" -> YogaDisplay.FLEX
        "none" -> YogaDisplay.NONE
        else -> null
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is typed to FlexDisplayStyle, so it is never shared with another style class.
         * getPool hands it to the parser.
         */
        private val POOL = ConcurrentHashMap<String, FlexDisplayStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexDisplayStyle>() {
        override fun getPool(): Map<String, FlexDisplayStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexDisplayStyle {
            return FlexDisplayStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexDisplayStyle) {
            styleSet.flexDisplayStyle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
