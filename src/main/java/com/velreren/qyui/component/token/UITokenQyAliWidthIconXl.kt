/*
 * Supplies a fixed pixel string, the largest of the five icon widths shown.
 */
package com.velreren.qyui.component.token

internal object UITokenQyAliWidthIconXl : () -> String {

    override fun invoke(): String {
        return "44px"
    }
}
