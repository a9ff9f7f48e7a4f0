package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Whether the text keeps the font's extra top and bottom padding ("true"/"false").
 */
class IncludeFontPadding(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Boolean>(name, cssValueText, styleProvider), Serializable {
    /**
     * "1"/"yes" and "0"/"no" are accepted besides true/false, case-insensitive. An empty or
     * unknown value yields null rather than false.
     */
    override fun parse(cssValueText: String): Boolean? = when (cssValueText.trim().lowercase()) {
        "true", "1", "yes" -> true
        "false", "0", "no" -> false
        else -> null
    }

    companion object {
        /**
         * The UID is fixed, so serialized instances stay readable after compatible class changes.
         * Changing it makes older streams fail to load.
         */
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, IncludeFontPadding>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<IncludeFontPadding>() {
        override fun getPool(): Map<String, IncludeFontPadding> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): IncludeFontPadding {
            return IncludeFontPadding(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: IncludeFontPadding) {
            styleSet.includeFontPadding = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
