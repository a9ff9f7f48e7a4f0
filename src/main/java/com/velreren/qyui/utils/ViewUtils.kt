package com.velreren.qyui.utils

import android.graphics.drawable.ColorDrawable
import android.view.View

/**
 * View helpers of the UI library.
 */
object ViewUtils {
    /** Sets a colour background; a colour background already there is recoloured, not replaced. */
    @JvmStatic
    fun setBackgroundColor(view: View, color: Int) {
        val bg = view.background
        if (bg is ColorDrawable) {
            if (bg.color != color) (bg.mutate() as ColorDrawable).color = color
        } else {
            view.setBackgroundColor(color)
        }
    }
}
