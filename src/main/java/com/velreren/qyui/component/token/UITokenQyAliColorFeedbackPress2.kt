/*
 * A lambda that builds a new UIColor from three ints, where the first and third are equal.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorFeedbackPress2 = {
    UIColor(436207616,
        452984831,
        436207616)
}
