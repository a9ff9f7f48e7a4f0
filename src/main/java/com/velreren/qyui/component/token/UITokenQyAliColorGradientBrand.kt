/*
 * A lambda that builds a new UIGradient from three UIColors, with one float per color (0, 0.5, 1)
 * and 90 as the last argument.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorGradientBrand = {
    UIGradient(arrayOf(UIColor(-13708545,
        -13708545),
        UIColor(-16719816,
            -14037934),
        UIColor(-16719816,
            -14037934)),
        floatArrayOf(0F, 0.5f, 1f),
        90)
}
