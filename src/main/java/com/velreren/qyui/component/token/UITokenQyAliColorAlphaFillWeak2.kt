package com.velreren.qyui.component.token

/**
 * The same bases as AlphaFillMiddle2 at half the alpha factor, 0.04f rather than 0.08f.
 */
private val UITokenQyAliColorAlphaFillWeak2 = {
    UIColor(BaseColorToken.alphaColor(-16777216, 0.04f),
        BaseColorToken.alphaColor(-1, 0.04f))
}
