/*
 * Supplies a fixed pixel string, the largest but one of the icon widths shown.
 */
package com.velreren.qyui.component.token

internal object UITokenQyAliWidthIconL : () -> String {

    override fun invoke(): String {
        return "40px"
    }
}
