package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.unit.Shadow
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * A shadow under the text: "dx dy blur color".
 */
class TextShadow(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Shadow>(name, cssValueText, styleProvider), Serializable {
    /**
     * Reading the four parts is left to Shadow.parse. This class adds no valid() override, so it
     * has no extra range check.
     */
    override fun parse(cssValueText: String): Shadow? = Shadow.parse(cssValueText)

    companion object {
        private const val serialVersionUID = 1L
        // One pool per style type, keyed by string; ConcurrentHashMap allows concurrent access
        // without outer locking.
        private val POOL = ConcurrentHashMap<String, TextShadow>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TextShadow>() {
        override fun getPool(): Map<String, TextShadow> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextShadow {
            return TextShadow(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextShadow) {
            // Overwrites any text shadow already set on this style set.
            styleSet.textShadow = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
