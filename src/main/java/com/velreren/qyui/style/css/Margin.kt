package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The margins: one to four lengths as in CSS.
 */
class Margin(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SpacingStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * One pool per style type, keyed by string; ConcurrentHashMap lets several threads read
         * and add entries without outer locking.
         */
        private val POOL = ConcurrentHashMap<String, Margin>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<Margin>() {
        override fun getPool(): Map<String, Margin> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Margin {
            return Margin(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Margin) {
            // Plain assignment, so loading a second margin into the same style set replaces the
            // first.
            styleSet.margin = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
