/*
 * Builds a new UIShadow on each call from the size Sizing.obtain gives for "20px", two 0f values
 * and black passed to alphaColor.
 */
package com.velreren.qyui.component.token

import com.velreren.qyui.style.unit.Sizing

/**
 * @Description 阴影
 */
internal object UITokenQyGloShadow3 : () -> UIShadow {

    override fun invoke(): UIShadow {
        // Of the three shadow tokens, this one has the largest size and the lowest alpha argument,
        // 0.2f.
        return UIShadow(Sizing.obtain("20px").size, 0f, 0f, BaseColorToken.alphaColor(0xFF000000.toInt(), 0.2f))
    }

}
