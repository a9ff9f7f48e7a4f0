/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorOrange22 = {
    UIColor(-32768,
        -26074)
}
