package com.velreren.qyui.style.unit

/**
 * How a border is stroked.
 */
enum class Line {
    SOLID, DASHED, DOTTED;

    companion object {
        @JvmStatic
        fun parse(text: String?): Line? {
            // Also takes the short "dash" and "dot"; null or unknown text gives null.
            return when (text?.trim()?.lowercase()) {
                "solid" -> SOLID
                "dashed", "dash" -> DASHED
                "dotted", "dot" -> DOTTED
                else -> null
            }
        }
    }
}
