package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.unit.Gradient
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * A gradient over the text: "linear-gradient(90deg, #.., #..)".
 */
class TextGradient(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Gradient>(name, cssValueText, styleProvider), Serializable {
    /**
     * Reading the gradient text is left to Gradient.parse. This class adds no valid() override, so
     * it has no extra range check.
     */
    override fun parse(cssValueText: String): Gradient? = Gradient.parse(cssValueText)

    companion object {
        private const val serialVersionUID = 1L
        // One pool per style type, keyed by string; ConcurrentHashMap allows concurrent access
        // without outer locking.
        private val POOL = ConcurrentHashMap<String, TextGradient>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TextGradient>() {
        override fun getPool(): Map<String, TextGradient> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextGradient {
            return TextGradient(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextGradient) {
            // Overwrites any text gradient already set on this style set.
            styleSet.textGradient = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
