/*
 * A lambda that returns BaseColorToken.alphaColor at 0.5f directly, with no UIColor around it.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorMask12 = {
    BaseColorToken.alphaColor(-16710387, 0.5f)
}
