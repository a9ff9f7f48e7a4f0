package com.velreren.qyui.style.css

import com.facebook.yoga.YogaOverflow
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * What a flex container does with content beyond it.
 */
open class FlexOverFlowStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaOverflow>(name, cssValueText, styleProvider), Serializable {
    /**
     * Case and surrounding spaces are ignored. Only these three words map, so "auto" or "clip"
     * yields null.
     */
    override fun parse(cssValueText: String): YogaOverflow? = when (cssValueText.trim().lowercase().replace("_", "-")) {
        "visible" -> YogaOverflow.VISIBLE
        "hidden" -> YogaOverflow.HIDDEN
        "scroll" -> YogaOverflow.SCROLL
        else -> null
    }

    companion object {
        /**
         * The UID is fixed, so serialized instances stay readable after compatible class changes.
         * Changing it makes older streams fail to load.
         */
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexOverFlowStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexOverFlowStyle>() {
        override fun getPool(): Map<String, FlexOverFlowStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexOverFlowStyle {
            return FlexOverFlowStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexOverFlowStyle) {
            styleSet.flexOverFlowStyle = attribute
        }

        companion object {
            /**
             * There is one shared parser per style class, and obtainParser returns whatever this
             * field holds.
             */
            internal var sParser = Parser()
        }
    }
}
