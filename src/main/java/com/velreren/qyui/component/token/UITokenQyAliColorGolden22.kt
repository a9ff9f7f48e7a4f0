/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorGolden22 = {
    UIColor(-5013191,
        -4223155)
}
