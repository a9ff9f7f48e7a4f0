/*
 * Builds a new UIColor from two fixed ARGB values on each call.
 */
package com.velreren.qyui.component.token

/**
 * @Description 警告颜色
 */
internal object UITokenQyAliColorWarning1 : () -> UIColor {

    override fun invoke(): UIColor {
        // toInt() keeps the low 32 bits of each Long hex literal as an ARGB Int.
        return UIColor(0xFFFFEFEA.toInt(), 0xFF2E2424.toInt())
    }
}
