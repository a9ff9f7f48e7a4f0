package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How much of the free space a flex item takes.
 */
class FlexGrowStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    /**
     * Any Kotlin float literal is accepted, e.g. "1", "0.5" or "2e1" (20.0). A unit or a trailing
     * "%" yields null.
     */
    override fun parse(cssValueText: String): Float? = cssValueText.trim().toFloatOrNull()

    /**
     * && short-circuits, so attribute is compared only when super.valid() passes. "-1" parses but
     * is rejected here, while "0" stays valid.
     */
    override fun valid(): Boolean = super.valid() && attribute >= 0f

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexGrowStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexGrowStyle>() {
        override fun getPool(): Map<String, FlexGrowStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexGrowStyle {
            return FlexGrowStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexGrowStyle) {
            styleSet.flexGrowStyle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
