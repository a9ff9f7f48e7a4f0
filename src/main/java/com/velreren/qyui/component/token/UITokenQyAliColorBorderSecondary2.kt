/*
 * A lambda that builds a new UIColor with the same arguments as AlphaFillMiddle2: black and white
 * at 0.08f.
 */
package com.velreren.qyui.component.token

import android.graphics.Color

private val UITokenQyAliColorBorderSecondary2 = {
    UIColor(BaseColorToken.alphaColor(Color.BLACK, 0.08f),
        BaseColorToken.alphaColor(Color.WHITE, 0.08f))
}
