package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The width/height ratio of a flex item ("1.5", "16:9" or "16/9").
 */
class FlexAspectRatioStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    /**
     * "16:9" and "16/9" both give 16/9, about 1.778; a zero height gives null. With three or more
     * parts only the first is read, so "1:2:3" gives 1.
     */
    override fun parse(cssValueText: String): Float? = cssValueText.trim().split(':', '/').let { p ->
        if (p.size == 2) {
            val w = p[0].trim().toFloatOrNull()
            val h = p[1].trim().toFloatOrNull()
            if (w != null && h != null && h != 0f) w / h else null
        } else p[0].trim().toFloatOrNull()
    }

    /**
     * Also rejects zero, negative and NaN ratios; && reads attribute only after super.valid()
     * passes.
     */
    override fun valid(): Boolean = super.valid() && attribute > 0f

    companion object {
        /**
         * Fixed so earlier serialized ratios still load.
         */
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexAspectRatioStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexAspectRatioStyle>() {
        override fun getPool(): Map<String, FlexAspectRatioStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexAspectRatioStyle {
            return FlexAspectRatioStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexAspectRatioStyle) {
            styleSet.flexAspectRatioStyle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
