package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How a video fills its view: "fit" (0), "fill" (1), "crop" (2), or the number.
 */
class VideoScaleType(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Names match case-insensitively after trimming. Any other text falls back to an integer that
     * is not limited to 0..2, so "5" is kept as 5.
     */
    override fun parse(cssValueText: String): Int? = when (cssValueText.trim().lowercase()) {
        "fit", "aspectfit" -> FIT
        "fill", "scaletofill" -> FILL
        "crop", "aspectfill" -> CROP
        else -> cssValueText.trim().toIntOrNull()
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Numeric text maps straight to these values, so renumbering them changes what existing
         * numeric style text means.
         */
        const val FIT = 0
        const val FILL = 1
        const val CROP = 2
        private val POOL = ConcurrentHashMap<String, VideoScaleType>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<VideoScaleType>() {
        override fun getPool(): Map<String, VideoScaleType> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): VideoScaleType {
            return VideoScaleType(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: VideoScaleType) {
            styleSet.videoScaleType = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
