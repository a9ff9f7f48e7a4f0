/*
 * A lambda that builds a new UIColor, passing one int for all three arguments.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorTextWhite012 = {
    UIColor(-855638017,
        -855638017,
        -855638017)
}
