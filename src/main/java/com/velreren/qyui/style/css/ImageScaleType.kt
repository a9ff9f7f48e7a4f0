package com.velreren.qyui.style.css

import android.widget.ImageView
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * How an image fills its view ("imgmode"): aspectFill, aspectFit, scaleToFill, or an ImageView scale type name.
 */
class ImageScaleType(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<ImageView.ScaleType>(name, cssValueText, styleProvider), Serializable {
    /**
     * Here "-" becomes "_", the reverse of the flex styles, so "center-crop" and "CENTER_CROP"
     * both match. "aspectFill" works because case is lowered first. MATRIX has no entry and yields
     * null.
     */
    override fun parse(cssValueText: String): ImageView.ScaleType? = when (cssValueText.trim().lowercase().replace("-", "_")) {
        "aspectfill", "center_crop" -> ImageView.ScaleType.CENTER_CROP
        "aspectfit", "fit_center" -> ImageView.ScaleType.FIT_CENTER
        "scaletofill", "fit_xy" -> ImageView.ScaleType.FIT_XY
        "center" -> ImageView.ScaleType.CENTER
        "center_inside" -> ImageView.ScaleType.CENTER_INSIDE
        "fit_start" -> ImageView.ScaleType.FIT_START
        "fit_end" -> ImageView.ScaleType.FIT_END
        else -> null
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is typed to ImageScaleType only, so its instances never mix with those of other
         * styles.
         */
        private val POOL = ConcurrentHashMap<String, ImageScaleType>(16)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<ImageScaleType>() {
        override fun getPool(): Map<String, ImageScaleType> = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): ImageScaleType {
            return ImageScaleType(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: ImageScaleType) {
            styleSet.imageScaleType = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
