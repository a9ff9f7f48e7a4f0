package com.velreren.qyui.style.render

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velreren.qyui.style.StyleSet

/**
 * The render for each kind of view.
 */
object ViewRenders {
    private val textRender = TextViewStyleSetRender()
    private val imageRender = ImageViewStyleSetRender()
    private val viewRender = ViewStyleSetRender<View>()

    /** Renders [styleSet] on [view] (with its parent's size for percent sizes). */
    @JvmStatic
    @JvmOverloads
    fun render(view: View, styleSet: StyleSet, policy: RenderPolicy = RenderPolicy.DEFAULT) {
        // No parent, or one that is not a View, gives size 0, which RenderParams reads as unknown.
        val parent = view.parent as? View
        val params = RenderParams(styleSet, policy, parent?.width ?: 0, parent?.height ?: 0)
        // Subclasses of TextView, such as buttons, get the text render.
        when (view) {
            is TextView -> textRender.render(view, params)
            is ImageView -> imageRender.render(view, params)
            else -> viewRender.render(view, params)
        }
    }
}
