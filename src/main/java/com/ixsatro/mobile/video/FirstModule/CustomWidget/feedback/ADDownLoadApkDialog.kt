/*
 * Shows a full-width bottom sheet that describes an advertised app and routes its buttons to
 * download, permission and privacy actions. The constructor inflates the layout and looks up the
 * views. create then attaches the ad entity and its source, sets the window's width and gravity,
 * and shows the dialog. show fills the views from the entity, so the entity must be set before
 * show is called; if it is missing, the dialog dismisses itself.
 */
package com.ixsatro.mobile.video.FirstModule.CustomWidget.feedback

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velvirel.base.rsenginemodule.router.RSRouter
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.ad.ADDownLoadAppManager
import com.ixsatro.mobile.video.sportAd.SportAdEntity
import com.ixsatro.mobile.video.utils.GlideImageUtils

/**
 * Each clickable view registers this dialog as its listener, and onClick tells the views apart by
 * id.
 */
class ADDownLoadApkDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle),
    View.OnClickListener {

    private var mInformation: SportAdEntity.Information? = null
    private var mFromSource: String? = null
    private var mIvAppLogo: ImageView? = null
    private var mTvAppName: TextView? = null
    private var mTvAppVersion: TextView? = null
    private var mTvAppDesc: TextView? = null
    private var mTvAppOwner: TextView? = null
    private var mTvAppPermission: TextView? = null
    private var mTvAppProtocol: TextView? = null
    private var mBtnDownload: Button? = null

    companion object {
        private const val TAG = "AnchorListBottomSheetDialog"

        @JvmStatic
        fun create(
            activity: Context?,
            information: SportAdEntity.Information?,
            fromSource: String?
        ): ADDownLoadApkDialog? {
            // Returns null without creating or showing anything when either the context or the ad
            // entity is missing, so callers must handle null.
            if (activity == null || information == null) {
                return null
            }
            val dialog = ADDownLoadApkDialog(activity)
            dialog.mInformation = information
            dialog.mFromSource = fromSource
            // The window attributes are changed after construction but before show, so the sheet
            // spans the screen width and sits at the bottom.
            dialog.window!!.getAttributes()?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                dialog.window!!.setAttributes(it)
                dialog.window!!.setGravity(Gravity.BOTTOM)
            }
            dialog.show()
            return dialog
        }
    }

    /**
     * Runs before create assigns mInformation, which is why filling in the data waits until show.
     */
    init {
        onCreateView()
    }

    private fun onCreateView() {
        setContentView(R.layout.dialog_ad_down_load_apk)
        initView()
    }

    override fun show() {
        super.show()
        // Because binding runs after super.show, a dialog shown with no entity closes at once.
        initData()
    }

    private fun initData() {
        if (mInformation == null) {
            dismiss()
            return
        }
        // When the context is not valid for Glide, the logo load is skipped and the image view
        // keeps what the layout gave it.
        if (GlideImageUtils.isContextValid(context) && mIvAppLogo != null) {
            Glide.with(context).asBitmap().load(mInformation?.icon).into(mIvAppLogo!!)
        }
        mTvAppName?.text = mInformation?.name
        mTvAppVersion?.text = mInformation?.version
        mTvAppDesc?.text = mInformation?.desc
        mTvAppOwner?.text = mInformation?.owner
        // The download button's label comes from the entity, not from the layout.
        mBtnDownload?.text = mInformation?.button
    }

    private fun initView() {
        mIvAppLogo = findViewById(R.id.iv_ad_app_logo)
        mTvAppName = findViewById(R.id.tv_ad_app_name)
        mTvAppVersion = findViewById(R.id.tv_ad_app_version)
        mTvAppDesc = findViewById(R.id.tv_ad_app_desc)
        mTvAppOwner = findViewById(R.id.tv_ad_app_owner)
        mTvAppPermission = findViewById(R.id.btn_ad_app_permission)
        mTvAppProtocol = findViewById(R.id.btn_ad_app_protocol)
        // Underlines the permission and protocol text views so they look like links.
        mTvAppPermission?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        mTvAppProtocol?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        mBtnDownload = findViewById(R.id.btn_download)
        val close = findViewById<View>(R.id.btn_close)
        close.setOnClickListener(this)
        mTvAppPermission?.setOnClickListener(this)
        mTvAppProtocol?.setOnClickListener(this)
        mBtnDownload?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> dismiss()
            R.id.btn_confirm -> {
                //打开下载链接
                RSRouter.shared().jumpToWithUri(context, mInformation?.url)
                dismiss()
            }
            R.id.btn_download -> {
                //下载apk
                val url = mInformation?.url
                val fromSource = mFromSource
                // The download starts only when both the url and the source are present; the
                // dialog closes in either case.
                if (null != url && null != fromSource) {
                    ADDownLoadAppManager.downLoadApk(
                        url,
                        mInformation?.name,
                        fromSource
                    )
                }
                dismiss()
            }
            // The permission and privacy links open through the router and leave the dialog open.
            R.id.btn_ad_app_permission -> {
                //权限
                RSRouter.shared().jumpToWithUri(context, mInformation?.permission)
            }
            R.id.btn_ad_app_protocol -> {
                //用户协议
                RSRouter.shared().jumpToWithUri(context, mInformation?.privacy)
            }
            else -> {}
        }
    }

}
