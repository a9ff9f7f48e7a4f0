/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorOrange12 = {
    UIColor(-2072,
        -11723776)
}
