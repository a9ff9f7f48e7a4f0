/*
 * Serializable holder for sticker entrance images and a hasAllNew flag defaulting to false.
 */
package com.ixsatro.business.lib.sticker.entity

import java.io.Serializable

/**
 * 贴纸入口图
 */
class PEStickerEntranceEntity : Serializable {

    var entranceEmoticonHPic: String? = null //表情入口横图
    var entranceEmoticonVPic: String? = null //表情入口竖图

    var hasAllNew = false
}
