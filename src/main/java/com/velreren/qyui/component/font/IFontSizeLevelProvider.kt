/*
 * Reports which font size level cards should use; provider() creates and stores on first call a
 * default that returns LEVEL_0 on every read.
 */
package com.velreren.qyui.component.font

/**
 * Description: 获取卡片字体大小等级提供者
 */
interface IFontSizeLevelProvider {
    val currentFontSizeLevel: FontSizeLevel

    /**
     * Each level carries a name suffix and points to the next lower level, so LEVEL_3 (_xxl) steps
     * down through _xl and _l to LEVEL_0, whose null lower level ends the chain.
     */
    enum class FontSizeLevel(val suffixName: String, val lowFontSizeLevel: FontSizeLevel?) {
        LEVEL_0("", null),
        LEVEL_1("_l", LEVEL_0),
        LEVEL_2("_xl", LEVEL_1),
        LEVEL_3("_xxl", LEVEL_2)
    }

    companion object {
        private var mFontSizeLevelProvider: IFontSizeLevelProvider? = null
        fun provider(): IFontSizeLevelProvider {
            return mFontSizeLevelProvider ?: DefaultFontSizeLevelProvider().also {
                mFontSizeLevelProvider = it
            }
        }

        private class DefaultFontSizeLevelProvider : IFontSizeLevelProvider {
            override val currentFontSizeLevel: FontSizeLevel
                get() = FontSizeLevel.LEVEL_0
        }
    }
}
