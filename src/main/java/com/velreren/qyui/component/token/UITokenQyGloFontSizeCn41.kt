/*
 * Returns a new UISize from four pixel strings; the middle two are equal.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn41 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("30px", "34px", "34px", "42px")
    }

}
