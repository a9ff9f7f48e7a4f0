/*
 * A lambda that builds a new UIColor, repeating the second int as the third.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorIconSecondary2 = {
    UIColor(1711276032,
        1728053247,
        1728053247)
}
