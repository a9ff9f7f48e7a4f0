package com.velreren.qyui.style.render

import android.view.View

/**
 * Applies a style set to a view of type [V].
 */
interface IViewStyleSetRender<V : View> {
    /**
     * Applies params.styleSet to v, as far as params.policy allows.
     */
    fun render(v: V, params: RenderParams)
}
