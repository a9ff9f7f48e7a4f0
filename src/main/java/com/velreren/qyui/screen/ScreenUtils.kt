package com.velreren.qyui.screen

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.velreren.qyui.context.UIContext

/**
 * Screen size and unit conversion of the UI library. Design sizes are given in "px" of a
 * 750-wide design, so they scale with the screen's width.
 */
object ScreenUtils {
    /**
     * A design px is screenWidth/750 screen px: on a 1080-wide screen 100 design px are 144 px.
     */
    const val DESIGN_WIDTH = 750f
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    private fun metrics(context: Context? = null): DisplayMetrics {
        val c = context ?: app ?: UIContext.getContext()
        // With no context anywhere, a 1080x1920 screen at density 3 stands in.
        return c?.resources?.displayMetrics ?: DisplayMetrics().apply { widthPixels = 1080; heightPixels = 1920; density = 3f }
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        val m = metrics()
        // The short side is used, so the width is the same in landscape; a zero short side falls
        // back to widthPixels.
        return minOf(m.widthPixels, m.heightPixels).takeIf { it > 0 } ?: m.widthPixels
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        val m = metrics()
        // The long side, whatever the orientation.
        return maxOf(m.widthPixels, m.heightPixels)
    }

    /** The width of the window the context shows (in landscape its long side). */
    @JvmStatic
    fun getWidth(context: Context?): Int = metrics(context).widthPixels

    /** [width, height] of the screen in px. */
    @JvmStatic
    fun getScreenSize(context: Context?): IntArray {
        val c = context ?: app
        val wm = c?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val m = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm?.defaultDisplay?.getRealMetrics(m)
        // When no window manager gave real metrics, the plain display metrics stand in.
        if (m.widthPixels <= 0) {
            val d = metrics(c)
            return intArrayOf(d.widthPixels, d.heightPixels)
        }
        return intArrayOf(m.widthPixels, m.heightPixels)
    }

    @JvmStatic
    fun dip2px(dip: Float): Int = (dip * metrics().density + 0.5f).toInt()

    @JvmStatic
    fun dipToPx(dip: Int): Int = dip2px(dip.toFloat())

    /** A design px (750-wide) in screen px. */
    @JvmStatic
    fun designPxToPx(designPx: Float): Float = designPx * getScreenWidth() / DESIGN_WIDTH
}
