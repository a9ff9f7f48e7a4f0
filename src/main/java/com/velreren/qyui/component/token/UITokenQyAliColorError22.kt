/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorError22 = {
    UIColor(-775074,
        -634507)
}
