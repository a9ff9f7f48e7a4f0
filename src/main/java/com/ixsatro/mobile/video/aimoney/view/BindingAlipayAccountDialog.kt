/*
 * Shows a fixed-layout dialog that prompts the user to bind an Alipay account, with optional
 * title, description and button text, and reports taps on its sure and close buttons to
 * caller-supplied listeners. Callers set content, size, outside-cancel and listeners before
 * show(), because these values are read only when the view is created and resumed. show() adds the
 * fragment under one fixed tag, and only if it is not already added, visible or being removed.
 * Analytics events are posted when the view is created and when the sure button is tapped.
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

class BindingAlipayAccountDialog : DialogFragment(), View.OnClickListener {

    private var gravity = Gravity.CENTER
    private var width = 0
    private var height = 0

    private var cancelOutside: Boolean = false

    private var mOnSureClickListener: OnSureClickListener ?= null

    private var mContext: Context ?= null

    private var mDialogTitle: TextView ?= null
    private var mDialogContent: TextView ?= null
    private var mDialogSure: TextView ?= null
    private var mDialogClose: ImageView ?= null

    private var onCloseClickListener: OnCloseClickListener ?= null

    private var popTitle: String ?= null
    private var popContent: String ?= null
    private var popButtonDesc: String ?= null

    private var dismissOnButtonClicked = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        val lp = window?.attributes
        // The window gets a light dim and a transparent background, so only the inflated layout's
        // own background is drawn.
        lp?.dimAmount = dimAmount
        lp?.gravity = Gravity.CENTER
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = lp
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // cancelOutside is read here, so setCancelOutsides has no effect once the view exists.
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        isCancelable = true
        setStyle(STYLE_NO_TITLE, R.style.public_Default_Dialog)
        val view = inflater.inflate(R.layout.dialog_binding_alipay_account_layout, container, false)

        mDialogTitle = view.findViewById(R.id.tv_setting_account_title)
        mDialogContent = view.findViewById(R.id.tv_setting_account_desc)
        mDialogSure = view.findViewById(R.id.tv_setting_account_sure)
        mDialogClose = view.findViewById(R.id.iv_setting_account_close)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mDialogSure?.setOnClickListener(this)
        mDialogClose?.setOnClickListener(this)

        setDialogContent()

        RSDataPost.shared().addEvent("&page=aibi&block=setalipay&act=2011")
    }

    // Only an explicitly empty string keeps the layout's text; null is applied as-is
    private fun setDialogContent() {
        // Example: setContentData(null, "", "OK") clears the title, keeps the layout's description
        // and labels the button OK.
        if (popTitle?.isEmpty() != true) {
            mDialogTitle?.text = popTitle
        }
        if (popContent?.isEmpty() != true) {
            mDialogContent?.text = popContent
        }
        if (popButtonDesc?.isEmpty() != true) {
            mDialogSure?.text = popButtonDesc
        }
    }

    override fun onResume() {
        super.onResume()
        // The locals shadow the fields: a width of 0 becomes 270dp in pixels and a height of 0
        // becomes WRAP_CONTENT, and this runs on every resume.
        var width = if (width == 0) ScreenUtils.dip2px(mContext, 270) else width

        var height = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height

        dialog?.window?.setLayout(width, height)
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped before either listener runs.
        if (ViewClickDebounce.isFastClick(v)) return

        val id = v?.id

        if (id != null && id == R.id.tv_setting_account_sure) {
            // The sure button does not dismiss the dialog; the listener gets the dialog so it can
            // call dismissDialog itself.
            mOnSureClickListener?.onClick(this)
            RSDataPost.shared().addEvent("&page=aibi&block=setalipay&rseat=1&cont=1&act=3030")
        } else if (id != null && id == R.id.iv_setting_account_close) {
            onCloseClickListener?.onClick(this)
            // The close listener runs before the dialog is dismissed, so it still sees the dialog
            // attached.
            dismissDialog()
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

    fun setContentData(popTitle: String?, popContent: String?, popButtonDesc: String?) {
        this.popTitle = popTitle
        this.popContent = popContent
        this.popButtonDesc = popButtonDesc
    }

    fun setCancelOutsides(isCancelOutside: Boolean) {
        cancelOutside = isCancelOutside
    }

    fun dismissOnButtonClicked(dismissOnButtonClicked: Boolean) {
        this.dismissOnButtonClicked = dismissOnButtonClicked
    }

    fun setOnSureClickListener(onSureUpdateClickListener: OnSureClickListener?) {
        mOnSureClickListener = onSureUpdateClickListener
    }

    fun setOnCloseClickListener(onCloseClickListener: OnCloseClickListener?) {
        this.onCloseClickListener = onCloseClickListener
    }

    fun show(fragmentManager: FragmentManager) {
        // The guard stops the same instance from being added twice when show is called repeatedly.
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = fragmentManager.beginTransaction()
            ft.add(this, fragmentTag)
            // Committing with state loss lets show run after the host has saved its state, though
            // the dialog may then be missing after a restore.
            ft.commitAllowingStateLoss()
        }
    }

    fun dismissDialog() {
        // Like show, this tolerates being called after state is saved.
        dismissAllowingStateLoss()
    }

    interface OnSureClickListener {
        fun onClick(dialog: BindingAlipayAccountDialog)
    }

    interface OnCloseClickListener {
        fun onClick(dialog: BindingAlipayAccountDialog)
    }

    companion object {
        /**
         * Tag under which show adds the fragment.
         */
        const val fragmentTag = "setting_alipay_account_dialog"
        const val dimAmount = 0.2f
    }
}
