/*
 * Returns a new UISize from four pixel strings that rise in steps of four.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn32 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("26px", "30px", "34px", "38px")
    }

}
