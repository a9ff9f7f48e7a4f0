package com.velreren.qyui.style.theme

import com.velreren.qyui.res.ResFallback
import com.velreren.qyui.res.ResVersion

/**
 * How the default theme is set up: its CSS shipped with the app ([fallback]) and, optionally,
 * where a newer version is downloaded ([url], [version] wanted) and kept ([cacheDir]).
 */
class ThemeInitialization @JvmOverloads constructor(
    val fallback: ThemeFallback,
    var url: String? = null,
    var version: String? = null,
    var cacheDir: java.io.File? = null,
    var isGlobalCssMode: Boolean = false,
    var isOpenIncrement: Boolean = false
) {
    /**
     * The CSS JSON of theme [name] shipped with the app and its version.
     */
    class ThemeFallback(val name: String, version: String?, private val loader: () -> ByteArray?) :
        ResFallback(version?.let { ResVersion(it) }) {
        // Runs the loader on every call; nothing here keeps the bytes, so each fallback reads
        // again.
        override fun fallback(): ByteArray? = loader()
    }
}
