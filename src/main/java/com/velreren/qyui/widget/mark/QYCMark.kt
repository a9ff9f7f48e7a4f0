package com.velreren.qyui.widget.mark

import android.graphics.Bitmap

/**
 * A mark on a corner of an image: a text or an icon on a rounded background, optionally
 * clickable. Sizes are CSS lengths.
 */
class QYCMark @JvmOverloads constructor(var text: String? = null, var iconUrl: String? = null) {
    /**
     * Opaque white text on a black background at 0x99 alpha (about 60%).
     */
    var textColor: Int = 0xFFFFFFFF.toInt()
    var backgroundColor: Int = 0x99000000.toInt()
    /**
     * CSS length texts, turned into sizes through Sizing each time the mark is laid out.
     */
    var textSize: String = "20px"
    var height: String = "36px"
    var padding: String = "8px"
    var radius: String = "8px"
    /**
     * Only marks with a listener can be hit.
     */
    var onClickListener: OnMarkClickListener? = null

    /** The loaded icon. */
    @Volatile
    internal var iconBitmap: Bitmap? = null

    interface OnMarkClickListener {
        fun onMarkClick(mark: QYCMark)
    }

    override fun toString(): String = "QYCMark(text=$text, icon=$iconUrl)"
}
