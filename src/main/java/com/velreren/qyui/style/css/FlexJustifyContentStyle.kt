package com.velreren.qyui.style.css

import com.facebook.yoga.YogaJustify
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How a flex container distributes its items on the main axis.
 */
open class FlexJustifyContentStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaJustify>(name, cssValueText, styleProvider), Serializable {
    /**
     * Case is ignored and "_" is read as "-", so "SPACE_BETWEEN" matches. "start" and "end" are
     * aliases for the flex values. "stretch" or any other word yields null.
     */
    override fun parse(cssValueText: String): YogaJustify? = when (cssValueText.trim().lowercase().replace("_", "-")) {
        "flex-start", "start" -> YogaJustify.FLEX_START
        "center" -> YogaJustify.CENTER
        "flex-end", "end" -> YogaJustify.FLEX_END
        "space-between" -> YogaJustify.SPACE_BETWEEN
        "space-around" -> YogaJustify.SPACE_AROUND
        "space-evenly" -> YogaJustify.SPACE_EVENLY
        else -> null
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Typed to this class only, so the same text under another style class never lands in this
         * map.
         */
        private val POOL = ConcurrentHashMap<String, FlexJustifyContentStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexJustifyContentStyle>() {
        override fun getPool(): Map<String, FlexJustifyContentStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexJustifyContentStyle {
            return FlexJustifyContentStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexJustifyContentStyle) {
            styleSet.flexJustifyContentStyle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
