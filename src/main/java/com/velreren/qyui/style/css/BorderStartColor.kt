package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The first colour of a gradient border. Parsed as [Color].
 */
class BorderStartColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Changing it breaks reading earlier serialized objects.
         */
        private const val serialVersionUID = 1L
        /**
         * Kept apart from BorderEndColor's map so start and end values never mix.
         */
        private val POOL = ConcurrentHashMap<String, BorderStartColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BorderStartColor>() {
        override fun getPool(): Map<String, BorderStartColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderStartColor {
            return BorderStartColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderStartColor) {
            // Fills borderStartColor only; borderEndColor comes from its own parser.
            styleSet.borderStartColor = attribute
        }

        companion object {
            /**
             * Single shared instance.
             */
            internal var sParser = Parser()
        }
    }
}
