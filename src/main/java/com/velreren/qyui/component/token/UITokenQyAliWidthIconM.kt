/*
 * Supplies a fixed pixel string, sitting between the S and L icon widths.
 */
package com.velreren.qyui.component.token

internal object UITokenQyAliWidthIconM : () -> String {

    override fun invoke(): String {
        return "36px"
    }
}
