/*
 * Shows a withdrawal confirmation dialog with a title, an amount subtitle, the user's avatar and
 * nickname, a confirm button, an agreement link and a close icon. Callers set the text with
 * setContentData, optionally set size, outside-cancel and dismiss behaviour, then call show.
 * onCreateView sets up the window and looks up the views, onViewCreated fills them from the stored
 * fields, and onResume sizes the window. All clicks go through onClick, which passes debounced
 * taps to the registered listeners and records events through RSDataPost.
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
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.ViewClickDebounce

/**
 * Settings are held in fields until the view exists, so every setter must run before show for its
 * value to appear.
 */
class WithdrawMoneyDialog : DialogFragment(), View.OnClickListener {
    private var mDialogTitle: TextView? = null
    private var mDialogSubtitle: TextView? = null
    private var mUserIcon: ImageView? = null
    private var mDialogNickname: TextView? = null
    private var mDialogDesc: TextView? = null
    private var mDialogSure: TextView? = null
    private var mDialogAgreement: TextView? = null
    private var mDialogClose: ImageView? = null

    private var confirmTitle: String? = null
    private var footContent: String? = null
    private var confirmButtonDesc: String? = null
    private var withdrawConfirmUri: String? = null
    private var nickName: String? = null
    private var userIconUrl: String? = null
    private var moneyNum: String? = null
    /**
     * Zero means "use the default"; onResume picks 270 dip for width and WRAP_CONTENT for height.
     */
    private var width = 0
    private var height = 0
    private var gravity = Gravity.CENTER
    /**
     * Read only in onCreateView, so changing it after the dialog is created has no effect on that
     * instance.
     */
    private var cancelOutside = false
    /**
     * When true, the confirm button closes the dialog after its listener runs.
     */
    private var dismissOnButtonClicked = true
    private var mOnSureClickListener: OnSureClickListener? = null
    private var onCloseClickListener: OnCloseClickListener? = null
    /**
     * Kept from onAttach for the image loader, the size conversion and the URI jump.
     */
    private var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The window is set up before the layout is inflated: dim level, centre gravity, a
        // transparent background so the layout's own shape shows, and no title bar.
        val win = dialog?.window
        val params = win?.attributes
        params?.dimAmount = dimAmount
        params?.gravity = Gravity.CENTER
        win?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        win?.attributes = params
        win?.requestFeature(Window.FEATURE_NO_TITLE) //设置无标题
        dialog?.setCanceledOnTouchOutside(cancelOutside) //点击外部消失
        setCancelable(true)
        setStyle(STYLE_NO_TITLE, R.style.public_Default_Dialog) //设置无标题样式
        val view = inflater.inflate(R.layout.dialog_withdraw_money_layout, container, false)
        mDialogTitle = view.findViewById(R.id.tv_withdraw_money_title) //dialog标题
        mDialogSubtitle = view.findViewById(R.id.tv_withdraw_money_subtitle) //dialog副标题
        mUserIcon = view.findViewById(R.id.iv_withdraw_user_icon)
        mDialogNickname = view.findViewById(R.id.tv_withdraw_money_nickname) //用户名称
        mDialogDesc = view.findViewById(R.id.tv_withdraw_money_desc) //底部说明
        mDialogSure = view.findViewById(R.id.tv_just_withdraw_money) //立即提现
        mDialogAgreement = view.findViewById(R.id.tv_withdraw_money_agreement) //奖品发放协议
        mDialogClose = view.findViewById(R.id.iv_withdraw_money_close)
        // The agreement link is wired here and the other two buttons in onViewCreated; all three
        // share onClick.
        mDialogAgreement?.setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDialogSure?.setOnClickListener(this)
        mDialogClose?.setOnClickListener(this)
        // Runs after the views are found, because it writes into them.
        setDialogContent() //设置dialog内容

