/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorGolden32 = {
    UIColor(-5869272,
        -2513829)
}
