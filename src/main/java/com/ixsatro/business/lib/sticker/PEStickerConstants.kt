/*
 * Shared sticker constants: a log tag, cache file names, emoticon type codes compared as strings,
 * and source codes passed under the from_source extra key.
 */
package com.ixsatro.business.lib.sticker

object PEStickerConstants {

    const val TAG = "Sticker_BIZ"

    const val STICKER_VERSION_CACHE_FILENAME = "sticker_version_cache"
    const val STICKER_CONFIG_CACHE_FILENAME = "MatchEmoticon.json"
    const val ALL_STICKERS_FILENAME = "AllEmoticon.json"

    //贴纸类型
    const val EMOTICON_TYPE_GENERAL = "1"
    const val EMOTICON_TYPE_VIP = "2"

    //贴纸来源
    const val EXTRA_FROM_SOURCE: String = "from_source"
    /**
     * Source codes run consecutively from 0x110, so each value is distinct.
     */
    const val FROM_SOURCE_CHAT: Int = 0x110
    const val FROM_SOURCE_PRIVACY_CHAT: Int = 0x111
    const val FROM_SOURCE_LAN: Int = 0x112
    const val FROM_SOURCE_PRIVACY_CHAT_LAN: Int = 0x113
    const val FROM_SOURCE_ILR: Int = 0x114
}