        //奖品发放协议弹窗曝光
        RSDataPost.shared().addEvent("&page=aibi&block=confirm&act=2011")
    }

    private fun setDialogContent() {
        // A null or non-empty value is written; only an empty string is skipped, which leaves the
        // layout's own text in place.
        if (confirmTitle == null || !confirmTitle!!.isEmpty()) {
            mDialogTitle?.setText(confirmTitle)
        }
        if (footContent == null || !footContent!!.isEmpty()) {
            mDialogDesc?.setText(footContent)
        }
        if (confirmButtonDesc == null || !confirmButtonDesc!!.isEmpty()) {
            mDialogSure?.setText(confirmButtonDesc)
        }
        if (nickName == null || !nickName!!.isEmpty()) {
            mDialogNickname?.setText(nickName)
        }
        // The amount is put into the num_withdraw_money string resource with String.format, so
        // that resource must hold a matching placeholder.
        if (moneyNum == null || !moneyNum!!.isEmpty()) {
            if (mDialogSubtitle != null) {
                val string = getString(R.string.num_withdraw_money)
                val str = String.format(string, moneyNum)
                mDialogSubtitle?.text = str
            }
        }
        // Uses ic_def_account_icon as both placeholder and error image, so a missing or failed URL
        // still shows the default avatar.
        GlideUtils.loadImage(mContext, userIconUrl, mUserIcon, R.mipmap.ic_def_account_icon, R.mipmap.ic_def_account_icon, false, false, true, null)
    }

    override fun onResume() {
        super.onResume()
        // The local width and height hide the fields: a field value of 0 becomes the default and
        // any other value is used as it is.
        val width = if (this.width == 0) ScreenUtils.dip2px(mContext, 270) else this.width
        val height = if (this.height == 0) WindowManager.LayoutParams.WRAP_CONTENT else this.height
        dialog?.window?.setLayout(width, height)
    }


    override fun onClick(v: View?) {
        // Taps flagged as too fast by ViewClickDebounce are dropped before any listener or event
        // runs.
        if (ViewClickDebounce.isFastClick(v)) {
            return
        }
        val id = v?.id
        if (id == R.id.tv_just_withdraw_money) {
            //立即提现 按钮点击
            mOnSureClickListener?.onClick(this)
            if (dismissOnButtonClicked) {
                dismissDialog()
            }
            RSDataPost.shared().addEvent("&page=aibi&block=confirm&rseat=1&act=3030")
        } else if (id == R.id.iv_withdraw_money_close) {
            //关闭按钮点击
            onCloseClickListener?.onClick(this)
            // Unlike the confirm button, the close icon dismisses the dialog in every case.
            dismissDialog()
        } else if (id == R.id.tv_withdraw_money_agreement) {
            //奖品发放协议 点击事件
            if (!withdrawConfirmUri.isNullOrEmpty()) {
                BaseViewUtils.intentToJumpUri(mContext, withdrawConfirmUri)
            }
            RSDataPost.shared().addEvent("&page=aibi&block=confirm&rseat=2&act=3030")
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

    /**
     * Values are only stored here; they reach the views when onViewCreated calls setDialogContent.
     */
    fun setContentData(confirmTitle: String?, footContent: String?, confirmButtonDesc: String?, withdrawConfirmUri: String?, nickName: String?, userIconUrl: String?, moneyNum: String?) {
        this.confirmTitle = confirmTitle
        this.footContent = footContent
        this.confirmButtonDesc = confirmButtonDesc
        this.withdrawConfirmUri = withdrawConfirmUri
        this.nickName = nickName
        this.userIconUrl = userIconUrl
        this.moneyNum = moneyNum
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
        // Does nothing if the fragment is already added, visible or being removed, so repeat calls
        // do not stack copies.
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = fragmentManager.beginTransaction()
            ft.add(this, fragmentTag)
            // Allowing state loss lets the dialog be added even after the host has saved its
            // state.
            ft.commitAllowingStateLoss()
        }
    }

    fun dismissDialog() {
        // Like show, it allows state loss so it can be called after the host has saved its state.
        dismissAllowingStateLoss()
    }

    interface OnSureClickListener {
        fun onClick(dialog: WithdrawMoneyDialog?)
    }

    interface OnCloseClickListener {
        fun onClick(dialog: WithdrawMoneyDialog?)
    }

    companion object {
        /**
         * dimAmount 取值范围： 0（无变暗） 到 1（全黑）
         */
        const val dimAmount = 0.2f
        /**
         * The tag under which show adds the fragment, so it can be looked up by this name in the
         * FragmentManager.
         */
        const val fragmentTag = "withdraw_money_dialog"
    }
}
