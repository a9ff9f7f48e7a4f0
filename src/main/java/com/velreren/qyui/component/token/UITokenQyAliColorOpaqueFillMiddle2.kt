/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorOpaqueFillMiddle2 = {
    UIColor(-1775376,
        -14078925)
}
