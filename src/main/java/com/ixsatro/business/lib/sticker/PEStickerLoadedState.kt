package com.ixsatro.business.lib.sticker

/**
 * Sticker loading lifecycle; code and msg are constructor parameters only, not stored as
 * properties.
 */
enum class PEStickerLoadedState(code: String, msg: String) {
    LOAD_INIT("0001", "sticker_init"),//初始值

    LOADING("0002", "sticker_loading"),

    LOAD_SUCCESS("0003", "sticker_success"),

    LOAD_FAILED("0004", "sticker_failed");//加载错误
}
