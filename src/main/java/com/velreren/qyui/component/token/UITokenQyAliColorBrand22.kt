/*
 * A lambda that builds a new UIColor, passing the same int as both arguments.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorBrand22 = {
    UIColor(-16729297,
        -16729297)
}
