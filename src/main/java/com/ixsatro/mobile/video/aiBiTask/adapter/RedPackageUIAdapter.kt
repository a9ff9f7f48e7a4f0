/*
 * Sizes and styles a red-package dialog from SSApplication.sScreenOrientation and the screen size.
 * setStyle picks the dialog theme, and DialogFragment applies a style only when it creates its
 * dialog, so this must be called before that. setWindowSize sets the window's layout and gravity.
 * adapterContentViewSize scales the container, the light image and the close button from the
 * screen's short side.
 */
package com.ixsatro.mobile.video.aiBiTask.adapter

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.aiBiTask.dialog.RedPackageDialog
import com.ixsatro.mobile.video.utils.ScreenUtils

class RedPackageUIAdapter {

    /**
     * Width divided by height of the red-package content.
     */
    private val mRateWH = 0.7638889f // 红包内容的宽高比
    private val mRateToScreen = 0.588f  // 红包占屏幕短边的比率

    /**
     * 设置Window宽度，相对于屏幕的一些属性
     */
    fun setWindowSize(window: Window?) {

        // Portrait wraps the width and fills the height. Any other orientation fills the width and
        // wraps the height.
        window?.setLayout(if (SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT) WindowManager.LayoutParams.WRAP_CONTENT else WindowManager.LayoutParams.MATCH_PARENT, if (SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT)

        // Only in portrait is the window pinned to the end edge and given the slide animation.
        if (SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            window?.attributes?.gravity = Gravity.END
            window?.setGravity(Gravity.END)

            window?.setWindowAnimations(R.style.common_red_package_anim)
        }

    }

    fun setStyle(redPackageDialog: RedPackageDialog?) {
        // Portrait uses the common_red_package_lan style, and every other orientation uses
        // common_red_package.
        redPackageDialog?.setStyle(DialogFragment.STYLE_NO_TITLE, if (SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT) R.style.common_red_package_lan else R.style.common_red_package)
    }

    /**
     * 调整界面层级之间的布局
     */
    fun adapterContentViewSize(context: Context, redPackageContainer: View?, redPackageLight: View?, btnClose: View?, view: View?) {
        val width = ScreenUtils.getScreenWidth(context)
        val height = ScreenUtils.getScreenHeight(context)

        var contentWidth: Float
        var contentHeight: Float
        // Width comes from the short side. For example, on a 1080x2340 portrait screen the width
        // is 1080 * 0.588 = 635.04, and the height is 635.04 / 0.7638889 ≈ 831 px.
        if (width >= height) {
            contentWidth = height * mRateToScreen
            contentHeight = contentWidth / mRateWH
        } else {
            contentWidth = width * mRateToScreen
            contentHeight = contentWidth / mRateWH

            view?.layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        }


        redPackageContainer?.layoutParams?.width = contentWidth.toInt()
        redPackageContainer?.layoutParams?.height = contentHeight.toInt()

        // The light image is a square 1.4 times the content height, about 1163 px in the example
        // above.
        val lightWH = contentHeight * 1.4f
        redPackageLight?.layoutParams?.width = lightWH.toInt()
        redPackageLight?.layoutParams?.height = lightWH.toInt()


        if (width < height) {
            // The top margin is a sixth of the light size, 193 px in the example.
            val marginTop = (lightWH / 6).toInt()


            // The let runs even on null params, and the is-check then skips them. The close
            // button's margin subtracts its layout height, which holds a real pixel size only when
            // that height is fixed.
            redPackageContainer?.layoutParams.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.topMargin = marginTop
                }
            }

            btnClose?.layoutParams.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.topMargin = marginTop - it.height
                }
            }
        }


    }
}
