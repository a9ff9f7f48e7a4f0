package com.velreren.qyui.style.render

import com.velreren.qyui.style.StyleSet

/**
 * One render: the style set, which parts of it are applied ([policy]) and the parent's size
 * (for percent sizes; 0 when unknown).
 */
class RenderParams @JvmOverloads constructor(
    val styleSet: StyleSet,
    val policy: RenderPolicy = RenderPolicy.DEFAULT,
    val parentWidth: Int = 0,
    val parentHeight: Int = 0
)
