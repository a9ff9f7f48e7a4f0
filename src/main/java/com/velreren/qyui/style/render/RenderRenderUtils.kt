package com.velreren.qyui.style.render

import android.view.View
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.AbsStyle
import java.util.Collections
import java.util.WeakHashMap

/**
 * In debug builds, what CSS was rendered on each view (for the inspector).
 */
object RenderRenderUtils {
    /**
     * Weak keys let a record go once its view is collected; the wrapper guards the WeakHashMap,
     * which has no locking of its own.
     */
    private val records: MutableMap<View, RenderRecord> = Collections.synchronizedMap(WeakHashMap())

    /** The view's record; null outside debug builds. */
    @JvmStatic
    fun getRenderRecord(view: View): RenderRecord? {
        if (!UIContext.isDebug()) return null
        // Made on first request, so every view asked about in debug builds gets a record.
        return records.getOrPut(view) { RenderRecord() }
    }

    /**
     * The properties rendered on one view: CSS name -> property -> value text.
     */
    class RenderRecord {
        private val rendered = LinkedHashMap<String, MutableMap<String, String>>()

        @Synchronized
        fun onDebugRender(cssName: String, style: AbsStyle<*>?) {
            if (style == null) return
            // A later value for the same class and property replaces the earlier one.
            rendered.getOrPut(cssName) { LinkedHashMap() }[style.name] = style.cssValueText
        }

        @Synchronized
        fun getRendered(): Map<String, Map<String, String>> = LinkedHashMap(rendered)
    }
}
