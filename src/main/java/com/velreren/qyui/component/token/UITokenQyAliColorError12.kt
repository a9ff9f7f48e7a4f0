/*
 * A lambda that builds a new UIColor from two differing ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorError12 = {
    UIColor(-5910,
        -11730915)
}
