/*
 * Provides a full-screen popup base that inflates a layout supplied by the subclass as its content
 * and then hands the inflated view to initView for wiring. Both constructors run init, so every
 * subclass gets the same focus, touch, animation and dismiss behaviour. Each dismissal calls
 * UIHelper.backgroundAlpha with 1f. setVideoHeight is a helper that subclasses can call to size a
 * view to a 16:9 band.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.overlay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.UIHelper

abstract class BasePopWindow : PopupWindow {
    protected val TAG = javaClass.simpleName
    protected var context: Context? = null
    protected var view: View? = null
    abstract fun getLayoutID(): Int

    constructor(context: Context?) : super(context) {
        this.context = context
        init(context, null)
    }

    constructor(context: Context?, parent: View?) : super(context) {
        this.context = context
        init(context, parent)
    }

    /**
     * This runs from the constructors, so getLayoutID and initView are called before the
     * subclass's own property initializers have run. Overrides should not rely on subclass fields.
     */
    fun init(context: Context?, parent: View?) {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        this.isTouchable = true
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(ColorDrawable())
        this.animationStyle = R.style.BottomDialogAnimation
        view = LayoutInflater.from(context).inflate(getLayoutID(), null)
        contentView = view
        this.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                UIHelper.backgroundAlpha(context, 1f)
            }
        })
        initView(view)
    }

    open fun onDestroy() {

    }

    open fun initView(view: View?) {
    }


    // Sizes the view to a 16:9 height based on the shorter screen side.
    fun setVideoHeight(v_dlan_video: View?) {
        val wi = ScreenUtils.getScreenWidth(context)
        val he = ScreenUtils.getScreenHeight(context)
        // The shorter screen side is used, so the result is the same in portrait and landscape.
        // Integer division truncates: a 1080 side gives 1080/16 = 67, then 67 × 9 = 603.
        val wh = if (wi > he) he else wi
        val videoHe = ((wh / 16) * 9)
        if (ScreenUtils.isXiaoMi(context)) Logcat.d(
            TAG,
            "导航栏=" + ScreenUtils.getStatusBarHeight(context) + "半屏视频高度=" + videoHe
        )
        Logcat.d(TAG, "半屏视频高度=$videoHe")
        val v: View? = v_dlan_video
        val layoutParams: ViewGroup.LayoutParams? = v?.layoutParams
        if (layoutParams != null) {
            layoutParams.height = videoHe
        }
    }


}
