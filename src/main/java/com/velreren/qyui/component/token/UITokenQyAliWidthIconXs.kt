/*
 * Supplies a fixed pixel string, the smallest of the five icon widths shown.
 */
package com.velreren.qyui.component.token

internal object UITokenQyAliWidthIconXs : () -> String {

    override fun invoke(): String {
        return "24px"
    }
}
