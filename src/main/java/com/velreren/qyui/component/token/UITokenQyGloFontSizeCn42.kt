/*
 * Returns a new UISize from four pixel strings that rise in steps of four.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn42 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("30px", "34px", "38px", "42px")
    }

}
