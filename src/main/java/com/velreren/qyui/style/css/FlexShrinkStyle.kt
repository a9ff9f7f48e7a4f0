/*
 * Parses a flex-shrink number from CSS text and stores it on a StyleSet. The outer class converts
 * the text with StringUtils.parseFloat and accepts only non-negative values. Its nested Parser,
 * obtained through obtainParser, supplies the pool map and a factory for instances, and assigns
 * each finished style to StyleSet.flexShrinkStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class FlexShrinkStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    /**
     * The return type is nullable, so text that parseFloat cannot read can produce null here
     * instead of a number.
     */
    override fun parse(cssValueText: String): Float? = StringUtils.parseFloat(cssValueText)

    /**
     * Zero is allowed. For example, 0f and 1.5f pass and -1f fails.
     */
    override fun valid(): Boolean = attribute >= 0f

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexShrinkStyle>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexShrinkStyle>() {
        override fun getPool(): Map<String, FlexShrinkStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexShrinkStyle {
            return FlexShrinkStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexShrinkStyle) {
            styleSet.flexShrinkStyle = attribute
        }

        companion object {
            /**
             * obtainParser returns this one shared Parser instance.
             */
            internal var sParser = Parser()
        }
    }
}
