/*
 * Adds no behavior: an open LottieAnimationView subclass that passes through the standard view
 * constructors.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

open class PELottieAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LottieAnimationView(context, attrs, defStyle) {

}
