package com.velreren.qyui.util

/**
 * The host's performance switches for the UI library (all off by default).
 */
interface IPerfConfig {
    /** Themes in global-CSS mode may fall back to the CSS layouts shipped with the app. */
    val isEnableLocalCssLayout: Boolean
        get() = false

    /** Drawables of the rendering are taken from a small pool instead of made each time. */
    val isEnableDrawableCache: Boolean
        get() = false

    /** Partial (increment) theme downloads are off (set after a merge failed). */
    val isCloseCssIncrementUpdate: Boolean
        get() = false

    /** Told whether partial downloads should be turned off (a merge failed) or may stay on. */
    fun setCssIncrementUpdate(close: Boolean) {}

    /** A resource whose download failed may take its fallback's version. */
    val isEnableVersionModify: Boolean
        get() = false

    /** One in how many successful CSS loads is reported (must be positive). */
    fun cssQosPingbackSamplingRate(): Long = 100

    /** CSS load and parse quality is reported. */
    fun enableCssQosPingback(): Boolean = false

    /** The second form of the CSS quality report is sent. */
    fun enableCssQosPingbackV2(): Boolean = false
}
