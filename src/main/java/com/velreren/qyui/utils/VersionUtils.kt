package com.velreren.qyui.utils

/**
 * Resource version texts.
 */
object VersionUtils {
    /**
     * Dot-separated digit groups. "1.", "1..2", "v1" and "" all fail.
     */
    private val VERSION = Regex("\\d+(\\.\\d+)*")

    /** A version is numbers separated by dots ("3", "1.2.10"). */
    @JvmStatic
    fun valid(version: String?): Boolean = version != null && VERSION.matches(version.trim())
}
