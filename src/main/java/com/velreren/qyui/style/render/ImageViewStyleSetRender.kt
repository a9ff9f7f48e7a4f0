package com.velreren.qyui.style.render

import android.widget.ImageView

/**
 * Renders a style set on an ImageView: the view properties and the image's scale type.
 */
open class ImageViewStyleSetRender : ViewStyleSetRender<ImageView>() {
    override fun onRenderStyleSet(v: ImageView, params: RenderParams) {
        super.onRenderStyleSet(v, params)
        // An absent or invalid scale type leaves the view's own; setting only on change spares a
        // relayout.
        params.styleSet.imageScaleType?.takeIf { it.valid() }?.let {
            if (v.scaleType != it.attribute) v.scaleType = it.attribute
        }
    }
}
