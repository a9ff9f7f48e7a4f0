/*
 * Returns a new UISize from three pixel strings; the first is the smallest.
 */
package com.velreren.qyui.component.token

/**
 * @Description 字号
 */
internal object UITokenQyGloFontSizeCn31 : () -> UISize {

    override fun invoke(): UISize {
        return UISize("26px", "30px", "30px")
    }

}
