package com.velreren.qyui.style.component

import com.velreren.qyui.component.attr.AbsQYCAttrSet

/**
 * A QY component: takes the component attributes of a style set, a size step and a colour mode.
 */
interface IQYControlView {
    /** Applies the component attributes (type, variant, shape, ...) of a style set. */
    fun bindStyle(styleSet: AbsQYCAttrSet?)

    /** The size step (0 small .. 3 large). */
    fun setSizes(size: Int)

    /** The colour mode: 0 light, 1 dark, 2 follow the app. */
    fun setQyMode(mode: Int) {}
}
