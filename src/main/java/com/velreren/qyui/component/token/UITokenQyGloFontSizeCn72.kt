/*
 * Returns a new UISize from four rising pixel strings, with a larger final step.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn72 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("42px", "46px", "50px", "62px")
    }

}
