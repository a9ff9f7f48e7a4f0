/*
 * Returns a new UISize from four rising pixel strings, with a larger final step.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn62 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("38px", "42px", "46px", "54px")
    }

}
