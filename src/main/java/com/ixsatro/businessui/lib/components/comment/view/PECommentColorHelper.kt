/*
 * Gives a named comment color for one of three display modes. NORMAL maps each ColorName to a
 * color resource id and resolves it through ContextCompat with the given context. NIGHT and LIGHT
 * look up ARGB ints that are parsed once from hex strings when the object first starts up. Each of
 * the three maps has an entry for all fifteen ColorName values, so the fallbacks in getColor only
 * come into play if a name is added without matching map entries.
 */
package com.ixsatro.businessui.lib.components.comment.view

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.ixsatro.ui.lib.R

/**
 * 通用组件（比如评论和评论回复）颜色工具
 */
object PECommentColorHelper {

    /**
     * Chooses which map getColor reads, and NORMAL is the default.
     */
    enum class ColorModel {
        NORMAL, NIGHT, LIGHT
    }

    /**
     * Every name needs an entry in all three maps, or getColor falls back to a default value.
     */
    enum class ColorName {
        // 评论和回复通用颜色
        PEC160000,
        PEC010200,
        PEC320401,
        PEC010100,
        PEC010300,
        PEC000200,
        PEC020300,
        PEC020200,
        PEC100100,
        PEC100300,
        PEC000400,
        PEC030100,
        PEC000300,
        PEC100200,
        PEC020600,
    }

    /**
     * These values are resource ids, not colors, so they must go through ContextCompat.getColor
     * before use.
     */
    private val colorMapNormal: Map<ColorName, Int> = mapOf(
        // 评论和回复通用颜色
        ColorName.PEC160000 to R.color.pec160000,
        ColorName.PEC010200 to R.color.pec010200,
        ColorName.PEC320401 to R.color.pec320401,
        ColorName.PEC010100 to R.color.pec010100,
        ColorName.PEC010300 to R.color.pec010300,
        ColorName.PEC000200 to R.color.pec000200,
        ColorName.PEC020300 to R.color.pec020300,
        ColorName.PEC020200 to R.color.pec020200,
        ColorName.PEC100100 to R.color.pec100100,
        ColorName.PEC100300 to R.color.pec100300,
        ColorName.PEC000400 to R.color.pec000400,
        ColorName.PEC030100 to R.color.pec030100,
        ColorName.PEC000300 to R.color.pec000300,
        ColorName.PEC100200 to R.color.pec100200,
        ColorName.PEC020600 to R.color.pec020600,
    )

    /**
     * These values are final ARGB ints from Color.parseColor, and a malformed string would throw
     * IllegalArgumentException while this object starts up.
     */
    private val colorMapLight: Map<ColorName, Int> = mapOf(
        // 评论和回复通用颜色
        ColorName.PEC160000 to Color.parseColor("#1A000000"),
        ColorName.PEC010200 to Color.parseColor("#99000000"),
        ColorName.PEC320401 to Color.parseColor("#DD9837"),
        ColorName.PEC010100 to Color.parseColor("#F2000000"),
        ColorName.PEC010300 to Color.parseColor("#66000000"),
        ColorName.PEC000200 to Color.parseColor("#00AB47"),
        ColorName.PEC020300 to Color.parseColor("#59000000"),
        ColorName.PEC020200 to Color.parseColor("#80000000"),
        ColorName.PEC100100 to Color.parseColor("#F42C5E"),
        ColorName.PEC100300 to Color.parseColor("#F46DD2"),
        ColorName.PEC000400 to Color.parseColor("#00D157"),
        ColorName.PEC030100 to Color.parseColor("#FFFFFF"),
        ColorName.PEC000300 to Color.parseColor("#00BBFF"),
        ColorName.PEC100200 to Color.parseColor("#F42C5E"),
        ColorName.PEC020600 to Color.parseColor("#FFFFFF"),
    )

    /**
     * This map uses the same keys as colorMapLight, and some entries, such as PEC320401 and
     * PEC100200, have the same value in both modes.
     */
    private val colorMapNight: Map<ColorName, Int> = mapOf(
        // 评论和回复通用颜色
        ColorName.PEC160000 to Color.parseColor("#26FFFFFF"),
        ColorName.PEC010200 to Color.parseColor("#99FFFFFF"),
        ColorName.PEC320401 to Color.parseColor("#DD9837"),
        ColorName.PEC010100 to Color.parseColor("#F2FFFFFF"),
        ColorName.PEC010300 to Color.parseColor("#66FFFFFF"),
        ColorName.PEC000200 to Color.parseColor("#00D157"),
        ColorName.PEC020300 to Color.parseColor("#59FFFFFF"),
        ColorName.PEC020200 to Color.parseColor("#80FFFFFF"),
        ColorName.PEC100100 to Color.parseColor("#F65175"),
        ColorName.PEC100300 to Color.parseColor("#C75AAD"),
        ColorName.PEC000400 to Color.parseColor("#00B84D"),
        ColorName.PEC030100 to Color.parseColor("#000000"),
        ColorName.PEC000300 to Color.parseColor("#00A8E6"),
        ColorName.PEC100200 to Color.parseColor("#F42C5E"),
        ColorName.PEC020600 to Color.parseColor("#000000"),
    )

    /**
     * context is only read in NORMAL mode, and NIGHT and LIGHT return the stored int directly.
     */
    fun getColor(context: Context, colorName: ColorName, colorModel: ColorModel = ColorModel.NORMAL): Int {
        return when (colorModel) {
            // A name that is missing from this map falls back to the pec010200 resource.
            ColorModel.NORMAL -> ContextCompat.getColor(context, colorMapNormal[colorName] ?: R.color.pec010200)
            // A name that is missing here gives 0, which is fully transparent.
            ColorModel.NIGHT -> colorMapNight[colorName] ?: 0
            ColorModel.LIGHT -> colorMapLight[colorName] ?: 0
        }
    }
}
