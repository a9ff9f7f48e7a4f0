package com.velreren.qyui.util

/**
 * The host's debug switch for the UI library.
 */
interface IDebugConfig {
    /**
     * Has no default, so every host config must answer it.
     */
    fun isDebug(): Boolean
}
