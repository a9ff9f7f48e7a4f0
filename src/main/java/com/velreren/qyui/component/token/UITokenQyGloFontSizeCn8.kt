/*
 * Returns a new UISize built from three equal pixel strings on each call.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn8 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("44px", "44px", "44px")
    }

}
