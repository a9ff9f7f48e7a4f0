/*
 * Builds a new UIShadow on each call from the size Sizing.obtain gives for "8px", two 0f values
 * and black passed to alphaColor.
 */
package com.velreren.qyui.component.token

import com.velreren.qyui.style.unit.Sizing

/**
 * @Description 阴影
 */
internal object UITokenQyGloShadow2 : () -> UIShadow {

    override fun invoke(): UIShadow {
        // Its size and its 0.25f alpha argument both lie between those of the other two shadows.
        return UIShadow(Sizing.obtain("8px").size, 0f, 0f, BaseColorToken.alphaColor(0xFF000000.toInt(), 0.25f))
    }

}
