package com.ixsatro.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ixsatro.ui.lib.R

/**
 * 全屏透明背景上居中的加载弹窗，内容为 PELoadingView
 */
class PELoadingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pe_dialog_loading)
        // A transparent window background leaves only the loading view visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Outside touches don't dismiss it; back still cancels, since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false)
    }
}
