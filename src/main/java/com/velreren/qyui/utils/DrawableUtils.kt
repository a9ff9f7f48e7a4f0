package com.velreren.qyui.utils

import android.content.res.ColorStateList

/**
 * Drawable and colour helpers of the UI library.
 */
object DrawableUtils {
    /** Colours for pressed, selected (or checked) and every other state. */
    @JvmStatic
    fun createColorStateList(normal: Int, pressed: Int, selected: Int): ColorStateList {
        // The first matching set wins, so pressed beats selected. The empty set matches every
        // state and must stay last.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        // Checked shares the selected colour.
        return ColorStateList(states, intArrayOf(pressed, selected, selected, normal))
    }
}
