/*
 * A lambda that builds a new UIColor; its second int matches OpaqueFillStrong2's.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorOpaqueFillUltrastrong2 = {
    UIColor(-13222579,
        -12236723)
}
