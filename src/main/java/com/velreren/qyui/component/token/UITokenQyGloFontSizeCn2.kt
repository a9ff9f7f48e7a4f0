/*
 * Returns a new UISize built from three equal pixel strings on each call.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn2 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("24px", "24px", "24px")
    }

}
