package com.ixsatro.businessui.lib.components.sticker

/**
 * @Description: UI Module 静态变量
 */
object PEStickerUIConstants {

    /**
     * 表情来源常量
     */
    const val EXTRA_FROM_SOURCE = "from_source"

}
