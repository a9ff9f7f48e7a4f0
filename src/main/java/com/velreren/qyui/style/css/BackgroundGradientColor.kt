package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * A gradient background: "linear-gradient(135deg, #.. 0%, #.. 100%)".
 */
class BackgroundGradientColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Gradient>(name, cssValueText, styleProvider), Serializable {
    /**
     * Null when the text is no readable gradient; valid() is then false and attribute must not be
     * read.
     */
    override fun parse(cssValueText: String): Gradient? = Gradient.parse(cssValueText)

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, BackgroundGradientColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BackgroundGradientColor>() {
        override fun getPool(): Map<String, BackgroundGradientColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BackgroundGradientColor {
            return BackgroundGradientColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundGradientColor) {
            // Stored apart from backgroundColor, so a style set may hold both.
            styleSet.backgroundGradient = attribute
        }

        companion object {
            /**
             * A single parser, the one obtainParser returns.
             */
            internal var sParser = Parser()
        }
    }
}
