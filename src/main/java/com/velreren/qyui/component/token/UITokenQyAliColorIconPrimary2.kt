/*
 * A lambda that builds a new UIColor from three ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorIconPrimary2 = {
    UIColor(-1291845632,
        -1275068417,
        -1)
}
