/*
 * Supplies a fixed pixel string, sitting between the Xs and M icon widths.
 */
package com.velreren.qyui.component.token

internal object UITokenQyAliWidthIconS : () -> String {

    override fun invoke(): String {
        return "32px"
    }
}
