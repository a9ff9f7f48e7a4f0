package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.unit.Shadow
import com.velreren.qyui.style.unit.Spacing
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * A shadow around the background: "dx dy blur color"; its room comes from shadow-padding.
 */
class BackgroundShadow(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Shadow>(name, cssValueText, styleProvider), Serializable {
    override fun parse(cssValueText: String): Shadow? = Shadow.parse(cssValueText)

    /** The room kept around the background for the shadow (from the set's shadow-padding). */
    @Transient
    var padding: Spacing? = null
        /**
         * Only setPadding writes it.
         */
        private set

    val radius: Float
        get() = attribute.radius
    val dx: Float
        get() = attribute.dx
    val dy: Float
        get() = attribute.dy
    val color: Int
        get() = attribute.color

    /**
     * A null or invalid ShadowPadding clears padding instead of keeping the previous one.
     */
    fun setPadding(shadowPadding: ShadowPadding?) {
        padding = if (shadowPadding != null && shadowPadding.valid()) shadowPadding.attribute else null
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Separate pool per style type; only BackgroundShadow values go here.
         */
        private val POOL = ConcurrentHashMap<String, BackgroundShadow>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BackgroundShadow>() {
        override fun getPool(): Map<String, BackgroundShadow> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BackgroundShadow {
            return BackgroundShadow(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundShadow) {
            // This only stores the shadow; padding stays as setPadding last left it.
            styleSet.backgroundShadow = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
