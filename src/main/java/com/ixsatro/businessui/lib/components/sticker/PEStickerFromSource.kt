package com.ixsatro.businessui.lib.components.sticker

/**
 * 表情来源
 */
enum class PEStickerFromSource(code:String, msg:String){

    //聊天发出的表情
    FROM_SOURCE_CHAT("0001", "sticker_init"),
    //私聊发出的表情
    FROM_SOURCE_PRIVACY_CHAT("0002", "sticker_loading"),
    //聊天室发出的表情
    FROM_SOURCE_LAN("0003", "sticker_success"),
    //私聊类的聊天室发出的表情
    FROM_SOURCE_PRIVACY_CHAT_LAN("0004", "sticker_failed"),
    //急速聊天聊天室发出的表情
    FROM_SOURCE_ILR("0004", "sticker_failed")

}
