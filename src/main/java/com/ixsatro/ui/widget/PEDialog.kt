/*
 * Bottom-anchored dialog that shows a given view, sized from the width and top values set before
 * it is first shown. show(fullScreen) records the full-screen choice, then Dialog.show runs
 * onCreate, which configures the window before setting the content view.
 */
package com.ixsatro.ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

class PEDialog(private val context: Context, private val view: View, themeResId: Int)
    : Dialog(view.context, themeResId) {
    /**
     * Width in pixels; 0 or less means full parent width.
     */
    private var width = 0
    /**
     * Only whether it is above 0 is used: a positive value makes the window fill the parent's
     * height, otherwise it wraps its content.
     */
    private var top = 0
    private var isFullScreen = false

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setTop(top: Int) {
        this.top = top
    }


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContentView(view)
        setCanceledOnTouchOutside(true)
    }

    private fun initWindow() {
        val window = getWindow()

        if (isFullScreen) {
            // The no-title feature and full-screen flags are taken as given. requestWindowFeature must run before
            // setContentView, so initWindow is called first in onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        if (window != null) {
            // The adjust-resize soft input mode is taken as given and applied on every window.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window.getDecorView().setPadding(0, 0, 0, 0)
            val attributes: WindowManager.LayoutParams = window.getAttributes()
            if (width > 0) {
                attributes.width = width
            } else {
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            }

            if (top > 0) {
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            } else {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            }

            // A fixed width anchors the window to the bottom-right corner; full width anchors it
            // to the bottom.
            if (width > 0) {
                attributes.gravity = Gravity.RIGHT or Gravity.BOTTOM
            } else {
                attributes.gravity = Gravity.BOTTOM
            }
            window.setAttributes(attributes)
        }

    }

    /**
     * Dialog runs onCreate only on its first show, so a flag passed on a later show no longer
     * changes the window.
     */
    protected fun show(fullScreen: Boolean) {
        isFullScreen = fullScreen
        super.show()
    }

}
