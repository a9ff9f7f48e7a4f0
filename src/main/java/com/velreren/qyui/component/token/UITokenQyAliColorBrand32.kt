/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorBrand32 = {
    UIColor(-16734679,
        -15490505)
}
