/*
 * Returns a new UISize from three equal pixel strings plus a larger fourth one.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn1 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("22px", "22px", "22px", "30px")
    }

}
