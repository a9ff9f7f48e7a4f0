/*
 * A lambda that builds a new UIColor with the same two ints as BgPrimary2.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorGroupBgSecondary2 = {
    UIColor(-1,
        -15460838)
}
