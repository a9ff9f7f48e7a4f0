/*
 * Fixes a background view's height at 0.464 of its width on the first global layout, then
 * unregisters so later layouts keep that height.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.os.Build
import android.view.ViewTreeObserver

import com.ixsatro.ui.fresco.PESizeSimpleDraweeView

class BgViewHeightListener(private val bgView: PESizeSimpleDraweeView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bgView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            bgView.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
        val width = bgView.width
        // A zero width leaves the height untouched; width 1000 gives 464.
        if (width > 0) {
            val layoutParams = bgView.layoutParams
            layoutParams.height = (width * 0.464f).toInt() // 计算高度
            bgView.layoutParams = layoutParams
        }
    }
}
