/*
 * A lambda that builds a new UIColor from BaseColorToken.alphaColor with black and white at 0.08f.
 */
package com.velreren.qyui.component.token

import android.graphics.Color

private val UITokenQyAliColorAlphaFillMiddle2 = {
    UIColor(BaseColorToken.alphaColor(Color.BLACK, 0.08f),
        BaseColorToken.alphaColor(Color.WHITE, 0.08f))
}
