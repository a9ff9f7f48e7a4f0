/*
 * Returns a new UISize from three pixel strings; the first is the smallest.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeNumber1 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("28px", "32px", "32px")
    }

}
