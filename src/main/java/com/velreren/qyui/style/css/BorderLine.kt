package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.unit.Line
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How the border is stroked: "solid", "dashed" or "dotted".
 */
class BorderLine(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Line>(name, cssValueText, styleProvider), Serializable {
    /**
     * The keyword text is handed to Line.parse unchanged, without trimming or lowercasing here.
     */
    override fun parse(cssValueText: String): Line? = Line.parse(cssValueText)

    companion object {
        // Keep fixed; changing it rejects previously serialized BorderLine objects.
        private const val serialVersionUID = 1L
        // Holds only BorderLine values, apart from every other style's pool.
        private val POOL = ConcurrentHashMap<String, BorderLine>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BorderLine>() {
        override fun getPool(): Map<String, BorderLine> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderLine {
            return BorderLine(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderLine) {
            // Sets borderLine alone.
            styleSet.borderLine = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
