/*
 * Maps a CSS right-position value to a Sizing and attaches it to a StyleSet. The outer class turns
 * the text into a Sizing through Sizing.obtain and checks it. The nested Parser, reached through
 * obtainParser, gives the base parser three things: the shared pool map, a factory for new
 * instances, and the step that stores a finished instance on StyleSet.flexPositionRight.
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

class FlexPositionRight(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {
    override fun parse(cssValueText: String): Sizing = Sizing.obtain(cssValueText)

    /**
     * Accepts a size of zero or more, so a Sizing with size -4f fails while 0f passes.
     */
    override fun valid(): Boolean = attribute.size >= 0f

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexPositionRight>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexPositionRight>() {
        override fun getPool(): Map<String, FlexPositionRight> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionRight {
            return FlexPositionRight(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionRight) {
            styleSet.flexPositionRight = attribute
        }

        companion object {
            /**
             * obtainParser hands out this single Parser instance, so every caller shares one
             * object.
             */
            internal var sParser = Parser()
        }
    }
}
