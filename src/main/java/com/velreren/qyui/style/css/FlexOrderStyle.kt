package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The order of a flex item among its siblings.
 */
class FlexOrderStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Only whole numbers parse, with a sign allowed: "-1" and "+2" work. "1.5" yields null, and so
     * does a value past Int range such as "3000000000".
     */
    override fun parse(cssValueText: String): Int? = cssValueText.trim().toIntOrNull()

    companion object {
        // The UID is fixed, so serialized instances stay readable after compatible class changes.
        // Changing it makes older streams fail to load.
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexOrderStyle>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<FlexOrderStyle>() {
        override fun getPool(): Map<String, FlexOrderStyle> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexOrderStyle {
            return FlexOrderStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexOrderStyle) {
            styleSet.flexOrderStyle = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
