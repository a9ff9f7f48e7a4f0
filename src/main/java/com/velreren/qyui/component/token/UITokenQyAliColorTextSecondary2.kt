/*
 * A lambda that builds a new UIColor with Int.MIN_VALUE first and a repeated second int.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorTextSecondary2 = {
    UIColor(Int.MIN_VALUE,
        -2130706433,
        -2130706433)
}
