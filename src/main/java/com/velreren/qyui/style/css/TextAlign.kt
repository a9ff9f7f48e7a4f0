package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How text lines are aligned.
 */
class TextAlign(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Align(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * One pool per style type, keyed by string; ConcurrentHashMap lets several threads read
         * and add entries without outer locking.
         */
        private val POOL = ConcurrentHashMap<String, TextAlign>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<TextAlign>() {
        override fun getPool(): Map<String, TextAlign> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextAlign {
            return TextAlign(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextAlign) {
            // Plain assignment, so a later text alignment replaces an earlier one on the same
            // style set.
            styleSet.textAlign = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
