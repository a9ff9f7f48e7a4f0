package com.velreren.qyui.drawable.cache

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.velreren.qyui.style.drawable.IShadowGradientDrawable
import com.velreren.qyui.style.drawable.ShadowGradientDrawable

/**
 * Makes the drawables the CSS rendering builds backgrounds of. Each call gives a new drawable
 * (a drawable holds state and belongs to one view).
 */
object DrawableCacheHelper {
    /** A transparent colour drawable. */
    @JvmStatic
    fun getColorDrawable(): ColorDrawable = ColorDrawable(Color.TRANSPARENT)

    /** An empty shape that can draw a shadow. */
    @JvmStatic
    fun getShadowDrawable(): IShadowGradientDrawable = ShadowGradientDrawable()
}
