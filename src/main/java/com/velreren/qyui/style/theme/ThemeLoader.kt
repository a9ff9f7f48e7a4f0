package com.velreren.qyui.style.theme

import android.content.Context
import com.velreren.qyui.res.CacheResult
import com.velreren.qyui.res.IResCache
import com.velreren.qyui.res.Res
import com.velreren.qyui.res.ResDownloaderManager
import com.velreren.qyui.res.ResVersion
import com.velreren.qyui.util.RequestCallBack
import com.velreren.qyui.utils.UILog
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads themes: the shipped CSS at once (so the first screen has styles), then, when the
 * initialization names a download, the newer version in the background; [ThemeCenter] keeps
 * what was loaded last.
 */
object ThemeLoader {
    private const val TAG = "ThemeLoader"
    private val initializations = ConcurrentHashMap<String, ThemeInitialization>()

    private val memoryCache = object : IResCache<Theme> {
        override fun getCache(res: Res<Theme>): CacheResult<Theme>? {
            val theme = ThemeCenter.get(res.id) ?: return null
            // A theme without a version is reported as version "0".
            return CacheResult(ResVersion(theme.version ?: "0"), theme)
        }

        override fun putCache(res: Res<Theme>, result: Theme) {
            ThemeCenter.putCache(res.id, result)
        }
    }

    @JvmStatic
    fun initTheme(context: Context, initialization: ThemeInitialization) {
        val name = initialization.fallback.name
        // Registered before the fallback load, which looks the initialization up by name.
        initializations[name] = initialization
        // Only when nothing is loaded yet, so a theme already in ThemeCenter is not replaced by
        // the shipped one.
        if (ThemeCenter.get(name) == null) {
            loadFallback(name)?.let { ThemeCenter.putCache(name, it) }
        }
        val url = initialization.url
        if (!url.isNullOrEmpty()) {
            val res = Res<Theme>(name)
            res.url = url
            res.resVersion = ResVersion(initialization.version ?: "0")
            res.isOpenIncrement = initialization.isOpenIncrement
            res.mFallback = initialization.fallback
            res.resParser = ThemeResParser(initialization.isGlobalCssMode)
            res.resRequest = ThemeResRequest(initialization.cacheDir ?: File(context.filesDir, "qyui_css"))
            ResDownloaderManager.download(res, object : RequestCallBack<Theme> {
                override fun onResult(error: Exception?, result: Theme?) {
                    // The result is only logged here; storing goes through memoryCache, which puts
                    // it into ThemeCenter.
                    UILog.xLog(TAG, "theme ", name, " loaded: ", result, " error: ", error)
                }
            }, memoryCache)
        }
    }

    /** The theme of [name]; with [load], its shipped CSS is parsed when none is loaded yet. */
    @JvmStatic
    fun getCache(name: String, load: Boolean): Theme? {
        ThemeCenter.get(name)?.let { return it }
        if (!load) return null
        val theme = loadFallback(name) ?: return null
        ThemeCenter.putCache(name, theme)
        return theme
    }

    private fun loadFallback(name: String): Theme? {
        // Null for names never passed to initTheme, so getCache cannot load them.
        val init = initializations[name] ?: return null
        val bytes = init.fallback.fallback() ?: return null
        val theme = ThemeResParser(init.isGlobalCssMode).parse(name, String(bytes, Charsets.UTF_8), false)
        // The version in the JSON wins; the shipped version is used only when the JSON has none.
        if (theme != null && theme.version == null) {
            theme.version = init.fallback.version?.version
        }
        return theme
    }
}
