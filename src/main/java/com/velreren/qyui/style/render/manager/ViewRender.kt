package com.velreren.qyui.style.render.manager

import android.view.View
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.ViewRenders
import com.velreren.qyui.utils.UILog

/**
 * Renders CSS classes of the manager's theme on one view.
 */
class ViewRender internal constructor(private val manager: AbsViewRenderManager, val view: View) {

    /** Renders the class [cssName] with the current global style. */
    fun render(cssName: String) {
        render(null, cssName)
    }

    /**
     * Renders the class [cssName] read with the global style [themeMode] ("light", "dark"; null:
     * the current one). Nothing happens when the manager is no longer active or the class is
     * unknown.
     */
    fun render(themeMode: String?, cssName: String) {
        // Checked before the lookup so nothing is read once the bound screen is gone.
        if (!manager.isActive()) return
        val styleSet = manager.getStyleSet(themeMode, cssName)
        if (styleSet == null) {
            // A missing class is only logged; the view stays as it is.
            UILog.d(TAG, "no style set ", cssName, " (", themeMode, ")")
            return
        }
        render(styleSet)
    }

    fun render(styleSet: StyleSet) {
        // Checked again since this entry may be called directly.
        if (!manager.isActive()) return
        ViewRenders.render(view, styleSet)
    }

    companion object {
        private const val TAG = "ViewRender"
    }
}
