/*
 * A lambda that builds a new UIColor from three equal ints, the same as TextAnti2.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorIconAnti2 = {
    UIColor(-1,
        -1,
        -1)
}
