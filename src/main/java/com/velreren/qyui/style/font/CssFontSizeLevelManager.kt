package com.velreren.qyui.style.font

import com.velreren.qyui.component.font.IFontSizeLevelProvider

/**
 * The font level CSS is read at: the app's level (from [IFontSizeLevelProvider]) unless set here.
 */
object CssFontSizeLevelManager {

    /** A font level and the suffix of the CSS property variants that belong to it. */
    enum class FontSizeLevel(val suffixName: String, val lowFontSizeLevel: FontSizeLevel?) {
        /**
         * Each level names the next lower one; LEVEL_0 has the empty suffix and none below it.
         */
        LEVEL_0("", null),
        LEVEL_1("_l", LEVEL_0),
        LEVEL_2("_xl", LEVEL_1),
        LEVEL_3("_xxl", LEVEL_2)
    }

    /**
     * Volatile so a level set on one thread is seen by readers on others.
     */
    @Volatile
    private var mLevel: FontSizeLevel? = null

    /** Sets the level (null: follow the app's level again). */
    @JvmStatic
    fun setFontSizeLevel(level: FontSizeLevel?) {
        mLevel = level
    }

    @JvmStatic
    fun getCurrentFontSizeLevel(): FontSizeLevel {
        // A level set here wins over the app's.
        mLevel?.let { return it }
        // Every app level is listed, so each maps to the level of the same name.
        return when (IFontSizeLevelProvider.provider().currentFontSizeLevel) {
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> FontSizeLevel.LEVEL_0
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> FontSizeLevel.LEVEL_1
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> FontSizeLevel.LEVEL_2
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_3 -> FontSizeLevel.LEVEL_3
        }
    }

    val currentFontSizeLevel: FontSizeLevel
        /**
         * JvmName keeps this getter from clashing with getCurrentFontSizeLevel() on the JVM; Java
         * sees currentLevel().
         */
        @JvmName("currentLevel")
        get() = getCurrentFontSizeLevel()
}
