/*
 * Returns a new UIColor made from two constant ARGB values on every invoke.
 */
package com.velreren.qyui.component.token

/**
 * @Description 黄色
 */
internal object UITokenQyAliColorYellow2 : () -> UIColor {

    override fun invoke(): UIColor {
        return UIColor(0xFFFFBF00.toInt(), 0xFFFFD026.toInt())
    }
}
