/*
 * A lambda that builds a new UIColor from three ints on each call.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorTextPrimary2 = {
    UIColor(-436207616,
        -419430401,
        -1)
}
