package com.ixsatro.businessui.lib.components.sticker.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ixsatro.appbusinessui.lib.databinding.PeLayoutStickerPreviewHolderBinding
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity

/**
 * 贴纸长按预览：长按弹出大图预览，手指抬起或取消时收起
 */
class PEStickerController(private val context: Context) : View.OnTouchListener {

    private var mIsPortrait = true
    private var mPopup: PopupWindow? = null

    fun setOrientationType(isPortrait: Boolean) {
        mIsPortrait = isPortrait
    }

    fun isPreviewing(): Boolean = mPopup?.isShowing == true

    fun onLongClick(v: View?, emoticonInfo: PEStickerInfoEntity.StickerInfo?): Boolean {
        // The preview shows only in portrait and only from an attached view, since showing the
        // popup needs the view's window.
        if (v == null || emoticonInfo == null || !mIsPortrait || !v.isAttachedToWindow) return false
        val binding = PeLayoutStickerPreviewHolderBinding.inflate(LayoutInflater.from(context))
        binding.ivEmoticonPreview.setEmoticonWithUrl(emoticonInfo.expressionPreviewPic, emoticonInfo.expressionGifUrl, null)
        // Any earlier preview is closed first so at most one is showing.
        dismiss()
        mPopup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            // The popup takes no touches, so the finger's up or cancel still reaches the grid,
            // which passes it to onTouch.
            it.isTouchable = false
            it.showAtLocation(v, Gravity.CENTER, 0, 0)
        }
        return true
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dismiss()
        }
        // This stays true while the preview is up, so the event is consumed.
        return isPreviewing()
    }

    private fun dismiss() {
        mPopup?.dismiss()
        mPopup = null
    }
}
