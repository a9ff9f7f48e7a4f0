/*
 * A lambda that builds a new UIColor, repeating the second int as the third.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorTextTertiary2 = {
    UIColor(1291845632,
        1308622847,
        1308622847)
}
