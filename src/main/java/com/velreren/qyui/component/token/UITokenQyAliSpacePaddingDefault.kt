/*
 * Supplies a constant pixel string, identical on every call, for default padding use.
 */
package com.velreren.qyui.component.token

internal object UITokenQyAliSpacePaddingDefault : () -> String {

    override fun invoke(): String {
        return "32px"
    }
}
