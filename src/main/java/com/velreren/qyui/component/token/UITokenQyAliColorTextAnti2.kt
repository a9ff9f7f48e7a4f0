/*
 * A lambda that builds a new UIColor from three equal ints, the same as IconAnti2.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorTextAnti2 = {
    UIColor(-1,
        -1,
        -1)
}
