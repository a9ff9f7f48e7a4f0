package com.velreren.qyui.flexbox.yoga

import com.facebook.yoga.YogaNode

/**
 * A view laid out by flexbox: its layout node.
 */
interface IFlexComponent {
    /**
     * Nullable, so callers must handle a view without a layout node.
     */
    val yogaNode: YogaNode?
}
