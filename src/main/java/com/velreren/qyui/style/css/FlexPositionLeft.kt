package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The left offset of a positioned flex item. Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class FlexPositionLeft(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    /**
     * All parsing is inherited from SizeStyle. This class adds only its own pool, its parser and
     * the StyleSet field it fills.
     */
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexPositionLeft>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexPositionLeft>() {
        override fun getPool(): Map<String, FlexPositionLeft> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexPositionLeft {
            return FlexPositionLeft(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexPositionLeft) {
            // Only the left offset is written. The other sides have their own style classes and
            // fields.
            styleSet.flexPositionLeft = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
