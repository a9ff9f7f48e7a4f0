/*
 * Shows a small, untitled, non-cancelable, transparent dialog that closes itself after a few
 * seconds. onCreate builds the window and posts the first one-second tick to a main-looper
 * handler. Each tick reposts itself with a higher count until the count passes MAX_COUNT, then
 * dismisses the dialog. Detaching from the window while the host activity finishes drops the
 * queued ticks.
 */
package com.ixsatro.businessui.lib.pages.news.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils

class PEPublishSuccessDialog(private val mActivity: Activity) : Dialog(mActivity) {

    private var mPublishStatusTv: TextView? = null

    /**
     * Runs on the main looper so dismiss happens on the UI thread; each message carries its own
     * tick count in arg1.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == COUNT_DOWN_MSG) {
                val count = msg.arg1
                PELogUtils.d("schedulePage", "handleMessage==>count=$count")
                // Counts 1 to MAX_COUNT schedule another tick, so with MAX_COUNT 3 ticks arrive at
                // about 1, 2, 3 and 4 seconds, and tick 4 dismisses the dialog.
                if (count <= MAX_COUNT) {
                    val countMsg = Message.obtain()
                    countMsg.what = COUNT_DOWN_MSG
                    countMsg.arg1 = count + 1
                    sendMessageDelayed(countMsg, 1000)
                } else {
                    // Clears any other queued tick before dismissing, so no further tick reaches
                    // the closed dialog.
                    removeMessages(COUNT_DOWN_MSG)
                    this@PEPublishSuccessDialog.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(mActivity).inflate(R.layout.pe_dialog_comment_publish_success, null)
        // Requested before the content view is set, which the platform requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = this.window!!
        val layoutParams = window.attributes
        window.decorView.setPadding(0, 0, 0, 0)
        // Fixed 145 by 130 dp size, converted to pixels for this activity's density.
        layoutParams.width = PEScreenUtils.dip2px(mActivity, 145)
        layoutParams.height = PEScreenUtils.dip2px(mActivity, 130)
        // Zero dim and a transparent background leave the activity behind fully visible around the
        // layout.
        layoutParams.dimAmount = 0f
        window.attributes = layoutParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setContentView(rootView)
        // Back presses and outside touches are ignored, so it closes through the countdown or a
        // direct dismiss call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
        val countMsg = Message.obtain()
        countMsg.what = COUNT_DOWN_MSG
        // Dialog.onCreate runs on first show, so the countdown starts when the dialog is shown,
        // not when it is constructed.
        countMsg.arg1 = 1
        mHandler.sendMessageDelayed(countMsg, 1000)
    }

    private fun initView() {
        mPublishStatusTv = findViewById(R.id.tv_publish_status)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops queued ticks once the host activity is going away.
        if (mActivity.isFinishing || mActivity.isDestroyed) {
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        /**
         * Highest count that still schedules another tick; raising it by one adds about a second
         * on screen.
         */
        private const val MAX_COUNT = 3
        private const val COUNT_DOWN_MSG = 1
        private const val TAG = "PublishSuccessDialog"
    }
}
