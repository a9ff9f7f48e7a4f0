package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The angle of a gradient background in degrees ("90" or "90deg").
 */
class GradientAngle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Only a lowercase "deg" suffix is stripped, and fractions truncate toward zero: "45.9deg"
     * gives 45, "-30.5" gives -30, and "90DEG" yields null. There is no wrapping, so "450" stays
     * 450.
     */
    override fun parse(cssValueText: String): Int? = cssValueText.trim().removeSuffix("deg").trim().toFloatOrNull()?.toInt()

    companion object {
        private const val serialVersionUID = 1L
        // This pool is separate from every other Int-valued style, even for the same text.
        private val POOL = ConcurrentHashMap<String, GradientAngle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<GradientAngle>() {
        override fun getPool(): Map<String, GradientAngle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): GradientAngle {
            return GradientAngle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: GradientAngle) {
            styleSet.gradientAngle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
