package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The horizontal centre of a gradient (0..1, "50%" allowed).
 */
class GradientCenterX(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    /**
     * A trailing "%" divides by 100, so "50%" gives 0.5, and plain "0.25" is taken as is. Nothing
     * clamps the result: "150%" gives 1.5, and a bare "%" yields null.
     */
    override fun parse(cssValueText: String): Float? = cssValueText.trim().let { if (it.endsWith("%")) it.dropLast(1).toFloatOrNull()?.div(100f) else it.toFloatOrNull() }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is kept apart from GradientCenterY's, even though both parse text the same
         * way.
         */
        private val POOL = ConcurrentHashMap<String, GradientCenterX>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<GradientCenterX>() {
        override fun getPool(): Map<String, GradientCenterX> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): GradientCenterX {
            return GradientCenterX(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: GradientCenterX) {
            styleSet.gradientCenterX = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
