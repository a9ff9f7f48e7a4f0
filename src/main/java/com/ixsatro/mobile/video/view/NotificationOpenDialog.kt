/*
 * A dialog fragment with a cancel and a confirm button, shown at a fixed size over a lightly
 * dimmed, transparent window. show() adds it under a fixed tag, and onCreateView then styles the
 * window and binds both buttons. onViewCreated wires the clicks and posts an analytics event, and
 * onResume sizes the window. A click passes a debounce check first, and the confirm listener runs
 * before any dismissal.
 */
package com.ixsatro.mobile.video.view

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

class NotificationOpenDialog : DialogFragment() ,View.OnClickListener{

    companion object {
        const val dimAmount: Float = 0.2f//取值范围是[0,1]  0.2为20%的透明背景
        const val fragmentTag = "notification_sure_dialog"
    }

    private var mDialogSure: TextView? = null
    private var mDialogClose: TextView? = null
    private var gravity: Int = Gravity.CENTER
    private var width: Int = 0
    private var height: Int = 0
    private var cancelOutside: Boolean = false

    private var noticeTitle : String? = null
    private var noticeDesc : String? = null
    private var dismissOnButtonClicked: Boolean = true
    private var mOnSureClickListener: OnSureClickListener? = null
    /**
     * Kept from onAttach so onResume can convert dp to pixels with this context.
     */
    private var mContext: Context? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog = dialog
        val window = dialog?.window
        val attributes = window?.attributes
        // These edits take effect only when the attributes are assigned back to the window below.
        attributes?.dimAmount = dimAmount
        attributes?.gravity = Gravity.CENTER
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = attributes
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // cancelOutside is read only here, so setCancelOutsides must be called before the view is
        // created.
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        isCancelable = true
        setStyle(STYLE_NO_TITLE, R.style.public_Default_Dialog)
        val root = inflater.inflate(R.layout.dialog_notification_open_layout, container, false)
        mDialogClose = root.findViewById(R.id.tv_open_notification_cancel)
        mDialogSure = root.findViewById(R.id.tv_open_notification_sure)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDialogClose?.setOnClickListener(this)
        mDialogSure?.setOnClickListener(this)

        // Posted each time the view is created, so a recreated dialog reports the event again.
        RSDataPost.shared().addEvent("&page=aibi&block=notify&act=2011")

    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        val window = dialog?.window
        // A fixed 260 by 235 dp, converted to pixels and applied on every resume.
        window?.setLayout(ScreenUtils.dip2px(mContext, 260),ScreenUtils.dip2px(mContext, 235))
    }
    override fun onClick(v: View?) {
        // Clicks that ViewClickDebounce flags as too fast are dropped before the id is checked.
        if (ViewClickDebounce.isFastClick(v)) return
        val id = v?.id
        when(id){
            R.id.tv_open_notification_cancel->{
                if (dismissOnButtonClicked) {
                    dismissDialog()
                }
            }
            R.id.tv_open_notification_sure->{
                // The listener runs before dismissal, so it gets the dialog while it is still
                // attached; with no listener set, only the dismissal happens.
                mOnSureClickListener?.onClick(this)
                if (dismissOnButtonClicked) {
                    dismissDialog()
                }
            }
        }
    }

    public fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /**
     * 弹框的宽
     */
    public fun setWidth(width:Int){
        this.width=width
    }
    /**
     * 弹框的高
     */
    public fun setHeight(height:Int){
        this.height=height
    }

    public fun setContentData(noticeTitle : String?,noticeDesc : String?){
        this.noticeTitle = noticeTitle
        this.noticeDesc = noticeDesc
    }
    /**
     * 设置Dialog外部是否可以点击
     */
    public fun setCancelOutsides(isCancelOutside:Boolean){
        this.cancelOutside = isCancelOutside
    }

    public fun dismissOnButtonClicked(dismissOnButtonClicked: Boolean) {
        this.dismissOnButtonClicked = dismissOnButtonClicked
    }

    public fun setOnSureClickListener(onSureUpdateClickListener: OnSureClickListener?) {
        mOnSureClickListener = onSureUpdateClickListener
    }


    /**
     * 展示dialog
     */
    public fun show(fragmentManager: FragmentManager) {
        // Adds the fragment only when it is not already added, visible or being removed, so
        // calling show() again while it is showing does nothing.
        if (!isAdded && !isVisible && !isRemoving) {//避免dialog重复显示
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this, fragmentTag)
            // Unlike commit(), this does not throw if the host has already saved its state, but
            // then the add may be lost on restore.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * 销毁dialog
     */
    public fun dismissDialog() {
        // Like show(), this tolerates being called after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    /**
     * Implemented by callers to react to the confirm button; it receives this dialog.
     */
    interface OnSureClickListener {
        fun onClick(dialog: NotificationOpenDialog?)
    }
}
