/*
 * A lambda that builds a new UIColor from two ints, the same pair as GroupBgSecondary2.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorBgPrimary2 = {
    UIColor(-1,
        -15460838)
}
