/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorOpaqueFillWhite2 = {
    UIColor(-1,
        -14802650)
}
