package com.velreren.qyui.component.token

/**
 * Same arguments as AlphaFillMiddle2; edit both together to keep them matching.
 */
private val UITokenQyAliColorBorderSecondary2 = {
    UIColor(BaseColorToken.alphaColor(-16777216, 0.08f),
        BaseColorToken.alphaColor(-1, 0.08f))
}
