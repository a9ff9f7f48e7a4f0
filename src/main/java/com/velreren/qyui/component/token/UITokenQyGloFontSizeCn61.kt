/*
 * Returns a new UISize from three pixel strings; the first is the smallest.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn61 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("38px", "42px", "42px")
    }

}
