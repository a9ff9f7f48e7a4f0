/*
 * Offers two choices and a cancel in a dialog pinned to the bottom of the screen, with the same
 * height rule as the other red packet dialogs. Picking a choice dismisses the dialog and then
 * reports 1 or 2 to the optional listener. Cancel, or a tap on the background view, only
 * dismisses.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.utils.ScreenUtils

class SelectOptionPop(context: Context, optionListener: OnOptionListener?) : Dialog(context, R.style.RedDialog), View.OnClickListener {

    private val optionListener = optionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val videoHeight = 9 * (screenWidth / 16)

        setContentView(R.layout.pop_select_option)
        setCancelable(true) //返回键可关闭
        setCanceledOnTouchOutside(true) //触摸弹窗外可以关闭

        initView()

        val window = window
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = screenHeight - videoHeight
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
    }

    /**
     * All four views share this dialog as their click handler, and onClick tells them apart by id.
     */
    fun initView() {
        val tv_red_ping = findViewById<TextView?>(R.id.tv_red_ping)
        tv_red_ping?.setOnClickListener(this)
        val tv_red_com = findViewById<TextView?>(R.id.tv_red_com)
        tv_red_com?.setOnClickListener(this)
        val tv_red_cancel = findViewById<TextView?>(R.id.tv_red_cancel)
        tv_red_cancel?.setOnClickListener(this)
        val v_red_bg = findViewById<View?>(R.id.v_red_bg)
        v_red_bg?.setOnClickListener(this)
    }

    fun showWindow() {
        show()
    }

    /**
     * Each branch dismisses first. With a null listener, the two choices act just like cancel.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_red_ping -> {
                dismiss()
                optionListener?.onSelect(1)
            }
            R.id.tv_red_com -> {
                dismiss()
                optionListener?.onSelect(2)
            }
            R.id.tv_red_cancel -> {
                dismiss()
            }
            R.id.v_red_bg -> {
                dismiss()
            }
        }
    }

    /**
     * Receives 1 for tv_red_ping and 2 for tv_red_com; no other values are sent.
     */
    interface OnOptionListener {
        fun onSelect(type: Int);
    }

}
