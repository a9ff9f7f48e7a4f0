/*
 * A lambda that builds a new UIColor, matching the first two arguments of OpaqueFillWeak2.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorGroupBgPrimary2 = {
    UIColor(-854534,
        -14802650)
}
