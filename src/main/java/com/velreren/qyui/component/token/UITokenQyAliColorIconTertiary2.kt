/*
 * A lambda that builds a new UIColor, repeating the second int as the third.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorIconTertiary2 = {
    UIColor(1073741824,
        1090519039,
        1090519039)
}
