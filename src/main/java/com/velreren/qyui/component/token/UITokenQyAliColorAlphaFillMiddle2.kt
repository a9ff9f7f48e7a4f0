package com.velreren.qyui.component.token

/**
 * A lambda, not a value, so each call builds a new UIColor with both alpha variants.
 */
private val UITokenQyAliColorAlphaFillMiddle2 = {
    UIColor(BaseColorToken.alphaColor(-16777216, 0.08f),
        BaseColorToken.alphaColor(-1, 0.08f))
}
