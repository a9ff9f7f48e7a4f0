package com.ixsatro.businessui.lib.components.sticker.interfaces

import android.view.View
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity

/**
 * 贴纸长按：返回 true 表示已处理（例如弹出预览）
 */
interface IPEStickerLongClickListener {
    /**
     * Either argument can be null. Return false when nothing was handled.
     */
    fun onLongClick(v: View?, emoticonInfo: PEStickerInfoEntity.StickerInfo?): Boolean
}
