/*
 * Supplies a constant pixel string; callers receive the same text on each call.
 */
package com.velreren.qyui.component.token

internal object UITokenQyAliSpaceGrmarginHorizontalA : () -> String {
    override fun invoke(): String {
        return "16px"
    }
}
