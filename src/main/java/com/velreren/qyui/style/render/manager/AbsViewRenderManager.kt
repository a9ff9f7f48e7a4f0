package com.velreren.qyui.style.render.manager

import android.view.View
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.theme.IStyleSetGetter
import com.velreren.qyui.style.theme.Theme

/**
 * Renders a theme's CSS on views for as long as what it is bound to (a screen, the app) lives.
 */
abstract class AbsViewRenderManager(
    protected val styleSetGetter: IStyleSetGetter,
    private val themeSupplier: () -> Theme?
) {
    /** Whether renders still apply (false once the bound screen is gone). */
    open fun isActive(): Boolean = true

    /**
     * A new ViewRender on each call, tied to this manager and the view.
     */
    fun get(view: View): ViewRender = ViewRender(this, view)

    /** The style set of [cssName], read with the global style [themeMode] when given. */
    open fun getStyleSet(themeMode: String?, cssName: String): StyleSet? {
        // No mode reads from the getter; a mode reads through the theme and gives null when there
        // is no theme.
        if (themeMode == null) return styleSetGetter.getStyleSet(cssName)
        return themeSupplier()?.getStyleSet(themeMode, cssName)
    }
}
