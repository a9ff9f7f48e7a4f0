package com.velreren.qyui.style.theme.cssdata

import com.velreren.qyui.style.theme.CssModel
import org.json.JSONObject
import org.velreren.basecard.core.LocalCssLayoutManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The CSS of the layouts shipped with the app, read through [LocalCssLayoutManager] (a JSON object
 * of properties per class name).
 */
class LocalThemeCssData {
    private val cache = ConcurrentHashMap<String, Map<String, Any?>>()

    fun getCss(name: String): Map<String, Any?>? {
        cache[name]?.let { return it }
        // Neither a miss nor bad JSON is cached, so both are read and parsed again on the next
        // call.
        val json = LocalCssLayoutManager.INSTANCE.getDarkStyle(name) ?: return null
        val map = try {
            CssModel.toMap(JSONObject(json))
        } catch (e: Exception) {
            return null
        }
        cache[name] = map
        return map
    }
}
