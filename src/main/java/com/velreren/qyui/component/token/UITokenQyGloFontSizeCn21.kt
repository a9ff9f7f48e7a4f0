/*
 * Returns a new UISize from four pixel strings; the first is the smallest.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn21 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("24px", "28px", "28px", "36px")
    }

}
