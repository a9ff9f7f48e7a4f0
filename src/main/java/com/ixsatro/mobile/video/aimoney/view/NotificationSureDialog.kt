/*
 * Shows a notification prompt as a DialogFragment with a title, body text, close icon and confirm
 * button. Callers store text, size, outside-touch cancelling, dismiss behaviour and a confirm
 * listener through the setters, then call show, which adds the fragment in a transaction.
 * onCreateView styles the window and binds the views, onViewCreated wires clicks, fills the text
 * and posts an analytics event, and onResume sizes the window. Each setting is read at one of
 * those steps, so the setters must run before show to affect the first display.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ViewClickDebounce

class NotificationSureDialog : DialogFragment(), View.OnClickListener {

    private var mContext: Context? = null
    private var width = 0
    private var height = 0
    private var cancelOutside = false
    private var gravity = Gravity.CENTER
    /**
     * When false, neither the close icon nor the confirm button closes the dialog; the confirm
     * listener still runs and the host must call dismissDialog.
     */
    private var dismissOnButtonClicked = true//点击按钮天天除弹窗

    private var mDialogClose:ImageView?=null
    private var mDialogTitle:TextView?=null
    private var mDialogContent:TextView?=null
    private var mDialogSure:TextView?=null

    private var noticeTitle:String?=null
    private var noticeDesc:String?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first apply edits the window's layout params in place; the second assigns the same
        // object back so the window re-applies the edited values.
        dialog?.window?.attributes?.apply {
            dimAmount = NotificationSureDialog.dimAmount
            this.gravity = Gravity.CENTER
        }?.apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.attributes = this
        }
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // cancelOutside is read only here, so calling setCancelOutsides after the view exists does
        // not change the current dialog.
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        // The back key can always cancel; only touches outside follow cancelOutside.
        isCancelable = true
        setStyle(STYLE_NO_TITLE, R.style.public_Default_Dialog)
        val dialogView: View = inflater.inflate(R.layout.dialog_notification_sure_layout, container, false)

        mDialogClose=dialogView.findViewById(R.id.iv_open_notice_close)
        mDialogTitle=dialogView.findViewById(R.id.tv_open_notice_title)
        mDialogContent=dialogView.findViewById(R.id.tv_open_notice_content)
        mDialogSure=dialogView.findViewById(R.id.tv_open_notice_sure)

        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDialogClose?.setOnClickListener(this)
        mDialogSure?.setOnClickListener(this)

        setDialogContent()

        // Posted every time the view is created, so a recreated dialog reports again.
        RSDataPost.shared().addEvent("&page=aibi&block=notify&act=2011")
    }

    private fun setDialogContent(){
        // The test passes for null and for non-empty strings, so only an empty string keeps the
        // layout's own text; a null is assigned too and shows as empty.
        if(!(noticeTitle!=null&& noticeTitle!!.isEmpty())) {
            mDialogTitle?.text = noticeTitle
        }
        if(!(noticeDesc!=null&& noticeDesc!!.isEmpty())){
            mDialogContent?.text= noticeDesc
        }
    }

    override fun onResume() {
        super.onResume()
        // 未设置宽高时使用默认值
        val width = if (this.width != 0) this.width else ScreenUtils.dip2px(mContext, 270)
        val height = if (this.height != 0) this.height else ViewGroup.LayoutParams.WRAP_CONTENT
        // Runs on every resume, with 0 meaning unset; for example setWidth(600) and no height
        // gives setLayout(600, WRAP_CONTENT), while width 0 falls back to
        // ScreenUtils.dip2px(mContext, 270).
        dialog?.window?.setLayout(width,height)
    }

    override fun onClick(v: View?) {
        // Clicks that ViewClickDebounce reports as fast repeats are ignored entirely.
        if (!ViewClickDebounce.isFastClick(v)) {
            when (v?.id) {
                R.id.iv_open_notice_close -> {
                    if (dismissOnButtonClicked) {
                        dismissDialog()
                    }
                }
                R.id.tv_open_notice_sure -> {
                    // The listener runs before any dismissal, so it gets the dialog while it is
                    // still attached.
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

    fun setContentData(noticeTitle: String?,noticeDesc:String?) {
        this.noticeTitle=noticeTitle
        this.noticeDesc=noticeDesc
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
        fun onClick(dialog: NotificationSureDialog?)
    }

    fun show(fragmentManager: FragmentManager) {
        // Prevents adding the same instance twice, which a FragmentManager rejects with an
        // exception.
        if(!isAdded && !isVisible && !isRemoving ){//没有添加和显示的时候，才能再添加
            val ft=fragmentManager.beginTransaction()
            ft.add(this, fragmentTag)
            // Lets show run after the host saved its state, at the cost of the transaction not
            // being restored.
            ft.commitAllowingStateLoss()
        }
    }

    fun dismissDialog(){
        dismissAllowingStateLoss()
    }

    companion object {
        const val dimAmount = 0.2f //黑暗区域的亮度
        const val fragmentTag = "notification_sure_dialog"
    }

}
