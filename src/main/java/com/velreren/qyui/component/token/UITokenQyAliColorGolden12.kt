/*
 * A lambda that builds a new UIColor from an int and an alphaColor result at 0.1f.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorGolden12 = {
    UIColor(-198931,
        BaseColorToken.alphaColor(-3302054, 0.1f))
}
