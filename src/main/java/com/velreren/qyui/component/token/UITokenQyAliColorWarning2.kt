/*
 * Returns a new UIColor holding two fixed ARGB values every time it is invoked.
 */
package com.velreren.qyui.component.token

/**
 * @Description 警告颜色
 */
internal object UITokenQyAliColorWarning2 : () -> UIColor {

    override fun invoke(): UIColor {
        return UIColor(0xFFFF6633.toInt(), 0xFFFF8959.toInt())
    }
}
