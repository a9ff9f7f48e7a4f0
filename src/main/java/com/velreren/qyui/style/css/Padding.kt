package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The paddings: one to four lengths as in CSS.
 */
class Padding(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SpacingStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * One pool per style type, keyed by string; ConcurrentHashMap lets several threads read
         * and add entries without outer locking.
         */
        private val POOL = ConcurrentHashMap<String, Padding>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<Padding>() {
        override fun getPool(): Map<String, Padding> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Padding {
            return Padding(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Padding) {
            // Plain assignment, so loading a second padding into the same style set replaces the
            // first.
            styleSet.padding = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
