/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorBrand12 = {
    UIColor(-1836311,
        -15258075)
}
