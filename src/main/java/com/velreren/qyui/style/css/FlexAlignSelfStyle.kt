package com.velreren.qyui.style.css

import com.facebook.yoga.YogaAlign
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How a flex item aligns itself on the cross axis.
 */
open class FlexAlignSelfStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaAlign>(name, cssValueText, styleProvider), Serializable {
    /**
     * Same table as align-items: "auto", "Flex_End" gives FLEX_END, "end" is an alias. Words
     * outside the list, or blank text, give null.
     */
    override fun parse(cssValueText: String): YogaAlign? = when (cssValueText.trim().lowercase().replace("_", "-")) {
        "auto" -> YogaAlign.AUTO
        "flex-start", "start" -> YogaAlign.FLEX_START
        "center" -> YogaAlign.CENTER
        "flex-end", "end" -> YogaAlign.FLEX_END
        "stretch" -> YogaAlign.STRETCH
        "baseline" -> YogaAlign.BASELINE
        "space-between" -> YogaAlign.SPACE_BETWEEN
        "space-around" -> YogaAlign.SPACE_AROUND
        else -> null
    }

    companion object {
        /**
         * Fixed to keep earlier serialized forms readable.
         */
        private const val serialVersionUID = 1L
        /**
         * Holds only FlexAlignSelfStyle values.
         */
        private val POOL = ConcurrentHashMap<String, FlexAlignSelfStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexAlignSelfStyle>() {
        override fun getPool(): Map<String, FlexAlignSelfStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexAlignSelfStyle {
            return FlexAlignSelfStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexAlignSelfStyle) {
            // Fills flexAlignSelf, kept apart from the container's flexAlignItem.
            styleSet.flexAlignSelf = attribute
        }

        companion object {
            /**
             * Shared parser.
             */
            internal var sParser = Parser()
        }
    }
}
