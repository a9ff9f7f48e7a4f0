/*
 * Maps a CSS top-position value to a Sizing and attaches it to a StyleSet, in the same way as the
 * right-position style. The outer class parses the text with Sizing.obtain and checks it. Its
 * nested Parser, returned by obtainParser, supplies the pool map, builds instances from a name and
 * content, and writes the result to StyleSet.flexPositionTop.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class FlexPositionTop(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {
    override fun parse(cssValueText: String): Sizing = Sizing.obtain(cssValueText)

    /**
     * Any non-negative size is valid. A size of 10f passes and -1f fails.
     */
    override fun valid(): Boolean = attribute.size >= 0f

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexPositionTop>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexPositionTop>() {
        override fun getPool(): Map<String, FlexPositionTop> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionTop {
            return FlexPositionTop(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionTop) {
            styleSet.flexPositionTop = attribute
        }

        companion object {
            /**
             * This is the one Parser instance that obtainParser returns.
             */
            internal var sParser = Parser()
        }
    }
}
