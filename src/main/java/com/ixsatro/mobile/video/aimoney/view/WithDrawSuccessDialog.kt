/*
 * Shows a withdrawal-success message as a DialogFragment with a title, description and one confirm
 * button. Callers set the text, size, outside-touch cancelling, dismiss behaviour and confirm
 * listener, then call show to add it through a transaction. onCreateView styles the window and
 * binds the views, onViewCreated wires the button, fills the text and posts an analytics event,
 * and onResume applies the size. The setters must run before show, since each value is only read
 * at those lifecycle steps.
 */
package com.ixsatro.mobile.video.aimoney.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ViewClickDebounce

class WithDrawSuccessDialog : DialogFragment(), View.OnClickListener {

    private var mContext: Context? = null
    private var width = 0
    private var height = 0
    private var cancelOutside = false
    private var gravity = Gravity.CENTER
    /**
     * With false, the confirm button only calls the listener and the dialog stays open until
     * dismissDialog is called.
     */
    private var dismissOnButtonClicked = true//点击按钮天天除弹窗

    private var mDialogTitle:TextView?=null
    private var mDialogContent:TextView?=null
    private var mDialogSure:TextView?=null

    private var sucTitle:String?=null
    private var sucContent:String?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Attributes are edited on the returned object and then assigned back to the window, which
        // is what makes the dim amount and gravity take effect.
        dialog?.window?.attributes?.apply {
            dimAmount = WithDrawSuccessDialog.dimAmount
            this.gravity = Gravity.CENTER
        }?.apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.attributes = this
        }
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Read once here; the back key stays able to cancel whatever this value is.
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        isCancelable = true
        setStyle(STYLE_NO_TITLE, R.style.public_Default_Dialog)
        val dialogView: View = inflater.inflate(R.layout.dialog_withdraw_success_layout, container, false)

        mDialogTitle=dialogView.findViewById(R.id.tv_withdraw_success)
        mDialogContent=dialogView.findViewById(R.id.tv_withdraw_success_desc)
        mDialogSure=dialogView.findViewById(R.id.tv_withdraw_success_sure)

        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDialogSure?.setOnClickListener(this)

        setDialogContent()

        // Sent on each view creation, including after recreation.
        RSDataPost.shared().addEvent("&page=aibi&block=sucess&act=2011")
    }

    private fun setDialogContent(){
        // Only an empty string leaves the layout's text in place; null is assigned and displays as
        // empty, any other value replaces the text.
        if(!(sucTitle!=null&& sucTitle!!.isEmpty())) {
            mDialogTitle?.text = sucTitle
        }
        if(!(sucContent!=null&& sucContent!!.isEmpty())){
            mDialogContent?.text= sucContent
        }
    }

    override fun onResume() {
        super.onResume()
        // 未设置宽高时使用默认值
        val width = if (this.width != 0) this.width else ScreenUtils.dip2px(mContext, 270)
        val height = if (this.height != 0) this.height else ViewGroup.LayoutParams.WRAP_CONTENT
        // Zero width or height means unset: with neither set the window becomes
        // ScreenUtils.dip2px(mContext, 270) wide and WRAP_CONTENT tall, re-applied on each resume.
        dialog?.window?.setLayout(width,height)
    }

    override fun onClick(v: View?) {
        if (!ViewClickDebounce.isFastClick(v)) {
            when (v?.id) {
                R.id.tv_withdraw_success_sure -> {
                    // Repeated taps filtered by ViewClickDebounce never reach here; the listener
                    // is called before the optional dismissal.
                    mOnSureClickListener?.onClick(this)
                    if (dismissOnButtonClicked) {
                        dismissDialog()
                    }
                }
            }
        }
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setContentData(sucTitle: String?,sucContent:String?) {
        this.sucTitle=sucTitle
        this.sucContent=sucContent
    }



    fun setCancelOutsides(isCancelOutside: Boolean) {
        cancelOutside = isCancelOutside
    }

    fun dismissOnButtonClicked(dismissOnButtonClicked: Boolean) {
        this.dismissOnButtonClicked = dismissOnButtonClicked
    }

    fun setOnSureClickListener(onSureUpdateClickListener: OnSureClickListener?) {
        this.mOnSureClickListener = onSureUpdateClickListener
    }

    private var mOnSureClickListener: OnSureClickListener? = null

    interface OnSureClickListener {
        fun onClick(dialog: WithDrawSuccessDialog?)
    }

    fun show(fragmentManager: FragmentManager) {
        // Skips the add when this instance is already added, showing or being removed, so repeated
        // show calls do not throw.
        if(!isAdded && !isVisible && !isRemoving ){//没有添加和显示的时候，才能再添加
            val ft=fragmentManager.beginTransaction()
            ft.add(this, fragmentTag)
            ft.commitAllowingStateLoss()
        }
    }

    fun dismissDialog(){
        // Tolerates being called after the host saved its state, matching the commit used in show.
        dismissAllowingStateLoss()
    }

    companion object {
        const val dimAmount = 0.2f //黑暗区域的亮度
        const val fragmentTag = "withdraw_success_dialog"
    }

}
