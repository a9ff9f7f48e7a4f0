package com.ixsatro.base.lib.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Description: 状态栏与导航栏
 */
object PEStatusBarUtils {

    fun getStatusBarHeightInDp(context: Context): Int {
        return PEScreenUtils.px2dip(context, PEScreenUtils.getStatusBarHeight(context).toFloat())
    }

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    fun setTranslucentStatus(activity: Activity?) {
        val window = activity?.window ?: return
        // false lets content draw under the status bar; views must pad for the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // statusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * dark 为 true 时状态栏图标为深色（用于浅色背景）
     */
    fun setStatusBarDarkTheme(activity: Activity?, dark: Boolean) {
        val window = activity?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
    }

    /**
     * 刘海屏：内容铺进刘海区域，并隐藏状态栏
     */
    fun hideLiuHaiStatus(activity: Activity?) {
        val window = activity?.window ?: return
        val lp = window.attributes
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // Changes to lp apply only once the attributes are set back on the window.
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun hideStatusAndNavigationBar(activity: Activity?) {
        val window = activity?.window ?: return
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Set before hiding: a swipe shows the bars briefly, then they hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    fun showStatusAndNavigationBar(activity: Activity?) {
        val window = activity?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
        // Also resets the legacy systemUiVisibility flags, so none of them keep a bar hidden.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
