package com.velreren.qyui.style.css

import android.graphics.Paint
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * A line through or under the text: "underline", "line-through" or "none" (Paint flags).
 */
class TextDecoration(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Matching is case-insensitive after trimming. "none" gives 0, a real value with no flag set,
     * while unknown text gives null; "underline line-through" together is not accepted.
     */
    override fun parse(cssValueText: String): Int? = when (cssValueText.trim().lowercase()) {
        "underline" -> Paint.UNDERLINE_TEXT_FLAG
        "line-through", "strike", "strikethrough" -> Paint.STRIKE_THRU_TEXT_FLAG
        "none" -> 0
        else -> null
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * One pool per style type, keyed by string; ConcurrentHashMap allows concurrent access
         * without outer locking.
         */
        private val POOL = ConcurrentHashMap<String, TextDecoration>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TextDecoration>() {
        override fun getPool(): Map<String, TextDecoration> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextDecoration {
            return TextDecoration(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextDecoration) {
            styleSet.textDecoration = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
