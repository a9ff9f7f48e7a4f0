package com.velreren.qyui.style.unit

/**
 * Where a view sits in its parent (align) or its content sits in it (inner-align, text-align).
 */
enum class Aligning {
    LEFT, TOP, RIGHT, BOTTOM, CENTER, CENTER_HORIZONTAL, CENTER_VERTICAL;

    companion object {
        /**
         * "center", "left", "right", "top", "bottom", "center-horizontal"/"center_horizontal",
         * "center-vertical"/"center_vertical" (also "start"/"end" for left/right); else null.
         */
        @JvmStatic
        fun parse(text: String?): Aligning? {
            // Hyphens become underscores, so "center-vertical" and "CENTER_VERTICAL" both parse;
            // null or unknown text gives null.
            return when (text?.trim()?.lowercase()?.replace('-', '_')) {
                "center" -> CENTER
                "left", "start" -> LEFT
                "right", "end" -> RIGHT
                "top" -> TOP
                "bottom" -> BOTTOM
                "center_horizontal" -> CENTER_HORIZONTAL
                "center_vertical" -> CENTER_VERTICAL
                else -> null
            }
        }
    }
}
