/*
 * A lambda that builds a new UIColor from three ints, the first two matching FeedbackPress2.
 */
package com.velreren.qyui.component.token

private val UITokenQyAliColorBorderPrimary2 = {
    UIColor(436207616,
        452984831,
        -1275068417)
}
