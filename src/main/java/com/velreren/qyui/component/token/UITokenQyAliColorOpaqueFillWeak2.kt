/*
 * A lambda that builds a new UIColor from three ints, adding a third to GroupBgPrimary2's pair.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorOpaqueFillWeak2 = {
    UIColor(-854534,
        -14802650,
        872415231)
}
