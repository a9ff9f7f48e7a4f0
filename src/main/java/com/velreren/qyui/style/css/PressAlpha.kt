package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The view alpha while pressed (0..1).
 */
class PressAlpha(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    /**
     * Only a trimmed decimal parses. Text such as "50%" gives null, and "1.5" parses but then
     * fails valid().
     */
    override fun parse(cssValueText: String): Float? = cssValueText.trim().toFloatOrNull()

    /**
     * Both ends are inclusive, so 0 and 1 pass; NaN fails the range test.
     */
    override fun valid(): Boolean = super.valid() && attribute in 0f..1f

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, PressAlpha>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<PressAlpha>() {
        override fun getPool(): Map<String, PressAlpha> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressAlpha {
            return PressAlpha(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressAlpha) {
            styleSet.pressAlpha = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
