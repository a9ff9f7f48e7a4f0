/*
 * A lambda that builds a new UIColor from BaseColorToken.alphaColor with black and white at 0.04f.
 */
package com.velreren.qyui.component.token

import android.graphics.Color

private val UITokenQyAliColorAlphaFillWeak2 = {
    UIColor(BaseColorToken.alphaColor(Color.BLACK, 0.04f),
        BaseColorToken.alphaColor(Color.WHITE, 0.04f))
}
