/*
 * Returns a new UISize from three equal pixel strings plus a larger fourth one.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn3 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("26px", "26px", "26px", "38px")
    }

}
