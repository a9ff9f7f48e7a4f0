/*
 * A lambda that builds a new UIColor; its second int matches OpaqueFillUltrastrong2's.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorOpaqueFillStrong2 = {
    UIColor(-4998457,
        -12236723)
}
