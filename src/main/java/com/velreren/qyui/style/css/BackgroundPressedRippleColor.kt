package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The ripple colour drawn over the background while pressed. Parsed as [Color].
 */
class BackgroundPressedRippleColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Fixed so existing serialized forms still load.
         */
        private const val serialVersionUID = 1L
        /**
         * Own map, apart from COLORPOOL and the pressed-colour pool, so ripple and background
         * values with the same key sit in different maps.
         */
        private val POOL = ConcurrentHashMap<String, BackgroundPressedRippleColor>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BackgroundPressedRippleColor>() {
        override fun getPool(): Map<String, BackgroundPressedRippleColor> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BackgroundPressedRippleColor {
            return BackgroundPressedRippleColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundPressedRippleColor) {
            // Writes the ripple field, not backgroundPressedColor.
            styleSet.backgroundPressedRippleColor = attribute
        }

        companion object {
            /**
             * Single instance returned by obtainParser.
             */
            internal var sParser = Parser()
        }
    }
}
