package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The flex basis of an item (exact, percent or auto). Parsed as a [com.velreren.qyui.style.unit.Sizing].
 */
class FlexBasisStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : SizeStyle(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Changing it makes earlier serialized objects unreadable.
         */
        private const val serialVersionUID = 1L
        /**
         * Pool typed to FlexBasisStyle, apart from other SizeStyle pools.
         */
        private val POOL = ConcurrentHashMap<String, FlexBasisStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexBasisStyle>() {
        override fun getPool(): Map<String, FlexBasisStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexBasisStyle {
            return FlexBasisStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexBasisStyle) {
            // Sets only flexBasisStyle in the set.
            styleSet.flexBasisStyle = attribute
        }

        companion object {
            /**
             * Shared by all callers of obtainParser.
             */
            internal var sParser = Parser()
        }
    }
}
