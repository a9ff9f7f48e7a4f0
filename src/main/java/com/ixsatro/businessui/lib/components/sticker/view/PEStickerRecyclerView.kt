package com.ixsatro.businessui.lib.components.sticker.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 贴纸网格：长按预览期间由预览控制器接管触摸，手指移动时预览跟随，抬起后结束
 */
class PEStickerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var mTouchListener: PEStickerController? = null

    fun setTouchListener(listener: PEStickerController?) {
        mTouchListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val controller = mTouchListener
        // While a preview shows, every event goes to the controller and the list neither scrolls
        // nor clicks.
        if (controller != null && controller.isPreviewing()) {
            // The controller's answer is ignored; the event counts as handled either way.
            controller.onTouch(this, ev)
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
